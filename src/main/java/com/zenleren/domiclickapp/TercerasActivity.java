/*
 * Shows one restaurant's menu items with their prices and leads either to the extras screen for a
 * chosen item or to the cart. It reads the restaurant fields that MainActivity puts in the intent,
 * binds menuList to a two-line SimpleAdapter, and queues a request for that restaurant's menu. The
 * response fills menuList and refreshes the adapter. The values read in onCreate are final locals,
 * captured by both click listeners and forwarded, sometimes under new keys, to Adicionales and
 * CompraActivity.
 */
package com.zenleren.domiclickapp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.elravex.domiclickapp.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/* El menú de un restaurante: sus productos con sus precios. */
public class TercerasActivity extends ActionBarActivity {

    private static final String TAG = TercerasActivity.class.getSimpleName();

    /**
     * Each row is a map with three keys: "nombre", the raw "precio", and "valor", which is the
     * price with a "$" prefix for display.
     */
    private List<Map<String, String>> menuList = new ArrayList<Map<String, String>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terceras);

        // Every field below comes from the extras MainActivity sets; they are final so the
        // anonymous listeners can capture them.
        Bundle datos = getIntent().getExtras();
        final String restaurant = datos.getString("restaurant");
        final String nombre = datos.getString("nombre");
        final String domicilio = datos.getString("domicilio");
        final String entrega = datos.getString("entrega");
        final String deliveryCost = datos.getString("deliveryCost");
        final String ciudad = datos.getString("ciudad");
        final String sector = datos.getString("sector");
        // MainActivity puts no "Bitmap" extra, so when started from there this is null, and null
        // is what gets forwarded.
        final Bitmap bitmap = (Bitmap) getIntent().getParcelableExtra("Bitmap");
        setTitle(nombre);

        ListView menuListView = (ListView) findViewById(R.id.menuList);
        // Maps "nombre" to the first text line and "valor" to the second, so a row reads as name
        // over price, for example "Hamburguesa doble" over "$12000".
        final SimpleAdapter adapter = new SimpleAdapter(this, menuList, android.R.layout.simple_list_item_2,
                new String[]{"nombre", "valor"}, new int[]{android.R.id.text1, android.R.id.text2});
        menuListView.setAdapter(adapter);

        menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String, String> producto = menuList.get(position);
                Intent myIntent = new Intent(TercerasActivity.this, Adicionales.class);
                // The name goes out twice: raw under "menu_sin_cambio" and URL-encoded under
                // "menu", so "Hamburguesa doble" becomes "Hamburguesa%20doble".
                myIntent.putExtra("menu_sin_cambio", producto.get("nombre"));
                myIntent.putExtra("menu", Uri.encode(producto.get("nombre")));
                // The restaurant id goes under both "restaurant_id" and "rest", while the key
                // "restaurant" now carries the restaurant's name, not its id.
                myIntent.putExtra("restaurant_id", restaurant);
                myIntent.putExtra("rest", restaurant);
                myIntent.putExtra("restaurant", nombre);
                myIntent.putExtra("delivery", deliveryCost);
                myIntent.putExtra("domicilio", domicilio);
                myIntent.putExtra("entrega", entrega);
                // Sends the raw price string from the row, without the "$" that "valor" adds.
                myIntent.putExtra("precio", producto.get("precio"));
                myIntent.putExtra("ciudad", ciudad);
                myIntent.putExtra("sector", sector);
                myIntent.putExtra("Bitmap", bitmap);
                startActivity(myIntent);
            }
        });

        Button btnCarrito = (Button) findViewById(R.id.carrito);
        btnCarrito.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The cart gets the id back under "restaurant" and the name under "nombre", the
                // same keys this screen reads.
                Intent myIntent = new Intent(TercerasActivity.this, CompraActivity.class);
                myIntent.putExtra("restaurant", restaurant);
                myIntent.putExtra("nombre", nombre);
                myIntent.putExtra("entrega", entrega);
                myIntent.putExtra("domicilio", domicilio);
                myIntent.putExtra("delivery", deliveryCost);
                myIntent.putExtra("ciudad", ciudad);
                myIntent.putExtra("sector", sector);
                myIntent.putExtra("Bitmap", bitmap);
                startActivity(myIntent);
            }
        });

        // The id is concatenated into the query string as received, with no encoding.
        String url = "http://www.delivery-app.example/api-para-android/menu/?restaurant=" + restaurant + "&format=json";
        JsonArrayRequest menuReq = new JsonArrayRequest(url,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject obj = response.getJSONObject(i);
                                Map<String, String> producto = new HashMap<String, String>();
                                producto.put("nombre", obj.getString("nombre"));
                                producto.put("precio", obj.getString("precio"));
                                // For display only; "12000" becomes "$12000", and the unprefixed
                                // copy above is what gets passed on.
                                producto.put("valor", "$" + obj.getString("precio"));
                                menuList.add(producto);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // One refresh after all items are in; if the request fails, only the log
                        // line below runs and the menu stays empty.
                        adapter.notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d(TAG, "Error: " + error.getMessage());
                    }
                });
        AppController.getInstance().addToRequestQueue(menuReq);
    }
}
