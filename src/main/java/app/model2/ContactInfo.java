/*
 * Holds a contact's first, middle and last names, two address lines, country code, phone numbers,
 * fax and email as strings, with the inherited name, code and label, which toJson writes under
 * City, State and Zip. toJson turns an instance into a JSON string, while format and getFullName
 * build display text, with getCityLine and formatPhone shaping the city line and the phone
 * numbers. equals and hashCode cover the same fields, and copy duplicates every field plus the
 * edited and created flags. isValid reports whether both a first and a last name are present.
 */
package app.model2;

import app.text.StringSanitizer;
import app.text.TextChecks;
import org.json.JSONObject;

/**
 * Data for a contact: name, address and phone numbers.
 */
public class ContactInfo extends DisplayItem{
	
	/** The first name. */
	private String strFirstName;
	
	/** The last name. */
	private String strLastName;
	
	/** The middle name. */
	private String strMiddle;
	
	/** Address Line 1. */
	private String strAddress1;
	
	/** Address Line 2. */
	private String strAddress2;
	
	/** Country. */
	private String strCountryCode;
	
	/** Prime Phone. */
	private String strPrimephone;
	
	/** Alt Phone. */
	private String strAltphone;
	
	/** Fax. */
	private String strFax;
	
	/** Email. */
	private String strEmail;
	
	/** Cellphone. */
	private String strCellphone;
	
	/** Create an instance. */
	public ContactInfo() {
		// All eleven string fields start null; format, getCityLine, getFullName and isValid each
		// test for null or blank before using a value.
		super();
		
		strFirstName = null;
		strLastName = null;
		strMiddle = null;
		strAddress1 = null;
		strAddress2 = null;
		strCountryCode = null;
		strPrimephone = null;
		strAltphone = null;
		strFax = null;
		strEmail = null;
		strCellphone = null;
	}
	
	public static String toJson(final ContactInfo object) {
		// Stays empty if anything in the try block throws, including a null argument, so callers
		// get "" rather than an exception; the stack trace goes to standard error.
		String result = "";
		
		try {
			
			JSONObject json = new JSONObject();
    		
    		json.put("Display", object.isDisplay());
    		
    		// Names and address lines pass through replaceDoubleQuotes; the remaining values go in
    		// as they are, with null written as an empty string.
    		json.put("FirstName", StringSanitizer.replaceDoubleQuotes(object.getFirstName()));
    		json.put("LastName", StringSanitizer.replaceDoubleQuotes(object.getLastName()));
    		json.put("Middle", StringSanitizer.replaceDoubleQuotes(object.getMiddle()));
    		json.put("Address1", StringSanitizer.replaceDoubleQuotes(object.getAddress1()));
    		json.put("Address2", StringSanitizer.replaceDoubleQuotes(object.getAddress2()));
    		// The "City" key comes from getName(), and "State" and "Zip" below come from the
    		// inherited code and label.
    		json.put("City", StringSanitizer.replaceDoubleQuotes(object.getName()));
    		json.put("State", (object.getCode() != null) ? (object.getCode()) : (""));
    		json.put("Zip", (object.getLabel() != null) ? (object.getLabel()) : (""));
    		json.put("Country", (object.getCountryCode() != null) ? (object.getCountryCode()) : (""));
    		json.put("Primephone", (object.getPrimePhone() != null) ? (object.getPrimePhone()) : (""));
    		json.put("Altphone", (object.getAltPhone() != null) ? (object.getAltPhone()) : (""));
    		json.put("Fax", (object.getFax() != null) ? (object.getFax()) : (""));
    		json.put("Email", (object.getEmail() != null) ? (object.getEmail()) : (""));
    		json.put("Cellphone", (object.getCellPhone() != null) ? (object.getCellPhone()) : (""));
    		
    		result = json.toString();
		}catch(Exception anyException) {
			anyException.printStackTrace();
		}
		
		return result;
	}
	
	/** Format the city line. */
	public String getCityLine() {
		// Stays empty when name, code and label are all null or blank.
		String cityLine = "";
		
		// Tries the fullest combination first and then falls back: name, code and label; code and
		// label; name and code; name and label; then name, label or code alone. Blank means null
		// or whitespace only, but the untrimmed values are what get joined. Example: name A, code
		// B, label C gives "A, B C"; with name blank it gives "B C".
		if ((getName() != null) && !"".equals(getName().trim()) && (getCode() != null) && !"".equals(getCode().trim()) && (getLabel() != null) && !"".equals(getLabel().trim()))
			cityLine = getName() + ", " + getCode() + " " + getLabel();
		else if ((getCode() != null) && !"".equals(getCode().trim()) && (getLabel() != null) && !"".equals(getLabel().trim()))
			cityLine = getCode() + " " + getLabel();
		else if ((getName() != null) && !"".equals(getName().trim()) && (getCode() != null) && !"".equals(getCode().trim()))
			cityLine = getName() + ", " + getCode();
		else if ((getName() != null) && !"".equals(getName().trim()) && (getLabel() != null) && !"".equals(getLabel().trim()))
			cityLine = getName() + ", " + getLabel();
		else if ((getName() != null) && !"".equals(getName().trim()))
			cityLine = getName();
		else if ((getLabel() != null) && !"".equals(getLabel().trim()))
			cityLine = getLabel();
		else if ((getCode() != null) && !"".equals(getCode().trim()))
			cityLine = getCode();
		
		return cityLine;
	}
	
