package app.sorting;

import app.location.ServiceCenter;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Orders service centers by distance, nearest first; centers without a numeric distance go last.
 */
public class DistanceComparator implements Comparator<ServiceCenter>, Serializable {

	private static final long serialVersionUID = 1401L;

	@Override
	public int compare(ServiceCenter first, ServiceCenter second) {
		return Double.compare(distanceOf(first), distanceOf(second));
	}

	private static double distanceOf(ServiceCenter center) {
		try {
			return Double.parseDouble(center.getDistance().trim());
		} catch (Exception ex) {
			return Double.MAX_VALUE;
		}
	}
}
