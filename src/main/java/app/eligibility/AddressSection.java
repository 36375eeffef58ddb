/*
 * Holds an address block made of ten entries: homeless, two address lines, directions, zip, city,
 * state, county, country and state of residency. Each entry has a displayed flag, a required flag
 * and a text value, and the object also keeps a Yes/No choice list and a copy counter. fromJson
 * fills a new instance from a nested JSON object, and toJson writes the same keys back as a JSON
 * string; neither touches the choice list or the counter. copy and clone make duplicates that
 * share the source's choice list, and selectChoice marks the choice whose id matches a text.
 */
package app.eligibility;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

import app.text.JsonFields;
import app.text.StringSanitizer;
import app.ui6.OptionItem;

public class AddressSection implements Cloneable {
	//member variables
	private boolean bHomelessIsDisplayed;
	/**
	 * Flags and value for the homeless entry, read by fromJson and written by toJson under
	 * Homeless_IsDisplayed, Homeless_IsRequired and Homeless. The value is held as a String rather
	 * than a boolean.
	 */
	private boolean bHomelessIsRequired;
	private String strHomeless;

	/**
	 * Same triple for the first address line, mapped to Address1_IsDisplayed, Address1_IsRequired
	 * and Address1 in JSON.
	 */
	private boolean bAddress1IsDisplayed;
	private boolean bAddress1IsRequired;
	private String strAddress1;

	/**
	 * Second address line, mapped to Address2_IsDisplayed, Address2_IsRequired and Address2.
	 */
	private boolean bAddress2IsDisplayed;
	private boolean bAddress2IsRequired;
	private String strAddress2;

	/**
	 * Directions entry, mapped to Directions_IsDisplayed, Directions_IsRequired and Directions.
	 */
	private boolean bDirectionsIsDisplayed;
	private boolean bDirectionsIsRequired;
	private String strDirections;

	/**
	 * Zip entry, mapped to Zip_IsDisplayed, Zip_IsRequired and Zip. Because it is held as a
	 * String, leading zeros and any formatting are kept exactly as given.
	 */
	private boolean bZipIsDisplayed;
	private boolean bZipIsRequired;
	private String strZip;

	/**
	 * City entry, mapped to City_IsDisplayed, City_IsRequired and City.
	 */
	private boolean bCityIsDisplayed;
	private boolean bCityIsRequired;
	private String strCity;

	/**
	 * State entry, mapped to State_IsDisplayed, State_IsRequired and State. It is read and written
	 * independently of the state-of-residency triple further down.
	 */
	private boolean bStateIsDisplayed;
	private boolean bStateIsRequired;
	private String strState;

	/**
	 * County entry, mapped to County_IsDisplayed, County_IsRequired and County.
	 */
	private boolean bCountyIsDisplayed;
	private boolean bCountyIsRequired;
	private String strCounty;

	/**
	 * Country entry, mapped to Country_IsDisplayed, Country_IsRequired and Country.
	 */
	private boolean bCountryIsDisplayed;
	private boolean bCountryIsRequired;
	private String strCountry;

	/**
	 * State-of-residency entry, mapped to StateOfResidency_IsDisplayed,
	 * StateOfResidency_IsRequired and StateOfResidency.
	 */
	private boolean bStateOfResidencyIsDisplayed;
	private boolean bStateOfResidencyIsRequired;
	private String strStateOfResidency;

	/**
	 * Copy counter. copy and clone give the duplicate its current value and then raise this
	 * object's value by one. It does not appear in fromJson, toJson or toString.
	 */
	private int counter;

	/**
	 * Raw list of OptionItem entries walked by selectChoice. Each new instance builds its own
	 * three-item list, but copy, clone and setChoices leave instances sharing one list.
	 */
	private ArrayList arrChoices;

