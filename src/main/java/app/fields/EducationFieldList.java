/*
 * Describes the education section as eleven fields with view ids 0 to 10, built from an
 * ApplicationForm. getFields creates the field objects with their answer index, current value and
 * required flag, and toSparseArray gives the same values keyed by view id. The static getTitle and
 * the instance getHint supply the label and hint for each view id. Several required flags depend
 * on earlier "yes" answers and are computed only when the list is built, so the list must be
 * rebuilt after those answers change for the flags to follow.
 */
package app.fields;

import android.content.Context;
import android.util.SparseArray;

import java.util.ArrayList;

import app.employment.ApplicationForm;
import app.res3.AppResources;
import app.util2.ResourceHelper;

public class EducationFieldList extends FormField {

    /**
     * View 0 gets no answer index (-1), null data and is not required; getTitle reads the header
     * resource for position 0.
     */
    private EducationFieldList(int id) {
        this(id, null);
    }

    private EducationFieldList(int id, String value) {
        this(id, -1, value, false);
    }

    private EducationFieldList(int id, int index, String data, boolean required) {
        setViewId(id);
        setIndex(index);
        setStrId("");
        setData(data);
        setEdit(false);
        setRequired(required);
    }



    /**
     * Key 0 always maps to "", matching field 0. Keys 1 to 10 hold the same values that getFields
     * puts in fields 1 to 10, so both methods need changing together.
     */
    public static SparseArray toSparseArray(ApplicationForm applicationForm) {
        SparseArray sa = new SparseArray();
        sa.put(0, "");
        sa.put(1, applicationForm != null ? applicationForm.getSelectedValueSynchronized(24) : "");
        sa.put(2, applicationForm != null ? applicationForm.getSelectedValueSynchronized(25) : "");
        sa.put(3, applicationForm != null ? applicationForm.getVetSrvStartDate() : "");
        sa.put(4, applicationForm != null ? applicationForm.getVetSrvDischargeDate() : "");
        sa.put(5, applicationForm != null ? applicationForm.getSelectedValueSynchronized(28) : "");
        sa.put(6, applicationForm != null ? applicationForm.getSelectedValueSynchronized(29) : "");
        sa.put(7, applicationForm != null ? applicationForm.getVetSpouseOrphanStartDate() : "");
        sa.put(8, applicationForm != null ? applicationForm.getVetSpouseOrphanDate() : "");
        sa.put(9, applicationForm != null ? applicationForm.getSelectedValueSynchronized(129) : "");
        sa.put(10, applicationForm != null ? applicationForm.getSelectedValueSynchronized(130) : "");
        return sa;
    }

    /**
     * Answers 24, 28, 29, 129 and 130 are read once and reused both as field data and for the
     * required flags below; the other values are read directly where they are used.
     */
    public static ArrayList getFields(ApplicationForm applicationForm) {
        boolean completeHighEd;
        boolean followupFlagA;
        boolean followupFlagB;

        // A null form leaves every answer as "", so only the always-required fields stay required.
        String strHighestEd = applicationForm != null ? applicationForm.getSelectedValueSynchronized(24) : "";
        String strCurrentMil = applicationForm != null ? applicationForm.getSelectedValueSynchronized(29) : "";
        String strApplyAdopted = applicationForm != null ? applicationForm.getSelectedValueSynchronized(28) : "";
        String strPublicService = applicationForm != null ? applicationForm.getSelectedValueSynchronized(129) : "";
        String strStateAgency = applicationForm != null ? applicationForm.getSelectedValueSynchronized(130) : "";

        // Each flag is true only for a trimmed, case-insensitive "yes": " Yes " becomes "yes" and
        // sets the flag, while "y", "" or null leave it false.
        completeHighEd = (strHighestEd != null && !"".equals(strHighestEd.trim()) && "yes".equals(strHighestEd.toLowerCase().trim()));
        followupFlagA = (strCurrentMil != null && !"".equals(strCurrentMil.trim()) && "yes".equals(strCurrentMil.toLowerCase().trim()));
        followupFlagB = (strApplyAdopted != null && !"".equals(strApplyAdopted.trim()) && "yes".equals(strApplyAdopted.toLowerCase().trim()));

        ArrayList arr = new ArrayList();
        arr.add(new EducationFieldList(0));
        // Fields 1, 5, 6, 9 and 10 are always required; a null answer for them is stored as "".
        arr.add(new EducationFieldList(1, 24, strHighestEd == null ? "" : strHighestEd, true));
        // Fields 2 to 4 become required only when answer 24 is yes.
        arr.add(new EducationFieldList(2, 25, applicationForm != null ? applicationForm.getSelectedValueSynchronized(25) : "", completeHighEd));
        arr.add(new EducationFieldList(3, 26, applicationForm != null ? applicationForm.getVetSrvStartDate() : "", completeHighEd));
        arr.add(new EducationFieldList(4, 27, applicationForm != null ? applicationForm.getVetSrvDischargeDate() : "", completeHighEd));
        arr.add(new EducationFieldList(5, 28, strApplyAdopted == null ? "" : strApplyAdopted, true));
        arr.add(new EducationFieldList(6, 29, strCurrentMil == null ? "" : strCurrentMil, true));
        // Fields 7 and 8 are required when either answer 29 or answer 28 is yes; for example, 28 =
        // "no" with 29 = "YES" still makes both required.
        arr.add(new EducationFieldList(7, 30, applicationForm != null ? applicationForm.getVetSpouseOrphanStartDate() : "", followupFlagA || followupFlagB));
        arr.add(new EducationFieldList(8, 31, applicationForm != null ? applicationForm.getVetSpouseOrphanDate() : "", followupFlagA || followupFlagB));
        arr.add(new EducationFieldList(9, 129, strPublicService == null ? "" : strPublicService, true));
        arr.add(new EducationFieldList(10, 130, strStateAgency != null ? strStateAgency : "", true));
        return arr;
    }

