package app.util2;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import app.res3.ResourceIds2;

import com.dranetro.gsimobilewslib.geo.model.GeoCoordinates;

import geo.LocationStatus;

/**
 * Static helpers that read the device location, keep user and device coordinates in SearchState,
 * and start or stop location updates on a Context that also implements LocationListener.
 */
public abstract class LocationHelper 
{

	/*  
	 * Coordinates are valid only when they are non-null and both Latitude and Longitude are non-zero. 
	 */
	public static boolean isValidCoordinates(GeoCoordinates geoCoordinates) 
	{		
		// A latitude or longitude of exactly 0 also fails this check, so points on the equator or
		// prime meridian are rejected along with missing data.
		return   ( geoCoordinates != null 
				   && geoCoordinates.getLat() != 0d
				   && geoCoordinates.getLng() != 0d
				  );

	}
	
	/**
	 * Puts the provider's last known fix into locStatus only when fine (group 2) or coarse (group
	 * 1) permission is held. Without either, locStatus keeps the location it already had.
	 */
	private static void fillLastKnownLocation(Context fromContext, LocationManager locMgr, LocationStatus locStatus, String strProvider)
	{
		boolean bDeviceHasFineLocationPermission = (PermissionUtils.hasPermissionGroup(fromContext, 2));
		boolean bDeviceHasCoarseLocationPermission = (PermissionUtils.hasPermissionGroup(fromContext, 1));
			if (bDeviceHasFineLocationPermission || bDeviceHasCoarseLocationPermission) {
				locStatus.setLocation(locMgr.getLastKnownLocation(strProvider));
			}		
		
	}	
	/* 
	 * This method is responsible for figuring out whether the location service is on, 
	 * and to assign a coordinates for that location.
	 */
	public static void detectUserLocation(Context fromContext)
	{
		// Storing the fix and registering for updates are independent steps. Updates are
		// registered even when no last known fix was found.
		LocationStatus locStatus = detectLocation(fromContext);
		DebugLogger.getInstance().log("GLM","detect User Location---details"+locStatus.toString());
		if (locStatus.getLocation() != null) 
		{
			GeoCoordinates curCoordinate = new GeoCoordinates(
															  	 locStatus.getLocation().getLatitude(),
																 locStatus.getLocation().getLongitude()
							 									);
			// Type 6 writes the SearchState user coordinates.
			storeCoordinates(6, curCoordinate);
		}
		if (locStatus.hasBestProvider()) {
			// Only "network" and "gps" get registered. A "passive" best provider reaches
			// updateLocationListener with true but ends in removeUpdates instead.
			updateLocationListener(fromContext, true, locStatus.getBestProvider());
		}

	}
	
