/*
 * Holds a form's phone section: primary, alternate, text-message and fax numbers, each with
 * displayed and required flags, plus type and mode option lists for the primary and alternate
 * phones. fromJson reads a named child object field by field and hands the four lists to
 * SelectItem.parseList and CheckOption.parseList. toJson writes the same keys back as one JSON
 * string and builds each list through listJson. copy and clone make duplicates that share the four
 * list objects with the source and take its running copyCount. getSelectedDesc searches a mode
 * list for the first selected entry.
 */
package app.eligibility;

import java.util.ArrayList;

import org.json.JSONObject;

import app.log.Logger;
import app.text.JsonFields;

/**
 * Primary, alternate, text message and fax phone fields with their
 * displayed/required flags, type and mode options, read from and written to JSON.
 */
public class PhoneInfo implements Cloneable {

	/**
	 * String values start empty rather than null, while the four option lists start null until
	 * fromJson or a setter supplies them.
	 */
	private boolean primaryPhoneDisplayed = false, primaryPhoneRequired = false;
	private String primePhone = "";
	private boolean primePhoneExtDisplayed = false, primePhoneExtRequired = false;
	private String primePhoneExt = "";
	private boolean primaryPhoneTypeDisplayed = false, primaryPhoneTypeRequired = false;
	/**
	 * Type and mode lists are raw ArrayLists whose element classes are fixed only by the parseList
	 * that filled them.
	 */
	private ArrayList primaryPhoneTypes = null;
	private boolean primaryPhoneModeDisplayed = false, primaryPhoneModeRequired = false;
	private ArrayList primaryPhoneModes = null;
	private boolean altPhoneDisplayed = false, altPhoneRequired = false;
	private String altPhone = "";
	private boolean altPhoneExtDisplayed = false, altPhoneExtRequired = false;
	private String altPhoneExt = "";
	private boolean altPhoneTypeDisplayed = false, altPhoneTypeRequired = false;
	private ArrayList altPhoneTypes = null;
	private boolean altPhoneModeDisplayed = false, altPhoneModeRequired = false;
	private ArrayList altPhoneModes = null;
	private boolean textMsgPhoneDisplayed = false, textMsgPhoneRequired = false;
	private String textMsgPhone = "";
	private boolean faxDisplayed = false, faxRequired = false;
	private String fax = "";
	/**
	 * copy and clone pass the current value to the duplicate and then increment this instance's
	 * count.
	 */
	private int copyCount = 0;


	public PhoneInfo() {
	}
	
