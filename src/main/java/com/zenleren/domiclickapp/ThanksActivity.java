/*
 * Shows a fixed thank-you screen titled "Gracias"; it reads no extras and holds no state.
 */
package com.zenleren.domiclickapp;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.elravex.domiclickapp.R;

/* Agradece al cliente una vez enviado el pedido. */
public class ThanksActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thanks);
        setTitle("Gracias");
    }
}
