/*
 * Holds one education record (school, location, state, attendance and graduation dates, hours,
 * field of study) together with two lists of AnswerItem choices, one for school types and one for
 * degrees, where a choice is marked through its selected flag. parseEntries builds entries from a
 * JSON array, and toJson writes one entry back out under the same keys that parseEntries reads.
 * applyOption, selectOption and markSelectedByValue change selections or set text fields by a
 * numeric option type. getOptions is the shared lookup that maps types 9 and 10 to the two lists
 * for selecting, marking and reading. copy makes a new entry with copied list items, and equals
 * compares every field except modified and certificate.
 */
package app.employment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import app.log.Logger;
import app.option.AnswerItem;
import app.text.JsonFields;
import app.text.StringSanitizer;

public class EducationEntry {

    private String dateAttendedFrom = null;
    private String dateAttendedTo = null;
    private String dateExpectedGraduate = null;
    private String dateGraduated = null;
    /**
     * Raw list of AnswerItem objects, cast on every read. At most the selected flags are meant to
     * change after loading; null elements are tolerated and skipped everywhere they are read.
     */
    private ArrayList degreeList = null;
    /**
     * Round-trips through parseEntries, toJson and copy, but equals ignores it, so two entries
     * differing only here compare equal.
     */
    private boolean modified = false;
    private String schoolName = null;
    private ArrayList schoolTypeList = null;
    private String schoolId = null;
    private String schoolLocation = null;
    /**
     * Three state fields are kept: applyOption type 75 sets all of them, parseEntries sets only
     * this one, and toJson prefers stateAbbrev over it.
     */
    private String state = null;
    private String hoursCompleted = null;
    private String fieldOfStudy = null;
    private String certificate = "";
    private String stateName = null;
    private String stateAbbrev = null;

    /**
     * Does nothing unless selected has a non-blank label and value, so an invalid choice leaves
     * the current selection as it is. Otherwise every non-null option is reset: options with a
     * null label or value are deselected, and the rest are selected when the trimmed, case-folded
     * label or value matches. For example, a selected label "Bachelor" with value "BA" selects an
     * option labelled " bachelor ", and also any other option whose value is "ba". Several options
     * can therefore end up selected at once.
     */
    private void selectOption(int opType, AnswerItem selected) {
        if ((selected != null) && (selected.getLabel() != null) && (selected.getValue() != null)
                && (!"".equals(selected.getLabel().trim())) && (!"".equals(selected.getValue().trim()))) {

            Logger.getInstance().log("SEE", "setSelectedEduInputOption --- START, ops:" + selected);
            ArrayList ops = getOptions(opType);
            if ((ops != null) && (ops.size() > 0)) {
                Logger.getInstance().log("SEE", "setSelectedEduInputOption --- has options");
                for (Iterator it = ops.iterator(); it.hasNext();) {
                    AnswerItem ai = (AnswerItem) it.next();
                    if (ai == null) {
                        continue;
                    }
                    Logger.getInstance().log("SEE", "setSelectedEduInputOption --- collection options" + ai);
                    if ((ai.getLabel() == null) || (ai.getValue() == null)) {
                        ai.setSelected(false);
                        continue;
                    }

                    ai.setSelected(ai.getLabel().toLowerCase(Locale.US).trim()
                            .equals(selected.getLabel().toLowerCase(Locale.US).trim())
                            || ai.getValue().trim().toLowerCase(Locale.US)
                            .equals(selected.getValue().toLowerCase(Locale.US).trim()));
                }
            }
        }
    }

