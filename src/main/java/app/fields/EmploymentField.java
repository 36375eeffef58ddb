/*
 * Describes one EmploymentRecord as 27 rows, either as a SparseArray cache keyed by view id or as
 * a list of EmploymentField objects, with labels taken from resource strings. Rows 1, 3, 11, 16
 * and 25 carry no value: they are "" in the cache and built from a view id alone in the list. Rows
 * 17, 18 and 23 come from answer options 62, 61 and 60; the list keeps each option's value as data
 * and its id as strId. The state row shows a looked-up state name and keeps the abbreviation as
 * raw data, and row 24 becomes required only for certain answers to option 60.
 */
package app.fields;

import android.content.Context;
import android.util.SparseArray;

import app.employment.EmploymentRecord;
import app.option.AnswerItem;
import app.res3.AppResources;
import app.util2.ResourceHelper;

import java.util.ArrayList;

public class EmploymentField extends FormField
{
    /**
     * Rows with no data: empty, optional, option index -1 and empty strId.
     */
    private EmploymentField ( int viewId )
    {
        this(viewId, false);
    }

    private EmploymentField ( int viewId, boolean isRequired )
    {
        this(viewId, "", isRequired);
    }

    private EmploymentField ( int viewId, String data, boolean isRequired )
    {
        this(viewId, -1, data, "", isRequired);
    }

    private EmploymentField ( int viewId, int index, String data, boolean isRequired )
    {
        this(viewId, index, data, "", isRequired);
    }

    /**
     * Every constructor ends here. Raw data is not set here; row 7 is the only row that sets it,
     * after construction.
     */
    private EmploymentField ( int viewId, int index, String data, String strId, boolean isRequired )
    {
        setViewId(viewId);
        setIndex(index);
        setStrId(strId);
        setData(data);
        setTitle("");
        setEdit(false);
        setRequired(isRequired);
        setSelected(false);
    }

    public static SparseArray toCacheArray ( Context ctx, EmploymentRecord e )
    {
        // For a null record a fresh AnswerItem stands in, so the value checks below run on an
        // empty item. The answers are still null-checked, in case getSelectedOption returns null.
        AnswerItem answer62 = e != null ? e.getSelectedOption(62) : new AnswerItem();
        AnswerItem answer61 = e != null ? e.getSelectedOption(61) : new AnswerItem();
        AnswerItem answer60 = e != null ? e.getSelectedOption(60) : new AnswerItem();
        String sState = e != null && e.getState() != null ? e.getState() : "";
        // The lookup runs even for an empty state, and key 7 holds whatever name getStateName
        // gives back.
        String cacheState = ResourceHelper.StateLookup.getStateName(ctx, sState);
        SparseArray cacheArray = new SparseArray<String>();
        // Keys 1, 3, 11, 16 and 25 have no value behind them and are always cached as "".
        cacheArray.put(1,        "");
        cacheArray.put(2,        e != null && e.getJobTitle() != null ? e.getJobTitle() : "");
        cacheArray.put(3,        "");
        cacheArray.put(4,        e != null && e.getEmployerName() != null ? e.getEmployerName() : "");
        cacheArray.put(5,        e != null && e.getMailingAddress() != null ? e.getMailingAddress() : "");
        cacheArray.put(6,        e != null && e.getCity() != null ? e.getCity() : "");
        cacheArray.put(7,        cacheState);
        cacheArray.put(8,        e != null && e.getZip() != null ? e.getZip() : "");
        cacheArray.put(9,        e != null && e.getPhone() != null ? e.getPhone() : "");
        cacheArray.put(10,       e != null && e.getPhoneExt() != null ? e.getPhoneExt() : "");
        cacheArray.put(11,       "");
        cacheArray.put(12,       e != null && e.getSupervisorName() != null ? e.getSupervisorName() : "");
        cacheArray.put(13,       e != null && e.getSupervisorTitle() != null ? e.getSupervisorTitle() : "");
        cacheArray.put(14,       e != null && e.getSupervisorPhone() != null ? e.getSupervisorPhone() : "");
        // Key 15 is filled directly from getStateName on the record, without the lookup used for
        // key 7.
        cacheArray.put(15,       e != null && e.getStateName() != null ? e.getStateName() : "");
        cacheArray.put(16,       "");
        cacheArray.put(17,       answer62 != null && answer62.getValue() != null ? answer62.getValue() : "");
        cacheArray.put(18,       answer61 != null && answer61.getValue() != null ? answer61.getValue() : "");
        cacheArray.put(19,       e != null && e.getHoursPerWeek() != null ? e.getHoursPerWeek() : "");
        cacheArray.put(20,       e != null && e.getStartDate() != null ? e.getStartDate() : "");
        cacheArray.put(21,       e != null && e.getLeaveDate() != null ? e.getLeaveDate() : "");
        cacheArray.put(22,       e != null && e.getFinalSalary() != null ? e.getFinalSalary() : "");
        cacheArray.put(23,       answer60 != null && answer60.getValue() != null ? answer60.getValue() : "");
        // The supervised count is an int turned into text, and a null record gives "0", so key 24
        // is never empty.
        cacheArray.put(24,       e != null ? String.valueOf(e.getNumEmployeesSupervised()) : "0");
        cacheArray.put(25,       "");
        cacheArray.put(26,       e != null && e.getReasonForLeaving() != null ? e.getReasonForLeaving(): "");
        cacheArray.put(27,       e != null && e.getAdditionalInfo() != null ? e.getAdditionalInfo() : "");
        return cacheArray;
    }

