/*
 * Builds seven rows from an ApplicationForm: requested position, date of birth, preferred name and
 * the answer to option 33, plus rows 1, 6 and 7, which carry no value. toCacheArray covers only
 * keys 1 to 5, while buildFields returns all seven ExtraField objects. getDisplayName and getHint
 * choose resource strings by view id, and only row 5 can show the red required marker. Each field
 * also has a checked flag that the builders never set.
 */
package app.fields;

import android.content.Context;
import android.util.SparseArray;

import app.employment.ApplicationForm;
import app.res3.AppResources;
import app.util2.ResourceHelper;

import java.util.ArrayList;

public class ExtraField extends FormField
{
    /**
     * Set only through setChecked, and false until then.
     */
    private boolean checked;

    private ExtraField ( int viewId )
    {
        this(viewId, -1, "", false);
    }

    private ExtraField ( int viewId, String data  )
    {
        this(viewId, -1, data, false);
    }

    /**
     * Every constructor ends here. Title and raw data are not set here.
     */
    private ExtraField ( int viewId, int index, String data, boolean isRequired )
    {
        setViewId(viewId);
        setIndex(index);
        setStrId("");
        setData(data);
        setEdit(false);
        setRequired(isRequired);
    }

    public static SparseArray toCacheArray ( ApplicationForm a )
    {
        // The answer to option 33 can be null, so key 5 checks it and stores "" instead.
        String sAvail = a != null ? a.getSelectedValueSynchronized(33) : "";
        SparseArray cacheArray = new SparseArray<String>();
        // The cache stops at key 5. Rows 6 and 7 have no entry, and SparseArray.get returns null
        // for those keys.
        cacheArray.put(1,        "");
        cacheArray.put(2,        a != null && a.getRequestedPosition() != null ? a.getRequestedPosition() : "");
        cacheArray.put(3,        a != null && a.getDateOfBirth() != null ? a.getDateOfBirth() : "");
        cacheArray.put(4,        a != null && a.getPreferredName() != null ? a.getPreferredName() : "");
        cacheArray.put(5,        sAvail != null ? sAvail : "");
        return cacheArray;
    }

    public static ArrayList buildFields ( ApplicationForm a )
    {
        String sAvail =     a != null ? a.getSelectedValueSynchronized(33) : "";
        ArrayList list = new ArrayList();
        list.add(new ExtraField(1));
        list.add(new ExtraField(2, 119, a != null && a.getRequestedPosition() != null ? a.getRequestedPosition() : "", false));
        list.add(new ExtraField(3, 120, a != null && a.getDateOfBirth() != null ? a.getDateOfBirth() : "", false));
        list.add(new ExtraField(4, 121, a != null && a.getPreferredName() != null ? a.getPreferredName() : "", false));
        // Only row 5 is required, so it is the only row whose display name gets the asterisk.
        list.add(new ExtraField(5,  33, sAvail != null ? sAvail : "", true));
        list.add(new ExtraField(6,  ""));
        list.add(new ExtraField(7, ""));
        return list;
    }

    public String getDisplayName (Context ctx )
    {
        switch ( getViewId() ) {
            case (1):   return ResourceHelper.readString(ctx, AppResources.ResourceIds2.extraRow1Label);
            case (2):   return ResourceHelper.readString(ctx, AppResources.ResourceIds2.extraRow2Label);
            case (3):   return ResourceHelper.readString(ctx, AppResources.ResourceIds2.extraRow3Label);
            case (4):   return ResourceHelper.readString(ctx, AppResources.ResourceIds2.extraRow4Label);
            // The asterisk prefix is added only here, and only when the field is marked required.
            case (5):   return (isRequired() ? "<font color=\"red\">*</font>" : "") + ResourceHelper.readString(ctx, AppResources.ResourceIds2.extraRow5Label);
            case (6):   return ResourceHelper.readString(ctx, AppResources.ResourceIds2.extraRow6Label);
            case (7):   return ResourceHelper.readString(ctx, AppResources.ResourceIds2.extraRow7Label);
            default:    return "";
        }
    }
    /**
     * @return Hint Label for field (if any)
     **/
    public String getHint( Context ctx ){
        // Row 2 has its own hint and rows 1, 5 and 6 have none. Rows 3, 4 and 7, and any unknown
        // view id, get the common hint.
        switch(getViewId()){
            case(2): return ResourceHelper.readString(ctx, AppResources.ResourceIds2.extraRow2HintLabel);
            case(5): return "";
            case(6): return "";
            case(1): return "";
            default: return ResourceHelper.readString(ctx, AppResources.ResourceIds2.commonHintLabel);
        }
    }

    public boolean getChecked(){
        return this.checked;
    }

    /**
     * Only changes this instance's checked flag. The builders never read it.
     */
    public void setChecked(boolean checked){
        this.checked=checked;
    }


}
