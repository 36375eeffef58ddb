/*
 * Holds the shown and required flags for a primary and a secondary email address and for their
 * confirm fields, together with four address strings. fromJson fills an instance from a named
 * child object of a JSONObject, and toJson writes the same flag and address keys back. The confirm
 * address strings are neither read nor written by these two and appear only in toString. copy
 * builds a new instance field by field, while clone prefers Object.clone; both advance this
 * instance's version counter.
 */
package app.eligibility;

import org.json.JSONObject;

import app.text.JsonFields;

public class EmailFields implements Cloneable{
	

	private boolean primaryDisplayed = false;
	private boolean primaryRequired = false;
	private boolean primaryConfirmDisplayed = false;
	private boolean primaryConfirmRequired = false;

	private boolean secondaryDisplayed = false;
	private boolean secondaryRequired = false;
	private boolean secondaryConfirmDisplayed = false;
	private boolean secondaryConfirmRequired = false;
	
	/**
	 * Address strings may be null; toJson writes a null one as an empty string.
	 */
	private String primaryEmail = null;
	private String primaryConfirmEmail = null;
	private String secondaryEmail = null;
	private String secondaryConfirmEmail = null;
	
	/**
	 * Not serialised; copy and clone give the new instance the current value and then add one to
	 * this instance's.
	 */
	private int version = 0;
	
