package com.zaldatec.globalmovieapps;

public class LocationHelpers {

	/**
	 * The great-circle distance between two points given in degrees, in kilometres.
	 */
	public static double distanceInKilometres(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		// Haversine formula with a mean Earth radius of 6371 km. One degree of latitude apart
		// gives about 111.2 km.
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}
}
