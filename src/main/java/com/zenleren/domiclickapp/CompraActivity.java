/*
 * Order screen. It loads every row of the local invoice table into Invoice objects, lists them
 * through ItemsAdapter and shows the delivery cost and total to pay. ItemsAdapter calls back into
 * refreshList, which reloads the table and replaces the adapter, so the screen follows database
 * changes. The add-more button and the up button both return to TercerasActivity with the extras
 * this screen received. Confirm moves on to EnvioActivty only when hasItems is true, and otherwise
 * shows a dialog. The database opened in onCreate is shared by all queries and closed in
 * onDestroy.
 */
package com.zenleren.domiclickapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.elravex.domiclickapp.R;
import com.zenleren.model.Invoice;
import com.zenleren.util.DomicilkSQLiteHelper;
import com.zenleren.util.ItemsAdapter;

import java.util.ArrayList;
import java.util.List;

public class CompraActivity extends ActionBarActivity implements ItemsAdapter.ItemsAdapterCallback{


    Bitmap bitmap;
    Button btnConfirm;
    String ciudad,sector;
    ListView itemsListView;
    List<Invoice> items;
    SQLiteDatabase db;
    TextView delivery,totalPagar;
    boolean hasItems;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compra);
        setTitle("Pedido");

        // The launching intent must carry extras, because getString is called on them directly.
        // ciudad and sector are kept so they can be forwarded to the next screens.
        Bundle datos = this.getIntent().getExtras();
        ciudad=datos.getString("ciudad");
        sector = datos.getString("sector");

        // The bitmap is not shown here. It is passed along unchanged in every outgoing intent.
        bitmap = getIntent().getParcelableExtra("Bitmap");

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        //openDB
        DomicilkSQLiteHelper bdHelper = new DomicilkSQLiteHelper(this, "BDZenleren", null, 1);
        // One writable connection is kept in a field for refreshItems and is released only in
        // onDestroy.
        db = bdHelper.getWritableDatabase();
        items = new ArrayList<>();

        itemsListView= (ListView) findViewById(R.id.itemsList);
        delivery = (TextView) findViewById(R.id.delivery);
        totalPagar = (TextView) findViewById(R.id.totalPagar);

        Button  btnMoreProducts = (Button) findViewById(R.id.addMore);
        Button btnConfirm = (Button) findViewById(R.id.confirm);

        // refreshItems must run before the adapter is built so that items is filled and both
        // totals are already written.
        refreshItems();
        ItemsAdapter itemsList = new ItemsAdapter(this, items);

        itemsList.setCallback(this);

        itemsListView.setAdapter(itemsList);


        btnMoreProducts.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Bundle datos = getIntent().getExtras();

                final String restaurant = datos.getString("restaurant");
                final String nombre = datos.getString("nombre");
                final String entrega = datos.getString("entrega");
                final String domicilio = datos.getString("domicilio");
                // The value received as "delivery" is forwarded under the key "deliveryCost".
                final String delivery = datos.getString("delivery");

                Intent myIntent = new Intent(CompraActivity.this, TercerasActivity.class);
                myIntent.putExtra("restaurant", restaurant);
                myIntent.putExtra("nombre", nombre);
                myIntent.putExtra("entrega", entrega);
                myIntent.putExtra("domicilio", domicilio);
                myIntent.putExtra("deliveryCost", delivery);
                myIntent.putExtra("ciudad", ciudad);
                myIntent.putExtra("sector",sector);
                myIntent.putExtra("Bitmap", bitmap);

                CompraActivity.this.startActivity(myIntent);


            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // hasItems reflects the most recent updateInvoiceValues call, which runs after
                // every reload.
                if(hasItems) {
                    Intent myIntent = new Intent(CompraActivity.this, EnvioActivty.class);
                    myIntent.putExtra("ciudad", ciudad);
                    CompraActivity.this.startActivity(myIntent);
                }
                else{
                    showDialog();
                }


            }
        });

    }

    public void refreshItems(){

        // items is cleared in place, not replaced, so that reloading more than once does not
        // duplicate rows.
        items.clear();

        String query = "Select * from invoice";

        Cursor c = db.rawQuery(query, null);

        if(c.moveToFirst()) {
            do {
                // Columns are read by index 0 to 6. Columns 4 to 6 are read as text and parsed, so
                // a null or non-numeric value throws NumberFormatException or
                // NullPointerException.
                Invoice inv = new Invoice(c.getString(0),c.getString(1),c.getString(2),c.getString(3),
                        Integer.parseInt(c.getString(4)), Float.parseFloat(c.getString(5)),
                        Float.parseFloat(c.getString(6)));
                items.add(inv);
            } while (c.moveToNext());
        }
        c.close();

        updateInvoiceValues();
    }

    public void updateInvoiceValues(){
        int totalInvoice= 0 ,deliveryCost=0;
        // hasItems is reset first so that an empty table leaves it false and both labels read
        // "$0".
        hasItems= false;
        if(!items.isEmpty()) {
            hasItems= true;
            for (Invoice iv : items) {
                // The delivery is added only while the running total is still 0, which normally
                // means for the first item only. For example, delivery 3000 with subtotals 10000
                // and 5000 gives total 3000+10000+5000 = 18000 and delivery 3000. A later item
                // also adds its delivery if every earlier delivery and subtotal was 0.
                if (totalInvoice == 0) {
                    totalInvoice += iv.getDelivery();
                    deliveryCost += iv.getDelivery();
                }
                totalInvoice += iv.getSubtotal();
            }
        }

        delivery.setText("$" + String.valueOf(deliveryCost));
        totalPagar.setText("$" + String.valueOf(totalInvoice));

    }

    @Override
    public void refreshList() {

        // A new ItemsAdapter over the reloaded list is installed, instead of notifying the old
        // one.
        refreshItems();

        ItemsAdapter itemsList = new ItemsAdapter(this, items);
        itemsList.setCallback(this);
        itemsListView.setAdapter(itemsList);

    }

    public void showDialog(){
        new AlertDialog.Builder(this).setTitle("Pedido vacio")
                .setMessage("No puedes confirmar el pedido mientras no se hayan asociado productos")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert).show();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Bundle datos = getIntent().getExtras();
                final String restaurant = datos.getString("restaurant");
                final String nombre = datos.getString("nombre");
                final String entrega = datos.getString("entrega");
                final String domicilio = datos.getString("domicilio");
                final String delivery = datos.getString("delivery");

                Intent myIntent = new Intent(this, TercerasActivity.class);
                // CLEAR_TOP finishes the activities above an existing TercerasActivity in the task
                // and brings that activity forward, so going up does not stack a new copy.
                myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                myIntent.putExtra("restaurant", restaurant);
                myIntent.putExtra("nombre", nombre);
                myIntent.putExtra("entrega", entrega);
                myIntent.putExtra("domicilio", domicilio);
                myIntent.putExtra("deliveryCost", delivery);
                myIntent.putExtra("ciudad", ciudad);
                myIntent.putExtra("sector",sector);
                myIntent.putExtra("Bitmap", bitmap);

                startActivity(myIntent);
                break;
            default:
                break;
        }

        // The superclass still receives the event after the home case has started its intent.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The connection opened in onCreate is closed here, so refreshItems must not run after
        // this point.
        db.close();
        super.onDestroy();
    }
}