	/**
	 * Convert a JSON node into an EmailFields instance
	 */
	public static EmailFields fromJson(JSONObject json, String nodeKey) {
		// A null JSON object or a null or blank key returns null.
		if((null == json) || (null == nodeKey) || ("".equals(nodeKey.trim())))
			return null;
		
		try {
			// has is checked before get because JSONObject.get throws for a missing key; a JSON
			// null or other non-object value also yields null.
			if(!json.has(nodeKey) || (null == json.get(nodeKey)) || !(json.get(nodeKey) instanceof JSONObject))
				return null;
		
			JSONObject node = (JSONObject)json.get(nodeKey);
			
			EmailFields emailFields = new EmailFields();
			emailFields.setPrimaryDisplayed(JsonFields.getBoolean(node, "EmailPrimary_IsDisplayed"));
			emailFields.setPrimaryRequired(JsonFields.getBoolean(node, "EmailPrimary_IsRequired"));
			emailFields.setPrimaryConfirmDisplayed(JsonFields.getBoolean(node, "EmailPrimaryConfirm_IsDisplayed"));
			emailFields.setPrimaryConfirmRequired(JsonFields.getBoolean(node, "EmailPrimaryConfirm_IsRequired"));
			// Only EmailPrimary and EmailSecondary are read, so primaryConfirmEmail and
			// secondaryConfirmEmail stay null after parsing.
			emailFields.setPrimaryEmail(JsonFields.getString(node, "EmailPrimary"));
			
			emailFields.setSecondaryDisplayed(JsonFields.getBoolean(node, "EmailSecondary_IsDisplayed"));
			emailFields.setSecondaryRequired(JsonFields.getBoolean(node, "EmailSecondary_IsRequired"));
			emailFields.setSecondaryConfirmDisplayed(JsonFields.getBoolean(node, "EmailSecondaryConfirm_IsDisplayed"));
			emailFields.setSecondaryConfirmRequired(JsonFields.getBoolean(node, "EmailSecondaryConfirm_IsRequired"));
			emailFields.setSecondaryEmail(JsonFields.getString(node, "EmailSecondary"));
			
			return emailFields;
			
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public void setSecondaryConfirmRequired(boolean secondaryConfirmRequired) {
		this.secondaryConfirmRequired = secondaryConfirmRequired;
	}
	
	public void setSecondaryDisplayed(boolean secondaryDisplayed) {
		this.secondaryDisplayed = secondaryDisplayed;
	}
	
	public void setSecondaryRequired(boolean secondaryRequired) {
		this.secondaryRequired = secondaryRequired;
	}
	
	public void setVersion(int version) {
		this.version = version;
	}
	
	public void setPrimaryRequired(boolean primaryRequired) {
		this.primaryRequired = primaryRequired;
	}
	
	/**
	 * Flags are written as bare true or false. Addresses go between literal quotes with null
	 * mapped to empty, so a missing primary address comes out as "EmailPrimary":"". The key names
	 * match the ones fromJson reads.
	 */
	public String toJson() {
		StringBuilder sb = new StringBuilder();
		
		sb.append("{\"EmailPrimary_IsDisplayed\":");
		sb.append(primaryDisplayed);
		sb.append(",\"EmailPrimary_IsRequired\":");
		sb.append(primaryRequired);
		sb.append(",\"EmailPrimary\":\"");
		sb.append(null == primaryEmail ? "" : primaryEmail);
		sb.append("\",\"EmailPrimaryConfirm_IsDisplayed\":");
		sb.append(primaryConfirmDisplayed);
		sb.append(",\"EmailPrimaryConfirm_IsRequired\":");
		sb.append(primaryConfirmRequired);
		
		sb.append(",\"EmailSecondary_IsDisplayed\":");
		sb.append(secondaryDisplayed);
		sb.append(",\"EmailSecondary_IsRequired\":");
		sb.append(secondaryRequired);
		sb.append(",\"EmailSecondary\":\"");
		sb.append(null == secondaryEmail ? "" : secondaryEmail);
		sb.append("\",\"EmailSecondaryConfirm_IsDisplayed\":");
		sb.append(secondaryConfirmDisplayed);
		sb.append(",\"EmailSecondaryConfirm_IsRequired\":");
		sb.append(secondaryConfirmRequired);
		sb.append("}");        

		return sb.toString();
	}

	/**
	 * Copies every field, including both confirm addresses, which toJson and fromJson skip.
	 */
	public EmailFields copy() {
		EmailFields fC = new EmailFields();
		
		fC.setPrimaryEmail(primaryEmail);
		fC.setPrimaryConfirmEmail(primaryConfirmEmail);
		fC.setPrimaryDisplayed(primaryDisplayed);
		fC.setPrimaryRequired(primaryRequired);
		fC.setPrimaryConfirmDisplayed(primaryConfirmDisplayed);
		fC.setPrimaryConfirmRequired(primaryConfirmRequired);
		
		fC.setSecondaryConfirmEmail(secondaryConfirmEmail);
		fC.setSecondaryEmail(secondaryEmail);
		fC.setSecondaryDisplayed(secondaryDisplayed);
		fC.setSecondaryRequired(secondaryRequired);
		fC.setSecondaryConfirmDisplayed(secondaryConfirmDisplayed);
		fC.setSecondaryConfirmRequired(secondaryConfirmRequired);

		// Post-increment: the copy holds the current version and this instance's count rises by
		// one, for example the copy gets 0 while this becomes 1.
		fC.setVersion(version++);

		return fC;
	}
	
	//***** get bean properties
	public String getPrimaryEmail() {
		return primaryEmail;
	}

	public String getPrimaryConfirmEmail() {
		return primaryConfirmEmail;
	}

	public boolean isPrimaryConfirmDisplayed() {
		return primaryConfirmDisplayed;
	}

	public boolean isPrimaryConfirmRequired() {
		return primaryConfirmRequired;
	}

	public boolean isPrimaryDisplayed() {
		return primaryDisplayed;
	}

	public boolean isPrimaryRequired() {
		return primaryRequired;
	}
	
	public String getSecondaryEmail() {
		return secondaryEmail;
	}

	public String getSecondaryConfirmEmail() {
		return secondaryConfirmEmail;
	}
	
	public boolean isSecondaryConfirmDisplayed() {
		return secondaryConfirmDisplayed;
	}

	public boolean isSecondaryConfirmRequired() {
		return secondaryConfirmRequired;
	}

	public boolean isSecondaryDisplayed() {
		return secondaryDisplayed;
	}

	public boolean isSecondaryRequired() {
		return secondaryRequired;
	}

	//***** set bean properties
	public void setPrimaryEmail(String primaryEmail) {
		this.primaryEmail = primaryEmail;
	}

	public void setPrimaryConfirmEmail(String primaryConfirmEmail) {
		this.primaryConfirmEmail = primaryConfirmEmail;
	}

	/**
	 * Unlike toJson, this includes the confirm addresses and prints a null address as null.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		
		sb.append(getClass().getName());
		sb.append("[bEmailPrimaryIsDisplayed=");
		sb.append(this.primaryDisplayed);
		sb.append(",bEmailPrimaryIsRequired=");
		sb.append(this.primaryRequired);
		
		sb.append(",bEmailPrimaryConfirmIsDisplayed=");
		sb.append(this.primaryConfirmDisplayed);
		sb.append(",bEmailPrimaryConfirmIsRequired=");
		sb.append(this.primaryConfirmRequired);
		
		sb.append(",strEmailPrimary=");
		sb.append(this.primaryEmail);
		sb.append(",strEmailPrimaryConfirm=");
		sb.append(this.primaryConfirmEmail);
		
		sb.append(",bEmailSecondaryIsDisplayed=");
		sb.append(this.secondaryDisplayed);
		sb.append(",bEmailSecondaryIsRequired=");
		sb.append(this.secondaryRequired);
		
		sb.append(",bEmailSecondaryConfirmIsDisplayed=");
		sb.append(this.secondaryConfirmDisplayed);
		sb.append(",bEmailSecondaryConfirmIsRequired=");
		sb.append(this.secondaryConfirmRequired);
		
		sb.append(",strEmailSecondary=");
		sb.append(this.secondaryEmail);
		sb.append(",strEmailSecondaryConfirm=");
		sb.append(this.secondaryConfirmEmail);
		
		sb.append("]");
		
		return sb.toString();
	}

	public void setPrimaryConfirmDisplayed(boolean primaryConfirmDisplayed) {
		this.primaryConfirmDisplayed = primaryConfirmDisplayed;
	}

	public void setPrimaryConfirmRequired(boolean primaryConfirmRequired) {
		this.primaryConfirmRequired = primaryConfirmRequired;
	}

	public void setPrimaryDisplayed(boolean primaryDisplayed) {
		this.primaryDisplayed = primaryDisplayed;
	}
	
	public void setSecondaryEmail(String secondaryEmail) {
		this.secondaryEmail = secondaryEmail;
	}

	public void setSecondaryConfirmEmail(String secondaryConfirmEmail) {
		this.secondaryConfirmEmail = secondaryConfirmEmail;
	}

	public void setSecondaryConfirmDisplayed(boolean secondaryConfirmDisplayed) {
		this.secondaryConfirmDisplayed = secondaryConfirmDisplayed;
	}
	
	/**
	 * The class implements Cloneable and extends Object, so super.clone() yields a field-for-field
	 * copy. The catch and the copy() fallback cover an exception or an unexpected type. The clone
	 * then takes the current version, and this instance's version rises by one.
	 */
	@Override
	public Object clone() {
		Object obj = null;
		
		try {
			obj = super.clone();
			
			if (obj instanceof EmailFields) {
				EmailFields eF = (EmailFields) obj;
				eF.setVersion(version++);
			} else {
				return copy();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return copy();
		}
		
		return obj;
	}
}
