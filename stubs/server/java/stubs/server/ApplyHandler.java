package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubs.server.DataStore.arr;
import static stubs.server.DataStore.find;
import static stubs.server.DataStore.flag;
import static stubs.server.DataStore.num;
import static stubs.server.DataStore.str;

/**
 * Local stand-in for the remote service's job application calls under /jobs/{source}/{id}/application:
 * GET the application details (apply options, questions, requirements), POST an application
 * (checked against the questions, the user's resumes and cover letters), PUT marks a job as
 * applied elsewhere. Applications are kept on the user.
 */
final class ApplyHandler {

    /** The apply option that sends the state (SOSA) application instead of a resume. */
    private static final int STATE_APPLICATION = 13;

    private final DataStore store;

    ApplyHandler(DataStore store) {
        this.store = store;
    }

    void handle(Call call, JsonObject user, JsonObject job) throws Exception {
        if (job == null) {
            call.status(404);
        } else if (call.method.equals("GET")) {
            call.send(200, details(user, job));
        } else if (call.method.equals("POST")) {
            apply(call, user, job);
        } else if (call.method.equals("PUT")) {
            if (applied(user, job) == null) record(user, job, 0, new JsonObject());
            call.status(200);
        } else {
            call.status(405);
        }
    }

    private JsonObject applied(JsonObject user, JsonObject job) {
        return find(arr(user, "Applications"), "Job", JobsHandler.key(job));
    }

    private JsonObject details(JsonObject user, JsonObject job) {
        JsonObject data = store.object("apply");
        JsonObject done = applied(user, job);
        JsonObject r = new JsonObject();
        r.addProperty("ID", num(job, "Id"));
        r.addProperty("JobTitle", str(job, "JobTitle"));
        boolean open = flag(job, "CanApply") && !str(job, "PostStatus").equals("C");
        r.addProperty("CanApply", open && done == null);
        r.addProperty("CantApplyReason", done != null ? "You applied for this job on " + str(done, "Date").substring(0, 10) + "."
                : open ? "" : str(job, "CantApplyReason"));
        r.addProperty("Suppressed", false);
        r.addProperty("ApplyUrl", str(job, "ApplyUrl"));
        r.addProperty("ApplyPhoneNumber", str(job, "PhoneNumber"));
        r.addProperty("ApplyFaxNumber", str(job, "FaxNumber"));
        r.addProperty("ApplyEmailAddress", str(job, "ContactEmail"));
        JsonObject address = new JsonObject();
        address.addProperty("Name", str(job, "Employer"));
        address.addProperty("Address2", "");
        address.addProperty("Phone", str(job, "PhoneNumber"));
        for (String k : new String[] {"Address1", "City", "State", "Zip", "Latitude", "Longitude"}) address.add(k, job.get(k));
        r.add("EmployerAddress", address);
        JsonArray options = new JsonArray();
        for (JsonElement id : arr(job, "ApplyOptions")) {
            JsonObject o = data.getAsJsonObject("ApplyOptions").getAsJsonObject(id.getAsString()).deepCopy();
            o.addProperty("ID", id.getAsInt());
            boolean used = done != null && num(done, "ApplyOptionID") == id.getAsInt();
            o.addProperty("AlreadyApplied", used);
            o.addProperty("AppliedDate", used ? str(done, "Date") : "");
            options.add(o);
        }
        r.add("AllowedApplyOptions", options);
        r.addProperty("QuestionIntro", str(data, "QuestionIntro"));
        r.add("QuestionSet", questions(job));
        JsonObject needs = new JsonObject();
        needs.addProperty("MinimumAge", str(job, "MinimumAge"));
        needs.addProperty("TestRequired", str(job, "Testing"));
        needs.addProperty("TestDescription", str(job, "TestingDescription"));
        needs.addProperty("HiringRequirements", str(data, "HiringRequirements"));
        needs.addProperty("MinimumEducation", str(job, "EducationDescription"));
        needs.addProperty("MinimumExperience", num(job, "MonthsOfExperience") + " months");
        needs.addProperty("DriversLicense", str(job, "DriversLicenseType"));
        needs.addProperty("Skills", str(job, "SkillsDescription"));
        r.add("Requirements", needs);
        r.addProperty("AdditionalInformation", str(job, "AdditionalInfo"));
        r.addProperty("UserEmail", str(user, "Email"));
        r.addProperty("MustBeUSCitizenMessage", flag(job, "CitizenOnly") ? str(data, "CitizenMessage") : "");
        r.addProperty("Message", "");
        r.addProperty("AppMaintenance", false);
        return r;
    }

