package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * The local stand-in server's data: the JSON files of stubs/server/data, loaded once per server and
 * changed in memory by the calls (favourites, searches, messages, resumes, registrations), plus
 * the login sessions.
 */
final class DataStore {

    private final File dir;
    private final Map<String, JsonElement> files = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private int nextId = 9000;

    DataStore(File dir) {
        this.dir = dir;
    }

    /** The parsed contents of data/name.json (loaded on first use, then changed in place). */
    synchronized JsonElement file(String name) {
        return files.computeIfAbsent(name, n -> {
            try {
                return JsonParser.parseString(Files.readString(new File(dir, n + ".json").toPath(), StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException("missing data file " + n, e);
            }
        });
    }

    JsonArray array(String name) {
        return file(name).getAsJsonArray();
    }

    JsonObject object(String name) {
        return file(name).getAsJsonObject();
    }

    File dir() {
        return dir;
    }

    synchronized int nextId() {
        return ++nextId;
    }

    /**
     * True when config.json, or the JVM-wide setting {@link LocalServer#UNAVAILABLE} (a comma list),
     * names the area (or "*") as down for maintenance.
     */
    boolean isUnavailable(String area) {
        JsonArray down = object("config").getAsJsonArray("UnavailableAreas").deepCopy();
        for (String a : System.getProperty(LocalServer.UNAVAILABLE, "").split(",")) down.add(a.trim());
        for (JsonElement e : down) {
            if (e.getAsString().equals("*") || e.getAsString().equalsIgnoreCase(area)) return true;
        }
        return false;
    }

    // ---- users and sessions

    JsonObject findUser(String userName) {
        for (JsonElement e : array("users")) {
            if (str(e.getAsJsonObject(), "UserName").equalsIgnoreCase(userName.trim())) return e.getAsJsonObject();
        }
        return null;
    }

    /** A new session id for the user (null: a guest session with no user). */
    synchronized String openSession(JsonObject user) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, user == null ? "" : str(user, "UserName"));
        return sid;
    }

    synchronized boolean closeSession(String sid) {
        return sessions.remove(sid) != null;
    }

    /** The user of the call's session (the raw Authorization header), or null. */
    JsonObject user(Call call) {
        return userOf(call.header("Authorization"));
    }

    synchronized JsonObject userOf(String sid) {
        String name = sessions.get(sid);
        return name == null || name.isEmpty() ? null : findUser(name);
    }

    /** The session's user; without one, answers 401 and returns null. */
    JsonObject requireUser(Call call) throws IOException {
        JsonObject user = user(call);
        if (user == null) call.send(401, "text/plain", "Unauthorized access");
        return user;
    }

    /** Adds one to the user's activity counter (read back by the weekly certification). */
    synchronized void count(JsonObject user, String activity) {
        if (user == null) return;
        JsonObject log = obj(user, "Activity");
        String today = date(0).substring(0, 10);
        JsonObject day = obj(log, today);
        day.addProperty(activity, day.has(activity) ? day.get(activity).getAsInt() + 1 : 1);
    }

    // ---- places and distances

    /** Coordinates of a zip, a city or a county (with state), from places.json; null if unknown. */
    double[] place(String city, String county, String state, String zip) {
        for (JsonElement e : array("places")) {
            JsonArray p = e.getAsJsonArray();
            boolean match = !zip.isBlank() ? p.get(3).getAsString().equals(zip.trim())
                    : !city.isBlank() ? p.get(0).getAsString().equalsIgnoreCase(city.trim()) && p.get(2).getAsString().equalsIgnoreCase(state.trim())
                    : !county.isBlank() && p.get(1).getAsString().equalsIgnoreCase(county.replaceAll("(?i)\\s*(county|parish)", "").trim())
                            && p.get(2).getAsString().equalsIgnoreCase(state.trim());
            if (match) return new double[] {p.get(4).getAsDouble(), p.get(5).getAsDouble()};
        }
        return null;
    }

    /** Great-circle distance in miles. */
    static double miles(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- small JSON helpers

    /** The date n days before now, as the service writes dates (yyyy-MM-dd'T'HH:mm:ss). */
    static String date(int daysAgo) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() - daysAgo * 86_400_000L));
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String key) {
        try {
            return (int) Double.parseDouble(str(o, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean flag(JsonObject o, String key) {
        return "true".equalsIgnoreCase(str(o, key));
    }

    /** The object under key, created when missing. */
    static JsonObject obj(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonObject()) o.add(key, new JsonObject());
        return o.getAsJsonObject(key);
    }

    /** The array under key, created when missing. */
    static JsonArray arr(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }

    /** The first object of the array whose key equals value (as text), or null. */
    static JsonObject find(JsonArray a, String key, String value) {
        for (JsonElement e : a) {
            if (e.isJsonObject() && str(e.getAsJsonObject(), key).equalsIgnoreCase(value)) return e.getAsJsonObject();
        }
        return null;
    }

    static boolean contains(JsonArray a, String value) {
        for (JsonElement e : a) {
            if (e.getAsString().equalsIgnoreCase(value)) return true;
        }
        return false;
    }

    static void remove(JsonArray a, String value) {
        for (int i = a.size() - 1; i >= 0; i--) {
            if (a.get(i).getAsString().equalsIgnoreCase(value)) a.remove(i);
        }
    }
}
