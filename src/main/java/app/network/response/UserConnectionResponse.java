/*
 * Holds a user-connection reply: a GUID string, an error list and a result list, each null until
 * set. toString also prints the fields inherited from BaseResponse.
 */
package app.network.response;

import com.dranetro.gsimobilewslib.services.requests.VosUserConnectionRequest;

import java.util.ArrayList;

import app.response2.BaseResponse;

public class UserConnectionResponse extends BaseResponse {
	private VosUserConnectionRequest request = null;
	private String indGuid = null;
	private ArrayList errors = null;
	private ArrayList results = null;
	
	public ArrayList<String> getErrors() {
		return errors;
	}

	public String getIndGuid() {
		return indGuid;
	}

	/**
	 * The setters take raw ArrayLists, so these getters return them unchecked as ArrayList<String>
	 * and the element types are never verified.
	 */
	public ArrayList<String> getResults() {
		return results;
	}

	public void setErrors(ArrayList errors) {
		this.errors = errors;
	}

	public void setIndGuid(String indGuid) {
		this.indGuid = indGuid;
	}

	public void setResults(ArrayList results) {
		this.results = results;
	}

	@Override
	public String toString() {
		return getClass().getName() + "[baseHttpResponse=" + httpResponse + ", geoCoordinates=" + userLatLng + ", Message=" + message + ", AppMaintenance=" + appMaintenance + ", strIndGuid=" + indGuid + ", errors=" + errors + ", results=" + results + "]";
	}
}
