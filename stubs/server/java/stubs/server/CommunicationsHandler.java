package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubs.server.DataStore.arr;
import static stubs.server.DataStore.find;
import static stubs.server.DataStore.flag;
import static stubs.server.DataStore.num;
import static stubs.server.DataStore.str;

/**
 * Local stand-in for the remote service's /communications calls: the message center (boxes, one
 * message, new count, send, reply, delete) over data/messages.json, and the user's cover letters
 * (list, create, update) over data/coverletters.json.
 */
final class CommunicationsHandler implements LocalServer.Route {

    private static final String[] BOXES = {"inbox", "deleted", "draft", "sent", "junk"};

    private final DataStore store;

    CommunicationsHandler(DataStore store) {
        this.store = store;
    }

    @Override
    public void handle(Call call) throws Exception {
        JsonObject user = store.requireUser(call);
        if (user == null) return;
        if (call.is(1, "cover-letters")) {
            coverLetters(call, user);
        } else if (!call.is(1, "messages")) {
            call.status(404);
        } else if (call.method.equals("GET") && call.is(2, BOXES)) {
            JsonObject r = new JsonObject();
            JsonArray list = new JsonArray();
            mine(user, call.seg(2)).forEach(list::add);
            r.add("Messages", list);
            r.add("Mailboxes", arr(user, "Mailboxes"));
            call.send(200, r);
        } else if (call.method.equals("GET") && call.is(2, "new")) {
            JsonObject r = new JsonObject();
            r.addProperty("NewMessageCount", mine(user, "inbox").stream().filter(m -> !flag(m, "ReadFlag")).count());
            call.send(200, r);
        } else if (call.method.equals("GET") && call.seg.size() == 3) {
            JsonObject m = own(user, call.seg(2));
            if (m == null) {
                call.status(404);
                return;
            }
            m.addProperty("ReadFlag", true);
            call.send(200, m);
        } else if (call.method.equals("POST") && call.seg.size() == 2) {
            JsonObject body = call.jsonObject();
            JsonObject box = find(arr(user, "Mailboxes"), "RecipientID", str(body, "RecipientID"));
            if (!flag(body, "IsDraft") && (box == null || str(body, "MessageBody").isBlank())) {
                call.status(400);
                return;
            }
            store(user, body, str(body, "Subject"), box == null ? str(body, "RecipientName") : str(box, "RecipientName"));
            call.ok();
        } else if (call.method.equals("POST") && call.is(3, "reply")) {
            JsonObject original = own(user, call.seg(2));
            JsonObject body = call.jsonObject();
            if (original == null || !flag(original, "CanReply") || (!flag(body, "IsDraft") && str(body, "MessageBody").isBlank())) {
                call.status(original == null ? 404 : 400);
                return;
            }
            String subject = str(original, "Subject");
            store(user, body, subject.startsWith("RE: ") ? subject : "RE: " + subject, str(original, "FromName"));
            call.ok();
        } else if (call.method.equals("DELETE") && call.seg.size() >= 3) {
            JsonObject m = own(user, call.seg(2));
            if (m == null) {
                call.status(404);
            } else {
                if (str(m, "Box").equals("deleted")) store.array("messages").remove(m);
                else m.addProperty("Box", "deleted");
                call.status(200);
            }
        } else {
            call.status(404);
        }
    }

    private List<JsonObject> mine(JsonObject user, String box) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.array("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (str(m, "UserName").equalsIgnoreCase(str(user, "UserName")) && str(m, "Box").equalsIgnoreCase(box)) list.add(m);
        }
        list.sort(Comparator.comparing((JsonObject m) -> str(m, "MessageDate")).reversed());
        return list;
    }

    private JsonObject own(JsonObject user, String id) {
        JsonObject m = find(store.array("messages"), "MessageID", id);
        return m != null && str(m, "UserName").equalsIgnoreCase(str(user, "UserName")) ? m : null;
    }

    /** Files a sent message (or a draft) in the user's boxes. */
    private void store(JsonObject user, JsonObject body, String subject, String to) {
        JsonObject m = new JsonObject();
        m.addProperty("MessageID", store.nextId());
        m.addProperty("UserName", str(user, "UserName"));
        m.addProperty("Box", flag(body, "IsDraft") ? "draft" : "sent");
        m.addProperty("FromName", str(user, "FirstName") + " " + str(user, "LastName"));
        m.addProperty("ToName", to);
        m.addProperty("Subject", subject);
        m.addProperty("ReadFlag", true);
        m.addProperty("MessageDate", DataStore.date(0));
        m.addProperty("MessageBody", str(body, "MessageBody"));
        m.addProperty("CanReply", false);
        m.addProperty("HasAttachment", arr(body, "Attachment").size() > 0);
        m.add("Attachment", arr(body, "Attachment"));
        store.array("messages").add(m);
    }

    private void coverLetters(Call call, JsonObject user) throws Exception {
        JsonArray letters = store.array("coverletters");
        if (call.method.equals("GET")) {
            boolean enabledOnly = "true".equalsIgnoreCase(call.query.get("enabledonly"));
            JsonArray reply = new JsonArray();
            for (JsonElement e : letters) {
                JsonObject l = e.getAsJsonObject();
                if (!str(l, "UserName").equalsIgnoreCase(str(user, "UserName")) || (enabledOnly && !flag(l, "Enabled"))) continue;
                JsonObject o = new JsonObject();
                o.addProperty("ID", num(l, "ID"));
                o.addProperty("Name", str(l, "Name"));
                o.addProperty("Body", str(l, "Body"));
                reply.add(o);
            }
            call.send(200, reply);
        } else if (call.method.equals("POST")) {
            JsonObject body = call.jsonObject();
            if (str(body, "Name").isBlank() || str(body, "Body").isBlank()) {
                call.status(400);
                return;
            }
            JsonObject letter = num(body, "ID") > 0 ? new ApplyHandler(store).ownLetter(user, num(body, "ID")) : null;
            if (num(body, "ID") > 0 && letter == null) {
                call.status(404);
                return;
            }
            if (letter == null) {
                letter = new JsonObject();
                letter.addProperty("ID", store.nextId());
                letter.addProperty("UserName", str(user, "UserName"));
                letter.addProperty("Enabled", true);
                letters.add(letter);
            }
            letter.addProperty("Name", str(body, "Name"));
            letter.addProperty("Body", str(body, "Body"));
            call.ok();
        } else {
            call.status(405);
        }
    }
}
