/*
 * Carries a job detail reply: the HTTP fields inherited from BaseResponse, a raw result list set
 * from outside, and the request that produced it. getDetail picks the detail header out of that
 * list.
 */
package app.search2;

import com.dranetro.gsimobilewslib.search.headers.VosJobDetailHeader;
import com.dranetro.gsimobilewslib.search.requests.VosJobDetailRequest;

import java.util.ArrayList;

import app.response2.BaseResponse;

public class JobDetailResponse extends BaseResponse {

    private ArrayList searchResults = null;
    /**
     * Transient, so Java serialization skips it and it comes back null after deserialization.
     */
    private transient VosJobDetailRequest request = null;

    public ArrayList getSearchResults()
    {
        return searchResults;
    }

    /** The job detail the reply carried (the first result), or null. */
    public VosJobDetailHeader getDetail()
    {
        // Only the first element is examined. A null or empty list, or a first element that is not
        // a VosJobDetailHeader, gives null even if a later element is one.
        return searchResults != null && !searchResults.isEmpty() && searchResults.get(0) instanceof VosJobDetailHeader ? (VosJobDetailHeader) searchResults.get(0) : null;
    }

    public VosJobDetailRequest getRequest()
    {
        return request;
    }

    public void setSearchResults(ArrayList al)
    {
        this.searchResults = al;
    }

    public void setRequest(VosJobDetailRequest request)
    {
        this.request = request;
    }

    @Override
    public String toString()
    {
        return this.getClass().getName() +
                "[baseHttpResponse="    + httpResponse          +
                ", geoCoordinates="     + userLatLng            +
                ", Message="            + message               +
                ", AppMaintenance="     + appMaintenance        +
                ", searchResults="      + searchResults         +
                ", request="            + request               +
                "]";
    }
}
