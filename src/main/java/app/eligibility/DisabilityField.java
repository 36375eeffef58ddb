/*
 * Holds a disability question's display and required flags, its DisabilityOption list, and an
 * optional label with its own display flag. fromJson reads these from a nested JSONObject, and
 * toJson writes them back under the same five keys. serializeOptions turns the option list into
 * the array part of that output. copy and clone produce a new object that shares the option list
 * reference, and each hands out this object's copyCount before incrementing it; toString also
 * reports that count.
 */
package app.eligibility;

import java.util.ArrayList;

import org.json.JSONObject;

import app.text.JsonFields;
import app.text.StringSanitizer;

public class DisabilityField implements Cloneable {

    // Disability -> DisabilityOption
    private ArrayList disabilityOptions = null;
    private boolean disabilityDisplayed = false;
    private boolean disabilityRequired = false;

    // Additional Info: DisabilityLabel
    private boolean labelDisplayed = false;
    /**
     * Free text read from "DisabilityLabel"; it stays null until set, and in that case toJson
     * writes an empty string.
     */
    private String label = null;

    // Marker
    private int copyCount = 0;


    /**
     * Uses the same array building as the other serializers here: null entries are skipped and a
     * comma precedes each written entry after the first, so [a, null, b] yields "[a,b]" from each
     * option's toJson. A null or empty list gives "[]".
     */
    private String serializeOptions() {

        StringBuilder builder = new StringBuilder();

        if (disabilityOptions == null || disabilityOptions.size() == 0) {
            return "[]";
        }

        builder.append("[");

        int count = 0;
        for (int i = 0; i < disabilityOptions.size(); i++) {
            if (disabilityOptions.get(i) == null) {
                continue;
            }

            if (count > 0) {
                builder.append(",");
                builder.append(((DisabilityOption) disabilityOptions.get(i)).toJson());
            } else {
                builder.append(((DisabilityOption) disabilityOptions.get(i)).toJson());
            }
            count++;
        }
        builder.append("]");

        return builder.toString();
    }


    /**
     * Yields null for a null item, a null or blank field name, a missing or non-object value, or
     * any exception while reading; otherwise all five keys are read from the nested object.
     */
    public static DisabilityField fromJson(JSONObject item, String field) {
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

            DisabilityField disabilityField = new DisabilityField();
            disabilityField.setDisabilityDisplayed(JsonFields.getBoolean(subItem, "Disability_IsDisplayed"));
            disabilityField.setDisabilityRequired(JsonFields.getBoolean(subItem, "Disability_IsRequired"));

            // Stores whatever DisabilityOption.parseList returns, which is null for a missing,
            // non-array or empty "Disability" value.
            disabilityField.setDisabilityOptions(DisabilityOption.parseList(subItem, "Disability"));

            disabilityField.setLabelDisplayed(JsonFields.getBoolean(subItem,"DisabilityLabel_IsDisplayed"));
            disabilityField.setLabel(JsonFields.getString(subItem, "DisabilityLabel"));

            return disabilityField;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public DisabilityField copy() {

        DisabilityField copy = new DisabilityField();
        copy.setDisabilityDisplayed(this.disabilityDisplayed);
        copy.setDisabilityRequired(this.disabilityRequired);

        // Shares the option list with the copy, so selection changes on one are seen by the other.
        copy.setDisabilityOptions(this.disabilityOptions);

        copy.setLabelDisplayed(this.labelDisplayed);
        copy.setLabel(this.label);

        // The copy takes the current count, and this object keeps the count plus one.
        copy.setCopyCount(copyCount++);

        return copy;
    }


    public ArrayList getDisabilityOptions() {
        return disabilityOptions;
    }

    public Object clone() {
        try {
            // A field-by-field copy with the same list and label references; its copyCount is then
            // overwritten with this object's pre-increment value.
            Object clone = super.clone();
            if (clone instanceof DisabilityField) {
                DisabilityField copy = (DisabilityField) clone;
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

    public boolean isDisabilityDisplayed() {
        return disabilityDisplayed;
    }

    public boolean isDisabilityRequired() {
        return disabilityRequired;
    }

    public boolean isLabelDisplayed() {
        return labelDisplayed;
    }

    public String getLabel() {
        return label;
    }

    public void setDisabilityOptions(ArrayList disabilityOptions) {
        this.disabilityOptions = disabilityOptions;
    }

    public void setDisabilityDisplayed(boolean disabilityDisplayed) {
        this.disabilityDisplayed = disabilityDisplayed;
    }

    public void setDisabilityRequired(boolean disabilityRequired) {
        this.disabilityRequired = disabilityRequired;
    }

    public void setLabelDisplayed(boolean labelDisplayed) {
        this.labelDisplayed = labelDisplayed;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setCopyCount(int copyCount) {
        this.copyCount = copyCount;
    }

    public String toJson() {
        StringBuilder buffer = new StringBuilder();

        buffer.append("{");
        buffer.append("\"Disability_IsDisplayed\":").append(disabilityDisplayed).append(",");
        buffer.append("\"Disability_IsRequired\":").append(disabilityRequired).append(",");
        buffer.append("\"Disability\":").append(serializeOptions()).append(",");
        buffer.append("\"DisabilityLabel_IsDisplayed\":").append(labelDisplayed).append(",");
        // The label is the only value here that is quoted and passed through escapeJson; a null
        // label becomes an empty string.
        buffer.append("\"DisabilityLabel\":\"").append(StringSanitizer.escapeJson(label!=null ? label : "", true)).append("\"");
        buffer.append("}");

        return buffer.toString();
    }


    public String toString() {

        StringBuilder builder = new StringBuilder();

        builder.append(getClass().getName()).append("[");
        builder.append("bDisabilityIsDisplayed=").append(disabilityDisplayed).append(",");
        builder.append("bDisabilityIsRequired=").append(disabilityRequired).append(",");
        // Prints the option count, or nothing when the list is null.
        builder.append("disabilityAnswers=").append(disabilityOptions != null ? disabilityOptions.size() : "").append(",");
        builder.append("bDisabilityLabelIsDisplayed=").append(labelDisplayed).append(",");
        builder.append("strDisabilityLabel=").append(label).append(",");
        builder.append("marker=").append(copyCount).append("]");

        return builder.toString();
    }
}