    private JsonArray questions(JsonObject job) {
        JsonObject sets = store.object("apply").getAsJsonObject("QuestionSets");
        String set = str(job, "QuestionSet");
        return sets.has(set) ? sets.getAsJsonArray(set) : new JsonArray();
    }

    private void apply(Call call, JsonObject user, JsonObject job) throws Exception {
        JsonObject body = call.jsonObject();
        String error = null;
        int code = 0;
        if (!flag(job, "CanApply") || str(job, "PostStatus").equals("C")) {
            code = 1;
            error = str(job, "CantApplyReason");
        } else if (applied(user, job) != null) {
            code = 2;
            error = "You have already applied for this job.";
        } else if (!contains(arr(job, "ApplyOptions"), num(body, "ApplyOptionID"))) {
            code = 3;
            error = "Choose how you want to apply.";
        } else if (!answered(job, body)) {
            code = 4;
            error = "Answer every required question.";
        } else if (num(body, "ApplyOptionID") == STATE_APPLICATION && arr(user, "SosaApplications").size() == 0) {
            code = 5;
            error = "Send the state application first.";
        } else if (num(body, "ApplyOptionID") != STATE_APPLICATION && !usableResume(user, num(body, "ResumeID"))) {
            code = 5;
            error = "Choose a resume that can be used to apply.";
        } else if (num(body, "CoverLetterID") > 0 && ownLetter(user, num(body, "CoverLetterID")) == null) {
            code = 6;
            error = "The cover letter was not found.";
        }
        JsonObject r = new JsonObject();
        if (error == null) {
            record(user, job, num(body, "ApplyOptionID"), body);
            r.addProperty("NextSteps", str(store.object("apply"), "NextSteps").replace("{Employer}", str(job, "Employer")));
        } else {
            r.addProperty("NextSteps", "");
        }
        r.addProperty("ErrorID", code);
        r.addProperty("ErrorMessage", error == null ? "" : error);
        r.addProperty("Message", "");
        r.addProperty("AppMaintenance", false);
        call.send(200, r);
    }

    private void record(JsonObject user, JsonObject job, int option, JsonObject body) {
        JsonObject a = new JsonObject();
        a.addProperty("Job", JobsHandler.key(job));
        a.addProperty("ApplyOptionID", option);
        a.addProperty("Date", DataStore.date(0));
        a.addProperty("ResumeID", num(body, "ResumeID"));
        a.addProperty("CoverLetterID", num(body, "CoverLetterID"));
        arr(user, "Applications").add(a);
        store.count(user, "Applications");
    }

    private static boolean contains(JsonArray ids, int id) {
        for (JsonElement e : ids) {
            if (e.getAsInt() == id) return true;
        }
        return false;
    }

    /** Each required question has an answer, and every answer item is one of its choices. */
    private boolean answered(JsonObject job, JsonObject body) {
        JsonArray answers = arr(body, "Answers");
        for (JsonElement q : questions(job)) {
            JsonObject question = q.getAsJsonObject();
            JsonObject answer = find(answers, "QuestionID", str(question, "ID"));
            JsonArray items = answer == null ? new JsonArray() : arr(answer, "Items");
            if (flag(question, "QuestionRequired") && items.size() == 0) return false;
            JsonArray choices = arr(question, "MultipleChoiceAnswers");
            for (JsonElement item : items) {
                if (choices.size() > 0 && find(choices, "ID", str(item.getAsJsonObject(), "ID")) == null) return false;
            }
        }
        return true;
    }

    private boolean usableResume(JsonObject user, int id) {
        JsonObject r = find(store.array("resumes"), "ID", String.valueOf(id));
        return r != null && str(r, "UserName").equalsIgnoreCase(str(user, "UserName")) && flag(r, "CanUse");
    }

    JsonObject ownLetter(JsonObject user, int id) {
        JsonObject l = find(store.array("coverletters"), "ID", String.valueOf(id));
        return l != null && str(l, "UserName").equalsIgnoreCase(str(user, "UserName")) ? l : null;
    }
}
