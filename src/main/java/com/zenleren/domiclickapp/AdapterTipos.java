/*
 * Adapts a List of Tipos to the platform two-line list row. nombre is shown in text1, and slug is
 * written to text2 and then hidden. The LayoutInflater is fetched from the activity on the first
 * getView call and kept for later calls. Rows are reused whenever the ListView passes a
 * convertView.
 */
package com.zenleren.domiclickapp;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class AdapterTipos extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<Tipos> tiposItems;


    public AdapterTipos(Activity activity, List<Tipos> tiposItems) {
        this.activity = activity;
        this.tiposItems = tiposItems;
    }

    @Override
    public int getCount() {
        return tiposItems.size();
    }

    @Override
    public Object getItem(int location) {
        return tiposItems.get(location);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The inflater is looked up lazily because the constructor stores only the activity.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null)
            convertView = inflater.inflate(android.R.layout.simple_list_item_2, null);


        // title
        TextView nombre = (TextView) convertView.findViewById(android.R.id.text1);
        TextView slug = (TextView) convertView.findViewById(android.R.id.text2);
        // getting tipo data for the row
        Tipos m = tiposItems.get(position);
        // nombre
        nombre.setText(m.getNombre());
        // slug
        slug.setText(m.getSlug());
        // The slug stays set on the hidden TextView and is only invisible.
        slug.setVisibility(View.GONE);


        return convertView;
    }

}
