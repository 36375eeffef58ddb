/*
 * Answers each /jobs request by matching its path segments and HTTP method to a helper that reads
 * the shared DataStore's JSON arrays (jobs, users, employers, resumes) and changes user objects in
 * place. Jobs are referred to by "source/id" keys, which are held in each user's Favorites and
 * RecentJobs lists, with RecentJobs capped at 20 and newest first. Search filters jobs by place,
 * radius, date, salary, job time, job type, occupation codes and keywords. It then sorts them by
 * distance, or by age when there is no centre, and returns at most 500 views with the INTERNAL
 * fields removed. Searches that have keywords, a city or a zip are also saved to the user's last
 * 10 searches, with duplicates dropped.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubs.server.DataStore.arr;
import static stubs.server.DataStore.contains;
import static stubs.server.DataStore.find;
import static stubs.server.DataStore.flag;
import static stubs.server.DataStore.num;
import static stubs.server.DataStore.obj;
import static stubs.server.DataStore.remove;
import static stubs.server.DataStore.str;

/**
 * Local stand-in for the remote service's /jobs calls: search over data/jobs.json (keywords,
 * place and radius, dates, salary, job time and type, occupation codes), job detail, favourites and
 * recently viewed jobs, previous searches, since-last-search counts, the user's match, crowd and
 * ladder searches, post monitoring, employer information and the job application.
 */
final class JobsHandler implements LocalServer.Route {

    private static final String[] INTERNAL = {"DaysAgo", "EmpID", "QuestionSet", "ApplyOptions", "CanApply",
            "CantApplyReason", "Changes", "PostStatus", "PostStatusDesc", "County"};

    private final DataStore store;

    JobsHandler(DataStore store) {
        this.store = store;
    }

    @Override
    public void handle(Call call) throws Exception {
        String m = call.method;
        if (call.seg.size() == 1 && m.equals("POST")) {
            search(call);
        } else if (call.is(1, "favorites", "recent-jobs") && call.seg.size() == 2 && m.equals("GET")) {
            JsonObject user = store.requireUser(call);
            if (user != null) call.send(200, views(arr(user, call.is(1, "favorites") ? "Favorites" : "RecentJobs")));
        } else if (call.is(1, "favorites", "recent-jobs") && call.seg.size() == 4) {
            jobAction(call, call.seg(2), call.seg(3), call.is(1, "recent-jobs") ? "RecentJobs" : "Favorites");
        } else if (call.is(1, "since-last-search") && m.equals("POST")) {
            JsonArray counts = new JsonArray();
            JsonElement body = call.json();
            for (JsonElement e : body != null && body.isJsonArray() ? body.getAsJsonArray() : new JsonArray()) {
                counts.add(search(e.getAsJsonObject(), call.location()).size());
            }
            call.send(200, counts);
        } else if (call.is(1, "previous-searches") && m.equals("GET")) {
            JsonObject user = store.requireUser(call);
            if (user != null) call.send(200, arr(user, "Searches"));
        } else if (call.is(1, "verify-ind", "match-search", "crowd-search", "ladder-search") && m.equals("GET")) {
            JsonObject user = store.requireUser(call);
            if (user != null) userSearch(call, user);
        } else if (call.is(1, "geo-input", "salary-input") && m.equals("PUT")) {
            JsonObject user = store.requireUser(call);
            if (user != null) profileInput(call, user);
        } else if (call.is(1, "post-monitoring") && m.equals("GET")) {
            JsonObject user = store.requireUser(call);
            if (user != null) postMonitoring(call, user);
        } else if (call.seg.size() == 4 && call.is(3, "employer") && m.equals("GET")) {
            employer(call, job(call.seg(1), call.seg(2)));
        } else if (call.seg.size() == 4 && call.is(3, "application")) {
            JsonObject user = store.requireUser(call);
            if (user != null) new ApplyHandler(store).handle(call, user, job(call.seg(1), call.seg(2)));
        } else if (call.seg.size() == 3) {
            jobAction(call, call.seg(1), call.seg(2), "Favorites");
        } else {
            call.status(404);
        }
    }

