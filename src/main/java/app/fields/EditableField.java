/*
 * Field type for free-text rows, view ids 1 and 2, whose label can come from a title the caller
 * supplies. getDisplayText prefers that title when it has visible text and otherwise falls back to
 * a resource title, while the static getFieldTitle always uses the resource. getHint supplies a
 * hint only for view id 1.
 */
package app.fields;

import android.content.Context;

import app.res3.ResourceIds2;
import app.util2.ResourceHelper;

public class EditableField extends FormField
{
    /**
     * Leaves the title empty, so getDisplayText uses the resource title.
     */
    public EditableField(int viewId, int index, String rawData, boolean selected) {
        this(viewId, index, "", rawData, selected);
    }

    /**
     * Raw data is reset to empty and edit to false; the selected argument becomes the required
     * flag.
     */
    public EditableField(int viewId, int index, String title, String rawData, boolean selected) {
        setViewId(viewId);
        setIndex(index);
        setStrId("");
        setData(rawData);
        setEdit(false);
        setTitle(title);
        setRequired(selected);
        setRawData("");
    }

    public String getHint(Context context) {
        String hint = "";
        if (getViewId() == 1) {
            hint = ResourceHelper.readString(context, ResourceIds2.free_text_hint);
        }
        return hint;
    }

    public String getDisplayText(Context context) {
        String otherString = getTitle();
        String text = "";
        switch (getViewId()) {
            default:
                break;
            case 1: {
                // The blank check trims first, so a title of only spaces counts as missing. For
                // example, title "  " on a required row gives the red asterisk plus the
                // free_text_title resource, while title "Notes" gives the asterisk plus Notes.
                text = (otherString != null && !"".equals(otherString.trim())) ? ((!isRequired() ? "" : "<font color=\"red\">*</font>") + otherString) : ((!isRequired() ? "" : "<font color=\"red\">*</font>") + ResourceHelper.readString(context, ResourceIds2.free_text_title));
                break;
            }
            case 2: {
                text = (otherString != null && !"".equals(otherString.trim())) ? ((!isRequired() ? "" : "<font color=\"red\">*</font>") + otherString) : ((!isRequired() ? "" : "<font color=\"red\">*</font>") + ResourceHelper.readString(context, ResourceIds2.free_text2_title));
                break;
            }
        }
        return text;
    }

    public static String getFieldTitle(Context context, int viewId, boolean required) {

        switch (viewId) {

            default:
                return "";

            case 1:
            { // freeText
                String requiredMark = required ? "<font color=\"red\">*</font>" : "";
                return requiredMark + ResourceHelper.readString(context, ResourceIds2.free_text_title);
            }

            case 2:
            {
                String requiredMark = required ? "<font color=\"red\">*</font>" : "";
                return requiredMark + ResourceHelper.readString(context, ResourceIds2.free_text2_title);
            }
        }
    }
}
