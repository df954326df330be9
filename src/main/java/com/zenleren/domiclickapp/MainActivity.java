/*
 * Shows the restaurants fetched from the API in a list and opens a restaurant's menu when one is
 * tapped. onCreate first binds CustomListAdapter to restaurantList, then queues a JSON array
 * request through AppController. Its response fills that same list and refreshes the adapter. A
 * tap reads the restaurant at the tapped position from restaurantList and passes its fields to
 * TercerasActivity as string extras.
 */
package com.zenleren.domiclickapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.elravex.domiclickapp.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/* Pantalla inicial: la lista de restaurantes. */
public class MainActivity extends ActionBarActivity {

    private static final String TAG = MainActivity.class.getSimpleName();
    private static final String url = "http://www.delivery-app.example/api-para-android/restaurantes/?format=json";

    /**
     * The one list shared by the adapter, the click listener and the response handler; the list
     * object is never replaced, so all three always see the same contents.
     */
    private List<Restaurant> restaurantList = new ArrayList<Restaurant>();
    private CustomListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ListView listView = (ListView) findViewById(R.id.list);
        adapter = new CustomListAdapter(this, restaurantList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes restaurantList directly, which lines up with the rows
                // because the adapter was built over this same list.
                Restaurant m = restaurantList.get(position);
                Intent myIntent = new Intent(MainActivity.this, TercerasActivity.class);
                // The restaurant id travels under the key "restaurant"; TercerasActivity reads it
                // from there to build its menu URL.
                myIntent.putExtra("restaurant", m.getId());
                myIntent.putExtra("nombre", m.getNombre());
                myIntent.putExtra("domicilio", m.getDomicilio());
                myIntent.putExtra("entrega", m.getEntrega());
                // "deliveryCost" carries the same domicilio value as the "domicilio" extra above.
                myIntent.putExtra("deliveryCost", m.getDomicilio());
                myIntent.putExtra("ciudad", m.getCiudad());
                myIntent.putExtra("sector", m.getSector());
                startActivity(myIntent);
            }
        });

        JsonArrayRequest restReq = new JsonArrayRequest(url,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Each element is parsed on its own: a JSONException, such as a missing
                        // key, drops only that restaurant, and the loop goes on with the next one.
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject obj = response.getJSONObject(i);
                                restaurantList.add(new Restaurant(obj.getString("id"), obj.getString("nombre"),
                                        obj.getString("descripcion"), obj.getString("imagen"), obj.getString("domicilio"),
                                        obj.getString("entrega"), obj.getString("abre"), obj.getString("cierra"),
                                        obj.getString("ciudad"), obj.getString("sector")));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // The adapter is refreshed once, after the whole array has been added; an
                        // empty array leaves the list empty.
                        adapter.notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed request is only logged, so the list stays empty and nothing is
                        // shown to the user.
                        VolleyLog.d(TAG, "Error: " + error.getMessage());
                    }
                });
        // Queued after the adapter is attached, so the response handler always finds the adapter
        // set.
        AppController.getInstance().addToRequestQueue(restReq);
    }
}
