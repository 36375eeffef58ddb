/*
 * Request for one application's details: the inherited connection fields plus an id that is -1
 * until set, rendered by its own toJson override. toJson writes the inherited fields first and the
 * id last, in a fixed order. String fields are quoted with JSONObject.quote, with null turned into
 * "". The coordinates and the non-string fields go in through string conversion.
 */
package com.dranetro.gsimobilewslib.mobile_apply.requests;

import com.dranetro.gsimobilewslib.services.requests.VosUserConnectionRequest;

import java.io.Serializable;

import org.json.JSONObject;

public class VosUserApplicationDetailRequest extends VosUserConnectionRequest implements Serializable
{
	/**
	 * Fixed version id for Java serialization; changing it stops previously serialized instances
	 * from deserializing.
	 */
	private static final long serialVersionUID = 2722402240019571731L;

	private int id;

	public VosUserApplicationDetailRequest()
	{	
		super();
		
		this.id = -1;
	}

	/**
	 * @return the id
	 */
	public int getId()
	{
		return this.id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(int id)
	{
		this.id = id;
	}

	/**
	 * Render the object as JSON.
	 * 
	 * @return The object as JSON.
	 */
	@Override
	public String toJson()
	{
		StringBuilder sbRetVal;

		sbRetVal = new StringBuilder();
		sbRetVal.append("{");
			sbRetVal.append("\"BaseHttpRequest\":");
			// Embeds the base request's own toJson output in place, not as a quoted string.
			sbRetVal.append(this.baseHttpRequest != null ? this.baseHttpRequest.toJson() : "");
		sbRetVal.append(",");
			sbRetVal.append("\"AppName\":");
			sbRetVal.append(JSONObject.quote(this.appName != null ? this.appName : ""));
		sbRetVal.append(",");
			sbRetVal.append("\"DebugData\":");
			sbRetVal.append(JSONObject.quote(this.debugData != null ? this.debugData : ""));
		sbRetVal.append(",");
			sbRetVal.append("\"Sid\":");
			sbRetVal.append(JSONObject.quote(this.sid != null ? this.sid : ""));
		sbRetVal.append(",");
			sbRetVal.append("\"SiteCode\":");
			sbRetVal.append(JSONObject.quote(this.siteCode != null ? this.siteCode : ""));
		sbRetVal.append(",");
			sbRetVal.append("\"userCoordinates\":");
			sbRetVal.append(this.userLatLng);
		sbRetVal.append(",");
			sbRetVal.append("\"IsSystemResource\":");
			sbRetVal.append(this.systemResource);
		sbRetVal.append(",");
			sbRetVal.append("\"requestSource\":");
			sbRetVal.append(this.requestSource);
		sbRetVal.append(",");
			sbRetVal.append("\"RegisteredUser\":");
			sbRetVal.append(this.registeredUser);
		sbRetVal.append(",");
			sbRetVal.append("\"TAG\":");
			sbRetVal.append(this.tag);
		sbRetVal.append(",");
			// The id goes last, so the fields this class adds follow every inherited one.
			sbRetVal.append("\"id\":");
			sbRetVal.append(this.id);
		sbRetVal.append("}");

		return sbRetVal.toString();
	}

	@Override
	public String toString()
	{
		// Leaves out systemResource, requestSource, registeredUser and tag, which toJson includes.
		return getClass().getName() + "[BaseHttpRequest=" + this.baseHttpRequest + ", strAppName=" + this.appName
				+ ", strDebugData=" + this.debugData + ", strSid=" + this.sid + ", strSiteCode=" + this.siteCode
				+ ", userCoordinates=" + this.userLatLng + ", id=" + this.id + "]";
	}
}
