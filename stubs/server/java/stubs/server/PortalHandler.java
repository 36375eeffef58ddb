package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubs.server.DataStore.arr;
import static stubs.server.DataStore.str;

/**
 * Local stand-in for the portal pages the app's web screens load (every path outside /api): plain
 * pages from data/portal.json, matched by the end of the path; the mobile pass-through page, which
 * needs a live session id; scripts and styles; and the PDF preview of a submitted state application
 * (/vosnet/sosa/preview/{id}, for the session named by the "SID" cookie the app sends); the
 * single-sign-on page that hands a session id back as the "SID" cookie.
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
        if (path.contains("/sosa/preview/")) {
            preview(call);
            return;
        }
        if (path.endsWith("/mobilepassthrough.aspx")) {
            passThrough(call);
            return;
        }
        if (path.endsWith("/sso_02.aspx")) {
            singleSignOn(call);
            return;
        }
        for (Map.Entry<String, JsonElement> e : portal.getAsJsonObject("Files").entrySet()) {
            if (path.endsWith(e.getKey().toLowerCase(Locale.US))) {
                call.send(200, e.getKey().endsWith(".css") ? "text/css" : "application/javascript", e.getValue().getAsString());
                return;
            }
        }
        page(call, path);
    }

    /** The page of data/portal.json whose name ends the path, or 404. */
    private void page(Call call, String path) throws Exception {
        for (Map.Entry<String, JsonElement> e : store.object("portal").getAsJsonObject("Pages").entrySet()) {
            if (e.getKey().isEmpty() ? path.equals("/") : path.endsWith(e.getKey().toLowerCase(Locale.US))) {
                JsonObject page = e.getValue().getAsJsonObject();
                call.send(200, "text/html; charset=utf-8", html(str(page, "Title"), str(page, "Body")));
                return;
            }
        }
        call.send(404, "text/html; charset=utf-8", html("Not found", "<p>There is no page at " + escape(path) + ".</p>"));
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + "<div id=\"mstTopHeader\">Job Services Portal</div><h1><span id=\"lblTitle\">" + title + "</span></h1>"
                + body + "</body></html>";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * MobilePassthrough.aspx?pu=1&strSID=..&action=application|reemployment|weeklycert, or
     * action=redirect&url=(base64 of a path under vosnet/): the page for the signed-in user.
     */
    private void passThrough(Call call) throws Exception {
        JsonObject user = store.userOf(call.query.getOrDefault("strsid", ""));
        if (user == null) {
            call.send(401, "text/html; charset=utf-8", html("Sign in", "<p>Your session has ended. Please sign in again.</p>"));
            return;
        }
        String action = call.query.getOrDefault("action", "");
        if (action.equalsIgnoreCase("redirect")) {
            String target;
            try {
                target = new String(Base64.getMimeDecoder().decode(call.query.getOrDefault("url", "").replace(' ', '+')), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                call.status(400);
                return;
            }
            target = "/vosnet/" + target.toLowerCase(Locale.US).split("[?#]")[0];
            if (!target.endsWith("/applications.aspx")) {
                page(call, target);
                return;
            }
            action = "application";
        }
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

    /**
     * The single-sign-on page (sso_02.aspx): a sign-in form; a valid POST of UserName and Password
     * opens a session, sets it as the "SID" cookie and sends the browser on to the dashboard with
     * an "enc" token, where the app's SSO screens take the cookie.
     */
    private void singleSignOn(Call call) throws Exception {
        Map<String, String> form = new HashMap<>();
        for (String pair : call.body.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) form.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        JsonObject user = store.findUser(form.getOrDefault("UserName", ""));
        String note = "";
        if (call.method.equals("POST")) {
            if (user != null && !DataStore.flag(user, "LockedOut") && str(user, "Password").equals(form.get("Password"))) {
                String sid = store.openSession(user);
                call.ex.getResponseHeaders().add("Set-Cookie", "SID=" + sid + "; Path=/; Secure");
                call.ex.getResponseHeaders().set("Location", "/vosnet/dashboards/default?enc="
                        + Base64.getUrlEncoder().encodeToString(sid.getBytes(StandardCharsets.UTF_8)));
                call.status(302);
                return;
            }
            note = "<p>The user name or password is not correct.</p>";
        }
        call.send(200, "text/html; charset=utf-8", html("Sign in", note + "<form method=\"post\">"
                + "<input name=\"UserName\"><input name=\"Password\" type=\"password\"><button>Sign in</button></form>"));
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

    /** .../sosa/preview/{id}: the application's PDF, for the session whose id the "SID" cookie carries. */
    private void preview(Call call) throws Exception {
        String sid = call.header("Cookie").replaceAll(".*\\bSID=([^;]*).*", "$1");
        JsonObject user = call.header("Cookie").contains("SID=") ? store.userOf(sid.trim()) : null;
        JsonObject form = user == null ? null : DataStore.find(arr(user, "SosaApplications"), "ApplicationId", call.seg(call.seg.size() - 1));
        if (form == null) {
            call.status(user == null ? 403 : 404);
            return;
        }
        List<String> lines = new ArrayList<>();
        for (String k : new String[] {"ApplicationTitle", "FirstName", "LastName", "Address1", "City", "State", "Zip", "Email", "Date"}) {
            lines.add(k + ": " + str(form, k));
        }
        byte[] pdf = Pdf.text("Application " + str(form, "ApplicationId"), lines);
        call.ex.getResponseHeaders().set("Content-Type", "application/pdf");
        call.ex.sendResponseHeaders(200, pdf.length);
        call.ex.getResponseBody().write(pdf);
    }
}
