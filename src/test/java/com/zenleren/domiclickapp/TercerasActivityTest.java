/*
 * Opens TercerasActivity for restaurant "1" with the extras a restaurant tap sends, and waits for
 * its menu from StandInServer. A product tap is checked against the Adicionales intent, and the
 * cart button against the CompraActivity intent.
 */
package com.zenleren.domiclickapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elravex.domiclickapp.R;
import com.zenleren.stubs.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/* Job 2: a restaurant's menu from the delivery API; a product opens Adicionales, the cart button the cart. */
@RunWith(HttpClientRunner.class)
public class TercerasActivityTest {

    @Test
    public void listsTheMenuAndOpensAProductAndTheCart() throws Exception {
        StandInServer.start();
        // Carries both "domicilio" and "deliveryCost", both "2000", so either name the activity
        // reads gives the same value.
        Intent intent = new Intent().putExtra("restaurant", "1").putExtra("nombre", "La Parrilla")
                .putExtra("domicilio", "2000").putExtra("entrega", "30 min").putExtra("deliveryCost", "2000")
                .putExtra("ciudad", "Medellín").putExtra("sector", "Laureles");
        TercerasActivity menu = Robolectric.buildActivity(TercerasActivity.class, intent).setup().get();
        assertEquals("La Parrilla", menu.getTitle().toString());
        final ListView list = (ListView) menu.findViewById(R.id.menuList);
        // Waits for exactly two rows, the product count restaurant "1" has in the data file the
        // test expects.
        Await.until("the menu", () -> list.getChildCount() == 2);
        View first = list.getChildAt(0);
        assertEquals("Hamburguesa doble", ((TextView) first.findViewById(android.R.id.text1)).getText().toString());
        // text2 shows the price with a "$" prefix, while the "precio" extra below has none.
        assertEquals("$12000", ((TextView) first.findViewById(android.R.id.text2)).getText().toString());

        list.performItemClick(first, 0, 0);
        Intent product = shadowOf(menu).getNextStartedActivity();
        assertEquals(Adicionales.class.getName(), product.getComponent().getClassName());
        assertEquals("Hamburguesa doble", product.getStringExtra("menu_sin_cambio"));
        // "menu" holds the name with its space encoded as %20, while "menu_sin_cambio" keeps it as
        // shown.
        assertEquals("Hamburguesa%20doble", product.getStringExtra("menu"));
        assertEquals("1", product.getStringExtra("restaurant_id"));
        // The restaurant id is sent twice, as "restaurant_id" and "rest", and the name goes as
        // "restaurant".
        assertEquals("1", product.getStringExtra("rest"));
        assertEquals("La Parrilla", product.getStringExtra("restaurant"));
        assertEquals("2000", product.getStringExtra("delivery"));
        assertEquals("12000", product.getStringExtra("precio"));

        // The cart intent passes the cost as "delivery", not as "deliveryCost".
        menu.findViewById(R.id.carrito).performClick();
        Intent cart = shadowOf(menu).getNextStartedActivity();
        assertEquals(CompraActivity.class.getName(), cart.getComponent().getClassName());
        assertEquals("1", cart.getStringExtra("restaurant"));
        assertEquals("La Parrilla", cart.getStringExtra("nombre"));
        assertEquals("2000", cart.getStringExtra("delivery"));
        assertEquals("Medellín", cart.getStringExtra("ciudad"));
    }
}
