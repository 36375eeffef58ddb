/*
 * Parses a JSON array of numbers into counts and pairs them with a key list supplied by the
 * caller. Blank keys are appended until there are at least as many keys as counts. The caller's
 * key list is modified and stored as is, not copied.
 */
package app.search2;

import com.dranetro.gsimobilewslib.search.requests.VosUpdateSearchRequest;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

import app.log.Logger;
import app.response2.BaseResponse;
import app.response2.HttpResponse;

public class UpdateSearchResponse extends BaseResponse {

	private ArrayList counts   = null;
	private ArrayList keys     = null;

	private VosUpdateSearchRequest request = null;

	/**
	 * @return counts parsed from the response, with the keys padded with blanks to at least the number of counts
	 */
	public static UpdateSearchResponse parseUpdateSearch(HttpResponse httpResponse, ArrayList keys) {

		UpdateSearchResponse response = new UpdateSearchResponse();
		response.setHttpResponse(httpResponse);

		// On a null or blank body, code 401, or "unauthorized access" in the body, counts is empty
		// and keys is the given list, or a new empty one when null, with no padding.
		if ( httpResponse == null                    ||
		     httpResponse.getResponseData() == null  ||
		     "".equals(httpResponse.getResponseData().trim()) ||
		     httpResponse.getResponseData().toLowerCase(Locale.US).contains("unauthorized access") ||
		     httpResponse.getResponseCode() == 401) {

			response.setCounts(new ArrayList());
			response.setKeys  (keys != null ? keys : new ArrayList());

		} else {

			Logger.getInstance().log("JSC", "getUpdateSearchResponse - response is not blank:" + httpResponse);

			ArrayList counts   = new ArrayList();
			JSONArray jsArray2 = null;
			try {
				jsArray2 = new JSONArray(httpResponse.getResponseData());

				if (jsArray2.length() > 0)
				{
					for (int i=0; i< jsArray2.length(); i++)
					{
						if (jsArray2.get(i) != null)
						{
							// getInt throws on an element it cannot read as a number. The catch
							// then keeps the counts read before it, e.g. [4, 7, "x"] gives counts
							// [4, 7].
							counts.add(jsArray2.getInt(i));
						}
					}
				}
			}
			catch (JSONException ex)
			{
				ex.printStackTrace();
				Logger.getInstance().log("JSC", "getUpdateSearchResponse - JSON EXCEPTION");
			}

			// Logged before counts are set, so this line shows counts as null.
			Logger.getInstance().log("JSC", "getUpdateSearchResponse - response" + response);
			response.setCounts(counts);
			Logger.getInstance().log("JSC", "getUpdateSearchResponse - response is not null and count collection size is:" + response.getCounts().size());
			// On this path keys must not be null, since its size is read without a check. With 2
			// keys and 5 counts, 3 empty strings are appended; keys beyond the number of counts
			// are kept.
			if (keys.size() < response.getCounts().size())
			{
				int iIncrement = response.getCounts().size() - keys.size();
				for (int i=0; i < iIncrement; i++)
				{
					keys.add("");
				}
			}

			response.setKeys(keys);
			response.setCounts(counts);

			Logger.getInstance().log("JSC", "getUpdateSearchResponse - response" + response.describeCountsAndKeys());
		}
		return response;
	} // parseUpdateSearch

	public ArrayList getCounts()
	{
		return this.counts;
	}

	public ArrayList getKeys() {

		return this.keys;
	}
	public void setCounts(ArrayList count)
	{
		this.counts = count;
	}
	public void setKeys(ArrayList key)
	{
		this.keys = key;
	}

	/**
	 * Prints only counts and keys, using an empty string for either one when it is null.
	 */
	public String describeCountsAndKeys()
	{
		return
		    this.getClass().getName()  +
		        "[count=" + (this.counts != null ? this.counts.toString() : "") +
		        ", keys=" + (this.keys   != null ? this.keys.toString()   : "") +
		        "]";
	}

	@Override
	public String toString()
	{
		return this.getClass().getName()+
            "[baseHttpResponse="    + httpResponse      +
            ", geoCoordinates="     + userLatLng        +
            ", Message="            + message           +
            ", AppMaintenance="     + appMaintenance    +
            ", mRequest="           + request       +
            ", count="              + counts           +
            ", keys="               + keys              +
            "]";
	}
}
