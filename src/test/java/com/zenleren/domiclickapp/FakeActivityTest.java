/*
 * Starts FakeActivity with a product, a "$5000" price and a quantity of 3, and checks the name,
 * quantity and total it shows. It then follows the button to FakeDatos, whose button shows a toast
 * and goes back to MainActivity.
 */
package com.zenleren.domiclickapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elravex.domiclickapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/* Job 7: the demo order, FakeActivity then FakeDatos. */
@RunWith(HttpClientRunner.class)
public class FakeActivityTest {

    @Test
    public void demoOrderTotalsConfirmsAndSends() {
        Intent intent = new Intent().putExtra("titulo", "Hamburguesa").putExtra("precio", "$5000")
                .putExtra("cantidad", "3").putExtra("especial", "Sin cebolla");
        FakeActivity fake = Robolectric.buildActivity(FakeActivity.class, intent).setup().get();

        assertEquals("Hamburguesa", ((TextView) fake.findViewById(R.id.productName)).getText().toString());
        assertEquals("Cantidad:3", ((TextView) fake.findViewById(R.id.totalInvoice)).getText().toString());
        // The delivery cost is read from the screen, not fixed here. For example, "$2000" makes
        // the total 5000 × 3 + 2000 = 17000, so "Total:17000" is expected.
        String domicilio = ((TextView) fake.findViewById(R.id.textView6)).getText().toString();
        int total = 5000 * 3 + Integer.parseInt(domicilio.replace("$", ""));
        assertEquals("Total:" + total, ((TextView) fake.findViewById(R.id.textView7)).getText().toString());

        // Both screens' buttons have no id used here, so each is reached through productName's
        // layout.
        button(fake.findViewById(R.id.productName)).performClick();
        Intent next = shadowOf(fake).getNextStartedActivity();
        assertEquals(FakeDatos.class.getName(), next.getComponent().getClassName());

        FakeDatos datos = Robolectric.buildActivity(FakeDatos.class, next).setup().get();
        button(datos.findViewById(R.id.productName)).performClick();
        assertEquals("PEDIDO ENVIADO", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(),
                shadowOf(datos).getNextStartedActivity().getComponent().getClassName());
    }

    /** The layout's one button, last beside the texts. */
    private static android.view.View button(android.view.View sibling) {
        // Depends on the button being the last child of productName's parent. If a view were added
        // after it, another view would be clicked.
        ViewGroup layout = (ViewGroup) sibling.getParent();
        return layout.getChildAt(layout.getChildCount() - 1);
    }
}
