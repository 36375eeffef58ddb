package com.dranetro.gsimobilewslib.mobile_apply.requests;

import com.dranetro.gsimobilewslib.services.requests.VosUserConnectionRequest;

import org.json.JSONObject;

public class VosUserCreateLetterRequest extends VosUserConnectionRequest
{
	private int id;
	private String name;
	private String body;

	public VosUserCreateLetterRequest()
	{
		super();

		// -1 marks an unset id. name and body start empty rather than null.
		this.id = -1;
		this.name = "";
		this.body = "";
	}

	/**
	 * @return the body
	 */
	public String getBody()
	{
		return this.body;
	}

	/**
	 * @return the id
	 */
	public int getId()
	{
		return this.id;
	}

	/**
	 * @return the name
	 */
	public String getName()
	{
		return this.name;
	}

	/**
	 * Get the post body.
	 * @return		The post body as a JSON string.
	 */
	public String getPostBody()
	{
		// Returns exactly the output of toJson.
		return this.toJson();
	}

	/**
	 * @param body the body to set
	 */
	public void setBody(String body)
	{
		this.body = body;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(int id)
	{
		this.id = id;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name)
	{
		this.name = name;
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
			sbRetVal.append("\"ID\":");
			// An unset id of -1 is sent as 0. Any other value, including other negatives, goes out
			// unchanged.
			sbRetVal.append(this.id == -1 ? 0 : this.id);
		sbRetVal.append(",");
			sbRetVal.append("\"Name\":");
			// A null name or body becomes an empty string. quote escapes quotes and newlines in
			// the letter text.
			sbRetVal.append(JSONObject.quote(this.name != null ? this.name : ""));
		sbRetVal.append(",");
			sbRetVal.append("\"Body\":");
			sbRetVal.append(JSONObject.quote(this.body != null ? this.body : ""));
		sbRetVal.append("}");

		return sbRetVal.toString();
	}

	@Override
	public String toString()
	{
		return getClass().getName() + "[BaseHttpRequest=" + this.baseHttpRequest + ", strAppName=" + this.appName
				+ ", strDebugData=" + this.debugData + ", strSid=" + this.sid + ", strSiteCode=" + this.siteCode
				+ ", userCoordinates=" + this.userLatLng + ", name=" + this.name + ", body=" + this.body
				+ ", id=" + this.id + "]";
	}
}
