/*
 * Represents one multiple-tours option of a campaign badge question. It holds a selected flag and,
 * for a second and a third tour, displayed and required flags plus entry and discharge dates.
 * parseTours builds a list of these from a JSON array, and toJson writes the same keys back.
 * isValidSelection checks the required dates against a placeholder value, and reset clears the
 * displayed flags and dates. toChoice and getOptionItem expose the id, description and selected
 * flag as an OptionItem.
 */
package app.eligibility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.text.JsonFields;
import app.ui6.OptionItem;

public class MultipleTour {
	/**
	 * The id, description and selected flag are the values toChoice and getOptionItem pass to
	 * OptionItem.
	 */
	private String id								= null;
	private String desc								= null;
	private boolean selected						= false;
	private boolean secondEntryDisplayed			= false;
	private boolean secondEntryRequired				= false;
	/**
	 * Dates are kept as plain strings exactly as the JSON supplied them. Nothing in this class
	 * parses them, so any non-blank text other than the placeholder passes isValidSelection.
	 */
	private String secondEntryDate					= null;
	private boolean secondDischargeDisplayed		= false;
	private boolean secondDischargeRequired			= false;
	private String secondDischargeDate				= null;
	private boolean thirdEntryDisplayed				= false;
	private boolean thirdEntryRequired				= false;
	private String thirdEntryDate					= null;
	private boolean thirdDischargeDisplayed			= false;
	private boolean thirdDischargeRequired			= false;
	private String thirdDischargeDate				= null;

