/*
 * Computes the great-circle distance between two latitude/longitude points given in degrees, using
 * the haversine formula on a sphere of radius 6371 km. It converts the result to miles and formats
 * the miles as text cut to two decimals.
 */
package app.util;

import java.math.BigDecimal;

/**
 * Great-circle distance helpers.
 */
public abstract class DistanceUtils {
    /**
     * a is the squared half-chord between the points and c is the central angle in radians;
     * multiplying c by the radius gives kilometres.
     */
    private static double haversineKm(double lat1, double lon1, double lat2, double lon2) {
        final int r = 6371; // Radius of the Earth in km
        double latDistance = toRadians(lat2 - lat1);
        double lonDistance = toRadians(lon2 - lon1);
        double a = Math.sin(latDistance / 2) * Math.sin(latDistance / 2)
                + Math.cos(toRadians(lat1)) * Math.cos(toRadians(lat2))
                * Math.sin(lonDistance / 2) * Math.sin(lonDistance / 2);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        return r * c;
    }
    private static double toRadians(double lat) {
        return (lat * Math.PI) / 180;
    }

    public static double distanceMiles(double lat1,double lon1, double lat2, double lon2) {
        // 0.62137119 is miles per kilometre, so 10 km gives about 6.21 miles.
        return haversineKm(lat1, lon1, lat2, lon2)*0.62137119;
    }

    private static String distanceMilesString(double lat1,double lon1, double lat2, double lon2) {
        return BigDecimal.valueOf(distanceMiles(lat1, lon1, lat2, lon2)).toPlainString();
    }

    /**
     * Truncates rather than rounds: "12.3456" becomes "12.34". When there are two or fewer digits
     * after the point, the whole fraction is dropped, so "5.5" becomes "5" and "12.34" becomes
     * "12".
     */
    public static String formatDistance(double lat1,double lon1, double lat2, double lon2) {
        String curvD = distanceMilesString(lat1,lon1,lat2,lon2);
        if ("".equals(curvD.trim())) {
            return "";
        }
        if (curvD.contains(".")) {
            if ((curvD.indexOf(".")+3)<curvD.length()) {
                return curvD.substring(0,curvD.indexOf(".")+3);
            } else {//drop the fraction
                curvD = curvD.substring(0,curvD.indexOf("."));
            }
        }
        return curvD;
    }
}
