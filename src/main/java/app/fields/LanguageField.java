/*
 * Builds the rows of the languages section from an ApplicationForm, and the list length depends on
 * the answers. Two yes/no style answers each open an info row, followed by one row per selected
 * language item. A help answer containing "other (specify)" adds a required free-text row. Values
 * come from the form's selected values and selected items, fetched by numeric key. getSparseFields
 * returns a subset of the same values keyed by view id, and getFieldTitle maps each view id to its
 * label. Rows built from a LanguageItem keep that item so getLanguage can hand it back.
 */
package app.fields;

import android.content.Context;
import android.util.SparseArray;

import app.employment.ApplicationForm;
import app.option.AnswerItem;
import app.option.LanguageItem;
import app.res3.ResourceIds2;
import app.util2.DebugLogger;
import app.util2.ResourceHelper;

import java.util.ArrayList;

/**
 *  ПОЛЯ HELP SECTION::LANGUAGES
 */
public class LanguageField extends FormField
{
   /**
    * Set only for rows made from a selected LanguageItem in getLanguageFields; every other row
    * leaves it null.
    */
   private LanguageItem language;

    /**
     * Info-row form: empty data, index -1 and no language item.
     */
    private LanguageField(int viewId) {
        this(viewId, "", null);
    }

    /**
     * The null can bind only to the LanguageItem overload, because a primitive boolean cannot take
     * null. These rows are therefore not marked required.
     */
    private LanguageField(int viewId, int index, String rawData) {
        this(viewId, index, rawData, null);
    }

    private LanguageField(int viewId, String rawData, LanguageItem fluency) {
        this(viewId, -1, rawData, fluency);
    }

    /**
     * The only constructor here that sets the required flag; used for the "other (specify)" row.
     */
    private LanguageField(int viewId, int index, String rawData, boolean selected) {
        setViewId(viewId);
        setIndex(index);
        setStrId("");
        setData(rawData);
        setEdit(false);
        setRequired(selected);
        language = null;
    }

    /**
     * Does not touch required, so it stays false from FormField().
     */
    private LanguageField(int viewId, int index, String rawData, LanguageItem fluency) {
        setViewId(viewId);
        setIndex(index);
        setStrId("");
        setData(rawData);
        setEdit(false);
        language = fluency;
    }

    /**
     * A null form gives a fresh AnswerItem and empty strings, and answer fields that are null also
     * become empty strings. Keys 1, 2, 3, 9, 10 and 11 match view ids in getFieldList.
     */
    public static SparseArray getSparseFields(ApplicationForm applicationForm) {
        AnswerItem answer = applicationForm != null ? applicationForm.getSelectedItem(32) : new AnswerItem();
        String englishPrimaryLastName = applicationForm != null ? applicationForm.getSelectedValueSynchronized(12) : "";
        String englishProficient = applicationForm != null ? applicationForm.getSelectedValueSynchronized(13) : "";
        String otherLanguage = applicationForm != null ? applicationForm.getSelectedValueSynchronized(14) : "";
        String specialSkillLicense = applicationForm == null || applicationForm.getSpecialSkills() == null ? "" : applicationForm.getSpecialSkills();
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(1, englishPrimaryLastName);
        sparseArray.put(2, englishProficient);
        sparseArray.put(3, otherLanguage);
        sparseArray.put(9, specialSkillLicense);
        sparseArray.put(10, answer == null || answer.getAnswer() == null ? "" : answer.getAnswer());
        sparseArray.put(11, answer == null || answer.getSpecifyText() == null ? "" : answer.getSpecifyText());
        return sparseArray;
    }

