/*
 * Describes the employment section as form fields with view ids 1 to 10, drawn from an
 * ApplicationForm. getFields builds the field objects with answer index, value and required flag,
 * and toSparseArray returns the same values keyed by view id. getTitle and getHint give the label
 * and hint for each view id. The answer at index 2 is read as an AnswerItem: its value fills field
 * 3 and its text fills field 4, and field 4 is listed only when that value contains "other".
 */
package app.fields;

import android.content.Context;
import android.util.SparseArray;

import java.util.ArrayList;

import app.employment.ApplicationForm;
import app.option.AnswerItem;
import app.res3.AppResources;
import app.util2.DebugLogger;
import app.util2.ResourceHelper;

public class EmploymentFieldList extends FormField {

    /**
     * The three-argument form makes the field optional.
     */
    private EmploymentFieldList(int id, int index, String value) {
        this(id, index, value, false);
    }

    private EmploymentFieldList(int id, int index, String value, boolean required) {
        setViewId(id);
        setIndex(index);
        setStrId("");
        setData(value);
        setEdit(false);
        setRequired(required);
    }

    /**
     * Unlike getFields, this always includes key 4 with the free text, even when no "other" answer
     * is chosen.
     */
    public static SparseArray toSparseArray(ApplicationForm applicationForm) {
        String otherFlag = "";
        AnswerItem dispItem;
        if (applicationForm != null) {
            dispItem = applicationForm.getSelectedItem(2);
        } else {
            // With no form, a new AnswerItem is read instead; the null checks below turn a null
            // value or text into "".
            dispItem = new AnswerItem();
        }

        if (dispItem != null && dispItem.getValue() != null) {
            otherFlag = dispItem.getValue();
        }

        String otherData = "";
        if (dispItem != null && dispItem.getText() != null) {
            otherData = dispItem.getText();
        }

        SparseArray sa = new SparseArray();
        // Keys follow the view ids used in getFields, starting at 1.
        sa.put(1, applicationForm != null ? applicationForm.getSelectedValueSynchronized(0) : "");
        sa.put(2, applicationForm != null ? applicationForm.getSelectedValueSynchronized(1) : "");
        sa.put(3, otherFlag);
        sa.put(4, otherData);
        sa.put(5, applicationForm != null && applicationForm.getGeo() != null ? applicationForm.getGeo() : "");
        sa.put(6, applicationForm != null ? applicationForm.getSelectedValueSynchronized(3) : "");
        sa.put(7, applicationForm != null ? applicationForm.getSelectedValueSynchronized(4) : "");
        sa.put(8, applicationForm != null && applicationForm.getDaysUnableToWork() != null ? applicationForm.getDaysUnableToWork() : "");
        sa.put(9, (applicationForm != null ? applicationForm.getSelectedValueSynchronized(5) : ""));
        // With no form the travel percent is "0" rather than "", matching getFields.
        sa.put(10, applicationForm != null ? String.valueOf(applicationForm.getTravelPercent()) : "0");
        return sa;
    }

