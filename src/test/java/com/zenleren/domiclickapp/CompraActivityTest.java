/*
 * Exercises the cart screen over table invoice: addLine writes rows straight to the same database
 * Adicionales uses, open starts CompraActivity with the extras that screen receives, and the tests
 * check rows, totals, deleting, confirming and the ways back. The total shown is the subtotals
 * plus the delivery cost, and an empty cart blocks confirmation with a dialog.
 */
package com.zenleren.domiclickapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;
import android.widget.TextView;

import com.elravex.domiclickapp.R;
import com.zenleren.util.DomicilkSQLiteHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

/* Job 4: the cart, CompraActivity over table invoice. */
@RunWith(HttpClientRunner.class)
public class CompraActivityTest {

    /** A cart line, stored with the columns Adicionales stores. */
    static void addLine(String product, String aditionals, int amount, int subtotal) {
        // Uses the same database name and version as the Adicionales tests, so lines written here
        // are what CompraActivity reads.
        SQLiteDatabase db = new DomicilkSQLiteHelper(RuntimeEnvironment.getApplication(), "BDZenleren", null, 1)
                .getWritableDatabase();
        ContentValues newData = new ContentValues();
        newData.put("restaurant", "La Parrilla");
        newData.put("product_name", product);
        newData.put("aditionals", aditionals);
        newData.put("obs", "Sin cebolla");
        newData.put("amount", amount);
        newData.put("subtotal", subtotal);
        // Each line carries delivery 2000 on its own; the expected totals below still add 2000
        // only once for the order.
        newData.put("delivery", 2000f);
        db.insert("invoice", null, newData);
    }

    private static CompraActivity open() {
        // Delivery arrives as "2000.0", the float-formatted form Adicionales sends.
        Intent intent = new Intent().putExtra("restaurant", "1").putExtra("nombre", "La Parrilla")
                .putExtra("entrega", "30 min").putExtra("domicilio", "2000").putExtra("delivery", "2000.0")
                .putExtra("ciudad", "Medellín").putExtra("sector", "Laureles");
        return Robolectric.buildActivity(CompraActivity.class, intent).setup().get();
    }

    private static String text(CompraActivity compra, int id) {
        return ((TextView) compra.findViewById(id)).getText().toString();
    }

    @Test
    public void listsLinesDeletesOneAndConfirms() {
        addLine("Hamburguesa", "Salsas: Rosada, ", 2, 24000);
        addLine("Perro", "", 1, 9000);
        CompraActivity compra = open();
        ListView list = (ListView) compra.findViewById(R.id.itemsList);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("$2000", text(compra, R.id.delivery));
        // 24000 + 9000 + 2000 delivery = 35000.
        assertEquals("$35000", text(compra, R.id.totalPagar));

        android.view.View first = list.getChildAt(0);
        assertEquals("Hamburguesa", ((TextView) first.findViewById(R.id.productName)).getText().toString());
        assertEquals("24000", ((TextView) first.findViewById(R.id.productPrice)).getText().toString());
        assertEquals("Salsas: Rosada, ", ((TextView) first.findViewById(R.id.aditionals)).getText().toString());
        assertEquals("Sin cebolla", ((TextView) first.findViewById(R.id.psd)).getText().toString());
        assertEquals("2", ((TextView) first.findViewById(R.id.quantity)).getText().toString());

        // The delete button in the first row removes the "Hamburguesa" line, and the list and
        // total refresh right away.
        first.findViewById(R.id.btnDelete).performClick();
        assertEquals(1, list.getAdapter().getCount());
        // 9000 left + 2000 delivery = 11000.
        assertEquals("$11000", text(compra, R.id.totalPagar));

        compra.findViewById(R.id.confirm).performClick();
        Intent next = shadowOf(compra).getNextStartedActivity();
        // With lines present, confirming moves on to EnvioActivty and forwards the city.
        assertEquals(EnvioActivty.class.getName(), next.getComponent().getClassName());
        assertEquals("Medellín", next.getStringExtra("ciudad"));
    }

    @Test
    public void emptyCartSaysPedidoVacio() {
        CompraActivity compra = open();
        // With no lines, no delivery is added either, so the total is "$0".
        assertEquals("$0", text(compra, R.id.totalPagar));
        compra.findViewById(R.id.confirm).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Pedido vacio", shadowOf(dialog).getTitle().toString());
        // An empty cart only shows the dialog; no activity is started.
        assertEquals(null, shadowOf(compra).getNextStartedActivity());
    }

    @Test
    public void addMoreAndHomeGoBackToTheMenu() {
        CompraActivity compra = open();
        // "addMore" and the home arrow each start one TercerasActivity, and the loop then reads
        // those two intents in the order they were started.
        compra.findViewById(R.id.addMore).performClick();
        compra.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        for (int i = 0; i < 2; i++) {
            Intent next = shadowOf(compra).getNextStartedActivity();
            assertEquals(TercerasActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("1", next.getStringExtra("restaurant"));
            assertEquals("La Parrilla", next.getStringExtra("nombre"));
            // Delivery comes back under "deliveryCost", the key TercerasActivity reads it from.
            assertEquals("2000.0", next.getStringExtra("deliveryCost"));
        }
    }
}