	/** Set the address line 1. */
	public void setAddress1(final String a) {
		strAddress1 = a; 
	}
	
	/** Set the address line 2. */
	public void setAddress2(final String a) {
		strAddress2 = a; 
	}
	
	/** Set the Altphone. */
	public void setAltPhone(final String s) {
		strAltphone = s; 
	}
	
	/** Set the Cellphone. */
	public void setCellPhone(final String s) {
		strCellphone = s; 
	}
	
	/** Set the Country Code. */
	public void setCountryCode(final String s) {
		strCountryCode = s; 
	}
	
	/** Set the Email. */
	public void setEmail(final String s) {
		strEmail = s; 
	}

	/** Set the fax number. */
	public void setFax(final String s) {
		strFax = s; 
	}
	
	/** Set the first name. */
	public void setFirstName(final String s) {
		strFirstName = s;
	}
	
	/** Set the last name. */
	public void setLastName(final String s) {
		strLastName = s; 
	}
	
	/** Set the middle name. */
	public void setMiddle(final String s) {
		strMiddle = s; 
	}
	
	/** Set the Prime Phone. */
	public void setPrimePhone(final String s) {
		strPrimephone = s; 
	}
	
	/** Compare two instances for equality. */
	@Override
	public boolean equals(final Object obj) {
		// Compares the display flag and every field, including the inherited name, code and label,
		// but not edited or created, so contacts differing only in those flags count as equal.
		if (this == obj)
			return true;
		
		if (obj == null)
			return false;
		
		if (getClass() != obj.getClass())
			return false;
		
		ContactInfo other = (ContactInfo) obj;
		
		// Together with the next check, this requires both display flags to match.
		if (isDisplay() && !other.isDisplay())
			return false;
		
		if (!isDisplay() && other.isDisplay())
			return false;
		
		// Each string field follows the same rule: both null counts as equal, exactly one null as
		// unequal, and otherwise String.equals decides.
		if (name != null) {
			if (other.name == null)
				return false;
			
			if (!other.name.equals(name))
				return false;
		} else {
			if (other.name != null)
				return false;
		}
		
		if (code != null) {
			if (other.code == null)
				return false;
			
			if (!other.code.equals(code))
				return false;
		} else {
			if (other.code != null)
				return false;
		}
		
		if (label != null) {
			if (other.label == null)
				return false;
			
			if (!other.label.equals(label))
				return false;
		} else {
			if (other.label != null)
				return false;
		}
		
		if (strFirstName != null) {
			if (other.strFirstName == null)
				return false;
			
			if (!other.strFirstName.equals(strFirstName))
				return false;
		} else {
			if (other.strFirstName != null)
				return false;
		}
		
		if (strLastName != null) {
			if (other.strLastName == null)
				return false;
			
			if (!other.strLastName.equals(strLastName))
				return false;
		} else {
			if (other.strLastName != null)
				return false;
		}
		
		if (strMiddle != null) {
			if (other.strMiddle == null)
				return false;
			
			if (!other.strMiddle.equals(strMiddle))
				return false;
		} else {
			if (other.strMiddle != null)
				return false;
		}
		
		if (strAddress1 != null) {
			if (other.strAddress1 == null)
				return false;
			
			if (!other.strAddress1.equals(strAddress1))
				return false;
		} else {
			if (other.strAddress1 != null)
				return false;
		}
		
		if (strAddress2 != null) {
			if (other.strAddress2 == null)
				return false;
			
			if (!other.strAddress2.equals(strAddress2))
				return false;
		} else {
			if (other.strAddress2 != null)
				return false;
		}
		
		if (strCountryCode != null) {
			if (other.strCountryCode == null)
				return false;
			
			if (!other.strCountryCode.equals(strCountryCode))
				return false;
		} else {
			if (other.strCountryCode != null)
				return false;
		}
		
		if (strPrimephone != null) {
			if (other.strPrimephone == null)
				return false;
			
			if (!other.strPrimephone.equals(strPrimephone))
				return false;
		} else {
			if (other.strPrimephone != null)
				return false;
		}
		
		if (strAltphone != null) {
			if (other.strAltphone == null)
				return false;
			
			if (!other.strAltphone.equals(strAltphone))
				return false;
		} else {
			if (other.strAltphone != null)
				return false;
		}
		
		if (strFax != null) {
			if (other.strFax == null)
				return false;
			
			if (!other.strFax.equals(strFax))
				return false;
		} else {
			if (other.strFax != null)
				return false;
		}
		
		if (strEmail != null) {
			if (other.strEmail == null)
				return false;
			
			if (!other.strEmail.equals(strEmail))
				return false;
		} else {
			if (other.strEmail != null)
				return false;
		}
		
		if (strCellphone != null) {
			if (other.strCellphone == null)
				return false;
			
			if (!other.strCellphone.equals(strCellphone))
				return false;
		} else {
			if (other.strCellphone != null)
				return false;
		}
		
		return true;
	}

