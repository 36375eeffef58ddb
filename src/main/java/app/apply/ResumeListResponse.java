/*
 * Turns the HTTP reply to a resume-list request into a list of SurveyEntry headers. parseHeaders
 * trims the body, reads it as a JSON array and maps each non-empty JSON object to an entry. It
 * renames Access to summary, AccessText to description and CanEdit to editable. Any exception ends
 * parsing but keeps the entries gathered so far. An empty reply gives an empty list rather than
 * null, unlike the cover-letter parser.
 */
package app.apply;

import com.dranetro.gsimobilewslib.mobile_apply.requests.VosUserResumeRequest;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

import app.response2.BaseResponse;
import app.response2.HttpResponse;
import app.survey.SurveyEntry;
import app.text.JsonFields;

public class ResumeListResponse extends BaseResponse {

	private ArrayList headers = null;
	
	private transient VosUserResumeRequest request = null;
	
	/**
	 * Delegates with null, so headers stay null until set.
	 */
	public ResumeListResponse() {
		this(null);
	}
	
	/**
	 * Clears request so that only setRequest attaches one.
	 */
	public ResumeListResponse(ArrayList headers) {
		super();

		this.headers = headers;
		this.request = null;
	}
	

	public ArrayList getHeaders() {
		return headers;
	}

	public void setHeaders(ArrayList headers) {
		this.headers = headers;
	}
	
	public void setRequest(VosUserResumeRequest request) { this.request = request; }

	/**
	 * The returned object is never null and its headers list is never null.
	 */
	public static ResumeListResponse parseHeaders(HttpResponse response) {
		ResumeListResponse headerListResponse;
		
		
		if ( (response==null) || (response.getResponseData()==null) || ("".equals(response.getResponseData().trim())) ) { //test for empty string
			// A blank reply still gets an empty list and no attached HttpResponse, so callers can
			// iterate without a null check.
			headerListResponse = new ResumeListResponse(new ArrayList()); //set an empty ArrayList
			
			return headerListResponse;
		}
		
		headerListResponse = new ResumeListResponse();		
		headerListResponse.setHttpResponse(response);
		
		ArrayList headers = new ArrayList();
		
		JSONArray responseJSONArray = null;
			
		try {
			// The body is trimmed again here, so leading or trailing whitespace does not reach the
			// JSON parser.
			responseJSONArray = new JSONArray(response.getResponseData().trim()); 
			
			if (responseJSONArray.length()>0){
				for (int i = 0; i < responseJSONArray.length(); i++){
					if (responseJSONArray.get(i) != null){

						// Non-object elements such as numbers or strings are skipped instead of
						// failing the whole array.
						if (responseJSONArray.get(i) instanceof JSONObject){
							JSONObject jo = (JSONObject)responseJSONArray.get(i); 
							// org.json gives null names for {}, so empty objects add no entry.
							if (jo.names() != null){
								SurveyEntry entry = new SurveyEntry();

								entry.setSummary(JsonFields.getString(jo, "Access"));
								entry.setDescription(JsonFields.getString(jo, "AccessText"));
								// An absent or non-Integer Views count becomes 0, while an
								// unusable ID becomes -1.
								entry.setViews(JsonFields.hasTypedField(jo, "Views", Integer.class) ? jo.getInt("Views") : 0);
								entry.setName(JsonFields.getString(jo, "Name"));
								entry.setId(JsonFields.hasTypedField(jo, "ID", Integer.class) ? jo.getInt("ID") : -1);
								// Both flags use JsonFields.getBoolean, so their value for a
								// missing key follows that helper.
								entry.setCanUse(JsonFields.getBoolean(jo, "CanUse"));
								entry.setEditable(JsonFields.getBoolean(jo, "CanEdit"));
								entry.setCanNotUseReason(JsonFields.getString(jo, "CanNotUseReason"));
								
								headers.add(entry);
							}
						}
					}
				}
			}
		} catch (Exception e1) {
			// Exception is caught, not just JSONException, so any failure keeps the entries
			// already added.
			e1.printStackTrace();
		}

		headerListResponse.setHeaders(headers);
				
		return headerListResponse;
	}	

	@Override
	public String toString() {
		return this.getClass().getName()
			+ "["
			+ "baseHttpResponse=" + httpResponse
			+ ", geoCoordinates=" + userLatLng
			+ ", Message=" + message
			+ ", bAppMaintenance=" + appMaintenance
			+ ", request=" + request
			+ ", headers=" + (headers!=null ? Arrays.toString(headers.toArray()) : "")
			+ "]";
	}

}
