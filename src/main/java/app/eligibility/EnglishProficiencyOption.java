/*
 * Represents one selectable English proficiency option and builds a list of them from a JSON
 * array. parseList reads Desc, Id and Selected from each object element and sets otherDescription
 * to empty. It returns a new empty list, never null, when the input is missing, empty or not an
 * array, or when parsing throws.
 */
package app.eligibility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.text.JsonFields;
import app.ui6.OptionItem;

public class EnglishProficiencyOption extends OptionItem {
	
	public EnglishProficiencyOption() {
		this(null, null);
	}
	
	public EnglishProficiencyOption(String id, String desc) {
		this(id, desc, "");
	}
	
	/**
	 * The shorter constructors chain here, so the no-argument form leaves id and description null,
	 * otherDescription empty and the option unselected.
	 */
	public EnglishProficiencyOption(String id, String desc, String inputSpec) {
		super();
		
		this.id = id;
		this.description = desc;
		this.otherDescription = inputSpec;
		
		setSelected(false);
	}
	
	
	public static ArrayList parseList(JSONObject json, String rootKey){
		if((null == json) || (null == rootKey) || ("".equals(rootKey.trim())))
			return new ArrayList();
		
		try{			
			if(!json.has(rootKey) || (null == json.get(rootKey)) || !(json.get(rootKey) instanceof JSONArray))				
				return new ArrayList();
			
			JSONArray array = (JSONArray)json.get(rootKey);
			
			if((null == array) || (array.length() <= 0))
				return new ArrayList();
			
			ArrayList list = new ArrayList();
			
			for(int i = 0; i < array.length(); i++){
				// Elements that are not JSON objects, including JSON null, are skipped without a
				// placeholder, so list positions can differ from array positions.
				if((null == array.get(i)) || !(array.get(i) instanceof JSONObject))
					continue;
				
				JSONObject node = (JSONObject)array.get(i);
				
				EnglishProficiencyOption obj = new EnglishProficiencyOption();
				obj.setDescription(JsonFields.getString(node, "Desc"));
				obj.setId(JsonFields.getString(node, "Id"));
				obj.setSelected(JsonFields.getBoolean(node, "Selected"));
				obj.setOtherDescription("");
				
				list.add(obj);
			}
			
			return list;
			
		} catch(Exception e){
			e.printStackTrace();
			return new ArrayList();
		}   
	}
}
