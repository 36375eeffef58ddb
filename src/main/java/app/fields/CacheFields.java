/*
 * Maps a CertificateInfo onto the seven rows of a certificate form, view ids 1 to 7. getFieldList
 * builds one CacheFields per row, carrying the trimmed value, an index and a required flag.
 * getSparseFields returns the same values keyed by those view ids. A null CertificateInfo or a
 * null getter gives an empty string, and the issuing state is trimmed and passed through
 * ResourceHelper.StateLookup.getStateName before use. getHint and getFieldTitle turn a view id
 * into that row's hint and label text, and each list builder first logs a start message through
 * DebugLogger.
 */
package app.fields;

import android.content.Context;
import android.util.SparseArray;

import app.employment.CertificateInfo;
import app.res3.ResourceIds2;
import app.util2.DebugLogger;
import app.util2.ResourceHelper;

import java.util.ArrayList;

public class CacheFields extends FormField {

    /**
     * Optional row with index -1, used for the license number.
     */
    private CacheFields(int viewId, String strData) {
        this(viewId, strData, false);
    }

    /**
     * Index stays -1; used for the certificate name and issuing organization rows, both required.
     */
    private CacheFields(int viewId, String strData, boolean required) {
        this(viewId, -1, strData, required);
    }

    /**
     * Sets the title to an empty string and selected to false explicitly, so getTitle returns ""
     * instead of the null left by FormField(). Edit is always false.
     */
    private CacheFields(int viewId, int index, String strData, boolean required) {
        setViewId(viewId);
        setIndex(index);
        setStrId("");
        setData(strData);
        setTitle("");
        setEdit(false);
        setRequired(required);
        setSelected(false);
    }

    /**
     * Key 3 holds the state's looked-up name and key 4 the city, the same order getFieldList uses;
     * there is no key 0.
     */
    public static SparseArray getSparseFields(Context context, CertificateInfo cacheField) {
        DebugLogger.getInstance().log("SCDE_Fd", "getCache --- START");

        // Trimmed before the lookup so stray spaces around the stored value do not reach
        // getStateName.
        String state = cacheField != null && cacheField.getIssueOrgState() != null ? cacheField.getIssueOrgState().trim() : "";
        String stateTitle = ResourceHelper.StateLookup.getStateName(context, state);

        SparseArray sparseArray = new SparseArray();
        sparseArray.put(1, cacheField != null && cacheField.getCertificateName() != null ? cacheField.getCertificateName().trim() : "");
        sparseArray.put(2, cacheField != null && cacheField.getIssueOrgName() != null ? cacheField.getIssueOrgName().trim() : "");
        sparseArray.put(3, stateTitle);
        sparseArray.put(4, cacheField != null && cacheField.getIssueOrgCity() != null ? cacheField.getIssueOrgCity().trim() : "");
        sparseArray.put(5, cacheField != null && cacheField.getDateIssued() != null ? cacheField.getDateIssued().trim() : "");
        sparseArray.put(6, cacheField != null && cacheField.getDateExpires() != null ? cacheField.getDateExpires().trim() : "");
        sparseArray.put(7, cacheField != null && cacheField.getLicenseNum() != null ? cacheField.getLicenseNum().trim() : "");

        return sparseArray;
    }

