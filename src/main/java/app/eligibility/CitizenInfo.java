/*
 * Holds one citizen entry: an id, a description and a selected flag, plus displayed and required
 * flags and a value for both a document number and a document expiry date. parseList turns a JSON
 * array of objects into a list of these, and toJson writes one entry back under the same keys.
 * Unlike the option parsers in this package, parseList returns an empty list instead of null when
 * nothing can be parsed.
 */
package app.eligibility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.text.JsonFields;
import app.text.StringSanitizer;

public class CitizenInfo extends BaseItem {
	//member variables
	private String id;
	/**
	 * Id, description and selection map to CitizenId, CitizenDesc and CitizenSelected. They are
	 * set through setCitizenId, setCitizenDesc and setCitizenSelected and read through the
	 * matching Citizen getters.
	 */
	private String description;
	private boolean selected;

	/**
	 * Document number triple, mapped to DocumentNumber_IsDisplayed, DocumentNumber_IsRequired and
	 * DocumentNumber.
	 */
	private boolean bDocumentNumberIsDisplayed;
	private boolean bDocumentNumberIsRequired;
	private String strDocumentNumber;

	/**
	 * Expiry date triple, mapped to DocumentExpDate_IsDisplayed, DocumentExpDate_IsRequired and
	 * DocumentExpDate. The date stays plain text, and nothing here parses or checks it.
	 */
	private boolean bDocumentExpDateIsDisplayed;
	private boolean bDocumentExpDateIsRequired;
	private String strDocumentExpDate;

	//constructor
	public CitizenInfo() {
		// The strings start null, unlike the sections in this package, which start empty. toJson
		// writes these nulls as empty strings.
		super(3);
		id = null;
		description = null;
		selected = false;
	
		bDocumentNumberIsDisplayed = false;
		bDocumentNumberIsRequired = false;
		strDocumentNumber = null;

		bDocumentExpDateIsDisplayed = false;
		bDocumentExpDateIsRequired = false;
		strDocumentExpDate = null;
	}//end constructor

	//STATIC METHOD
	public static ArrayList parseList(JSONObject objJson, String strFieldKey) {
		// Each JSON object element of the array under strFieldKey becomes one entry, and
		// non-object elements are skipped. A null object, a blank or absent key, a non-array value
		// or an empty array all end in an empty list.
		try {
			if (objJson!=null) {
				if (strFieldKey!=null && !("".equals(strFieldKey.trim()))) {
					if (objJson.has(strFieldKey)) {
						if (objJson.get(strFieldKey)!=null) {
							if (objJson.get(strFieldKey) instanceof JSONArray) {
								JSONArray arrJsonCitizenInfo = (JSONArray)objJson.get(strFieldKey);
								if (arrJsonCitizenInfo.length()>0) {
									ArrayList arrCitizenInfoTmp = new ArrayList();

									for (int i=0; i<arrJsonCitizenInfo.length(); i++) {
										if (arrJsonCitizenInfo.get(i)!=null) {
											if (arrJsonCitizenInfo.get(i) instanceof JSONObject) {
												JSONObject objElem = (JSONObject)arrJsonCitizenInfo.get(i);
												CitizenInfo objCitizenInfoTmp = new CitizenInfo();

												// Reads exactly the keys toJson writes, so an entry
												// written by toJson can be parsed back by this loop.
												objCitizenInfoTmp.setCitizenId(JsonFields.getString(objElem, "CitizenId"));
												objCitizenInfoTmp.setCitizenDesc(JsonFields.getString(objElem, "CitizenDesc"));
												objCitizenInfoTmp.setCitizenSelected(JsonFields.getBoolean(objElem, "CitizenSelected"));

												objCitizenInfoTmp.setDocumentNumberIsDisplayed(JsonFields.getBoolean(objElem, "DocumentNumber_IsDisplayed"));
												objCitizenInfoTmp.setDocumentNumberIsRequired(JsonFields.getBoolean(objElem, "DocumentNumber_IsRequired"));
												objCitizenInfoTmp.setDocumentNumber(JsonFields.getString(objElem, "DocumentNumber"));

												objCitizenInfoTmp.setDocumentExpDateIsDisplayed(JsonFields.getBoolean(objElem, "DocumentExpDate_IsDisplayed"));
												objCitizenInfoTmp.setDocumentExpDateIsRequired(JsonFields.getBoolean(objElem, "DocumentExpDate_IsRequired"));
												objCitizenInfoTmp.setDocumentExpDate(JsonFields.getString(objElem, "DocumentExpDate"));

												arrCitizenInfoTmp.add(objCitizenInfoTmp);
											}//end if
										}//end if
									}//end for

									return arrCitizenInfoTmp;
								}//end if
							}//end if
						}//end if
					}//end if
				}//end if
			}//end if
		} catch (Exception e) {
			e.printStackTrace();
		}//end try/catch

		// Empty list for every failed guard and after a caught exception. Both return paths give a
		// non-null list, so callers can iterate the result without a null check.
		return new ArrayList();
	}//end parseList

