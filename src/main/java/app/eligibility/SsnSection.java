/*
 * Holds an SSN entry and its re-entry: displayed and required flags for each, the entered number,
 * a confirm text and a copy counter. fromJson reads the flags and the number from a nested JSON
 * object, and toJson writes them back. The confirm text is neither read by fromJson nor written by
 * toJson. copy and clone duplicate the section and raise the source's counter, and toString masks
 * both numbers.
 */
package app.eligibility;

import org.json.JSONObject;

import app.text.JsonFields;
import app.text.StringSanitizer;

public class SsnSection implements Cloneable {
	//member variables
	private boolean bSSNTxtIsDisplayed;
	/**
	 * SSN entry flags and value, mapped to SSNTxt_IsDisplayed, SSNTxt_IsRequired and SSNTxt.
	 */
	private boolean bSSNTxtIsRequired;
	private String strSsnTxt;

	/**
	 * Re-entry flags map to SSNReenter_IsDisplayed and SSNReenter_IsRequired. Its text,
	 * strSsnTextConfirm, has no JSON key.
	 */
	private boolean bSSNReenterIsDisplayed;
	private boolean bSSNReenterIsRequired;
	private String strSsnTextConfirm;

	/**
	 * Copy counter: copy and clone pass the current value to the duplicate, then raise this one by
	 * one.
	 */
	private int counter;

	//constructor
	public SsnSection() {
		// Strings start empty and flags false, so a fresh section serialises to false flags and an
		// empty SSNTxt.
		bSSNTxtIsDisplayed = false;
		bSSNTxtIsRequired = false;
		strSsnTxt = "";

		bSSNReenterIsDisplayed = false;
		bSSNReenterIsRequired = false;
		strSsnTextConfirm = "";
		counter = 0;
	}//end constructor

