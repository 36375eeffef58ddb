/*
 * Describes a three-field language section built from an ApplicationForm. getFields makes the
 * field objects, toSparseArray returns the same values keyed by view ids 1 to 3, and getTitle and
 * getHint supply labels. Answer 20 is read once per call; it both fills field 1 and decides
 * whether field 2 is required.
 */
package app.fields;

import android.content.Context;
import android.util.SparseArray;

import java.util.ArrayList;

import app.employment.ApplicationForm;
import app.res3.AppResources;
import app.util2.ResourceHelper;

public class LanguageItem extends FormField {

    /**
     * Fields are never editable. The index is the answer index, or -1 when the value comes from a
     * form property.
     */
    private LanguageItem(int id, int index, String data, boolean required){
        setViewId(id);
        setIndex(index);
        setStrId("");
        setData(data);
        setEdit(false);
        setRequired(required);
    }

    public static SparseArray toSparseArray(ApplicationForm applicationForm) {
        String strSpeakAdd = applicationForm != null ? applicationForm.getSelectedValueSynchronized(20) : "";

        SparseArray sa = new SparseArray();
        sa.put(1, strSpeakAdd);
        sa.put(2, applicationForm != null ? applicationForm.getEmployedStateAgency() : "");
        sa.put(3, applicationForm != null ? applicationForm.getSelectedValueSynchronized(21) : "");
        return sa;
    }

    public static ArrayList getFields(ApplicationForm applicationForm) {
        String strSpeakAdd = applicationForm != null ? applicationForm.getSelectedValueSynchronized(20) : "";
        ArrayList arr = new ArrayList();
        // Fields 1 and 3 are always required. For field 2, answer 20 trimmed and lowercased must
        // equal "yes": " YES" qualifies, "yes please" does not.
        arr.add(new LanguageItem(1, 20, strSpeakAdd, true));
        // the second field is required only when the first answer is "yes"
        arr.add(new LanguageItem(2, -1, applicationForm != null ? applicationForm.getEmployedStateAgency() : "", (strSpeakAdd != null && !"".equals(strSpeakAdd.trim()) && "yes".equals(strSpeakAdd.toLowerCase().trim()))));
        arr.add(new LanguageItem(3, 21, applicationForm != null ? applicationForm.getSelectedValueSynchronized(21) : "", true));
        return arr;
    }

    public static String getTitle(Context context, int index, boolean required) {
        String title = "";
        String strRequired = "";
        if (required) {
            strRequired = "<font color=\"red\">*</font>";
        }
        // Every known index gets the asterisk prefix when required is true; other indexes give "".
        switch (index) {
            case 1:
                title = strRequired + ResourceHelper.readString(context, AppResources.ResourceIds2.languageField1Title);
                break;
            case 2:
                title = strRequired + ResourceHelper.readString(context, AppResources.ResourceIds2.languageField2Title);
                break;
            case 3:
                title = strRequired + ResourceHelper.readString(context, AppResources.ResourceIds2.languageField3Title);
                break;
            default:
                break;
        }
        return title;
    }


    /**
     * All three fields share the default hint.
     */
    public String getHint(Context context) {
        return ResourceHelper.readString(context, AppResources.ResourceIds2.defaultHint);
    }
}
