package app.response2;

import com.dranetro.gsimobilewslib.services.requests.VosUserConnectionRequest;

/**
 * Response to a user connection request.
 * 
 */
public class UserConnectionResponse extends BaseResponse {

    /**
     * request and type are final. Only httpResponse can change later, through setHttpResponse.
     */
    private final VosUserConnectionRequest request;

    private final int type;

    /**
     * Constructor.
     * 
     * @param request user connection request
     * @param httpResponse the http response
     * @param type type
     */

    public UserConnectionResponse(final VosUserConnectionRequest request,
            final HttpResponse httpResponse, final int type) {
        // The no-argument base constructor leaves httpResponse null, so it is assigned here
        // directly.
        super();
        this.request = request;
        this.type = type;
        this.httpResponse = httpResponse;
    }

    public int getType() {
        return type;
    }

    /**
     * @return the request
     */
    public VosUserConnectionRequest getRequest() {
        return request;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return getClass().getName() + "[" + "baseHttpResponse=" + httpResponse + ", geoCoordinates="
               + userLatLng + ", ksMessage=" + message + ", request=" + request + ", type=" + type
               + ", bAppMaintenance=" + appMaintenance + "]";
    }
}