    /**
     * Builds a JSON array by comma-joining each non-null item's own toJson(true, false) output. A
     * null list, an empty list or a list holding only nulls all give "[]".
     */
    private String optionsToJson(ArrayList list) {
        if ((list == null) || (list.size() == 0)) {
            return "[]";
        }
        StringBuilder json = new StringBuilder();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (list.get(i) != null) {
                if (json.length() > 0) {
                    json.append(",");
                }
                json.append(((AnswerItem) list.get(i)).toJson(true, false));
            }
        }
        return "[" + json + "]";
    }

    // ids of 10 or more characters are sent as an empty id
    private String idOrEmpty() {
        // For example, "12345" is written as is, while "1234567890" (ten characters) and null both
        // give "".
        return ((schoolId != null) && (schoolId.length() < 10)) ? schoolId : "";
    }

    /**
     * Returns an empty list when the field is missing or is not a JSON array, and skips elements
     * that are not objects. Any exception, including one from a null jo, prints a stack trace and
     * returns a new empty list, so entries parsed before the failure are dropped. stateName,
     * stateAbbrev and certificate are not read here, so they keep their initial values.
     */
    public static ArrayList parseEntries(JSONObject jo, String field) {
        try {
            ArrayList al = new ArrayList();
            if (jo.has(field)) {
                if (jo.get(field) instanceof JSONArray) {
                    JSONArray array = (JSONArray) jo.get(field);
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            if ((array.get(i) != null) && (array.get(i) instanceof JSONObject)) {
                                JSONObject curr = (JSONObject) array.get(i);

                                EducationEntry entry = new EducationEntry();

                                entry.setId(JsonFields.getString(curr, "Id"));
                                entry.setModified(JsonFields.getBoolean(curr, "Modified"));
                                entry.setSchoolTypeList(AnswerItem.parseList(curr, "SchoolTypeList"));
                                entry.setSchoolName(JsonFields.getString(curr, "Name"));
                                entry.setSchoolLocation(JsonFields.getString(curr, "SchoolLocation"));
                                entry.setState(JsonFields.getString(curr, "State"));
                                entry.setDateAttendedFrom(JsonFields.getString(curr, "DateAttendedFrom"));
                                entry.setDateAttendedTo(JsonFields.getString(curr, "DateAttendedTo"));
                                entry.setDateGraduated(JsonFields.getString(curr, "DateGraduated"));
                                entry.setDateExpectedGraduate(JsonFields.getString(curr, "DateExpectedGraduate"));
                                entry.setHoursCompleted(JsonFields.getString(curr, "HoursCompleted"));
                                entry.setDegreeList(AnswerItem.parseList(curr, "DegreeList"));
                                entry.setFieldOfStudy(JsonFields.getString(curr, "FieldOfStudy"));

                                // add the new entry to the list
                                al.add(entry);
                            }
                        }
                    }
                }
            }

            return al;

        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList();
        }
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public void setFieldOfStudy(String fieldOfStudy) {
        this.fieldOfStudy = fieldOfStudy;
    }

    public void setHoursCompleted(String hoursCompleted) {
        this.hoursCompleted = hoursCompleted;
    }

    /**
     * Stored in schoolId. toJson writes an empty Id when this value has ten or more characters.
     */
    public void setId(String strId) {
        this.schoolId = strId;
    }

    public void setSchoolLocation(String schoolLocation) {
        this.schoolLocation = schoolLocation;
    }

    public void setModified(boolean bModified) {
        this.modified = bModified;
    }

    public void setSchoolName(String strName) {
        this.schoolName = strName;
    }

    public void setSchoolTypeList(ArrayList schoolTypeList) {
        this.schoolTypeList = schoolTypeList;
    }

    /**
     * Unlike selectOption, the match is case-folded but not trimmed, so "BA" matches a value "ba"
     * but not " BA ". Options with a null label or value keep their current flag instead of being
     * cleared. getOptions never returns null, and an unknown type yields a fresh empty list, so
     * that call changes nothing.
     */
    public void markSelectedByValue(int opType, String val) {
        if ((val != null) && (!"".equals(val.trim()))) {
            ArrayList ops = getOptions(opType);
            for (Iterator it = ops.iterator(); it.hasNext();) {
                AnswerItem ai = (AnswerItem) it.next();
                if ((ai != null) && (ai.getLabel() != null) && (ai.getValue() != null)) {
                    ai.setSelected((ai.getLabel().toLowerCase(Locale.US).equals(val.toLowerCase(Locale.US)))
                            || (ai.getValue().toLowerCase(Locale.US).equals(val.toLowerCase(Locale.US))));
                }
            }
        }
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStateAbbrev(String stateAbbrev) {
        this.stateAbbrev = stateAbbrev;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    /**
     * Null text fields are written as "", and null or empty lists as []. Modified is written as a
     * bare true or false. Only Name, SchoolLocation and FieldOfStudy go through escapeJson.
     */
    public String toJson() {
        StringBuilder buf = new StringBuilder();

        buf.append("{\"Id\":\"");
        buf.append(idOrEmpty());

        buf.append("\",\"Modified\":");
        buf.append(modified);

        buf.append(",\"SchoolTypeList\":");
        buf.append(optionsToJson(getSchoolTypeList()));

        buf.append(",\"Name\":\"");
        buf.append(StringSanitizer.escapeJson((schoolName != null) ? schoolName : "", false));

        buf.append("\",\"SchoolLocation\":\"");
        buf.append(
                StringSanitizer.escapeJson((this.schoolLocation != null) ? this.schoolLocation : "", false));

        // When stateAbbrev is non-blank it wins. With state "Ohio" and stateAbbrev "OH" the output
        // is "OH", and with stateAbbrev " " it is "Ohio". This value and the dates are written
        // without escaping.
        buf.append("\",\"State\":\"");
        buf.append(
                ((this.stateAbbrev != null) && (!"".equals(this.stateAbbrev.trim()))) ? this.stateAbbrev
                        : (this.state != null) ? this.state : "");

        buf.append("\",\"DateAttendedFrom\":\"");
        buf.append((this.dateAttendedFrom != null) ? this.dateAttendedFrom : "");

        buf.append("\",\"DateAttendedTo\":\"");
        buf.append((this.dateAttendedTo != null) ? this.dateAttendedTo : "");

        buf.append("\",\"DateGraduated\":\"");
        buf.append((this.dateGraduated != null) ? this.dateGraduated : "");

        buf.append("\",\"DateExpectedGraduate\":\"");
        buf.append((this.dateExpectedGraduate != null) ? this.dateExpectedGraduate : "");

        buf.append("\",\"HoursCompleted\":\"");
        buf.append((this.hoursCompleted != null) ? this.hoursCompleted : "");

        buf.append("\",\"DegreeList\":");
        buf.append(optionsToJson(getDegreeList()));

        buf.append(",\"FieldOfStudy\":\"");
        buf.append(StringSanitizer.escapeJson((this.fieldOfStudy != null) ? this.fieldOfStudy : "", false));

        buf.append("\"}");
        return buf.toString();

    }

    /**
     * Types 9 and 10 change selections inside the lists. Types 75 to 79 overwrite text fields with
     * the label of selected, or with "" when selected or its label is null. Type 75 also takes
     * stateAbbrev from the short name. Any other type is ignored.
     */
    public void applyOption(int opType, AnswerItem selected) {
        switch (opType) {
        // school types
        case 9:
            selectOption(opType, selected);
            break;
        // degrees
        case 10:
            selectOption(opType, selected);
            break;
        case 75:
            setState((selected != null) && (selected.getLabel() != null) ? selected.getLabel() : "");
            setStateName((selected != null) && (selected.getLabel() != null) ? selected.getLabel() : "");
            setStateAbbrev((selected != null) && (selected.getShortName() != null) ? selected.getShortName() : "");
            break;
        case 76:
            setDateAttendedFrom((selected != null) && (selected.getLabel() != null) ? selected.getLabel() : "");
            break;
        case 77:
            setDateAttendedTo((selected != null) && (selected.getLabel() != null) ? selected.getLabel() : "");
            break;
        case 78:
            setDateGraduated((selected != null) && (selected.getLabel() != null) ? selected.getLabel() : "");
            break;
        case 79:
            setDateExpectedGraduate((selected != null) && (selected.getLabel() != null) ? selected.getLabel() : "");
            break;

        default:
            ;
        }
    }

    /**
     * Scalar fields are shared by reference, which is enough for Strings. A non-empty list is
     * rebuilt from ai.copy() of each element, dropping null elements. A null or empty list is
     * passed through as the same object, so an empty list ends up shared between the original and
     * the copy. certificate is not copied and keeps its initial "".
     */
    public EducationEntry copy() {
        EducationEntry educationCopy = new EducationEntry();

        educationCopy.setState(state);
        educationCopy.setDateAttendedFrom(dateAttendedFrom);
        educationCopy.setDateAttendedTo(dateAttendedTo);
        educationCopy.setDateGraduated(dateGraduated);
        educationCopy.setDateExpectedGraduate(dateExpectedGraduate);

        educationCopy.setId(schoolId);
        educationCopy.setModified(modified);
        educationCopy.setFieldOfStudy(fieldOfStudy);
        educationCopy.setHoursCompleted(hoursCompleted);
        educationCopy.setSchoolLocation(schoolLocation);
        educationCopy.setSchoolName(schoolName);

        // Rebuilding the list here keeps selection changes on the copy's items apart from this
        // entry's items, as far as AnswerItem.copy separates them.
        if ((schoolTypeList != null) && (schoolTypeList.size() > 0)) {
            ArrayList sclist = new ArrayList();
            for (Iterator it = this.schoolTypeList.iterator(); it.hasNext();) {
                AnswerItem ai = (AnswerItem) it.next();
                if (ai != null) {
                    sclist.add(ai.copy());
                }
            }
            educationCopy.setSchoolTypeList(sclist);
        } else {
            educationCopy.setSchoolTypeList(schoolTypeList);
        }
        if ((degreeList != null) && (degreeList.size() > 0)) {
            ArrayList dlist = new ArrayList();
            for (Iterator it = degreeList.iterator(); it.hasNext();) {
                AnswerItem ai = (AnswerItem) it.next();
                if (ai != null) {
                    dlist.add(ai.copy());
                }
            }
            educationCopy.setDegreeList(dlist);
        } else {
            educationCopy.setDegreeList(degreeList);
        }

        educationCopy.setStateName(stateName);
        educationCopy.setStateAbbrev(stateAbbrev);

        return educationCopy;
    }

    /**
     * Field by field, with null equal only to null. Lists compare through ArrayList.equals, which
     * goes element by element in order using AnswerItem.equals. A null list and an empty list
     * therefore differ, and so do the same items in a different order.
     */
    @Override
    @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
    public boolean equals(Object obj) {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        if (getClass() != obj.getClass())
        {
            return false;
        }
        if (!(obj instanceof EducationEntry))
        {
            return false;
        }
        EducationEntry other = (EducationEntry) obj;
        // The other entry's id is read through getId(), which returns the same schoolId field.
        if (schoolId == null) {
            if (other.getId() != null)
            {
                return false;
            }
        } else if (!schoolId.equals(other.getId()))
        {
            return false;
        }
        if (schoolName == null) {
            if (other.schoolName != null)
            {
                return false;
            }
        } else if (!schoolName.equals(other.schoolName))
        {
            return false;
        }
        if (schoolLocation == null) {
            if (other.schoolLocation != null)
            {
                return false;
            }
        } else if (!schoolLocation.equals(other.schoolLocation))
        {
            return false;
        }
        if (state == null) {
            if (other.state != null)
            {
                return false;
            }
        } else if (!state.equals(other.state))
        {
            return false;
        }
        if (dateAttendedFrom == null) {
            if (other.dateAttendedFrom != null)
            {
                return false;
            }
        } else if (!dateAttendedFrom.equals(other.dateAttendedFrom))
        {
            return false;
        }
        if (dateAttendedTo == null) {
            if (other.dateAttendedTo != null)
            {
                return false;
            }
        } else if (!dateAttendedTo.equals(other.dateAttendedTo))
        {
            return false;
        }
        if (dateGraduated == null) {
            if (other.dateGraduated != null)
            {
                return false;
            }
        } else if (!dateGraduated.equals(other.dateGraduated))
        {
            return false;
        }
        if (dateExpectedGraduate == null) {
            if (other.dateExpectedGraduate != null)
            {
                return false;
            }
        } else if (!dateExpectedGraduate.equals(other.dateExpectedGraduate))
        {
            return false;
        }
        if (hoursCompleted == null) {
            if (other.hoursCompleted != null)
            {
                return false;
            }
        } else if (!hoursCompleted.equals(other.hoursCompleted))
        {
            return false;
        }
        if (fieldOfStudy == null) {
            if (other.fieldOfStudy != null)
            {
                return false;
            }
        } else if (!fieldOfStudy.equals(other.fieldOfStudy))
        {
            return false;
        }
        if (schoolTypeList == null) {
            if (other.schoolTypeList != null)
            {
                return false;
            }
        } else if (!schoolTypeList.equals(other.schoolTypeList))
        {
            return false;
        }
        if (degreeList == null) {
            if (other.degreeList != null)
            {
                return false;
            }
        } else if (!degreeList.equals(other.degreeList))
        {
            return false;
        }
        if (stateName == null) {
            if (other.stateName != null)
            {
                return false;
            }
        } else if (!stateName.equals(other.stateName))
        {
            return false;
        }
        // The last field decides the result directly once every earlier field has matched.
        if (stateAbbrev != null) {
            return stateAbbrev.equals(other.stateAbbrev);
        }
        return other.stateAbbrev == null;
    }

    public String getDateAttendedFrom() {
        return dateAttendedFrom;
    }

    public String getDateAttendedTo() {
        return dateAttendedTo;
    }

    public String getDateGraduated() {
        return dateGraduated;
    }

    public ArrayList getDegreeList() {
        return degreeList;
    }

    /**
     * Only type 9 (school types) and type 10 (degrees) map to lists. A null list or any other type
     * gives a new empty list, so callers can iterate without a null check. Changes made to that
     * fresh list are not stored on the entry.
     */
    public ArrayList getOptions(int opType) {
        switch (opType) {
        case 9:
            return getSchoolTypeList() != null ? getSchoolTypeList() : new ArrayList();
        case 10:
            return getDegreeList() != null ? getDegreeList() : new ArrayList();
        }
        return new ArrayList();
    }

    public String getDateExpectedGraduate() {
        return dateExpectedGraduate;
    }

    public String getFieldOfStudy() {
        return fieldOfStudy;
    }

    public String getHoursCompleted() {
        return hoursCompleted;
    }

    public String getId() {
        return schoolId;
    }

    public String getSchoolLocation() {
        return schoolLocation;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public ArrayList getSchoolTypeList() {
        return schoolTypeList;
    }

    /**
     * Returns the label, not the value, of the first selected non-null option in list order, or ""
     * when none is selected or its label is null. For example, with options A (unselected) and B
     * (selected, label "Associate") the result is "Associate".
     */
    public String getSelectedValue(int opType) {
        ArrayList ops = getOptions(opType);
        AnswerItem item = null;
        if ((ops != null) && (ops.size() > 0)) {
            for (Iterator it = ops.iterator(); it.hasNext();) {
                AnswerItem op = (AnswerItem) it.next();
                if (op == null) {
                    continue;
                }
                if (op.isSelected()) {
                    item = op;
                    break;
                }
            }
        }
        return (item != null) && (item.getLabel() != null) ? item.getLabel() : "";
    }

    public String getState() {
        return state;
    }

    public String getStateAbbrev() {
        return stateAbbrev;
    }

    /**
     * True as soon as any non-null degree option is flagged selected. An empty or null list gives
     * false.
     */
    public boolean hasSelectedDegree() {
        if ((getDegreeList() == null) || (getDegreeList().size() == 0)) {
            return false;
        }
        for (Iterator it = getDegreeList().iterator(); it.hasNext();) {
            AnswerItem ai = (AnswerItem) it.next();
            if ((ai != null) && ai.isSelected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same scan as hasSelectedDegree, over the school-type list.
     */
    public boolean hasSelectedSchoolType() {
        if ((getSchoolTypeList() == null) || (getSchoolTypeList().size() == 0)) {
            return false;
        }
        for (Iterator it = getSchoolTypeList().iterator(); it.hasNext();) {
            AnswerItem ai = (AnswerItem) it.next();
            if ((ai != null) && ai.isSelected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The labels differ from the field names, and certificate is left out. The lists print through
     * ArrayList.toString, and so through each AnswerItem's toString.
     */
    @Override
    public String toString() {
        return getClass().getName() + "["
                + "strId=" + schoolId
                + ",bModified=" + modified
                + ",strName=" + schoolName
                + ",strSchoolLocation=" + schoolLocation
                + ",strState=" + state
                + ",strDateAttendedFrom=" + dateAttendedFrom
                + ",strDateAttendedTo=" + dateAttendedTo
                + ",strDateGraduated=" + dateGraduated
                + ",strDateExpectedGraduation=" + dateExpectedGraduate
                + ",strHoursCompleted=" + hoursCompleted
                + ",strFieldOfStudy=" + fieldOfStudy
                + ",strStateProper=" + stateName
                + ",strStateAbbrev=" + stateAbbrev
                + ",schoolTypeList=" + schoolTypeList
                + ",degreeList=" + degreeList
                + "]";

    }

    public void setDateAttendedFrom(String dateAttendedFrom) {
        this.dateAttendedFrom = dateAttendedFrom;
    }

    public void setDateAttendedTo(String dateAttendedTo) {
        this.dateAttendedTo = dateAttendedTo;
    }

    public void setDateGraduated(String dateGraduated) {
        this.dateGraduated = dateGraduated;
    }

    public void setDegreeList(ArrayList degreeList) {
        this.degreeList = degreeList;
    }

    public void setDateExpectedGraduate(String dateExpectedGraduate) {
        this.dateExpectedGraduate = dateExpectedGraduate;
    }
}
