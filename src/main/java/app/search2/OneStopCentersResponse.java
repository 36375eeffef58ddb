/*
 * Fills a response's search results with service centers parsed from the JSON array in its own
 * HTTP response, so the HTTP response must be set before parseOneStopCenters is called. Malformed
 * JSON is not caught; it is thrown to the caller as JSONException. Each non-empty object in the
 * array becomes one ServiceCenter, whose text fields default to blank, flags to false and match
 * score to 0.
 */
package app.search2;

import app.location.ServiceCenter;

import com.dranetro.gsimobilewslib.services.requests.VosUserConnectionRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.log.Logger;
import app.response2.BaseResponse;
import app.text.JsonFields;

/**
 * @see ServiceCenter
 */
public class OneStopCentersResponse extends BaseResponse {

	private ArrayList                 searchResults;
	/**
	 * Transient and protected; the parser does not read it.
	 */
	protected transient VosUserConnectionRequest request;

	/**
	 * Fills the search results of an existing response object with the service centers parsed from its HTTP response.
	 * @see    ServiceCenter
	 */
	public static void parseOneStopCenters(OneStopCentersResponse oneStopCentersResponse) throws JSONException {

		 if (oneStopCentersResponse == null) {
			return;
		}

		// A null or blank body gives an empty list, not null, so callers can iterate the results
		// after any call that does not throw.
		if (oneStopCentersResponse.getHttpResponse() != null &&
		    oneStopCentersResponse.getHttpResponse().getResponseData() != null &&
		    !"".equals(oneStopCentersResponse.getHttpResponse().getResponseData().trim()))
		{
			Logger.getInstance().log("VGSManager", "searchForOneStopCenters - response=" + oneStopCentersResponse.getHttpResponse().getResponseData());

			JSONObject jsonObject = null;
			// The body is trimmed before parsing. A body that is not a JSON array throws
			// JSONException here and leaves the previous search results in place.
			JSONArray  jsArray    = new JSONArray(oneStopCentersResponse.getHttpResponse().getResponseData().trim());

			ArrayList centers = new ArrayList();
			if (jsArray.length() > 0)
			{
				for (int i=0; i < jsArray.length(); i++)
				{
					if (jsArray.get(i) != null && jsArray.get(i) instanceof JSONObject)
					{
						// A center is built for each object element but kept only when the object
						// has at least one key, so an empty object's center is dropped.
						ServiceCenter sc = new ServiceCenter();
						jsonObject = (JSONObject)jsArray.get(i);
						if (jsonObject.names() != null)
						{
							// Each text field is read only when JsonFields.hasTypedField accepts
							// the key with String type; otherwise it is set to an empty string.
							sc.setOnestopId          (JsonFields.hasTypedField(jsonObject, "OnestopId",         String.class) ? jsonObject.getString("OnestopId") : "");
							sc.setHoursOfOperation   (JsonFields.hasTypedField(jsonObject, "HoursOfOperation", String.class) ? jsonObject.getString("HoursOfOperation") : "");
							sc.setOffice             (JsonFields.hasTypedField(jsonObject, "Office",           String.class) ? jsonObject.getString("Office") : "");
							sc.setOfficeName         (JsonFields.hasTypedField(jsonObject, "OfficeName",        String.class) ? jsonObject.getString("OfficeName") : "");
							sc.setAddressLine2       (JsonFields.hasTypedField(jsonObject, "Address2",          String.class) ? jsonObject.getString("Address2") : "");
							sc.setPhone              (JsonFields.hasTypedField(jsonObject, "Phone",            String.class) ? jsonObject.getString("Phone") : "");
							sc.setFax                (JsonFields.hasTypedField(jsonObject, "Fax",              String.class) ? jsonObject.getString("Fax") : "");
							sc.setEmail              (JsonFields.hasTypedField(jsonObject, "Email",            String.class) ? jsonObject.getString("Email") : "");
							// Boolean flags use &&, so a key that is missing or not accepted as
							// Boolean gives false without calling getBoolean.
							sc.setInactive (JsonFields.hasTypedField(jsonObject, "inactive",         Boolean.class)  && jsonObject.getBoolean("inactive"));
							sc.setDisplayOnContactUs(JsonFields.hasTypedField(jsonObject, "col_displayoncontactus", Boolean.class)  && jsonObject.getBoolean("col_displayoncontactus"));

							// Coordinates stay as text here; they are not converted to numbers.
							sc.setLatitude    (JsonFields.hasTypedField(jsonObject, "Latitude",   String.class)  ? jsonObject.getString("Latitude") : "");
							sc.setLongitude  (JsonFields.hasTypedField(jsonObject, "Longitude",  String.class)  ? jsonObject.getString("Longitude") : "");
							// The score is read from any numeric value. Any other
							// type gives 0.
							sc.setGeoMatchScore(jsonObject.opt("GeoMatchScore") instanceof Number ? ((Number)jsonObject.opt("GeoMatchScore")).floatValue() : 0F);

							sc.setCity      (JsonFields.hasTypedField(jsonObject, "City",   String.class)  ? jsonObject.getString("City") : "");
							sc.setState     (JsonFields.hasTypedField(jsonObject, "State",  String.class)  ? jsonObject.getString("State") : "");
							sc.setZip(JsonFields.hasTypedField(jsonObject, "Zip",    String.class)  ? jsonObject.getString("Zip") : "");
							sc.setAddressLine1 (JsonFields.hasTypedField(jsonObject, "Address1",   String.class)  ? jsonObject.getString("Address1") : "");
							// Centers keep the array's order, which decides which top-level center
							// comes first for code that scans the list.
							centers.add(sc);

						} // if
					} // if
				} // for
			}
			// Replaces any earlier list rather than appending to it.
			oneStopCentersResponse.setSearchResults(centers);

		} else {

			oneStopCentersResponse.setSearchResults(new ArrayList());
		}
	}

	public VosUserConnectionRequest getRequest()
	{
		return request;
	}

	/**
	 * @see ServiceCenter
	 */
	public ArrayList<ServiceCenter> getSearchResults() {

		// Returns the raw list under a generic type without a check; setSearchResults accepts any
		// list.
		return searchResults;
	}
	public void setRequest(VosUserConnectionRequest request)
	{
		this.request = request;
	}

	/**
	 * @see ServiceCenter
	 */
	public void setSearchResults(ArrayList list) {

		this.searchResults = list;
	}

	@Override
	public String toString()
	{
		return this.getClass().getName() +
				"[baseHttpResponse="    + httpResponse      +
				", geoCoordinates="     + userLatLng        +
				", Message="            + message           +
				", AppMaintenance="     + appMaintenance    +
				", mRequest="           + request           +
				", searchResults="      + searchResults    +
				"]";
	}
}
