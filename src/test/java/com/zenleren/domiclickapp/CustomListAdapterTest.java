package com.zenleren.domiclickapp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.elravex.domiclickapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/* Job 1: the open/closed label of a restaurant row, from its opening hours and the time now. */
@RunWith(RobolectricTestRunner.class)
public class CustomListAdapterTest {

    private View row(String abre, String cierra) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Restaurant r = new Restaurant("1", "La Parrilla", "Carnes", "http://www.delivery-app.example/img/1.png",
                "2000", "30 min", abre, cierra, "Medellín", "Laureles");
        return new CustomListAdapter(activity, Arrays.asList(r)).getView(0, null, null);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void openAllDayIsAbiertoWithItsOpeningHour() {
        View row = row("00:00", "23:59");
        assertEquals("La Parrilla", text(row, R.id.nombre));
        assertEquals("Domicilio($): 2000", text(row, R.id.domicilio));
        assertEquals("Entrega en: 30 min", text(row, R.id.entrega));
        assertEquals("ABIERTO", text(row, R.id.abierto_cerrado));
        assertEquals("Abre a las: 00:00", text(row, R.id.abre));
        assertEquals("", text(row, R.id.cierra));
    }

    @Test
    public void hoursThatExcludeNowAreCerradoWithItsClosingHour() {
        int hour = Integer.parseInt(new SimpleDateFormat("HH").format(new Date()));
        String abre = String.format("%02d:00", (hour + 1) % 24);
        String cierra = String.format("%02d:00", (hour + 2) % 24);
        View row = row(abre, cierra);
        assertEquals("CERRADO", text(row, R.id.abierto_cerrado));
        assertEquals("Cierra a las: " + cierra, text(row, R.id.cierra));
        assertEquals("", text(row, R.id.abre));
    }
}
