/*
 * Turns the address part of an ApplicationForm into the rows of an address form. getFieldList
 * builds one AddressField per row, with its value, index and required flag. getSparseFields
 * returns the same six values keyed by the same view ids 0 to 5. Both read the form the same
 * null-tolerant way, so a null form or a null getter yields an empty string. Both also pass the
 * stored state through ResourceHelper.StateLookup.getStateName and keep that result, not the raw
 * value. getFieldName and getFieldTitle then map a view id to resource text for the row's hint and
 * its label.
 */
package app.fields;

import android.content.Context;
import android.util.SparseArray;

import app.employment.ApplicationForm;
import app.profile2.FormValidator;
import app.res3.ResourceIds2;
import app.util2.ResourceHelper;

import java.util.ArrayList;

/**
 *  ПОЛЯ HELP SECTION::ADDRESS
 */
public class AddressField extends FormField
{
    /**
     * Set only through the five-argument constructor and exposed by isOther. getFieldList sets it
     * on the zip and city rows whenever the country is not one of the two United States spellings
     * it checks.
     */
    private boolean other;

    /**
     * Shortest form: not required, index -1 and other false.
     */
    private AddressField(int viewId, String rawData) {
        this(viewId, rawData, false);
    }

    /**
     * Keeps index -1 and other false, so only view id, data and required vary.
     */
    private AddressField(int viewId, String rawData, boolean selected) {
        this(viewId, -1, rawData, selected, false);
    }

    /**
     * There is no explicit super call, so FormField() runs first and leaves the title null and the
     * raw data empty; these setters then overwrite the rest. Edit is always false here.
     */
    private AddressField(int viewId, int index, String rawData, boolean selected, boolean other) {
        setViewId(viewId);
        setIndex(index);
        setStrId("");
        setData(rawData);
        setEdit(false);
        setRequired(selected);
        this.other = other;
    }

    /**
     * Keys match the view ids used by getFieldList, so a caller can pair a row with its value by
     * view id. Each missing form value becomes an empty string.
     */
    public static SparseArray getSparseFields(Context context, ApplicationForm applicationForm)
    {
        String stateAbbr  = applicationForm != null && applicationForm.getState() != null ? applicationForm.getState() : "";
        String stateTitle = ResourceHelper.StateLookup.getStateName(context, stateAbbr);

        SparseArray sparseArray = new SparseArray();
        sparseArray.put(0, applicationForm != null && applicationForm.getAddress1() != null ? applicationForm.getAddress1() : "");
        sparseArray.put(1, applicationForm != null && applicationForm.getAddress2() != null ? applicationForm.getAddress2() : "");
        sparseArray.put(2, applicationForm != null && applicationForm.getZipCode() != null ? applicationForm.getZipCode() : "");
        sparseArray.put(3, applicationForm != null && applicationForm.getCity() != null ? applicationForm.getCity(): "");
        sparseArray.put(4, stateTitle);
        sparseArray.put(5, applicationForm != null && applicationForm.getCountry() != null ? applicationForm.getCountry() : "");
        return sparseArray;
    }

    public static ArrayList getFieldList(Context context, ApplicationForm applicationForm)
    {
        String stateAbbr  = applicationForm != null && applicationForm.getState() != null ? applicationForm.getState() : "";
        String stateTitle = ResourceHelper.StateLookup.getStateName(context, stateAbbr);
        String country    = applicationForm != null && applicationForm.getCountry() != null ? applicationForm.getCountry() : "";

        // The comparison uses the trimmed, lower-cased country, so " US " and "United States" both
        // clear the flag. "USA", "Canada" or an empty country leave it true.
        boolean otherCountry = true;
        if ("us".equals(country.toLowerCase().trim()) || "united states".equals(country.toLowerCase().trim())) {
            otherCountry = false;
        }

        // Only the state row takes this value as its required flag; the zip and city rows are
        // required whatever the country.
        boolean cityStateRequired = FormValidator.isNorthAmericanCountry(country);

        ArrayList<AddressField> array = new ArrayList<AddressField>();

        array.add(new AddressField(0, applicationForm != null && applicationForm.getAddress1() != null ? applicationForm.getAddress1() : "", true));
        array.add(new AddressField(1, applicationForm != null && applicationForm.getAddress2() != null ? applicationForm.getAddress2() : ""));
        array.add(new AddressField(2, 70, applicationForm != null && applicationForm.getZipCode() != null ? applicationForm.getZipCode() : "", true, otherCountry));
        array.add(new AddressField(3, 71, applicationForm != null && applicationForm.getCity() != null ? applicationForm.getCity() : "", true, otherCountry));
        array.add(new AddressField(4, 72, stateTitle, cityStateRequired, false));
        array.add(new AddressField(5, 73, country, true, false));

        return array;
    }

    /**
     * View ids 0 to 5 each read their own hint resource; any other id leaves the name empty.
     */
    public String getFieldName(Context context) {
        String fieldName = "";
        switch (getViewId()) {
            default:
                break;
            case 0: // address line 1
                fieldName = ResourceHelper.readString(context, ResourceIds2.address1_hint);
                break;
            case 1: // address line 2
                fieldName = ResourceHelper.readString(context, ResourceIds2.address2_hint);
                break;
            case 2: // zip
                fieldName = ResourceHelper.readString(context, ResourceIds2.zip_hint);
                break;
            case 3: // city
                fieldName = ResourceHelper.readString(context, ResourceIds2.city_hint);
                break;
            case 4: // state
                fieldName = ResourceHelper.readString(context, ResourceIds2.state_hint);
                break;
            case 5: // country
                fieldName = ResourceHelper.readString(context, ResourceIds2.country_hint);
        }
        return fieldName;
    }

    /**
     * A required row is prefixed with a red asterisk font tag, which renders because
     * FormField.isHtml reports labels as HTML. Only ids 0, 2, 3, 4 and 5 have a title; id 1 and
     * any other id get an empty string.
     */
    public static String getFieldTitle(Context context, int viewId, boolean required) {

        switch (viewId) {
            default:
                return "";
            case 0:
                String red1 = required ? "<font color=\"red\">*</font>" : "";
                return red1 + ResourceHelper.readString(context, ResourceIds2.address1_title);
            case 2:
                String red3 = required ? "<font color=\"red\">*</font>" : "";
                return red3 + ResourceHelper.readString(context, ResourceIds2.zip_title);
            case 3:
                String red4 = required ? "<font color=\"red\">*</font>" : "";
                return red4 + ResourceHelper.readString(context, ResourceIds2.city_title);
            case 4:
                String red5 = required ? "<font color=\"red\">*</font>" : "";
                return red5 + ResourceHelper.readString(context, ResourceIds2.state_title);
            case 5:
                String red6 = required ? "<font color=\"red\">*</font>" : "";
                return red6 + ResourceHelper.readString(context, ResourceIds2.country_title);
        }
    }

    public boolean isOther() {
        return other;
    }
}