    // ---- jobs and their JSON

    JsonObject job(String source, String id) {
        for (JsonElement e : store.array("jobs")) {
            JsonObject j = e.getAsJsonObject();
            if (str(j, "Source").equalsIgnoreCase(source) && str(j, "Id").equals(id)) return j;
        }
        return null;
    }

    static String key(JsonObject job) {
        return str(job, "Source").toLowerCase(Locale.US) + "/" + str(job, "Id");
    }

    /** The job as the app reads it (the detail keys), without the server's own fields. */
    JsonObject view(JsonObject job) {
        JsonObject v = job.deepCopy();
        for (String k : INTERNAL) v.remove(k);
        int days = num(job, "DaysAgo");
        v.addProperty("PostDate", DataStore.date(days));
        v.addProperty("CloseDate", DataStore.date(days - 60));
        v.addProperty("DisplayId", str(job, "Source").toUpperCase(Locale.US) + str(job, "Id"));
        v.addProperty("Status", str(job, "PostStatus").equals("C") ? "Closed" : "Open");
        v.addProperty("FullOrPartTimeDescription", num(job, "FullOrPartTime") == 2 ? "Part Time" : "Full Time");
        v.addProperty("SourceDescription", str(job, "Source").equals("vos") ? "State job bank" : "Partner job site");
        String d = str(job, "JobDescription");
        v.addProperty("JobDescriptionTeaser", d.length() > 120 ? d.substring(0, 117) + "..." : d);
        if (!job.has("Address1")) v.addProperty("Address1", "");
        return v;
    }

    private JsonArray views(JsonArray keys) {
        JsonArray a = new JsonArray();
        for (JsonElement k : keys) {
            String[] p = k.getAsString().split("/");
            JsonObject j = job(p[0], p[1]);
            if (j != null) a.add(view(j));
        }
        return a;
    }

    private JsonArray views(List<JsonObject> jobs) {
        JsonArray a = new JsonArray();
        for (JsonObject j : jobs) a.add(view(j));
        return a;
    }

    /** GET shows a job (and records it as recently viewed); POST adds a favourite; DELETE removes it from the list. */
    private void jobAction(Call call, String source, String id, String list) throws Exception {
        JsonObject job = job(source, id);
        if (job == null) {
            call.status(404);
            return;
        }
        JsonObject user = store.user(call);
        if (call.method.equals("GET")) {
            JsonObject v = view(job);
            if (user != null) {
                JsonArray recent = arr(user, "RecentJobs");
                remove(recent, key(job));
                JsonArray moved = new JsonArray();
                moved.add(key(job));
                moved.addAll(recent);
                while (moved.size() > 20) moved.remove(20);
                user.add("RecentJobs", moved);
                store.count(user, "JobsViewed");
            }
            v.addProperty("AppMaintenance", false);
            v.addProperty("Message", "");
            call.send(200, v);
            return;
        }
        if (store.requireUser(call) == null) return;
        if (call.method.equals("POST") && list.equals("Favorites")) {
            if (!contains(arr(user, "Favorites"), key(job))) arr(user, "Favorites").add(key(job));
            call.ok();
        } else if (call.method.equals("DELETE")) {
            remove(arr(user, list), key(job));
            call.ok();
        } else {
            call.status(405);
        }
    }

    // ---- search

    private void search(Call call) throws Exception {
        JsonObject criteria = call.jsonObject();
        List<JsonObject> found = search(criteria, call.location());
        JsonArray reply = new JsonArray();
        found.forEach(reply::add);
        JsonObject user = store.user(call);
        if (user != null && (!str(criteria, "Keywords").isBlank() || !str(criteria, "City").isBlank() || !str(criteria, "Zip").isBlank())) {
            saveSearch(user, criteria);
        }
        store.count(user, "JobSearches");
        call.send(200, reply);
    }

