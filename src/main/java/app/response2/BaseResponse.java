package app.response2;

import com.dranetro.gsimobilewslib.geo.model.GeoCoordinates;

/**
 * The base for all http responses.
 * 
 */
public class BaseResponse {

    /**
     * Subclass parsers fill message and appMaintenance from the "Message" and "AppMaintenance"
     * keys.
     */
    protected String     message           = null;

    protected boolean    appMaintenance    = false;

    /**
     * userLatLng and httpResponse are transient and are left out of Java serialization. message,
     * appMaintenance and tag are not.
     */
    protected transient GeoCoordinates userLatLng = null;

    /**
     * Holds any caller object. The classes here only store and return it.
     */
    protected Object     tag               = null;

    protected transient HttpResponse httpResponse; // the basic http elements

    /**
     * Constructor.
     */
    public BaseResponse() {
        // Delegates with null, so httpResponse starts unset until a subclass or caller assigns it.
        this(null);
    }

    /**
     * Constructor.
     * 
     * @param baseHttpResponse the http response
     */
    public BaseResponse(final HttpResponse baseHttpResponse) {
        super();
        this.httpResponse = baseHttpResponse;
    }

    /**
     * @return the httpResponse
     */
    public HttpResponse getHttpResponse() {
        return httpResponse;
    }

    /**
     * @return the message
     */
    public String getMessage() {
        return message;
    }

    /**
     * @return the tag
     */
    public Object getTag() {
        return tag;
    }

    /**
     * @return the userLatLng
     */
    public GeoCoordinates getUserLatLng() {
        return userLatLng;
    }

    /**
     * @return the appMaintenance
     */
    public boolean isAppMaintenance() {
        return appMaintenance;
    }

    /**
     * @param appMaintenance the appMaintenance to set
     */
    public void setAppMaintenance(final boolean appMaintenance) {
        this.appMaintenance = appMaintenance;
    }

    /**
     * @param httpResponse the httpResponse to set
     */
    public void setHttpResponse(final HttpResponse httpResponse) {
        this.httpResponse = httpResponse;
    }

    /**
     * @param message the message to set
     */
    public void setMessage(final String message) {
        this.message = message;
    }

    /**
     * @param tag the tag to set
     */
    public void setTag(final Object tag) {
        this.tag = tag;
    }

    /**
     * @param userLatLng the userLatLng to set
     */
    public void setUserLatLng(final GeoCoordinates userLatLng) {
        this.userLatLng = userLatLng;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return getClass().getName() + "[" + "baseHttpResponse=" + httpResponse + ", geoCoordinates="
               + userLatLng + ", Message=" + message + ", AppMaintenance=" + appMaintenance + "]";
    }

}
