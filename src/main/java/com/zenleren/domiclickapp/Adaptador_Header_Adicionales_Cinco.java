/*
 * Wraps a mixed list of objects in an ArrayAdapter and passes the whole list, with layout resource
 * 0, to the superclass.
 */
package com.zenleren.domiclickapp;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public class Adaptador_Header_Adicionales_Cinco extends ArrayAdapter<Object> {

    public Adaptador_Header_Adicionales_Cinco(Context context, List<Object> listItems) {
        super(context, 0, listItems);
    }
}
