/*
 * Carries the reply to a create-letter request: the inherited response fields plus the request and
 * a result value that starts at -1. Both are transient, so field-based serializers skip them.
 * toString reports both.
 */
package app.apply;

import com.dranetro.gsimobilewslib.mobile_apply.requests.VosUserCreateLetterRequest;

import app.response2.BaseResponse;

public class CreateLetterResponse extends BaseResponse {

	private transient VosUserCreateLetterRequest request = null;
	private transient int result = -1;

	public void setRequest(VosUserCreateLetterRequest request) { this.request = request; }

	@Override
	public String toString() {
		return this.getClass().getName()
			+ "["
			+ "baseHttpResponse=" + httpResponse
			+ ", geoCoordinates=" + userLatLng
			+ ", Message=" + message
			+ ", bAppMaintenance=" + appMaintenance
			+ ", request=" + request
			+ ", result=" + result
			+ "]";
	}


}
