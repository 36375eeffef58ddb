/*
 * Holds a citizenship question's display and required flags with its list of CitizenInfo answers.
 * fromJson builds it from a nested JSONObject, and toJson writes it back under the same three
 * keys. serializeAnswers supplies the array part of toJson, and getSelectedAnswer scans the same
 * list for the first selected entry. copy and clone both share the answer list with the new
 * object, and each call hands the new object this object's copyCount before incrementing it.
 */
package app.eligibility;

import java.util.ArrayList;

import org.json.JSONObject;

import app.text.JsonFields;

public class CitizenField implements Cloneable {

    // Citizen -> CitizenInfo
    private ArrayList citizenAnswers = null;
    private boolean citizenDisplayed = false;
    private boolean citizenRequired = false;


    /**
     * Builds a JSON array text from the answers and skips null entries; count tracks entries
     * already written, so a comma goes only between them. Example: [null, a, b] gives "[" +
     * a.toJson() + "," + b.toJson() + "]". A null or empty list returns "[]" early, and a list
     * holding only nulls also ends up as "[]".
     */
    private String serializeAnswers() {

        StringBuilder builder = new StringBuilder();

        if (this.citizenAnswers == null || this.citizenAnswers.size() == 0) {
            return "[]";
        }

        builder.append("[");

        int count = 0;
        for (int i = 0; i < this.citizenAnswers.size(); i++) {
            if (this.citizenAnswers.get(i) == null) {
                continue;
            }

            if (count > 0) {
                builder.append(",");
                builder.append(((CitizenInfo) this.citizenAnswers.get(i)).toJson());
            } else {
                builder.append(((CitizenInfo) this.citizenAnswers.get(i)).toJson());
            }
            count++;
        }
        builder.append("]");

        return builder.toString();
    }

    /**
     * Returns null when item or field is null or blank, when the field is absent or not a
     * JSONObject, or when any exception is thrown while reading; otherwise returns a populated
     * object.
     */
    public static CitizenField fromJson(JSONObject item, String field) {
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

            CitizenField citizenField = new CitizenField();
            citizenField.setCitizenDisplayed(JsonFields.getBoolean(subItem, "Citizen_IsDisplayed"));
            citizenField.setCitizenRequired(JsonFields.getBoolean(subItem, "Citizen_IsRequired"));

            // The answer list is whatever CitizenInfo.parseList returns for the "Citizen" key,
            // stored without further checks.
            citizenField.setCitizenAnswers(CitizenInfo.parseList(subItem, "Citizen"));


            return citizenField;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

     // marker
    private int copyCount = 0;

    public CitizenField copy() {

        CitizenField copy = new CitizenField();
        copy.setCitizenDisplayed(this.citizenDisplayed);
        copy.setCitizenRequired(this.citizenRequired);

        // The list reference is shared, so changing an answer through the copy also changes it
        // here.
        copy.setCitizenAnswers(this.citizenAnswers);

        // Post-increment: the copy receives the current count and this object's count then rises
        // by one, e.g. the copy gets 0 and this object keeps 1.
        copy.setCopyCount(copyCount++);

        return copy;
    }


    public ArrayList getCitizenAnswers() {
        return citizenAnswers;
    }

    /**
     * Object.clone gives a field-by-field copy, so the answer list reference carries over; only
     * copyCount is then overwritten with this object's pre-increment value. If cloning throws,
     * copy() is used instead.
     */
    public Object clone() {
        try {
            Object clone = super.clone();
            if (clone instanceof CitizenField) {
                CitizenField copy = (CitizenField) clone;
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

    public boolean isCitizenDisplayed() {
        return citizenDisplayed;
    }

    public boolean isCitizenRequired() {
        return citizenRequired;
    }

    /**
     * Scans in list order and returns the first non-null answer whose isCitizenSelected is true;
     * returns null when the list is null, empty or has no selected entry.
     */
    public CitizenInfo getSelectedAnswer()
    {
        if (getCitizenAnswers()!=null && getCitizenAnswers().size()>0)
        {
            for (int i=0; i<getCitizenAnswers().size(); i++)
            {
                if (getCitizenAnswers().get(i)!=null && ((CitizenInfo)getCitizenAnswers().get(i)).isCitizenSelected())
                {
                    return ((CitizenInfo)getCitizenAnswers().get(i));
                }
            }
        }
        return null;
    }

    public void setCitizenAnswers(ArrayList citizenAnswers) {
        this.citizenAnswers = citizenAnswers;
    }

    public void setCitizenDisplayed(boolean citizenDisplayed) {
        this.citizenDisplayed = citizenDisplayed;
    }

    public void setCitizenRequired(boolean citizenRequired) {
        this.citizenRequired = citizenRequired;
    }

    public void setCopyCount(int copyCount) {
        this.copyCount = copyCount;
    }

    public String toJson() {
        StringBuilder buffer = new StringBuilder();

        buffer.append("{");
        buffer.append("\"Citizen_IsDisplayed\":")
            .append(citizenDisplayed)
            .append(",");

        buffer.append("\"Citizen_IsRequired\":")
            .append(citizenRequired)
            .append(",");

        buffer.append("\"Citizen\":")
            .append(serializeAnswers());
        buffer.append("}");

        return buffer.toString();
    }

    public String toString() {

        StringBuilder builder = new StringBuilder();

        builder.append(getClass().getName()).append("[");
        builder.append("bCitizenIsDisplayed=").append(citizenDisplayed).append(",");
        builder.append("bCitizenIsRequired=").append(citizenRequired).append(",");
        // Shows the answer count, or an empty value when the list is null.
        builder.append("additionalCitizenAnswers=").append(citizenAnswers != null ? citizenAnswers.size() : "").append("]");

        return builder.toString();
    }

}
