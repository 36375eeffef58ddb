package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import static stubs.server.DataStore.arr;
import static stubs.server.DataStore.find;
import static stubs.server.DataStore.num;
import static stubs.server.DataStore.obj;
import static stubs.server.DataStore.str;

/**
 * Local stand-in for the remote service's /individual calls: the user's resumes (list, document,
 * details, the resume itself, templates), resume insert, update, upload and delete, resume sections
 * and contact information, and the weekly certification status. Works on data/resumes.json.
 */
final class IndividualHandler implements LocalServer.Route {

    /** Section path name -> details key and the id key of its entries. */
    private static final Map<String, String[]> SECTIONS = Map.of(
            "employer-history", new String[] {"FullEmpHistory", "EmpHistId"},
            "education", new String[] {"FullEducation", "EduHistId"},
            "certificate", new String[] {"FullCertificates", "CertId"},
            "reference", new String[] {"FullReferences", "RefId"});

    private final DataStore store;

    IndividualHandler(DataStore store) {
        this.store = store;
    }

    @Override
    public void handle(Call call) throws Exception {
        JsonObject user = store.requireUser(call);
        if (user == null) return;
        String what = call.seg(1).toLowerCase();
        JsonObject resume = call.seg.size() > 2 ? own(user, call.seg(2)) : null;
        switch (call.method + " " + what) {
            case "GET resumes":
                if (call.seg.size() == 2) list(call, user);
                else if (resume == null) call.status(404);
                else document(call, resume);
                break;
            case "GET resume-details":
                if (resume == null) call.status(404);
                else call.send(200, details(user, resume));
                break;
            case "GET indresume":
                if (resume == null) call.status(404);
                else call.send(200, document(resume));
                break;
            case "GET resume-template":
                resume = own(user, call.query.getOrDefault("resid", ""));
                if (resume == null) {
                    call.send(200, new JsonArray());
                    break;
                }
                // the résumé's own templates, then the system templates every résumé may use
                JsonArray templates = arr(resume, "Templates").deepCopy();
                for (JsonElement t : store.array("templates")) {
                    JsonObject system = t.getAsJsonObject().deepCopy();
                    system.addProperty("ResumeId", num(resume, "ID"));
                    templates.add(system);
                }
                call.send(200, templates);
                break;
            case "POST resume-insert":
            case "POST resume-update":
                write(call, user, call.is(1, "resume-insert"));
                break;
            case "POST resume-insert-uploaded":
                upload(call, user);
                break;
            case "DELETE resume-delete":
                if (resume == null) call.status(404);
                else {
                    store.array("resumes").remove(resume);
                    call.status(200);
                }
                break;
            case "GET weekly-cert":
                weeklyCert(call, user);
                break;
            default:
                call.status(404);
        }
    }

    /** The user's resume with the given id, or null. */
    private JsonObject own(JsonObject user, String id) {
        JsonObject r = find(store.array("resumes"), "ID", id.trim());
        return r != null && str(r, "UserName").equalsIgnoreCase(str(user, "UserName")) ? r : null;
    }

