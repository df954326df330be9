/*
 * Feeds a ListView from a mixed list of Header_dos section headers and Content_dos rows in the
 * item_adicional layout. getView chooses the layout from the item's type and tells a recycled
 * header view from a recycled row by whether R.id.textViewHeader is present. Rows cache their
 * description and price TextViews in a Holder1 kept as the view tag. Unlike the similar adapters,
 * both texts stay visible.
 */
package com.zenleren.domiclickapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elravex.domiclickapp.R;

import java.util.List;

public class Adaptador_Header_Adicionales_Dos extends ArrayAdapter<Object> {

    private LayoutInflater layoutInflater;
    int es_unico;

    public Adaptador_Header_Adicionales_Dos(Context context, List<Object> listItems) {

        super(context, 0, listItems);

        layoutInflater = LayoutInflater.from(context);

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = getItem(position);
        Holder1 holder;
        if (item instanceof Header_dos) {

            // A recycled item row lacks textViewHeader, so it is dropped and a header layout is
            // inflated instead of being reused.
            if (convertView == null || convertView.findViewById(R.id.textViewHeader) == null) {
                convertView = layoutInflater.inflate(R.layout.header_adicionales, null);

            }

            TextView tvName = (TextView) convertView.findViewById(R.id.textViewHeader);
            Header_dos header = (Header_dos) getItem(position);
            tvName.setText(header.getTitle());

        } else {

            // A non-null view without the header TextView was built by the else branch below, so
            // its tag is a Holder1. Header views carry no tag, so they never reach this cast.
            if (convertView != null && convertView.findViewById(R.id.textViewHeader) == null) {

                holder = (Holder1) convertView.getTag();

            } else {

                holder = new Holder1();
                convertView = layoutInflater.inflate(R.layout.item_adicional, null);

                holder.setTextView1((TextView) convertView.findViewById(R.id.tvDescr)); // titulo
                holder.setTextView2((TextView) convertView.findViewById(R.id.tvPrice)); // costo

                convertView.setTag(holder);

            }

            Content_dos contenido = (Content_dos) getItem(position);

            holder.getTextView1().setText(contenido.getText1());
            // The price is prefixed literally. For example, getText2 returning "1500" shows "+
            // $1500".
            holder.getTextView2().setText("+ $" + contenido.getText2());


        }

        return convertView;

    }

}
