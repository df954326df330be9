/*
 * Opens EnvioActivty with one cart line, fills the delivery form and clicks send. The tests check
 * the mail StandInServer records, the screen started next and the refusal dialogs. @Before runs
 * before every test and resets the shared server's MESSAGES. The send ends after the click
 * returns, so the tests poll with Await.until.
 */
package com.zenleren.domiclickapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import com.elravex.domiclickapp.R;
import com.zenleren.stubs.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

/* Jobs 5 and 6: the delivery form, the order sent through the mail relay (over TLS, off the UI thread), and the thanks screen. */
@RunWith(HttpClientRunner.class)
public class EnvioActivtyTest {

    /**
     * start returns at once when the server is already running, so all tests share one server.
     * MESSAGES is static and would still hold earlier tests' mail without the clear.
     */
    @Before
    public void cartAndRelay() throws Exception {
        StandInServer.start();
        StandInServer.MESSAGES.clear();
        // The Total asserted below, 26000, is this 24000 plus the Domicilio of 2000, so 24000 is
        // counted as given and not multiplied by the 2.
        CompraActivityTest.addLine("Hamburguesa", "Salsas: Rosada, ", 2, 24000);
    }

    private static EnvioActivty open() {
        // Only the "ciudad" extra is passed.
        return Robolectric.buildActivity(EnvioActivty.class, new Intent().putExtra("ciudad", "Medellín")).setup().get();
    }

    private static void send(EnvioActivty envio, String name, String email) {
        ((EditText) envio.findViewById(R.id.deliverName)).setText(name);
        ((EditText) envio.findViewById(R.id.deliverEmail)).setText(email);
        ((EditText) envio.findViewById(R.id.deliverCellphone)).setText("3001234567");
        ((EditText) envio.findViewById(R.id.deliverAddress)).setText("Calle 10 # 20-30");
        ((EditText) envio.findViewById(R.id.deliverNeighbor)).setText("Laureles");
        // One click both validates the fields and starts the send.
        envio.findViewById(R.id.btnDeliver).performClick();
    }

    private static String dialogTitle() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    @Test
    public void orderReachesTheRelaySavesTheClientAndThanks() throws Exception {
        EnvioActivty envio = open();
        send(envio, "Ana Gómez", "ana@correo.example");
        assertEquals(null, shadowOf(envio).peekNextStartedActivity()); // the click does not wait for the relay
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity can still
        // take it below.
        Await.until("the thanks screen", () -> shadowOf(envio).peekNextStartedActivity() != null);
        assertEquals(1, StandInServer.MESSAGES.size());
        Map<String, String> mail = StandInServer.MESSAGES.get(0);
        // Only the prefix is checked: the email field starts with the client's address followed by
        // a comma.
        assertTrue(mail.get("email").startsWith("ana@correo.example,"));
        String message = mail.get("message");
        assertTrue(message, message.contains("<b>Cliente: </b>Ana Gómez"));
        assertTrue(message, message.contains("<b>Restaurante: </b>La Parrilla"));
        assertTrue(message, message.contains("<b>Producto:</b>Hamburguesa"));
        assertTrue(message, message.contains("<b>Domicilio:$2000</b>"));
        assertTrue(message, message.contains("<b>Total:$26000</b>"));

        // Unlike peek, this call consumes the recorded intent.
        Intent next = shadowOf(envio).getNextStartedActivity();
        assertEquals(ThanksActivity.class.getName(), next.getComponent().getClassName());
        ThanksActivity thanks = Robolectric.buildActivity(ThanksActivity.class, next).setup().get();
        assertTrue(((TextView) thanks.findViewById(R.id.gracias)).getText().toString().startsWith("¡Gracias"));

        // A fresh activity shows the name and neighbourhood from the last send, so the client's
        // data outlives the activity that saved it.
        EnvioActivty again = open();
        assertEquals("Ana Gómez", ((EditText) again.findViewById(R.id.deliverName)).getText().toString());
        assertEquals("Laureles", ((EditText) again.findViewById(R.id.deliverNeighbor)).getText().toString());
    }

    @Test
    public void badEmailAndMissingFieldsAreRefused() {
        EnvioActivty envio = open();
        // "ana@correo" has no dot after the "@", and it is refused before any field is checked for
        // emptiness.
        send(envio, "Ana Gómez", "ana@correo");
        assertEquals("Email no válido", dialogTitle());
        send(envio, "", "ana@correo.example");
        assertEquals("Datos incompletos", dialogTitle());
        // Neither refusal reached the relay or started another screen.
        assertEquals(0, StandInServer.MESSAGES.size());
        assertEquals(null, shadowOf(envio).getNextStartedActivity());
    }

    @Test
    public void relayDownSaysFalloEnvio() throws Exception {
        EnvioActivty envio = open();
        // Stopped after open(), so the activity is built while the server is up and only the send
        // fails.
        StandInServer.stop();
        try {
            send(envio, "Ana Gómez", "ana@correo.example");
            // The button being enabled again is taken as the end of the failed send.
            Await.until("the send to fail", () -> envio.findViewById(R.id.btnDeliver).isEnabled());
        } finally {
            // Restarted in finally so later tests in the shared sandbox still find the server.
            StandInServer.start();
        }
        assertEquals("Fallo envio", dialogTitle());
        assertEquals(null, shadowOf(envio).getNextStartedActivity());
    }

    @Test
    public void optionsMenuInflates() {
        EnvioActivty envio = open();
        RoboMenu menu = new RoboMenu(envio);
        // Both calls must report the menu and the settings item as handled.
        assertTrue(envio.onCreateOptionsMenu(menu));
        MenuItem settings = menu.findItem(R.id.action_settings);
        assertTrue(envio.onOptionsItemSelected(settings));
    }
}
