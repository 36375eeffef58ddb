/*
 * Holds one reference contact as a mutable bean on top of DisplayItem, reusing the inherited name,
 * code and label fields as city, state and zip, as toJson, toString and copy all treat them. The
 * constructor leaves every string null, and callers fill the object through setters. toJson,
 * describeReference and getDisplayName turn the fields into JSON or HTML/display text. equals,
 * hashCode and copy all cover the same set: every own field plus the inherited display, edited and
 * created flags.
 */
package app.model2;

import java.util.Locale;

import org.json.JSONObject;

import app.text.StringSanitizer;
import app.text.TextChecks;

public class Reference extends DisplayItem {
	/**
	 * refId is -1 when built through the no-arg constructor. yearsKnown starts at 0;
	 * describeReference uses it to choose between "year" and "year(s)".
	 */
	private int		refId, yearsKnown;
	private String	firstName, lastName, title, employer, phoneNumber, email,
			address1, address2, referenceType, primePhoneExt;

	/**
	 * Delegates with -1, so a fresh reference carries refId -1 until setRefId or the int
	 * constructor gives it another value.
	 */
	public Reference() {
		this(-1);
	}

	public Reference(int rId) {
		// Every string starts as null. That is why toJson, describeReference, getDisplayName and
		// equals all check for null before using a field.
		super();
		refId = rId;
		firstName = null;
		lastName = null;
		title = null;
		employer = null;
		phoneNumber = null;
		email = null;
		address1 = null;
		address2 = null;
		referenceType = null;
		yearsKnown = 0;
		primePhoneExt = null;
	}

