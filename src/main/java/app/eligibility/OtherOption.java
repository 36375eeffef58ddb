/*
 * An option item for lists whose JSON ids are numbers. parseList turns a named JSON array into
 * OtherOption entries. toJsonWithOptions writes one entry back with its id unquoted and, on
 * request, the OtherDesc and Selected fields.
 */
package app.eligibility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.text.JsonFields;
import app.text.StringSanitizer;
import app.ui6.OptionItem;

/**
 * Selectable option whose id is numeric in JSON; written back with an
 * unquoted id and an optional other description.
 */
public class OtherOption extends OptionItem {

	public OtherOption() {
		this(null, null);
	}
	
	public OtherOption(final String id, final String desc) {
		this(id, desc, "");
	}
	
	/**
	 * Sets the inherited fields directly and starts the item unselected; the two shorter
	 * constructors chain here with a null id and description and an empty other description.
	 */
	public OtherOption(final String id, final String desc, final String otherDesc) {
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
			// An empty array skips this block and reaches the final return, so it yields null,
			// just as a missing key does; elements that are not objects are skipped.
			if (a.length() > 0) {
				ArrayList tmp = new ArrayList();
				for (int i = 0; i < a.length(); i++) {
					if (a.get(i) == null || !(a.get(i) instanceof JSONObject))
						continue;
					
					JSONObject po = (JSONObject) a.get(i);
					OtherOption p = new OtherOption();
					p.setDescription(JsonFields.getString(po, "Desc"));
					// An Id that JsonFields.hasTypedField does not report as an Integer, including
					// a missing one, becomes "0"; {"Id":7} gives "7".
					p.setId(JsonFields.hasTypedField(po, "Id", Integer.class) ? "" + po.getInt("Id") : "0");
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
	
	@Override
	public String toJson() {
		// The default form writes Selected but leaves out OtherDesc.
		return toJsonWithOptions(true, false);
	}	
	
	@Override
	public String toJsonWithOptions(boolean incSelected, boolean incOther) {
		StringBuilder sb = new StringBuilder();

		sb.append("{");
		// The id goes out unquoted, and a null id is written as 0, so the text carries the numeric
		// ids that parseList reads.
		sb.append("\"Id\":").append(id == null ? "0" : id);
		sb.append(",\"Desc\":\"").append(StringSanitizer.escapeJson(description == null ? "" : description, false)).append("\"");
		if (incOther)
			sb.append(",\"OtherDesc\":\"").append(StringSanitizer.escapeJson(otherDescription == null ? "" : otherDescription, false)).append("\"");
		else
			sb.append("");
		if (incSelected)
			sb.append(",\"Selected\":").append(isSelected());
		else
			sb.append("");
		sb.append("}");
		
		return sb.toString();
	}	
	
}
