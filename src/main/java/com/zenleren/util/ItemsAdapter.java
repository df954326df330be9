package com.zenleren.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.elravex.domiclickapp.R;
import com.zenleren.model.Invoice;

import java.util.List;

/**
 * Adaptador perzonalizado para mostrar los productos de la tabla invoice en un listview.
 *
 */
public class ItemsAdapter extends ArrayAdapter<Invoice> {

    private ItemsAdapterCallback callback;

    private DomicilkSQLiteHelper bdHelper;

    public interface ItemsAdapterCallback{
        void refreshList();
    }
    public void setCallback(ItemsAdapterCallback callback){
        this.callback = callback;
    }

    public ItemsAdapter(Context context, List<Invoice> items) {
        super(context, 0, items);
        // Database name and version must match any other helper meant to read these same tables.
        bdHelper = new DomicilkSQLiteHelper(context,
                "BDZenleren", null, 1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final SQLiteDatabase db = bdHelper.getWritableDatabase();


        // Get the data item for this position
        final Invoice invoice = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_layout, parent, false);
        }

        // Lookup view for data population
        TextView productName = (TextView) convertView.findViewById(R.id.productName);
        TextView productPrice = (TextView) convertView.findViewById(R.id.productPrice);
        TextView additionals = (TextView) convertView.findViewById(R.id.aditionals);
        TextView pd = (TextView) convertView.findViewById(R.id.psd);
        TextView quantity = (TextView) convertView.findViewById(R.id.quantity);
        Button btnDelete = (Button) convertView.findViewById(R.id.btnDelete);

        // Set again on every bind so a recycled row deletes its current item, not the one it
        // showed before.
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Matches by product name and amount, not by row, so every row sharing both values
                // is deleted, whatever its restaurant.
                db.execSQL("delete from invoice where product_name = ? " +
                        "and amount = ?", new Object[]{invoice.getNombreProducto(), invoice.getAmount()});
                // The adapter's list is not changed here. Without a callback the deleted row stays
                // on screen until something reloads it.
                if(callback != null) callback.refreshList();
            }
        });

        // int accumulator, so the float subtotal is truncated toward zero: 12500.75 shows as
        // "12500".
        int tot = 0;
        tot += invoice.getSubtotal();

        // Populate the data into the template view using the data object
        productName.setText(invoice.getNombreProducto());
        productPrice.setText(String.valueOf(tot));
        additionals.setText(invoice.getAdditionals());
        pd.setText(invoice.getObs());
        quantity.setText(String.valueOf(invoice.getAmount()));
        // Return the completed view to render on screen
        return convertView;
    }
}
