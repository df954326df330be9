/*
 * Lets the user choose add-ons for one menu product, price the order and save it as a row in the
 * local SQLite "invoice" table. onCreate reads the product and restaurant from the Intent extras
 * and sends three Volley JSON requests. Each response adds up to two buttons per add-on group and
 * fills the option lists those buttons show in multi-choice or single-choice dialogs. Each dialog
 * change collapses the group's choices into one AdicionalesItems in one of six lists.
 * updateTotalValues then recomputes base price plus add-ons times quantity. agregarCarro turns the
 * same lists into a text summary, inserts the row and goes to TercerasActivity.
 */
package com.zenleren.domiclickapp;

import android.app.ActionBar.LayoutParams;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.elravex.domiclickapp.R;
import com.zenleren.model.Product;
import com.zenleren.util.DomicilkSQLiteHelper;
import com.zenleren.widgets.AnimatedExpandableListView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared state links the network callbacks, dialogs and totals. The button ids 0 to 5 pick the
 * dialog kind. The list and list1..list5 locals hold the dialog options. The adicionalesList
 * fields hold the priced selections that both updateTotalValues and agregarCarro read.
 */
public class Adicionales extends ActionBarActivity{

	/**
	 * Tag used by the Log.d and VolleyLog.d calls in the three response and error listeners.
	 */
	private static String TAG = Adicionales.class.getSimpleName();
	private ListView lvMain, lvMain2, lvMain3, lvMain4, lvMain5, lvMain6;
	private AnimatedExpandableListView listView, listView2;
	private AdicionalesAdapter boxAdapter;
	private AdicionalesAdapter2 boxAdapter2;
	private Adaptador_Header_Adicionales boxAdapter3;
	private Adaptador_Header_Adicionales_Dos boxAdapter4;
	private Adaptador_Header_Adicionales_Tres boxAdapter5;
	private Adaptador_Header_Adicionales_Cuatro boxAdapter6;
	private Adaptador_Header_Adicionales_Cinco boxAdapter7;
	private Adaptador_Header_Adicionales_Seis boxAdapter8;
	private LayoutInflater layoutInflater;
	/**
	 * Snapshots of the onCreate option lists, taken when a group button is clicked. Row positions
	 * in each dialog match indexes in these arrays.
	 */
	CharSequence[] adi_array;
	CharSequence[] adi_array1;
	CharSequence[] adi_array2;
	CharSequence[] adi_array3;
	CharSequence[] adi_array4;
	CharSequence[] adi_array5;
	/**
	 * Multi-choice selections for the groups with button ids 0, 2 and 4. Entries are the same
	 * String objects as in the matching adi_array, so add, remove and contains match by equals.
	 */
	protected ArrayList<CharSequence> selectedAdicionales = new ArrayList<CharSequence>();
	protected ArrayList<CharSequence> selectedAdicionales2 = new ArrayList<CharSequence>();
	protected ArrayList<CharSequence> selectedAdicionales4 = new ArrayList<CharSequence>();
	/**
	 * Single-choice picks for the groups with button ids 1, 3 and 5. They are null until the user
	 * taps a row in the matching dialog.
	 */
	protected String selectedAdicionales1, selectedAdicionales3, selectedAdicionales5; 
	/**
	 * result_adi is rewritten by each suma call. onChangeSelectedAdicionales declares its own
	 * local named result_precio1, so this field is not updated there.
	 */
	int result_adi = 0, result_precio1 = 0;
	TextView precio_total;
	private ProgressDialog pDialog;
	/**
	 * Group buttons created at runtime in the response listeners. Each gets a fixed id from 0 to 5
	 * that its own click listener checks in a switch.
	 */
	Button adi, adiunico, adidos, adiunicodos, aditres, adiunicotres, pedir;
	/**
	 * One priced selection per group after a dialog change, because each handler clears before it
	 * adds. Mapping: adicionalesList gets the id 1 group, and lists 2 to 6 get ids 0, 2, 3, 4 and
	 * 5 in that order.
	 */
	List<AdicionalesItems> adicionalesList = new ArrayList<AdicionalesItems>();
	List<AdicionalesItems> adicionalesList2 = new ArrayList<AdicionalesItems>();
	List<AdicionalesItems> adicionalesList3 = new ArrayList<AdicionalesItems>();
	List<AdicionalesItems> adicionalesList4 = new ArrayList<AdicionalesItems>();
	List<AdicionalesItems> adicionalesList5 = new ArrayList<AdicionalesItems>();
	List<AdicionalesItems> adicionalesList6 = new ArrayList<AdicionalesItems>();
	/**
	 * Created only when the Intent has extras. updateTotalValues and agregarCarro both call its
	 * getters.
	 */
	Product actualProduct;
	EditText pd;
	String id_rest;
	Spinner sp;
	String restaurante, domicilo, entrega, precio, rest;
	/**
	 * Quantity-adjusted total from the last updateTotalValues run. It stays null until that method
	 * runs, and agregarCarro stores it as the row's subtotal.
	 */
	Integer totalInvoice;
	/**
	 * Delivery cost parsed from the "delivery" extra. domicilo is a separate String that holds the
	 * "domicilio" extra and is passed through unchanged.
	 */
	float domicilio;
	String menu_sin_cambio;
	String ciudad, sector;
	Bitmap bitmap;
	SQLiteDatabase db;
	NumberFormat format;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adicionales);
		setTitle("Adicionales");
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		//Instacia hacia la db
		DomicilkSQLiteHelper bdHelper = new DomicilkSQLiteHelper(this, "BDZenleren", null, 1);
		db =  bdHelper.getWritableDatabase(); 
		final TextView myTitleText = (TextView) findViewById(R.id.myTitle);
		final TextView myPrice = (TextView) findViewById(R.id.precio_base);
		pd = (EditText) findViewById(R.id.especial_text);
		Bundle bundle;
		// menu and id_rest stay null if there are no extras, and they still go into the request
		// URLs.
		String menu = null;
		id_rest = null;
		//Obtener datos
		restaurante = "";
		domicilio = 0;
		entrega = "";
		precio = "";
		menu_sin_cambio = "";
		Intent intent = getIntent();
		bundle = intent.getExtras();
		if(bundle !=null){
			menu_sin_cambio = bundle.getString("menu_sin_cambio");
			menu = bundle.getString("menu");
			id_rest = bundle.getString("restaurant_id");
			restaurante = bundle.getString("restaurant");
			// The caller must supply a "delivery" extra. An empty string leaves domicilio at 0,
			// while "2500" gives 2500.0.
			if (!bundle.getString("delivery").isEmpty()){
				domicilio = Float.parseFloat(bundle.getString("delivery"));
			}
			domicilo = bundle.getString("domicilio");
			entrega = bundle.getString("entrega");
			rest = bundle.getString("rest");
			precio = bundle.getString("precio");
			ciudad = bundle.getString("ciudad");
			sector = bundle.getString("sector");
			bitmap = intent.getParcelableExtra("Bitmap"); 
			// precio must be numeric text. For example, "12000" gives a base price of 12000.0 used
			// by updateTotalValues.
			actualProduct = new Product(menu_sin_cambio, Float.parseFloat(precio));
		}
		if (myTitleText != null) {
			myTitleText.setText(menu_sin_cambio);
			// Written with a leading "$". suma_total later reads this view back and strips the "$"
			// to recover the base price.
			myPrice.setText("$"+precio);
		}
		precio_total = (TextView)findViewById(R.id.precio_total);
		// Starts as the raw price without "$". updateTotalValues later writes it with a "$"
		// prefix.
		precio_total.setText(precio);
		// Option strings for the six groups, each in the form "nombre + $precio". They are final
		// so the button listeners can capture them, filled in the response listeners and copied
		// into the adi_array fields on click.
		final List<Object> list = new ArrayList<Object>();
		final List<Object> list1 = new ArrayList<Object>();
		final List<Object> list2 = new ArrayList<Object>();
		final List<Object> list3 = new ArrayList<Object>();
		final List<Object> list4 = new ArrayList<Object>();
		final List<Object> list5 = new ArrayList<Object>();
		sp = (Spinner) findViewById(R.id.spinner_cantidad);
		pedir = (Button) findViewById(R.id.agregar);
		// The add button saves the current selection through agregarCarro.
		pedir.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				agregarCarro();
			}
		});
		// Changing the quantity recomputes the total, because updateTotalValues multiplies by the
		// selected quantity.
		sp.setOnItemSelectedListener(new OnItemSelectedListener() {
		        @Override
		        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		        	updateTotalValues();
		        }

		        @Override
		        public void onNothingSelected(AdapterView<?> parent) {
		            // Do nothing
		        }
		 } );
		// While the special-request note has focus, the window resizes for the keyboard. When
		// focus leaves, the keyboard is asked to hide.
		pd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    Adicionales.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                } else {
                    Adicionales.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                }
            }
        });
		// Quantity choices come from R.array.cantidad_array. updateTotalValues and agregarCarro
		// parse the selected entry with Integer.parseInt, so each entry must be integer text.
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this, R.array.cantidad_array, android.R.layout.simple_spinner_item);
		// Specify the layout to use when the list of choices appears
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Apply the adapter to the spinner
		sp.setAdapter(adapter);
		sp.setGravity(Gravity.CENTER);
		// Locks the screen to portrait.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// One non-cancelable dialog is shared by all three requests. Every response and error
		// listener calls hidepDialog, so it closes at the first one that finishes, even if other
		// requests are still pending.
		pDialog = new ProgressDialog(this);
		pDialog.setMessage("Cargando...");
		pDialog.setCancelable(false);
		// The three endpoints differ only in their path segment. Each carries the restaurant id
		// and menu value from the extras as query parameters.
		final String urlAdicionales = "http://www.delivery-app.example/api-para-android/adicionales/?restaurant="+id_rest+"&menuesp="+menu+"&format=json";
		final String urlAdicionales1 = "http://www.delivery-app.example/api-para-android/adicionalesdos/?restaurant="+id_rest+"&menuesp="+menu+"&format=json";
		final String urlAdicionales2 = "http://www.delivery-app.example/api-para-android/adicionalestres/?restaurant="+id_rest+"&menuesp="+menu+"&format=json";
		// Shown before the requests are queued, so it covers the wait for the first reply.
		showpDialog();
		// The first request covers the "adi" multi-choice group (button id 0) and the "adiunico"
		// single-choice group (button id 1).
		JsonArrayRequest restReq = new JsonArrayRequest(urlAdicionales,
				new Response.Listener<JSONArray>() {
					@Override
					public void onResponse(JSONArray response) {
						Log.d(TAG, response.toString());
						hidepDialog();
						JSONObject explrObject = null;
						JSONObject obj = null;
						JSONArray array = null;
						JSONArray array2 = null;
						// Every element feeds the option lists, but only elements 0 and 1 can
						// create buttons. In a three-element reply, the third element's items go
						// into list and list1 but add no button.
						for (int i = 0; i < response.length(); i++) {
							try {
								obj = response.getJSONObject(i);
								if(i == 0 || i == 1){
									if (obj.has("adi")){
										array = obj.getJSONArray("adi");
										// An empty "adi" array creates no button for that element.
										if (array.length() != 0){
											final String titulo = obj.getString("titulo");
											adi = new Button(Adicionales.this);
											adi.setText(obj.getString("titulo"));
											// The id must equal the case label checked in this
											// button's click listener.
											adi.setId(0);
											// Buttons are appended to layout_botones in the order
											// the responses are handled.
											final LinearLayout ll = (LinearLayout) findViewById(R.id.layout_botones);
											LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
											lp.setMargins(5, 5, 5, 5);
											adi.setLayoutParams(lp);
											ll.addView(adi,lp);
									    	adi.setOnClickListener(new OnClickListener() {
												
												@Override
												public void onClick(View v) {
													// Copied at click time, so the dialog shows every
													// option gathered so far, including items parsed
													// after this button was made.
													adi_array = list.toArray(new String[list.size()]);
													switch (v.getId()) {
														case 0:
															showSelectAdicionalesDialog(titulo);
															break;
													}
												}
											});
										}
									}
									// Same as above for the single-choice "adiunico" group. It
									// uses id 1, list1 and adi_array1.
									if (obj.has("adiunico")){
										array2 = obj.getJSONArray("adiunico");
										if (array2.length() != 0){
											final String titulo = obj.getString("titulo");
											adiunico = new Button(Adicionales.this);
									    	adiunico.setText(obj.getString("titulo")); 
									    	adiunico.setId(1);
											final LinearLayout ll = (LinearLayout) findViewById(R.id.layout_botones);
											LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
											lp.setMargins(5, 5, 5, 5);
											adiunico.setLayoutParams(lp);
											ll.addView(adiunico,lp);
									    	adiunico.setOnClickListener(new OnClickListener() {
												
												@Override
												public void onClick(View v) {
													adi_array1 = list1.toArray(new String[list1.size()]);
													switch (v.getId()) {
														case 1:
															showSelectAdicionalesDialog_unico(titulo);
															break;
													}
												}
											});
										}
									}
								}
									//Obteniendo los adicionales del menu en las listas list y list1
									try {
										// Builds display strings such as "Queso + $1500". The
										// dialog handlers later split on whitespace and take the
										// last token as the price.
										if (obj.has("adi")){
											JSONArray array_adi = obj.getJSONArray("adi");
										    for (int k = 0; k < array_adi.length(); k++) {
										        explrObject = array_adi.getJSONObject(k);
										        list.add(explrObject.getString("nombre")+" + "+"$"+explrObject.getString("precio"));
										    }
										}
										if (obj.has("adiunico")){
											JSONArray array_adi2 = obj.getJSONArray("adiunico");
										    for (int k = 0; k < array_adi2.length(); k++) {
										        explrObject = array_adi2.getJSONObject(k);
										        list1.add(explrObject.getString("nombre")+" + "+"$"+explrObject.getString("precio"));
										    }
											System.out.println(list1);
										}
									} catch (JSONException e) {
									e.printStackTrace();}
									
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// On failure this group gets no buttons and no options. The only visible
						// effect is that the progress dialog closes.
						VolleyLog.d(TAG, "Error: " + error.getMessage());
						// hide the progress dialog
						hidepDialog();
					}
				});
		// The second request follows the same pattern for "adidos" (multi-choice, id 2, list2) and
		// "adiunicodos" (single-choice, id 3, list3).
		JsonArrayRequest restReq1 = new JsonArrayRequest(urlAdicionales1,
				new Response.Listener<JSONArray>() {
					@Override
					public void onResponse(JSONArray response) {
						Log.d(TAG, response.toString());
						hidepDialog();
						JSONObject explrObject = null;
						JSONObject obj = null;
						JSONArray array = null;
						JSONArray array2 = null;
						for (int i = 0; i < response.length(); i++) {
							try {
								obj = response.getJSONObject(i);
								if(i == 0 || i == 1){
									if (obj.has("adidos")){
										array = obj.getJSONArray("adidos");
										// An empty array only prints a message, so no button is
										// added.
										if (array.length() == 0){
											System.out.println("Entro a borrar  de adidos");
										}else{
											final String titulo = obj.getString("titulo");
											System.out.println("Entro aescribir de adidos");
									    	adidos = new Button(Adicionales.this);
									    	adidos.setText(obj.getString("titulo"));
									    	adidos.setId(2);
											final LinearLayout ll = (LinearLayout) findViewById(R.id.layout_botones);
											LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
											lp.setMargins(5, 5, 5, 5);
											adidos.setLayoutParams(lp);
											ll.addView(adidos,lp);
											adidos.setOnClickListener(new OnClickListener() {
												
												@Override
												public void onClick(View v) {
													adi_array2 = list2.toArray(new String[list2.size()]);
													switch (v.getId()) {
														case 2:
															showSelectAdicionalesDialog_dos(titulo);
															break;
													}
												}
											});
										}
									}
									if (obj.has("adiunicodos")){
										array2 = obj.getJSONArray("adiunicodos");
										if (array2.length() == 0){
											System.out.println("Entro a borrar  de adiunicodos");
										}else{
											final String titulo = obj.getString("titulo");
											System.out.println("Entro a escribir adiunicodos");
											adiunicodos = new Button(Adicionales.this);
									    	adiunicodos.setText(obj.getString("titulo"));
									    	adiunicodos.setId(3);
											final LinearLayout ll = (LinearLayout) findViewById(R.id.layout_botones);
											LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
											lp.setMargins(5, 5, 5, 5);
											adiunicodos.setLayoutParams(lp);
											ll.addView(adiunicodos,lp);
									    	adiunicodos.setOnClickListener(new OnClickListener() {
												
												@Override
												public void onClick(View v) {
													adi_array3 = list3.toArray(new String[list3.size()]);
													switch (v.getId()) {
														case 3:
															showSelectAdicionalesDialog_tres(titulo);
															break;
													}
												}
											});
										}
									}
								}
									//Obteniendo los adicionales del menu en las listas list2 y list3
									try {
										if (obj.has("adidos")){
											JSONArray array_adidos = obj.getJSONArray("adidos");
										    for (int k = 0; k < array_adidos.length(); k++) {
										        explrObject = array_adidos.getJSONObject(k);
										        list2.add(explrObject.getString("nombre")+" + "+"$"+explrObject.getString("precio"));
										    }
										}
										if (obj.has("adiunicodos")){
											JSONArray array_adiunicodos = obj.getJSONArray("adiunicodos");
										    for (int k = 0; k < array_adiunicodos.length(); k++) {
										        explrObject = array_adiunicodos.getJSONObject(k);
										        list3.add(explrObject.getString("nombre")+" + "+"$"+explrObject.getString("precio"));
										    }
										}
									} catch (JSONException e) {
									e.printStackTrace();}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						VolleyLog.d(TAG, "Error: " + error.getMessage());
						// hide the progress dialog
						hidepDialog();
					}
				});
		// The third request follows the same pattern for "aditres" (multi-choice, id 4, list4) and
		// "adiunicotres" (single-choice, id 5, list5).
		JsonArrayRequest restReq2 = new JsonArrayRequest(urlAdicionales2,
				new Response.Listener<JSONArray>() {
					@Override
					public void onResponse(JSONArray response) {
						Log.d(TAG, response.toString());
						hidepDialog();
						JSONObject explrObject = null;
						JSONObject obj = null;
						JSONArray array = null;
						JSONArray array2 = null;
						for (int i = 0; i < response.length(); i++) {
							try {
								obj = response.getJSONObject(i);
								// As with the other two requests, buttons come only from the first
								// two elements, while options come from all of them.
								if(i == 0 || i == 1){
									if (obj.has("aditres")){
										array = obj.getJSONArray("aditres");
										if (array.length() == 0){
											System.out.println("Entro a borrar  de aditres");
										}else{
											final String titulo = obj.getString("titulo");
									    	aditres = new Button(Adicionales.this);
									    	aditres.setText(obj.getString("titulo"));
									    	aditres.setId(4);
											final LinearLayout ll = (LinearLayout) findViewById(R.id.layout_botones);
											LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
											lp.setMargins(5, 5, 5, 5);
											aditres.setLayoutParams(lp);
											ll.addView(aditres,lp);
											aditres.setOnClickListener(new OnClickListener() {
												
												@Override
												public void onClick(View v) {
													adi_array4 = list4.toArray(new String[list4.size()]);
													switch (v.getId()) {
														case 4:
															showSelectAdicionalesDialog_cuatro(titulo);
															break;
													}
												}
											});
										}
									}
									if (obj.has("adiunicotres")){
										array2 = obj.getJSONArray("adiunicotres");
										if (array2.length() == 0){
											System.out.println("Entro a borrar  de adiunicottres");
										}else{
											final String titulo = obj.getString("titulo");
											System.out.println("Entro a escribir  de adiunicottres");
									    	adiunicotres = new Button(Adicionales.this);
									    	adiunicotres.setText(obj.getString("titulo"));
									    	adiunicotres.setId(5);
											final LinearLayout ll = (LinearLayout) findViewById(R.id.layout_botones);
											LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
											lp.setMargins(5, 5, 5, 5);
											adiunicotres.setLayoutParams(lp);
											ll.addView(adiunicotres,lp);
									    	adiunicotres.setOnClickListener(new OnClickListener() {
												
												@Override
												public void onClick(View v) {
													adi_array5 = list5.toArray(new String[list5.size()]);
													switch (v.getId()) {
														case 5:
															showSelectAdicionalesDialog_cinco(titulo);
															break;
													}
												}
											});
										}
									}
								}
									//Obteniendo los adicionales del menu en las listas list4 y list5
									try {
										if (obj.has("aditres")){
											JSONArray array_aditres = obj.getJSONArray("aditres");
										    for (int k = 0; k < array_aditres.length(); k++) {
										        explrObject = array_aditres.getJSONObject(k);
										        list4.add(explrObject.getString("nombre")+" + "+"$"+explrObject.getString("precio"));
										    }
										}
										if (obj.has("adiunicotres")){
											JSONArray array_adiunicotres = obj.getJSONArray("adiunicotres");
										    for (int k = 0; k < array_adiunicotres.length(); k++) {
										        explrObject = array_adiunicotres.getJSONObject(k);
										        list5.add(explrObject.getString("nombre")+" + "+"$"+explrObject.getString("precio"));
										    }
											System.out.println(list5);
										}
									} catch (JSONException e) {
									e.printStackTrace();
									}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				}}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						VolleyLog.d(TAG, "Error: " + error.getMessage());
						// hide the progress dialog
						hidepDialog();
					}
				});
		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(restReq);
		AppController.getInstance().addToRequestQueue(restReq1);
		AppController.getInstance().addToRequestQueue(restReq2);
	}
	
	/**
	 * Builds a text summary of every group selection, inserts one "invoice" row, and on OK opens
	 * TercerasActivity.
	 */
	public void agregarCarro(){
		String adicionales = "";
		// Defaults to a quantity of 1 when the spinner has no selection.
		int amount = 1;
		if (sp.getSelectedItem() != null){
			amount = Integer.parseInt(sp.getSelectedItem().toString());
		}
		// Reset for each group, so only that group's first item is prefixed with its title.
		int i=0;
		if (!adicionalesList.isEmpty()){
			i=0;
			for (AdicionalesItems ai : adicionalesList){
				String realName = ai.getNombre();
				// Keeps the text before the first "+". For example, "Queso + $1500" becomes "Queso
				// _ $1500", then splits to "Queso " with its trailing space. Multi-choice names
				// such as "Queso ,Tocino ," have no "+" and stay whole.
				if (ai.getNombre().contains("+")){
					String[] parts = ai.getNombre().replace("+", "_").split("_");
					realName = parts[0];
				}
				// For one item the group adds "Title: name, ", so a single-choice pick gives
				// "Salsa: Queso , ".
				if (i>0)
					adicionales+= realName +", ";
				else
					adicionales+= ai.getTitulo()+": "+realName+", ";
				i++;
			}
		}
		// The remaining five groups repeat the same formatting, in list order 2 to 6.
		if (!adicionalesList2.isEmpty()){
			i=0;
			for (AdicionalesItems ai : adicionalesList2){
				String realName = ai.getNombre();
				if (ai.getNombre().contains("+")){
					String[] parts = ai.getNombre().replace("+", "_").split("_");
					realName = parts[0];
				}
				if (i>0)
					adicionales+= realName +", ";
				else
					adicionales+= ai.getTitulo()+": "+realName+", ";
				i++;
			}
		}
		if (!adicionalesList3.isEmpty()){
			i=0;
			for (AdicionalesItems ai : adicionalesList3){
				String realName = ai.getNombre();
				if (ai.getNombre().contains("+")){
					String[] parts = ai.getNombre().replace("+", "_").split("_");
					realName = parts[0];
				}
				if (i>0)
					adicionales+= realName +", ";
				else
					adicionales+= ai.getTitulo()+": "+realName+", ";
				i++;
			}
		}
		if (!adicionalesList4.isEmpty()){
			i=0;
			for (AdicionalesItems ai : adicionalesList4){
				String realName = ai.getNombre();
				if (ai.getNombre().contains("+")){
					String[] parts = ai.getNombre().replace("+", "_").split("_");
					realName = parts[0];
				}
				if (i>0)
					adicionales+= realName +", ";
				else
					adicionales+= ai.getTitulo()+": "+realName+", ";
				i++;
			}
		}
		if (!adicionalesList5.isEmpty()){
			i=0;
			for (AdicionalesItems ai : adicionalesList5){
				String realName = ai.getNombre();
				if (ai.getNombre().contains("+")){
					String[] parts = ai.getNombre().replace("+", "_").split("_");
					realName = parts[0];
				}
				if (i>0)
					adicionales+= realName +", ";
				else
					adicionales+= ai.getTitulo()+": "+realName+", ";
				i++;
			}
		}
		if (!adicionalesList6.isEmpty()){
			i=0;
			for (AdicionalesItems ai : adicionalesList6){
				String realName = ai.getNombre();
				if (ai.getNombre().contains("+")){
					String[] parts = ai.getNombre().replace("+", "_").split("_");
					realName = parts[0];
				}
				if (i>0)
					adicionales+= realName +", ";
				else
					adicionales+= ai.getTitulo()+": "+realName+", ";
				i++;
			}
		}
		// The row stores the summary, the note text, the quantity and the quantity-adjusted total.
		// The subtotal is SQL NULL if updateTotalValues never ran.
		ContentValues newData = new ContentValues();
		newData.put("restaurant", restaurante);
		newData.put("product_name", actualProduct.getNombre());
		newData.put("aditionals", adicionales);
		newData.put("obs", pd.getText().toString());
		newData.put("amount", amount);
		newData.put("subtotal", totalInvoice);
		newData.put("delivery", domicilio);
		db.insert("invoice", null, newData);
		// The confirmation dialog's OK button passes the restaurant extras received in onCreate
		// back to TercerasActivity, the same set the home button sends.
		new AlertDialog.Builder(this)
	    .setTitle("Producto agregado")
	    .setMessage("El producto fue agregado correctamente al pedido")
	    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) { 
	        	Intent intent = new Intent(Adicionales.this, TercerasActivity.class);
	    		intent.putExtra("restaurant", rest);
	    		intent.putExtra("nombre", restaurante);
		    	intent.putExtra("domicilio", domicilo);
		    	intent.putExtra("entrega", entrega);
		    	intent.putExtra("deliveryCost", String.valueOf(domicilio));
		    	intent.putExtra("ciudad", ciudad);
		    	intent.putExtra("sector", sector);
		    	intent.putExtra("Bitmap", bitmap); 
	    		startActivity(intent);
	        }
	     })
	    .setIcon(android.R.drawable.ic_dialog_info)
	    .show();
	}
	/**
	 * Guarded so the three listeners and this call can be made in any order without showing the
	 * dialog twice.
	 */
	private void showpDialog() {
		if (!pDialog.isShowing())
			pDialog.show();
	}

	/**
	 * Only the first call closes the dialog. Later calls from the other listeners do nothing.
	 */
	private void hidepDialog() {
		if (pDialog.isShowing())
			pDialog.dismiss();
	}
	
	/**
	 * Recomputes the whole id 0 group from selectedAdicionales on every tick. For ["Queso +
	 * $1500", "Tocino + $2000.5"], the name part is "Queso ,Tocino ,". The price is 1500 from
	 * parseInt plus Math.round(2000.5f) = 2001, for a total of 3501.
	 */
	protected void onChangeSelectedAdicionales(String titulo) {
	    final StringBuilder stringBuilder = new StringBuilder();
	    int result_precio1 = 0;
	    for (CharSequence adicional : selectedAdicionales) {
	    	String result[] = adicional.toString().split("\\s");
	        // Keeps the text before "+" and removes "(" characters, then adds a comma separator.
	        stringBuilder.append(adicional.toString().split("\\+")[0].replace("(", "")+",");
	        try{
	        	// Integer prices parse directly. Decimal ones throw NumberFormatException and are
	        	// rounded through Float instead.
	        	result_precio1 += Integer.parseInt(result[result.length -1 ].replace("$",""));
	        	System.out.println(result_precio1);
	        }catch (NumberFormatException numberFormatException){
	        	result_precio1 += Math.round(Float.parseFloat(result[result.length -1 ].replace("$","")));
	        	System.out.println(result_precio1);
	        }
	    }
	    // Clear then add, so the group is always one summarizing item. With nothing selected, it
	    // becomes an empty name with price "0".
	    adicionalesList2.clear();
	    adicionalesList2.add(new AdicionalesItems(titulo, stringBuilder.toString(), String.valueOf(result_precio1)));
	    adi.setText(titulo+": "+stringBuilder.toString()+" + "+"$"+result_precio1);
	    // suma writes base plus this group's price into precio_total. updateTotalValues then
	    // immediately replaces that text with the full quantity-adjusted total.
	    suma(result_precio1,0,0,0,0,0);
	    updateTotalValues();
	}
	/**
	 * Checked states are rebuilt from selectedAdicionales each time, so reopening the dialog shows
	 * earlier choices. Each tick recomputes the totals at once. AGREGAR has no listener and only
	 * closes the dialog.
	 */
	protected void showSelectAdicionalesDialog(final String titulo) {
	    boolean[] checkedAdicionales = new boolean[adi_array.length];
	    int count = adi_array.length;
	    for (int i = 0; i < count; i++)
	        checkedAdicionales[i] = selectedAdicionales.contains(adi_array[i]);
	    DialogInterface.OnMultiChoiceClickListener adicionalesDialogListener = new DialogInterface.OnMultiChoiceClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which, boolean isChecked) {
	            if (isChecked)
	                selectedAdicionales.add(adi_array[which]);
	            else
	                selectedAdicionales.remove(adi_array[which]);
	            onChangeSelectedAdicionales(titulo);
	        }
	    };
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setTitle(titulo);
	    builder.setMultiChoiceItems(adi_array, checkedAdicionales, adicionalesDialogListener);
	    builder.setPositiveButton("AGREGAR", null);
	    AlertDialog dialog = builder.create();
	    dialog.show();
	}
	/**
	 * Requires selectedAdicionales1 to have been set by the dialog listener. "Queso + $1500" gives
	 * a price of 1500. The result goes into adicionalesList, and the button shows the full option
	 * text.
	 */
	protected void onChangeSelectedAdicionales_unico(String titulo) {
		int result_precio2 = 0; 
		String selected = selectedAdicionales1;
		String[] result = selected.split("\\s");
		result_precio2 += Math.round(Float.parseFloat(result[result.length -1 ].replace("$","")));
		adicionalesList.clear();
	    adicionalesList.add(new AdicionalesItems(titulo, selected, String.valueOf(result_precio2)));
	    adiunico.setText(titulo+": "+selected);
	    suma(0,result_precio2,0,0,0,0);
	    updateTotalValues();
	}
	
	/**
	 * Passing -1 means no row is preselected, even after an earlier pick. Tapping a row fires the
	 * listener, which reads the tapped position from the dialog's ListView.
	 */
	protected void showSelectAdicionalesDialog_unico(final String titulo) {
	    int checkedAdicionales = -1;
	    DialogInterface.OnClickListener adicionalesDialogListener = new DialogInterface.OnClickListener() {
	  	  @Override
	  	  public void onClick(DialogInterface dialog, int which) {
	  	    int selectedPosition = ((AlertDialog)dialog).getListView().getCheckedItemPosition();
	  	    selectedAdicionales1 = (String) adi_array1[selectedPosition];
		    onChangeSelectedAdicionales_unico(titulo);
	  	  }
	  	};
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setTitle(titulo);
	    builder.setSingleChoiceItems(adi_array1, checkedAdicionales, adicionalesDialogListener);
	    builder.setPositiveButton("AGREGAR", null);
	    AlertDialog dialog = builder.create();
	    dialog.show();
	} 
	
	/**
	 * Same as onChangeSelectedAdicionales for the id 2 group. It reads selectedAdicionales2 and
	 * writes adicionalesList3, and its button text has no space after the colon.
	 */
	protected void onChangeSelectedAdicionales_dos(String titulo) {
	    final StringBuilder stringBuilder = new StringBuilder();
	    int result_precio3 = 0;
	    for (CharSequence adicional : selectedAdicionales2) {
	    	String result[] = adicional.toString().split("\\s");
	    	stringBuilder.append(adicional.toString().split("\\+")[0].replace("(", "")+",");
	        try{
	        	result_precio3 += Integer.parseInt(result[result.length -1 ].replace("$",""));
	        	System.out.println(result_precio3);
	        }catch (NumberFormatException numberFormatException){
	        	result_precio3 += Math.round(Float.parseFloat(result[result.length -1 ].replace("$","")));
	        	System.out.println(result_precio3);
	        }
	    }
	    adicionalesList3.clear();
	    adicionalesList3.add(new AdicionalesItems(titulo, stringBuilder.toString(), String.valueOf(result_precio3)));
	    adidos.setText(titulo+":"+stringBuilder.toString()+" + "+"$"+result_precio3);
	    suma(0,0,result_precio3,0,0,0);
	    updateTotalValues();
	}
	/**
	 * Multi-choice dialog for the id 2 group, using adi_array2 and selectedAdicionales2 in the
	 * same way as the id 0 dialog.
	 */
	protected void showSelectAdicionalesDialog_dos(final String titulo) {
	    boolean[] checkedAdicionales = new boolean[adi_array2.length];
	    int count = adi_array2.length;
	    for (int i = 0; i < count; i++)
	        checkedAdicionales[i] = selectedAdicionales2.contains(adi_array2[i]);
	    DialogInterface.OnMultiChoiceClickListener adicionalesDialogListener = new DialogInterface.OnMultiChoiceClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which, boolean isChecked) {
	            if (isChecked)
	                selectedAdicionales2.add(adi_array2[which]);
	            else
	                selectedAdicionales2.remove(adi_array2[which]);
	            onChangeSelectedAdicionales_dos(titulo);
	        }
	    };
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setTitle(titulo);
	    builder.setMultiChoiceItems(adi_array2, checkedAdicionales, adicionalesDialogListener);
	    builder.setPositiveButton("AGREGAR", null);
	    AlertDialog dialog = builder.create();
	    dialog.show();
	}
	
	/**
	 * Single-choice handler for the id 3 group. It parses the last token of selectedAdicionales3
	 * as a rounded price and keeps one item in adicionalesList4.
	 */
	protected void onChangeSelectedAdicionales_tres(String titulo) {
		 int result_precio4 = 0; 
		 String selected = selectedAdicionales3;
		 String[] result = selected.split("\\s");
		 result_precio4 += Math.round(Float.parseFloat(result[result.length -1 ].replace("$","")));
		 adiunicodos.setText(titulo+": "+selected);
		 adicionalesList4.clear();
		 adicionalesList4.add(new AdicionalesItems(titulo, selected, String.valueOf(result_precio4)));
		 suma(0,0,0,result_precio4,0,0);
		 updateTotalValues();
	}
	/**
	 * Single-choice dialog for the id 3 group over adi_array3, with no row preselected.
	 */
	protected void showSelectAdicionalesDialog_tres(final String titulo) {
	    int checkedAdicionales = -1;
	    DialogInterface.OnClickListener adicionalesDialogListener = new DialogInterface.OnClickListener() {
	  	  @Override
	  	  public void onClick(DialogInterface dialog, int which) {
	  	    int selectedPosition = ((AlertDialog)dialog).getListView().getCheckedItemPosition();
	  	    selectedAdicionales3 = (String) adi_array3[selectedPosition];
	  	    onChangeSelectedAdicionales_tres(titulo);
	  	  }
	  	};
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setTitle(titulo);
	    builder.setSingleChoiceItems(adi_array3, checkedAdicionales, adicionalesDialogListener);
	    builder.setPositiveButton("AGREGAR", null);
	    AlertDialog dialog = builder.create();
	    dialog.show();
	} 
	
	/**
	 * Multi-choice handler for the id 4 group. It sums selectedAdicionales4 the same way and
	 * stores the result in adicionalesList5.
	 */
	protected void onChangeSelectedAdicionales_cuatro(String titulo) {
	    final StringBuilder stringBuilder = new StringBuilder();
	    int result_precio5 = 0;
	    for (CharSequence adicional : selectedAdicionales4) {
	    	String result[] = adicional.toString().split("\\s");
	    	stringBuilder.append(adicional.toString().split("\\+")[0].replace("(", "")+",");
	        try{
	        	result_precio5 += Integer.parseInt(result[result.length -1 ].replace("$",""));
	        	System.out.println(result_precio5);
	        }catch (NumberFormatException numberFormatException){
	        	result_precio5 += Math.round(Float.parseFloat(result[result.length -1 ].replace("$","")));
	        	System.out.println(result_precio5);
	        }
	    }
	    aditres.setText(titulo+":"+stringBuilder.toString()+" + "+"$"+result_precio5);
	    adicionalesList5.clear();
	    adicionalesList5.add(new AdicionalesItems(titulo, stringBuilder.toString(), String.valueOf(result_precio5)));
	    suma(0,0,0,0,result_precio5,0);
	    updateTotalValues();
	}
	/**
	 * Multi-choice dialog for the id 4 group over adi_array4, restoring earlier ticks from
	 * selectedAdicionales4.
	 */
	protected void showSelectAdicionalesDialog_cuatro(final String titulo) {
	    boolean[] checkedAdicionales = new boolean[adi_array4.length];
	    int count = adi_array4.length;
	    for (int i = 0; i < count; i++)
	        checkedAdicionales[i] = selectedAdicionales4.contains(adi_array4[i]);
	    DialogInterface.OnMultiChoiceClickListener adicionalesDialogListener = new DialogInterface.OnMultiChoiceClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which, boolean isChecked) {
	            if (isChecked)
	                selectedAdicionales4.add(adi_array4[which]);
	            else
	                selectedAdicionales4.remove(adi_array4[which]);
	            onChangeSelectedAdicionales_cuatro(titulo);
	        }
	    };
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setTitle(titulo);
	    builder.setMultiChoiceItems(adi_array4, checkedAdicionales, adicionalesDialogListener);
	    builder.setPositiveButton("AGREGAR", null);
	    AlertDialog dialog = builder.create();
	    dialog.show();
	}
	
	/**
	 * Single-choice handler for the id 5 group. It uses selectedAdicionales5, stores into
	 * adicionalesList6 and labels adiunicotres.
	 */
	protected void onChangeSelectedAdicionales_cinco(String titulo) {
		int result_precio6 = 0; 
		String selected = selectedAdicionales5;
		String[] result = selected.split("\\s");
		result_precio6 += Math.round(Float.parseFloat(result[result.length -1 ].replace("$","")));
		adiunicotres.setText(titulo+": "+selected);
		adicionalesList6.clear();
		adicionalesList6.add(new AdicionalesItems(titulo, selected, String.valueOf(result_precio6)));
		suma(0,0,0,0,0,result_precio6);
		updateTotalValues();
	}

	/**
	 * Single-choice dialog for the id 5 group over adi_array5.
	 */
	protected void showSelectAdicionalesDialog_cinco(final String titulo) {
	    int checkedAdicionales = -1;
	    DialogInterface.OnClickListener adicionalesDialogListener = new DialogInterface.OnClickListener() {
	  	  @Override
	  	  public void onClick(DialogInterface dialog, int which) {
	  	    int selectedPosition = ((AlertDialog)dialog).getListView().getCheckedItemPosition();
	  	    selectedAdicionales5 = (String) adi_array5[selectedPosition];
	  	    onChangeSelectedAdicionales_cinco(titulo);
	  	  }
	  	};
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setTitle(titulo);
	    builder.setSingleChoiceItems(adi_array5, checkedAdicionales, adicionalesDialogListener);
	    builder.setPositiveButton("AGREGAR", null);
	    AlertDialog dialog = builder.create();
	    dialog.show();
	}
	
	/**
	 * Each caller passes one nonzero argument, so result_adi equals that one group's price rather
	 * than a sum across groups.
	 */
	protected void suma(int result_adi1, int result_adi2, int result_adi3, int result_adi4, int result_adi5, int result_adi6){
		result_adi = result_adi1+result_adi2+result_adi3+result_adi4+result_adi5+result_adi6;
		suma_total(result_adi);
		System.out.println(result_adi);
	}
	
	/**
	 * Reads the base price back from the "$"-prefixed label. For example, "$12000" gives 12000,
	 * plus 3501 shows "15501" with no "$".
	 */
	protected void suma_total(int result_adi){
		int aux = 0;
		aux += result_adi;
		TextView myPrice = (TextView) findViewById(R.id.precio_base);
		int precio_get = Math.round(Float.parseFloat(myPrice.getText().toString().replace("$", "")));
		aux += precio_get;
		precio_total.setText(String.valueOf(aux));		
	}
	
	/**
	 * Touches only adicionalesList. Duplicate detection depends on how AdicionalesItems defines
	 * equals.
	 */
	public void addAditional(AdicionalesItems ad){
		if (!adicionalesList.contains(ad))
			adicionalesList.add(ad);
	}
	
	public void removeAditional(AdicionalesItems ad){
		if (adicionalesList.contains(ad))
			adicionalesList.remove(ad);
	}
	

	/**
	 * Adds each item's price string to the product price and multiplies by the quantity. For
	 * example, (12000 + 3501 + 1500) × 2 = 34002 is shown as "$34002". Unlike agregarCarro, this
	 * method needs a selected spinner item.
	 */
	public void updateTotalValues(){
		Float subtotal = actualProduct.getPrecio();
		if (!adicionalesList.isEmpty()){
			for (AdicionalesItems ai : adicionalesList){
				subtotal += Float.parseFloat(ai.getPrecio());
			}
		}
		if (!adicionalesList2.isEmpty()){
			for (AdicionalesItems ai : adicionalesList2){
				subtotal += Float.parseFloat(ai.getPrecio());
			}
		}
		if (!adicionalesList3.isEmpty()){
			for (AdicionalesItems ai : adicionalesList3){
				subtotal += Float.parseFloat(ai.getPrecio());
			}
		}
		if (!adicionalesList4.isEmpty()){
			for (AdicionalesItems ai : adicionalesList4){
				subtotal += Float.parseFloat(ai.getPrecio());
			}
		}
		if (!adicionalesList5.isEmpty()){
			for (AdicionalesItems ai : adicionalesList5){
				subtotal += Float.parseFloat(ai.getPrecio());
			}
		}
		if (!adicionalesList6.isEmpty()){
			for (AdicionalesItems ai : adicionalesList6){
				subtotal += Float.parseFloat(ai.getPrecio());
			}
		}
		// The float is rounded only after multiplying, so fractional prices are rounded once on
		// the final total.
		totalInvoice = Math.round(subtotal*Integer.parseInt(sp.getSelectedItem().toString()));
	    precio_total.setText("$"+totalInvoice.toString());  
	}
  
	@Override
  public boolean onOptionsItemSelected(MenuItem item) {
      // The Up button reopens TercerasActivity with CLEAR_TOP and the restaurant extras, then the
      // method still returns the superclass result.
      switch (item.getItemId()) {

      case android.R.id.home:
          Intent intent = new Intent(this, TercerasActivity.class);
          intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
  		  intent.putExtra("restaurant", rest);
  		  intent.putExtra("nombre", restaurante);
	      intent.putExtra("domicilio", domicilo);
	      intent.putExtra("entrega", entrega);
	      intent.putExtra("deliveryCost", String.valueOf(domicilio));
	      intent.putExtra("ciudad", ciudad);
	      intent.putExtra("sector", sector);
	      intent.putExtra("Bitmap", bitmap); 
          startActivity(intent);
          break;
      }
      return super.onOptionsItemSelected(item);
  }

	@Override
	protected void onDestroy() {
		// Closes the database opened in onCreate before the superclass teardown.
		db.close();
		super.onDestroy();
	}
}
