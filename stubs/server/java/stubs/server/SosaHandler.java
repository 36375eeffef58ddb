package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static stubs.server.DataStore.arr;
import static stubs.server.DataStore.obj;
import static stubs.server.DataStore.str;

/**
 * Local stand-in for the remote service's state application (SOSA) calls: GET
 * /application/SOSA-Header (the state application forms), GET
 * /job/{id}/application/SOSA-Details/{form} (the applicant profile for a job, filled from the user),
 * POST /application/SOSA-Details (submits the form; the preview document is served by the portal).
 */
final class SosaHandler implements LocalServer.Route {

    private static final String[] REQUIRED = {"FirstName", "LastName", "Email", "City", "State", "Zip"};

    private final DataStore store;

    SosaHandler(DataStore store) {
        this.store = store;
    }

    @Override
    public void handle(Call call) throws Exception {
        JsonObject user = store.requireUser(call);
        if (user == null) return;
        JsonObject data = store.object("sosa");
        if (call.is(0, "application") && call.is(1, "SOSA-Header") && call.method.equals("GET")) {
            call.send(200, data.getAsJsonArray("Applications"));
        } else if (call.is(0, "job") && call.is(2, "application") && call.is(3, "SOSA-Details") && call.method.equals("GET")) {
            JsonObject job = new JobsHandler(store).job("vos", call.seg(1));
            if (job == null) {
                call.status(404);
                return;
            }
            JsonObject p = data.getAsJsonObject("Profile").deepCopy();
            JsonObject contact = obj(user, "ContactInfo");
            p.addProperty("Id", str(job, "Id"));
            p.addProperty("StateApplicationId", call.seg(4));
            p.addProperty("ApplicationTitle", title(data, call.seg(4)));
            for (String k : new String[] {"FirstName", "LastName", "Email", "City", "State", "Zip"}) p.addProperty(k, str(user, k));
            p.addProperty("Middle", str(contact, "Middle"));
            p.addProperty("Address1", str(contact, "Address1"));
            p.addProperty("Address2", str(contact, "Address2"));
            p.addProperty("PrimePhone", str(contact, "Primephone"));
            JsonObject jobData = new JsonObject();
            jobData.addProperty("JobOrderId", str(job, "Id"));
            jobData.addProperty("JobOrderTitlePosition", str(job, "JobTitle"));
            jobData.addProperty("JobOrderStateAgency", str(job, "Employer"));
            jobData.addProperty("JobOrderLocation", str(job, "City") + ", " + str(job, "State"));
            jobData.addProperty("JobOrderRelativesWorkingHere", "");
            p.add("JobData", jobData);
            call.send(200, p);
        } else if (call.is(0, "application") && call.is(1, "SOSA-Details") && call.method.equals("POST")) {
            submit(call, user);
        } else {
            call.status(404);
        }
    }

    private static String title(JsonObject data, String id) {
        JsonObject form = DataStore.find(data.getAsJsonArray("Applications"), "StateApplicationId", id);
        return form == null ? "" : str(form, "ApplicationTitle");
    }

    private void submit(Call call, JsonObject user) throws Exception {
        JsonObject form = call.jsonObject();
        JsonArray errors = new JsonArray();
        for (String k : REQUIRED) {
            if (str(form, k).isBlank()) errors.add(k + " is required.");
        }
        // the EEO answers are one of the answers offered (or none), as plain text
        JsonObject data = store.object("sosa");
        for (String k : new String[] {"IndEEOGender", "IndEEOEthnicOrigin"}) {
            String answer = str(form, k);
            if (!answer.isEmpty() && DataStore.find(data.getAsJsonArray(k), "Desc", answer) == null) errors.add(k + " is not one of the answers.");
        }
        JsonObject reply = new JsonObject();
        JsonArray result = new JsonArray();
        String id = "";
        if (errors.size() == 0) {
            id = "SA" + store.nextId();
            form.addProperty("ApplicationId", id);
            form.addProperty("Date", DataStore.date(0));
            arr(user, "SosaApplications").add(form);
            store.count(user, "Applications");
            result.add("Your application " + id + " was submitted.");
        }
        reply.add("Result", result);
        reply.add("Errors", errors);
        reply.addProperty("ApplicationId", id);
        reply.addProperty("PreviewUrl", id.isEmpty() ? "" : "https://" + call.header("Host") + "/vosnet/sosa/preview/" + id);
        reply.addProperty("Message", "");
        reply.addProperty("AppMaintenance", false);
        call.send(200, reply);
    }
}
