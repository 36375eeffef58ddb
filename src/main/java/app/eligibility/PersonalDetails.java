/*
 * Holds the personal-details part of an eligibility form: date of birth and its confirmation, age,
 * a gender list and a draft status list, each with display and required flags. fromJson fills an
 * instance from a nested JSONObject, and toJson writes it back under the same keys and logs the
 * result. selectOption marks entries in either list as selected by description. The constructor
 * seeds a three-entry gender list, which fromJson, copy and setGenderList replace. copy and clone
 * share both list references and pass on this object's copyCount before incrementing it.
 */
package app.eligibility;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

import app.log.Logger;
import app.text.JsonFields;

public class PersonalDetails implements Cloneable {

    /**
     * Read from and written to the "DoB_IsDisplayed" key, not a key of its own.
     */
    private boolean privacyAgreement = false;
    private boolean dobRequired = false;

    private boolean dobConfirmDisplayed = false;
    private boolean dobConfirmRequired = false;

    /**
     * Both date strings start empty. fromJson sets dob from "DoB", while dobConfirm is neither
     * read by fromJson nor written by toJson.
     */
    private String dob = "";
    private String dobConfirm = "";

    private boolean ageDisplayed = false;
    /**
     * Filled from "Age" only when that value is an integer, otherwise 0.
     */
    private int age = 0;

    private boolean genderDisplayed = false;
    private boolean genderRequired = false;
    // GenderList -> GenderOption
    private ArrayList genderList = null;

    private boolean draftDisplayed = false;
    private boolean draftRequired = false;
    // DraftStatus -> DraftStatusOption
    private ArrayList draftStatusList = null;

    // Marker
    private int copyCount = 0;

    /**
     * Seeds a default gender list of three GenderOption entries with ids "0", "1" and "9";
     * fromJson and copy overwrite it right after construction.
     */
    public PersonalDetails() {
        genderList = new ArrayList();

        genderList.add(new GenderOption(false, "0", "Female", "Female"));
        genderList.add(new GenderOption(false, "1", "Male", "Male"));
        genderList.add(new GenderOption(false, "9", "I do not wish to answer", "I do not wish to answer"));
    }

    // 0 serializes the gender list, any other value the draft status list
    private String serializeList(int listType) {

        // Each branch builds the array the same way: null entries are skipped and a comma goes
        // before every written entry after the first, so [a, null, b] yields "[a,b]". A null or
        // empty list gives "[]".
        StringBuilder builder = new StringBuilder();

        switch (listType) {
        case 0:
            if (genderList == null || genderList.size() == 0) {
                return "[]";
            }

            builder.append("[");

            // count is declared inside the switch block. The default branch shares that scope but
            // jumps past this initializer, so it has to assign count before using it.
            int count = 0;
            for (int i = 0; i < genderList.size(); i++) {
                if (genderList.get(i) == null) {
                    continue;
                }

                if (count > 0) {
                    builder.append(",");
                    builder.append(((GenderOption) genderList.get(i)).toJson());
                } else {
                    builder.append(((GenderOption) genderList.get(i)).toJson());
                }
                count++;
            }
            builder.append("]");

            return builder.toString();
        default:
            if (draftStatusList == null || draftStatusList.size() == 0) {
                return "[]";
            }

            builder.append("[");

            count = 0;
            for (int i = 0; i < draftStatusList.size(); i++) {
                if (draftStatusList.get(i) == null) {
                    continue;
                }

                if (count > 0) {
                    builder.append(",");
                    builder.append(((DraftStatusOption) draftStatusList.get(i)).toJson());
                } else {
                    builder.append(((DraftStatusOption) draftStatusList.get(i)).toJson());
                }
                count++;
            }
            builder.append("]");

            return builder.toString();
        }
    }

