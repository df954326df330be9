/*
 * Shows one product summary from intent extras (title, price, quantity, special notes) and
 * computes the total as price times quantity plus the delivery charge. The delivery charge comes
 * from the layout text. confirmar opens FakeDatos and closes this screen.
 */
package com.zenleren.domiclickapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.TextView;

import com.elravex.domiclickapp.R;

public class FakeActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fake);
		String titulo = null, precio = null, cantidad = "", especial = "";
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();

		if (bundle != null) {
			titulo = bundle.getString("titulo");
			precio = bundle.getString("precio");
			cantidad = bundle.getString("cantidad");
			especial = bundle.getString("especial");
			// Echoes the received extras to standard output.
			System.out.println(titulo);
			System.out.println(precio);
			System.out.println(cantidad);
			System.out.println(especial);
		}

		TextView tituloText = (TextView) findViewById(R.id.productName);
		TextView precioText = (TextView) findViewById(R.id.pd);
		TextView cantidadText = (TextView) findViewById(R.id.totalInvoice);
		TextView especialText = (TextView) findViewById(R.id.delivery);
		// The delivery value is read from the text preset in the layout, not from the extras.
		TextView domicilio = (TextView)findViewById(R.id.textView6);
		TextView total = (TextView)findViewById(R.id.textView7);

		tituloText.setText(titulo);
		precioText.setText(precio);
		cantidadText.setText("Cantidad:" + cantidad);
		especialText.setText(especial);
		
		// "$" is removed so the numbers parse: price "$15000", quantity "2" and delivery "$3000"
		// give 15000*2+3000 = 33000. Any other non-digit, such as a thousands separator, throws
		// NumberFormatException.
		String precio_sin = precio.replace("$", "");
		String domi = domicilio.getText().toString().replace("$", "");
		int precio_entero = Integer.parseInt(precio_sin);
		int cantidad_entera = Integer.parseInt(cantidad);
		int domi_entero = Integer.parseInt(domi);
		int Total_entero = (precio_entero*cantidad_entera)+ domi_entero;	
		String total_string = Integer.toString(Total_entero);
		total.setText("Total:"+total_string);
		
		
	}

	public void confirmar(View v) {
		
		Intent intent = new Intent(FakeActivity.this, FakeDatos.class);
		startActivity(intent);
		// Finishing removes this screen, so Back does not return to it.
		finish();
	}
}
