/*
 * Defines a selectable disability choice on top of OptionItem and turns a JSON array of objects
 * into a list of these choices.
 */
package app.eligibility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ui6.OptionItem;
import app.text.JsonFields;

public class DisabilityOption extends OptionItem {

    public DisabilityOption() {
        this(null, null);
    }

    public DisabilityOption(String strID, String strDesc) {
        this(strID, strDesc, "");
    }

    /**
     * Every constructor ends here and leaves the option unselected; the shorter forms pass a null
     * id and description and an empty other description.
     */
    public DisabilityOption(String strID, String strDesc, String strOtherdesc) {
        id = strID;
        description = strDesc;
        otherDescription = strOtherdesc;
        setSelected(false);
    }

    /**
     * Returns null for a null item, a blank field, a missing or non-array value, an empty array,
     * or any exception while reading. Elements that are not JSONObjects are skipped, so ["x"]
     * yields an empty list while [] yields null.
     */
    public static ArrayList parseList(JSONObject item, String field) {
        if (
            item == null
            || field == null
            || "".equals(field.trim())) {
            return null;
        }

        try {
            if (
                !item.has(field)
                || item.get(field) == null
                || !(item.get(field) instanceof JSONArray)) {
                return null;
            }

            JSONArray subItems = (JSONArray) item.get(field);

            if (subItems.length() > 0) {
                ArrayList options = new ArrayList();

                for (int i = 0; i < subItems.length(); i++) {
                    if (
                        subItems.get(i) == null
                        || !(subItems.get(i) instanceof JSONObject)) {
                        continue;
                    }

                    JSONObject subItem = (JSONObject) subItems.get(i);

                    DisabilityOption option = new DisabilityOption();
                    option.setDescription(JsonFields.getString(subItem, "Desc"));
                    option.setId(JsonFields.getString(subItem, "Id"));
                    option.setSelected(JsonFields.getBoolean(subItem, "Selected"));
                    // Each parsed option reads only "Desc", "Id" and "Selected"; its other
                    // description is always set empty.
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