    /**
     * Rows follow view ids 1 to 7 in order, so the state row comes before the city row.
     */
    public static ArrayList getFieldList(Context context, CertificateInfo cacheField) {
        DebugLogger.getInstance().log("SCDE_Fd", "getFields --- START");

        String state = cacheField != null && cacheField.getIssueOrgState() != null ? cacheField.getIssueOrgState().trim() : "";
        String stateTitle = ResourceHelper.StateLookup.getStateName(context, state);

        ArrayList<CacheFields> array = new ArrayList<CacheFields>();

        // Rows 1, 2 and 5 (certificate name, issuing organization and date issued) are required;
        // rows 3, 4, 6 and 7 are optional.
        array.add(new CacheFields(1, cacheField != null && cacheField.getCertificateName() != null ? cacheField.getCertificateName().trim() : "", true));
        array.add(new CacheFields(2, cacheField != null && cacheField.getIssueOrgName() != null ? cacheField.getIssueOrgName().trim() : "", true));
        // Only rows 3 to 6 carry indexes, 80 to 83; the rest keep -1.
        array.add(new CacheFields(3, 80, stateTitle, false));
        array.add(new CacheFields(4, 81, cacheField != null && cacheField.getIssueOrgCity() != null ? cacheField.getIssueOrgCity().trim() : "", false));
        array.add(new CacheFields(5, 82, cacheField != null && cacheField.getDateIssued() != null ? cacheField.getDateIssued().trim() : "", true));
        array.add(new CacheFields(6, 83, cacheField != null && cacheField.getDateExpires() != null ? cacheField.getDateExpires().trim() : "", false));
        array.add(new CacheFields(7, cacheField != null && cacheField.getLicenseNum() != null ? cacheField.getLicenseNum().trim() : ""));

        return array;
    }

    /**
     * Rows 5 and 6 share the date hint. A view id outside 1 to 7 falls through every case and
     * keeps the empty hint.
     */
    public String getHint(Context context) {
        String hint = "";
        switch (getViewId()) {
            case 1: {
                hint = ResourceHelper.readString(context, ResourceIds2.certificate_name_hint);
                break;
            }
            case 2: {
                hint = ResourceHelper.readString(context, ResourceIds2.issuing_org_name);
                break;
            }
            case 3: {
                hint = ResourceHelper.readString(context, ResourceIds2.state_hint);
                break;
            }
            case 4: {
                hint = ResourceHelper.readString(context, ResourceIds2.city_hint);
                break;
            }
            case 5: {
                hint = ResourceHelper.readString(context, ResourceIds2.date_hint);
                break;
            }
            case 6: {
                hint = ResourceHelper.readString(context, ResourceIds2.date_hint);
                break;
            }
            case 7: {
                hint = ResourceHelper.readString(context, ResourceIds2.license_number_hint);
                break;
            }
        }

        return hint;
    }

    /**
     * Prefixes a red asterisk font tag when required. View id 2 reuses the issuing_org_name string
     * that is also its hint, and any id outside 1 to 7 gets "".
     */
    public static String getFieldTitle(Context context, int viewId, boolean required) {

        switch (viewId) {
            default: {
                return "";
            }
            case 1:
            { // certificate name title
                String requiredMark = required ? "<font color=\"red\">*</font>" : "";
                return requiredMark + ResourceHelper.readString(context, ResourceIds2.certificate_name_title);

            }
            case 2:
            {
                String requiredMark = required ? "<font color=\"red\">*</font>" : "";
                return requiredMark + ResourceHelper.readString(context, ResourceIds2.issuing_org_name);
            }
            case 3:
            { // issuing organization state title
                String requiredMark = required ? "<font color=\"red\">*</font>" : "";
                return requiredMark + ResourceHelper.readString(context, ResourceIds2.issuing_org_state_title);
            }
            case 4:
            { // issuing organization city title
                String requiredMark = required ? "<font color=\"red\">*</font>" : "";
                return requiredMark + ResourceHelper.readString(context, ResourceIds2.issuing_org_city_title);
            }
            case 5:
            { // date issued title
                String requiredMark = required ? "<font color=\"red\">*</font>" : "";
                return requiredMark + ResourceHelper.readString(context, ResourceIds2.date_issued_title);
            }
            case 6:
            { // expiration date title
                String requiredMark = required ? "<font color=\"red\">*</font>" : "";
                return requiredMark + ResourceHelper.readString(context, ResourceIds2.date_expires_title);
            }
            case 7:
            { // license number title
                String requiredMark = required ? "<font color=\"red\">*</font>" : "";
                return requiredMark + ResourceHelper.readString(context, ResourceIds2.license_number_title);
            }
        }
    }
}
