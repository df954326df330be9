/*
 * Binds Restaurant items to list_row rows. A row shows the thumbnail through Volley's
 * NetworkImageView and the app-wide ImageLoader, along with name, description, delivery fee and
 * delivery time. It also shows an open or closed label worked out from the device clock against
 * the abre and cierra "HH:mm" strings. The label is set by a chain of independent if blocks, where
 * a later match overrides an earlier one. The final label text then decides whether the closing or
 * the opening time is shown.
 */
package com.zenleren.domiclickapp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.elravex.domiclickapp.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CustomListAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<Restaurant> restaurantItems;

    /**
     * The loader is taken from AppController when the adapter is built, and getView fetches it
     * again if it is still null.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();

    public CustomListAdapter(Activity activity, List<Restaurant> restaurantItems) {
        this.activity = activity;
        this.restaurantItems = restaurantItems;
    }

    @Override
    public int getCount() {
        return restaurantItems.size();
    }

    @Override
    public Object getItem(int location) {
        return restaurantItems.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The time is sampled once per getView call, so the label reflects the moment the row was
        // bound and does not change while the row stays on screen.
        Date date = new Date();

        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null)
            convertView = inflater.inflate(R.layout.list_row, null);

        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();
        NetworkImageView thumbNail = (NetworkImageView) convertView
                .findViewById(R.id.thumbnail);

        // restaurant title
        TextView nombre = (TextView) convertView.findViewById(R.id.nombre);
        TextView descripcion = (TextView) convertView.findViewById(R.id.descripcion);
        TextView entrega = (TextView) convertView.findViewById(R.id.entrega);
        TextView domicilio = (TextView) convertView.findViewById(R.id.domicilio);
        TextView abre = (TextView) convertView.findViewById(R.id.abre);
        TextView cierra = (TextView) convertView.findViewById(R.id.cierra);
        TextView abierto_cerrado = (TextView)convertView.findViewById(R.id.abierto_cerrado);


        // getting restaurant data for the row
        Restaurant m = restaurantItems.get(position);

        // thumbnail image
        thumbNail.setImageUrl(m.getThumbnailUrl(), imageLoader);

        // restaurants nombre
        nombre.setText(m.getNombre());

        // restaurants descripcion
        descripcion.setText(m.getDescripcion());

        domicilio.setText("Domicilio($): " + m.getDomicilio());

        // entrega
        entrega.setText("Entrega en: " + m.getEntrega());

        SimpleDateFormat hourFormat = new SimpleDateFormat("HH:mm");
        String hora_actual = hourFormat.format(date);

        String[] hora_actual_separado = hora_actual.split(":");
        // abre and cierra must each contain a colon with numbers on both sides. A missing colon
        // throws ArrayIndexOutOfBoundsException, and non-digits throw NumberFormatException.
        String[] abrir_separado = m.getAbre().split(":");
        String[] cerrar_separado = m.getCierra().split(":");

        int actual_hora = Integer.parseInt(hora_actual_separado[0]);
        int actual_min = Integer.parseInt(hora_actual_separado[1]);

        int abrir_hora = Integer.parseInt(abrir_separado[0]);
        int abrir_min = Integer.parseInt(abrir_separado[1]);

        int cerrar_hora = Integer.parseInt(cerrar_separado[0]);
        int cerrar_min = Integer.parseInt(cerrar_separado[1]);


        //**************************************************************************************************
        if( actual_hora > abrir_hora || actual_hora < cerrar_hora ){
            abierto_cerrado.setText(R.string.abierto);
            abierto_cerrado.setTextColor(Color.parseColor("#16863B"));
        }
        // The closed test depends on whether closing wraps past midnight. With 18:00 to 02:00 the
        // row is closed when 2 < hour < 18. With 08:00 to 22:00 it is closed when hour < 8 or hour
        // > 22. So at 23:10 the open set above is overridden. If neither test matches, the label
        // keeps its earlier text.
        if( cerrar_hora < abrir_hora ? actual_hora < abrir_hora && actual_hora > cerrar_hora : actual_hora < abrir_hora || actual_hora > cerrar_hora ){
            abierto_cerrado.setText(R.string.cerrado);
            abierto_cerrado.setTextColor(Color.parseColor("#600101"));
        }
        //**********************************************************************************************************
        //Formato de hora
        if(abrir_hora == actual_hora && actual_min >= abrir_min ){
            abierto_cerrado.setText(R.string.abierto);
            abierto_cerrado.setTextColor(Color.parseColor("#16863B"));
        }
        if(abrir_hora == actual_hora && actual_min < abrir_min ){
            abierto_cerrado.setText(R.string.cerrado);
            abierto_cerrado.setTextColor(Color.parseColor("#600101"));
        }
        if(cerrar_hora == actual_hora && actual_min <= cerrar_min ){
            abierto_cerrado.setText(R.string.abierto);
            abierto_cerrado.setTextColor(Color.parseColor("#16863B"));
        }
        if(cerrar_hora == actual_hora && actual_min > cerrar_min ){
            abierto_cerrado.setText(R.string.cerrado);
            abierto_cerrado.setTextColor(Color.parseColor("#600101"));
        }

        // Both time lines are cleared first so a recycled row does not keep an old opening or
        // closing time.
        abre.setText("");
        cierra.setText("");
        // The displayed text is compared with the literals "ABIERTO" and "CERRADO". If the abierto
        // and cerrado string resources hold anything else, neither time line is filled.
        if(abierto_cerrado.getText().toString().equals("ABIERTO")){
           cierra.setText("Cierra a las: "+m.getCierra());
        }
        if(abierto_cerrado.getText().toString().equals("CERRADO")){
            abre.setText("Abre a las: "+m.getAbre());
        }

        return convertView;
    }

}
