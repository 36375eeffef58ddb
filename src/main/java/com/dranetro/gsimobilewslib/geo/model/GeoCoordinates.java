/*
 * Serializable coordinate pair with two text forms: toJson gives {"Lat":40.5,"Lng":-73.25} for
 * 40.5, -73.25, and toString gives 40.5,-73.25.
 */
package com.dranetro.gsimobilewslib.geo.model;

import java.io.Serializable;
import java.util.Locale;

/**
 * A latitude / longitude pair in degrees; 0, 0 when not set.
 */
public class GeoCoordinates implements Serializable
{
	private static final long serialVersionUID = 1100L;

	private double lat = 0d;
	private double lng = 0d;

	public GeoCoordinates()
	{
	}

	public GeoCoordinates(double lat, double lng)
	{
		this.lat = lat;
		this.lng = lng;
	}

	public double getLat()
	{
		return lat;
	}

	public double getLng()
	{
		return lng;
	}

	public String toJson()
	{
		// %s prints each double through Double.toString, so a whole value such as 12 comes out as
		// 12.0.
		return String.format(Locale.US, "{\"Lat\":%s,\"Lng\":%s}", lat, lng);
	}

	@Override
	public String toString()
	{
		return lat + "," + lng;
	}
}
