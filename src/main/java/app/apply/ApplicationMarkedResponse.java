/*
 * Holds the reply to an application-marked request: the inherited response fields plus the request
 * that produced it. The request is transient, so field-based serializers skip it, but toString
 * prints it.
 */
package app.apply;

import com.dranetro.gsimobilewslib.mobile_apply.requests.VosUserApplicationMarkedRequest;

import app.response2.BaseResponse;

public class ApplicationMarkedResponse extends BaseResponse {

	private transient VosUserApplicationMarkedRequest request = null;
	
	public void setRequest(VosUserApplicationMarkedRequest request) { this.request = request; }
	
	
	@Override
	public String toString() {
		return this.getClass().getName()
			+ "["
			+ "baseHttpResponse=" + httpResponse
			+ ", geoCoordinates=" + userLatLng
			+ ", Message=" + message
			+ ", bAppMaintenance=" + appMaintenance
			+ ", request=" + request
			+ "]";
	}


}