    /**
     * Returns the label for a field position, prefixing the red-asterisk HTML fragment when
     * required is true. Index 0 never gets the prefix, and unknown indexes give "". Positions 4
     * and 8 share the same end-date resource.
     */
    public static String getTitle(Context context, int index, boolean required) {
        String title = "";
        String strRequired = "";
        if (required) {
            strRequired = "<font color=\"red\">*</font>";
        }
        switch (index) {
            case 0:
                title = ResourceHelper.readString(context, AppResources.ResourceIds2.educationHeaderTitle);
                break;
            case 1:
                title = strRequired + ResourceHelper.readString(context, AppResources.ResourceIds2.educationField1Title);
                break;
            case 2:
                title = strRequired + ResourceHelper.readString(context, AppResources.ResourceIds2.educationField2Title);
                break;
            case 3:
                title = strRequired + ResourceHelper.readString(context, AppResources.ResourceIds2.vetSrvStartDateTitle);
                break;
            case 4:
                title = strRequired + ResourceHelper.readString(context, AppResources.ResourceIds2.endDateTitle);
                break;
            case 5:
                title = strRequired + ResourceHelper.readString(context, AppResources.ResourceIds2.educationField5Title);
                break;
            case 6:
                title = strRequired + ResourceHelper.readString(context, AppResources.ResourceIds2.educationField6Title);
                break;
            case 7:
                title = strRequired + ResourceHelper.readString(context, AppResources.ResourceIds2.vetSpouseOrphanStartDateTitle);
                break;
            case 8:
                title = strRequired + ResourceHelper.readString(context, AppResources.ResourceIds2.endDateTitle);
                break;
            case 9:
                title = strRequired + ResourceHelper.readString(context, AppResources.ResourceIds2.educationField9Title);
                break;
            case 10:
                title = strRequired + ResourceHelper.readString(context, AppResources.ResourceIds2.educationField10Title);
                break;
            default:
                break;
        }
        return title;
    }

    public String getHint(Context context) {
        String hint = "";

        // The hint follows this field's view id: the date fields 3, 4, 7 and 8 get the date hint,
        // the other answer fields get the default hint, and view 0 or any unknown id gets "".
        switch (this.getViewId()) {
            case 1:
            case 2:
            case 5:
            case 6:
            case 9:
            case 10:
                hint = ResourceHelper.readString(context, AppResources.ResourceIds2.defaultHint);
                break;
            case 3:
            case 4:
            case 7:
            case 8:
                hint = ResourceHelper.readString(context, AppResources.ResourceIds2.dateHint);
                break;
            default:
                break;
        }
        return hint;
    }
}