	/*
	 * This method detects and returns a LocationStatus Object with the following information:
	 * 1. Whether location services are On or Off altogether.
	 * 2. Whether the GPS provider is Enabled or Disabled.
	 * 3. Whether the Network provider is Enabled or Disabled.
	 * 4. Whether the Passive location provider is Enabled or Disabled.
	 * 5. The single Best provider.
	 * 6. The last known location of the best provider.
	 */
	private static LocationStatus detectLocation(Context fromContext) {
		
		LocationManager locMgr = (LocationManager) fromContext.getSystemService(Context.LOCATION_SERVICE);
		
		if (locMgr == null) {
			return new LocationStatus(); // return empty status object
		}
		
		try 
		{
			// regardless of permissions, see if the main master-switch is set to on.

			LocationStatus locStatus = new LocationStatus();
			// isLocationEnabled only exists from API 28, so older devices report the master switch
			// as off.
			boolean isMasterOn = (
								    (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
								      &&  locMgr.isLocationEnabled() // treated as off on older versions.
								);
			
			boolean bDeviceHasFineLocationPermission = (PermissionUtils.hasPermissionGroup(fromContext, 2));
			boolean bDeviceHasCoarseLocationPermission = (PermissionUtils.hasPermissionGroup(fromContext, 1));
			// Fine permission probes all three providers. Coarse permission probes only network,
			// so the gps and passive flags stay unset. With neither permission, setLocationEnabled
			// is never called.
			if (bDeviceHasFineLocationPermission)
			{
				locStatus.setLocationEnabled(isMasterOn)
						 .setFlag(1, isProviderUsable(locMgr,"gps")) // true if GPS Location Enabled.
						 .setFlag(3, isProviderUsable(locMgr,"passive")) // true if Passive Location Enabled.
						 .setFlag(2, isProviderUsable(locMgr,"network")); // true if Network Location Enabled.						
			} else if (bDeviceHasCoarseLocationPermission) {
				locStatus.setLocationEnabled(isMasterOn)
				 				 .setFlag(2, isProviderUsable(locMgr,"network")); // true if Network Location Enabled.					
			}	
						
			// build criteria hash
			Criteria crit = new Criteria();
			// Low speed accuracy and low power bias getBestProvider toward cheaper providers.
			crit.setSpeedAccuracy(Criteria.ACCURACY_LOW);
			crit.setPowerRequirement(Criteria.POWER_LOW);			

						
			// attempt to select a single provider of choice.
			String strBestProvider = null;
			// true limits the choice to enabled providers, so this returns null when none qualify.
			strBestProvider = locMgr.getBestProvider(crit, true);
			// A null or blank name leaves the best provider unset, and detectUserLocation then
			// skips listener registration.
			if (strBestProvider != null && !"".equals(strBestProvider.trim())) {
				locStatus.setBestProvider(strBestProvider);
				DebugLogger.getInstance().log("GLM","assignLocation --- details" + locStatus.toString() + ", strBestProvider:" + strBestProvider);
				// gps and passive need fine permission for a last known fix, while network accepts
				// coarse. Any other provider name gets no last known location.
				if ("gps".equals(strBestProvider.trim()) || "passive".equals(strBestProvider.trim())) {
					if (bDeviceHasFineLocationPermission) {
						fillLastKnownLocation(fromContext, locMgr, locStatus, strBestProvider);
					}
				} else if("network".equals(strBestProvider.trim()) ) {
					if (bDeviceHasFineLocationPermission || bDeviceHasCoarseLocationPermission) {
						fillLastKnownLocation(fromContext, locMgr, locStatus, strBestProvider);
					}
				}

			}
			
			return locStatus;
		} catch (Exception e) {
			// Any failure yields an empty status, the same result as a missing LocationManager.
			e.printStackTrace();
		}

		return new LocationStatus();		
	}		
	
	/**
	 * Builds coordinates from the defaultLatitude and defaultLongitude resource strings. If either
	 * string is unparseable or null, Double.valueOf throws and a no-arg GeoCoordinates is returned
	 * instead.
	 */
	public static GeoCoordinates getStoredCoordinates(Context c) {
		double dLat = 0d, dLng = 0d;
		GeoCoordinates geoCoor = null;
		try
		{
			dLat = Double.valueOf(ResourceHelper.readString(c, ResourceIds2.defaultLatitude)); // DefaultLat
			dLng = Double.valueOf(ResourceHelper.readString(c, ResourceIds2.defaultLongitude)); // DefaultLng
			geoCoor = new GeoCoordinates(dLat, dLng);
		} catch (Exception e) {
			e.printStackTrace();
			return new GeoCoordinates();
		}

		return geoCoor;
					
	}
	
	public static boolean hasDefaultLocationData(Context c) {
		
		DebugLogger.getInstance().log("GLM","hasDefaultLocationData --- START");
		// Besides the non-zero check, this guarantees getUserCoordinates() is non-null for the
		// reads below.
		if (!hasLocationData()) {
			return false;
		}
		
		double dUserDevLat = 0d, dUserDevLng = 0d;
		dUserDevLat = SearchState.getInstance().getUserCoordinates().getLat();
		dUserDevLng = SearchState.getInstance().getUserCoordinates().getLng();		
		
		GeoCoordinates geoCoordinatesCheck = getStoredCoordinates(c);
		
		// Exact double equality, so this is true only while the user location is still the stored
		// default.
		if (   geoCoordinatesCheck.getLat() != 0d
			&& geoCoordinatesCheck.getLng() != 0d
			&& geoCoordinatesCheck.getLat() == dUserDevLat
			&& geoCoordinatesCheck.getLng() == dUserDevLng
		  ) {
			return true; 
		} else {
			return false;
		}
		
	}			
	
	/**
	 * User coordinates count as present only when they are set and both components are non-zero.
	 */
	public static boolean hasLocationData() {
		
		DebugLogger.getInstance().log("GLM","hasLocationData --- START");
		if (SearchState.getInstance().getUserCoordinates() == null) {			
			return false;
		}
	
		double dUserDevLat = 0d, dUserDevLng = 0d;
		dUserDevLat = SearchState.getInstance().getUserCoordinates().getLat();
		dUserDevLng = SearchState.getInstance().getUserCoordinates().getLng();
		
		if (   dUserDevLat == 0d
			|| dUserDevLng == 0d 
		  ) {

			return false;
		}
		
		return true;

	}
	
	/*
	 * True when no user-location data is present, or when it equals the default-location data.
	 */
	public static boolean needsDefaultLocation(Context c) {
		
		if (!hasLocationData()) {
			
			return true;
		} else if (hasDefaultLocationData(c)) {
			
			return true;
			
		} else {
			
			// user-location data found and user-location data does not match default-location data.
			
			return false;
		}
		
	}	
		
	/**
	 * Any exception from isProviderEnabled, for example an unknown provider name, yields false.
	 */
	private static boolean isProviderUsable(LocationManager lmInputMgr, String strProviderName) 
	{
		try
		{
			return (   strProviderName != null 
					&& !"".equals(strProviderName.trim()) 
					&& lmInputMgr != null
					&& lmInputMgr.isProviderEnabled(strProviderName)
				   ); // if a location provider is enabled and its name is not empty.
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	
	/*
	 * This static method deactivates the location-listener by calling updateLocationListener.
	 */
	public static void stopLocationUpdates(Context c) 
	{
			// An empty string passes the null guard and falls through to removeUpdates.
			updateLocationListener(c, false, "");   
	}
	
	/**
	 * Always overwrites the user coordinates with the resource defaults. Search coordinates are
	 * overwritten only when copyLocationToSearch is true.
	 */
	private static void syncLocationData(Context c, boolean copyLocationToSearch) 
	{
		DebugLogger.getInstance().log("GLM","SDLD --- START");		
		GeoCoordinates geoCoordinates = getStoredCoordinates(c);		
		
		SearchState.getInstance().setUserCoordinates(geoCoordinates);
		
		if (copyLocationToSearch) {
			SearchState.getInstance().setSearchCoordinates(geoCoordinates);
		}
		
		
		DebugLogger.getInstance().log("GLM","SDLD --- search coordinates:"
				+ (SearchState.getInstance().getSearchCoordinates() != null ? SearchState.getInstance().getSearchCoordinates().toString() : "")
				+ ", user coordinates:" + (SearchState.getInstance().getUserCoordinates() != null ? SearchState.getInstance().getUserCoordinates().toString() : "")
				);
	}
	
	/**
	 * Missing, blank or unparseable input falls back to the defaults and copies them into the
	 * search coordinates too. Valid input sets only the user coordinates, e.g. ("40.7", "-74.0")
	 * gives user (40.7, -74.0), and search coordinates stay untouched.
	 */
	public static void setLocationFromStrings(Context c, String strLat, String strLng) {
		
		DebugLogger.getInstance().log("GLM","SDLD --- START");
		
		if (   strLat == null
			|| strLng == null
			|| "".equals(strLat.trim())
			|| "".equals(strLng.trim())
		   ) {

			syncLocationData(c, true);
		} else {
			
			try
			{			
				double dLat = Double.valueOf(strLat.trim());
				double dLng = Double.valueOf(strLng.trim());
				SearchState.getInstance().setUserCoordinates(new GeoCoordinates(dLat, dLng)); // set user coordinates.
			} catch (Exception e) {
				e.printStackTrace();
				syncLocationData(c, true);
			}

		}

	}
	
	/*
	 * Starts or stops location updates for a context that is a LocationListener.
	 * context: the context, which must implement LocationListener.
	 * bLocationSwitch: If True, updates are requested for the provider; otherwise they are removed.
	 * strBestProvider: The Provider to request updates from.
	 */
	private static void updateLocationListener(Context context, boolean bLocationSwitch, String strBestProvider) 
	{
		// A null provider skips both registering and removing updates.
		if (strBestProvider == null) {
			return;
		}
		try
		{		
			LocationManager locMgr = (LocationManager)
														context
														.getSystemService(Context.LOCATION_SERVICE);
			// Coarse permission is needed even to remove updates. Without it, an existing
			// registration is left in place.
			if (locMgr != null && PermissionUtils.hasPermissionGroup(context, 1)) 
			{
				if (context instanceof LocationListener) {
					// Updates arrive no more often than every 3000 ms and only after at least 1000
					// m of movement.
					final long kMILLISECONDS_BETWEEN_UPDATES  = 3000L;
					final float kMETERS_MINIMUM_DISTANCE_FOR_UPDATE  = 1000F;
	
					if (
						 (bLocationSwitch == true)
						 &&
						 ("network".equals(strBestProvider) || "gps".equals(strBestProvider))
					   )
					{ 
							// Returns without registering or removing anything when coarse
							// permission is missing at the call site.
							if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

								  return;
							}
	
							locMgr.requestLocationUpdates(strBestProvider,
																kMILLISECONDS_BETWEEN_UPDATES,
																kMETERS_MINIMUM_DISTANCE_FOR_UPDATE,
																((LocationListener) context)
															   );
					
					}  else {
							locMgr.removeUpdates((LocationListener) context);
					}

				}
	
			}
						

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Type 4 stores the device coordinates and type 6 the user coordinates; any other value is
	 * ignored.
	 */
	public static void storeCoordinates(int aCoordinateType, GeoCoordinates currentCoordinates) {
		
		switch (aCoordinateType) {
		
			case 4:
			
				SearchState.getInstance().setDeviceCoordinates(currentCoordinates);
				break;
				
			case 6:
			
				SearchState.getInstance().setUserCoordinates(currentCoordinates);
				break;
			
			default: 
				break;
		}
	}
}
