package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static stubs.server.DataStore.obj;
import static stubs.server.DataStore.str;

/**
 * Local stand-in for the remote service's quick registration: GET /Registration/Quick serves the
 * registration form model (the app's own asset registration_form_model.json), POST registers a new
 * job seeker (user name not yet taken, password given) who can then log in.
 */
final class RegistrationHandler implements LocalServer.Route {

    private final DataStore store;

    RegistrationHandler(DataStore store) {
        this.store = store;
    }

    @Override
    public void handle(Call call) throws Exception {
        if (!call.is(0, "registration") || !call.is(1, "quick")) {
            call.status(404);
        } else if (call.method.equals("GET")) {
            File model = new File(store.dir(), "../../../src/main/assets/registration_form_model.json");
            if (model.isFile()) call.send(200, "application/json; charset=utf-8", Files.readString(model.toPath(), StandardCharsets.UTF_8));
            else call.status(404);
        } else if (call.method.equals("POST")) {
            register(call);
        } else {
            call.status(405);
        }
    }

    private void register(Call call) throws Exception {
        JsonObject body = call.jsonObject();
        JsonObject login = obj(body, "Login_QuickReg"), name = obj(body, "Name_QuickReg");
        JsonObject address = obj(body, "ResidentialAddress_QuickReg");
        String userName = str(login, "UsrNm").trim();
        JsonArray errors = new JsonArray();
        if (userName.isEmpty()) errors.add("A user name is required.");
        else if (store.findUser(userName) != null) errors.add("The user name " + userName + " is already in use.");
        if (str(login, "Pwd").isBlank()) errors.add("A password is required.");
        if (str(name, "FirstName").isBlank() || str(name, "LastName").isBlank()) errors.add("First and last name are required.");
        JsonObject reply = new JsonObject();
        JsonArray results = new JsonArray();
        String reference = "";
        if (errors.size() == 0) {
            JsonObject user = new JsonObject();
            user.addProperty("UserName", userName);
            user.addProperty("Password", str(login, "Pwd"));
            user.addProperty("UserType", "IND");
            user.addProperty("FirstName", str(name, "FirstName"));
            user.addProperty("LastName", str(name, "LastName"));
            user.addProperty("Email", str(obj(body, "Email_QuickReg"), "EmailPrimary"));
            user.addProperty("City", str(address, "City"));
            user.addProperty("State", str(address, "State"));
            user.addProperty("Zip", str(address, "Zip"));
            reference = "QR" + store.nextId();
            user.addProperty("Guid", reference);
            user.add("Registration", body);
            store.array("users").add(user);
            results.add("Registration complete. You can now sign in as " + userName + ".");
        }
        reply.add("Results", results);
        reply.add("Errors", errors);
        reply.addProperty("Reference", reference);
        reply.addProperty("Message", "");
        reply.addProperty("AppMaintenance", false);
        call.send(200, reply);
    }
}
