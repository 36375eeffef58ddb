/*
 * Describes non-editable status rows whose display text depends on view id: getText gives a fixed
 * resource for view 1, the title or a fallback for view 2, and "" otherwise.
 */
package app.fields;

import android.content.Context;

import app.res3.AppResources;
import app.util2.ResourceHelper;

public class StatusItem extends FormField {

    /**
     * The short form leaves title, status and string id as "".
     */
    public StatusItem(int id) {
        this(id, "", "", "");
    }

    public StatusItem(int id, String title, String status, String strId) {
        setViewId(id);
        setTitle(title);
        setData(status);
        setStrId(strId);
        setEdit(false);
    }

    public String getText(Context context) {
        String text = "";
        int viewId = getViewId();
        if (viewId != 1) {
            if (viewId == 2) {
                String title = getTitle();
                // A blank title such as "  " also falls back to the default text.
                if (title == null || "".equals(title.trim())) {
                    text = ResourceHelper.readString(context, AppResources.ResourceIds2.statusItem2DefaultText);
                } else {
                    text = title;
                }
            }
        } else {
            text = ResourceHelper.readString(context, AppResources.ResourceIds2.statusItem1Text);
        }
        return text;
    }
}
