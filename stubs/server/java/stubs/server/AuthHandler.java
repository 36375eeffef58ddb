package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static stubs.server.DataStore.flag;
import static stubs.server.DataStore.str;

/**
 * Local stand-in for the remote service's authentication: POST /authentication checks the user
 * name and password against data/users.json and opens a session (with both empty, a guest session;
 * with a live session id from the sign-on page, that session); DELETE closes it.
 */
final class AuthHandler implements LocalServer.Route {

    private final DataStore store;

    AuthHandler(DataStore store) {
        this.store = store;
    }

    @Override
    public void handle(Call call) throws Exception {
        if (call.method.equals("DELETE")) {
            call.status(store.closeSession(call.header("Authorization")) ? 200 : 401);
            return;
        }
        if (!call.method.equals("POST")) {
            call.status(405);
            return;
        }
        JsonObject body = call.jsonObject();
        JsonObject user = store.findUser(str(body, "UserName"));
        JsonObject reply = new JsonObject();
        JsonArray messages = new JsonArray();
        JsonObject signedOn = store.user(call);
        if (user == null && signedOn != null && !str(body, "UserName").isEmpty()) {
            // after single sign-on the app posts placeholder credentials with the session id the
            // sign-on page handed back: that session is the login
            reply.addProperty("Sid", call.header("Authorization"));
            reply.addProperty("UserType", str(signedOn, "UserType"));
            reply.addProperty("ScanCardId", str(signedOn, "ScanCardId"));
            reply.addProperty("Guid", str(signedOn, "Guid"));
        } else if (str(body, "UserName").isEmpty() && str(body, "Password").isEmpty()) {
            // an unregistered (guest) session: no account behind it, so the user's own calls stay 401
            reply.addProperty("Sid", store.openSession(null));
            reply.addProperty("UserType", "o");
            reply.addProperty("ScanCardId", "");
        } else if (user == null) {
            messages.add("Login not found.");
        } else if (flag(user, "LockedOut")) {
            messages.add("Locked out user: please contact your local office.");
        } else if (!str(user, "Password").equals(str(body, "Password"))) {
            messages.add("Password does not match.");
        } else {
            reply.addProperty("Sid", store.openSession(user));
            reply.addProperty("UserType", str(user, "UserType"));
            reply.addProperty("ScanCardId", str(user, "ScanCardId"));
            reply.addProperty("Guid", str(user, "Guid"));
            reply.addProperty("SignInNoticeText", "Welcome back, " + str(user, "FirstName") + ".");
        }
        reply.addProperty("Status", messages.size() == 0);
        reply.add("Messages", messages);
        reply.addProperty("DumpUser", false);
        reply.addProperty("AppMaintenance", false);
        call.send(200, reply);
    }
}
