package app.option;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import app.text.JsonFields;
import app.ui6.Selectable;

/**
 * One choice of a server option list ({"Id", "Desc", "Selected"}) or of a bundled picker file
 * (code and label): an id, the text shown for it, an optional code, and whether it is selected.
 * The callers read the id and the text under several names.
 */
public class AnswerItem extends Selectable {

    private String id = "";
    private String value = "";
    private String code = "";
    private String specifyText = "";
    private boolean selected;

    public AnswerItem() {
    }

    public AnswerItem(String id, String value) {
        this.id = id != null ? id : "";
        this.value = value != null ? value : "";
    }

    /** A picker entry: group id, label and code (e.g. "", "Alabama", "AL"). */
    public AnswerItem(String id, String value, String code) {
        this(id, value);
        this.code = code != null ? code : "";
    }

    /** The items of the list under key, in order; an absent or empty list gives an empty list. */
    public static ArrayList<AnswerItem> parseList(JSONObject json, String key) {
        ArrayList<AnswerItem> list = new ArrayList<>();
        JSONArray array = json != null ? json.optJSONArray(key) : null;
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o != null) {
                AnswerItem item = new AnswerItem(JsonFields.getString(o, "Id"), JsonFields.getString(o, "Desc"));
                item.setSelected(JsonFields.getBoolean(o, "Selected"));
                list.add(item);
            }
        }
        return list;
    }

    public AnswerItem copy() {
        AnswerItem item = new AnswerItem(id, value, code);
        item.specifyText = specifyText;
        item.selected = selected;
        return item;
    }

    public String getId() { return id; }
    public String getRecordId() { return id; }
    public String getViewId() { return id; }
    public String getLanguageId() { return id; }
    /** The choice itself, as the pickers list it. */
    public AnswerItem getOption() { return this; }
    /** The code when the entry has one (state "AL"), else the id. */
    public String getCode() { return "".equals(code) ? id : code; }
    public String getKey() { return getCode(); }
    public String getAbbrev() { return getCode(); }

    public String getValue() { return value; }
    public String getText() { return value; }
    public String getLabel() { return value; }
    public String getDescription() { return value; }
    public String getTitle() { return value; }
    public String getSubtitle() { return value; }
    public String getDisplayText() { return value; }
    public String getDisplayValue() { return value; }
    public String getShortName() { return value; }
    public String getAnswer() { return value; }
    public String getItem() { return value; }

    /** Text typed for an "other (specify)" choice. */
    public String getSpecifyText() { return specifyText; }
    public String getInput() { return specifyText; }
    public void setOtherText(String text) { this.specifyText = text != null ? text : ""; }

    /** A copy of the choice for a picker list, whose selection the picker changes. */
    public Selectable toSelectable() { return copy(); }

    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
    public boolean isHighlighted() { return selected; }

    /** Same shape as OptionItem.toJsonWithOptions: Id and Desc, optionally Selected and OtherDesc. */
    public String toJson(boolean includeSelected, boolean includeOther) {
        return "{\"Id\":" + JSONObject.quote(id) + ",\"Desc\":" + JSONObject.quote(value)
                + (includeOther ? ",\"OtherDesc\":" + JSONObject.quote(specifyText) : "")
                + (includeSelected ? ",\"Selected\":" + selected : "") + "}";
    }

    @Override
    public String toString() {
        return value;
    }
}
