/*
 * Represents one selectable incarceration option and parses a list of them from a JSON array.
 * parseList returns null for a null or blank key, for a missing, non-array or empty value, or when
 * parsing throws. Otherwise it returns one option per object element.
 */
package app.eligibility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.text.JsonFields;
import app.ui6.OptionItem;

public class IncarcerationOption extends OptionItem {
	
	public IncarcerationOption() {
		this(null, null);
	}
	
	public IncarcerationOption(String id, String desc) {
		this(id, desc, "");
	}
	
	/**
	 * The shorter constructors chain here, so the no-argument form yields null id and description,
	 * an empty otherDescription and an unselected option.
	 */
	public IncarcerationOption(String id, String desc, String inputSpec) {
		super();
		
		this.id = id;
		this.description = desc;
		this.otherDescription = inputSpec;
		
		setSelected(false);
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
				// Non-object elements are skipped without a placeholder, and otherDescription is
				// set to empty rather than read from JSON.
				if((null == array.get(i)) || !(array.get(i) instanceof JSONObject))
					continue;
				
				JSONObject node = (JSONObject)array.get(i);
				
				IncarcerationOption obj = new IncarcerationOption();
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