    /** The jobs that meet the search body (keys of the app's getJobSearchBody), as the app reads them. */
    List<JsonObject> search(JsonObject c, double[] userLocation) {
        String state = str(c, "State").trim(), zip = str(c, "Zip").replaceAll("[^0-9]", "");
        if (zip.length() > 5) zip = zip.substring(0, 5);
        double[] center = null;
        boolean stateOnly = num(c, "SearchArea") == 1 && !state.isEmpty();
        if (!stateOnly) {
            String city = str(c, "City"), county = str(c, "County");
            if (!zip.isEmpty() || !city.isBlank() || !county.isBlank()) {
                center = store.place(city, county, state, zip);
                if (center == null) return new ArrayList<>();
            } else {
                center = userLocation;
            }
        }
        int radius = Math.max(num(c, "Radius"), 1);
        String since = str(c, "SinceDate").length() >= 10 ? str(c, "SinceDate").substring(0, 10) : "";
        int salary = num(c, "SalaryRange") * 5000;
        List<JsonObject> found = new ArrayList<>();
        Map<JsonObject, Double> distance = new IdentityHashMap<>();
        Map<JsonObject, Integer> ranks = new IdentityHashMap<>();
        for (JsonElement e : store.array("jobs")) {
            JsonObject j = e.getAsJsonObject();
            if (stateOnly && !str(j, "State").equalsIgnoreCase(state)) continue;
            if (center != null) {
                double d = DataStore.miles(center[0], center[1], j.get("Latitude").getAsDouble(), j.get("Longitude").getAsDouble());
                if (d > radius) continue;
                distance.put(j, d);
            }
            if (!since.isEmpty() && DataStore.date(num(j, "DaysAgo")).substring(0, 10).compareTo(since) < 0) continue;
            if (flag(c, "VeteranJobsOnly") && !flag(j, "VeteranPreference")) continue;
            if (salary > 0 && annualSalary(j) < salary) continue;
            String time = str(c, "JobTime").trim();
            if ((time.equals("1") || time.equals("2")) && !str(j, "FullOrPartTime").equals(time)) continue;
            if (num(c, "JobType") > 0 && num(j, "JobTypeCode") != num(c, "JobType")) continue;
            if (!codesMatch(j, str(c, "OnetCodeList") + "," + str(c, "SOCGroupList"))) continue;
            int rank = keywordRank(j, str(c, "Keywords"), str(c, "AndOrExact"), str(c, "SearchFields"));
            if (rank < 0) continue;
            ranks.put(j, rank);
            found.add(j);
        }
        if (center != null) {
            found.sort(Comparator.comparing(distance::get));
        } else {
            found.sort(Comparator.comparingInt(j -> num(j, "DaysAgo")));
        }
        // The match score: the share of the search's words that the job holds, in percent.
        int words = str(c, "Keywords").isBlank() ? 0 : str(c, "Keywords").trim().split("[\\s,]+").length;
        boolean exact = str(c, "AndOrExact").equalsIgnoreCase("E");
        List<JsonObject> reply = new ArrayList<>();
        for (JsonObject j : found.size() > 500 ? found.subList(0, 500) : found) {
            JsonObject v = view(j);
            v.addProperty("KeywordRank", ranks.get(j));
            v.addProperty("JobScore", words == 0 ? 0 : exact ? 100 : 100 * ranks.get(j) / words);
            if (center != null) v.addProperty("Distance", Math.round(distance.get(j) * 10) / 10.0);
            reply.add(v);
        }
        return reply;
    }

    static int annualSalary(JsonObject job) {
        double min = job.has("MinimumSalary") ? job.get("MinimumSalary").getAsDouble() : 0;
        return (int) (str(job, "SalaryUnitDescription").equalsIgnoreCase("Hour") ? min * 2080 : min);
    }

    /** Occupation codes (ONET "15-1252.00", or "151252.00" as the app's bundled lists write it, or SOC groups "15") in a comma list; no codes matches all. */
    private static boolean codesMatch(JsonObject job, String list) {
        boolean any = false;
        for (String code : list.split("[,;|\\s]+")) {
            if (!code.matches("\\d{2}(-?\\d{4}(\\.\\d{2})?)?")) continue;
            any = true;
            if (str(job, "OnetCode").replace("-", "").startsWith(code.replace("-", ""))) return true;
        }
        return !any;
    }

