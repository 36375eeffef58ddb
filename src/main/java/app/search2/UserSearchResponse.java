/*
 * Turns an HTTP reply holding a JSON array of saved searches into a list of VosJobSearchRequest
 * objects, one per array object that has a SinceDate key. parseSearchRequests walks the array and
 * runs the maintenance check. parseSearchRequest maps a single object's fields, using fixed
 * defaults for missing ones. The list is set even when parsing fails part way, and keeps what was
 * parsed before the failure.
 */
package app.search2;

import com.dranetro.gsimobilewslib.search.requests.VosJobSearchRequest;
import com.dranetro.gsimobilewslib.services.requests.VosUserConnectionRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.log.Logger;
import app.response2.BaseResponse;
import app.response2.HttpResponse;
import app.text.JsonFields;

/**
 * @see VosJobSearchRequest
 */
public class UserSearchResponse extends BaseResponse {

	private ArrayList requests = null;

	/**
	 * Transient, so Java serialization leaves it out.
	 */
	private transient VosUserConnectionRequest request = null;


	/**
	 * @param httpResponse      response whose JSON text holds the saved search requests
	 * @param request           request the response belongs to
	 * @see                     #parseSearchRequest(JSONObject)
	 * @return                  response holding the parsed search requests
	 */
	public static UserSearchResponse parseSearchRequests(HttpResponse httpResponse, VosUserConnectionRequest request) {

		UserSearchResponse response = new UserSearchResponse();
		// Reply and request are stored first, so they are set whatever happens during parsing.
		response.setHttpResponse(httpResponse);
		response.setRequest(request);

		ArrayList requests = new ArrayList();
		JSONArray jsArray2 = null;

		// A null or blank body skips parsing, leaving an empty list rather than null.
		if (httpResponse != null                    &&
		    httpResponse.getResponseData() != null  &&
		    !"".equals(httpResponse.getResponseData().trim())) {

			Logger.getInstance().log("VGSM", "getSearchRequestResponse --- have response data");
			try {
				jsArray2 = new JSONArray(httpResponse.getResponseData());

				if (jsArray2.length() > 0) {
					Logger.getInstance().log("VGSM", "getSearchRequestResponse --- found JSON array and length is greater than 0");

					JSONObject jsonObject = null;
					VosJobSearchRequest req = null;
					for (int i = 0; i < jsArray2.length(); i++) {

						if (jsArray2.get(i) != null &&
							jsArray2.get(i) instanceof JSONObject) {
							jsonObject = (JSONObject)jsArray2.get(i);

							// Objects without a SinceDate key are skipped; has checks only that
							// the key is present, not its type.
							if (jsonObject.names() != null &&
								jsonObject.has("SinceDate")) {
								req = UserSearchResponse.parseSearchRequest(jsonObject);
								// A null from parseSearchRequest is still added, so entries in the
								// list can be null.
								requests.add(req);
							}

						} // if

					} // for

				} // if
			} catch (Exception ex) {
				// An exception stops the loop, but requests added before it stay in the list that
				// is set below.
				ex.printStackTrace();
			}
		}
		// Maintenance is flagged only for code 503 together with a message containing "service
		// unavailable" in any letter case, e.g. "Service Unavailable". This check runs whether or
		// not the body parsed.
		if (response.getHttpResponse() != null                          &&
			response.getHttpResponse().getResponseCode() == 503         &&
			response.getHttpResponse().getResponseMessage() != null     &&
			response.getHttpResponse().getResponseMessage().toLowerCase(java.util.Locale.ROOT).contains("service unavailable")) {

			response.setAppMaintenance(true);
		}

		response.setRequests(requests);
		// Logs the whole response, including every parsed request, through toString.
		Logger.getInstance().log("VGSM", "getSearchRequestResponse --- response:" + response);

		return response;
	}

