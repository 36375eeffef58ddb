/*
 * Collects location state: which providers are enabled, the best provider's name and a Location.
 * Everything starts false or null. setFlag and setLocationEnabled return the same object so calls
 * can be chained, e.g. new LocationStatus().setFlag(1, true).setFlag(2, false), while the other
 * setters return nothing.
 */
package geo;

import android.location.Location;

public class LocationStatus
{
    private boolean gpsEnabled; // GPS provider enabled
    private boolean networkEnabled; // Network provider enabled
    private boolean passiveProviderEnabled; // Passive provider enabled
    private String bestProvider; // name of the best provider
    private boolean locationEnabled; // location enabled at all
    /**
     * Position held for callers; null until setLocation is called.
     */
    private Location location;

    public LocationStatus()
    {
        this.gpsEnabled = false;
        this.networkEnabled = false;
        this.passiveProviderEnabled = false;
        this.bestProvider = null;
        this.locationEnabled = false;
        this.location = null;
    }

    public String getBestProvider()
    {
        return bestProvider;
    }

    public Location getLocation()
    {
        return location;
    }
    
    /**
     * A best provider counts only when its name is non-null and has at least one non-whitespace
     * character, so " " gives false.
     */
    public boolean hasBestProvider()
    {
        return (bestProvider != null && !"".equals(bestProvider.trim()));
    }

    /**
     * Sets a flag: 1 = GPS, 2 = network, 3 = passive provider, anything else = location enabled.
     */
    public LocationStatus setFlag(int flagType, boolean on)
    {
        switch (flagType)
        {
            case 1:
            {
                this.gpsEnabled = on;
                break;
            }
            case 2:
            {
                this.networkEnabled = on;
                break;
            }
            case 3:
            {
                this.passiveProviderEnabled = on;
                break;
            }
            // Any value other than 1, 2 or 3, such as 0 or 4, sets the overall location flag, the
            // same field that setLocationEnabled writes.
            default:
            {
                this.locationEnabled = on;
                break;
            }
        }
        return this;
    }

    public void setBestProvider(String bestProvider)
    {
        this.bestProvider = bestProvider;
    }

    public void setLocation(Location location)
    {
        this.location = location;
    }
    /**
     * Same effect as setFlag with any type outside 1 to 3.
     */
    public LocationStatus setLocationEnabled(boolean enabled)
    {
        this.locationEnabled = enabled;
        return this;
    }
    
    public String toString()
    {
        return (getClass().getName() 
                + "[bPassiveProvider=" + this.passiveProviderEnabled 
                + ",bGpsEnabled=" + this.gpsEnabled 
                + ",bNetworkEnabled=" + this.networkEnabled 
                + ",bLocationEnabled=" + this.locationEnabled 
                + ",bestProvider=" + this.bestProvider
                + ",location=" + this.location
                + "]");
    }
}