    /** Number of keywords found (0 without keywords), or -1 when the job does not match. */
    private static int keywordRank(JsonObject job, String keywords, String mode, String fields) {
        if (keywords.isBlank()) return 0;
        if (fields.isBlank()) fields = "TD";
        StringBuilder text = new StringBuilder();
        if (fields.contains("T")) text.append(str(job, "JobTitle")).append(' ');
        if (fields.contains("D")) text.append(str(job, "JobDescription")).append(' ');
        if (fields.contains("E")) text.append(str(job, "Employer")).append(' ');
        String t = text.toString().toLowerCase(Locale.US);
        String k = keywords.toLowerCase(Locale.US).trim();
        if (mode.equalsIgnoreCase("E")) return t.contains(k) ? 1 : -1;
        int hits = 0;
        String[] words = k.split("[\\s,]+");
        for (String w : words) {
            if (t.contains(w)) hits++;
        }
        return mode.equalsIgnoreCase("A") ? (hits == words.length ? hits : -1) : (hits > 0 ? hits : -1);
    }

    private static void saveSearch(JsonObject user, JsonObject criteria) {
        JsonObject saved = new JsonObject();
        for (String k : new String[] {"State", "City", "County", "Zip", "Radius", "SearchArea", "Keywords", "AndOrExact",
                "SearchFields", "OnetCodeList", "VeteranJobsOnly", "Limited", "SinceDate", "SalaryRange", "JobTime",
                "JobType", "ResumeId"}) {
            if (criteria.has(k)) saved.add(k, criteria.get(k));
        }
        saved.addProperty("SocGroupList", str(criteria, "SOCGroupList"));
        saved.addProperty("MocCode", "");
        JsonArray searches = arr(user, "Searches");
        for (int i = searches.size() - 1; i >= 0; i--) {
            JsonObject s = searches.get(i).getAsJsonObject();
            if (str(s, "Keywords").equalsIgnoreCase(str(saved, "Keywords")) && str(s, "City").equalsIgnoreCase(str(saved, "City"))
                    && str(s, "Zip").equals(str(saved, "Zip")) && str(s, "State").equalsIgnoreCase(str(saved, "State"))) {
                searches.remove(i);
            }
        }
        searches.add(saved);
        while (searches.size() > 10) searches.remove(0);
    }

    // ---- the user's own searches and profile

    private void userSearch(Call call, JsonObject user) throws Exception {
        double[] home = store.place("", "", str(user, "State"), str(user, "Zip"));
        int radius = Math.max(num(user, "Radius"), 5);
        String onet = str(user, "OnetCode");
        if (call.is(1, "verify-ind")) {
            JsonObject r = new JsonObject();
            r.addProperty("HasZip", !str(user, "Zip").isBlank());
            r.addProperty("HasSalaryRange", num(user, "SalaryRange") > 0);
            r.addProperty("HasEduLevel", !str(user, "EduLevel").isBlank());
            r.addProperty("HasIndEmployerHistory", hasEmployerHistory(user));
            r.addProperty("HasJobLooking", flag(user, "JobLooking"));
            r.addProperty("HasOnetCode", !onet.isBlank());
            r.addProperty("HasGeoCode", home != null);
            r.addProperty("AppMaintenance", false);
            r.addProperty("Message", "");
            call.send(200, r);
            return;
        }
        List<JsonObject> found = new ArrayList<>();
        if (call.is(1, "crowd-search")) {
            Map<String, Integer> votes = new HashMap<>();
            for (JsonElement e : store.array("users")) {
                JsonObject other = e.getAsJsonObject();
                if (other == user) continue;
                for (JsonElement k : arr(other, "Favorites")) votes.merge(k.getAsString(), 2, Integer::sum);
                for (JsonElement k : arr(other, "RecentJobs")) votes.merge(k.getAsString(), 1, Integer::sum);
            }
            JsonArray own = arr(user, "Favorites");
            votes.entrySet().stream().filter(v -> !contains(own, v.getKey()))
                    .sorted((a, b) -> b.getValue() - a.getValue())
                    .forEach(v -> {
                        String[] p = v.getKey().split("/");
                        JsonObject j = job(p[0], p[1]);
                        if (j != null) found.add(j);
                    });
        } else if (home != null && onet.length() >= 2) {
            boolean ladder = call.is(1, "ladder-search");
            int wanted = num(user, "SalaryRange") * 5000;
            for (JsonElement e : store.array("jobs")) {
                JsonObject j = e.getAsJsonObject();
                if (DataStore.miles(home[0], home[1], j.get("Latitude").getAsDouble(), j.get("Longitude").getAsDouble()) > radius) continue;
                boolean match = ladder
                        ? str(j, "OnetCode").startsWith(onet.substring(0, 2)) && annualSalary(j) > wanted && !str(j, "OnetCode").equals(onet)
                        : str(j, "OnetCode").startsWith(onet.length() > 7 ? onet.substring(0, 7) : onet);
                if (match) found.add(j);
            }
        }
        call.send(200, views(found));
    }

