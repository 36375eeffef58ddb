package app.response2;

import com.dranetro.gsimobilewslib.services.requests.VosUserConnectionRequest;

/**
 * Http response of server service url.
 * 
 */
public class ServiceUrlResponse extends BaseResponse {

    private String                    urlToLoad          = null;

    /**
     * 0 until setServiceType is called.
     */
    private int                       serviceType        = 0;

    /**
     * There is no setter here, so only subclasses or code in this package can assign it. It is
     * left out of Java serialization.
     */
    protected transient VosUserConnectionRequest request = null; // user connection request

    /**
     * @return the urlToLoad
     */
    public String getUrlToLoad() {
        return urlToLoad;
    }

    /**
     * @param serviceType the serviceType to set
     */
    public void setServiceType(final int serviceType) {
        this.serviceType = serviceType;
    }

    /**
     * @param urlToLoad the urlToLoad to set
     */
    public void setUrlToLoad(final String urlToLoad) {
        this.urlToLoad = urlToLoad;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return getClass().getName() + "[" + "baseHttpResponse=" + httpResponse + ", geoCoordinates="
               + userLatLng + ", Message=" + message + ", AppMaintenance=" + appMaintenance
               + ", mRequest=" + request + ", serviceType" + serviceType + ", strUrlToLoad" + urlToLoad
               + "]";
    }

}
