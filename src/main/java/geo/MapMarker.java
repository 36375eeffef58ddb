/*
 * Abstract base for map markers holding a title, a type number and an optional string key.
 * Position and key start null, and the key is the only field with a public setter.
 */
package geo;

import com.google.android.gms.maps.model.LatLng;

abstract public class MapMarker
{
    public static final int JOB_PIN = 1;
    protected String title;
    protected LatLng position;
    protected int markerType;
    protected String key;
    
    public MapMarker(String title, int markerType)
    {
        this.title = title;
        this.markerType = markerType;
        this.key = null;
        this.position = null;
    }

    public String getKey()
    {
        return key;
    }
    public int getType()
    {
        return markerType;
    }
    public void setKey(String key)
    {
        this.key = key;
    }

}