    private boolean hasEmployerHistory(JsonObject user) {
        for (JsonElement e : store.array("resumes")) {
            JsonObject r = e.getAsJsonObject();
            if (str(r, "UserName").equalsIgnoreCase(str(user, "UserName")) && arr(obj(r, "Details"), "FullEmpHistory").size() > 0) return true;
        }
        return false;
    }

    private void profileInput(Call call, JsonObject user) throws Exception {
        JsonObject body = call.jsonObject();
        if (body.has("SalaryRange")) {
            user.addProperty("SalaryRange", str(body, "SalaryRange"));
        } else if (body.has("ZipCode")) {
            String value = str(body, "ZipCode").trim();
            user.addProperty(value.matches("\\d{5}") ? "Zip" : "State", value);
        } else {
            call.status(400);
            return;
        }
        call.status(200);
    }

    private void postMonitoring(Call call, JsonObject user) throws Exception {
        JsonArray keys = arr(user, "Favorites").deepCopy();
        for (JsonElement a : arr(user, "Applications")) {
            String k = str(a.getAsJsonObject(), "Job");
            if (!contains(keys, k)) keys.add(k);
        }
        JsonArray reply = new JsonArray();
        for (JsonElement k : keys) {
            String[] p = k.getAsString().split("/");
            JsonObject j = job(p[0], p[1]);
            if (j == null) continue;
            JsonObject r = new JsonObject();
            r.addProperty("Id", str(j, "Id"));
            r.addProperty("JobTitle", str(j, "JobTitle"));
            r.addProperty("Source", str(j, "Source"));
            JsonObject changes = obj(j, "Changes");
            boolean changed = false;
            for (String f : new String[] {"ModJobtitle", "ModEmployer", "ModCity", "ModState", "ModZip", "ModMinSalary",
                    "ModMaxSalary", "ModNoOfPositions", "ModStatus"}) {
                r.addProperty(f, flag(changes, f));
                changed |= flag(changes, f);
            }
            // 1 = closed, 2 = changed since posted, 0 = unchanged (the app tints rows 1 and 2)
            int status = str(j, "PostStatus").equals("C") ? 1 : changed ? 2 : 0;
            r.addProperty("PostStatus", status);
            r.addProperty("PostStatusDesc", status == 1 ? "Closed" : status == 2 ? "Changed" : "Active");
            reply.add(r);
        }
        call.send(200, reply);
    }

    private void employer(Call call, JsonObject job) throws Exception {
        JsonObject emp = job == null ? null : find(store.array("employers"), "EmpID", str(job, "EmpID"));
        if (emp == null) {
            call.status(404);
            return;
        }
        JsonObject reply = emp.deepCopy();
        List<JsonObject> jobs = new ArrayList<>();
        for (JsonElement e : store.array("jobs")) {
            if (str(e.getAsJsonObject(), "EmpID").equals(str(emp, "EmpID"))) jobs.add(e.getAsJsonObject());
        }
        reply.add("EmpJobList", views(jobs));
        reply.addProperty("AppMaintenance", false);
        reply.addProperty("Message", "");
        call.send(200, reply);
    }
}
