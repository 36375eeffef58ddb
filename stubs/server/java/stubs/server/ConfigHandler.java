package stubs.server;

import com.google.gson.JsonObject;

/**
 * Local stand-in for the remote service's configuration call (POST /configuration): the site's
 * settings from data/config.json, with its maintenance notice (AppMaintenance, Message; AppMaintenance
 * also while the "configuration" area is down, as UnavailableAreas or LocalServer.setUnavailable say).
 */
final class ConfigHandler implements LocalServer.Route {

    private final DataStore store;

    ConfigHandler(DataStore store) {
        this.store = store;
    }

    @Override
    public void handle(Call call) throws Exception {
        if (!call.method.equals("POST")) {
            call.status(405);
            return;
        }
        JsonObject reply = store.object("config").getAsJsonObject("Configuration").deepCopy();
        if (store.isUnavailable("configuration")) reply.addProperty("AppMaintenance", true);
        call.send(200, reply);
    }
}
