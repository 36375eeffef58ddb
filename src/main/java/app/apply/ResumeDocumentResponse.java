/*
 * Turns the HTTP reply to a resume-document request into one document record. parse reads the body
 * as a JSON object and copies ID, Name, FileExtension and Data, plus the inherited Message and
 * AppMaintenance. The URI fields and the request are filled in only through setters. Data is kept
 * as a string exactly as JsonFields returns it.
 */
package app.apply;

import android.net.Uri;

import com.dranetro.gsimobilewslib.mobile_apply.requests.VosResumeDocumentRequest;

import org.json.JSONException;
import org.json.JSONObject;

import app.response2.BaseResponse;
import app.response2.HttpResponse;
import app.text.JsonFields;

public class ResumeDocumentResponse extends BaseResponse {

	/**
	 * -1 marks a document whose id was absent or unusable.
	 */
	private int ID = -1;

	private String name = null;
	private String fileExtension = null;
	private String data = null;

	/**
	 * Transient, so field-based serializers skip it, while toString still prints it.
	 */
	private transient String uriString = null;
	
	private transient VosResumeDocumentRequest request = null;
	/**
	 * Not transient and not included in toString, unlike uriString.
	 */
	private Uri uri = null;
	
	public String getData() {
		return data;
	}

	public String getFileExtension() {
		return fileExtension;
	}

	public String getName() {
		return name;
	}

	public String getUriString() {
		return uriString;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setFileExtension(String fileExtension) {
		this.fileExtension = fileExtension;
	}

	public void setName(String v) {
		this.name = v;
	}

	public void setRequest(VosResumeDocumentRequest request) {
		this.request = request;
	}

	public void setUri(Uri uri) {
		this.uri = uri;
	}

	public void setUriString(String uriString) {
		this.uriString = uriString;
	}

	public void setId(int iD) {
		this.ID = iD;
	}


	/**
	 * Never returns null. A blank reply gives an object with all defaults, and a JSON error keeps
	 * the fields set before it.
	 */
	public static ResumeDocumentResponse parse(HttpResponse response) {
		ResumeDocumentResponse resumeDocumentResponse;
		
		
		// This early return leaves the HttpResponse unattached and name, extension and data null.
		if ( (response==null) || (response.getResponseData()==null) || ("".equals(response.getResponseData().trim())) ) { //test for empty string
			resumeDocumentResponse = new ResumeDocumentResponse();

			return resumeDocumentResponse;
		}
		
		resumeDocumentResponse = new ResumeDocumentResponse();
		// Attached before parsing, so even a body that fails to parse keeps the raw reply.
		resumeDocumentResponse.setHttpResponse(response);

		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(response.getResponseData());
			
			// A missing, null or non-numeric ID gives -1, and parsing of the other fields continues.
			resumeDocumentResponse.setId(jsonObject.optInt("ID", -1));

			// These three go through JsonFields.getString, so what an absent key yields depends on
			// that helper and not on the null defaults above.
			resumeDocumentResponse.setName(JsonFields.getString(jsonObject, "Name"));
			resumeDocumentResponse.setFileExtension(JsonFields.getString(jsonObject, "FileExtension"));
			resumeDocumentResponse.setData(JsonFields.getString(jsonObject, "Data"));

			resumeDocumentResponse.setMessage(JsonFields.getString(jsonObject, "Message"));
			resumeDocumentResponse.setAppMaintenance(JsonFields.getBoolean(jsonObject, "AppMaintenance"));
			
		} catch (JSONException e) {
			// Parsing stops at the first JSONException; the partly filled object is still
			// returned.
			e.printStackTrace();
		}
		
		return resumeDocumentResponse;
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
			+ ", ID=" + ID
			+ ", name=" + name
			+ ", fileExtension=" + fileExtension
			+ ", data=" + data
			+ ", uriString=" + uriString
			+ "]";
	}
}
