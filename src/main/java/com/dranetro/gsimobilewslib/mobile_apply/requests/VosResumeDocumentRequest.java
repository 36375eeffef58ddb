/*
 * Request carrying the inherited user-connection fields plus one integer id, which is -1 until
 * set; toString lists the inherited connection fields followed by the id.
 */
package com.dranetro.gsimobilewslib.mobile_apply.requests;

import com.dranetro.gsimobilewslib.services.requests.VosUserConnectionRequest;

public class VosResumeDocumentRequest extends VosUserConnectionRequest
{
	private int id;

	public VosResumeDocumentRequest()
	{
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

	@Override
	public String toString()
	{
		return getClass().getName() + "[BaseHttpRequest=" + this.baseHttpRequest + ", strAppName=" + this.appName
				+ ", strDebugData=" + this.debugData + ", strSid=" + this.sid + ", strSiteCode=" + this.siteCode
				+ ", userCoordinates=" + this.userLatLng + ", id=" + this.id + "]";
	}
}
