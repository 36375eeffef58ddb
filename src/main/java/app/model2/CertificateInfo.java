/*
 * Holds a certificate record: an int id plus string fields for the certificate, issue and expiry
 * dates, organization, country and number, alongside the inherited display flag, name, code,
 * label, edited and created. toJson writes an instance as a JSON string and puts the inherited
 * code under the "State" key. equals and hashCode cover the same set of fields, and copy rebuilds
 * an instance through the setters. Values are stored exactly as given, with no parsing or checking
 * of dates or numbers.
 */
package app.model2;

import app.text.StringSanitizer;
import org.json.JSONObject;

/**
 * Data describing a certificate.
 */
public class CertificateInfo extends DisplayItem{
	
	/** The certificate. */
	private String strCertificate;
	
	/** Issue date. */
	private String strIssueDate;
	
	/** Expiration Date. */
	private String strExpires;
	
	/** Org Name. */
	private String strOrgName;
	
	/** Country. */
	private String strCountry;
	
	/** Certificate Number. */
	private String strCertificateNumber;
	
	/** The certificate id. */
	private int certId;
	
	/** Create an instance. */
	public CertificateInfo() {
		// Delegates with -1 as the certificate id, so an instance built without an id carries -1
		// until setCertId is called; copy relies on this and then overwrites the id.
		this(-1);
	}
	
	/** Create an instance. */
	public CertificateInfo(final int id) {
		super();
		certId = id;
		// The string fields start null; toJson maps most nulls to an empty string, and equals
		// treats two null fields as equal.
		strCertificate = null;
		strIssueDate = null;
		strExpires = null;
		strOrgName = null;
		strCountry = null;
		strCertificateNumber = null;
	}
	
	/** Transform a CertificateInfo into a JSON string. */
	public static String toJson(final CertificateInfo object) {
		// Stays empty if anything in the try block throws, including a null argument, so callers
		// get "" rather than an exception; the stack trace goes to standard error.
		String result = "";
		
		try {
			JSONObject json = new JSONObject();
    		
    		json.put("Display", object.isDisplay());
    		
    		json.put("CertId", object.getCertId());
    		// The certificate and organization name pass through
    		// StringSanitizer.replaceDoubleQuotes, while the other string values are written as
    		// they are, with null mapped to an empty string.
    		json.put("Certificate", StringSanitizer.replaceDoubleQuotes(object.getCertificate()));
    		json.put("IssueDate", (object.getIssueDate() != null) ? (object.getIssueDate()) : (""));
    		json.put("Expires", (object.getExpires() != null) ? (object.getExpires()) : (""));
    		json.put("OrgName", StringSanitizer.replaceDoubleQuotes(object.getOrgName()));
    		// The "State" key takes the inherited code; the inherited name and label are not
    		// written to the JSON.
    		json.put("State", (object.getCode() != null) ? (object.getCode()) : (""));
    		json.put("Country", (object.getCountry() != null) ? (object.getCountry()) : (""));
    		json.put("CertificateNumber", (object.getCertificateNumber() != null) ? (object.getCertificateNumber()) : (""));
    		
    		result = json.toString();
		}catch(Exception anyException) {
			anyException.printStackTrace();
		}
		
		return result;
	}
	
	/** Set the certificate. */
	public void setCertificate(final String c) {
		strCertificate = c;
	}
	
	/** Set the certificate number. */
	public void setCertificateNumber(final String n) {
		strCertificateNumber = n;
	}
	
	/** Set the certificate id. */
	public void setCertId(final int i) {
		certId = i;
	}
	
	/** Set the country. */
	public void setCountry(final String s) {
		strCountry = s; 
	}
	
	/** Set the Expiration Date. */
	public void setExpires(final String d) {
		strExpires = d;
	}
	
	/** Set the Issue Date. */
	public void setIssueDate(final String d) {
		strIssueDate = d;
	}
	
	/** Set the Organization. */
	public void setOrgName(final String o) {
		strOrgName = o; 
	}
	
	/** Compare two objects for equality. */
	@Override
	public boolean equals(final Object obj) {
		if (this == obj)
			return true;
		
		if (obj == null)
			return false;
		
		if (getClass() != obj.getClass())
			return false;
		
		CertificateInfo other = (CertificateInfo) obj;
		
		// Together with the next check, this requires both display flags to match.
		if (isDisplay() && !other.isDisplay())
			return false;
		
		if (!isDisplay() && other.isDisplay())
			return false;
		
		if (certId != other.certId)
			return false;
		
		// Each string field below follows the same rule: both null counts as equal, exactly one
		// null as unequal, and otherwise String.equals decides.
		if (strCertificate != null) {
			if (other.strCertificate == null)
				return false;
			
			if (!other.strCertificate.equals(strCertificate))
				return false;
		} else {
			if (other.strCertificate != null)
				return false;
		}
		
		if (strIssueDate != null) {
			if (other.strIssueDate == null)
				return false;
			
			if (!other.strIssueDate.equals(strIssueDate))
				return false;
		} else {
			if (other.strIssueDate != null)
				return false;
		}
		
		if (strExpires != null) {
			if (other.strExpires == null)
				return false;
			
			if (!other.strExpires.equals(strExpires))
				return false;
		} else {
			if (other.strExpires != null)
				return false;
		}
		
		if (strOrgName != null) {
			if (other.strOrgName == null)
				return false;
			
			if (!other.strOrgName.equals(strOrgName))
				return false;
		} else {
			if (other.strOrgName != null)
				return false;
		}
		
		// name, code and label are inherited fields, compared directly rather than through
		// getters.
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
		
		if (strCountry != null) {
			if (other.strCountry == null)
				return false;
			
			if (!other.strCountry.equals(strCountry))
				return false;
		} else {
			if (other.strCountry != null)
				return false;
		}
		
		if (strCertificateNumber != null) {
			if (other.strCertificateNumber == null)
				return false;
			
			if (!other.strCertificateNumber.equals(strCertificateNumber))
				return false;
		} else {
			if (other.strCertificateNumber != null)
				return false;
		}
		
		// Unlike ContactInfo.equals, edited and created also take part, so two instances that
		// differ only in these flags are unequal.
		if (edited) {
			if (!other.edited)
				return false;
		} else {
			if (other.edited)
				return false;
		}
		
		if (created && !other.created)
			return false;
		
		if (!created && other.created)
			return false;
		
		return true;
	}
	