    public static ArrayList buildFields ( Context ctx, EmploymentRecord e )
    {
        // Answers are fetched the same way as in toCacheArray, so the list's data matches the
        // cache value for the same view id.
        AnswerItem answer62 = e != null ? e.getSelectedOption(62) : new AnswerItem();
        AnswerItem answer61 = e != null ? e.getSelectedOption(61) : new AnswerItem();
        AnswerItem answer60 = e != null ? e.getSelectedOption(60) : new AnswerItem();
        String sState = e != null && e.getState() != null ? e.getState() : "";
        String sFldLbl = ResourceHelper.StateLookup.getStateName(ctx, sState);
        // The supervised-employees count is required only for managerial or supervisory positions
        boolean required = answer60 != null && answer60.getValue() != null
                           && ((answer60.getValue().toLowerCase().contains("managerial") || answer60.getValue().toLowerCase().contains("supervisory")));
        ArrayList list = new ArrayList();
        // Rows built from a view id alone carry no data and are optional.
        list.add(new EmploymentField(1));
        list.add(new EmploymentField(2,      e != null && e.getJobTitle() != null ? e.getJobTitle() : "", true));
        list.add(new EmploymentField(3));
        list.add(new EmploymentField(4,      e != null && e.getEmployerName() != null ? e.getEmployerName() : "", true));
        list.add(new EmploymentField(5,      e != null && e.getMailingAddress() != null ? e.getMailingAddress() : "", false));
        // Rows 6, 7 and 8 carry option indices 85, 88 and 84. All three are required.
        list.add(new EmploymentField(6, 85,  e != null && e.getCity() != null ? e.getCity() : "", true));
        // The state row shows the looked-up name as data. The setRawData call below replaces the
        // empty raw data with the record's state abbreviation.
        FormField empFld = new EmploymentField(7, 88,  sFldLbl, true);
        empFld.setRawData(e != null && e.getStateAbbrev() != null ? e.getStateAbbrev() : "");
        list.add(empFld);
        list.add(new EmploymentField(8, 84,  e != null && e.getZip() != null ? e.getZip() : "", true));
        list.add(new EmploymentField(9,      e != null && e.getPhone() != null ? e.getPhone() : "", false));
        list.add(new EmploymentField(10,     e != null && e.getPhoneExt() != null ? e.getPhoneExt() : "", false));
        list.add(new EmploymentField(11));
        list.add(new EmploymentField(12, e != null && e.getSupervisorName() != null ? e.getSupervisorName() : "", true));
        list.add(new EmploymentField(13, e != null && e.getSupervisorTitle() != null ? e.getSupervisorTitle() : "",  false));
        list.add(new EmploymentField(14, e != null && e.getSupervisorPhone() != null ? e.getSupervisorPhone() : "", false));
        list.add(new EmploymentField(15, e != null && e.getStateName() != null ? e.getStateName() : "", false));
        list.add(new EmploymentField(16));
        // Rows 17, 18 and 23 store the answer value as data and the answer id as strId. Each falls
        // back to "" when the answer or that part of it is missing.
        list.add(new EmploymentField(17, 62, answer62 != null && answer62.getValue() != null ? answer62.getValue() : "", answer62 != null && answer62.getId() != null ? answer62.getId() : "", true));
        list.add(new EmploymentField(18, 61,  answer61 != null && answer61.getValue() != null ? answer61.getValue() : "", answer61 != null && answer61.getId() != null ? answer61.getId() : "", true));
        list.add(new EmploymentField(19, e != null && e.getHoursPerWeek() != null ? e.getHoursPerWeek() : "", false));
        // The start date (index 86) is required. The leave date on the next row (index 87) is
        // optional.
        list.add(new EmploymentField(20, 86, e != null && e.getStartDate() != null ? e.getStartDate() : "", true));
        list.add(new EmploymentField(21, 87, e != null && e.getLeaveDate() != null ? e.getLeaveDate() : "", false));
        list.add(new EmploymentField(22,     e != null && e.getFinalSalary() != null ? e.getFinalSalary() : "", false));
        list.add(new EmploymentField(23, 60, answer60 != null && answer60.getValue() != null ? answer60.getValue() : "", answer60 != null && answer60.getId() != null ? answer60.getId() : "", true));

        // Row 24 is required when option 60's value, lowercased, contains "managerial" or
        // "supervisory". For example, "Supervisory Staff" qualifies, while a null answer or
        // "Clerical" leaves it optional.
        list.add(new EmploymentField(24, e != null ? String.valueOf(e.getNumEmployeesSupervised()) : "0", required));
        list.add(new EmploymentField(25));
        list.add(new EmploymentField(26,     e != null && e.getReasonForLeaving() != null ? e.getReasonForLeaving() : "", true));
        list.add(new EmploymentField(27,     e != null && e.getAdditionalInfo() != null ? e.getAdditionalInfo() : "", false));
        return list;
    }

