package com.zenleren.domiclickapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.elravex.domiclickapp.R;
import com.zenleren.stubs.StandInServer;
import com.zenleren.util.DomicilkSQLiteHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

/* Job 3: the extras from the API price the line; base price, quantity, "Agregar" and the way back. */
@RunWith(HttpClientRunner.class)
public class AdicionalesTest {

    /**
     * Builds the extras TercerasActivity sends for a tapped item, with restaurant id "1", name "La
     * Parrilla" and delivery "2000"; callers can override any key.
     */
    static Intent product(String nombre, String precio) {
        return new Intent().putExtra("menu_sin_cambio", nombre).putExtra("menu", android.net.Uri.encode(nombre))
                .putExtra("restaurant_id", "1").putExtra("rest", "1").putExtra("restaurant", "La Parrilla")
                .putExtra("delivery", "2000").putExtra("domicilio", "2000").putExtra("entrega", "30 min")
                .putExtra("precio", precio).putExtra("ciudad", "Medellín").putExtra("sector", "Laureles");
    }

    static String text(Adicionales a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Matches by prefix, so a button is still found if its text has more after the group title; an
     * unknown title fails the test.
     */
    private static Button button(LinearLayout botones, String titulo) {
        for (int i = 0; i < botones.getChildCount(); i++) {
            Button b = (Button) botones.getChildAt(i);
            if (b.getText().toString().startsWith(titulo)) return b;
        }
        throw new AssertionError("no button " + titulo);
    }

    /**
     * Opens a group's dialog, checks that its title is the group name, then picks the option at
     * the given index.
     */
    private static void pick(LinearLayout botones, String titulo, int item) {
        button(botones, titulo).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(titulo, shadowOf(dialog).getTitle().toString());
        shadowOf(dialog).clickOnItem(item);
    }

    @Test
    public void extrasFromTheApiPriceTheLine() throws Exception {
        StandInServer.start();
        Adicionales a = Robolectric.buildActivity(Adicionales.class, product("Hamburguesa doble", "12000")).setup().get();
        final LinearLayout botones = (LinearLayout) a.findViewById(R.id.layout_botones);
        // The buttons appear only after Volley answers, so the test idles the looper until all six
        // groups are in place.
        Await.until("a button per group", () -> botones.getChildCount() == 6);
        for (String titulo : new String[]{"Salsas", "Término", "Acompañantes", "Pan", "Postres", "Bebida"}) {
            button(botones, titulo);
        }
        // Option 0 of "Salsas" adds 500: 12000 + 500 = 12500.
        pick(botones, "Salsas", 0);
        assertEquals("$12500", text(a, R.id.precio_total));
        // Option 1 of "Término" adds 2000 more: 12500 + 2000 = 14500.
        pick(botones, "Término", 1);
        assertEquals("$14500", text(a, R.id.precio_total));
        ((Spinner) a.findViewById(R.id.spinner_cantidad)).setSelection(1);
        // Idling lets the spinner's selection callback run; index 1 means quantity 2, so 14500 × 2
        // = 29000.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("$29000", text(a, R.id.precio_total));

        a.findViewById(R.id.agregar).performClick();
        Cursor c = new DomicilkSQLiteHelper(RuntimeEnvironment.getApplication(), "BDZenleren", null, 1)
                .getReadableDatabase().rawQuery("Select aditionals, subtotal from invoice", null);
        assertTrue(c.moveToFirst());
        // The extras string lists "Término" first and "Salsas" second, then ends with ",, ", and
        // the test checks that exact text.
        assertEquals("Término: Con tocineta , Salsas: Rosada ,, ", c.getString(0));
        // The stored subtotal is the full line total, with the 2 units and both extras already
        // included.
        assertEquals(29000f, c.getFloat(1), 0f);
    }

    @Test
    public void pricesWithDecimalsAreRoundedInEveryGroup() throws Exception {
        StandInServer.start();
        Intent arroz = product("Arroz frito", "18000.5").putExtra("restaurant_id", "3");
        Adicionales a = Robolectric.buildActivity(Adicionales.class, arroz).setup().get();
        final LinearLayout botones = (LinearLayout) a.findViewById(R.id.layout_botones);
        Await.until("a button per group", () -> botones.getChildCount() == 6);
        for (String titulo : new String[]{"Salsas", "Arroz", "Proteína", "Huevo", "Rollitos", "Té"}) {
            pick(botones, titulo, 0);
        }
        // After option 0 in all six groups, the total shows as a whole number, "$27307", with no
        // decimal part.
        assertEquals("$27307", text(a, R.id.precio_total));
    }

    @Test
    public void quantityTimesPriceIsStoredAndOkGoesBackToTheMenu() {
        Adicionales a = Robolectric.buildActivity(Adicionales.class, product("Hamburguesa doble", "12000")).setup().get();
        assertEquals("Hamburguesa doble", text(a, R.id.myTitle));
        assertEquals("$12000", text(a, R.id.precio_base));
        assertEquals("$12000", text(a, R.id.precio_total));

        ((Spinner) a.findViewById(R.id.spinner_cantidad)).setSelection(2);
        // Index 2 means quantity 3: 12000 × 3 = 36000.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("$36000", text(a, R.id.precio_total));

        ((android.widget.EditText) a.findViewById(R.id.especial_text)).setText("Sin cebolla");
        a.findViewById(R.id.agregar).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // "Agregar" confirms with a dialog titled "Producto agregado" before anything else
        // happens.
        assertEquals("Producto agregado", shadowOf(dialog).getTitle().toString());

        SQLiteDatabase db = new DomicilkSQLiteHelper(RuntimeEnvironment.getApplication(), "BDZenleren", null, 1)
                .getReadableDatabase();
        // Columns are read by position: name at 0, product at 1, note at 3, quantity at 4,
        // subtotal at 5 and delivery at 6.
        Cursor c = db.rawQuery("Select * from invoice", null);
        assertTrue(c.moveToFirst());
        assertEquals("La Parrilla", c.getString(0));
        assertEquals("Hamburguesa doble", c.getString(1));
        assertEquals("Sin cebolla", c.getString(3));
        assertEquals(3, c.getInt(4));
        assertEquals(36000f, c.getFloat(5), 0f);
        // The delivery extra "2000" is stored as the number 2000.
        assertEquals(2000f, c.getFloat(6), 0f);

        // The dialog's OK button leads back to the menu, with the id under "restaurant" and the
        // name under "nombre", the keys TercerasActivity reads.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TercerasActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("restaurant"));
        assertEquals("La Parrilla", next.getStringExtra("nombre"));
    }

    @Test
    public void homeArrowGoesBackToTheMenu() {
        Adicionales a = Robolectric.buildActivity(Adicionales.class, product("Perro", "9000")).setup().get();
        // The action bar's home arrow is sent as a menu item with id android.R.id.home.
        a.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TercerasActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("restaurant"));
        // "2000.0" is the float form of the "2000" delivery extra, so the value passes through a
        // float before it is sent on.
        assertEquals("2000.0", next.getStringExtra("deliveryCost"));
    }
}
