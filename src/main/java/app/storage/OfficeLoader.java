/*
 * Builds OneStopCentersResponse objects that hold lists of ServiceCenter offices, either from a
 * bundled asset or from an HTTP call. loadOfficesFromAssets reads "<app name>.json" into an
 * HttpResponse, and parseOffices turns that JSON array into ServiceCenter objects.
 * computeDistances then parses each office's latitude and longitude strings, sets distances from
 * the user's location and sorts the list. fetchOffices is static and separate: it reads a single
 * JSON object, yields at most one office and computes no distances.
 */
package app.storage;

import android.content.Context;
import android.content.res.AssetManager;

import app.callback.GsonConverter;
import app.callback.HttpRequestSender;
import app.location.ServiceCenter;
import app.response2.HttpResponse;
import app.search2.OneStopCentersResponse;
import app.sorting.DistanceComparator;
import app.util.DistanceUtils;

import com.dranetro.gsimobilewslib.geo.model.GeoCoordinates;
import com.dranetro.gsimobilewslib.services.requests.VosUserConnectionRequest;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONObject;

public class OfficeLoader {

	
	private AssetManager assets;
	private VosUserConnectionRequest request;
	
	
	public OfficeLoader(Context context, VosUserConnectionRequest request) {
		// A null context leaves assets null, which makes loadOfficesFromAssets return an empty
		// response.
		assets = context !=null ? context.getAssets() : null;
		this.request = request;
	}
	
