/*
 * Maps one EducationEntry to eleven rows, either as a SparseArray cache keyed 1 to 11 or as a list
 * of EducationField objects in view id order, and looks up each row's label from resource strings.
 * Both builders use "" for a null entry and for most null getters. They trim the four date values
 * and show the entry's state through ResourceHelper.StateLookup. The field list also records which
 * rows are required and the option index of rows tied to answers, and the state row keeps the
 * abbreviation as raw data. getLabel and getRequiredLabel give the same text for a view id, and
 * getRequiredLabel can add an HTML red asterisk.
 */
package app.fields;

import android.content.Context;
import android.util.SparseArray;

import app.employment.EducationEntry;
import app.res3.AppResources;
import app.util2.DebugLogger;
import app.util2.ResourceHelper;

import java.util.ArrayList;

public class EducationField extends FormField
{
    /**
     * Two-argument form for optional rows with no option index.
     */
    private EducationField ( int viewId, String data )
    {
        this(viewId, data, false);
    }

    private EducationField ( int viewId, String data, boolean isRequired )
    {
        this(viewId, -1, data, isRequired );
    }

    /**
     * Every constructor ends here. Title and strId are always empty, and the field starts
     * non-editable, unselected and with empty raw data.
     */
    private EducationField ( int viewId, int index, String data, boolean isRequired )
    {
        setViewId(viewId);
        setIndex(index);
        setStrId("");
        setData(data);
        setTitle("");
        setEdit(false);
        setRequired(isRequired);
        setSelected(false);
        setRawData("");
    }

    /**
     * Key n holds the same value as row n in buildFields. Keys 1, 10 and 11 are stored exactly as
     * the getters return them, without the null-to-empty guard used for the other keys.
     */
    public static SparseArray toCacheArray ( Context ctx, EducationEntry eduE )
    {
        DebugLogger.getInstance().log("SEduE_Fd", "getEduCache --- START");
        String sState = eduE != null && eduE.getState() != null ? eduE.getState() : "";
        // The lookup runs even when the state is "", so key 4 holds whatever getStateName returns
        // for empty input.
        String cacheState = ResourceHelper.StateLookup.getStateName(ctx, sState);
        SparseArray cacheArray = new SparseArray<String>();
        cacheArray.put(1,        eduE != null ? eduE.getSelectedValue(9) : "");
        cacheArray.put(2,        eduE != null && eduE.getSchoolName() != null ? eduE.getSchoolName() : "");
        cacheArray.put(3,        eduE != null && eduE.getSchoolLocation() != null ? eduE.getSchoolLocation() : "");
        cacheArray.put(4,        cacheState);
        // Trimming the dates turns a whitespace-only date into "", the same value as a missing
        // one.
        cacheArray.put(5,        eduE != null && eduE.getDateAttendedFrom() != null ? eduE.getDateAttendedFrom().trim() : "");
        cacheArray.put(6,        eduE != null && eduE.getDateAttendedTo() != null ? eduE.getDateAttendedTo().trim() : "");
        cacheArray.put(7,        eduE != null && eduE.getDateGraduated() != null ? eduE.getDateGraduated().trim() : "");
        cacheArray.put(8,        eduE != null && eduE.getDateExpectedGraduate() != null ? eduE.getDateExpectedGraduate().trim() : "");
        cacheArray.put(9,        eduE != null && eduE.getHoursCompleted() != null ? eduE.getHoursCompleted() : "");
        cacheArray.put(10,       eduE != null ? eduE.getSelectedValue(10) : "");
        cacheArray.put(11,       eduE != null ? eduE.getFieldOfStudy() : "");
        return cacheArray;
    }