    /**
     * Row order is fixed: 1, 2, 3, then an optional row 4 with its view id 5 rows, then 6, an
     * optional row 7 with its view id 8 rows, then 9, 10 and an optional 11. Rows 1, 2, 3, 6 and
     * 10 take as index the key their value was read with; for example, row 3 reads key 14 and has
     * index 14.
     */
    public static ArrayList getFieldList(ApplicationForm applicationForm)
    {
        AnswerItem answerHelpAvoid = applicationForm != null ? applicationForm.getSelectedItem(32) : new AnswerItem();

        String englishPrimaryLastName     = applicationForm != null ? applicationForm.getSelectedValueSynchronized(12) : "";
        String englishProficient          = applicationForm != null ? applicationForm.getSelectedValueSynchronized(13) : "";
        String specialSkillLicense        = applicationForm == null || applicationForm.getSpecialSkills() == null ? "" : applicationForm.getSpecialSkills();
        String otherLanguage              = applicationForm != null ? applicationForm.getSelectedValueSynchronized(14) : "";
        String readWriteOtherLanguage     = applicationForm != null ? applicationForm.getSelectedValueSynchronized(16) : "";

        ArrayList<LanguageField> array = new ArrayList<LanguageField>();

        array.add(new LanguageField(1, 12, englishPrimaryLastName));
        array.add(new LanguageField(2, 13, englishProficient));
        array.add(new LanguageField(3, 14, otherLanguage));

        // The test is a case-insensitive substring match, so "Yes" or "YES" opens the extra rows,
        // while a null or empty answer does not.
        if (otherLanguage != null && otherLanguage.toLowerCase().contains("yes"))
        {
            array.add(new LanguageField(4));

            if (applicationForm != null) {
                // Language rows use view id 5 and the fluencies selected under key 18. A null or
                // empty result adds nothing, leaving the info row with no items after it.
                ArrayList languages = getLanguageFields(applicationForm, 5, 18);
                if (languages != null && languages.size() > 0) {
                    array.addAll(languages);
                }
            }
        }

        array.add(new LanguageField(6, 16, readWriteOtherLanguage));

        if (readWriteOtherLanguage != null && readWriteOtherLanguage.toLowerCase().contains("yes"))
        {
            array.add(new LanguageField(7));

            if (applicationForm != null) {
                // Same pattern for the second question: view id 8 rows built from key 19.
                ArrayList languages = getLanguageFields(applicationForm, 8, 19);
                if (languages != null && languages.size() > 0) {
                    array.addAll(languages);
                }
            }
        }

        array.add(new LanguageField(9, 118, specialSkillLicense));

        array.add(new LanguageField(10, 32, answerHelpAvoid == null || answerHelpAvoid.getAnswer() == null ? "" : answerHelpAvoid.getAnswer()));

        // Matched case-insensitively anywhere in the answer. The added row 11 has index 127, is
        // required, and holds the specify text or "".
        if (answerHelpAvoid != null && answerHelpAvoid.getAnswer() != null && answerHelpAvoid.getAnswer().toLowerCase().contains("other (specify)")) {
            LanguageField helpAvoidOtherField = new LanguageField(11, 127, answerHelpAvoid.getSpecifyText() == null ? "" : answerHelpAvoid.getSpecifyText(), true);
            array.add(helpAvoidOtherField);
        }

        return array;
    }

    /**
     * Returns null when the form has no fluencies for the key. Otherwise it returns a list, which
     * can be empty if no entry is selected, so callers check for both. Each row's data is the
     * item's name, or "" when the name is null.
     */
    private static ArrayList getLanguageFields(ApplicationForm applicationForm, int viewId, int sqlFilterCriteria) {

        DebugLogger.getInstance().log("SAQFd", "getLanguageFields --- START, fieldType:" + viewId + ", inputOption" + sqlFilterCriteria);

        ArrayList selectedLanguages = applicationForm.getSelectedFluencies(sqlFilterCriteria);

        if (selectedLanguages == null || selectedLanguages.size() == 0) {
            return null;
        }

        ArrayList<LanguageField> fields = new ArrayList<LanguageField>();

        // The list must hold LanguageItem entries; because of the loop variable's type, any other
        // element throws ClassCastException.
        for (LanguageItem language : (ArrayList<LanguageItem>)selectedLanguages) {

            // Null and unselected entries are skipped, so only selected languages become rows.
            if (language != null && language.isSelected()) {

                DebugLogger.getInstance().log("SAQFd", "getLanguageFields --- language item:" + language.toString());

                LanguageField f = new LanguageField(viewId, language.getName() == null ? "" : language.getName(), language);
                fields.add(f);
            }
        }

        return fields;
    }

    /**
     * Returns the same free-text hint for every view id.
     */
    public String getHelpText(Context context) {
        return ResourceHelper.readString(context, ResourceIds2.free_text_hint);
    }

    /**
     * Only view ids 3 and 6 prefix the red asterisk when required; the other listed ids ignore the
     * flag. Ids not listed, such as 0 or 12, get "".
     */
    public static String getFieldTitle(Context context, int viewId, boolean required) {

        switch (viewId) {
            case 8:
            { // readWriteOtherLanguage item title
                return ResourceHelper.readString(context, ResourceIds2.read_write_other_language_item_title);
            }
            case 5:
            { // otherLanguage item title
                return ResourceHelper.readString(context, ResourceIds2.other_language_item_title);
            }
            case 11:
            {
                return ResourceHelper.readString(context, ResourceIds2.help_avoid_other_title);
            }
            case 1:
            { // englishPrimaryLastName title
                return ResourceHelper.readString(context, ResourceIds2.english_primary_title);
            }
            case 3:
            { // otherLanguage title
                String requiredMark = required ? "<font color=\"red\">*</font>" : "";
                return requiredMark + ResourceHelper.readString(context, ResourceIds2.other_language_title);
            }
            case 6:
            { // readWriteOtherLanguage title
                String requiredMark = required ? "<font color=\"red\">*</font>" : "";
                return requiredMark + ResourceHelper.readString(context, ResourceIds2.read_write_other_language_title);
            }
            case 2:
            { // englishProficient title
                return ResourceHelper.readString(context, ResourceIds2.english_proficient_title);
            }
            case 4:
            { // otherLanguage info
                return ResourceHelper.readString(context, ResourceIds2.other_language_info);
            }
            case 7:
            { // readWriteOtherLanguage info
                return ResourceHelper.readString(context, ResourceIds2.read_write_other_language_info);
            }
            case 10:
            {
                return ResourceHelper.readString(context, ResourceIds2.help_avoid_title);
            }
            case 9:
            {
                return ResourceHelper.readString(context, ResourceIds2.special_skills_title);
            }
        }

        return "";
    }

    public LanguageItem getLanguage() {
        return language;
    }
}
