/*
 * Represents one selectable gender option and parses a list of them from a JSON array. parseList
 * returns null for a missing, non-array or empty value, or when parsing throws. Otherwise it
 * returns options built from the Desc, Id and Selected fields of each object element.
 */
package app.eligibility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.text.JsonFields;
import app.ui6.OptionItem;

public class GenderOption extends OptionItem {
	
	public GenderOption() {
		this(null, null);
	}
	
	public GenderOption(String id, String desc) {
		this(false, id, desc, "");
	}
	
	/**
	 * spec holds id, description and other description in that order, and positions not supplied
	 * become empty strings. The no-argument constructor passes (null, null, ""), so its id and
	 * description are null, not empty.
	 */
	public GenderOption(boolean isSelected, String... spec) {
		super();

		this.id = (spec != null && spec.length > 0) ? spec[0] : "";
		this.description = (spec != null && spec.length > 1) ? spec[1] : "";
		this.otherDescription = (spec != null && spec.length > 2) ? spec[2] : "";
		
		setSelected(isSelected);
	}
	
	public static ArrayList parseList(JSONObject json, String rootKey){
		if((null == json) || (null == rootKey) || ("".equals(rootKey.trim())))
			return null;
		
		try{			
			if(!json.has(rootKey) || (null == json.get(rootKey)) || !(json.get(rootKey) instanceof JSONArray))				
				return null;
			
			JSONArray array = (JSONArray)json.get(rootKey);
			
			if((null == array) || (array.length() <= 0))
				return null;
			
			ArrayList list = new ArrayList();
			
			for(int i = 0; i < array.length(); i++){
				// Non-object elements are skipped, and otherDescription is set to empty rather
				// than read from JSON.
				if((null == array.get(i)) || !(array.get(i) instanceof JSONObject))
					continue;
				
				JSONObject node = (JSONObject)array.get(i);
				
				GenderOption obj = new GenderOption();
				obj.setDescription(JsonFields.getString(node, "Desc"));
				obj.setId(JsonFields.getString(node, "Id"));
				obj.setSelected(JsonFields.getBoolean(node, "Selected"));
				obj.setOtherDescription("");
				
				list.add(obj);
			}
			
			return list;
			
		} catch(Exception e){
			e.printStackTrace();
			return null;
		}   
	}
}
