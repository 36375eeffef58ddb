package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import static stubs.server.DataStore.arr;
import static stubs.server.DataStore.find;
import static stubs.server.DataStore.str;

/**
 * Local stand-in for the remote service's scan card calls: GET /scancard/add gives the user a
 * scan card id, GET /scancard/terminals lists data/terminals.json; and for the outside scan host,
 * POST /voscan.asmx/ProcessScan accepts a scan of a known card id at a known terminal (the id must
 * match one of the terminal's patterns) and records it.
 */
final class ScanCardHandler implements LocalServer.Route {

    private final DataStore store;

    ScanCardHandler(DataStore store) {
        this.store = store;
    }

    @Override
    public void handle(Call call) throws Exception {
        if (call.is(0, "voscan.asmx")) {
            processScan(call);
        } else if (call.is(1, "terminals") && call.method.equals("GET")) {
            call.send(200, store.object("terminals").getAsJsonArray("Terminals"));
        } else if (call.is(1, "add") && call.method.equals("GET")) {
            JsonObject user = store.requireUser(call);
            if (user == null) return;
            if (str(user, "ScanCardId").isBlank()) user.addProperty("ScanCardId", String.valueOf(100000000 + store.nextId()));
            JsonObject r = new JsonObject();
            r.addProperty("ScanCardId", str(user, "ScanCardId"));
            r.addProperty("Message", "");
            r.addProperty("AppMaintenance", false);
            call.send(200, r);
        } else {
            call.status(404);
        }
    }

    private void processScan(Call call) throws Exception {
        Map<String, String> form = new HashMap<>();
        for (String pair : call.body.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) form.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1).replace("+", "%2B"), StandardCharsets.UTF_8));
        }
        JsonObject terminal = find(store.object("terminals").getAsJsonArray("Terminals"), "PhysicalId", form.getOrDefault("strPhysicalTerminalID", ""));
        String card = form.getOrDefault("strCardID", "").trim();
        boolean known = false;
        if (terminal != null) {
            for (JsonElement p : arr(terminal, "ScanCardIdRegexPatterns")) known |= card.matches(p.getAsString());
        }
        if (!call.method.equals("POST") || !known || form.getOrDefault("dteScanDate", "").isBlank()) {
            call.status(400);
            return;
        }
        JsonObject scan = new JsonObject();
        form.forEach(scan::addProperty);
        arr(store.object("terminals"), "Scans").add(scan);
        call.send(200, "text/plain", "OK");
    }
}