    private List<JsonObject> resumes(JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.array("resumes")) {
            if (str(e.getAsJsonObject(), "UserName").equalsIgnoreCase(str(user, "UserName"))) list.add(e.getAsJsonObject());
        }
        return list;
    }

    private void list(Call call, JsonObject user) throws Exception {
        JsonArray reply = new JsonArray();
        for (JsonObject r : resumes(user)) {
            JsonObject o = new JsonObject();
            for (String k : new String[] {"ID", "Name", "Access", "AccessText", "Views", "CanUse", "CanEdit", "CanNotUseReason"}) {
                o.add(k, r.get(k));
            }
            reply.add(o);
        }
        call.send(200, reply);
    }

    /** The resume file: an uploaded file as sent, else a PDF made from its details. */
    private void document(Call call, JsonObject resume) throws Exception {
        JsonObject o = new JsonObject();
        o.addProperty("ID", num(resume, "ID"));
        o.addProperty("Name", str(resume, "Name"));
        if (resume.has("Data")) {
            o.addProperty("FileExtension", str(resume, "FileExtension"));
            o.addProperty("Data", str(resume, "Data"));
        } else {
            JsonObject user = store.findUser(str(resume, "UserName"));
            o.addProperty("FileExtension", ".pdf");
            o.addProperty("Data", Base64.getEncoder().encodeToString(Pdf.text(str(resume, "Name"), lines(details(user, resume)))));
        }
        o.addProperty("Message", "");
        o.addProperty("AppMaintenance", false);
        call.send(200, o);
    }

    private static List<String> lines(JsonObject details) {
        List<String> lines = new ArrayList<>();
        JsonObject c = details.getAsJsonObject("FullContactInfo");
        lines.add(str(c, "FirstName") + " " + str(c, "LastName"));
        lines.add(str(c, "Address1") + ", " + str(c, "City") + ", " + str(c, "State") + " " + str(c, "Zip"));
        lines.add(str(c, "Email") + "  " + str(c, "Primephone"));
        for (JsonElement e : details.getAsJsonArray("FullEmpHistory")) {
            JsonObject h = e.getAsJsonObject();
            lines.add(str(h, "JobTitle") + ", " + str(h, "EmployerName") + " (" + str(h, "StartDate") + " - " + str(h, "EndDate") + ")");
        }
        for (JsonElement e : details.getAsJsonArray("FullEducation")) {
            lines.add(str(e.getAsJsonObject(), "DegreeDesc") + ", " + str(e.getAsJsonObject(), "Name"));
        }
        for (JsonElement e : details.getAsJsonArray("FullCertificates")) {
            lines.add(str(e.getAsJsonObject(), "Certificate"));
        }
        return lines;
    }

    private JsonObject details(JsonObject user, JsonObject resume) {
        JsonObject d = new JsonObject();
        d.add("FullContactInfo", obj(user, "ContactInfo"));
        JsonObject own = obj(resume, "Details");
        for (String[] s : SECTIONS.values()) d.add(s[0], arr(own, s[0]));
        return d;
    }

    private static JsonObject document(JsonObject resume) {
        JsonObject doc = obj(resume, "Document").deepCopy();
        doc.addProperty("ResumeId", num(resume, "ID"));
        if (!doc.has("Name")) doc.addProperty("Name", str(resume, "Name"));
        return doc;
    }

    /** POST resume-insert / resume-update, with or without /{id}/{section}, /contact or /{t}/restemplate. */
    private void write(Call call, JsonObject user, boolean insert) throws Exception {
        JsonObject body = call.jsonObject();
        if (call.seg.size() == 2) {
            JsonObject resume = insert ? null : own(user, str(body, "ResumeId"));
            if (insert) {
                resume = new JsonObject();
                resume.addProperty("ID", store.nextId());
                resume.addProperty("UserName", str(user, "UserName"));
                resume.addProperty("Access", 1);
                resume.addProperty("AccessText", "Public");
                resume.addProperty("Views", 0);
                resume.addProperty("CanUse", true);
                resume.addProperty("CanEdit", true);
                resume.addProperty("CanNotUseReason", "");
                store.array("resumes").add(resume);
            } else if (resume == null) {
                call.status(404);
                return;
            }
            body.remove("ResumeId");
            resume.add("Document", body);
            String name = str(body, "Name");
            if (!name.isBlank() || insert) resume.addProperty("Name", name.isBlank() ? "Resume " + str(resume, "ID") : name);
            call.ok();
        } else if (call.is(2, "contact")) {
            obj(user, "ContactInfo").entrySet().clear();
            body.entrySet().forEach(e -> obj(user, "ContactInfo").add(e.getKey(), e.getValue()));
            call.ok();
        } else if (call.is(3, "restemplate")) {
            JsonObject resume = own(user, str(body, "ResumeId"));
            if (resume == null) {
                call.status(404);
                return;
            }
            JsonArray templates = arr(resume, "Templates");
            JsonObject old = find(templates, "TemplateId", str(body, "TemplateId"));
            // a changed template keeps its place in the list (the preview shows the first one); a new one goes last
            if (num(body, "TemplateId") > 0 && old != null) {
                templates.set(templates.asList().indexOf(old), body);
            } else {
                body.addProperty("TemplateId", store.nextId());
                templates.add(body);
            }
            call.ok();
        } else {
            JsonObject resume = own(user, call.seg(2));
            String[] section = SECTIONS.get(call.seg(3).toLowerCase());
            if (resume == null || section == null) {
                call.status(404);
                return;
            }
            JsonArray entries = arr(obj(resume, "Details"), section[0]);
            if (insert) {
                body.addProperty(section[1], store.nextId());
            } else {
                JsonObject old = find(entries, section[1], str(body, section[1]));
                if (old == null) {
                    call.status(404);
                    return;
                }
                entries.remove(old);
            }
            entries.add(body);
            call.ok();
        }
    }

    private void upload(Call call, JsonObject user) throws Exception {
        JsonObject body = call.jsonObject();
        JsonObject file = obj(body, "UploadedResumeFile");
        if (str(file, "FileContent").isBlank()) {
            call.status(400);
            return;
        }
        JsonObject resume = new JsonObject();
        resume.addProperty("ID", store.nextId());
        resume.addProperty("UserName", str(user, "UserName"));
        String title = str(body, "ResumeTitle");
        resume.addProperty("Name", title.isBlank() ? str(file, "FileName") : title);
        resume.addProperty("Access", num(body, "Access"));
        resume.addProperty("AccessText", num(body, "Access") == 1 ? "Public" : "Private");
        resume.addProperty("Views", 0);
        resume.addProperty("CanUse", true);
        resume.addProperty("CanEdit", false);
        resume.addProperty("CanNotUseReason", "");
        resume.addProperty("FileExtension", str(file, "FileExtension"));
        resume.addProperty("Data", str(file, "FileContent"));
        store.array("resumes").add(resume);
        call.ok();
    }

    private void weeklyCert(Call call, JsonObject user) throws Exception {
        JsonObject log = obj(user, "Activity");
        int[] today = new int[3], week = new int[3], all = new int[3];
        String[] kinds = {"JobSearches", "JobsViewed", "Applications"};
        for (Map.Entry<String, JsonElement> day : log.entrySet()) {
            for (int i = 0; i < 3; i++) {
                int n = num(day.getValue().getAsJsonObject(), kinds[i]);
                all[i] += n;
                if (day.getKey().compareTo(DataStore.date(7).substring(0, 10)) > 0) week[i] += n;
                if (day.getKey().equals(DataStore.date(0).substring(0, 10))) today[i] += n;
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("ReemploymentStrategyInstructions", str(store.object("config"), "ReemploymentInstructions"));
        r.addProperty("ReemploymentStatistics", "In all: " + stats(all));
        r.addProperty("Last7DaysStatistics", "Last 7 days: " + stats(week));
        r.addProperty("TodaysStatistics", "Today: " + stats(today));
        r.addProperty("UserState", str(user, "State"));
        r.addProperty("UserZip", str(user, "Zip"));
        r.addProperty("UserOnet", str(user, "OnetCode"));
        r.addProperty("Radius", Math.max(num(user, "Radius"), 5));
        r.addProperty("Message", "");
        r.addProperty("AppMaintenance", false);
        call.send(200, r);
    }

    private static String stats(int[] n) {
        return n[0] + " job searches, " + n[1] + " jobs viewed, " + n[2] + " applications";
    }
}