	//constructor
	public AddressSection() {
		//init member variable
		bHomelessIsDisplayed = false;
		// Every string starts empty rather than null and every flag starts false. A section built
		// here and passed straight to toJson therefore writes false flags and empty strings.
		bHomelessIsRequired = false;
		strHomeless = "";

		bAddress1IsDisplayed = false;
		bAddress1IsRequired = false;
		strAddress1 = "";

		bAddress2IsDisplayed = false;
		bAddress2IsRequired = false;
		strAddress2 = "";

		bDirectionsIsDisplayed = false;
		bDirectionsIsRequired = false;
		strDirections = "";

		bZipIsDisplayed = false;
		bZipIsRequired = false;
		strZip = "";

		bCityIsDisplayed = false;
		bCityIsRequired = false;
		strCity = "";

		bStateIsDisplayed = false;
		bStateIsRequired = false;
		strState = "";

		bCountyIsDisplayed = false;
		bCountyIsRequired = false;
		strCounty = "";

		bCountryIsDisplayed = false;
		bCountryIsRequired = false;
		strCountry = "";

		bStateOfResidencyIsDisplayed = false;
		bStateOfResidencyIsRequired = false;
		strStateOfResidency = "";

		counter = 0;

		// The three choices, in order: Yes, No and a "No selection made" entry. fromJson never
		// sets choices, so a parsed section keeps these defaults.
		arrChoices = new ArrayList();
		arrChoices.add(new OptionItem(false, "1", "Yes", "Yes"));
		arrChoices.add(new OptionItem(false, "0", "No", "No"));
		arrChoices.add(new OptionItem(false, "", "", "No selection made"));
	}//end constructor

