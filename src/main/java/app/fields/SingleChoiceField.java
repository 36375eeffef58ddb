/*
 * A single-choice row whose label comes from resources for view id 1, and from its title or a
 * default resource for view id 2. It has no hint.
 */
package app.fields;

import android.content.Context;

import app.res3.ResourceIds2;
import app.util2.ResourceHelper;

/**
 *  ПОЛЯ HELP SECTION::SINGLE CHOICE
 */
public class SingleChoiceField extends FormField
{
    /**
     * Blank row: index -1, empty title, data and id, and not required.
     */
    public SingleChoiceField(int viewId) {
        this(viewId, -1, "", "", "", false);
    }

    public SingleChoiceField(int viewId, int index, String title, String rawData, String id, boolean selected) {
        setViewId(viewId);
        setIndex(index);
        setStrId(id);
        setTitle(title);
        setData(rawData);
        setEdit(false);
        setRequired(selected);
    }

    public String getHint(Context context) {
        return "";
    }

    public String getDisplayText(Context context) {
        String text = "";
        switch (getViewId()) {
            default:
                break;
            case 1: {
                text = (isRequired() ? "<font color=\"red\">*</font>" : "") + ResourceHelper.readString(context, ResourceIds2.single_choice_title);
                break;
            }
            case 2: {
                String otherString = getTitle();
                // A title of only spaces counts as missing and falls back to the default title
                // resource.
                text = otherString == null || "".equals(otherString.trim()) ? ResourceHelper.readString(context, ResourceIds2.single_choice_default_title) : otherString;
                break;
            }
        }
        return text;
    }
}
