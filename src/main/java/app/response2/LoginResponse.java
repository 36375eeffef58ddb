package app.response2;

import com.dranetro.gsimobilewslib.services.requests.VosUserLoginRequest;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import app.text.JsonFields;

/**
 * User login info like: login status, messages, session id, user type, scan card id, guid, etc.
 * 
 */
public class LoginResponse extends BaseResponse {

    private boolean          status             = false;

    /**
     * Stays null if parsing fails before the messages step. Otherwise it is always a list,
     * possibly empty.
     */
    private ArrayList        messages           = null;

    private String           sid                = "";

    private String           scanCardId         = null;

    private String           userType           = null;

    private boolean          dumpUser           = false;

    private String           guid               = null;

    /**
     * These transient fields are never read from the JSON; callers set them.
     */
    private transient boolean         registeredUser     = false;

    private transient boolean         loggedOut          = false;

    private transient String          customContent      = null;

    private transient VosUserLoginRequest loginRequest       = null; // user login request

    /**
     * -1 means no known phrase was matched. 0 to 5 are indexes into authNames in
     * classifyAuthError.
     */
    private int              authId             = -1;            // set by classifyAuthError()

    private String           signInNoticeText   = null;

    /**
     * Create a login response instance from a http response.
     * 
     * @param httpResponse The http response.
     * @return A login response instance.
     */
    public static LoginResponse fromHttpResponse(final HttpResponse httpResponse) {
        // Always returns a non-null object. A null response, null data or blank data yields one
        // with only the field defaults.
        final LoginResponse loginResponse = new LoginResponse();
        loginResponse.setHttpResponse(httpResponse);

        if (loginResponse.getHttpResponse() == null
                || loginResponse.getHttpResponse().getResponseData() == null
                || "".equals(loginResponse.getHttpResponse().getResponseData().trim())) {
            return loginResponse;
        }

        // Convert returned string to JSONObject.
        try {
            // The data is trimmed before parsing, matching the blank check above.
            final JSONObject json = new JSONObject(loginResponse.getHttpResponse()
                    .getResponseData().trim());

            // status
            loginResponse.setStatus(json.has("Status") && json.get("Status") != null
                    && json.get("Status") instanceof Boolean && json.getBoolean("Status"));

            // messages
            if (json.has("Messages") && json.get("Messages") != null
                    && json.get("Messages") instanceof JSONArray) {

                final JSONArray messages = json.getJSONArray("Messages");

                final ArrayList listMessages = new ArrayList();

                if (messages.length() > 0) {
                    for (int i = 0; i < messages.length(); i++) {
                        if (messages.get(i) == null || !(messages.get(i) instanceof String)) {
                            continue;
                        }
                        listMessages.add((String) messages.get(i));
                    } // end for loop
                } // end if

                loginResponse.setMessages(listMessages);

            } // end if

            // put message in messages
            else if (json.has("Message")) {
                // otherwise listMessages will be empty
                final ArrayList listMessages = new ArrayList();
                final String message = JsonFields.getString(json, "Message");
                if (message != null && !"".equals(message.trim())) {
                    listMessages.add(message);
                }
                loginResponse.setMessages(listMessages);
            }
            // otherwise listMessages will be empty
            else {
                loginResponse.setMessages(new ArrayList());
            }

            // sid
            loginResponse.setSid(JsonFields.getString(json, "Sid"));

            // user type
            loginResponse.setUserType(JsonFields.getString(json, "UserType"));

            // scan card id
            loginResponse.setScanCardId(JsonFields.getString(json, "ScanCardId"));

            // Guid
            loginResponse.setGuid(JsonFields.getString(json, "Guid"));

            // DumpUser
            loginResponse.setDumpUser(JsonFields.getBoolean(json,"DumpUser"));

            // SignInNoticeText
            loginResponse.setSignInNoticeText(JsonFields.getString(json, "SignInNoticeText"));

            // Message
            loginResponse.setMessage(JsonFields.getString(json, "Message"));

            // AppMaintenance
            loginResponse.setAppMaintenance(JsonFields.getBoolean(json,"AppMaintenance"));

        } catch (final Exception e) {
            e.printStackTrace();
        }

        return loginResponse;
    }