	public String getCitizenDesc() {
		return description;
	}

	public String getCitizenId() {
		return id;
	}

	public boolean isCitizenSelected() {
		return selected;
	}

	public String getDocumentExpDate() {
		return strDocumentExpDate;
	}

	public boolean isDocumentExpDateDisplayed() {
		return bDocumentExpDateIsDisplayed;
	}

	public boolean isDocumentExpDateRequired() {
		return bDocumentExpDateIsRequired;
	}

	public String getDocumentNumber() {
		return strDocumentNumber;
	}

	public boolean isDocumentNumberDisplayed() {
		return bDocumentNumberIsDisplayed;
	}

	public boolean isDocumentNumberRequired() {
		return bDocumentNumberIsRequired;
	}

	public void setCitizenDesc(String strCitizenName) {
		this.description = strCitizenName;
	}

	public void setCitizenId(String strCitizenId) {
		this.id = strCitizenId;
	}

	public void setCitizenSelected(boolean bIsSelected) {
		this.selected = bIsSelected;
	}

	public void setDocumentExpDate(String strDocumentExpDate) {
		this.strDocumentExpDate  = strDocumentExpDate;
	}

	public void setDocumentExpDateIsDisplayed(boolean bDocumentExpDateDisplayed) {
		this.bDocumentExpDateIsDisplayed = bDocumentExpDateDisplayed;
	}

	public void setDocumentExpDateIsRequired(boolean bDocumentExpDateIsRequired) {
		this.bDocumentExpDateIsRequired = bDocumentExpDateIsRequired;
	}

	public void setDocumentNumber(String strDocumentNumber) {
		this.strDocumentNumber = strDocumentNumber;
	}

	public void setDocumentNumberIsDisplayed(boolean bDocumentNumberDisplayed) {
		this.bDocumentNumberIsDisplayed = bDocumentNumberDisplayed;
	}

	public void setDocumentNumberIsRequired(boolean bDocumentNumberIsRequired) {
		this.bDocumentNumberIsRequired = bDocumentNumberIsRequired;
	}

	/**
	 * Builds the JSON by hand in the order parseList reads it: id, description and selection
	 * first, then the two document triples. Null strings become "" and the selection and flags are
	 * written bare, e.g. an unselected entry with no id starts
	 * {"CitizenId":"","CitizenDesc":"","CitizenSelected":false.
	 */
	public String toJson() {
		StringBuffer objStringBuffer = new StringBuffer();

		objStringBuffer.append("{");
		objStringBuffer.append("\"CitizenId\":\"").append(StringSanitizer.escapeJson(id==null?"":id, true)).append("\"");

		objStringBuffer.append(",\"CitizenDesc\":\"").append(StringSanitizer.escapeJson(description==null?"":description, true)).append("\"");
		objStringBuffer.append(",\"CitizenSelected\":").append(selected);

		objStringBuffer.append(",\"DocumentNumber_IsDisplayed\":").append(bDocumentNumberIsDisplayed);
		objStringBuffer.append(",\"DocumentNumber_IsRequired\":").append(bDocumentNumberIsRequired);
		objStringBuffer.append(",\"DocumentNumber\":\"").append(StringSanitizer.escapeJson(strDocumentNumber==null?"":strDocumentNumber, true)).append("\"");

		objStringBuffer.append(",\"DocumentExpDate_IsDisplayed\":").append(bDocumentExpDateIsDisplayed);
		objStringBuffer.append(",\"DocumentExpDate_IsRequired\":").append(bDocumentExpDateIsRequired);
		objStringBuffer.append(",\"DocumentExpDate\":\"").append(StringSanitizer.escapeJson(strDocumentExpDate==null?"":strDocumentExpDate, true)).append("\"");

		objStringBuffer.append("}");

		return objStringBuffer.toString();
	}//end toJson

    // Names QuickRegUtils, RegistrationSession and RegistrationForm use for the members above.
    /** The selection as text ("true"/"false"), the fourth value of the option built from it. */
    public String getTag() { return String.valueOf(isCitizenSelected()); }
}//end CitizenInfo
