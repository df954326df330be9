/*
 * Checks the list adapters the way screens fill them: the header adapters over a header plus an
 * extra row, the two Adicionales adapters over grouped items, and AdapterTipos over a name and
 * slug. Each test builds the adapter directly over a fixed list and reads the TextViews of the
 * rows that getView returns.
 */
package com.zenleren.domiclickapp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elravex.domiclickapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/* Job 9: the list adapters, as a caller fills them. */
@RunWith(HttpClientRunner.class)
public class AdaptersTest {

    private static TextView text(View row, int id) {
        return (TextView) row.findViewById(id);
    }

    /**
     * Expects row 0 to be the header and row 1 the extra. The extra's price text "500" must show
     * as "+ $500". The caller passes the visibility that name and price must both have, VISIBLE or
     * GONE.
     */
    private static void headerAndExtraRows(ArrayAdapter<Object> adapter, int extraVisibility) {
        View header = adapter.getView(0, null, null);
        assertEquals("Salsas", text(header, R.id.textViewHeader).getText().toString());
        View extra = adapter.getView(1, null, null);
        assertEquals("Rosada", text(extra, R.id.tvDescr).getText().toString());
        assertEquals("+ $500", text(extra, R.id.tvPrice).getText().toString());
        assertEquals(extraVisibility, text(extra, R.id.tvDescr).getVisibility());
        assertEquals(extraVisibility, text(extra, R.id.tvPrice).getVisibility());
        // a header row is not reused for an extra, nor an extra row for a header
        assertEquals(null, text(adapter.getView(1, header, null), R.id.textViewHeader));
        assertEquals("Salsas", text(adapter.getView(0, extra, null), R.id.textViewHeader).getText().toString());
    }

    @Test
    public void headerAdaptersShowHeadersAndExtrasAndCuatroSeisHideTheExtras() {
        Context context = RuntimeEnvironment.getApplication();
        Header_dos header = new Header_dos();
        header.setTitle("Salsas");
        Content_dos extra = new Content_dos();
        extra.setText1("Rosada");
        extra.setText2("500");
        List<Object> items = new ArrayList<Object>(Arrays.asList(header, extra));
        // The same two-item list feeds all three adapters; Dos shows the extra while Cuatro and
        // Seis hide its name and price.
        headerAndExtraRows(new Adaptador_Header_Adicionales_Dos(context, items), View.VISIBLE);
        headerAndExtraRows(new Adaptador_Header_Adicionales_Cuatro(context, items), View.GONE);
        headerAndExtraRows(new Adaptador_Header_Adicionales_Seis(context, items), View.GONE);
    }

    @Test
    public void adicionalesAdaptersShowGroupTitles() {
        Context context = RuntimeEnvironment.getApplication();
        List<AdicionalesItems> items = new ArrayList<AdicionalesItems>(Arrays.asList(
                new AdicionalesItems("Salsas", "Rosada", "500"), new AdicionalesItems("Bebidas", "Gaseosa", "2500")));
        // Both adapter kinds run through the same checks over the same two items.
        for (BaseAdapter adapter : new BaseAdapter[]{new AdicionalesAdapter(context, items), new AdicionalesAdapter2(context, items)}) {
            assertEquals(2, adapter.getCount());
            // A real parent is passed here, unlike the other tests, so the row can be inflated
            // against a layout.
            View row = adapter.getView(1, null, new android.widget.LinearLayout(context));
            // Row 1 shows its group title "Bebidas" and a ">" marker, not the item name "Gaseosa"
            // or the price "2500".
            assertEquals("Bebidas", text(row, R.id.tvDescr).getText().toString());
            assertEquals(">", text(row, R.id.tvPrice).getText().toString());
        }
    }

    @Test
    public void tiposShowTheNameAndHideTheSlug() {
        // AdapterTipos is given a started Activity rather than the application context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdapterTipos adapter = new AdapterTipos(activity, Arrays.asList(new Tipos("Comida rápida", "comida-rapida")));
        View row = adapter.getView(0, null, null);
        assertEquals("Comida rápida", text(row, android.R.id.text1).getText().toString());
        // The slug "comida-rapida" is never shown; the second line is GONE.
        assertEquals(View.GONE, text(row, android.R.id.text2).getVisibility());
    }
}
