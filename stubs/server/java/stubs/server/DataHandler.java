package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import static stubs.server.DataStore.str;

/**
 * Local stand-in for the remote service's /data lists: CIP codes (all, or those under a given
 * code) and leave reasons, from data/lists.json.
 */
final class DataHandler implements LocalServer.Route {

    private final DataStore store;

    DataHandler(DataStore store) {
        this.store = store;
    }

    @Override
    public void handle(Call call) throws Exception {
        if (!call.method.equals("GET")) {
            call.status(405);
        } else if (call.is(1, "cipcode-list")) {
            String code = call.query.getOrDefault("cipcode", "").trim();
            JsonArray reply = new JsonArray();
            for (JsonElement e : store.object("lists").getAsJsonArray("CipCodes")) {
                if (str(e.getAsJsonObject(), "CipCode").startsWith(code)) reply.add(e);
            }
            call.send(200, reply);
        } else if (call.is(1, "leavereasons")) {
            call.send(200, store.object("lists").getAsJsonArray("LeaveReasons"));
        } else {
            call.status(404);
        }
    }
}