	//STATIC METHOD
	public static AddressSection fromJson(JSONObject objJson, String strFieldKey) {
		// Returns null when objJson is null, the key is null or blank, the key is absent, the
		// stored value is not a JSONObject (a JSON null included), or reading throws; in the last
		// case the stack trace is printed first. Otherwise it returns a new section filled from
		// the nested object.
		try {
			if (objJson!=null) {
				if (strFieldKey!=null && !("".equals(strFieldKey.trim()))) {
					// has is checked before get because org.json's get throws on a missing key.
					// That exception would also be caught, but the check returns null quietly
					// instead of printing a trace.
					if (objJson.has(strFieldKey)) {
						if (objJson.get(strFieldKey)!=null) {
							if (objJson.get(strFieldKey) instanceof JSONObject) {
								// All fields below are read from this nested object, not from
								// objJson itself.
								JSONObject objJsonAddress = (JSONObject)objJson.get(strFieldKey);
								AddressSection objAddressSectionTmp = new AddressSection();

								// Each entry reads <Name>_IsDisplayed, <Name>_IsRequired and
								// <Name>, the same keys toJson writes. Whatever JsonFields returns
								// for an absent key is stored as is and replaces the constructor
								// default.
								objAddressSectionTmp.setHomelessIsDisplayed(JsonFields.getBoolean(objJsonAddress, "Homeless_IsDisplayed"));
								objAddressSectionTmp.setHomelessIsRequired(JsonFields.getBoolean(objJsonAddress, "Homeless_IsRequired"));
								objAddressSectionTmp.setHomeless(JsonFields.getString(objJsonAddress, "Homeless"));

								objAddressSectionTmp.setAddress1IsDisplayed(JsonFields.getBoolean(objJsonAddress, "Address1_IsDisplayed"));
								objAddressSectionTmp.setAddress1IsRequired(JsonFields.getBoolean(objJsonAddress, "Address1_IsRequired"));
								objAddressSectionTmp.setAddress1(JsonFields.getString(objJsonAddress, "Address1"));

								objAddressSectionTmp.setAddress2IsDisplayed(JsonFields.getBoolean(objJsonAddress, "Address2_IsDisplayed"));
								objAddressSectionTmp.setAddress2IsRequired(JsonFields.getBoolean(objJsonAddress, "Address2_IsRequired"));
								objAddressSectionTmp.setAddress2(JsonFields.getString(objJsonAddress, "Address2"));

								objAddressSectionTmp.setDirectionsIsDisplayed(JsonFields.getBoolean(objJsonAddress, "Directions_IsDisplayed"));
								objAddressSectionTmp.setDirectionsIsRequired(JsonFields.getBoolean(objJsonAddress, "Directions_IsRequired"));
								objAddressSectionTmp.setDirections(JsonFields.getString(objJsonAddress, "Directions"));

								objAddressSectionTmp.setZipIsDisplayed(JsonFields.getBoolean(objJsonAddress, "Zip_IsDisplayed"));
								objAddressSectionTmp.setZipIsRequired(JsonFields.getBoolean(objJsonAddress, "Zip_IsRequired"));
								objAddressSectionTmp.setZip(JsonFields.getString(objJsonAddress, "Zip"));

								objAddressSectionTmp.setCityIsDisplayed(JsonFields.getBoolean(objJsonAddress, "City_IsDisplayed"));
								objAddressSectionTmp.setCityIsRequired(JsonFields.getBoolean(objJsonAddress, "City_IsRequired"));
								objAddressSectionTmp.setCity(JsonFields.getString(objJsonAddress, "City"));

								objAddressSectionTmp.setStateIsDisplayed(JsonFields.getBoolean(objJsonAddress, "State_IsDisplayed"));
								objAddressSectionTmp.setStateIsRequired(JsonFields.getBoolean(objJsonAddress, "State_IsRequired"));
								objAddressSectionTmp.setState(JsonFields.getString(objJsonAddress, "State"));

								objAddressSectionTmp.setCountyIsDisplayed(JsonFields.getBoolean(objJsonAddress, "County_IsDisplayed"));
								objAddressSectionTmp.setCountyIsRequired(JsonFields.getBoolean(objJsonAddress, "County_IsRequired"));
								objAddressSectionTmp.setCounty(JsonFields.getString(objJsonAddress, "County"));

								objAddressSectionTmp.setCountryIsDisplayed(JsonFields.getBoolean(objJsonAddress, "Country_IsDisplayed"));
								objAddressSectionTmp.setCountryIsRequired(JsonFields.getBoolean(objJsonAddress, "Country_IsRequired"));
								objAddressSectionTmp.setCountry(JsonFields.getString(objJsonAddress, "Country"));

								objAddressSectionTmp.setStateOfResidencyIsDisplayed(JsonFields.getBoolean(objJsonAddress, "StateOfResidency_IsDisplayed"));
								objAddressSectionTmp.setStateOfResidencyIsRequired(JsonFields.getBoolean(objJsonAddress, "StateOfResidency_IsRequired"));
								objAddressSectionTmp.setStateOfResidency(JsonFields.getString(objJsonAddress, "StateOfResidency"));

								return objAddressSectionTmp;
							}//end if
						}//end if
					}//end if
				}//end if
			}//end if
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Reached whenever any guard above fails and after a caught exception.
		return null;
	}//end fromJson

	public String getState() {
		return strState;
	}

	public boolean isStateDisplayed() {
		return bStateIsDisplayed;
	}

	public boolean isStateRequired() {
		return bStateIsRequired;
	}

	public String getStateOfResidency() {
		return strStateOfResidency;
	}

	public boolean isStateOfResidencyDisplayed() {
		return bStateOfResidencyIsDisplayed;
	}

	public boolean isStateOfResidencyRequired() {
		return bStateOfResidencyIsRequired;
	}

	public String getZip() {
		return strZip;
	}

	public boolean isZipDisplayed() {
		return bZipIsDisplayed;
	}

	public boolean isZipRequired() {
		return bZipIsRequired;
	}

	public void setAddress1(String strAddress1) {
		this.strAddress1 = strAddress1;
	}

	public void setAddress1IsDisplayed(boolean bAddress1IsDisplayed) {
		this.bAddress1IsDisplayed = bAddress1IsDisplayed;
	}

	public void setAddress1IsRequired(boolean bAddress1IsRequired) {
		this.bAddress1IsRequired = bAddress1IsRequired;
	}

	public void setAddress2(String strAdress2) {
		this.strAddress2 = strAdress2;
	}

	public void setAddress2IsDisplayed(boolean bAddress2IsDisplayed) {
		this.bAddress2IsDisplayed = bAddress2IsDisplayed;
	}

	public void setAddress2IsRequired(boolean bAdress2IsRequired) {
		this.bAddress2IsRequired = bAdress2IsRequired;
	}


	public void setCity(String strCity) {
		this.strCity = strCity;
	}

	public void setCityIsDisplayed(boolean bCityIsDisplayed) {
		this.bCityIsDisplayed = bCityIsDisplayed;
	}

	public void setCityIsRequired(boolean bCityIsRequired) {
		this.bCityIsRequired = bCityIsRequired;
	}

	public void setCountry(String strCountry) {
		this.strCountry = strCountry;
	}

	public void setCountryIsDisplayed(boolean bCountryIsDisplayed) {
		this.bCountryIsDisplayed = bCountryIsDisplayed;
	}

	public void setCountryIsRequired(boolean bCountryIsRequired) {
		this.bCountryIsRequired = bCountryIsRequired;
	}

	public void setCounty(String strCounty) {
		this.strCounty = strCounty;
	}

	public void setCountyIsDisplayed(boolean bCountyIsDisplayed) {
		this.bCountyIsDisplayed = bCountyIsDisplayed;
	}

	public void setCountyIsRequired(boolean bCountyIsRequired) {
		this.bCountyIsRequired = bCountyIsRequired;
	}

	public void setDirections(String strDirections) {
		this.strDirections = strDirections;
	}

	/**
	 * Builds the duplicate field by field through the setters instead of using super.clone. Every
	 * flag and string reference is carried over.
	 */
	public AddressSection copy() {
		AddressSection objAddressSectionTmp = new AddressSection();

		objAddressSectionTmp.setHomeless(strHomeless);
		// Hands over this object's own list, so the copy and the source share one choice list, and
		// selectChoice on either changes what both see. The list the copy's constructor built is
		// discarded.
		objAddressSectionTmp.setChoices(arrChoices);

		objAddressSectionTmp.setHomelessIsDisplayed(bHomelessIsDisplayed);
		objAddressSectionTmp.setHomelessIsRequired(bHomelessIsRequired);

		objAddressSectionTmp.setAddress1(strAddress1);
		objAddressSectionTmp.setAddress1IsDisplayed(bAddress1IsDisplayed);
		objAddressSectionTmp.setAddress1IsRequired(bAddress1IsRequired);

		objAddressSectionTmp.setAddress2(strAddress2);
		objAddressSectionTmp.setAddress2IsDisplayed(bAddress2IsDisplayed);
		objAddressSectionTmp.setAddress2IsRequired(bAddress2IsRequired);

		objAddressSectionTmp.setDirections(strDirections);
		objAddressSectionTmp.setDirectionsIsDisplayed(bDirectionsIsDisplayed);
		objAddressSectionTmp.setDirectionsIsRequired(bDirectionsIsRequired);

		objAddressSectionTmp.setZip(strZip);
		objAddressSectionTmp.setZipIsDisplayed(bZipIsDisplayed);
		objAddressSectionTmp.setZipIsRequired(bZipIsRequired);

		objAddressSectionTmp.setCity(strCity);
		objAddressSectionTmp.setCityIsDisplayed(bCityIsDisplayed);
		objAddressSectionTmp.setCityIsRequired(bCityIsRequired);

		objAddressSectionTmp.setState(strState);
		objAddressSectionTmp.setStateIsDisplayed(bStateIsDisplayed);
		objAddressSectionTmp.setStateIsRequired(bStateIsRequired);

		objAddressSectionTmp.setCounty(strCounty);
		objAddressSectionTmp.setCountyIsDisplayed(bCountyIsDisplayed);
		objAddressSectionTmp.setCountyIsRequired(bCountyIsRequired);

		objAddressSectionTmp.setCountry(strCountry);
		objAddressSectionTmp.setCountryIsDisplayed(bCountryIsDisplayed);
		objAddressSectionTmp.setCountryIsRequired(bCountryIsRequired);

		objAddressSectionTmp.setStateOfResidency(strStateOfResidency);
		objAddressSectionTmp.setStateOfResidencyIsDisplayed(bStateOfResidencyIsDisplayed);
		objAddressSectionTmp.setStateOfResidencyIsRequired(bStateOfResidencyIsRequired);

		// Post-increment: the copy gets the current value, then this object moves up by one. For
		// example, a source at 2 yields a copy at 2 and is left at 3.
		objAddressSectionTmp.setCounter(counter++);

		return objAddressSectionTmp;
	}//end copy

	public void setDirectionsIsDisplayed(boolean bDirectionsIsDisplayed) {
		this.bDirectionsIsDisplayed = bDirectionsIsDisplayed;
	}

	public String getAddress1() {
		return strAddress1;
	}

	public void setDirectionsIsRequired(boolean bDirectionsIsRequired) {
		this.bDirectionsIsRequired = bDirectionsIsRequired;
	}

	public boolean isAddress1Displayed() {
		return bAddress1IsDisplayed;
	}

	public void setHomeless(String strHomeless) {
		this.strHomeless = strHomeless;
	}

	public boolean isAddress1Required() {
		return bAddress1IsRequired;
	}

	/**
	 * Stores the given reference without copying it. Later changes to that list, whether by the
	 * caller or by selectChoice, show through getChoices.
	 */
	public void setChoices(ArrayList arrChoices) {
		this.arrChoices = arrChoices;
	}

	public String getAddress2() {
		return strAddress2;
	}

	public void setHomelessIsDisplayed(boolean bHomelessIsDisplayed) {
		this.bHomelessIsDisplayed = bHomelessIsDisplayed;
	}

	public boolean isAddress2Displayed() {
		return bAddress2IsDisplayed;
	}

	public void setHomelessIsRequired(boolean bHomelessIsRequired) {
		this.bHomelessIsRequired = bHomelessIsRequired;
	}

	public boolean isAddress2Required() {
		return bAddress2IsRequired;
	}

	/**
	 * Overwrites the counter directly; copy and clone use it to stamp the duplicates they make.
	 */
	public void setCounter(int counter) {
		this.counter = counter;
	}

	/**
	 * Every choice whose id equals strChoice, after both are trimmed and lower-cased, becomes
	 * selected, and every other choice is cleared. A text that matches no id therefore leaves
	 * nothing selected. A null strChoice, or a null or empty list, changes nothing.
	 */
	public void selectChoice(String strChoice) {
		if (strChoice!=null) {
			if (arrChoices!=null) {
				if (arrChoices.size()>0) {
					for (Iterator objIter=arrChoices.iterator(); objIter.hasNext();) {
						// The list must hold only OptionItem objects, because each entry is cast
						// here.
						OptionItem objOptionItem = (OptionItem)objIter.next();
						// Null entries are skipped and keep no selection state.
						if (objOptionItem!=null) {
							// A choice with a null id is always deselected. Example: " YES "
							// becomes "yes" and selects any item whose id trims and lower-cases to
							// "yes", such as "Yes "; if several items share that id, all of them
							// are selected.
							objOptionItem.setSelected((objOptionItem.getId()!=null && strChoice.toLowerCase().trim().equals(objOptionItem.getId().toLowerCase().trim())));
						}
					}//end for
				}//end if
			}//end if
		}//end if
	}//end selectChoice

	public String getCity() {
		return strCity;
	}

	public void setState(String strState) {
		this.strState = strState;
	}

	public void setStateIsDisplayed(boolean bStateIsDisplayed) {
		this.bStateIsDisplayed = bStateIsDisplayed;
	}

	public boolean isCityDisplayed() {
		return bCityIsDisplayed;
	}

	public void setStateIsRequired(boolean bStateIsRequired) {
		this.bStateIsRequired = bStateIsRequired;
	}


	public boolean isCityRequired() {
		return bCityIsRequired;
	}

	public void setStateOfResidency(String strStateOfResidency) {
		this.strStateOfResidency = strStateOfResidency;
	}

	public String getCountry() {
		return strCountry;
	}

	public void setStateOfResidencyIsDisplayed(boolean bStateOfResidencyIsDisplayed) {
		this.bStateOfResidencyIsDisplayed = bStateOfResidencyIsDisplayed;
	}

	public boolean isCountryDisplayed() {
		return bCountryIsDisplayed;
	}

	public void setStateOfResidencyIsRequired(boolean bStateOfResidencyIsRequired) {
		this.bStateOfResidencyIsRequired = bStateOfResidencyIsRequired;
	}

	public void setZip(String strZip) {
		this.strZip = strZip;
	}

	public void setZipIsDisplayed(boolean bZipIsDisplayed) {
		this.bZipIsDisplayed = bZipIsDisplayed;
	}

	public boolean isCountryRequired() {
		return bCountryIsRequired;
	}

	public void setZipIsRequired(boolean bZipIsRequired) {
		this.bZipIsRequired = bZipIsRequired;
	}

	public String getCounty() {
		return strCounty;
	}

	/**
	 * Writes the same keys fromJson reads, in field order, as a hand-built JSON object string.
	 * Booleans are appended bare as true or false, and the choice list and counter are left out.
	 */
	public String toJson() {
		StringBuffer objStringBuffer = new StringBuffer();

		objStringBuffer.append("{");
		objStringBuffer.append("\"Homeless_IsDisplayed\":").append(bHomelessIsDisplayed);
		objStringBuffer.append(",\"Homeless_IsRequired\":").append(bHomelessIsRequired);
		// A null value is written as an empty JSON string, so a null strHomeless gives
		// "Homeless":"". Every string value goes through StringSanitizer.escapeJson with the same
		// true argument before it is wrapped in quotes.
		objStringBuffer.append(",\"Homeless\":\"").append(StringSanitizer.escapeJson(strHomeless!=null?strHomeless:"", true)).append("\"");

		objStringBuffer.append(",\"Address1_IsDisplayed\":").append(bAddress1IsDisplayed);
		objStringBuffer.append(",\"Address1_IsRequired\":").append(bAddress1IsRequired);
		objStringBuffer.append(",\"Address1\":\"").append(StringSanitizer.escapeJson(strAddress1!=null?strAddress1:"", true)).append("\"");

		objStringBuffer.append(",\"Address2_IsDisplayed\":").append(bAddress2IsDisplayed);
		objStringBuffer.append(",\"Address2_IsRequired\":").append(bAddress2IsRequired);
		objStringBuffer.append(",\"Address2\":\"").append(StringSanitizer.escapeJson(strAddress2!=null?strAddress2:"", true)).append("\"");

		objStringBuffer.append(",\"Directions_IsDisplayed\":").append(bDirectionsIsDisplayed);
		objStringBuffer.append(",\"Directions_IsRequired\":").append(bDirectionsIsRequired);
		objStringBuffer.append(",\"Directions\":\"").append(StringSanitizer.escapeJson(strDirections!=null?strDirections:"", true)).append("\"");

		objStringBuffer.append(",\"Zip_IsDisplayed\":").append(bZipIsDisplayed);
		objStringBuffer.append(",\"Zip_IsRequired\":").append(bZipIsRequired);
		objStringBuffer.append(",\"Zip\":\"").append(StringSanitizer.escapeJson(strZip!=null?strZip:"", true)).append("\"");

		objStringBuffer.append(",\"City_IsDisplayed\":").append(bCityIsDisplayed);
		objStringBuffer.append(",\"City_IsRequired\":").append(bCityIsRequired);
		objStringBuffer.append(",\"City\":\"").append(StringSanitizer.escapeJson(strCity!=null?strCity:"", true)).append("\"");

		objStringBuffer.append(",\"State_IsDisplayed\":").append(bStateIsDisplayed);
		objStringBuffer.append(",\"State_IsRequired\":").append(bStateIsRequired);
		objStringBuffer.append(",\"State\":\"").append(StringSanitizer.escapeJson(strState!=null?strState:"", true)).append("\"");

		objStringBuffer.append(",\"County_IsDisplayed\":").append(bCountyIsDisplayed);
		objStringBuffer.append(",\"County_IsRequired\":").append(bCountyIsRequired);
		objStringBuffer.append(",\"County\":\"").append(StringSanitizer.escapeJson((strCounty!=null)?strCounty:"", true)).append("\"");

		objStringBuffer.append(",\"Country_IsDisplayed\":").append(bCountryIsDisplayed);
		objStringBuffer.append(",\"Country_IsRequired\":").append(bCountryIsRequired);
		objStringBuffer.append(",\"Country\":\"").append(StringSanitizer.escapeJson((strCountry!=null)?strCountry:"", true)).append("\"");

		objStringBuffer.append(",\"StateOfResidency_IsDisplayed\":").append(bStateOfResidencyIsDisplayed);
		objStringBuffer.append(",\"StateOfResidency_IsRequired\":").append(bStateOfResidencyIsRequired);
		objStringBuffer.append(",\"StateOfResidency\":\"").append(StringSanitizer.escapeJson((strStateOfResidency!=null)?strStateOfResidency:"", true)).append("\"");

		objStringBuffer.append("}");

		return objStringBuffer.toString();
	}//end toJson

	public boolean isCountyDisplayed() {
		return bCountyIsDisplayed;
	}

	public boolean isCountyRequired() {
		return bCountyIsRequired;
	}

	/**
	 * Prints every flag and string in field order, with no escaping, so a null prints as null. The
	 * choice list and counter are left out.
	 */
	public String toString() {
		return this.getClass().getName()+"[bHomelessIsDisplayed="+bHomelessIsDisplayed+",bHomelessIsRequired="+bHomelessIsRequired+",strHomeless="+strHomeless
			+",bAddress1IsDisplayed="+bAddress1IsDisplayed+",bAddress1IsRequired="+bAddress1IsRequired+",strAddress1="+strAddress1
			+",bAddress2IsDisplayed="+bAddress2IsDisplayed+",bAddress2IsRequired="+bAddress2IsRequired+",strAddress2="+strAddress2
			+",bDirectionsIsDisplayed="+bDirectionsIsDisplayed+",bDirectionsIsRequired="+bDirectionsIsRequired+",strDirections="+strDirections
			+",bZipIsDisplayed="+bZipIsDisplayed+",bZipIsRequired="+bZipIsRequired+",strZip="+strZip
			+",bCityIsDisplayed="+bCityIsDisplayed+",bCityIsRequired="+bCityIsRequired+",strCity="+strCity
			+",bStateIsDisplayed="+bStateIsDisplayed+",bStateIsRequired="+bStateIsRequired+",strState="+strState
			+",bCountyIsDisplayed="+bCountyIsDisplayed+",bCountyIsRequired="+bCountyIsRequired+",strCounty="+strCounty
			+",bCountryIsDisplayed="+bCountryIsDisplayed+",bCountryIsRequired="+bCountryIsRequired+",strCountry="+strCountry
			+",bStateOfResidencyIsDisplayed="+bStateOfResidencyIsDisplayed+",bStateOfResidencyIsRequired="+bStateOfResidencyIsRequired+",strStateOfResidency="+strStateOfResidency
			+"]";
	}//end toString

	public String getDirections() {
		return strDirections;
	}

	public boolean isDirectionsRequired() {
		return bDirectionsIsRequired;
	}

	public String getHomeless() {
		return strHomeless;
	}

	/**
	 * Returns the live list, not a copy. Changes made by the caller affect this section and any
	 * duplicate that shares the list.
	 */
	public ArrayList getChoices() {
		return arrChoices;
	}

	public boolean isHomelessDisplayed() {
		return bHomelessIsDisplayed;
	}

	public boolean isHomelessRequired() {
		return bHomelessIsRequired;
	}


	/**
	 * Shallow clone through Object.clone: every field is copied, including the choice-list
	 * reference. The counter then follows the same rule as copy.
	 */
	public Object clone() {
		try {
			Object objTmp = super.clone();
			if (objTmp instanceof AddressSection) {
				AddressSection objAddressSectionClone = (AddressSection)objTmp;
				// super.clone already copied the counter, so this setCounter assigns that same
				// value. The post-increment is what raises this object's counter; for example, 5
				// gives a clone at 5 and leaves this object at 6.
				objAddressSectionClone.setCounter(counter++);
				return objAddressSectionClone;
			} else {
				// Falls back to the field-by-field copy, which also raises the counter.
				objTmp = this.copy();
				return objTmp;
			} //end if
		} catch(Exception e) {
			e.printStackTrace();
			// On any exception the trace is printed and a field-by-field copy is returned, so
			// failure still produces a duplicate rather than null.
			return this.copy();
		} //end try/catch
	}//end clone
}//end AddressSection