    /**
     * Every row gets the same hint, whatever its view id.
     */
    public String getHint(Context ctx){
        return ResourceHelper.readString(ctx, AppResources.ResourceIds2.employmentHintLabel);
    }

    /**
     * The caller supplies the required flag. Ids 14 and 15 use the empLabel9 and empLabel10
     * strings, so their text matches rows 9 and 10.
     */
    public static String getRequiredLabel(Context ctx, int viewid, boolean required){
        String reqFlag = "<font color=\"red\">*</font>";
        if(viewid==1){
            return  (!required ? "" : reqFlag)+ ResourceHelper.readString(ctx, AppResources.ResourceIds2.empLabel1);
        }
        if(viewid==2){
            return (!required ? "" : reqFlag) + ResourceHelper.readString(ctx, AppResources.ResourceIds2.empLabel2) ;
        }
        if(viewid==3){
            return (!required ? "" : reqFlag) + ResourceHelper.readString(ctx, AppResources.ResourceIds2.empLabel3);
        }
        if(viewid==4){
            return (!required ? "" : reqFlag) + ResourceHelper.readString(ctx, AppResources.ResourceIds2.empLabel4);
        }
        if(viewid==5){
            return (!required ? "" : reqFlag) + ResourceHelper.readString(ctx, AppResources.ResourceIds2.empLabel5);
        }
        if(viewid==6){
            return (!required ? "" : reqFlag) + ResourceHelper.readString(ctx, AppResources.ResourceIds2.empLabel6);
        }
        if(viewid==7){
            return (!required ? "" : reqFlag) + ResourceHelper.readString(ctx, AppResources.ResourceIds2.empLabel7);
        }
        if(viewid==8){
            return (!required ? "" : reqFlag) + ResourceHelper.readString(ctx, AppResources.ResourceIds2.empLabel8);
        }
        if(viewid==9){
            return (!required ? "" : reqFlag) + ResourceHelper.readString(ctx, AppResources.ResourceIds2.empLabel9);
        }
        if(viewid==10){
            return (!required ? "" : reqFlag) + ResourceHelper.readString(ctx, AppResources.ResourceIds2.empLabel10);
        }
        if(viewid==11){
            return (!required ? "" : reqFlag) + ResourceHelper.readString(ctx, AppResources.ResourceIds2.empLabel11);
        }
        if(viewid==12){
            return (!required ? "" : reqFlag) + ResourceHelper.readString(ctx, AppResources.ResourceIds2.empLabel12);
        }
        if(viewid==13){
            return (!required ? "" : reqFlag) + ResourceHelper.readString(ctx, AppResources.ResourceIds2.empLabel13) ;
        }
        if(viewid==14){
            return (!required ? "" : reqFlag) + ResourceHelper.readString(ctx, AppResources.ResourceIds2.empLabel9);
        }
        if(viewid==15){
            return (!required ? "" : reqFlag) + ResourceHelper.readString(ctx, AppResources.ResourceIds2.empLabel10);
        }
        if(viewid==16){
            return (!required ? "" : reqFlag) + ResourceHelper.readString(ctx, AppResources.ResourceIds2.empLabel16);
        }
        if(viewid==17){
            return  (!required ? "" : reqFlag)+ ResourceHelper.readString(ctx, AppResources.ResourceIds2.empLabel17);
        }
        if(viewid==18){
            return (!required ? "" : reqFlag) + ResourceHelper.readString(ctx, AppResources.ResourceIds2.empLabel18) ;
        }
        if(viewid==19){
            return (!required ? "" : reqFlag) + ResourceHelper.readString(ctx, AppResources.ResourceIds2.empLabel19);
        }
        if(viewid==20){
            return (!required ? "" : reqFlag) + ResourceHelper.readString(ctx, AppResources.ResourceIds2.empLabel20);
        }
        if(viewid==21){
            return (!required ? "" : reqFlag) + ResourceHelper.readString(ctx, AppResources.ResourceIds2.empLabel21);
        }
        if(viewid==22){
            return (!required ? "" : reqFlag) + ResourceHelper.readString(ctx, AppResources.ResourceIds2.empLabel22) ;
        }
        if(viewid==23){
            return (!required ? "" : reqFlag) + ResourceHelper.readString(ctx, AppResources.ResourceIds2.empLabel23);
        }
        if(viewid==24){
            return (!required ? "" : reqFlag) + ResourceHelper.readString(ctx, AppResources.ResourceIds2.empLabel24);
        }
        if(viewid==25){
            return (!required ? "" : reqFlag) + ResourceHelper.readString(ctx, AppResources.ResourceIds2.empLabel25);
        }
        if(viewid==26){
            return (!required ? "" : reqFlag) + ResourceHelper.readString(ctx, AppResources.ResourceIds2.empLabel26) ;
        }
        if(viewid==27){
            return (!required ? "" : reqFlag) + ResourceHelper.readString(ctx, AppResources.ResourceIds2.empLabel27);
        }

        // View ids outside 1 to 27 give "".
        return "";
    }
}
