package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One request to the local stand-in server: method, path segments (repeated slashes collapsed),
 * query, body and the reply helpers.
 */
final class Call {

    final HttpExchange ex;
    final String method;
    final String path;
    final List<String> seg = new ArrayList<>();
    final Map<String, String> query = new HashMap<>();
    final String body;

    Call(HttpExchange ex) throws IOException {
        this.ex = ex;
        this.method = ex.getRequestMethod().toUpperCase(Locale.US);
        String raw = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
        this.path = raw.length() > 1 && raw.endsWith("/") ? raw.substring(0, raw.length() - 1) : raw;
        for (String s : path.split("/")) {
            if (!s.isEmpty()) seg.add(decode(s));
        }
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String pair : q.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) query.put(decode(pair.substring(0, i)).toLowerCase(Locale.US), decode(pair.substring(i + 1)));
            }
        }
        this.body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** Drops the first n path segments (the API prefix). */
    void drop(int n) {
        seg.subList(0, Math.min(n, seg.size())).clear();
    }

    /** Segment i (case kept), or "" past the end. */
    String seg(int i) {
        return i < seg.size() ? seg.get(i) : "";
    }

    boolean is(int i, String... names) {
        return Arrays.stream(names).anyMatch(n -> n.equalsIgnoreCase(seg(i)));
    }

    String header(String name) {
        String v = ex.getRequestHeaders().getFirst(name);
        return v == null ? "" : v.trim();
    }

    /** The body as JSON, or null when it is blank or not JSON. */
    JsonElement json() {
        try {
            return body.isBlank() ? null : JsonParser.parseString(body);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The body as a JSON object, or an empty object; a body that is not JSON is refused with 400. */
    JsonObject jsonObject() {
        JsonElement e = json();
        if (e == null && !body.isBlank()) throw new BadRequest();
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** A request the server can't read: answered with 400. */
    static final class BadRequest extends RuntimeException {
    }

    /** The "Location: lat,lng" header, or null when the app sent "null". */
    double[] location() {
        String[] p = header("Location").split(",");
        try {
            return p.length == 2 ? new double[] {Double.parseDouble(p[0]), Double.parseDouble(p[1])} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    void send(int code, JsonElement json) throws IOException {
        send(code, "application/json; charset=utf-8", json.toString());
    }

    void send(int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    void status(int code) throws IOException {
        ex.sendResponseHeaders(code, -1);
    }

    /** 200 with the reply the app's write calls read. */
    void ok() throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("ErrorID", 0);
        o.addProperty("ErrorMessage", "");
        o.addProperty("Message", "");
        o.addProperty("AppMaintenance", false);
        send(200, o);
    }

    /** 503 (reason phrase "Service Unavailable"), as the app's maintenance checks expect. */
    void unavailable() throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("AppMaintenance", true);
        o.addProperty("Message", "The service is unavailable for maintenance.");
        send(503, o);
    }
}