    /**
     * @return the authId
     */
    public int getAuthId() {
        return authId;
    }

    /**
     * @return the dumpUser
     */
    public boolean isDumpUser() {
        return dumpUser;
    }

    /**
     * @return the guid
     */
    public String getGuid() {
        return guid;
    }

    /**
     * @return the scanCardId
     */
    public String getScanCardId() {
        return scanCardId;
    }

    /**
     * @return the loginRequest
     */
    public VosUserLoginRequest getLoginRequest() {
        return loginRequest;
    }

    /**
     * @return the sid
     */
    public String getSid() {
        return sid;
    }

    /**
     * @return the userType
     */
    public String getUserType() {
        return userType;
    }

    /**
     * @return the registeredUser
     */
    public boolean isRegisteredUser() {
        return registeredUser;
    }

    /**
     * Set authId to the index of the first known login error message found in responseData.
     */
    public void classifyAuthError() {
        // Needs httpResponse to be set. On null or blank data it returns without touching authId,
        // which keeps -1 or any earlier value.
        if (httpResponse == null || httpResponse.getResponseData() == null
                || "".equals(httpResponse.getResponseData().trim())) {
            return;
        }

        final String[] authNames = { "login not found", "password does not match",
                "password expired", "your password is not valid", "need case participation verification",
                "locked out user" };

        // look for lower case string
        final String s = httpResponse.getResponseData()
                .toLowerCase(Locale.US);
        // The bound 6 is fixed, so adding a phrase to authNames also needs this bound raised.
        for (int i = 0; i < 6; i++) {
            if (authNames[i] == null || "".equals(authNames[i].trim())) {
                continue;
            }
            if (s.contains(authNames[i].trim())) {
                // The earliest phrase wins. A body holding both "login not found" and "locked out
                // user" gives 0.
                authId = i;
                break;
            }
        }

    }

    /**
     * @param dumpUser the dumpUser to set
     */
    public void setDumpUser(final boolean dumpUser) {
        this.dumpUser = dumpUser;
    }

    /**
     * @param guid the guid to set
     */
    public void setGuid(final String guid) {
        this.guid = guid;
    }

    /**
     * @param loggedOut the loggedOut to set
     */
    public void setLoggedOut(final boolean loggedOut) {
        this.loggedOut = loggedOut;
    }

    /**
     * @param messages the messages to set
     */
    public ArrayList getMessages() {
        return messages;
    }

    public void setMessages(final ArrayList messages) {
        this.messages = messages;
    }

    /**
     * @param registeredUser the registeredUser to set
     */
    public void setRegisteredUser(final boolean registeredUser) {
        this.registeredUser = registeredUser;
    }

    /**
     * @param scanCardId the scanCardId to set
     */
    public void setScanCardId(final String scanCardId) {
        this.scanCardId = scanCardId;
    }

    /**
     * @param loginRequest the loginRequest to set
     */
    public void setLoginRequest(final VosUserLoginRequest loginRequest) {
        this.loginRequest = loginRequest;
    }

    /**
     * @param sid the sid to set
     */
    public void setSid(final String sid) {
        this.sid = sid;
    }

    /**
     * @param signInNoticeText the signInNoticeText to set
     */
    public void setSignInNoticeText(final String signInNoticeText) {
        this.signInNoticeText = signInNoticeText;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(final Boolean status) {
        // Takes a Boolean and unboxes it, so passing null throws NullPointerException.
        this.status = status;
    }

    /**
     * @param userType the userType to set
     */
    public void setUserType(final String userType) {
        this.userType = userType;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return getClass().getName() + "[" + "baseHttpResponse=" + httpResponse + ", geoCoordinates="
               + userLatLng + ", Message=" + message + ", AppMaintenance=" + appMaintenance
               + ", request=" + loginRequest + ", status=" + status + ", messages=" + messages
               + ", bRegisteredUser=" + registeredUser + ", bLoggedOut=" + loggedOut + ", Sid="
               + sid + ", strUserType=" + userType + ", strScanCardId=" + scanCardId
               + ", strGuid=" + guid + ", strCustomContent=" + customContent + ", bDumpUser="
               + dumpUser + ", authId=" + authId + "]";
    }
}