	/**
	 * Replaces the response's search results with one ServiceCenter per element of a JSON array
	 * body. A missing or blank body gives an empty list, and so does a body that is not an array,
	 * because the parse throws inside the try. If element 3 fails to convert, elements 0 to 2 stay
	 * in the list and the rest are not read.
	 */
	private  void parseOffices(OneStopCentersResponse offices) {
		
		if (offices == null) return;
		
		if (offices.getHttpResponse() == null || offices.getHttpResponse().getResponseData() == null || 
				"".equals(offices.getHttpResponse().getResponseData().trim())) {
			offices.setSearchResults(new ArrayList());
			return;
		}
		
		ArrayList searchResults = new ArrayList();
		
		try {
			
			GsonConverter converter = new GsonConverter();
			
			JsonArray jsonArray = new JsonParser().parse(offices.getHttpResponse().getResponseData().trim()).getAsJsonArray();
			if (jsonArray != null && jsonArray.size() > 0) {
			
				for (int i=0; i< jsonArray.size(); i++) {
		
					if (jsonArray.get(i) == null) continue;
					ServiceCenter script = (ServiceCenter) converter.fromJson(jsonArray.get(i), ServiceCenter.class);
					searchResults.add(script);
				}

			}
		} catch (Exception excp) {
			excp.printStackTrace();
		}
		
		offices.setSearchResults(searchResults);
	}
	
	
	/**
	 * Gives each office GeoCoordinates only when both its latitude and longitude strings are
	 * non-blank; offices lacking either are left untouched. Double.valueOf throws on text such as
	 * "n/a", and because the catch sits outside the loop, every office after that one is left
	 * unparsed.
	 */
	private void parseCoordinates(ArrayList offices) {

		if (offices == null || offices.size() == 0) return;
		
		try {

			final Iterator iterator = offices.iterator();
            for (; iterator.hasNext(); ) {
            	
                final ServiceCenter office = 
                	(ServiceCenter)iterator.next();
                
                if (office != null &&
                	office.getLatitude() != null && !"".equals(office.getLatitude().trim()) &&
                	office.getLongitude() != null && !"".equals(office.getLongitude().trim())) {
                	
                	office.setCoordinates(new GeoCoordinates(
                		Double.valueOf(office.getLatitude()).doubleValue(), 
                		Double.valueOf(office.getLongitude()).doubleValue()));
                }
            }
            
			
		} catch (Exception excp) {
			excp.printStackTrace();
		}
	}

	
	
/**
 * Sends the request as a GET and, when the body is non-blank, reads it as one JSON object that
 * describes a single office. Each string field falls back to "" when its key is missing or its
 * value is not a string, so a numeric "Latitude" of 38.5 becomes "". The two flags fall back to
 * false and GeoMatchScore to 1.0. A body that is not a JSON object throws, is caught, and leaves
 * setSearchResults uncalled.
 */
public static OneStopCentersResponse fetchOffices(VosUserConnectionRequest request) {
		
		OneStopCentersResponse response = new OneStopCentersResponse();
		response.setRequest(request);
		response.setUserLatLng(request != null ? request.getUserLatLng() : null);
		
		try {

			response.setHttpResponse(HttpRequestSender.sendGetRequestOptionalJson(request, true));
			
			if (response.getHttpResponse() != null && response.getHttpResponse().getResponseData() != null && !"".equals(response.getHttpResponse().getResponseData().trim())) {

				ArrayList searchResults = new ArrayList();
				
				JSONObject address = new JSONObject(response.getHttpResponse().getResponseData());
				
				ServiceCenter script = new ServiceCenter();
				
				script.setCity(address.has("City") && address.get("City")!=null && address.get("City") instanceof String ? (String) address.get("City") : "");
				script.setState(address.has("State") && address.get("State")!=null && address.get("State") instanceof String ? (String) address.get("State") : "");
				script.setZip(address.has("Zip") && address.get("Zip")!=null && address.get("Zip") instanceof String ? (String) address.get("Zip") : "");
				script.setOnestopId(address.has("OnestopId") && address.get("OnestopId")!=null && address.get("OnestopId") instanceof String ? (String) address.get("OnestopId") : "");
				script.setHoursOfOperation(address.has("HoursOfOperation") && address.get("HoursOfOperation")!=null && address.get("HoursOfOperation") instanceof String ? (String) address.get("HoursOfOperation") : "");
				script.setOffice(address.has("Office") && address.get("Office")!=null && address.get("Office") instanceof String ? (String) address.get("Office") : "");
				script.setOfficeName(address.has("OfficeName") && address.get("OfficeName")!=null && address.get("OfficeName") instanceof String ? (String) address.get("OfficeName") : "");
				script.setAddressLine1(address.has("Address1") && address.get("Address1")!=null && address.get("Address1") instanceof String ? (String) address.get("Address1") : "");
				script.setAddressLine2(address.has("Address2") && address.get("Address2")!=null && address.get("Address2") instanceof String ? (String) address.get("Address2") : "");
				script.setPhone(address.has("Phone") && address.get("Phone")!=null && address.get("Phone") instanceof String ? (String) address.get("Phone") : "");
				script.setFax(address.has("Fax") && address.get("Fax")!=null && address.get("Fax") instanceof String ? (String) address.get("Fax") : "");
				script.setEmail(address.has("Email") && address.get("Email")!=null && address.get("Email") instanceof String ? (String) address.get("Email") : "");
				script.setInactive(address.has("inactive") && address.get("inactive")!=null && address.get("inactive") instanceof Boolean ? ((Boolean) address.get("inactive")).booleanValue() : false);
				script.setDisplayOnContactUs(address.has("col_displayoncontactus") && address.get("col_displayoncontactus")!=null && address.get("col_displayoncontactus") instanceof Boolean ? ((Boolean) address.get("col_displayoncontactus")).booleanValue() : false);
				script.setLatitude(address.has("Latitude") && address.get("Latitude")!=null && address.get("Latitude") instanceof String ? (String) address.get("Latitude") : "");
				script.setLongitude(address.has("Longitude") && address.get("Longitude")!=null && address.get("Longitude") instanceof String ? (String) address.get("Longitude") : "");
				// org.json hands out parsed decimals as Double, never as Float
				script.setGeoMatchScore(address.has("GeoMatchScore") && address.get("GeoMatchScore")!=null && address.get("GeoMatchScore") instanceof Number ? ((Number) address.get("GeoMatchScore")).floatValue() : 1.0f);
					
				searchResults.add(script);
				
				response.setSearchResults(searchResults);
			}
			
			
		} catch (Exception excp) {
			excp.printStackTrace();
		}

		return response;
	}
	
	
	// LOAD the JSON OFFICE
	public OneStopCentersResponse loadOfficesFromAssets() {
		OneStopCentersResponse result = new OneStopCentersResponse();
		
		
		// Without assets, a request, or a non-blank app name, the empty response comes back with
		// no request or HTTP data attached.
		if (assets == null || request == null || request.getAppName() == null || "".equals(request.getAppName().trim())) {
			return result;
		}
			
		HttpResponse http = new HttpResponse();
		InputStream in = null;
		ByteArrayOutputStream buffer = null;
		
		try {	
			in = assets.open(request.getAppName().toLowerCase(Locale.US) + ".json");
			
			byte[] data = new byte[1024];
			int num_bytes_read = 0;

			if (in != null) {
				buffer = new ByteArrayOutputStream();
				
				
                while ((num_bytes_read = in.read(data)) != -1) {
                	buffer.write(data, 0, num_bytes_read);
                }
                
                // toString decodes the bytes with the platform default charset, and the length set
                // below counts characters, not bytes.
                http.setResponseData(buffer.toString());
                http.setResponseCode(200);
                http.setContentType("application/json");
                http.setResponseMessage("Resource JSON from ANDROID assets");
                http.setLength(buffer.toString().length());
				http.setDate(System.currentTimeMillis());
				http.setUrl("file:///android_assets/" + request.getAppName().toLowerCase(Locale.US) + ".json");
				
			}

		} catch (Exception excp) {
			// If the asset cannot be opened or read, http keeps no response data, and parseOffices
			// below yields an empty list.
			excp.printStackTrace();		
		} finally {
			
			try {
				if (buffer !=null) buffer.close();	
				if (in != null) in.close();
			} catch (Exception excp) {
				excp.printStackTrace();
			}
		}
		
		// Parsing has to run before computeDistances, which does nothing until search results
		// exist.
		result.setHttpResponse(http);
		result.setRequest(request);
		parseOffices(result);
		computeDistances(result);
		
		return result;
	}
	
	// function that will calculate Distances
	public void computeDistances(OneStopCentersResponse result) {
		if (result.getSearchResults() !=null && result.getSearchResults().size() > 0) {
			
			parseCoordinates(result.getSearchResults());
			
			if (result.getRequest() !=null && result.getRequest().getUserLatLng()!=null) {
				// get distance from current location
				
				for (ServiceCenter office: result.getSearchResults()) {
	
					// Offices that lack coordinates, or have a latitude or longitude of exactly
					// 0.0, get no distance set.
					if (office == null || office.getCoordinates() == null || office.getCoordinates().getLat() == 0.0 || office.getCoordinates().getLng() == 0.0) continue;
					
					office.setDistance(String.valueOf(DistanceUtils.distanceMiles(office.getCoordinates().getLat(), office.getCoordinates().getLng(), result.getRequest().getUserLatLng().getLat(), result.getRequest().getUserLatLng().getLng())));
				}
				
				Collections.sort(result.getSearchResults(), new DistanceComparator());
			}
		}
	}
	
	
}