    public static ArrayList buildFields ( Context ctx, EducationEntry e ) {
        DebugLogger.getInstance().log("SEduE_Fd", "getEduFields --- START");
        String sState   = e != null && e.getState() != null ? e.getState() : "";
        String sFldLbl  = ResourceHelper.StateLookup.getStateName(ctx, sState);
        ArrayList list = new ArrayList();
        // gradFlag is true only for a graduation date that is non-blank after trimming. For
        // example, "   " trims to "" and gives false, which leaves row 10 optional.
        boolean gradFlag = e != null && e.getDateGraduated() != null && !"".equals(e.getDateGraduated().trim());
        // Row 1 stores option index 9, the same index its value is read from.
        list.add(new EducationField(1,  9,  e != null ? e.getSelectedValue(9) : "", true));
        list.add(new EducationField(2,      e != null && e.getSchoolName() != null ? e.getSchoolName() : "", true));
        list.add(new EducationField(3,      e != null && e.getSchoolLocation() != null ? e.getSchoolLocation() : "", true));
        // The state row shows the looked-up name as data and index 75. The setRawData call below
        // replaces the constructor's empty raw data with the abbreviation.
        FormField eduFld = new EducationField(4, 75,  sFldLbl, true);
        eduFld.setRawData(e != null && e.getStateAbbrev() != null ? e.getStateAbbrev() : "");
        list.add(eduFld);
        // The date rows 5 to 8 carry indices 76 to 79. Only the attended-from date is required.
        list.add(new EducationField(5, 76,  e != null && e.getDateAttendedFrom() != null ? e.getDateAttendedFrom().trim() : "", true));
        list.add(new EducationField(6, 77,  e != null && e.getDateAttendedTo() != null ? e.getDateAttendedTo().trim() : "", false));
        list.add(new EducationField(7, 78,  e != null && e.getDateGraduated() != null ? e.getDateGraduated().trim() : "", false));
        list.add(new EducationField(8, 79,  e != null && e.getDateExpectedGraduate() != null ? e.getDateExpectedGraduate().trim() : "", false));
        // Hours completed uses the two-argument constructor, so it is optional and has no option
        // index.
        list.add(new EducationField(9,      e != null && e.getHoursCompleted() != null ? e.getHoursCompleted() : ""));
        // Row 10 reads and stores option index 10. It is required only when a graduation date was
        // entered.
        list.add(new EducationField(10, 10, e != null ? e.getSelectedValue(10) : "", gradFlag));
        list.add(new EducationField(11,     e != null ? e.getFieldOfStudy() : "", true));
        return list;
    }

    /**
     * Plain labels with no required marker. Unknown view ids give "".
     */
    public String getLabel ( Context ctx ) {
        switch ( getViewId() ) {
            case (1):  return ResourceHelper.readString(ctx, AppResources.ResourceIds2.eduRow1Label);
            case (2):  return ResourceHelper.readString(ctx, AppResources.ResourceIds2.eduRow2Label);
            case (3):  return ResourceHelper.readString(ctx, AppResources.ResourceIds2.eduRow3Label);
            case (4):  return ResourceHelper.readString(ctx, AppResources.ResourceIds2.eduRow4Label);
            case (5):  return ResourceHelper.readString(ctx, AppResources.ResourceIds2.eduRow5Label);
            case (6):  return ResourceHelper.readString(ctx, AppResources.ResourceIds2.eduRow6Label);
            case (7):  return ResourceHelper.readString(ctx, AppResources.ResourceIds2.eduRow7Label);
            case (8):  return ResourceHelper.readString(ctx, AppResources.ResourceIds2.eduRow8Label);
            case (9):  return ResourceHelper.readString(ctx, AppResources.ResourceIds2.eduRow9Label);
            case (10): return ResourceHelper.readString(ctx, AppResources.ResourceIds2.eduRow10Label);
            case (11): return ResourceHelper.readString(ctx, AppResources.ResourceIds2.eduRow11Label);
            default:   return "";
        }

    }

    /**
     * Uses the same label mapping as getLabel, but the caller supplies the required flag. View ids
     * outside 1 to 11 give "".
     */
    public static String getRequiredLabel(Context ctx, int viewid, boolean required){
        String reqFlag = "<font color=\"red\">*</font>";
        if(viewid==1){
            return (!required ? "" : reqFlag)+ ResourceHelper.readString(ctx, AppResources.ResourceIds2.eduRow1Label);
        }
        if(viewid==2){
            return (!required ? "" : reqFlag) + ResourceHelper.readString(ctx, AppResources.ResourceIds2.eduRow2Label) ;
        }
        if(viewid==3){
            return (!required ? "" : reqFlag) + ResourceHelper.readString(ctx, AppResources.ResourceIds2.eduRow3Label);
        }
        if(viewid==4){
            return (!required ? "" : reqFlag) + ResourceHelper.readString(ctx, AppResources.ResourceIds2.eduRow4Label);
        }
        if(viewid==5){
            return (!required ? "" : reqFlag) + ResourceHelper.readString(ctx, AppResources.ResourceIds2.eduRow5Label);
        }
        if(viewid==6){
            return (!required ? "" : reqFlag) + ResourceHelper.readString(ctx, AppResources.ResourceIds2.eduRow6Label);
        }
        if(viewid==7){
            return (!required ? "" : reqFlag) + ResourceHelper.readString(ctx, AppResources.ResourceIds2.eduRow7Label);
        }
        if(viewid==8){
            return (!required ? "" : reqFlag) + ResourceHelper.readString(ctx, AppResources.ResourceIds2.eduRow8Label);
        }
        if(viewid==9){
            return (!required ? "" : reqFlag) + ResourceHelper.readString(ctx, AppResources.ResourceIds2.eduRow9Label);
        }
        if(viewid==10){
            return (!required ? "" : reqFlag) + ResourceHelper.readString(ctx, AppResources.ResourceIds2.eduRow10Label);
        }
        if(viewid==11){
            return (!required ? "" : reqFlag) + ResourceHelper.readString(ctx, AppResources.ResourceIds2.eduRow11Label);
        }
        return "";
    }
}
