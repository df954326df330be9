/*
 * Wraps a mixed list of objects in an ArrayAdapter, handing the list to the superclass with no row
 * layout resource.
 */
package com.zenleren.domiclickapp;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public class Adaptador_Header_Adicionales_Tres extends ArrayAdapter<Object> {

    public Adaptador_Header_Adicionales_Tres(Context context, List<Object> listItems) {
        super(context, 0, listItems);
    }
}
