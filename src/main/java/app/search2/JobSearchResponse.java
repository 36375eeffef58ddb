/*
 * Builds a JobSearchResponse from an HTTP reply whose body is a JSON array of job headers. The
 * request's system-resource flag, and/or/exact mode and keywords are copied onto each parsed
 * header. A failed or unauthorized reply skips parsing. Otherwise the stored list is capped at 500
 * headers while the full count is recorded. Parse errors are printed and swallowed, and the partly
 * built response is still returned.
 */
package app.search2;

import com.dranetro.gsimobilewslib.geo.model.GeoCoordinates;
import com.dranetro.gsimobilewslib.search.headers.VosJobSearchHeader;
import com.dranetro.gsimobilewslib.search.requests.VosJobSearchRequest;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import app.response2.BaseResponse;
import app.response2.HttpResponse;

public class JobSearchResponse extends BaseResponse {

    /**
     * Counts headers before the 500 cap, so it can be larger than the size of results.
     */
    private int                 jobsFound  = 0;
    private ArrayList           results    = null;
    private transient boolean   isStartup  = false;
    private transient VosJobSearchRequest request = null;

	/**
	 * @param httpResponse raw search response
	 * @param request      request the response belongs to
	 * @see VosJobSearchHeader
	 * @return JobSearchResponse response data object containing VosJobSearchHeader results in the response
	 */
	public static JobSearchResponse fromHttpResponse(HttpResponse httpResponse, VosJobSearchRequest request) {

		JobSearchResponse response = new JobSearchResponse();

		// A null or blank body, code 401, or a body containing "unauthorized access" in any letter
		// case comes here. On this path results is never set and stays null, while jobsFound is 0.
		if ( httpResponse                 == null  ||
		     httpResponse.getResponseData() == null  ||
		     "".equals(httpResponse.getResponseData().trim()) ||
		     httpResponse.getResponseData().toLowerCase(Locale.US).contains("unauthorized access") ||
		     httpResponse.getResponseCode() == 401) {

			response.setJobsFound(0);
			if (request != null && request.getLatLng() != null) {
				// This path stores the request's own coordinate object, whereas the parsing path
				// builds a new GeoCoordinates from its latitude and longitude.
				response.setUserLatLng(request.getLatLng());
			}
			response.setHttpResponse(httpResponse);
			response.setRequest(request);

		} else {

			// Response and request are stored before parsing, so they are present even when
			// parsing throws.
			response.setHttpResponse(httpResponse);
			response.setRequest(request);

			if (request         != null &&
				request.getLatLng() != null) {
				response.setUserLatLng(new GeoCoordinates(request.getLatLng().getLat(), request.getLatLng().getLng()));
			}

			ArrayList        headers    = new ArrayList();
			JSONObject       resultJson = null;
			JSONArray        jsArray    = null;

			try {
				// anything from an "<html>" marker on is not part of the JSON
				if (httpResponse.getResponseData().contains("<html>")) {
					// Text from the first "<html>" onward is cut off, e.g. "[{...}]<html>err"
					// parses as "[{...}]". A body that starts with the marker leaves an empty
					// string, which JSONArray rejects.
					String jsonText = httpResponse.getResponseData().substring(0, httpResponse.getResponseData().indexOf("<html>"));
					jsArray         = new JSONArray(jsonText);
				} else {
					jsArray = new JSONArray(httpResponse.getResponseData());
				}

				if (jsArray.length() > 0)
				{
					for (int i=0; i <  jsArray.length(); i++)
					{
						// These elements are skipped and do not count toward jobsFound: non-object
						// elements, empty objects, and objects for which parseJobHeader returns
						// null.
						if (jsArray.get(i) != null && jsArray.get(i) instanceof JSONObject)
						{
							resultJson = (JSONObject)jsArray.get(i);
							if (resultJson.names() != null)
							{
								VosJobSearchHeader jobHeader = VosJobSearchHeader.parseJobHeader(resultJson);
								if (jobHeader != null)
								{
									if (request != null)
									{
										jobHeader.setAsSystemResource(request.isSystemResource());
									}
									if (request != null && request.getAndOrExact() != null)
									{
										jobHeader.setAndOrExact(request.getAndOrExact());
									}
									if (request != null && request.getKeywords() != null)
									{
										jobHeader.setKeywords(request.getKeywords());
									}
									headers.add(jobHeader);
								}
							}
						}
					}
				}

				// With 730 headers, the first 500 go into results while jobsFound records 730.
				// With none, results is an empty list rather than null.
				if (headers.size() > 0) {
					// keep at most 500 results
					if (headers.size() > 500) {
						// copy first 500 job headers from response to trimmed list of headers
						ArrayList headerClone = new ArrayList();
						for (int i = 0; i < 500; i++) {
							headerClone.add((VosJobSearchHeader)headers.get(i));
						}
						response.setResults(headerClone);
					} else {
						response.setResults(headers);
					}
				} else {
					response.setResults(new ArrayList());
				}
				response.setJobsFound(headers.size());

			} catch (Exception ex) {
				// After an exception, results stays null and jobsFound keeps its default 0,
				// whatever headers were collected so far.
				ex.printStackTrace();
			}
		}

		return response;
	} // fromHttpResponse

	public VosJobSearchRequest getRequest() {

		return request;
	}

	/**
	 * @return collection of VosJobSearchHeader objects
	 */
    public ArrayList<VosJobSearchHeader> getResults()
	{
        // The raw list is returned under a generic type without a check. fromHttpResponse puts
        // only VosJobSearchHeader objects in it, but setResults accepts any list.
        return results;
    }

	public void setJobsFound(int jobsFound) {

		this.jobsFound = jobsFound;
	}
	public void setResults(ArrayList jobHeaders) {

		this.results = jobHeaders;
	}
    public void setRequest(VosJobSearchRequest request)
    {
        this.request = request;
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
				", jobsFound="          + jobsFound         +
				", results="            + results           +
                ", bIsStartup="         + isStartup         +
                "]";
    }
}
