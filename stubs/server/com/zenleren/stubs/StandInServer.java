/*
 * Stand-in for the two servers the app talks to, which can't be had here:
 * - the delivery API, http://www.delivery-app.example/api-para-android/...
 *   (restaurantes/, menu/, adicionales/, adicionalesdos/, adicionalestres/),
 *   answered from stubs/server/delivery-data.json and filtered by the query;
 * - the mail relay, POST https://mail-relay.example/send/email.php with the form
 *   fields email and message: 200 and the message kept in MESSAGES when both
 *   are there, 400 otherwise;
 * - the restaurants' pictures, http://www.delivery-app.example/img/NAME.png,
 *   answered with the file of that name from stubs/server/img/, 404 for a name
 *   that has no file.
 * An HttpServer on 127.0.0.1:80 for the API and the pictures, and an HttpsServer
 * on 127.0.0.1:443 for the relay, both started in process; stubs/hosts points
 * both host names at this machine. The relay's key is the one the build makes
 * in target/mail-relay.p12, which surefire's argLine also names as the tests'
 * trust store (javax.net.ssl.trustStore and its password).
 */
package com.zenleren.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {

    public static final String DATA = "stubs/server/delivery-data.json";
    public static final String IMAGES = "stubs/server/img";

    /** The messages the mail relay accepted, each with its fields email and message. */
    public static final List<Map<String, String>> MESSAGES = new CopyOnWriteArrayList<Map<String, String>>();

    private static HttpServer server;
    private static HttpsServer relay;

    public static synchronized void start() throws IOException {
        if (server != null) return;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/api-para-android/", StandInServer::deliveryApi);
        server.createContext("/img/", StandInServer::image);
        server.start();
        relay = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        relay.setHttpsConfigurator(new HttpsConfigurator(tls()));
        relay.createContext("/send/email.php", StandInServer::mailRelay);
        relay.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            relay.stop(0);
        }
        server = null;
        relay = null;
    }

    private static SSLContext tls() throws IOException {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        try (InputStream in = Files.newInputStream(Paths.get(System.getProperty("javax.net.ssl.trustStore")))) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(factory.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public static JSONArray restaurants() throws IOException, JSONException {
        return new JSONArray(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8));
    }

    private static void deliveryApi(HttpExchange exchange) throws IOException {
        try {
            answer(exchange);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static void answer(HttpExchange exchange) throws IOException, JSONException {
        String call = exchange.getRequestURI().getPath().replace("/api-para-android/", "").replace("/", "");
        if (!call.matches("restaurantes|menu|adicionales|adicionalesdos|adicionalestres")) {
            send(exchange, 404, "text/plain", "not found");
            return;
        }
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery(), "UTF-8");
        JSONArray answer = new JSONArray();
        JSONArray restaurants = restaurants();
        for (int i = 0; i < restaurants.length(); i++) {
            JSONObject restaurant = restaurants.getJSONObject(i);
            JSONArray menu = (JSONArray) restaurant.remove("menu");
            if (call.equals("restaurantes")) {
                answer.put(restaurant);
            } else if (restaurant.getString("id").equals(query.get("restaurant"))) {
                for (int k = 0; k < menu.length(); k++) {
                    JSONObject product = menu.getJSONObject(k);
                    if (call.equals("menu")) {
                        answer.put(new JSONObject().put("nombre", product.get("nombre")).put("precio", product.get("precio")));
                    } else if (product.getString("nombre").equals(query.get("menuesp")) && product.has(call)) {
                        answer = product.getJSONArray(call);
                    }
                }
            }
        }
        send(exchange, 200, "application/json; charset=utf-8", answer.toString());
    }

    private static void image(HttpExchange exchange) throws IOException {
        Path file = Paths.get(IMAGES).resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName().toString());
        if (Files.isRegularFile(file)) {
            send(exchange, 200, "image/png", Files.readAllBytes(file));
        } else {
            send(exchange, 404, "text/plain", "not found");
        }
    }

    private static void mailRelay(HttpExchange exchange) throws IOException {
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String charset = type.contains("charset=") ? type.substring(type.indexOf("charset=") + 8).trim() : "ISO-8859-1";
        Map<String, String> fields = form(new String(read(exchange.getRequestBody()), "ISO-8859-1"), charset);
        if ("POST".equals(exchange.getRequestMethod()) && notEmpty(fields.get("email")) && notEmpty(fields.get("message"))) {
            MESSAGES.add(fields);
            send(exchange, 200, "text/plain", "sent");
        } else {
            send(exchange, 400, "text/plain", "email and message are required");
        }
    }

    private static boolean notEmpty(String value) {
        return value != null && !value.isEmpty();
    }

    private static Map<String, String> form(String encoded, String charset) throws IOException {
        Map<String, String> fields = new HashMap<String, String>();
        if (encoded == null) return fields;
        for (String pair : encoded.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2) fields.put(URLDecoder.decode(parts[0], charset), URLDecoder.decode(parts[1], charset));
        }
        return fields;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
