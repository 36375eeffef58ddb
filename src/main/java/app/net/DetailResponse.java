/*
 * Pairs an ApplicationForm detail and a connection request with the fields inherited from
 * BaseResponse. The request can only be set, and it is read back only through toString, which also
 * prints the inherited location, message, maintenance flag and HTTP response.
 */
package app.net;

import com.dranetro.gsimobilewslib.services.requests.VosUserConnectionRequest;

import app.employment.ApplicationForm;
import app.response2.BaseResponse;

public class DetailResponse extends BaseResponse {

    private VosUserConnectionRequest request = null;
    private ApplicationForm detail = null;

    public ApplicationForm getDetail() {
        return this.detail;
    }

    public void setDetail(ApplicationForm detail) {
        this.detail = detail;
    }

    public void setRequest(VosUserConnectionRequest request) {
        this.request = request;
    }

    /**
     * Text representation.
     */
    @Override
    public String toString() {
        return this.getClass().getName() + "[geoCoordinates=" + this.userLatLng + ", Message=" + this.message + ", bAppMaintenance=" + this.appMaintenance + ", request=" + this.request + ", detail=" + this.detail + ", baseHttpResponse=" + this.httpResponse + "]";
    }
}
