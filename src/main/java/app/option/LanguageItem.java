/*
 * Holds one second-language row read from a server JSON list and hands its fields out under
 * several getter names. parseList fills each item field by field from its JSON object, and copy
 * makes a separate item with the same six values. The setters let an editor change the language
 * and the fluency in place. Each of the two carries a key and a title that are set apart, so a
 * caller changing one should set both.
 */
package app.option;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import app.text.JsonFields;

/**
 * A second language of the SOSA applicant profile: its record id, the language (key and title)
 * and the fluency (key and title), as the SpeakSecondLangList / WriteSecondLangList items
 * {"Id", "LanguageId", "Language", "FluencyId", "Fluency", "Selected"} give them.
 */
public class LanguageItem {

    /**
     * Every string field starts empty, so an unparsed item gives no null getters; the setters
     * store whatever they receive, null included.
     */
    private String id = "";
    private String languageKey = "";
    private String languageTitle = "";
    private String fluencyKey = "";
    private String fluencyTitle = "";
    private boolean selected;

    /** The items of the list under key, in order; an absent list gives an empty list. */
    public static ArrayList<LanguageItem> parseList(JSONObject json, String key) {
        ArrayList<LanguageItem> list = new ArrayList<>();
        JSONArray array = json != null ? json.optJSONArray(key) : null;
        // The null check sits in the loop condition, so a null json or missing key skips the loop
        // and returns the empty list; non-object entries are skipped, so the result can be shorter
        // than the array.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o != null) {
                LanguageItem item = new LanguageItem();
                item.id = JsonFields.getString(o, "Id");
                item.languageKey = JsonFields.getString(o, "LanguageId");
                item.languageTitle = JsonFields.getString(o, "Language");
                item.fluencyKey = JsonFields.getString(o, "FluencyId");
                item.fluencyTitle = JsonFields.getString(o, "Fluency");
                item.selected = JsonFields.getBoolean(o, "Selected");
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Strings are immutable, so changing the copy's selection or titles leaves the original
     * untouched.
     */
    public LanguageItem copy() {
        LanguageItem item = new LanguageItem();
        item.id = id;
        item.languageKey = languageKey;
        item.languageTitle = languageTitle;
        item.fluencyKey = fluencyKey;
        item.fluencyTitle = fluencyTitle;
        item.selected = selected;
        return item;
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getRecordId() { return id; }
    public String getViewId() { return id; }

    public String getLanguageKey() { return languageKey; }
    public void setLanguageKey(String key) { this.languageKey = key; }
    public String getLanguageId() { return languageKey; }
    public String getCode() { return languageKey; }
    public String getLanguageTitle() { return languageTitle; }
    public void setLanguageTitle(String title) { this.languageTitle = title; }
    public void setLanguageValue(String title) { this.languageTitle = title; }
    public String getLanguageLabel() { return languageTitle; }
    public String getDescription() { return languageTitle; }
    public String getLabel() { return languageTitle; }
    public String getName() { return languageTitle; }

    public String getFluencyKey() { return fluencyKey; }
    public void setFluencyKey(String key) { this.fluencyKey = key; }
    public String getFluencyId() { return fluencyKey; }
    public String getFluencyTitle() { return fluencyTitle; }
    public void setFluencyTitle(String title) { this.fluencyTitle = title; }
    public void setFluencyValue(String title) { this.fluencyTitle = title; }
    public String getFluencyLabel() { return fluencyTitle; }
    /**
     * getInput gives the fluency title, unlike the other text getters, which give the language
     * title.
     */
    public String getInput() { return fluencyTitle; }

    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }

    @Override
    public String toString() {
        // String conversion gives the language title alone, without the fluency.
        return languageTitle;
    }
}
