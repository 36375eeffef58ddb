/*
 * Rows for up to four location preferences, view ids 1 to 4, whose data the caller passes in.
 * getFieldName gives each view id its hint text, and getFieldTitle gives its label, with a red
 * asterisk font tag when required.
 */
package app.fields;

import android.content.Context;

import app.res3.ResourceIds2;
import app.util2.ResourceHelper;

public class OptionField extends FormField
{
    public OptionField(int viewId, String rawData) {
        this(viewId, rawData, false);
    }

    /**
     * Sets only the view id, data and required; the selected argument becomes the required flag.
     * Index, string id, title and raw data keep their FormField() defaults of -1, null, null and
     * "".
     */
    public OptionField(int viewId, String rawData, boolean selected) {
        setViewId(viewId);
        setData(rawData);
        setRequired(selected);
    }

    /**
     * Any id outside 1 to 4 gets "".
     */
    public String getFieldName(Context context) {
        String fieldName = null;
        switch (getViewId()) {
            default:
                fieldName = "";
                break;
            case 1:
                fieldName = ResourceHelper.readString(context, ResourceIds2.location_preference1_hint);
                break;
            case 2:
                fieldName = ResourceHelper.readString(context, ResourceIds2.location_preference2_hint);
                break;
            case 3:
                fieldName = ResourceHelper.readString(context, ResourceIds2.location_preference3_hint);
                break;
            case 4:
                fieldName = ResourceHelper.readString(context, ResourceIds2.location_preference4_hint);
        }
        return fieldName;
    }

    public static String getFieldTitle(Context context, int viewId, boolean required) {

        switch (viewId) {
            default:
                return "";
            case 1:
                String red1 = required ? "<font color=\"red\">*</font>" : "";
                return red1 + ResourceHelper.readString(context, ResourceIds2.location_preference1_title);
            case 2:
                String red2 = required ? "<font color=\"red\">*</font>" : "";
                return red2 + ResourceHelper.readString(context, ResourceIds2.location_preference2_title);
            case 3:
                return ResourceHelper.readString(context, ResourceIds2.location_preference3_title);
            case 4:
                String red4 = required ? "<font color=\"red\">*</font>" : "";
                return red4 + ResourceHelper.readString(context, ResourceIds2.location_preference4_title);
        }
    }
}
