/*
 * Shows a form screen whose enviar action displays an "order sent" toast, opens MainActivity and
 * finishes itself. No data is read, sent or stored here.
 */
package com.zenleren.domiclickapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Toast;

import com.elravex.domiclickapp.R;

public class FakeDatos extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fake_datos);
	}
	
	public void enviar(View v) {
		Intent intent = new Intent(FakeDatos.this, MainActivity.class);
		String text = "PEDIDO ENVIADO";
		int duration = Toast.LENGTH_SHORT;

		// Uses the application context, so the toast outlives this activity's finish call just
		// below.
		Toast toast = Toast.makeText(getApplicationContext(), text, duration);
		toast.show();
		
		startActivity(intent);
		finish();
	}
	
}