	/**
	 * Hashes exactly the fields that equals compares, leaving out edited and created as equals
	 * does, so equal contacts hash alike.
	 */
	@Override
	public int hashCode() {
		int prime = 19;
		// Each step adds 19 times the running value plus the next field hash, so the result is
		// multiplied by 20 per field and may overflow and wrap. Example: display false gives 0,
		// and a null name keeps it at 0 + 0 + 0 = 0.
		int result = (isDisplay() ? 1 : 0);
		
		result += (prime * result) + ((name == null) ? (0) : (name.hashCode()));
		
		result += (prime * result) + ((code == null) ? (0) : (code.hashCode()));
		
		result += (prime * result) + ((label == null) ? (0) : (label.hashCode()));
		
		result += (prime * result) + ((strFirstName == null) ? (0) : (strFirstName.hashCode()));
		
		result += (prime * result) + ((strLastName == null) ? (0) : (strLastName.hashCode()));
		
		result += (prime * result) + ((strMiddle == null) ? (0) : (strMiddle.hashCode()));
		
		result += (prime * result) + ((strAddress1 == null) ? (0) : (strAddress1.hashCode()));
		
		result += (prime * result) + ((strAddress2 == null) ? (0) : (strAddress2.hashCode()));
		
		result += (prime * result) + ((strCountryCode == null) ? (0) : (strCountryCode.hashCode()));
		
		result += (prime * result) + ((strPrimephone == null) ? (0) : (strPrimephone.hashCode()));
		
		result += (prime * result) + ((strAltphone == null) ? (0) : (strAltphone.hashCode()));
		
		result += (prime * result) + ((strFax == null) ? (0) : (strFax.hashCode()));
		
		result += (prime * result) + ((strEmail == null) ? (0) : (strEmail.hashCode()));
		
		result += (prime * result) + ((strCellphone == null) ? (0) : (strCellphone.hashCode()));
		
		return result;
	}
	
	/** Get a copy of an instance. */
	public ContactInfo copy() {
		// Builds a field-by-field duplicate, including edited and created even though equals
		// ignores them; strings are immutable, so the shared references are enough.
		ContactInfo result = new ContactInfo();
		
		result.setDisplay(isDisplay());
		result.setFirstName(getFirstName());
		result.setLastName(getLastName());
		result.setMiddle(getMiddle());
		result.setAddress1(getAddress1());
		result.setAddress2(getAddress2());
		// name, code and label are inherited, so they are read straight from the fields.
		result.setName(name);
		result.setCode(code);
		result.setLabel(label);
		result.setCountryCode(getCountryCode());
		result.setPrimePhone(getPrimePhone());
		result.setAltPhone(getAltPhone());
		result.setFax(getFax());
		result.setEmail(getEmail());
		result.setCellPhone(getCellPhone());
		
		result.setEdited(edited);
		result.setCreated(created);
		
		return result;
	}
	
	/** Get address line 1. */
	public String getAddress1() {
		return strAddress1;
	}
	
	/** Get address line 2. */
	public String getAddress2() {
		return strAddress2;
	}
	
