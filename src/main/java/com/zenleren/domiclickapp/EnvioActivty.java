/*
 * Collects delivery details for the order held in the local SQLite invoice table and emails an
 * HTML order summary through an HTTP form post. onCreate loads every invoice row into items, takes
 * the restaurant and delivery cost from the first row, and prefills the form from client_data row
 * id 1. The button handler checks the email and the required fields, builds the message and posts
 * it on a background thread. The result is handled back on the UI thread: on HTTP 200,
 * clientDataRegister saves the form and ThanksActivity starts; on any other outcome an error
 * dialog appears. Each path pairs the progress dialog and button state.
 */
package com.zenleren.domiclickapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.elravex.domiclickapp.R;
import com.zenleren.model.ClientData;
import com.zenleren.model.Invoice;
import com.zenleren.util.DomicilkSQLiteHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class EnvioActivty extends ActionBarActivity {
	private ProgressDialog pDialog;
	EditText deliverName, deliverEmail, deliverPhone, deliverCellphone, deliverAddress, deliverNeighbor, deliverApartment, deliverChange, deliverSpecials;
	/**
	 * Delivery charge from the first invoice row; it is truncated to a whole number when added to
	 * the total.
	 */
	Float deliveryCost;
	SQLiteDatabase db;
	List<Invoice> items;
	ClientData cliente;
	String ciudad, restaurante;
	/**
	 * True only when getClientData found row id 1; clientDataRegister uses it to choose between
	 * update and insert.
	 */
	boolean clientExists;
	
	private static final String EMAIL_PATTERN = 
			"^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$"; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.envio_activity);
		setTitle("Datos envío");
		// The launching intent is expected to carry a "ciudad" extra; the city is printed in the
		// order message and stored with the client data.
		ciudad = getIntent().getExtras().getString("ciudad");
		pDialog = new ProgressDialog(this);
        pDialog.setMessage("Cargando...");
        // Not cancelable, so the user cannot dismiss it while a send runs; only hidepDialog closes
        // it.
        pDialog.setCancelable(false);
        DomicilkSQLiteHelper bdHelper =   new DomicilkSQLiteHelper(this, "BDZenleren", null, 1);
        // Kept for the life of the screen: it serves the reads here and the writes in
        // clientDataRegister.
        db = bdHelper.getReadableDatabase();    
        items = new ArrayList<Invoice>();
        // Must run before the next two lines, which read the first row, so the invoice table needs
        // at least one row.
        getInvoiceItems();
        restaurante = items.get(0).getRestaurante();
        deliveryCost = items.get(0).getDelivery();
        deliverName = (EditText) findViewById(R.id.deliverName);
        deliverEmail = (EditText) findViewById(R.id.deliverEmail);
        deliverCellphone = (EditText) findViewById(R.id.deliverCellphone);
        deliverPhone = (EditText) findViewById(R.id.deliverPhone);
        deliverAddress = (EditText) findViewById(R.id.deliverAddress);
        deliverNeighbor = (EditText) findViewById(R.id.deliverNeighbor);
        deliverApartment = (EditText) findViewById(R.id.deliverApartment);
        deliverChange = (EditText) findViewById(R.id.deliverChange);
        deliverSpecials = (EditText) findViewById(R.id.deliverSpecials);
        final Button btnDeliver = (Button) findViewById(R.id.btnDeliver);
        cliente = getClientData();
        // Null when there is no row id 1; the fields then stay empty and clientExists stays false.
        if(cliente != null){
        	deliverName.setText(cliente.getNombre());
        	deliverEmail.setText(cliente.getEmail());
        	deliverCellphone.setText(cliente.getTelefono());
        	deliverPhone.setText(cliente.getTelefonoFijo());
        	deliverAddress.setText(cliente.getDireccion());
        	deliverNeighbor.setText(cliente.getBarrio());
        	deliverApartment.setText(cliente.getNoApartamento());
        	clientExists = true;					
        }		         

        btnDeliver.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showpDialog();
				// Disabled to block a second submit while one is in progress; every branch below
				// enables it again.
				btnDeliver.setEnabled(false);
				 Pattern pattern = Pattern.compile(EMAIL_PATTERN);
				 // Strips all whitespace and writes the result back, so the match, the message,
				 // the recipient list and the saved row all use the cleaned value.
				 deliverEmail.setText(deliverEmail.getText().toString().replaceAll("\\s+", ""));
				 Matcher matcher = pattern.matcher(deliverEmail.getText().toString());
				 if(!matcher.matches()){
						btnDeliver.setEnabled(true);
					    hidepDialog();
				    	showErrorDialog("Email no válido", "Por favor ingresa un email válido, ej:micorreo@hotmail.com");
				 }else{
				// Name, email, cellphone, address and neighborhood are required; landline,
				// apartment, change and special instructions are optional and appear in the
				// message only when filled.
				if (!deliverName.getText().toString().isEmpty() && !deliverEmail.getText().toString().isEmpty()
						&& !deliverCellphone.getText().toString().isEmpty() && !deliverAddress.getText().toString().isEmpty() &&
						!deliverNeighbor.getText().toString().isEmpty()) {
						// HTML built with <br/> and <b>; the field text goes in exactly as typed.
						String msg ="Detalles de tu orden"+
							 	   "<br/><b>Cliente: </b>"+deliverName.getText().toString()+"<br/>"
									+ "<b>Teléfono: </b>" +
									deliverCellphone.getText().toString() + "<br/>";
								if(!deliverPhone.getText().toString().isEmpty()){
								msg = msg + "<b>Teléfono fijo: </b>" +  deliverPhone.getText().toString() + "<br/>";	
								}
								msg = msg + "<b>Barrio: </b>"+deliverNeighbor.getText().toString()+"<br/>"+
									"<b>Dirección: </b>"+deliverAddress.getText().toString()+"<br/>";
								if(!deliverApartment.getText().toString().isEmpty()){
								msg = msg +"<b>Apartamento: </b>"+deliverApartment.getText().toString()+"<br/>";
								}
								msg = msg + "<b>Ciudad: </b>"+ciudad+"<br/>"+"<b>Restaurante: </b>"+restaurante+"<br/>";
							
							// Truncated to whole units at each step: subtotals 12000.5 and 8000
							// give 12000, then 20000.
							int valorTotal = 0;
							for (Invoice inv : items) {
								msg = msg + "<b>Producto:</b>"+inv.getNombreProducto()+"<br/>";
								msg = msg + (!inv.getAdditionals().isEmpty() ? ("<b>Items:</b>"+inv.getAdditionals()+"<br/>"):"");
								msg = msg + (!inv.getObs().isEmpty() ? ("<b>PD:</b>"+ inv.getObs()+ "<br/>") : "");
								msg = msg + "<b>Cantidad:</b>"+inv.getAmount()+"<br/>"+
										"<b>Valor:</b>$"+inv.getSubtotal()+"<br/><br/>";
								valorTotal = (int) (valorTotal+inv.getSubtotal());
							}
							int domicilio = 0;
							// The float cost is truncated too: 3500.9 becomes 3500, and with the
							// 20000 above the total is 23500.
							domicilio = (int) (domicilio + deliveryCost);
							valorTotal = valorTotal + domicilio;
							msg = msg + "<b>Domicilio:$"+domicilio+"</b>"+"<br/>";
							msg = msg + "<b>Total:$"+valorTotal+"</b>"+"<br/>";
							msg = msg + (!deliverChange.getText().toString().isEmpty() ? ("<b>Cambio de: </b>"+deliverChange.getText().toString()+"<br/>"):"");
							msg = msg + (!deliverSpecials.getText().toString().isEmpty() ? ("<b>Indicaciones especiales: </b>"+deliverSpecials.getText().toString()):"");
								// Set the HTTP parameters
								String url_email = "https://mail-relay.example/send/email.php";
								DefaultHttpClient httpClient = new DefaultHttpClient();
			
								HttpPost httpPost = new HttpPost(
										url_email);
								List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
								// One comma-separated recipient list: the customer's email
								// followed by two fixed shop addresses.
								nameValuePairs.add(new BasicNameValuePair("email",
										deliverEmail.getText().toString() + ",orders@shop-owner.example,support@shop-owner.example"));
								nameValuePairs.add(new BasicNameValuePair("message", msg));
								// Lifts every StrictMode restriction on the current thread; the
								// request itself runs on the thread started below.
								StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
								StrictMode.setThreadPolicy(policy);
								// Execute HTTP Post Request off the UI thread, and show its answer on it
								new Thread(new Runnable() {
								public void run() {
								try {
									// Built inside the try because the entity constructor can
									// throw an encoding exception, which the catch below handles.
									httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			
									HttpResponse response = httpClient.execute(httpPost);
									int status = response.getStatusLine().getStatusCode();
									// Views, dialogs and activity starts must happen on the UI
									// thread, so the outcome is posted back there.
									runOnUiThread(new Runnable() {
									public void run() {
									// Only status 200 counts as success; any other code, including
									// other 2xx, is shown in the error. The client row is saved
									// only after a successful send.
									if (status == HttpStatus.SC_OK) {
										clientDataRegister();
										hidepDialog();
										btnDeliver.setEnabled(true);
										Intent intent = new Intent(EnvioActivty.this,
												ThanksActivity.class);
										startActivity(intent);
			
									} else {
										hidepDialog();
										showErrorDialog("Fallo envio", "Fallo el envío del mensaje, error " + status);
										btnDeliver.setEnabled(true);
									}
									}
									});
								} catch (Exception e) {
									// Network or encoding failures end here; the UI is restored on
									// the UI thread and the error is logged.
									runOnUiThread(new Runnable() {
									public void run() {
									hidepDialog();
									showErrorDialog("Fallo envio", "Fallo el envío del mensaje");
									btnDeliver.setEnabled(true);
									}
									});
									e.printStackTrace();
									Log.d("Error envio", e.toString());
								}				
								}
								}).start();
						} else {
							hidepDialog();
							btnDeliver.setEnabled(true);
							showErrorDialog("Datos incompletos", "Por favor ingresa todos los campos obligatorios (*) del formulario");
					    }
				}
				
			}
		
		});
		
	}
	/**
	 * The isShowing check makes repeated calls harmless.
	 */
	private void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }
	/**
	 * Safe to call on every exit path even if the dialog was never shown.
	 */
	private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.envio_activty, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		// The settings item is consumed without any action.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	/**
	 * Reads columns by position: 0–3 as strings, 4 parsed as int, 5 and 6 parsed as float, in
	 * Invoice constructor order. Text that is not numeric throws NumberFormatException. Rows are
	 * appended to items without clearing it, so a second call duplicates them.
	 */
	public void getInvoiceItems() {
		Cursor c = db.rawQuery("Select * from invoice", null);
		if (c.moveToFirst()) {
			do {
				Invoice inv = new Invoice(c.getString(0),
						c.getString(1), c.getString(2), c.getString(3), Integer.parseInt(c.getString(4)), 
						Float.parseFloat(c.getString(5)), Float.parseFloat(c.getString(6)));
				items.add(inv);
			} while (c.moveToNext());
		}
		c.close();
	}
	public ClientData getClientData(){
		// Only row id 1 is read; if several rows matched, the last one would win.
		Cursor c = db.rawQuery("Select * from client_data where id = 1", null);
		ClientData clie = null;
		if (c.moveToFirst()) {
			do {
				// Column 0 is parsed as int and columns 1–10 are passed as strings in order.
				clie = new ClientData(Integer.parseInt(c.getString(0)), c.getString(1), c.getString(2), c.getString(3), c.getString(4),
								c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getString(9), c.getString(10));
			} while (c.moveToNext());
		}
		c.close();
		return clie;
	}
	
	/**
	 * Stores the city and the form fields that onCreate prefills, under id 1. It updates when the
	 * row was loaded at start and inserts otherwise.
	 */
	public void clientDataRegister(){
		ContentValues newData = new ContentValues();
		newData.put("id", 1);
		newData.put("ciudad", ciudad);
		newData.put("nombre", deliverName.getText().toString());
		newData.put("email", deliverEmail.getText().toString());
		newData.put("telefono", deliverCellphone.getText().toString());
		newData.put("telefono_fijo", deliverPhone.getText().toString());
		newData.put("direccion", deliverAddress.getText().toString());
		newData.put("barrio", deliverNeighbor.getText().toString());
		newData.put("no_apartamento", deliverApartment.getText().toString());
		if (clientExists) {
			db.update("client_data", newData, "id = 1",null);

		} else {
			db.insert("client_data", null, newData);
		}
	}
	/**
	 * The OK button closes the dialog and does nothing else.
	 */
	public void showErrorDialog(String title, String Message) {
		new AlertDialog.Builder(this)
			.setTitle(title)
			.setMessage(Message)
			.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			})
			.setIcon(android.R.drawable.ic_dialog_alert)
			.show();
}
}
