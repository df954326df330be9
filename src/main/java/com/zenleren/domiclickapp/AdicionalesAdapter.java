/*
 * Shows a list of AdicionalesItems in item_adicional rows. Each row gets the item title in tvDescr
 * and a fixed ">" in tvPrice, and the title is also printed to standard output whenever a row is
 * bound. getProduct casts getItem to AdicionalesItems for the row and for the checkbox listener.
 * myCheckChangList writes a button's checked state into the box field of the item at the position
 * held in the button's tag. getView never attaches that listener.
 */
package com.zenleren.domiclickapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.elravex.domiclickapp.R;

import java.util.ArrayList;
import java.util.List;

public class AdicionalesAdapter extends BaseAdapter {



    Context ctx;
    LayoutInflater lInflater;
    ArrayList<AdicionalesItems> objects;

    AdicionalesAdapter(Context context, List<AdicionalesItems> items) {
        ctx = context;
        // The cast needs an actual ArrayList. Any other List implementation throws
        // ClassCastException here.
        objects = (ArrayList<AdicionalesItems>) items;
        lInflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // кол-во элементов
    @Override
    public int getCount() {
        return objects.size();
    }

    // элемент по позиции
    @Override
    public Object getItem(int position) {
        return objects.get(position);
    }

    // id по позиции
    @Override
    public long getItemId(int position) {
        return position;
    }

    // пункт списка
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // используем созданные, но не используемые view
        View view = convertView;
        if (view == null) {
            // Inflating with parent and false applies the parent's layout params without attaching
            // the row, which the ListView does itself.
            view = lInflater.inflate(R.layout.item_adicional, parent, false);
        }

        AdicionalesItems p = getProduct(position);



        // заполняем View в пункте списка данными: наименование
        ((TextView) view.findViewById(R.id.tvDescr)).setText(p.getTitulo());
        ((TextView) view.findViewById(R.id.tvPrice)).setText(">");
        System.out.println(p.getTitulo());


        return view;
    }

    // товар по позиции
    AdicionalesItems getProduct(int position) {
        return ((AdicionalesItems) getItem(position));
    }

    // обработчик для чекбоксов
    CompoundButton.OnCheckedChangeListener myCheckChangList = new CompoundButton.OnCheckedChangeListener() {
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {
            // The button's tag must be the item position as an Integer. A null tag fails on
            // unboxing, and a tag of another type fails the cast.
            getProduct((Integer) buttonView.getTag()).box = isChecked;
        }
    };
}