	/** Compute a hash value for an instance. */
	@Override
	public int hashCode() {
		// Hashes exactly the fields that equals compares, so equal instances get equal hash codes.
		int prime = 19;
		int result = (isDisplay() ? 1 : 0);
		
		// Each step computes result + 19 * result + field, so the running value is multiplied by
		// 20 before each field is added, and int overflow wraps silently. Example: display true
		// gives 1, then certId 5 gives 1 + 19 + 5 = 25.
		result += (prime * result) + certId;
		
		result += (prime * result) + ((strCertificate == null) ? (0) : (strCertificate.hashCode()));
		
		result += (prime * result) + ((strIssueDate == null) ? (0) : (strIssueDate.hashCode()));
		
		result += (prime * result) + ((strExpires == null) ? (0) : (strExpires.hashCode()));
		
		result += (prime * result) + ((strOrgName == null) ? (0) : (strOrgName.hashCode()));
		
		result += (prime * result) + ((name == null) ? (0) : (name.hashCode()));
		
		result += (prime * result) + ((code == null) ? (0) : (code.hashCode()));
		
		result += (prime * result) + ((label == null) ? (0) : (label.hashCode()));
		
		result += (prime * result) + ((strCountry == null) ? (0) : (strCountry.hashCode()));
		
		result += (prime * result) + ((strCertificateNumber == null) ? (0) : (strCertificateNumber.hashCode()));
		
		result += (prime * result) + (edited ? 1 : 0);
		result += (prime * result) + (created ? 1 : 0);
		
		return result;
	}

	/** Get a copy of an instance. */
	public CertificateInfo copy() {
		// Starts from the no-argument constructor, so certId is -1 until setCertId below replaces
		// it; strings are immutable, so sharing the references is enough.
		CertificateInfo result = new CertificateInfo();
		
		result.setDisplay(isDisplay());
		result.setCertId(getCertId());
		result.setCertificate(getCertificate());
		result.setIssueDate(getIssueDate());
		result.setExpires(getExpires());
		result.setOrgName(getOrgName());
		result.setName(name);
		result.setCode(code);
		result.setLabel(label);
		result.setCountry(getCountry());
		result.setCertificateNumber(getCertificateNumber());
		
		// edited and created are carried over as well, since equals compares them.
		result.setEdited(edited);
		result.setCreated(created);
		
		return result;
	}

	public int getCertId() {
		return certId;
	}
	
	/** Get the certificate. */
	public String getCertificate() {
		return strCertificate;
	}
	
	/** Get the Certificate Number. */
	public String getCertificateNumber() {
		return strCertificateNumber;
	}
	
	/** Get the country. */
	public String getCountry() {
		return strCountry;
	}
	
	/** Get the Expiration Date. */
	public String getExpires() {
		return strExpires;
	}
	
	/** Get a String representation of the instance for troubleshooting. */
	@Override
	public String toString() {
		final StringBuilder buf = new StringBuilder();
		
		buf.append(getClass().getName());
		buf.append("[");
		buf.append("bDisplay=");
		buf.append(isDisplay());
		buf.append(",certId=");
		buf.append(certId);
		buf.append(",strCertificate=");
		buf.append(strCertificate);
		buf.append(",strIssueDate=");
		buf.append(strIssueDate);
		buf.append(",strExpires=");
		buf.append(strExpires);
		buf.append(",strOrgName=");
		buf.append(strOrgName);
		// The inherited name, code and label print under the labels strCity, strState and strZip.
		buf.append(",strCity=");
		buf.append(name);
		buf.append(",strState=");
		buf.append(code);
		buf.append(",strZip=");
		buf.append(label);
		buf.append(",strCountry=");
		buf.append(strCountry);
		buf.append(",strCertificateNumber=");
		buf.append(strCertificateNumber);
		buf.append(",bEdited=");
		buf.append(edited);
		buf.append(",bCreated=");
		buf.append(created);
		buf.append("]");
		
		return buf.toString();
	}

	public String getIssueDate() {
		return strIssueDate;
	}

	public String getOrgName() {
		return strOrgName;
	}

}