	//STATIC METHOD
	public static SsnSection fromJson(JSONObject objJson, String strFieldKey) {
		// Returns null for a null object, a blank or absent key, a value that is not a JSONObject,
		// or a thrown exception, which is printed. Otherwise it returns a section built from the
		// nested object.
		try {
			if (objJson!=null) {
				if (strFieldKey!=null && !("".equals(strFieldKey.trim()))) {
					if (objJson.has(strFieldKey)) {
						if (objJson.get(strFieldKey)!=null) {
							if (objJson.get(strFieldKey) instanceof JSONObject) {
								JSONObject objJsonSsn = (JSONObject)objJson.get(strFieldKey);
								SsnSection objSsnSectionTmp = new SsnSection();

								objSsnSectionTmp.setSsnIsDisplayed(JsonFields.getBoolean(objJsonSsn, "SSNTxt_IsDisplayed"));
								objSsnSectionTmp.setSsnIsRequired(JsonFields.getBoolean(objJsonSsn, "SSNTxt_IsRequired"));
								objSsnSectionTmp.setSsn(JsonFields.getString(objJsonSsn, "SSNTxt"));

								// No confirm value is read, so a parsed section keeps the empty
								// confirm text set by the constructor.
								objSsnSectionTmp.setReenterIsDisplayed(JsonFields.getBoolean(objJsonSsn, "SSNReenter_IsDisplayed"));
								objSsnSectionTmp.setReenterIsRequired(JsonFields.getBoolean(objJsonSsn, "SSNReenter_IsRequired"));

								return objSsnSectionTmp;
							}//end if
						}//end if
					}//end if
				}//end if
			}//end if
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}//end fromJson

	/**
	 * Field-by-field duplicate that includes the confirm text, so copy keeps data that toJson
	 * would drop.
	 */
	public SsnSection copy() {
		SsnSection objSsnSectionTmp = new SsnSection();

		objSsnSectionTmp.setReenterIsDisplayed(bSSNReenterIsDisplayed);
		objSsnSectionTmp.setReenterIsRequired(bSSNReenterIsRequired);
		objSsnSectionTmp.setSsn(strSsnTxt);
		objSsnSectionTmp.setSsnConfirm(strSsnTextConfirm);
		objSsnSectionTmp.setSsnIsDisplayed(bSSNTxtIsDisplayed);
		objSsnSectionTmp.setSsnIsRequired(bSSNTxtIsRequired);

		// Post-increment: a source at 0 gives a copy at 0 and is left at 1.
		objSsnSectionTmp.setCounter(counter++);
		return objSsnSectionTmp;
	}//end copy

	public boolean isReenterDisplayed() {
		return bSSNReenterIsDisplayed;
	}

	public boolean isReenterRequired() {
		return bSSNReenterIsRequired;
	}

	/**
	 * Shallow clone through Object.clone; the clone keeps this object's counter value, and this
	 * object's counter then rises by one. It falls back to copy if the clone is not an SsnSection
	 * or if anything throws.
	 */
	public Object clone()  {
		try {
			Object objTmp = super.clone();
			if (objTmp instanceof SsnSection) {
				SsnSection objSsnSectionClone = (SsnSection)objTmp;
				objSsnSectionClone.setCounter(counter++);
				return objSsnSectionClone;
			} else {
				objTmp = this.copy();
				return objTmp;
			}//end if
		} catch(Exception e) {
			e.printStackTrace();
			return this.copy();
		}//end try/catch
	}//end clone

	public boolean isSsnDisplayed() {
		return bSSNTxtIsDisplayed;
	}

	public boolean isSsnRequired() {
		return bSSNTxtIsRequired;
	}

	public String getSsn() {
		return strSsnTxt;
	}

	public String getSsnConfirm() {
		return strSsnTextConfirm;
	}

	public void setCounter(int counter) {
		this.counter = counter;
	}

	public void setReenterIsDisplayed(boolean bSSNReenterIsDisplayed) {
		this.bSSNReenterIsDisplayed = bSSNReenterIsDisplayed;
	}

	public void setReenterIsRequired(boolean bSSNReenterIsRequired) {
		this.bSSNReenterIsRequired = bSSNReenterIsRequired;
	}

	public void setSsnIsDisplayed(boolean bSSNTxtIsDisplayed) {
		this.bSSNTxtIsDisplayed = bSSNTxtIsDisplayed;
	}

	public void setSsnIsRequired(boolean bSSNTxtIsRequired) {
		this.bSSNTxtIsRequired = bSSNTxtIsRequired;
	}

	public void setSsn(String strSsnTxt) {
		this.strSsnTxt = strSsnTxt;
	}

	public void setSsnConfirm(String strSsnTextConfirm) {
		this.strSsnTextConfirm = strSsnTextConfirm;
	}

	/**
	 * Writes the SSN flags and value and the re-entry flags; a null SSN is written as "". The
	 * confirm text is left out, so it does not survive a toJson and fromJson round trip.
	 */
	public String toJson() {
		StringBuffer objStringBuffer = new StringBuffer();

		objStringBuffer.append("{");
		objStringBuffer.append("\"SSNTxt_IsDisplayed\":").append(bSSNTxtIsDisplayed);
		objStringBuffer.append(",\"SSNTxt_IsRequired\":").append(bSSNTxtIsRequired);
		objStringBuffer.append(",\"SSNTxt\":\"").append(StringSanitizer.escapeJson((strSsnTxt!=null)?strSsnTxt:"", true)).append("\"");

		objStringBuffer.append(",\"SSNReenter_IsDisplayed\":").append(bSSNReenterIsDisplayed);
		objStringBuffer.append(",\"SSNReenter_IsRequired\":").append(bSSNReenterIsRequired);

		objStringBuffer.append("}");
		return objStringBuffer.toString();
	}//end toJson()

	/**
	 * Never prints the SSN or the confirm text: each shows as null when null and as *** otherwise,
	 * an empty string included.
	 */
	public String toString() {
		return this.getClass().getName()+"[bSSNTxtIsDisplayed="+bSSNTxtIsDisplayed+"bSSNTxtIsReq,="+bSSNTxtIsRequired+"strSsnTxt,="+((strSsnTxt==null)?"null":"***")+"strSsnTextConfirm,="+((strSsnTextConfirm==null)?"null":"***")+"bSSNReenterIsDisplayed,="+bSSNReenterIsDisplayed+"bSSNReenterIsRequired,="+bSSNReenterIsRequired+"]";
	}//end toString
}//end SsnSection
