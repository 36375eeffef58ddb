package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubs.server.DataStore.flag;
import static stubs.server.DataStore.str;

/**
 * Local stand-in for the remote service's office calls: GET /offices (the active offices, nearest
 * first when the app sends its location) and GET /offices/nearest/{zip, "city, state" or -1}
 * (the one office nearest the place, or the app's location), over data/offices.json.
 */
final class OfficesHandler implements LocalServer.Route {

    private final DataStore store;

    OfficesHandler(DataStore store) {
        this.store = store;
    }

    @Override
    public void handle(Call call) throws Exception {
        if (!call.method.equals("GET")) {
            call.status(405);
        } else if (call.seg.size() == 1) {
            double[] at = call.location();
            JsonArray reply = new JsonArray();
            sorted(at).forEach(reply::add);
            call.send(200, reply);
        } else if (call.is(1, "nearest") && call.seg.size() == 3) {
            String q = call.seg(2).trim();
            double[] at;
            if (q.equals("-1")) {
                at = call.location();
            } else if (q.matches("\\d{5}(-\\d{4})?")) {
                at = store.place("", "", "", q.substring(0, 5));
            } else {
                String[] p = q.split(",");
                at = store.place(p[0], "", p.length > 1 ? p[1] : "", "");
            }
            if (at == null) {
                call.status(404);
                return;
            }
            JsonObject office = sorted(at).get(0).deepCopy();
            // the nearer the office to the place asked for, the better the match (1 at the place, 0.5 at 25 miles)
            office.addProperty("GeoMatchScore", (float) (1 / (1 + DataStore.miles(at[0], at[1],
                    Double.parseDouble(str(office, "Latitude")), Double.parseDouble(str(office, "Longitude"))) / 25)));
            call.send(200, office);
        } else {
            call.status(404);
        }
    }

    private List<JsonObject> sorted(double[] at) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.array("offices")) {
            if (!flag(e.getAsJsonObject(), "inactive")) list.add(e.getAsJsonObject());
        }
        if (at != null) {
            list.sort(Comparator.comparingDouble(o -> DataStore.miles(at[0], at[1],
                    Double.parseDouble(str(o, "Latitude")), Double.parseDouble(str(o, "Longitude")))));
        }
        return list;
    }
}
