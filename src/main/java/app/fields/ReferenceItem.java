/*
 * Describes reference form fields, which callers create directly with a view id, answer index,
 * data and required flag; the class builds no field list of its own. getTitle labels positions 1
 * to 3, and getHint picks a hint from the field's view id.
 */
package app.fields;

import android.content.Context;

import app.res3.AppResources;
import app.util2.ResourceHelper;

public class ReferenceItem extends FormField {

    /**
     * Fields are never editable.
     */
    public ReferenceItem(int id, int index, String data, boolean required){
        setViewId(id);
        setIndex(index);
        setStrId("");
        setData(data);
        setEdit(false);
        setRequired(required);
    }

    public static String getTitle(Context context, int index, boolean required) {
        String title = "";
        String strRequired = "";
        if (required) {
            strRequired = "<font color=\"red\">*</font>";
        }
        // All three positions take the red-asterisk prefix when required; other indexes give "".
        switch (index) {
            case 1:
                title = strRequired + ResourceHelper.readString(context, AppResources.ResourceIds2.referenceField1Title);
                break;
            case 2:
                title = strRequired + ResourceHelper.readString(context, AppResources.ResourceIds2.referenceField2Title);
                break;
            case 3:
                title = strRequired + ResourceHelper.readString(context, AppResources.ResourceIds2.referenceField3Title);
                break;
            default:
                break;
        }
        return title;
    }


    public String getHint(Context context) {
        String hint = "";
        // View 2 has its own hint, views 1 and 3 get the default, and anything else gets "".
        switch (getViewId()) {
            case 1:
            case 3:
                hint = ResourceHelper.readString(context, AppResources.ResourceIds2.defaultHint);
                break;
            case 2:
                hint = ResourceHelper.readString(context, AppResources.ResourceIds2.referenceField2Hint);
                break;
            default:
                break;
        }
        return hint;
    }
}
