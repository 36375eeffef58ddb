/*
 * Request naming one application by id together with a source string, on top of the inherited
 * connection fields. id starts at -1 and source at null until set, and toString lists both after
 * the inherited fields.
 */
package com.dranetro.gsimobilewslib.mobile_apply.requests;

import com.dranetro.gsimobilewslib.services.requests.VosUserConnectionRequest;

public class VosUserApplicationMarkedRequest extends VosUserConnectionRequest
{
	/**
	 * Version id used if this request goes through Java serialization.
	 */
	private static final long serialVersionUID = 2722402203119571731L;

	private int id;
	private String source;

	public VosUserApplicationMarkedRequest()
	{
		this.id = -1;
		this.source = null;
	}

	/**
	 * @return the id
	 */
	public int getId()
	{
		return this.id;
	}

	/**
	 * @return the source
	 */
	public String getSource()
	{
		return this.source;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(int id)
	{
		this.id = id;
	}

	/**
	 * @param source
	 *            the source to set
	 */
	public void setSource(String source)
	{
		this.source = source;
	}

	@Override
	public String toString()
	{
		return getClass().getName() + "[BaseHttpRequest=" + this.baseHttpRequest + ", strAppName=" + this.appName
				+ ", strDebugData=" + this.debugData + ", strSid=" + this.sid + ", strSiteCode=" + this.siteCode
				+ ", userCoordinates=" + this.userLatLng + ", source=" + this.source + ", id=" + this.id + "]";
	}
}
