/*
 * Holds a form's name section: three name strings, each with a displayed flag and a required flag.
 * fromJson fills a fresh instance from a nested JSON object, toJsonString writes the same keys
 * back, copy gives a separate instance, and getFullName joins the non-blank parts.
 */
package app.eligibility;

import org.json.JSONObject;

import app.text.JsonFields;

/**
 * The name section of the quick registration ("Name_QuickReg"): first, middle and last name,
 * each with its FirstName_IsDisplayed / FirstName_IsRequired style flags.
 */
public class NameInfo implements Cloneable {

    /**
     * Names start as "", so an instance built without JSON has usable text for getFullName; every
     * flag starts false.
     */
    private String firstName = "";
    private String middleName = "";
    private String lastName = "";
    private boolean firstNameDisplayed;
    private boolean firstNameRequired;
    private boolean middleNameDisplayed;
    private boolean middleNameRequired;
    private boolean lastNameDisplayed;
    private boolean lastNameRequired;

    /** The section under key, or an empty one when it is absent. */
    public static NameInfo fromJson(JSONObject json, String key) {
        NameInfo n = new NameInfo();
        // optJSONObject gives null when the key is absent or not an object, so that case, like a
        // null json, returns the all-default instance.
        JSONObject o = json != null ? json.optJSONObject(key) : null;
        if (o != null) {
            n.firstName = JsonFields.getString(o, "FirstName");
            n.middleName = JsonFields.getString(o, "MiddleName");
            n.lastName = JsonFields.getString(o, "LastName");
            n.firstNameDisplayed = JsonFields.getBoolean(o, "FirstName_IsDisplayed");
            n.firstNameRequired = JsonFields.getBoolean(o, "FirstName_IsRequired");
            n.middleNameDisplayed = JsonFields.getBoolean(o, "MiddleName_IsDisplayed");
            n.middleNameRequired = JsonFields.getBoolean(o, "MiddleName_IsRequired");
            n.lastNameDisplayed = JsonFields.getBoolean(o, "LastName_IsDisplayed");
            n.lastNameRequired = JsonFields.getBoolean(o, "LastName_IsRequired");
        }
        return n;
    }

    public NameInfo copy() {
        try {
            // The class implements Cloneable, so clone succeeds here. All fields are strings or
            // primitives, so the shallow copy shares nothing that can be changed in place.
            return (NameInfo) clone();
        } catch (CloneNotSupportedException e) {
            return new NameInfo();
        }
    }

    public String toJsonString() {
        try {
            // The keys match the ones fromJson reads, so the output parses back into the same
            // section. org.json drops a key whose value is null, so a name set to null is left
            // out.
            return new JSONObject().put("FirstName", firstName).put("MiddleName", middleName).put("LastName", lastName)
                    .put("FirstName_IsDisplayed", firstNameDisplayed).put("FirstName_IsRequired", firstNameRequired)
                    .put("MiddleName_IsDisplayed", middleNameDisplayed).put("MiddleName_IsRequired", middleNameRequired)
                    .put("LastName_IsDisplayed", lastNameDisplayed).put("LastName_IsRequired", lastNameRequired).toString();
        } catch (Exception e) {
            return "{}";
        }
    }

    public String getFirstName() { return firstName; }
    public void setFirstName(String firstName) { this.firstName = firstName; }
    public String getMiddleName() { return middleName; }
    public void setMiddleName(String middleName) { this.middleName = middleName; }
    public String getLastName() { return lastName; }
    public void setLastName(String lastName) { this.lastName = lastName; }
    /**
     * The Enabled getters return the _IsDisplayed flags.
     */
    public boolean isFirstNameEnabled() { return firstNameDisplayed; }
    public boolean isFirstNameRequired() { return firstNameRequired; }
    public boolean isMiddleNameEnabled() { return middleNameDisplayed; }
    public boolean isMiddleNameRequired() { return middleNameRequired; }
    public boolean isLastNameEnabled() { return lastNameDisplayed; }
    public boolean isLastNameRequired() { return lastNameRequired; }

    /** "First Middle Last" without the blank parts. */
    public String getFullName() {
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{firstName, middleName, lastName}) {
            // For example, " Ann ", "" and "Lee" give "Ann Lee": the blank middle is skipped, and
            // a space goes in only once the builder already holds text.
            if (part != null && !"".equals(part.trim())) {
                sb.append(sb.length() > 0 ? " " : "").append(part.trim());
            }
        }
        return sb.toString();
    }

    public String getName() { return getFullName(); }

    @Override
    public String toString() {
        return "NameInfo[" + getFullName() + "]";
    }
}
