/*
 * Maps the job data of an ApplicationForm onto seven read-only fields. getFields and toSparseArray
 * call the same seven job-data getters in the same order: one returns a list of field objects, the
 * other a SparseArray keyed by view id. A change to one must be mirrored in the other. getTitle
 * and getHint pick their resources from each field's own view id rather than from a passed index.
 */
package app.fields;

import android.content.Context;
import android.util.SparseArray;

import java.util.ArrayList;

import app.employment.ApplicationForm;
import app.res3.AppResources;
import app.util2.ResourceHelper;

/**
 * The job order's fields with view ids 1 to 7 (position, working title, location, job order id, closing
 * date, agency; 7 the relatives working there), all read from the form's job data. A null form or
 * null job data gives "" for every field.
 */
public class PersonalInfoFieldList extends FormField {

    /**
     * Sets only the view id, an empty string id, the data and non-editable; index and required
     * stay at whatever FormField starts them with.
     */
    private PersonalInfoFieldList(int id, String data){
        setViewId(id);
        setStrId("");
        setData(data);
        setEdit(false);
    }

    /**
     * Each getter result is stored as returned, so a null from the job data stays null in the
     * array.
     */
    public static SparseArray toSparseArray(ApplicationForm applicationForm){
        SparseArray sa = new SparseArray();
        sa.put(1, applicationForm != null && applicationForm.getJobData() != null ? applicationForm.getJobData().getTitlePosition() : "");
        sa.put(2, applicationForm != null && applicationForm.getJobData() != null ? applicationForm.getJobData().getTitleWork() : "");
        sa.put(3, applicationForm != null && applicationForm.getJobData() != null ? applicationForm.getJobData().getLocation() : "");
        sa.put(4, applicationForm != null && applicationForm.getJobData() != null ? applicationForm.getJobData().getJobOrderId() : "");
        sa.put(5, applicationForm != null && applicationForm.getJobData() != null ? applicationForm.getJobData().getCloseDate() : "");
        sa.put(6, applicationForm != null && applicationForm.getJobData() != null ? applicationForm.getJobData().getStateAgency() : "");
        sa.put(7, applicationForm != null && applicationForm.getJobData() != null ? applicationForm.getJobData().getRelativesWorkingHere() : "");
        return sa;
    }

    /**
     * Fields get no answer index or required flag; their values come straight from the job data
     * getters.
     */
    public static ArrayList getFields(ApplicationForm applicationForm) {
        ArrayList arr = new ArrayList();
        // List order is view id order 1 to 7, so position i holds view id i + 1.
        arr.add(new PersonalInfoFieldList(1, applicationForm != null && applicationForm.getJobData() != null ? applicationForm.getJobData().getTitlePosition() : ""));
        arr.add(new PersonalInfoFieldList(2, applicationForm != null && applicationForm.getJobData() != null ? applicationForm.getJobData().getTitleWork() : ""));
        arr.add(new PersonalInfoFieldList(3, applicationForm != null && applicationForm.getJobData() != null ? applicationForm.getJobData().getLocation() : ""));
        arr.add(new PersonalInfoFieldList(4, applicationForm != null && applicationForm.getJobData() != null ? applicationForm.getJobData().getJobOrderId() : ""));
        arr.add(new PersonalInfoFieldList(5, applicationForm != null && applicationForm.getJobData() != null ? applicationForm.getJobData().getCloseDate() : ""));
        arr.add(new PersonalInfoFieldList(6, applicationForm != null && applicationForm.getJobData() != null ? applicationForm.getJobData().getStateAgency() : ""));
        arr.add(new PersonalInfoFieldList(7, applicationForm != null && applicationForm.getJobData() != null ? applicationForm.getJobData().getRelativesWorkingHere() : ""));
        return arr;
    }

    /**
     * Instance method, unlike the static getTitle(context, index, required) of the other field
     * classes. It reads this field's view id and never adds a required marker. View 7 and any
     * unknown id return "".
     */
    public String getTitle(Context context) {
        String title = "";
        switch (getViewId()) {
            case 1:
                // Titles for views 1 to 6 use the name resources in the same order as the hints
                // below, so a renumbered view needs both switches updated.
                title = ResourceHelper.readString(context, AppResources.ResourceIds2.firstNameTitle);
                break;
            case 2:
                title = ResourceHelper.readString(context, AppResources.ResourceIds2.middleNameTitle);
                break;
            case 3:
                title = ResourceHelper.readString(context, AppResources.ResourceIds2.lastNameTitle);
                break;
            case 4:
                title = ResourceHelper.readString(context, AppResources.ResourceIds2.suffixTitle);
                break;
            case 5:
                title = ResourceHelper.readString(context, AppResources.ResourceIds2.nicknameTitle);
                break;
            case 6:
                title = ResourceHelper.readString(context, AppResources.ResourceIds2.previousNameTitle);
                break;
            default:
                break;
        }
        return title;
    }


    public String getHint(Context context) {
        String hint = "";

        // Unlike getTitle, this covers view 7 with its own hint; with no default branch, other ids
        // keep "".
        switch (getViewId()) {
            case 1:
                hint = ResourceHelper.readString(context, AppResources.ResourceIds2.firstNameHint);
                break;
            case 2:
                hint = ResourceHelper.readString(context, AppResources.ResourceIds2.middleNameHint);
                break;
            case 3:
                hint = ResourceHelper.readString(context, AppResources.ResourceIds2.lastNameHint);
                break;
            case 4:
                hint = ResourceHelper.readString(context, AppResources.ResourceIds2.suffixHint);
                break;
            case 5:
                hint = ResourceHelper.readString(context, AppResources.ResourceIds2.nicknameHint);
                break;
            case 6:
                hint = ResourceHelper.readString(context, AppResources.ResourceIds2.previousNameHint);
                break;
            case 7:
                hint = ResourceHelper.readString(context, AppResources.ResourceIds2.personalTitleHint);
                break;
        }
        return hint;
    }
}
