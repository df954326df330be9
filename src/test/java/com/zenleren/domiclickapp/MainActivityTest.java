/*
 * Starts the launcher against StandInServer and waits for the restaurant list. It compares each
 * visible row with the data file and clicks the second row. It then checks that the intent for
 * TercerasActivity carries that restaurant's fields.
 */
package com.zenleren.domiclickapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elravex.domiclickapp.R;
import com.zenleren.stubs.StandInServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/* Job 1: the launcher lists the restaurants from the delivery API; a tap opens that restaurant's menu. */
@RunWith(HttpClientRunner.class)
public class MainActivityTest {

    @Test
    public void listsTheRestaurantsAndOpensTheTappedOnesMenu() throws Exception {
        StandInServer.start();
        // The class check proves that MainActivity is the activity the launcher intent resolves
        // to.
        Intent launcher = Await.launcher();
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        final ListView list = (ListView) main.findViewById(R.id.list);
        // Expectations come straight from the file the server answers with, so the test follows
        // any edit to the data.
        final JSONArray data = StandInServer.restaurants();
        // Waits for the full count and at least two row views, because row 1 is clicked below.
        Await.until("the restaurant list", () -> list.getCount() == data.length() && list.getChildCount() >= 2);
        final ImageView thumbnail = (ImageView) list.getChildAt(0).findViewById(R.id.thumbnail);
        Await.until("the first row's thumbnail", () -> thumbnail.getDrawable() != null);
        assertNotNull(thumbnail.getDrawable());

        // Child i is compared with entry i, which holds only while the list is scrolled to the top
        // and keeps the file's order.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            assertEquals(data.getJSONObject(i).getString("nombre"), ((TextView) row.findViewById(R.id.nombre)).getText().toString());
            String label = ((TextView) row.findViewById(R.id.abierto_cerrado)).getText().toString();
            // The label depends on the current time, so either word is accepted.
            assertTrue(label, label.equals("ABIERTO") || label.equals("CERRADO"));
        }

        JSONObject napoli = data.getJSONObject(1);
        // Position 1 and id 1 pick the second entry.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(TercerasActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(napoli.getString("id"), next.getStringExtra("restaurant"));
        assertEquals(napoli.getString("nombre"), next.getStringExtra("nombre"));
        // The restaurant's "domicilio" travels as the "deliveryCost" extra.
        assertEquals(napoli.getString("domicilio"), next.getStringExtra("deliveryCost"));
        assertEquals(napoli.getString("entrega"), next.getStringExtra("entrega"));
        assertEquals(napoli.getString("ciudad"), next.getStringExtra("ciudad"));
        assertEquals(napoli.getString("sector"), next.getStringExtra("sector"));
    }
}
