package stubs.server;

import com.google.gson.JsonObject;

import static stubs.server.DataStore.arr;
import static stubs.server.DataStore.str;

/**
 * Local stand-in for the remote service's feedback call (POST /feedback, body {replyTo, category, text, tryAgain}): keeps the feedback in
 * memory (data/config.json "Feedback") and thanks the sender; a blank comment is refused.
 */
final class FeedbackHandler implements LocalServer.Route {

    private final DataStore store;

    FeedbackHandler(DataStore store) {
        this.store = store;
    }

    @Override
    public void handle(Call call) throws Exception {
        if (!call.method.equals("POST")) {
            call.status(405);
            return;
        }
        JsonObject body = call.jsonObject();
        if (str(body, "text").isBlank()) {
            call.status(400);
            return;
        }
        body.addProperty("Date", DataStore.date(0));
        JsonObject user = store.user(call);
        body.addProperty("UserName", user == null ? "" : str(user, "UserName"));
        arr(store.object("config"), "Feedback").add(body);
        JsonObject reply = new JsonObject();
        reply.addProperty("Message", "Thank you for your feedback." + (DataStore.flag(body, "tryAgain") && !str(body, "replyTo").isBlank()
                ? " We will reply to " + str(body, "replyTo") + "." : ""));
        reply.addProperty("AppMaintenance", false);
        call.send(200, reply);
    }
}
