/*
 * Hosts Fragment_Tab_1 in a bare FragmentActivity with a "menu_sin_cambio" argument, and checks
 * that its tab1 text shows that value.
 */
package com.zenleren.domiclickapp;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.elravex.domiclickapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/* Job 8: the product tab shows the product's name. */
@RunWith(HttpClientRunner.class)
public class Fragment_Tab_1Test {

    @Test
    public void showsTheProductName() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment_Tab_1 tab = new Fragment_Tab_1();
        Bundle arguments = new Bundle();
        arguments.putString("menu_sin_cambio", "Hamburguesa doble");
        tab.setArguments(arguments);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commit();
        // commit only schedules the transaction. Running it here creates the fragment's view
        // before getView is read.
        host.getSupportFragmentManager().executePendingTransactions();
        assertEquals("Hamburguesa doble", ((TextView) tab.getView().findViewById(R.id.tab1)).getText().toString());
    }
}