	/**
	 * Returns null when json or key is null or blank, when the key does not hold a JSON array,
	 * when the array is empty, or when parsing throws. Entries that are not JSON objects are
	 * skipped, so an array with none yields an empty list. Unlike MilitaryServiceItem.parseItems,
	 * the MultipleToursSelected flag is kept as read.
	 */
	public static final ArrayList parseTours(JSONObject json, String key) {
		if(json != null && key != null && !"".equals(key.trim())) {
			try {
				if(json.has(key) && json.get(key) != null && json.get(key) instanceof JSONArray) {
					JSONArray children = (JSONArray)json.get(key);
					if(children.length()>0) {
						ArrayList list = new ArrayList();
						JSONObject selectedJSONObject = null;
						for(int i=0; i<children.length(); i++) {
							if(children.get(i) != null && children.get(i) instanceof JSONObject) {
								selectedJSONObject = (JSONObject)children.get(i);
								MultipleTour multipleTour = new MultipleTour();
								multipleTour.setId(JsonFields.getString(selectedJSONObject, "MultipleToursId"));
								multipleTour.setDesc(JsonFields.getString(selectedJSONObject, "MultipleToursDesc"));
								multipleTour.setSelected(JsonFields.getBoolean(selectedJSONObject, "MultipleToursSelected"));
								multipleTour.setSecondEntryDisplayed(JsonFields.getBoolean(selectedJSONObject, "ServiceEntryDate_Second_IsDisplayed"));
								multipleTour.setSecondEntryRequired(JsonFields.getBoolean(selectedJSONObject, "ServiceEntryDate_Second_IsRequired"));
								multipleTour.setSecondEntryDate(JsonFields.getString(selectedJSONObject, "ServiceEntryDate_Second"));
								multipleTour.setSecondDischargeDisplayed(JsonFields.getBoolean(selectedJSONObject, "ServiceDischargeDate_Second_IsDisplayed"));
								multipleTour.setSecondDischargeRequired(JsonFields.getBoolean(selectedJSONObject, "ServiceDischargeDate_Second_IsRequired"));
								multipleTour.setSecondDischargeDate(JsonFields.getString(selectedJSONObject, "ServiceDischargeDate_Second"));
								multipleTour.setThirdEntryDisplayed(JsonFields.getBoolean(selectedJSONObject, "ServiceEntryDate_Third_IsDisplayed"));
								multipleTour.setThirdEntryRequired(JsonFields.getBoolean(selectedJSONObject, "ServiceEntryDate_Third_IsRequired"));
								multipleTour.setThirdEntryDate(JsonFields.getString(selectedJSONObject, "ServiceEntryDate_Third"));
								multipleTour.setThirdDischargeDisplayed(JsonFields.getBoolean(selectedJSONObject, "ServiceDischargeDate_Third_IsDisplayed"));
								multipleTour.setThirdDischargeRequired(JsonFields.getBoolean(selectedJSONObject, "ServiceDischargeDate_Third_IsRequired"));
								multipleTour.setThirdDischargeDate(JsonFields.getString(selectedJSONObject, "ServiceDischargeDate_Third"));
								list.add(multipleTour);
							}
						}
						return list;
					}
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public void setThirdDischargeRequired(boolean thirDispat) {
		this.thirdDischargeRequired = thirDispat;
	}

	public void setSecondEntryDate(String secondEntryDate) {
		this.secondEntryDate = secondEntryDate;
	}

	public void setSecondEntryDisplayed(boolean isDisplayed) {
		this.secondEntryDisplayed = isDisplayed;
	}

	public void setSecondEntryRequired(boolean secondEntryRequired) {
		this.secondEntryRequired = secondEntryRequired;
	}

	public void setThirdEntryDate(String thirdEntryDate) {
		this.thirdEntryDate = thirdEntryDate;
	}

	public void setThirdEntryDisplayed(boolean isDisplayed) {
		this.thirdEntryDisplayed = isDisplayed;
	}

	public void setThirdEntryRequired(boolean thirdEntryRequired) {
		this.thirdEntryRequired = thirdEntryRequired;
	}

	/**
	 * Package-private, so only classes in app.eligibility can call it. The other-description is
	 * set to empty and the remaining fields mirror this tour.
	 */
	OptionItem toChoice() {
		OptionItem optionItem = new OptionItem();
		optionItem.setOtherDescription("");
		optionItem.setId(this.id);
		optionItem.setDescription(this.desc);
		optionItem.setSelected(this.selected);
		return optionItem;
	}

	/**
	 * Uses the keys parseTours reads, so one tour's output can be parsed back once it is placed
	 * inside a JSON array. Null strings become empty strings and booleans are written as bare
	 * literals.
	 */
	public String toJson() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("{");
		stringBuilder.append("\"MultipleToursId\":\"").append(this.id == null ? "" : this.id).append("\"");
		stringBuilder.append(",\"MultipleToursDesc\":\"").append(this.desc == null ? "" : this.desc).append("\"");
		stringBuilder.append(",\"MultipleToursSelected\":").append(this.selected);
		stringBuilder.append(",\"ServiceEntryDate_Second_IsDisplayed\":").append(this.secondEntryDisplayed);
		stringBuilder.append(",\"ServiceEntryDate_Second_IsRequired\":").append(this.secondEntryRequired);
		stringBuilder.append(",\"ServiceEntryDate_Second\":\"").append(this.secondEntryDate == null ? "" : this.secondEntryDate).append("\"");
		stringBuilder.append(",\"ServiceDischargeDate_Second_IsDisplayed\":").append(this.secondDischargeDisplayed);
		stringBuilder.append(",\"ServiceDischargeDate_Second_IsRequired\":").append(this.secondDischargeRequired);
		stringBuilder.append(",\"ServiceDischargeDate_Second\":\"").append(this.secondDischargeDate == null ? "" : this.secondDischargeDate).append("\"");
		stringBuilder.append(",\"ServiceEntryDate_Third_IsDisplayed\":").append(this.thirdEntryDisplayed);
		stringBuilder.append(",\"ServiceEntryDate_Third_IsRequired\":").append(this.thirdEntryRequired);
		stringBuilder.append(",\"ServiceEntryDate_Third\":\"").append(this.thirdEntryDate == null ? "" : this.thirdEntryDate).append("\"");
		stringBuilder.append(",\"ServiceDischargeDate_Third_IsDisplayed\":").append(this.thirdDischargeDisplayed);
		stringBuilder.append(",\"ServiceDischargeDate_Third_IsRequired\":").append(this.thirdDischargeRequired);
		stringBuilder.append(",\"ServiceDischargeDate_Third\":\"").append(this.thirdDischargeDate == null ? "" : this.thirdDischargeDate).append("\"");
		stringBuilder.append("}");
		return stringBuilder.toString();
	}

	public String getDesc() {
		return this.desc;
	}

	public String getId() {
		return this.id;
	}

	public boolean isSelected() {
		return this.selected;
	}

	public String getSecondDischargeDate() {
		return this.secondDischargeDate;
	}

	public boolean isSecondDischargeDisplayed() {
		return this.secondDischargeDisplayed;
	}

	public boolean isSecondDischargeRequired() {
		return this.secondDischargeRequired;
	}

	public String getThirdDischargeDate() {
		return this.thirdDischargeDate;
	}

	public boolean isThirdDischargeDisplayed() {
		return this.thirdDischargeDisplayed;
	}

	public boolean isThirdDischargeRequired() {
		return this.thirdDischargeRequired;
	}

	public String getSecondEntryDate() {
		return this.secondEntryDate;
	}

	public boolean isSecondEntryDisplayed() {
		return this.secondEntryDisplayed;
	}

	public boolean isSecondEntryRequired() {
		return this.secondEntryRequired;
	}

	public String getThirdEntryDate() {
		return this.thirdEntryDate;
	}

	public boolean isThirdEntryDisplayed() {
		return this.thirdEntryDisplayed;
	}

	public boolean isThirdEntryRequired() {
		return this.thirdEntryRequired;
	}

	/**
	 * Only the required flags matter here: a date that is displayed but not required is never
	 * checked. defaultValue must be non-null, because equals is called on it whenever a required
	 * date is non-blank; MilitaryServiceItem.isValidSelection passes its normalized value.
	 * Example: secondEntryRequired true, secondEntryDate "None Selected" and defaultValue "None
	 * Selected" returns false.
	 */
	public boolean isValidSelection(String defaultValue) {
		if(this.secondEntryRequired && (this.secondEntryDate == null || "".equals(this.secondEntryDate.trim()) || defaultValue.equals(this.secondEntryDate.trim())))
			return false;
		else if(this.secondDischargeRequired && (this.secondDischargeDate == null || "".equals(this.secondDischargeDate.trim()) || defaultValue.equals(this.secondDischargeDate.trim())))
			return false;
		else if(this.thirdEntryRequired && (this.thirdEntryDate == null || "".equals(this.thirdEntryDate.trim()) || defaultValue.equals(this.thirdEntryDate.trim())))
			return false;
		else if(this.thirdDischargeRequired && (this.thirdDischargeDate == null || "".equals(this.thirdDischargeDate.trim()) || defaultValue.equals(this.thirdDischargeDate.trim())))
			return false;
		// Reached when no required date is null, blank or equal to defaultValue, including when no
		// date is required at all.
		return true;
	}

	/**
	 * Clears the displayed flags and sets the four dates to empty strings. It keeps id, desc,
	 * selected and the required flags, so a tour with any required date fails isValidSelection
	 * right after a reset.
	 */
	public void reset() {
		setSecondDischargeDisplayed(false);
		setThirdDischargeDisplayed(false);
		setSecondEntryDisplayed(false);
		setThirdEntryDisplayed(false);
		setSecondDischargeDate("");
		setThirdDischargeDate("");
		setSecondEntryDate("");
		setThirdEntryDate("");
	}

	public void setDesc(String str) {
		this.desc = str;
	}

	public void setId(String str) {
		this.id = str;
	}

	/**
	 * MilitaryServiceItem.isValidSelection checks the dates only of tours whose flag is true.
	 */
	public void setSelected(boolean eligibileIsSelected) {
		this.selected = eligibileIsSelected;
	}

	public void setSecondDischargeDate(String secondDischargeDate) {
		this.secondDischargeDate = secondDischargeDate;
	}

	public void setSecondDischargeDisplayed(boolean isDisplayed) {
		this.secondDischargeDisplayed = isDisplayed;
	}

	public void setSecondDischargeRequired(boolean secondDischargeRequired) {
		this.secondDischargeRequired = secondDischargeRequired;
	}

	public void setThirdDischargeDate(String thirdDischargeDate) {
		this.thirdDischargeDate = thirdDischargeDate;
	}

	public void setThirdDischargeDisplayed(boolean isDisplayed) {
		this.thirdDischargeDisplayed = isDisplayed;
	}

    // Names QuickRegUtils, RegistrationSession and RegistrationForm use for the members above.
    public OptionItem getOptionItem() { return new OptionItem(selected, id, desc); }
}