	/**
	 * Returns null when the source or key is null or blank, when the key's value is not a JSON
	 * object, or when any read throws; in the last case the stack trace is printed first.
	 */
	public static PhoneInfo fromJson(JSONObject o, String key) {
		if (o == null || key == null || "".equals(key.trim()))
			return null;
		try {
			if (!o.has(key) || o.get(key) == null || !(o.get(key) instanceof JSONObject))
				return null;
			JSONObject obj = (JSONObject) o.get(key);
			PhoneInfo p = new PhoneInfo();
			p.setPrimaryPhoneDisplayed(JsonFields.getBoolean(obj, "PrimaryPhone_IsDisplayed"));
			p.setPrimaryPhoneRequired(JsonFields.getBoolean(obj, "PrimaryPhone_IsRequired"));
			p.setPrimePhone(JsonFields.getString(obj, "PrimePhone"));
			p.setPrimePhoneExtDisplayed(JsonFields.getBoolean(obj, "PrimePhoneExt_IsDisplayed"));
			p.setPrimePhoneExtRequired(JsonFields.getBoolean(obj, "PrimePhoneExt_IsRequired"));
			p.setPrimePhoneExt(JsonFields.getString(obj, "PrimePhoneExt"));
			p.setPrimaryPhoneTypeDisplayed(JsonFields.getBoolean(obj, "PrimaryPhoneType_IsDisplayed"));
			// This flag is read under the same "_IRequired" key that toJson writes, so a write
			// followed by a parse keeps it.
			p.setPrimaryPhoneTypeRequired(JsonFields.getBoolean(obj, "PrimaryPhoneType_IRequired"));
			// Type lists hold SelectItem and mode lists hold CheckOption. listJson and
			// getSelectedDesc cast to these classes, so any other element type throws
			// ClassCastException there.
			p.setPrimaryPhoneTypes(SelectItem.parseList(obj, "PrimaryPhoneType"));
			p.setPrimaryPhoneModeDisplayed(JsonFields.getBoolean(obj, "PrimaryPhoneMode_IsDisplayed"));
			// The flag is true if either key spelling is true; toJson writes only the "_IRequired"
			// form, which this line also accepts.
			p.setPrimaryPhoneModeRequired(JsonFields.getBoolean(obj, "PrimaryPhoneMode_IsRequired") || JsonFields.getBoolean(obj, "PrimaryPhoneMode_IRequired"));
			p.setPrimaryPhoneModes(CheckOption.parseList(obj, "PrimaryPhoneMode"));
			p.setAltPhoneDisplayed(JsonFields.getBoolean(obj, "AltPhone_IsDisplayed"));
			p.setAltPhoneRequired(JsonFields.getBoolean(obj, "AltPhone_IsRequired"));
			p.setAltPhone(JsonFields.getString(obj, "AltPhone"));
			p.setAltPhoneExtDisplayed(JsonFields.getBoolean(obj, "AltPhoneExt_IsDisplayed"));
			p.setAltPhoneExtRequired(JsonFields.getBoolean(obj, "AltPhoneExt_IsRequired"));
			p.setAltPhoneExt(JsonFields.getString(obj, "AltPhoneExt"));
			p.setAltPhoneTypeDisplayed(JsonFields.getBoolean(obj, "AltPhoneType_IsDisplayed"));
			// Same two-spelling rule as the primary mode flag.
			p.setAltPhoneTypeRequired(JsonFields.getBoolean(obj, "AltPhoneType_IsRequired") || JsonFields.getBoolean(obj, "AltPhoneType_IRequired"));
			// SelectItem.parseList returns null for a missing key, a non-array value or an empty
			// array, so this list can end up null, and listJson then writes [].
			p.setAltPhoneTypes(SelectItem.parseList(obj, "AltPhoneType"));
			p.setAltPhoneModeDisplayed(JsonFields.getBoolean(obj, "AltPhoneMode_IsDisplayed"));
			// The alternate-mode and text-message required flags are read only under the
			// "_IRequired" spelling, which is also the one toJson writes.
			p.setAltPhoneModeRequired(JsonFields.getBoolean(obj, "AltPhoneMode_IRequired"));
			p.setAltPhoneModes(CheckOption.parseList(obj, "AltPhoneMode"));
			p.setTextMsgPhoneDisplayed(JsonFields.getBoolean(obj, "TextMsgPhone_IsDisplayed"));
			p.setTextMsgPhoneRequired(JsonFields.getBoolean(obj, "TextMsgPhone_IRequired"));
			p.setTextMsgPhone(JsonFields.getString(obj, "TextMsgPhone"));
			p.setFaxDisplayed(JsonFields.getBoolean(obj, "Fax_IsDisplayed"));
			p.setFaxRequired(JsonFields.getBoolean(obj, "Fax_IsRequired"));
			p.setFax(JsonFields.getString(obj, "Fax"));

			return p;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Each case skips null elements and uses x, the count of elements already written, to put a
	 * comma before every element but the first; for [a, null, b] the result is [a,b]. A null or
	 * empty list, or a code other than 0 to 3, gives "[]".
	 */
	private String listJson(int type) {
		// 0: prim, 1: primmode, 2: alt, 3: altmode
		
		switch (type) {
			case 0:
				if (primaryPhoneTypes == null || primaryPhoneTypes.size() == 0) {
					return "[]";
				} else {
					StringBuilder sb = new StringBuilder();
					{
						sb.append("[");
						int x = 0;
						for (int i = 0; i < primaryPhoneTypes.size(); i++) {
							if (primaryPhoneTypes.get(i) != null) {
								if (x > 0) {
									sb.append(",");
									sb.append(((SelectItem)primaryPhoneTypes.get(i)).toJson());
								} else {
									sb.append(((SelectItem)primaryPhoneTypes.get(i)).toJson());
								}
								x++;
							}
						}
						sb.append("]");
					}
					return sb.toString();
				}
			case 1:
				if (primaryPhoneModes == null || primaryPhoneModes.size() == 0) {
					return "[]";
				} else {
					StringBuilder sb = new StringBuilder();
					{
						sb.append("[");
						int x = 0;
						for (int i = 0; i < primaryPhoneModes.size(); i++) {
							if (primaryPhoneModes.get(i) != null) {
								if (x > 0) {
									sb.append(",");
									sb.append(((CheckOption)primaryPhoneModes.get(i)).toJson());
								} else {
									sb.append(((CheckOption)primaryPhoneModes.get(i)).toJson());
								}
								x++;
							}
						}
						sb.append("]");
					}
					return sb.toString();
				}
			case 2:
				if (altPhoneTypes == null || altPhoneTypes.size() == 0) {
					return "[]";
				} else {
					StringBuilder sb = new StringBuilder();
					{
						sb.append("[");
						int x = 0;
						for (int i = 0; i < altPhoneTypes.size(); i++) {
							if (altPhoneTypes.get(i) != null) {
								if (x > 0) {
									sb.append(",");
									sb.append(((SelectItem)altPhoneTypes.get(i)).toJson());
								} else {
									sb.append(((SelectItem)altPhoneTypes.get(i)).toJson());
								}
								x++;
							}
						}
						sb.append("]");
					}
					return sb.toString();
				}
			case 3:
				if (altPhoneModes == null || altPhoneModes.size() == 0) {
					return "[]";
				} else {
					StringBuilder sb = new StringBuilder();
					{
						sb.append("[");
						int x = 0;
						for (int i = 0; i < altPhoneModes.size(); i++) {
							if (altPhoneModes.get(i) != null) {
								if (x > 0) {
									sb.append(",");
									sb.append(((CheckOption)altPhoneModes.get(i)).toJson());
								} else {
									sb.append(((CheckOption)altPhoneModes.get(i)).toJson());
								}
								x++;
							}
						}
						sb.append("]");
					}
					return sb.toString();
				}
		}
		return "[]";
	}
	
	/**
	 * Returns the live list, so a caller's changes show up in later toJson output.
	 */
	public ArrayList getPrimaryPhoneTypes() {
		return primaryPhoneTypes;
	}

	public String getPrimePhone() {
		return primePhone;
	}
	
	public String getPrimePhoneExt() {
		return primePhoneExt;
	}
	
	public boolean isPrimePhoneExtDisplayed() {
		return primePhoneExtDisplayed;
	}

	public boolean isPrimePhoneExtRequired() {
		return primePhoneExtRequired;
	}

	/**
	 * Returns the description of the first selected mode whose description is not null: 0 searches
	 * the primary modes and any other value searches the alternate modes. Returns "" for a null or
	 * empty list or when no entry qualifies; for modes [A unselected, B selected, C selected] it
	 * returns B's description.
	 */
	public String getSelectedDesc(int i) {
		// for phone modes
		if (i == 0) {
			if (getPrimaryPhoneModes() == null || getPrimaryPhoneModes().size() <= 0)
				return "";
			for (CheckOption p : (ArrayList<CheckOption>) getPrimaryPhoneModes())
				if (p != null && p.getDescription() != null && p.isSelected())
					return p.getDescription();
		} else {
			if (getAltPhoneModes() == null || getAltPhoneModes().size() <= 0)
				return "";
			for (CheckOption p : (ArrayList<CheckOption>) getAltPhoneModes())
				if (p != null && p.getDescription() != null && p.isSelected())
					return p.getDescription();
		}
		
		return "";
	}
	
	public String getTextMsgPhone() {
		return textMsgPhone;
	}
	
	public boolean isTextMsgPhoneDisplayed() {
		return textMsgPhoneDisplayed;
	}
	
	public boolean isTextMsgPhoneRequired() {
		return textMsgPhoneRequired;
	}

	public void setAltPhone(String altPhone) {
		this.altPhone = altPhone;
	}

	public void setAltPhoneExt(String altPhoneExt) {
		this.altPhoneExt = altPhoneExt;
	}

	public void setAltPhoneExtDisplayed(boolean altPhoneExtDisplayed) {
		this.altPhoneExtDisplayed = altPhoneExtDisplayed;
	}

	public void setAltPhoneExtRequired(boolean altPhoneExtRequired) {
		this.altPhoneExtRequired = altPhoneExtRequired;
	}

	public void setAltPhoneDisplayed(boolean altPhoneDisplayed) {
		this.altPhoneDisplayed = altPhoneDisplayed;
	}

	public void setAltPhoneRequired(boolean altPhoneRequired) {
		this.altPhoneRequired = altPhoneRequired;
	}

	public void setAltPhoneModes(ArrayList altPhoneModes) {
		this.altPhoneModes = altPhoneModes;
	}

	public void setAltPhoneModeDisplayed(boolean altPhoneModeDisplayed) {
		this.altPhoneModeDisplayed = altPhoneModeDisplayed;
	}

	public void setAltPhoneModeRequired(boolean altPhoneModeRequired) {
		this.altPhoneModeRequired = altPhoneModeRequired;
	}

	public void setAltPhoneTypeDisplayed(boolean altPhoneTypeDisplayed) {
		this.altPhoneTypeDisplayed = altPhoneTypeDisplayed;
	}

	public void setAltPhoneTypeRequired(boolean altPhoneTypeRequired) {
		this.altPhoneTypeRequired = altPhoneTypeRequired;
	}

	public void setAltPhoneTypes(ArrayList altPhoneTypes) {
		this.altPhoneTypes = altPhoneTypes;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public void setFaxDisplayed(boolean faxDisplayed) {
		this.faxDisplayed = faxDisplayed;
	}

	public void setFaxRequired(boolean faxRequired) {
		this.faxRequired = faxRequired;
	}

	public void setCopyCount(int copyCount) {
		this.copyCount = copyCount;
	}

	public void setPrimaryPhoneDisplayed(boolean primaryPhoneDisplayed) {
		this.primaryPhoneDisplayed = primaryPhoneDisplayed;
	}
	
	/**
	 * Booleans and strings are carried over as values, but the four option lists are passed as the
	 * same objects, so changing a selection in the copy also changes it here.
	 */
	public PhoneInfo copy() {
		PhoneInfo p = new PhoneInfo();
		p.setPrimaryPhoneDisplayed(primaryPhoneDisplayed);
		p.setPrimaryPhoneRequired(primaryPhoneRequired);
		p.setPrimePhone(primePhone);
		p.setPrimePhoneExtDisplayed(primePhoneExtDisplayed);
		p.setPrimePhoneExtRequired(primePhoneExtRequired);
		p.setPrimePhoneExt(primePhoneExt);
		p.setPrimaryPhoneTypeDisplayed(primaryPhoneTypeDisplayed);
		p.setPrimaryPhoneTypeRequired(primaryPhoneTypeRequired);
		p.setPrimaryPhoneTypes(primaryPhoneTypes);
		p.setPrimaryPhoneModeDisplayed(primaryPhoneModeDisplayed);
		p.setPrimaryPhoneModeRequired(primaryPhoneModeRequired);
		p.setPrimaryPhoneModes(primaryPhoneModes);
		p.setAltPhoneDisplayed(altPhoneDisplayed);
		p.setAltPhoneRequired(altPhoneRequired);
		p.setAltPhone(altPhone);
		p.setAltPhoneExtDisplayed(altPhoneExtDisplayed);
		p.setAltPhoneExtRequired(altPhoneExtRequired);
		p.setAltPhoneExt(altPhoneExt);
		p.setAltPhoneTypeDisplayed(altPhoneTypeDisplayed);
		p.setAltPhoneTypeRequired(altPhoneTypeRequired);
		p.setAltPhoneTypes(altPhoneTypes);
		p.setAltPhoneModeDisplayed(altPhoneModeDisplayed);
		p.setAltPhoneModeRequired(altPhoneModeRequired);
		p.setAltPhoneModes(altPhoneModes);
		p.setTextMsgPhoneDisplayed(textMsgPhoneDisplayed);
		p.setTextMsgPhoneRequired(textMsgPhoneRequired);
		p.setTextMsgPhone(textMsgPhone);
		p.setFaxDisplayed(faxDisplayed);
		p.setFaxRequired(faxRequired);
		p.setFax(fax);
		// Post-increment: the copy gets the count as it was before this call, and this instance's
		// count goes up by one.
		p.setCopyCount(copyCount++);
		return p;
	}

	public void setPrimaryPhoneRequired(boolean primaryPhoneRequired) {
		this.primaryPhoneRequired = primaryPhoneRequired;
	}

	public String getAltPhone() {
		return altPhone;
	}

	public void setPrimaryPhoneModes(ArrayList primaryPhoneModes) {
		this.primaryPhoneModes = primaryPhoneModes;
	}

	@Override
	public Object clone() {
		try {
			// Object.clone copies fields shallowly, so the clone also shares the four option lists
			// with this instance.
			Object o = super.clone();
			if (o instanceof PhoneInfo) {
				PhoneInfo p = (PhoneInfo) o;
				// The clone gets the old count, and this instance keeps the incremented one.
				p.setCopyCount(copyCount++);
				return p;
			} else {
				return copy();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only after an exception, so the caller still gets a duplicate built by copy.
		return copy();
	}
	
	public String getAltPhoneExt() {
		return altPhoneExt;
	}

	public void setPrimaryPhoneModeDisplayed(boolean primaryPhoneModeDisplayed) {
		this.primaryPhoneModeDisplayed = primaryPhoneModeDisplayed;
	}
	
	public boolean isAltPhoneExtDisplayed() {
		return altPhoneExtDisplayed;
	}

	public void setPrimaryPhoneModeRequired(boolean primaryPhoneModeRequired) {
		this.primaryPhoneModeRequired = primaryPhoneModeRequired;
	}

	public boolean isAltPhoneExtRequired() {
		return altPhoneExtRequired;
	}
	
	public void setPrimaryPhoneTypeDisplayed(boolean primaryPhoneTypeDisplayed) {
		this.primaryPhoneTypeDisplayed = primaryPhoneTypeDisplayed;
	}
	
	public boolean isAltPhoneDisplayed() {
		return altPhoneDisplayed;
	}
	
	public void setPrimaryPhoneTypeRequired(boolean primaryPhoneTypeRequired) {
		this.primaryPhoneTypeRequired = primaryPhoneTypeRequired;
	}

	/**
	 * Stores the given list itself; the caller and this instance then share it.
	 */
	public void setPrimaryPhoneTypes(ArrayList primaryPhoneTypes) {
		this.primaryPhoneTypes = primaryPhoneTypes;
	}

	public boolean isAltPhoneRequired() {
		return altPhoneRequired;
	}
	
	public void setPrimePhone(String primePhone) {
		this.primePhone = primePhone;
	}
	
	public void setPrimePhoneExt(String primePhoneExt) {
		this.primePhoneExt = primePhoneExt;
	}

	public ArrayList getAltPhoneModes() {
		return altPhoneModes;
	}
	
	public void setPrimePhoneExtDisplayed(boolean primePhoneExtDisplayed) {
		this.primePhoneExtDisplayed = primePhoneExtDisplayed;
	}

	public boolean isAltPhoneModeRequired() {
		return altPhoneModeRequired;
	}

	public void setPrimePhoneExtRequired(boolean primePhoneExtRequired) {
		this.primePhoneExtRequired = primePhoneExtRequired;
	}

	public boolean isAltPhoneTypeDisplayed() {
		return altPhoneTypeDisplayed;
	}
	
	public void setTextMsgPhone(String textMsgPhone) {
		this.textMsgPhone = textMsgPhone;
	}

	public boolean isAltPhoneTypeRequired() {
		return altPhoneTypeRequired;
	}

	public void setTextMsgPhoneDisplayed(boolean textMsgPhoneDisplayed) {
		this.textMsgPhoneDisplayed = textMsgPhoneDisplayed;
	}
	
	public void setTextMsgPhoneRequired(boolean textMsgPhoneRequired) {
		this.textMsgPhoneRequired = textMsgPhoneRequired;
	}
	
	/**
	 * Every key written here is one that fromJson reads, with the required flags of the type, mode
	 * and text-message fields in the "_IRequired" spelling, so a parse of this text restores the
	 * flags.
	 */
	public String toJson() {
		StringBuilder sb = new StringBuilder();
		
		sb.append("{");
		sb.append("\"PrimaryPhone_IsDisplayed\":").append(primaryPhoneDisplayed);
		sb.append(",\"PrimaryPhone_IsRequired\":").append(primaryPhoneRequired);
		// A null string is written as an empty quoted string, so the phone fields never hold JSON
		// null in the output.
		sb.append(",\"PrimePhone\":\"").append(primePhone == null ? "" : primePhone).append("\"");
		sb.append(",\"PrimePhoneExt_IsDisplayed\":").append(primePhoneExtDisplayed);
		sb.append(",\"PrimePhoneExt_IsRequired\":").append(primePhoneExtRequired);
		sb.append(",\"PrimePhoneExt\":\"").append(primePhoneExt == null ? "" : primePhoneExt).append("\"");
		sb.append(",\"PrimaryPhoneType_IsDisplayed\":").append(primaryPhoneTypeDisplayed);
		sb.append(",\"PrimaryPhoneType_IRequired\":").append(primaryPhoneTypeRequired);
		// listJson already returns array text, so it is appended without quotes.
		sb.append(",\"PrimaryPhoneType\":").append(listJson(0));
		
		sb.append(",\"PrimaryPhoneMode_IsDisplayed\":").append(primaryPhoneModeDisplayed);
		sb.append(",\"PrimaryPhoneMode_IRequired\":").append(primaryPhoneModeRequired);
		sb.append(",\"PrimaryPhoneMode\":").append(listJson(1));
		
		sb.append(",\"AltPhone_IsDisplayed\":").append(altPhoneDisplayed);
		sb.append(",\"AltPhone_IsRequired\":").append(altPhoneRequired);
		sb.append(",\"AltPhone\":\"").append(altPhone == null ? "" : altPhone).append("\"");
		sb.append(",\"AltPhoneExt_IsDisplayed\":").append(altPhoneExtDisplayed);
		sb.append(",\"AltPhoneExt_IsRequired\":").append(altPhoneExtRequired);
		sb.append(",\"AltPhoneExt\":\"").append(altPhoneExt == null ? "" : altPhoneExt).append("\"");
		sb.append(",\"AltPhoneType_IsDisplayed\":").append(altPhoneTypeDisplayed);
		sb.append(",\"AltPhoneType_IRequired\":").append(altPhoneTypeRequired);
		sb.append(",\"AltPhoneType\":").append(listJson(2));
		
		sb.append(",\"AltPhoneMode_IsDisplayed\":").append(altPhoneModeDisplayed);
		sb.append(",\"AltPhoneMode_IRequired\":").append(altPhoneModeRequired);
		sb.append(",\"AltPhoneMode\":").append(listJson(3));
		
		sb.append(",\"TextMsgPhone_IsDisplayed\":").append(textMsgPhoneDisplayed);
		sb.append(",\"TextMsgPhone_IRequired\":").append(textMsgPhoneRequired);
		sb.append(",\"TextMsgPhone\":\"").append(textMsgPhone == null ? "" : textMsgPhone).append("\"");
		sb.append(",\"Fax_IsDisplayed\":").append(faxDisplayed);
		sb.append(",\"Fax_IsRequired\":").append(faxRequired);
		sb.append(",\"Fax\":\"").append(fax == null ? "" : fax).append("\"");

		sb.append("}");
		
		String s = sb.toString();
		// Every call logs the JSON length under the "PNI" tag.
		Logger.getInstance().log("PNI", "toJson:" + s.length());
		return s;
	}
	
	public ArrayList getAltPhoneTypes() {
		return altPhoneTypes;
	}
	
	public String getFax() {
		return fax;
	}
	
	public boolean isFaxDisplayed() {
		return faxDisplayed;
	}
	
	public boolean isFaxRequired() {
		return faxRequired;
	}
	
	/**
	 * Builds a debug string with bracketed name=value pairs whose labels differ from the JSON
	 * keys.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		
		sb.append(getClass().getName());
		sb.append("[");
		
		sb.append("bPrimaryPhoneIsDisplayed=").append(primaryPhoneDisplayed);
		sb.append(",bPrimaryPhoneIsRequired=").append(primaryPhoneRequired);
		sb.append(",strPrimePhone=").append(primePhone);
		
		sb.append(",bPrimePhoneExtIsDisplayed=").append(primePhoneExtDisplayed);
		sb.append(",bPrimePhoneExtIsRequired=").append(primePhoneExtRequired);
		sb.append(",strPrimePhoneExt=").append(primePhoneExt);
		
		sb.append(",bPrimaryPhoneTypeIsDisplayed=").append(primaryPhoneTypeDisplayed);
		// The primary lists and the alternate mode list print through ArrayList.toString, while
		// the alternate types print only their size, or an empty string when the list is null.
		sb.append(",primaryPhoneTypes=").append(primaryPhoneTypes);
		
		sb.append(",bPrimaryPhoneModeIsDisplayed=").append(primaryPhoneModeDisplayed);
		sb.append(",bPrimaryPhoneModeIsRequired=").append(primaryPhoneModeRequired);		
		sb.append(",primaryPhoneMode=").append(primaryPhoneModes);
		
		sb.append(",bAltPhoneIsDisplayed=").append(altPhoneDisplayed);
		sb.append(",bAltPhoneIsRequired=").append(altPhoneRequired);		
		sb.append(",strAltPhone=").append(altPhone);
		
		sb.append(",bAltPhoneExtIsDisplayed=").append(altPhoneExtDisplayed);
		sb.append(",bAltPhoneExtIsRequired=").append(altPhoneExtRequired);		
		sb.append(",strAltPhoneExt=").append(altPhoneExt);
		
		sb.append(",bAltPhoneTypeIsDisplayed=").append(altPhoneTypeDisplayed);
		sb.append(",bAltPhoneTypeIsRequired=").append(altPhoneTypeRequired);		
		sb.append(",altPhoneTypes=").append(altPhoneTypes != null ? altPhoneTypes.size() : "");

		sb.append(",bAltPhoneModeIsDisplayed=").append(altPhoneModeDisplayed);
		sb.append(",bAltPhoneModeIsRequired=").append(altPhoneModeRequired);		
		sb.append(",altPhoneMode=").append(altPhoneModes);
		
		sb.append(",bTextMsgPhoneIsDisplayed=").append(textMsgPhoneDisplayed);
		sb.append(",bTextMsgPhoneIsRequired=").append(textMsgPhoneRequired);		
		sb.append(",strTextMsgPhone=").append(textMsgPhone);
		
		sb.append(",bFaxIsDisplayed=").append(faxDisplayed);
		sb.append(",bFaxIsRequired=").append(faxRequired);		
		sb.append(",strFax=").append(fax);

		sb.append("]");
		return sb.toString();
	}

	public boolean isPrimaryPhoneDisplayed() {
		return primaryPhoneDisplayed;
	}

	public boolean isPrimaryPhoneRequired() {
		return primaryPhoneRequired;
	}

	public ArrayList getPrimaryPhoneModes() {
		return primaryPhoneModes;
	}
	
	public boolean isPrimaryPhoneModeRequired() {
		return primaryPhoneModeRequired;
	}

	public boolean isPrimaryPhoneTypeDisplayed() {
		return primaryPhoneTypeDisplayed;
	}

	public boolean isPrimaryPhoneTypeRequired() {
		return primaryPhoneTypeRequired;
	}


}