	/** Format the contact info for display. */
	public String format(
			final boolean appendAddresses,
			final boolean appendPrimePhone, 
			final boolean appendAltPhone,
			final boolean appendFax,
			final boolean _isHTML) {
		// getCityLine returns "" when nothing is set, which the blank test below treats as absent.
		String atCityLine = getCityLine();
		
		boolean bHas_Address1 = false;
		boolean bHas_Address2 = false;
		
		// Address lines count only if they hold text other than whitespace.
		if ((strAddress1 != null) && !"".equals(strAddress1.trim()))
			bHas_Address1 = true;
		
		if ((strAddress2 != null) && !"".equals(strAddress2.trim()))
			bHas_Address2 = true;
		
		// HTML output separates lines with <br>, and plain text with a newline.
		String atNewLine = (_isHTML) ? ("<br>") : ("\n");
		
		// Each part is included only when its flag is set and its value is not blank. The city
		// line gets one leading space when either address line is present, and the fax part, being
		// last, gets no trailing separator. Example in text mode with address 1 "X", no address 2
		// and city line "A, B C": "X\n A, B C\n".
		return
			((appendAddresses && bHas_Address1) ? (strAddress1 + atNewLine) : (""))
			+
			((appendAddresses && bHas_Address2) ? (strAddress2 + atNewLine) : (""))
			+
			((appendAddresses && (atCityLine != null) && !"".equals(atCityLine.trim())) ? (((bHas_Address1 || bHas_Address2) ? (" ") : ("")) + atCityLine + atNewLine) : (""))
			+
			((appendPrimePhone && (strPrimephone != null) && !"".equals(strPrimephone.trim())) ? ("Phone:" + formatPhone(strPrimephone) + atNewLine) : (""))
			+
			((appendAltPhone && (strAltphone != null) && !"".equals(strAltphone.trim())) ? ("2nd Phone:" + formatPhone(strAltphone) + atNewLine) : (""))
			+
			((appendFax && (strFax != null) && !"".equals(strFax.trim())) ? ("Fax:" + formatPhone(strFax)) : (""));
	}
	
	/** Format phone numbers. */
	private String formatPhone(String phone) {
		// Null or blank input gives an empty string. A value holding a parenthesis is taken as
		// already formatted and only trimmed. A value exactly ten characters long, before
		// trimming, that TextChecks.isNumeric accepts is split 3-3-4, so 5551234567 becomes (555)
		// 123-4567; anything else comes back trimmed.
		if (phone == null) {
			phone = "";
		}else if ("".equals(phone.trim())) {
			phone = "";
		}else if (phone.contains("(") || phone.contains(")")) {
			phone = phone.trim();
		}else if ((phone.length() == 10) && TextChecks.isNumeric(phone.trim())) {
			phone = "(" + phone.substring(0, 3) + ") " + phone.substring(3, 6) + "-" + phone.substring(6);
		}else {
			phone = phone.trim();
		}
		
		return phone;
	}
	
	/** Get Altphone. */
	public String getAltPhone() {
		return strAltphone;
	}
	
	/** Get a String representation of an instance for troubleshooting. */
	public String toString() {
		// The inherited name, code and label print under the labels strCity, strState and strZip.
		final StringBuilder buf = new StringBuilder();
		
		buf.append(getClass().getName());
		buf.append("[");
		buf.append("bDisplay=");
		buf.append(isDisplay());
		buf.append(",strFirstName=");
		buf.append(strFirstName);
		buf.append(",strLastName=");
		buf.append(strLastName);
		buf.append(",strMiddle=");
		buf.append(strMiddle);
		buf.append(",strAddress1=");
		buf.append(strAddress1);
		buf.append(",strAddress2=");
		buf.append(strAddress2);
		buf.append(",strCity=");
		buf.append(name);
		buf.append(",strState=");
		buf.append(code);
		buf.append(",strZip=");
		buf.append(label);
		buf.append(",strCountryCode=");
		buf.append(strCountryCode);
		buf.append(",strPrimephone=");
		buf.append(strPrimephone);
		buf.append(",strAltphone=");
		buf.append(strAltphone);
		buf.append(",strFax=");
		buf.append(strFax);
		buf.append(",strEmail=");
		buf.append(strEmail);
		buf.append(",strCellphone=");
		buf.append(strCellphone);
		buf.append(",bEdited=");
		buf.append(edited);
		buf.append(",bCreated=");
		buf.append(created);
		buf.append("]");
		
		return buf.toString();
	}

	public String getCellPhone() {
		return strCellphone;
	}

	/** The full name as a single string. */
	public String getFullName() {
		// Each part that is not blank is followed by a space, so the result ends with a trailing
		// space, and it is empty when all three parts are blank. Example: first A, middle null,
		// last B gives "A B ".
		return	((strFirstName != null) && !"".equals(strFirstName.trim()) ? strFirstName + " " : "")
				+
				((strMiddle != null) && !"".equals(strMiddle.trim()) ? strMiddle + " " : "")
				+
				((strLastName != null) && !"".equals(strLastName.trim()) ? strLastName + " " : "");
	}

	public String getCountryCode() {
		return strCountryCode;
	}

	public String getEmail() {
		return strEmail;
	}

	public String getFax() {
		return strFax;
	}

	public String getFirstName() {
		return strFirstName;
	}

	public String getLastName() {
		return strLastName;
	}

	public String getMiddle() {
		return strMiddle;
	}

	public String getPrimePhone() {
		return strPrimephone;
	}

	/** A contact with a first and a last name. */
	public boolean isValid() {
		// Requires first and last names that are not blank; the middle name, address and phones
		// play no part.
		return strFirstName != null && !"".equals(strFirstName.trim()) && strLastName != null && !"".equals(strLastName.trim());
	}
}
