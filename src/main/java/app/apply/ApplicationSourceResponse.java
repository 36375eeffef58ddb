/*
 * Turns the HTTP reply to an application-source request into a response object. fromHttpResponse
 * parses the body as one JSON object and copies the error id, error message, next steps, message
 * and maintenance flag into setters. The HttpResponse is attached before parsing starts. The
 * request is set separately by the caller and is printed by toString only.
 */
package app.apply;

import com.dranetro.gsimobilewslib.mobile_apply.requests.VosUserApplicationSourceRequest;

import org.json.JSONObject;

import app.response2.BaseResponse;
import app.response2.HttpResponse;
import app.text.JsonFields;

public class ApplicationSourceResponse extends BaseResponse {

	/**
	 * Stays -1 when the reply carries no Integer-typed ErrorID.
	 */
	private int errorId = -1;

	private String nextSteps = "";
	private String errorMessage = "";

	private transient VosUserApplicationSourceRequest request = null;

	public String getNextSteps() { return nextSteps; }

	public int getErrorId() { return errorId; }

	public String getErrorMessage() { return errorMessage; }

	public void setErrorId(int errorId) { this.errorId = errorId; }

	public void setNextSteps(String nextSteps) { this.nextSteps = nextSteps; }

	public void setErrorMessage(String errorMessage) { this.errorMessage = errorMessage; }

	public void setRequest(VosUserApplicationSourceRequest request) { this.request = request; }

	/**
	 * The result is never null. On a parse failure it keeps whatever fields were already set.
	 */
	public static ApplicationSourceResponse fromHttpResponse(HttpResponse response) {
		ApplicationSourceResponse applicationSourceResponse;
		
		// A null, missing or blank body returns a fresh object with every default and no
		// HttpResponse attached.
		if ( (response==null) || (response.getResponseData()==null) || ("".equals(response.getResponseData().trim())) ) { //test for empty string
			applicationSourceResponse = new ApplicationSourceResponse();
			
			return applicationSourceResponse;
		}
		
		applicationSourceResponse = new ApplicationSourceResponse();		
		applicationSourceResponse.setHttpResponse(response);
		
		JSONObject responseJSON = null;
		try {
			responseJSON = new JSONObject(response.getResponseData());
			
			// getInt runs only after JsonFields.hasTypedField confirms an Integer-typed value;
			// otherwise the id stays -1.
			applicationSourceResponse.setErrorId(JsonFields.hasTypedField(responseJSON, "ErrorID", Integer.class) ? responseJSON.getInt("ErrorID") : -1);
			
			applicationSourceResponse.setErrorMessage(JsonFields.getString(responseJSON, "ErrorMessage"));
			
			applicationSourceResponse.setNextSteps(JsonFields.getString(responseJSON, "NextSteps"));

			applicationSourceResponse.setMessage(JsonFields.getString(responseJSON, "Message"));
			applicationSourceResponse.setAppMaintenance(JsonFields.getBoolean(responseJSON, "AppMaintenance"));
			
		} catch (Exception e) {
			// When the body is not a JSON object (for example "[]"), the constructor throws, so
			// every field keeps its default while the HttpResponse stays attached. A failure at a
			// later field keeps the fields set before it.
			e.printStackTrace();
		}
		
		return applicationSourceResponse;
	}



	@Override
	public String toString() {
		return this.getClass().getName()
			+ "["
			+ "baseHttpResponse=" + httpResponse
			+ ", geoCoordinates=" + userLatLng
			+ ", Message=" + message
			+ ", bAppMaintenance=" + appMaintenance
			+ ", errorID=" + errorId
			+ ", nextSteps=" + nextSteps
			+ ", errorMessage=" + errorMessage
			+ ", request=" + request
			+ "]";
	}


}