    /**
     * Returns null for a null item, a blank field name, a missing or non-object value, or any
     * exception. Otherwise returns a new instance with each flag, DoB, Age and both lists read
     * from the nested object.
     */
    public static PersonalDetails fromJson(JSONObject item, String field) {
        if (item == null
                || field == null
                || "".equals(field.trim())) {
            return null;
        }

        try {
            if (!item.has(field)
                    || item.get(field) == null
                    || !(item.get(field) instanceof JSONObject)) {
                return null;
            }

            JSONObject subItem = (JSONObject) item.get(field);

            PersonalDetails personal = new PersonalDetails();
            // privacyAgreement takes the DoB display flag, which matches the key toJson writes it
            // under.
            personal.setPrivacyAgreement(JsonFields.getBoolean(subItem, "DoB_IsDisplayed"));
            personal.setDobRequired(JsonFields.getBoolean(subItem, "DoB_IsRequired"));

            personal.setDobConfirmDisplayed(JsonFields.getBoolean(subItem, "DoBConfirm_IsDisplayed"));
            personal.setDobConfirmRequired(JsonFields.getBoolean(subItem, "DoBConfirm_IsRequired"));

            personal.setDob(JsonFields.getString(subItem, "DoB"));
            
            personal.setAgeDisplayed(JsonFields.getBoolean(subItem, "Age_IsDisplayed"));
            // Age is read with getInt only after JsonFields confirms an Integer-typed value; in
            // every other case it is 0.
            personal.setAge(JsonFields.hasTypedField(subItem,"Age", Integer.class) ? subItem.getInt("Age") : 0);

            personal.setGenderDisplayed(JsonFields.getBoolean(subItem, "Gender_IsDisplayed"));
            personal.setGenderRequired(JsonFields.getBoolean(subItem, "Gender_IsRequired"));
            // Replaces the constructor's default gender list with the parsed one, including null
            // if GenderOption.parseList returns null.
            personal.setGenderList(GenderOption.parseList(subItem, "GenderList"));

            personal.setDraftDisplayed(JsonFields.getBoolean(subItem, "DraftStatus_IsDisplayed"));
            personal.setDraftRequired(JsonFields.getBoolean(subItem, "DraftStatus_IsRequired"));
            personal.setDraftStatusList(DraftStatusOption.parseList(subItem, "DraftStatus"));

            return personal;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setDobRequired(boolean dobRequired) {
        this.dobRequired = dobRequired;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setDobConfirm(String dobConfirm) {
        this.dobConfirm = dobConfirm;
    }

    public void setDraftStatusList(ArrayList list) {
        this.draftStatusList = list;
    }

    public void setDraftDisplayed(boolean draftDisplayed) {
        this.draftDisplayed = draftDisplayed;
    }

    public void setDraftRequired(boolean draftRequired) {
        this.draftRequired = draftRequired;
    }

    public void setGenderList(ArrayList list) {
        this.genderList = list;
    }

    public void setGenderDisplayed(boolean genderDisplayed) {
        this.genderDisplayed = genderDisplayed;
    }

    public void setGenderRequired(boolean genderRequired) {
        this.genderRequired = genderRequired;
    }

    public void setCopyCount(int count) {
        this.copyCount = count;
    }

    /**
     * listType 1 targets the gender list and 2 the draft status list, unlike serializeList's 0 and
     * other values; any other listType changes nothing. A null or empty list is left as it is.
     */
    public void selectOption(int listType, String selectionDesc) {
        switch (listType) {
        case 1:
            if (genderList == null || genderList.size() <= 0) {
                return;
            }

            // A null description clears every option in the list.
            if (selectionDesc == null) {
                for (Iterator it = genderList.iterator(); it.hasNext(); ) {
                    GenderOption o = (GenderOption) it.next();
                    if (o == null) {
                        continue;
                    }
                    o.setSelected(false);
                }
            } else {
                for (Iterator it = genderList.iterator(); it.hasNext(); ) {
                    GenderOption o = (GenderOption) it.next();
                    if (o == null) {
                        continue;
                    }
                    // Matching ignores case and surrounding spaces and is applied to every option,
                    // so earlier selections are cleared. Example: " male " selects "Male" and
                    // deselects "Female", since "female" differs from "male". Every option with an
                    // equal description ends up selected.
                    o.setSelected(o.getDescription() != null && o.getDescription().toLowerCase().trim().equals(selectionDesc.toLowerCase().trim()));
                }
            }

            return;
        case 2:
            if (draftStatusList == null || draftStatusList.size() <= 0) {
                return;
            }

            if (selectionDesc == null) {
                for (Iterator it = draftStatusList.iterator(); it.hasNext(); ) {
                    DraftStatusOption o = (DraftStatusOption) it.next();
                    if (o == null) {
                        continue;
                    }
                    o.setSelected(false);
                }
            } else {
                for (Iterator it = draftStatusList.iterator(); it.hasNext(); ) {
                    DraftStatusOption o = (DraftStatusOption) it.next();
                    if (o == null) {
                        continue;
                    }
                    // Same rule as for gender: each non-null option is selected exactly when its
                    // trimmed, lower-cased description equals the trimmed, lower-cased argument.
                    o.setSelected(o.getDescription() != null && o.getDescription().toLowerCase().trim().equals(selectionDesc.toLowerCase().trim()));
                }
            }
            return;
        }
    }

    public String toJson() {

        // Builds the object with the same keys fromJson reads. A null dob is written as an empty
        // string, and both lists come from serializeList (0 for gender, 1 for draft status).
        String sRet = (new StringBuilder()).append("{").append("\"DoB_IsDisplayed\":").append(privacyAgreement).append(",").append("\"DoB_IsRequired\":").append(dobRequired).append(",").append("\"DoB\":\"").append(dob == null ? "" : dob).append("\",").append("\"DoBConfirm_IsDisplayed\":").append(dobConfirmDisplayed).append(",").append("\"DoBConfirm_IsRequired\":").append(dobConfirmRequired).append(",").append("\"Age_IsDisplayed\":").append(ageDisplayed).append(",").append("\"Age\":").append(age).append(",").append("\"Gender_IsDisplayed\":").append(genderDisplayed).append(",").append("\"Gender_IsRequired\":").append(genderRequired).append(",").append("\"GenderList\":").append(serializeList(0)).append(",").append("\"DraftStatus_IsDisplayed\":").append(draftDisplayed).append(",").append("\"DraftStatus_IsRequired\":").append(draftRequired).append(",").append("\"DraftStatus\":").append(serializeList(1)).append("}").toString();
        // The complete JSON, including the date of birth, is sent to the shared Logger under the
        // "DI" tag on every call.
        Logger.getInstance().log("DI", "toJson:" + sRet);

        return sRet;
    }

    public PersonalDetails copy() {

        // The fresh instance first seeds its own default gender list, which setGenderList below
        // replaces with this object's list.
        PersonalDetails copy = new PersonalDetails();
        copy.setPrivacyAgreement(this.privacyAgreement);
        copy.setDobRequired(this.dobRequired);
        copy.setDob(this.dob);
        copy.setDobConfirmDisplayed(this.dobConfirmDisplayed);
        copy.setDobConfirmRequired(this.dobConfirmRequired);
        copy.setDobConfirm(this.dobConfirm);
        copy.setAgeDisplayed(this.ageDisplayed);
        copy.setAge(this.age);
        copy.setGenderDisplayed(this.genderDisplayed);
        copy.setGenderRequired(this.genderRequired);
        // Both lists are shared by reference, so selecting an option through the copy also changes
        // this object.
        copy.setGenderList(this.genderList);
        copy.setDraftDisplayed(this.draftDisplayed);
        copy.setDraftRequired(this.draftRequired);
        copy.setDraftStatusList(this.draftStatusList);
        // The copy gets the current count, and this object's count goes up by one afterwards.
        copy.setCopyCount(copyCount++);

        return copy;
    }

    public int getAge() {
        return this.age;
    }

    public Object clone() {
        try {
            // Object.clone copies every field, so both list references and the date strings are
            // shared; only copyCount is then set to this object's pre-increment value. If cloning
            // throws, copy() is used.
            Object clone = super.clone();
            if (clone instanceof PersonalDetails) {
                PersonalDetails copy = (PersonalDetails) clone;
                copy.setCopyCount(copyCount++);
                return copy;
            } else {
                return this.copy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.copy();
    }

    public boolean isAgeDisplayed() {
        return ageDisplayed;
    }

    public boolean isDobConfirmDisplayed() {
        return dobConfirmDisplayed;
    }

    public boolean isDobConfirmRequired() {
        return dobConfirmRequired;
    }

    public boolean isPrivacyAgreement() {
        return privacyAgreement;
    }

    public boolean isDobRequired() {
        return dobRequired;
    }

    public String getDob() {
        return dob;
    }

    public String getDobConfirm() {
        return dobConfirm;
    }

    public ArrayList getDraftStatusList() {
        return draftStatusList;
    }

    public boolean isDraftDisplayed() {
        return draftDisplayed;
    }

    public boolean isDraftRequired() {
        return draftRequired;
    }

    public ArrayList getGenderList() {
        return genderList;
    }

    public boolean isGenderDisplayed() {
        return genderDisplayed;
    }

    public boolean isGenderRequired() {
        return genderRequired;
    }

    public String toString() {
        StringBuilder buffer = new StringBuilder();
        buffer.append(getClass().getName()).append("[");
        buffer.append("strPrivacyAgreement=").append(privacyAgreement).append(",");
        buffer.append("bDoBIsRequired=").append(dobRequired).append(",");
        buffer.append("bDoBConfirmIsDisplayed=").append(dobConfirmDisplayed).append(",");
        buffer.append("bDoBConfirmIsRequired=").append(dobConfirmRequired).append(",");
        buffer.append("strDob=").append(dob).append(",");
        buffer.append("strDobConfirm=").append(dobConfirm).append(",");
        buffer.append("bAgeIsDisplayed=").append(ageDisplayed).append(",");
        buffer.append("age=").append(age).append(",");
        buffer.append("bGenderIsDisplayed=").append(genderDisplayed).append(",");
        buffer.append("bGenderIsRequired=").append(genderRequired).append(",");
        // List sizes are printed instead of contents, with an empty value for a null list.
        buffer.append("genderInfo=").append(genderList != null ? genderList.size() : "").append(",");
        buffer.append("bDraftStatusIsDisplayed=").append(draftDisplayed).append(",");
        buffer.append("bDraftStatusIsRequired=").append(draftRequired).append(",");
        buffer.append("draftStatusInfo=").append(draftStatusList != null ? draftStatusList.size() : "").append("]");
        return buffer.toString();
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAgeDisplayed(boolean ageDisplayed) {
        this.ageDisplayed = ageDisplayed;
    }

    public void setDobConfirmDisplayed(boolean dobConfirmDisplayed) {
        this.dobConfirmDisplayed = dobConfirmDisplayed;
    }

    public void setDobConfirmRequired(boolean dobConfirmRequired) {
        this.dobConfirmRequired = dobConfirmRequired;
    }

    public void setPrivacyAgreement(boolean privacyAgreement) {
        this.privacyAgreement = privacyAgreement;
    }
}
