/*
 * Carries the result of a weekly certification call: a status report and the connection request
 * that led to it, on top of the message and maintenance fields inherited from BaseResponse. Both
 * are set by the caller after construction.
 */
package app.response2;

import com.dranetro.gsimobilewslib.services.model.WeeklyCertStatusReport;
import com.dranetro.gsimobilewslib.services.requests.VosUserConnectionRequest;

/**
 * Response from WeeklyCert request.
 */
public class WeeklyCertResponse extends BaseResponse {

    /**
     * Stays null until setReport runs; getReport hands back that same reference, so callers must
     * check for null.
     */
    private WeeklyCertStatusReport report  = null;

    private VosUserConnectionRequest          request = null;

    /**
     * @return the report
     */
    public WeeklyCertStatusReport getReport() {
        return report;
    }

    /**
     * @param report the report to set
     */
    public void setReport(final WeeklyCertStatusReport report) {
        this.report = report;
    }

    /**
     * @param request the request to set
     */
    public void setRequest(final VosUserConnectionRequest request) {
        this.request = request;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Lists the base fields itself instead of calling super.toString, so a field added to
        // BaseResponse must also be added here to appear.
        return getClass().getName() + "[" + "baseHttpResponse=" + httpResponse + ", geoCoordinates="
               + userLatLng + ", Message=" + message + ", AppMaintenance=" + appMaintenance
               + ", report=" + report + ", request=" + request + "]";
    }
}
