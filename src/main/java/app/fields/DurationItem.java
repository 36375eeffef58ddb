/*
 * Builds duration form fields that are never editable and supplies their titles and hint. Titles
 * are looked up by index through ResourceHelper, with a red-asterisk HTML prefix for required
 * fields.
 */
package app.fields;

import android.content.Context;

import app.res3.AppResources;
import app.util2.ResourceHelper;

public class DurationItem extends FormField{

    /**
     * Defaults to not required, index -1 and empty data.
     */
    public DurationItem(int id){
        this(id, false);
    }

    private DurationItem(int id, boolean required){
        this(id, -1, "", required);
    }

    public DurationItem(int id, int index, String data, boolean required){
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
        // Index 1 never gets the asterisk, even when required is true; indexes other than 1 to 3
        // give "".
        switch (index) {
            case 1:
                title = ResourceHelper.readString(context, AppResources.ResourceIds2.durationField1Title);
                break;
            case 2:
                title = strRequired + ResourceHelper.readString(context, AppResources.ResourceIds2.durationField2Title);
                break;
            case 3:
                title = strRequired + ResourceHelper.readString(context, AppResources.ResourceIds2.durationField3Title);
                break;
            default:
                break;
        }
        return title;
    }

    public String getHint(Context context) {
        // Every duration field shows the same default hint, whatever its view id.
        return ResourceHelper.readString(context, AppResources.ResourceIds2.defaultHint);
    }
}
