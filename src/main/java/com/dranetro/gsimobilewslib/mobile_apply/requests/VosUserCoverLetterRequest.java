/*
 * Cover-letter request that adds a single flag, false by default, to the inherited connection
 * fields. The flag is transient, so serializers honouring the keyword skip it, and toString
 * reports it under the label enabledOnly.
 */
package com.dranetro.gsimobilewslib.mobile_apply.requests;

import com.dranetro.gsimobilewslib.services.requests.VosUserConnectionRequest;

public class VosUserCoverLetterRequest extends VosUserConnectionRequest
{
	private transient boolean enabled;

	public VosUserCoverLetterRequest()
	{
		this.enabled = false;
	}

	public boolean isEnabled()
	{
		return this.enabled;
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	@Override
	public String toString()
	{
		return getClass().getName() + "[BaseHttpRequest=" + this.baseHttpRequest + ", strAppName=" + this.appName + ", strDebugData=" + this.debugData + ", strSid=" + this.sid + ", strSiteCode=" + this.siteCode + ", userCoordinates=" + this.userLatLng + ", enabledOnly=" + this.enabled + "]";
	}
}
