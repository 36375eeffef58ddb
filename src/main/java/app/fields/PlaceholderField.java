/*
 * Defines a non-editable field whose label comes from resources for view ids 1 and 2 and from its
 * own title for view id 3. Row 3 falls back to a default hint when the title is null or blank, and
 * other ids give "".
 */
package app.fields;

import android.content.Context;

import app.res3.AppResources;
import app.util2.ResourceHelper;

public class PlaceholderField extends FormField
{
    public PlaceholderField ( int viewId )
    {
        this(viewId, "", "", "");
    }

    /**
     * Does not set an index, a required flag or raw data.
     */
    public PlaceholderField ( int viewId, String strId, String title, String data )
    {
        setViewId(viewId);
        setStrId(strId);
        setTitle(title);
        setData(data);
        setEdit(false);
    }

    public String getLabel ( Context ctx )
    {
        switch ( getViewId() ) {
            case (1):   return ResourceHelper.readString(ctx, AppResources.ResourceIds2.placeholderRow1Label);
            case (2):   return ResourceHelper.readString(ctx, AppResources.ResourceIds2.placeholderRow2Label);
            case (3):   String result = getTitle();
                String defHint = "";
                // The title is trimmed before the comparison, so a title of only spaces also falls
                // back to the default hint.
                if(result==null||defHint.equals(result.trim())) {
                    result = ResourceHelper.readString(ctx, AppResources.ResourceIds2.defaultEmptyHint);
                }
                return result;
            default:    return "";
        }
    }

    /**
     * Always returns "", whatever the view id.
     */
    public String getEmptyHint (Context ctx ) { return ""; }
}
