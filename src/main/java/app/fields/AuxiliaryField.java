/*
 * Builds the three rows of an auxiliary form section from an ApplicationForm and supplies their
 * labels and hints from string resources. toCacheArray gives the rows as a SparseArray of display
 * strings keyed by row view id, and buildFields gives them as AuxiliaryField objects. Both read
 * answer index 8 and the high school name/location, and put empty strings in place of values when
 * the form is null. Row 3's required flag comes from row 2's answer, so getStateLabel only marks
 * row 3 after buildFields has seen a "yes".
 */
package app.fields;

import android.content.Context;
import android.util.SparseArray;

import app.employment.ApplicationForm;
import app.res3.AppResources;
import app.util2.ResourceHelper;

import java.util.ArrayList;

public class AuxiliaryField extends FormField
{
    /**
     * Used for row 1, which has no data. It is optional and has no option index (-1).
     */
    private AuxiliaryField ( int viewId )
    {
        this(viewId, -1, "", "", false, "");
    }

    private AuxiliaryField ( int viewId, String data, boolean isRequired )
    {
        this(viewId, -1, data, "", isRequired, "");
    }

    /**
     * Every constructor ends here. A field starts non-editable, with empty raw data whatever the
     * caller passes.
     */
    private AuxiliaryField ( int viewId, int index, String data, String title, boolean isRequired, String strId )
    {
        setViewId(viewId);
        setIndex(index);
        setStrId(strId);
        setTitle(title);
        setData(data);
        setEdit(false);
        setRequired(isRequired);
        setRawData("");
    }

    /**
     * Keys follow the view ids used by buildFields. Keys 2 and 3 are read with the same form calls
     * as rows 2 and 3, and key 1 is always empty.
     */
    public static SparseArray toCacheArray ( ApplicationForm a )
    {
        String cacheState = "";
        SparseArray cacheArray = new SparseArray<String>();
        cacheArray.put(1,        cacheState);
        cacheArray.put(2,        a != null ? a.getSelectedValueSynchronized(8) : "");
        cacheArray.put(3,        a != null ? a.getHighSchoolNameLoc() : "");
        return cacheArray;
    }

    public static ArrayList buildFields ( ApplicationForm a )
    {
        // The match trims and ignores case, so " Yes " makes row 3 required. Any other value, a
        // null answer or a null form leaves row 3 optional.
        String sRequired = a != null ? a.getSelectedValueSynchronized(8) : "";
        // Row 3 becomes required when row 2 is answered "yes"
        boolean required = sRequired != null && "yes".equals(sRequired.toLowerCase().trim());
        ArrayList list = new ArrayList();
        list.add(new AuxiliaryField(1));
        // Row 2 keeps option index 8, the same index its value is read from, and is always
        // required.
        list.add(new AuxiliaryField(2,   8, sRequired, "", true, ""));
        list.add(new AuxiliaryField(3,      a != null ? a.getHighSchoolNameLoc() : "", required));
        return list;
    }

    public String getStateLabel (Context ctx )
    {
        switch ( getViewId() ) {
            // The prefix is an HTML font tag that shows a red asterisk before the resource label
            // of a required row.
            case (1):   return (isRequired() ? "<font color=\"red\">*</font>" : "") + ResourceHelper.readString(ctx, AppResources.ResourceIds2.auxRow1Label);
            case (2):   return (isRequired() ? "<font color=\"red\">*</font>" : "") + ResourceHelper.readString(ctx, AppResources.ResourceIds2.auxRow2Label);
            case (3):   return (isRequired() ? "<font color=\"red\">*</font>" : "") + ResourceHelper.readString(ctx, AppResources.ResourceIds2.auxRow3Label);
            default:    return "";
        }
    }

    /**
     * Static form of the labelling: the caller supplies the required flag, so no field object is
     * needed. View ids outside 1 to 3 give "".
     */
    public static String getRequiredLabel(Context ctx, int viewid, boolean required){
        String reqFlag = "<font color=\"red\">*</font>";
        if(viewid==1){
            return  (!required ? "" : reqFlag)+ ResourceHelper.readString(ctx, AppResources.ResourceIds2.auxRow1Label);
        }
        if(viewid==2){
            return (!required ? "" : reqFlag) + ResourceHelper.readString(ctx, AppResources.ResourceIds2.auxRow2Label) ;
        }
        if(viewid==3){
            return (!required ? "" : reqFlag) + ResourceHelper.readString(ctx, AppResources.ResourceIds2.auxRow3Label);

        }
        return "";
    }

    /**
     * Rows 2 and 3 share the common hint string. Row 1 and unknown ids get "".
     */
    public String getHint (Context ctx )
    {
        switch ( getViewId() ) {
            case (2):   return ResourceHelper.readString(ctx, AppResources.ResourceIds2.commonHintLabel);
            case (3):   return ResourceHelper.readString(ctx, AppResources.ResourceIds2.commonHintLabel);
            default:    return "";
        }
    }
}