	/**
	 * Serializes the reference to a JSON string, or an empty string on error.
	 * 
	 * @param bRef
	 *            the reference to serialize
	 */
	public static String toJson(final Reference bRef) {
		// Name, title, employer and address fields, plus city taken from getName, pass through
		// StringSanitizer.replaceDoubleQuotes. Phone, email, state, type and extension map null to
		// "" and are trimmed. Any exception, including a null bRef failing at isDisplay(), is
		// printed and caught. In that case the method returns "", so callers must treat "" as
		// failure rather than as empty JSON.
		try {
			JSONObject json = new JSONObject();
			json.put("Display", bRef.isDisplay());
			json.put("RefId", bRef.getRefId());
			json.put("FirstName", StringSanitizer.replaceDoubleQuotes(bRef.getFirstName()));
			json.put("LastName", StringSanitizer.replaceDoubleQuotes(bRef.getLastName()));
			json.put("Title", StringSanitizer.replaceDoubleQuotes(bRef.getTitle()));
			json.put("Employer", StringSanitizer.replaceDoubleQuotes(bRef.getEmployer()));
			json.put("PhoneNumber", bRef.getPhoneNumber() == null ? ""
					: bRef.getPhoneNumber().trim());
			json.put("Email", bRef.getEmail() == null ? "" : bRef.getEmail()
					.trim());
			json.put("Address1", StringSanitizer.replaceDoubleQuotes(bRef.getAddress1()));
			json.put("Address2", StringSanitizer.replaceDoubleQuotes(bRef.getAddress2()));
			// The JSON keys City, State and Zip are filled from the inherited name, code and label
			// fields, not from fields of this class.
			json.put("City", StringSanitizer.replaceDoubleQuotes(bRef.getName()));
			json.put("State", bRef.getCode() == null ? "" : bRef.getCode()
					.trim());
			json.put("Zip", TextChecks.formatZip(bRef.getLabel()));
			json.put("ReferenceType", bRef.getReferenceType() == null ? ""
					: bRef.getReferenceType().trim());
			// yearsKnown goes out as a JSON number, not as a string like the other values.
			json.put("YearsKnown", bRef.getYearsKnown());
			json.put("PrimePhoneExt", bRef.getPrimePhoneExt() == null ? ""
					: bRef.getPrimePhoneExt().trim());
			return json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @return the yearsKnown
	 */
	public int getYearsKnown() {
		return yearsKnown;
	}

	/**
	 * @param address1
	 *            the address1 to set
	 */
	public void setAddress1(final String address1) {
		this.address1 = address1;
	}

	/**
	 * @param address2
	 *            the address2 to set
	 */
	public void setAddress2(final String address2) {
		this.address2 = address2;
	}

	/**
	 * @param email
	 *            the email to set
	 */
	public void setEmail(final String email) {
		this.email = email;
	}

	/**
	 * @param employer
	 *            the employer to set
	 */
	public void setEmployer(final String employer) {
		this.employer = employer;
	}

	/**
	 * @param firstName
	 *            the firstName to set
	 */
	public void setFirstName(final String firstName) {
		this.firstName = firstName;
	}

	/**
	 * @param lastName
	 *            the lastName to set
	 */
	public void setLastName(final String lastName) {
		this.lastName = lastName;
	}

	/**
	 * @param phoneNumber
	 *            the phoneNumber to set
	 */
	public void setPhoneNumber(final String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	/**
	 * @param primePhoneExt
	 *            the primePhoneExt to set
	 */
	public void setPrimePhoneExt(final String primePhoneExt) {
		this.primePhoneExt = primePhoneExt;
	}

	/**
	 * @param refId
	 *            the refId to set
	 */
	public void setRefId(final int refId) {
		this.refId = refId;
	}

	/**
	 * @param referenceType
	 *            the referenceType to set
	 */
	public void setReferenceType(final String referenceType) {
		this.referenceType = referenceType;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(final String title) {
		this.title = title;
	}

	/**
	 * @param yearsKnown
	 *            the yearsKnown to set
	 */
	public void setYearsKnown(final int yearsKnown) {
		this.yearsKnown = yearsKnown;
	}

	@Override
	public boolean equals(Object obj) {
		// The getClass comparison means a subclass instance never equals a plain Reference, even
		// with identical fields.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Reference other = (Reference) obj;
		// These two checks together reject any pair whose display flags differ. The later edited
		// and created pairs follow the same pattern.
		if (bDisplay && !other.bDisplay)
			return false;
		if (!bDisplay && other.bDisplay)
			return false;
		if (refId != other.refId)
			return false;
		// Each string field uses the same rule: null matches only null, otherwise String.equals
		// decides. Case and surrounding spaces therefore count, although toJson trims some of
		// these values.
		if (firstName == null) {
			if (other.firstName != null)
				return false;
		} else if (other.firstName == null || !other.firstName.equals(firstName))
			return false;
		if (lastName == null) {
			if (other.lastName != null)
				return false;
		} else if (other.lastName == null || !other.lastName.equals(lastName))
			return false;
		if (title == null) {
			if (other.title != null)
				return false;
		} else if (other.title == null || !other.title.equals(title))
			return false;
		if (employer == null) {
			if (other.employer != null)
				return false;
		} else if (other.employer == null || !other.employer.equals(employer))
			return false;
		if (phoneNumber == null) {
			if (other.phoneNumber != null)
				return false;
		} else if (other.phoneNumber == null || !other.phoneNumber.equals(phoneNumber))
			return false;
		if (email == null) {
			if (other.email != null)
				return false;
		} else if (other.email == null || !other.email.equals(email))
			return false;
		if (address1 == null) {
			if (other.address1 != null)
				return false;
		} else if (other.address1 == null || !other.address1.equals(address1))
			return false;
		if (address2 == null) {
			if (other.address2 != null)
				return false;
		} else if (other.address2 == null || !other.address2.equals(address2))
			return false;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (other.name == null || !other.name.equals(name))
			return false;
		if (code == null) {
			if (other.code != null)
				return false;
		} else if (other.code == null || !other.code.equals(code))
			return false;
		if (label == null) {
			if (other.label != null)
				return false;
		} else if (other.label == null || !other.label.equals(label))
			return false;
		if (referenceType == null) {
			if (other.referenceType != null)
				return false;
		} else if (other.referenceType == null || !other.referenceType.equals(referenceType))
			return false;
		if (yearsKnown != other.yearsKnown)
			return false;
		if (primePhoneExt == null) {
			if (other.primePhoneExt != null)
				return false;
		} else if (other.primePhoneExt == null || !other.primePhoneExt.equals(primePhoneExt))
			return false;
		if (edited && !other.edited)
			return false;
		if (!edited && other.edited)
			return false;
		if (created && !other.created)
			return false;
		if (!created && other.created)
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		// Mixes the same fields equals compares, so equal references hash alike. Each step is
		// result += 19 * result + x, which makes the new result 20 * result + x. For example,
		// display true gives 1, then refId 5 gives 1 + 19 + 5 = 25. Int overflow simply wraps.
		int result = bDisplay ? 1 : 0;
		result += 19 * result + refId;
		result += 19 * result + (firstName != null ? firstName.hashCode() : 0);
		result += 19 * result + (lastName != null ? lastName.hashCode() : 0);
		result += 19 * result + (title != null ? title.hashCode() : 0);
		result += 19 * result + (employer != null ? employer.hashCode() : 0);
		result += 19 * result + (phoneNumber != null ? phoneNumber.hashCode() : 0);
		result += 19 * result + (email != null ? email.hashCode() : 0);
		result += 19 * result + (address1 != null ? address1.hashCode() : 0);
		result += 19 * result + (address2 != null ? address2.hashCode() : 0);
		result += 19 * result + (name != null ? name.hashCode() : 0);
		result += 19 * result + (code != null ? code.hashCode() : 0);
		result += 19 * result + (label != null ? label.hashCode() : 0);
		result += 19 * result + (referenceType != null ? referenceType.hashCode() : 0);
		result += 19 * result + (yearsKnown);
		result += 19 * result + (primePhoneExt != null ? primePhoneExt.hashCode() : 0);
		result += 19 * result + (edited ? 1 : 0);
		result += 19 * result + (created ? 1 : 0);
		return result;
	}

	/**
	 * Describes the reference type and how many years it has been known.
	 * 
	 * @return an HTML line, or an empty string for an unknown type
	 */
	public String describeReference() {
		// A null type and a type that is blank after trimming both return "" before the switch is
		// reached.
		if (referenceType != null) {
			if ("".equals(referenceType.toLowerCase(Locale.US).trim()))
				return "";
		} else
			return "";
		// Lowercasing with Locale.US keeps the match independent of the default locale. Only the
		// exact codes busi, supe and pers produce text, so "business" falls to default and returns
		// "".
		switch (referenceType.toLowerCase(Locale.US).trim()) {
		case "busi":
			// Example: type " BUSI " with yearsKnown 3 gives "<br>Business reference known for 3
			// year(s)". A yearsKnown of 1 or 0 gives "year" without the suffix.
			return "<br>Business reference known for " + yearsKnown + " year"
					+ (yearsKnown > 1 ? "(s)" : "");
		case "supe":
			return "<br>Supervisor reference known for " + yearsKnown
					+ " year" + (yearsKnown > 1 ? "(s)" : "");
		case "pers":
			return "<br>Personal reference known for " + yearsKnown
					+ " year" + (yearsKnown > 1 ? "(s)" : "");
		default:
			return "";
		}
	}

	/**
	 * Creates a copy of this reference.
	 * 
	 * @return Reference
	 */
	public Reference copy() {
		// Starts from the no-arg constructor (refId -1), then overwrites every field through the
		// setters, including the inherited ones. Strings are shared rather than duplicated, which
		// is harmless because Java strings are immutable. Any field added to the class must also
		// be added here, to equals and to hashCode.
		Reference bRef = new Reference();

		bRef.setDisplay(bDisplay);
		bRef.setRefId(refId);
		bRef.setFirstName(firstName);
		bRef.setLastName(lastName);
		bRef.setTitle(title);
		bRef.setEmployer(employer);
		bRef.setPhoneNumber(phoneNumber);
		bRef.setEmail(email);
		bRef.setAddress1(address1);
		bRef.setAddress2(address2);
		bRef.setName(name);
		bRef.setCode(code);
		bRef.setLabel(label);
		bRef.setReferenceType(referenceType);
		bRef.setYearsKnown(yearsKnown);
		bRef.setPrimePhoneExt(primePhoneExt);
		bRef.setEdited(edited);
		bRef.setCreated(created);

		return bRef;
	}

	/**
	 * @return the address1
	 */
	public String getAddress1() {
		return address1;
	}

	/**
	 * @return the address2
	 */
	public String getAddress2() {
		return address2;
	}

	/**
	 * @return the email
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * @return the employer
	 */
	public String getEmployer() {
		return employer;
	}

	/**
	 * @return the firstName
	 */
	public String getFirstName() {
		return firstName;
	}

	@Override
	public String toString() {
		// The labels use str and b prefixes and call the inherited name, code and label City,
		// State and Zip. They are fixed text, not the real member names.
		return this.getClass().getName() + "[bDisplay=" + bDisplay + ",refId="
				+ refId + ",strFirstName=" + firstName + ",strLastName="
				+ lastName + ",strTitle=" + title + ",strEmployer=" + employer
				+ ",strPhoneNumber=" + phoneNumber + ",strEmail=" + email
				+ ",strAddress1=" + address1 + ",strAddress2=" + address2
				+ ",strCity=" + name + ",strState=" + code + ",strZip=" + label
				+ ",strReferenceType=" + referenceType + ",yearsKnown="
				+ yearsKnown + ",strPrimePhoneExt=" + primePhoneExt
				+ ",bEdited=" + edited + ",bCreated=" + created + "]";
	}

	/**
	 * @return the lastName
	 */
	public String getLastName() {
		return lastName;
	}

	/**
	 * @return the phoneNumber
	 */
	public String getPhoneNumber() {
		return phoneNumber;
	}

	/**
	 * @return the primePhoneExt
	 */
	public String getPrimePhoneExt() {
		return primePhoneExt;
	}

	/**
	 * @return the refId
	 */
	public int getRefId() {
		return refId;
	}

	/**
	 * @return the first name, last name and, if set, ", " + title
	 */
	public String getDisplayName() {
		// Example: first "Pat", last "Doe", title "CFO" gives "Pat Doe, CFO". A null firstName
		// with last "Doe" gives " Doe" with a leading space. A blank title is dropped, but a
		// non-blank title is appended untrimmed.
		return (firstName != null ? firstName : "")
				+ (lastName != null ? " " + lastName : "")
				+ (title != null && !"".equals(title.trim()) ? ", " + title : "");
	}

	/**
	 * @return the referenceType
	 */
	public String getReferenceType() {
		return referenceType;
	}

}
