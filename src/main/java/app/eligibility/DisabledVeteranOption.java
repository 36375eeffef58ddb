/*
 * Models one disabled-veteran choice as an OptionItem and builds a list of them from a JSON array
 * field.
 */
package app.eligibility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ui6.OptionItem;
import app.text.JsonFields;

public class DisabledVeteranOption extends OptionItem {

    public DisabledVeteranOption() {
        this(null, null);
    }

    public DisabledVeteranOption(String strID, String strDesc) {
        this(strID, strDesc, "");
    }

    /**
     * The no-argument and two-argument constructors delegate here with null or empty values, and
     * each new option starts unselected.
     */
    public DisabledVeteranOption(String strID, String strDesc, String strOtherdesc) {
        id =strID;
        description =strDesc;
        otherDescription = strOtherdesc;
        setSelected(false);
    }

    /**
     * Returns null when the item, field name or value is unusable, when the array is empty, or
     * when reading throws.
     */
    public static ArrayList parseList(JSONObject item, String field) {

        if (item == null
                || field == null
                || "".equals(field.trim())) {
            return null;
        }

        try {
            if (!item.has(field)
                    || item.get(field) == null
                    || !(item.get(field) instanceof JSONArray)) {
                return null;
            }

            JSONArray subItems = (JSONArray) item.get(field);

            if (subItems.length() > 0) {
                ArrayList options = new ArrayList();

                for (int i = 0; i < subItems.length(); i++) {
                    // JSON null entries and non-object entries are dropped, so an array with no
                    // objects produces an empty list rather than null.
                    if (subItems.get(i) == null
                            || !(subItems.get(i) instanceof JSONObject)){
                        continue;
                    }

                    JSONObject subItem = (JSONObject) subItems.get(i);

                    DisabledVeteranOption option = new DisabledVeteranOption();
                    option.setDescription(JsonFields.getString(subItem, "Desc"));
                    option.setId(JsonFields.getString(subItem, "Id"));
                    option.setSelected(JsonFields.getBoolean(subItem, "Selected"));
                    // The other description is never read from JSON and is reset to an empty
                    // string for each parsed option.
                    option.setOtherDescription("");

                    options.add(option);
                }

                return options;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
