/*
 * Radio-style option: an OptionItem plus parseList, which turns a JSON array of objects carrying
 * Desc, Id and Selected into a list of options. The constructors set id, description and other
 * description directly and start unselected.
 */
package app.eligibility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.text.JsonFields;
import app.ui6.OptionItem;

public class RadioOption extends OptionItem {
	//constructor
	public RadioOption() {
		// Chains to the three-argument form with null id and description and an empty other
		// description.
		this(null, null);
	}//end constructor
	public RadioOption(String id, String name) {
		this(id, name, "");
	}//end constructor
	public RadioOption(String id, String name, String value) {
		this.id = id;
		description = name;
		otherDescription = value;
		setSelected(false);
	}//end constructor

	//STATIC METHOD
	public static ArrayList parseList(JSONObject objJson, String strFieldKey) {
		// Returns null for a null object, a blank or absent key, a value that is not a non-empty
		// JSONArray, or a thrown exception. Each JSON object element becomes one option, and any
		// other element is skipped.
		try {
			if (objJson!=null) {
				if (strFieldKey!=null && !("".equals(strFieldKey.trim()))) {
					if (objJson.has(strFieldKey)) {
						if (objJson.get(strFieldKey)!=null) {
							if (objJson.get(strFieldKey) instanceof JSONArray) {
								JSONArray arrJsonRadioOption = (JSONArray)objJson.get(strFieldKey);
								if (arrJsonRadioOption.length()>0) {
									ArrayList arrRadioOptionTmp = new ArrayList();

									for (int i=0; i<arrJsonRadioOption.length(); i++) {
										if (arrJsonRadioOption.get(i)!=null) {
											if (arrJsonRadioOption.get(i) instanceof JSONObject) {
												JSONObject objElem = (JSONObject)arrJsonRadioOption.get(i);
												RadioOption objRadioOptionTmp = new RadioOption();
												objRadioOptionTmp.setDescription(JsonFields.getString(objElem, "Desc"));
												objRadioOptionTmp.setId(JsonFields.getString(objElem, "Id"));
												objRadioOptionTmp.setSelected(JsonFields.getBoolean(objElem, "Selected"));
												// Reset to empty because parseList reads no key for
												// it.
												objRadioOptionTmp.setOtherDescription("");
												arrRadioOptionTmp.add(objRadioOptionTmp);
											}//end if
										}//end if
									}//end for

									return arrRadioOptionTmp;
								}//end if
							}//end if
						}//end if
					}//end if
				}//end if
			}//end if
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}//end parseList
}//end RadioOption
