/*
 * Choice-style option: an OptionItem plus parseList, which builds one unselected-by-default option
 * per JSON object in an array, filling description, id and selection from Desc, Id and Selected.
 * The constructors assign the inherited fields directly.
 */
package app.eligibility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.text.JsonFields;
import app.ui6.OptionItem;

public class ChoiceOption extends OptionItem {
	//constructor
	public ChoiceOption() {
		// Chains down to the three-argument form, giving null id and description, an empty other
		// description and no selection.
		this(null, null);
	}//end constructor

	public ChoiceOption(String id, String name) {
		this(id, name, "");
	}//end constructor

	public ChoiceOption(String id, String name, String value) {
		this.id = id;
		description = name;
		otherDescription = value;
		setSelected(false);
	}//end constructor

	//STATIC METHOD
	public static ArrayList parseList(JSONObject objJson, String strFieldKey) {
		// Returns null when objJson or the key is unusable, the value is not a non-empty array, or
		// parsing throws. Non-object elements are skipped, so a result can be empty but not null
		// once the array has entries, e.g. [5, {"Id":"a"}] gives one option.
		try {
			if (objJson!=null) {
				if (strFieldKey!=null && !("".equals(strFieldKey.trim()))) {
					if (objJson.has(strFieldKey)) {
						if (objJson.get(strFieldKey)!=null) {
							if (objJson.get(strFieldKey) instanceof JSONArray) {
								JSONArray arrJsonChoiceOption = (JSONArray)objJson.get(strFieldKey);
								if (arrJsonChoiceOption.length()>0) {
									ArrayList arrChoiceOptionTmp = new ArrayList();

									for (int i=0; i<arrJsonChoiceOption.length(); i++) {
										if (arrJsonChoiceOption.get(i)!=null) {
											if (arrJsonChoiceOption.get(i) instanceof JSONObject) {
												JSONObject objElem = (JSONObject)arrJsonChoiceOption.get(i);
												ChoiceOption objChoiceOptionTmp = new ChoiceOption();
												objChoiceOptionTmp.setDescription(JsonFields.getString(objElem, "Desc"));
												objChoiceOptionTmp.setId(JsonFields.getString(objElem, "Id"));
												objChoiceOptionTmp.setSelected(JsonFields.getBoolean(objElem, "Selected"));
												objChoiceOptionTmp.setOtherDescription("");
												arrChoiceOptionTmp.add(objChoiceOptionTmp);
											}//end if
										}//end if
									}//end for

									return arrChoiceOptionTmp;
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
}//end ChoiceOption
