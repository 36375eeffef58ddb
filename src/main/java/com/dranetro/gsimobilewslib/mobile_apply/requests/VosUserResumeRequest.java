/*
 * Resume request that adds a job order id to the inherited connection fields. The id is transient,
 * so serializers honouring the keyword leave it out, and toString appends it after the inherited
 * fields.
 */
package com.dranetro.gsimobilewslib.mobile_apply.requests;

import com.dranetro.gsimobilewslib.services.requests.VosUserConnectionRequest;

public class VosUserResumeRequest extends VosUserConnectionRequest
{
	private transient int jobOrderId;

	public VosUserResumeRequest()
	{
		// Uses -1 to mark that no job order has been set.
		this.jobOrderId = -1;
	}

	/**
	 * @return the jobOrderId
	 */
	public int getJobOrderId()
	{
		return this.jobOrderId;
	}

	/**
	 * @param jobOrderId the jobOrderId to set
	 */
	public void setJobOrderId(int jobOrderId)
	{
		this.jobOrderId = jobOrderId;
	}

	@Override
	public String toString()
	{
		return getClass().getName() + "[BaseHttpRequest=" + this.baseHttpRequest + ", strAppName=" + this.appName
				+ ", strDebugData=" + this.debugData + ", strSid=" + this.sid + ", strSiteCode=" + this.siteCode
				+ ", userCoordinates=" + this.userLatLng + "jobOrderId=" + this.jobOrderId +  ", ]";
	}
}
