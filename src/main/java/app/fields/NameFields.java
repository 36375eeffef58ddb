/*
 * Maps the contact part of an ApplicationForm to six rows with view ids 1 to 6: home phone, its
 * extension, work phone, its extension, email and an other contact. getFieldList builds NameFields
 * rows, and getSparseFields returns the same values keyed by those view ids. Both turn a null form
 * or a null getter into an empty string. getHint and getFieldTitle give each view id its hint and
 * its label.
 */
package app.fields;

import android.content.Context;
import android.util.SparseArray;

import app.employment.ApplicationForm;
import app.res3.ResourceIds2;
import app.util2.ResourceHelper;

import java.util.ArrayList;

/**
 *  ПОЛЯ HELP SECTION::NAME AND CONTACT
 */
public class NameFields extends FormField
{
    /**
     * Builds an optional row.
     */
    public NameFields(int viewId, String strData) {
        this(viewId, strData, false);
    }

    /**
     * Index isn't set, so it keeps -1 from FormField(), and the title stays null.
     */
    public NameFields(int viewId, String strData, boolean required) {
        setViewId(viewId);
        setStrId("");
        setData(strData);
        setEdit(false);
        setRequired(required);
    }

    /**
     * Same keys and values as getFieldList, in view id order.
     */
    public static SparseArray getSparseFields(ApplicationForm applicationForm)
    {
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(1, applicationForm != null && applicationForm.getPhone() != null ? applicationForm.getPhone() : "");
        sparseArray.put(2, applicationForm != null && applicationForm.getPhoneExt() != null ? applicationForm.getPhoneExt() : "");
        sparseArray.put(3, applicationForm != null && applicationForm.getWork() != null ? applicationForm.getWork(): "");
        sparseArray.put(4, applicationForm != null && applicationForm.getWorkExt() != null ? applicationForm.getWorkExt() : "");
        sparseArray.put(5, applicationForm != null && applicationForm.getEmail() != null ? applicationForm.getEmail() : "");
        sparseArray.put(6, applicationForm != null && applicationForm.getOther() != null ? applicationForm.getOther() : "");
        return sparseArray;
    }

    /**
     * Only row 1, the home phone, is required. Row 2 passes false explicitly, and rows 3 to 6 take
     * the optional default.
     */
    public static ArrayList getFieldList(ApplicationForm applicationForm)
    {
        ArrayList<NameFields> array = new ArrayList<NameFields>();

        array.add(new NameFields(1, applicationForm != null && applicationForm.getPhone() != null ? applicationForm.getPhone() : "", true));
        array.add(new NameFields(2, applicationForm != null && applicationForm.getPhoneExt() != null ? applicationForm.getPhoneExt() : "", false));
        array.add(new NameFields(3, applicationForm != null && applicationForm.getWork() != null ? applicationForm.getWork() : ""));
        array.add(new NameFields(4, applicationForm != null && applicationForm.getWorkExt() != null ? applicationForm.getWorkExt() : ""));
        array.add(new NameFields(5, applicationForm != null && applicationForm.getEmail() != null ? applicationForm.getEmail() : ""));
        array.add(new NameFields(6, applicationForm != null && applicationForm.getOther() != null ? applicationForm.getOther() : ""));

        return array;
    }

    /**
     * Starts as null, but every path assigns it, with "" for ids outside 1 to 6. The two extension
     * rows, 2 and 4, share the extension hint.
     */
    public String getHint(Context context) {
        String hint = null;
        switch (getViewId()) {
            default:
                hint = "";
                break;
            case 4: {
                hint = ResourceHelper.readString(context, ResourceIds2.extension_hint);
                break;
            }
            case 2: {
                hint = ResourceHelper.readString(context, ResourceIds2.extension_hint);
                break;
            }
            case 1: {
                hint = ResourceHelper.readString(context, ResourceIds2.home_phone_hint);
                break;
            }
            case 3: {
                hint = ResourceHelper.readString(context, ResourceIds2.work_phone_hint);
                break;
            }
            case 5: {
                hint = ResourceHelper.readString(context, ResourceIds2.email_hint);
                break;
            }
            case 6: {
                hint = ResourceHelper.readString(context, ResourceIds2.other_contact_hint);
                break;
            }
        }
        return hint;
    }

    /**
     * Every listed id prefixes a red asterisk font tag when required. The two extension rows share
     * extension_title, so both show the same label, and ids outside 1 to 6 get "".
     */
    public static String getFieldTitle(Context context, int viewId, boolean required) {

        switch (viewId) {

            default:
                return "";

            case 1:
            { // homePhone title
                String requiredMark = required ? "<font color=\"red\">*</font>" : "";
                return requiredMark + ResourceHelper.readString(context, ResourceIds2.home_phone_title);
            }

            case 5:
            { // email title
                String requiredMark = required ? "<font color=\"red\">*</font>" : "";
                return requiredMark + ResourceHelper.readString(context, ResourceIds2.email_title);
            }

            case 2:
            {
                String requiredMark = required ? "<font color=\"red\">*</font>" : "";
                return requiredMark + ResourceHelper.readString(context, ResourceIds2.extension_title);
            }

            case 4:
            {
                String requiredMark = required ? "<font color=\"red\">*</font>" : "";
                return requiredMark + ResourceHelper.readString(context, ResourceIds2.extension_title);
            }

            case 6:
            { // other1 title
                String requiredMark = required ? "<font color=\"red\">*</font>" : "";
                return requiredMark + ResourceHelper.readString(context, ResourceIds2.other_contact_title);
            }

            case 3:
            {
                String requiredMark = required ? "<font color=\"red\">*</font>" : "";
                return requiredMark + ResourceHelper.readString(context, ResourceIds2.work_phone_title);
            }
        }
    }
}