    /**
     * Reads the index 2 answer separately from toSparseArray, so both methods must keep the same
     * rules for otherFlag and otherData.
     */
    public static ArrayList getFields(ApplicationForm applicationForm) {
        String strAgeResponse = "";
        if (applicationForm != null) {
            strAgeResponse = applicationForm.getSelectedValueSynchronized(3);
        }

        // Logs the age answer (index 3) under the tag "SEmpP_FG", printing "" for null.
        DebugLogger.getInstance().log("SEmpP_FG", new StringBuilder("getFields --- strAgeResponse:").append(strAgeResponse != null ? strAgeResponse : "").toString());

        AnswerItem dispItem;
        if (applicationForm != null) {
            dispItem = applicationForm.getSelectedItem(2);
        } else {
            dispItem = new AnswerItem();
        }
        // The match is a lowercase substring test: "Other (specify)" and "OTHER" both match, and
        // so does any value containing those letters, such as "Another".
        boolean otherSelected = ((dispItem != null) && (dispItem.getValue() != null) && (dispItem.getValue().toLowerCase().contains("other")));

        // The raw value, not the lowercased one, becomes field 3's data.
        String otherFlag = (dispItem != null && dispItem.getValue() != null) ? dispItem.getValue() : "";

        String otherData = "";
        if (dispItem != null && dispItem.getText() != null) {
            otherData = dispItem.getText();
        }

        ArrayList arr = new ArrayList();
        // Fields 1, 2 and 10 are optional; fields 3 to 9 are required.
        arr.add(new EmploymentFieldList(1, 0, applicationForm != null ? applicationForm.getSelectedValueSynchronized(0): ""));
        arr.add(new EmploymentFieldList(2, 1, applicationForm != null ? applicationForm.getSelectedValueSynchronized(1): ""));
        arr.add(new EmploymentFieldList(3, 2, otherFlag, true));
        // the free-text field is only shown when an "other" answer is selected
        if (otherSelected) {
            // When field 4 is left out, the list holds nine fields and later fields move up one
            // position, so look fields up by view id, not list position.
            arr.add(new EmploymentFieldList(4, 128, otherData, true));
        }
        // The geo and days-unable-to-work values come from form properties, not selected answers,
        // so these fields carry index -1.
        arr.add(new EmploymentFieldList(5, -1, applicationForm != null && applicationForm.getGeo() != null ? applicationForm.getGeo() : "", true));
        arr.add(new EmploymentFieldList(6, 3, strAgeResponse, true));
        arr.add(new EmploymentFieldList(7, 4, applicationForm != null ? applicationForm.getSelectedValueSynchronized(4) : "", true));
        // Both property reads check for null, so these two fields never hold null data.
        arr.add(new EmploymentFieldList(8, -1, applicationForm != null && applicationForm.getDaysUnableToWork() != null ? applicationForm.getDaysUnableToWork() : "", true));
        arr.add(new EmploymentFieldList(9, 5, (applicationForm != null ? applicationForm.getSelectedValueSynchronized(5)  : ""), true));
        arr.add(new EmploymentFieldList(10, 50, applicationForm != null ? String.valueOf(applicationForm.getTravelPercent()) : "0"));
        return arr;
    }

    /**
     * Fields 1, 2 and 10 never get the red-asterisk prefix, whatever required says. The rest get
     * it when required is true, and unknown indexes return "".
     */
    public static String getTitle(Context context, int index, boolean required) {
        String title = "";
        String strRequired = "";
        if (required) {
            strRequired = "<font color=\"red\">*</font>";
        }
        switch (index) {
            case 1:
                title = ResourceHelper.readString(context, AppResources.ResourceIds2.employmentField1Title);
                break;
            case 2:
                title = ResourceHelper.readString(context, AppResources.ResourceIds2.employmentField2Title);
                break;
            case 3:
                title = strRequired + ResourceHelper.readString(context, AppResources.ResourceIds2.employmentOptionTitle);
                break;
            case 4:
                title = strRequired + ResourceHelper.readString(context, AppResources.ResourceIds2.employmentOtherTitle);
                break;
            case 5:
                title = strRequired + ResourceHelper.readString(context, AppResources.ResourceIds2.employmentGeoTitle);
                break;
            case 6:
                title = strRequired + ResourceHelper.readString(context, AppResources.ResourceIds2.employmentAgeTitle);
                break;
            case 7:
                title = strRequired + ResourceHelper.readString(context, AppResources.ResourceIds2.employmentField7Title);
                break;
            case 8:
                title = strRequired + ResourceHelper.readString(context, AppResources.ResourceIds2.employmentDaysUnableToWorkTitle);
                break;
            case 9:
                title = strRequired + ResourceHelper.readString(context, AppResources.ResourceIds2.employmentField9Title);
                break;
            case 10:
                title = ResourceHelper.readString(context, AppResources.ResourceIds2.employmentTravelPercentTitle);
                break;
            default:
                break;
        }
        return title;
    }

    public String getHint(Context context) {
        String hint = "";

        // Views 5 and 8 have their own hints, all other known ids get the default hint, and
        // unknown ids get "".
        switch (getViewId()) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 7:
            case 9:
            case 10:
                hint = ResourceHelper.readString(context, AppResources.ResourceIds2.defaultHint);
                break;
            case 5:
                hint = ResourceHelper.readString(context, AppResources.ResourceIds2.employmentGeoHint);
                break;
            case 8:
                hint = ResourceHelper.readString(context, AppResources.ResourceIds2.employmentDaysUnableToWorkHint);
                break;
            default:
                break;
        }
        return hint;
    }
}