	/**
	 * @return request parsed from the JSON object, or null if parsing failed
	 */
	public static VosJobSearchRequest parseSearchRequest(JSONObject jsonObject) {

		VosJobSearchRequest jsr = null;

		try {
			// A new request is filled field by field. Each key is read only when
			// JsonFields.hasTypedField accepts it with the given type; otherwise a default
			// applies.
			jsr = new VosJobSearchRequest();

			jsr.setState    (JsonFields.hasTypedField(jsonObject, "State",     String.class)  ?  jsonObject.getString("State") : "");
			jsr.setCounty   (JsonFields.hasTypedField(jsonObject, "County",    String.class)  ?  jsonObject.getString("County") : "");
			jsr.setCity     (JsonFields.hasTypedField(jsonObject, "City",      String.class)  ?  jsonObject.getString("City") : "");
			jsr.setZip      (JsonFields.hasTypedField(jsonObject, "Zip",       String.class)  ?  jsonObject.getString("Zip") : "");
			// Defaults for numbers that are missing or not accepted as Integer: Radius 5,
			// SearchArea 1, and 0 for JobType and ResumeId below.
			jsr.setRadius   (JsonFields.hasTypedField(jsonObject, "Radius",    Integer.class) ?  jsonObject.getInt("Radius") : 5);
			jsr.setSearchArea(JsonFields.hasTypedField(jsonObject, "SearchArea", Integer.class) ?  jsonObject.getInt("SearchArea") : 1);
			jsr.setKeywords (JsonFields.hasTypedField(jsonObject, "Keywords",  String.class)  ?  jsonObject.getString("Keywords") : "");
			jsr.setAndOrExact(JsonFields.hasTypedField(jsonObject, "AndOrExact",String.class)  ?  jsonObject.getString("AndOrExact") : "");
			jsr.setSearchFields(JsonFields.hasTypedField(jsonObject, "SearchFields", String.class) ?  jsonObject.getString("SearchFields"): "");
			jsr.setSocGroupList(JsonFields.hasTypedField(jsonObject, "SocGroupList", String.class) ?  jsonObject.getString("SocGroupList"):"");
			jsr.setOnetCodeList(JsonFields.hasTypedField(jsonObject, "OnetCodeList", String.class) ?  jsonObject.getString("OnetCodeList"):"");
			jsr.setMocCode(JsonFields.hasTypedField(jsonObject, "MocCode", String.class) ?  jsonObject.getString("MocCode"):"");
			// Boolean fields use &&, so they become false when the key is missing or not accepted
			// as Boolean.
			jsr.setVeteranJobsOnly(JsonFields.hasTypedField(jsonObject, "VeteranJobsOnly", Boolean.class) &&  jsonObject.getBoolean("VeteranJobsOnly"));

			jsr.setSalaryRange(JsonFields.hasTypedField(jsonObject, "SalaryRange", String.class) ?  jsonObject.getString("SalaryRange") : "");
			jsr.setJobTime    (JsonFields.hasTypedField(jsonObject, "JobTime", String.class)     ?  jsonObject.getString("JobTime") : "");
			jsr.setJobType    (JsonFields.hasTypedField(jsonObject, "JobType", Integer.class)   ?  jsonObject.getInt("JobType") : 0);
			jsr.setResumeId   (JsonFields.hasTypedField(jsonObject, "ResumeId", Integer.class)  ?  jsonObject.getInt("ResumeId") : 0);
			jsr.setLimited    (JsonFields.hasTypedField(jsonObject, "Limited",  Boolean.class)  && jsonObject.getBoolean("Limited"));
			jsr.setSinceDate  (JsonFields.hasTypedField(jsonObject, "SinceDate",String.class)  ?  jsonObject.getString("SinceDate") : "");
			jsr.setDebugData  (JsonFields.hasTypedField(jsonObject, "DebugData",String.class)  ?  jsonObject.getString("DebugData") : "");
			jsr.setAppName    (JsonFields.hasTypedField(jsonObject, "AppName",  String.class)  ?  jsonObject.getString("AppName")  : "");

		} catch (Exception ex) {

			ex.printStackTrace();
			// Any exception while reading or setting a field discards the partly filled request,
			// so the caller gets null.
			jsr = null;
		}
		return jsr;
	} // parseSearchRequest

	/**
	 * @return parsed search requests
	 * @see                        #getRequest()
	 */
	public ArrayList getRequests() {

		// Raw list. After parseSearchRequests each element is a VosJobSearchRequest or null; after
		// setRequests it holds whatever list was given.
		return requests;
	}

	public VosUserConnectionRequest getRequest()
	{
		return this.request;
	}

	/**
	 * @param list     list of parsed search request objects
	 */
	public void setRequests(ArrayList list) {

		this.requests = list;
	}

	public void setRequest(VosUserConnectionRequest request)
	{
		this.request = request;
	}

    @Override
    public String toString()
    {
        return this.getClass().getName() +
                "[baseHttpResponse="    + httpResponse  +
                ", geoCoordinates="     + userLatLng    +
                ", Message="            + message       +
                ", AppMaintenance="     + appMaintenance+
                ", request="            + request        +
                ", requests="           + requests      +
                "]";
    }

}
