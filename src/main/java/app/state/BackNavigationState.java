package app.state;

/**
 * The stored user record (ResourceHelper.PrefsStore.loadUserRecord): session id, login time,
 * status (0 none, 1 signed in, 2 registered user), user type and scan card id. Flags of a
 * signed-in record: 1 account holder (any user type but the quick-registration stub "o"),
 * 2 terminal user (type "t..."), 4 paper user (type "p..."), 0 the quick-registration stub.
 */
public class BackNavigationState {

    private String sid = "";
    private long timestamp;
    private int status;
    private String userType = "c";
    private String scanCardId = "";
    private String guid = "";

    public String getSid() { return sid; }
    public String getSessionId() { return sid; }
    public void setSid(String sid) { this.sid = sid; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    public void setStatus(int status) { this.status = status; }
    public void setUserType(String userType) { this.userType = userType; }
    public void setScanCardId(String scanCardId) { this.scanCardId = scanCardId; }
    public void setGuid(String guid) { this.guid = guid; }

    public boolean hasStatus(int value) { return status == value; }
    public boolean hasLoginType(int value) { return status == value; }
    public int getAccountLevel() { return status; }
    public int getAccountType() { return status; }

    /** No registered user's session: none, or the session of a login without credentials (status 1). */
    public boolean isGuest() { return sid == null || "".equals(sid.trim()) || status != 2; }

    public boolean isActive() { return !isGuest() && status > 0; }
    public boolean isFavoriteEnabled() { return !isGuest(); }

    public boolean hasFlag(int flag) {
        if (isGuest()) {
            return false;
        }
        String type = userType == null ? "" : userType.trim().toLowerCase(java.util.Locale.US);
        switch (flag) {
            case 0: return "o".equals(type);
            case 1: return !"o".equals(type);
            case 2: return type.startsWith("t");
            case 4: return type.startsWith("p");
            default: return false;
        }
    }

    /** The scan card pair: the account guid and its card id. */
    public String getRecordKey() { return guid; }
    public String getRecordValue() { return scanCardId; }

    /** One line for support mail. */
    public String getSummary() {
        return "User type: " + userType + ", status: " + status + ", signed in: " + (isGuest() ? "no" : "yes")
                + (timestamp > 0 ? ", since: " + new java.util.Date(timestamp) : "");
    }

    @Override
    public String toString() {
        return "BackNavigationState{status=" + status + ", userType=" + userType + ", timestamp=" + timestamp
                + ", hasSid=" + !isGuest() + ", hasScanCard=" + !(scanCardId == null || "".equals(scanCardId)) + "}";
    }
}
