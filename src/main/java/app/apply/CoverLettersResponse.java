/*
 * Turns the HTTP reply to a cover-letter request into a list of ItemBody entries.
 * parseCoverLetters can first turn the whole body from HTML to text, then reads it as a JSON array
 * and maps each non-empty object's Name, ID and Body into an entry. Entries parsed before a JSON
 * error are still kept. Unlike the sibling parsers, it never attaches the HttpResponse, so
 * httpResponse keeps its inherited value.
 */
package app.apply;

import com.dranetro.gsimobilewslib.mobile_apply.requests.VosUserCoverLetterRequest;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.response2.BaseResponse;
import app.response2.HttpResponse;
import app.survey.ItemBody;
import app.text.HtmlFormatter;
import app.text.JsonFields;

public class CoverLettersResponse extends BaseResponse {

	/**
	 * Null until a parse or setter fills it; toString prints an empty string in that case.
	 */
	private ArrayList coverLetters = null;

	/**
	 * Unlike the request fields in the sibling responses, this one is not transient.
	 */
	private VosUserCoverLetterRequest request = null;

	public ArrayList getCoverLetters() {
		return coverLetters;
	}

	public void setCoverLetters(ArrayList coverLetters) {
		this.coverLetters = coverLetters;
	}

	public void setRequest(VosUserCoverLetterRequest request) {
		this.request = request;
	}

	/**
	 * bHtmlToText decides whether the raw body is run through HtmlFormatter before JSON parsing.
	 */
	public static CoverLettersResponse parseCoverLetters(HttpResponse response, boolean bHtmlToText) {
		CoverLettersResponse coverLettersResponse;
		
		// A null or blank body returns with coverLetters still null, not an empty list, so callers
		// must handle null.
		if ( (response==null) || (response.getResponseData()==null) || ("".equals(response.getResponseData().trim())) ) { //test for empty string
			coverLettersResponse = new CoverLettersResponse();

			return coverLettersResponse;
		}
		
		coverLettersResponse = new CoverLettersResponse();
		
		ArrayList coverLetters = new ArrayList();
		
		JSONArray responseJSONArray = null;


		// -- strip off HTML --
		HtmlFormatter htmlFormatter = new HtmlFormatter();
		
		if ( (response.getResponseData()!=null) && (!response.getResponseData().equalsIgnoreCase(""))){ //test for empty string
		
			String responseDataString = response.getResponseData(); 
			if(bHtmlToText){
				// The conversion covers the whole body string, so the JSON is parsed from the
				// converted text, not the raw reply.
				responseDataString = htmlFormatter.htmlToText(responseDataString, true);
			}

			try {
				responseJSONArray = new JSONArray(responseDataString);
				
				if (responseJSONArray.length()>0){
					for (int i = 0; i < responseJSONArray.length(); i++){
						if (responseJSONArray.get(i) != null){ 

							JSONObject jo = (JSONObject)responseJSONArray.get(i); 
							// org.json returns null names for an object with no keys. So [{},
							// {"ID":3}] yields one entry.
							if (jo.names() != null){ 
								ItemBody entry = new ItemBody();
								
								entry.setName(JsonFields.getString(jo, "Name"));
								// An ID that is missing or not Integer-typed becomes -1.
								entry.setId(JsonFields.hasTypedField(jo, "ID", Integer.class) ? jo.getInt("ID") : -1);
								entry.setBody(JsonFields.getString(jo, "Body"));
								
								coverLetters.add(entry);
							}

						}
					}
				}
				
			} catch (JSONException e) {
				// The list keeps the entries added before the error and is still stored below.
				e.printStackTrace();
			}
		
		}
		
		coverLettersResponse.setCoverLetters(coverLetters);
		
		return coverLettersResponse;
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
			+ ", coverLetters=" + (coverLetters!=null ? Arrays.toString(coverLetters.toArray()) : "")
			+ "]";
	}


}
