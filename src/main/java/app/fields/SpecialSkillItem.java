/*
 * Describes the special-skills section. getFields and toSparseArray expose one field, view id 1,
 * holding answer 11. getTitle, getLabel and getSpecialKey map positions 0 to 9 to a label resource
 * or a fixed key string, so the three switches must stay aligned by position. Each field can also
 * carry a language entry from app.option.
 */
package app.fields;

import android.content.Context;
import android.util.SparseArray;

import java.util.ArrayList;

import app.employment.ApplicationForm;
import app.option.LanguageItem;
import app.res3.AppResources;
import app.util2.ResourceHelper;

public class SpecialSkillItem extends FormField {

    /**
     * This is app.option.LanguageItem: the single-type import shadows app.fields.LanguageItem from
     * this package, so the type here is not the form-field class of that name.
     */
    private LanguageItem skill;

    /**
     * Fields built this way carry no language entry, and getSkill returns null for them.
     */
    private SpecialSkillItem(int id, int index, String data) {
        this(id, index, data, null);
    }

    /**
     * Sets no required flag, leaving whatever FormField starts with.
     */
    private SpecialSkillItem(int id, int index, String data, LanguageItem skill) {
        setViewId(id);
        setIndex(index);
        setStrId("");
        setData(data);
        setEdit(false);
        this.skill = skill;
    }

    /**
     * Only key 1 is filled, matching the single field from getFields.
     */
    public static SparseArray toSparseArray(ApplicationForm applicationForm) {
        SparseArray sa = new SparseArray();
        sa.put(1, applicationForm != null ? applicationForm.getSelectedValueSynchronized(11) : "");
        return sa;
    }

    public static ArrayList getFields(ApplicationForm applicationForm) {
        ArrayList arr = new ArrayList();
        // Answer 11 is stored as returned by the form, or "" when there is no form.
        arr.add(new SpecialSkillItem(1, 11, applicationForm != null ? applicationForm.getSelectedValueSynchronized(11) : ""));
        return arr;
    }

    /**
     * Only positions 4 and 7 add the red asterisk when required is true; other known positions
     * ignore required, and unknown ones give "".
     */
    public static String getTitle(Context context, int index, boolean required) {
        String title = "";
        String strRequired = "";
        if (required) {
            strRequired = "<font color=\"red\">*</font>";
        }
        // Example: index 4 with required true gives the asterisk fragment followed by the
        // speakLangEnOtherTitle string, while index 5 with required true gives only the
        // addSpokenLangTitle string.
        switch (index) {
            case 0:
                title = ResourceHelper.readString(context, AppResources.ResourceIds2.specialSkillsTitle);
                break;
            case 1:
                title = ResourceHelper.readString(context, AppResources.ResourceIds2.wordsPerMinuteTitle);
                break;
            case 2:
                title = ResourceHelper.readString(context, AppResources.ResourceIds2.signTitle);
                break;
            case 3:
                title = ResourceHelper.readString(context, AppResources.ResourceIds2.interpreterTitle);
                break;
            case 4:
                title = strRequired + ResourceHelper.readString(context, AppResources.ResourceIds2.speakLangEnOtherTitle);
                break;
            case 5:
                title = ResourceHelper.readString(context, AppResources.ResourceIds2.addSpokenLangTitle);
                break;
            case 6:
                title = ResourceHelper.readString(context, AppResources.ResourceIds2.existingLangTitle);
                break;
            case 7:
                title = strRequired + ResourceHelper.readString(context, AppResources.ResourceIds2.langEnWrittenOtherTitle);
                break;
            case 8:
                title = ResourceHelper.readString(context, AppResources.ResourceIds2.addWrittenLangTitle);
                break;
            case 9:
                title = ResourceHelper.readString(context, AppResources.ResourceIds2.existingWrittenLangTitle);
                break;
            default:
                break;
        }
        return title;
    }

    /**
     * Returns the constant key for a position, from "SPECIAL_SKILLS" at 0 to
     * "SPECIAL_EXISTING_WRITTEN_LANG" at 9; positions outside 0 to 9 give "". Keep this numbering
     * in step with getTitle.
     */
    public static String getSpecialKey(int index) {
        String specialKey = "";

        switch (index) {
            case 0:
                specialKey = "SPECIAL_SKILLS";
                break;
            case 1:
                specialKey = "SPECIAL_WORDS_PER_MINUTE";
                break;
            case 2:
                specialKey = "SPECIAL_SIGN";
                break;
            case 3:
                specialKey = "SPECIAL_INTERPRETER";
                break;
            case 4:
                specialKey = "SPECIAL_SPEAK_LANG_EN_OTHER";
                break;
            case 5:
                specialKey = "SPECIAL_ADD_SPOKEN_LANG";
                break;
            case 6:
                specialKey = "SPECIAL_EXISTING_LANG";
                break;
            case 7:
                specialKey = "SPECIAL_LANG_EN_WRITTEN_OTHER";
                break;
            case 8:
                specialKey = "SPECIAL_ADD_WRITTEN_LANG";
                break;
            case 9:
                specialKey = "SPECIAL_EXISTING_WRITTEN_LANG";
                break;
            default:
                break;
        }
        return specialKey;
    }

    public LanguageItem getSkill() {
        return skill;
    }

    /**
     * Every special-skill field uses the default hint.
     */
    public String getHint(Context context) {
        return ResourceHelper.readString(context, AppResources.ResourceIds2.defaultHint);
    }

    /**
     * Uses this field's view id with the same resources as getTitle but never adds the asterisk,
     * so a label stays plain even for a required position. For the view id 1 that getFields
     * creates, it reads the words-per-minute title.
     */
    public String getLabel(Context context) {
        String label = "";

        switch (getViewId()) {
            case 0:
                label = ResourceHelper.readString(context, AppResources.ResourceIds2.specialSkillsTitle);
                break;
            case 1:
                label = ResourceHelper.readString(context, AppResources.ResourceIds2.wordsPerMinuteTitle);
                break;
            case 2:
                label = ResourceHelper.readString(context, AppResources.ResourceIds2.signTitle);
                break;
            case 3:
                label = ResourceHelper.readString(context, AppResources.ResourceIds2.interpreterTitle);
                break;
            case 4:
                label = ResourceHelper.readString(context, AppResources.ResourceIds2.speakLangEnOtherTitle);
                break;
            case 5:
                label = ResourceHelper.readString(context, AppResources.ResourceIds2.addSpokenLangTitle);
                break;
            case 6:
                label = ResourceHelper.readString(context, AppResources.ResourceIds2.existingLangTitle);
                break;
            case 7:
                label = ResourceHelper.readString(context, AppResources.ResourceIds2.langEnWrittenOtherTitle);
                break;
            case 8:
                label = ResourceHelper.readString(context, AppResources.ResourceIds2.addWrittenLangTitle);
                break;
            case 9:
                label = ResourceHelper.readString(context, AppResources.ResourceIds2.existingWrittenLangTitle);
                break;
            default:
                break;
        }
        return label;
    }

}
