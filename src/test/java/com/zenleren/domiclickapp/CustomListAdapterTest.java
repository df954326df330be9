/*
 * Builds CustomListAdapter rows for restaurants that differ only in their opening and closing
 * hours, and reads back the texts that getView writes into each row. One test fixes the default
 * time zone so that it is 20:00 locally. That test restores the zone afterwards, because every
 * test shares one sandbox.
 */
package com.zenleren.domiclickapp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.elravex.domiclickapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.Date;
import java.util.TimeZone;

/* Job 1: the open/closed label of a restaurant row, from its opening hours and the time now,
 * with the hour that changes it next: when a closed one opens, when an open one closes. */
@RunWith(HttpClientRunner.class)
public class CustomListAdapterTest {

    /**
     * Each varargs entry is a {opening, closing} pair. Every other Restaurant field is fixed, so
     * the rows differ only in their hours. The Robolectric activity gives the adapter a context to
     * inflate rows with.
     */
    private static CustomListAdapter adapter(String[]... horas) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Restaurant[] list = new Restaurant[horas.length];
        for (int i = 0; i < horas.length; i++) {
            list[i] = new Restaurant("1", "La Parrilla", "Carnes", "http://www.delivery-app.example/img/1.png",
                    "2000", "30 min", horas[i][0], horas[i][1], "Medellín", "Laureles");
        }
        return new CustomListAdapter(activity, Arrays.asList(list));
    }

    private View row(String abre, String cierra) {
        // A null convertView makes the adapter inflate a fresh row, so no text is left over from
        // another row.
        return adapter(new String[]{abre, cierra}).getView(0, null, null);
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
        assertEquals("Cierra a las: 23:59", text(row, R.id.cierra));
        assertEquals("", text(row, R.id.abre));
    }

    @Test
    public void hoursThatExcludeNowAreCerradoWithItsClosingHour() {
        // Reads the hour in the default time zone, the same clock the adapter is checked against.
        // Opening one hour ahead and closing two hours ahead puts now before the opening. For
        // example, at 23:40 the hours are "00:00" and "01:00".
        int hour = Integer.parseInt(new SimpleDateFormat("HH").format(new Date()));
        String abre = String.format("%02d:00", (hour + 1) % 24);
        String cierra = String.format("%02d:00", (hour + 2) % 24);
        View row = row(abre, cierra);
        assertEquals("CERRADO", text(row, R.id.abierto_cerrado));
        assertEquals("Abre a las: " + abre, text(row, R.id.abre));
        assertEquals("", text(row, R.id.cierra));
    }

    @Test
    public void overnightHoursAreAbiertoInTheEveningAndARecycledRowShowsOnlyItsOwnHour() {
        TimeZone zone = TimeZone.getDefault();
        // Picks an offset that makes the local hour 20. Offsets above 12 are wrapped by minus 24,
        // which keeps them between -11 and +12. For example, at 03 UTC the offset is 17, which
        // becomes -7, and 03 minus 7 hours is 20:00.
        int offset = 20 - LocalTime.now(ZoneOffset.UTC).getHour();
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset > 12 ? offset - 24 : offset)));
        try {
            // At 20:00 the first row (08:00–12:00) is closed. The second row (18:00–02:00) crosses
            // midnight.
            CustomListAdapter adapter = adapter(new String[]{"08:00", "12:00"}, new String[]{"18:00", "02:00"});
            View row = adapter.getView(0, null, null);
            assertEquals("CERRADO", text(row, R.id.abierto_cerrado));
            // Passes row 0's view back as convertView. The empty "abre" text then proves that the
            // "Abre a las" text from row 0 is cleared on reuse.
            row = adapter.getView(1, row, null);
            assertEquals("ABIERTO", text(row, R.id.abierto_cerrado));
            assertEquals("Cierra a las: 02:00", text(row, R.id.cierra));
            assertEquals("", text(row, R.id.abre));
        } finally {
            // Restores the caller's zone even if an assertion fails.
            TimeZone.setDefault(zone);
        }
    }
}
