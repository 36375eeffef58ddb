/*
 * An option item whose id stays a string. parseList reads a named JSON array of objects into
 * SelectItem entries with a description, id and selected state, and clears each entry's other
 * description.
 */
package app.eligibility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.text.JsonFields;
import app.ui6.OptionItem;

/**
 * Selectable option whose id is read from JSON as a string.
 */
public class SelectItem extends OptionItem {

	public SelectItem() {
		this(null, null);
	}
	
	public SelectItem(final String id, final String desc) {
		this(id, desc, "");
	}
	
	/**
	 * Sets the inherited fields directly and starts the item unselected; the shorter constructors
	 * chain here.
	 */
	public SelectItem(final String id, final String desc, final String otherDesc) {
		this.id = id;
		this.description = desc;
		this.otherDescription = otherDesc;
		this.setSelected(false);
	}

	public static ArrayList parseList(JSONObject obj, String key) {
		if (obj == null || key == null || "".equals(key.trim()))
			return null;
		try {
			if (!obj.has(key) || obj.get(key) == null || !(obj.get(key) instanceof JSONArray))
				return null;
			JSONArray a = (JSONArray) obj.get(key);
			// An empty array, a missing key or a non-array value gives null, and elements that are
			// not JSON objects are skipped, so the list can be shorter than the array.
			if (a.length() > 0) {
				ArrayList tmp = new ArrayList();
				for (int i = 0; i < a.length(); i++) {
					if (a.get(i) == null || !(a.get(i) instanceof JSONObject))
						continue;
					
					JSONObject po = (JSONObject) a.get(i);
					SelectItem p = new SelectItem();
					p.setDescription(JsonFields.getString(po, "Desc"));
					// Unlike OtherOption, the Id is read as a string and is not checked for an
					// integer type.
					p.setId(JsonFields.getString(po, "Id"));
					p.setSelected(JsonFields.getBoolean(po, "Selected"));
					p.setOtherDescription("");
					tmp.add(p);
				}
				
				return tmp;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
}
