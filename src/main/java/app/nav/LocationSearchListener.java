/*
 * Declares callbacks for a loaded location, with a flag saying whether to send a request, and for
 * loaded coordinates, plus a getter returning the ServiceCenter callback.
 */
package app.nav;

import com.dranetro.common.services.geography.model.LocationData;
import com.dranetro.gsimobilewslib.geo.model.GeoCoordinates;

import app.location.ServiceCenter;

/**
 * Interface definition to handle location search request and results
 *
 */
public interface LocationSearchListener
{
	public void onLocationLoaded(int requestCode, boolean sendRequest, LocationData location);
	public void onCoordinatesLoaded(int requestTag, GeoCoordinates location);
    public ServiceCenter getLocationCallback();
}
