package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubs.server.DataStore.arr;
import static stubs.server.DataStore.str;

/**
 * Local stand-in for the portal pages the app's web screens load (every path outside /api): plain
 * pages from data/portal.json, matched by the end of the path; the mobile pass-through page, which
 * needs a live session id; scripts and styles; and the preview document of a submitted state
 * application (/sosa/preview/{id} redirects to /sosa/document/{id}.pdf with a session cookie).
 */
final class PortalHandler implements LocalServer.Route {

    private final DataStore store;

    PortalHandler(DataStore store) {
        this.store = store;
    }

    @Override
    public void handle(Call call) throws Exception {
        String path = call.path.toLowerCase(Locale.US);
        JsonObject portal = store.object("portal");
        if (path.startsWith("/sosa/")) {
            preview(call);
            return;
        }
        if (path.endsWith("/mobilepassthrough.aspx")) {
            passThrough(call);
            return;
        }
        for (Map.Entry<String, JsonElement> e : portal.getAsJsonObject("Files").entrySet()) {
            if (path.endsWith("/" + e.getKey().toLowerCase(Locale.US))) {
                call.send(200, e.getKey().endsWith(".css") ? "text/css" : "application/javascript", e.getValue().getAsString());
                return;
            }
        }
        for (Map.Entry<String, JsonElement> e : portal.getAsJsonObject("Pages").entrySet()) {
            if (path.endsWith("/" + e.getKey().toLowerCase(Locale.US)) || (path.equals("/") && e.getKey().isEmpty())) {
                JsonObject page = e.getValue().getAsJsonObject();
                call.send(200, "text/html; charset=utf-8", html(str(page, "Title"), str(page, "Body")));
                return;
            }
        }
        call.send(404, "text/html; charset=utf-8", html("Not found", "<p>There is no page at " + call.path + ".</p>"));
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + "<div id=\"mstTopHeader\">Job Services Portal</div><h1><span id=\"lblTitle\">" + title + "</span></h1>"
                + body + "</body></html>";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** MobilePassthrough.aspx?pu=1&strSID=..&action=application|reemployment|weeklycert */
    private void passThrough(Call call) throws Exception {
        JsonObject user = store.userOf(call.query.getOrDefault("strsid", ""));
        if (user == null) {
            call.send(401, "text/html; charset=utf-8", html("Sign in", "<p>Your session has ended. Please sign in again.</p>"));
            return;
        }
        String action = call.query.getOrDefault("action", "");
        StringBuilder body = new StringBuilder("<p>Signed in as " + escape(str(user, "FirstName") + " " + str(user, "LastName")) + ".</p><ul>");
        String title;
        if (action.equalsIgnoreCase("application")) {
            title = "Job Contacts";
            for (JsonElement a : arr(user, "Applications")) {
                String[] key = str(a.getAsJsonObject(), "Job").split("/");
                JsonObject job = new JobsHandler(store).job(key[0], key[1]);
                if (job != null) body.append("<li>").append(escape(str(job, "JobTitle") + ", " + str(job, "Employer")))
                        .append(" (").append(str(a.getAsJsonObject(), "Date"), 0, 10).append(")</li>");
            }
        } else if (action.equalsIgnoreCase("weeklycert")) {
            title = "Weekly Certifications";
            body.append("<li>Week ending ").append(DataStore.date(0), 0, 10).append(": ")
                    .append(escape(stats(DataStore.obj(user, "Activity")))).append("</li>");
        } else {
            title = "Reemployment Activities";
            JsonObject log = DataStore.obj(user, "Activity");
            for (Map.Entry<String, JsonElement> day : log.entrySet()) {
                body.append("<li>").append(day.getKey()).append(": ").append(escape(day.getValue().toString())).append("</li>");
            }
        }
        call.send(200, "text/html; charset=utf-8", html(title, body.append("</ul>").toString()));
    }

    private static String stats(JsonObject activity) {
        int searches = 0, applications = 0;
        for (Map.Entry<String, JsonElement> day : activity.entrySet()) {
            if (day.getKey().compareTo(DataStore.date(7).substring(0, 10)) <= 0) continue;
            searches += DataStore.num(day.getValue().getAsJsonObject(), "JobSearches");
            applications += DataStore.num(day.getValue().getAsJsonObject(), "Applications");
        }
        return searches + " job searches and " + applications + " applications this week";
    }

    private void preview(Call call) throws Exception {
        String id = call.seg(2).replace(".pdf", "");
        JsonObject form = null, owner = null;
        for (JsonElement u : store.array("users")) {
            JsonObject f = DataStore.find(arr(u.getAsJsonObject(), "SosaApplications"), "ApplicationId", id);
            if (f != null) {
                form = f;
                owner = u.getAsJsonObject();
            }
        }
        if (form == null) {
            call.status(404);
        } else if (call.is(1, "preview")) {
            call.ex.getResponseHeaders().add("Set-Cookie", "SID=" + str(owner, "Guid") + id + "; Path=/; Secure");
            call.ex.getResponseHeaders().set("Location", "https://" + call.header("Host") + "/sosa/document/" + id + ".pdf");
            call.status(302);
        } else if (!call.header("Cookie").contains("SID=")) {
            call.status(403);
        } else {
            List<String> lines = new ArrayList<>();
            for (String k : new String[] {"ApplicationTitle", "FirstName", "LastName", "Address1", "City", "State", "Zip", "Email", "Date"}) {
                lines.add(k + ": " + str(form, k));
            }
            byte[] pdf = Pdf.text("Application " + id, lines);
            call.ex.getResponseHeaders().set("Content-Type", "application/pdf");
            call.ex.sendResponseHeaders(200, pdf.length);
            call.ex.getResponseBody().write(pdf);
        }
    }
}
