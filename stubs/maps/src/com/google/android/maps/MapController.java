// Stand-in for the Google Maps add-on library (not available here): only what the app uses.
// Keeps the map's centre and zoom; nothing is drawn.
package com.google.android.maps;

public class MapController {

	GeoPoint center = new GeoPoint(0, 0);
	int zoom = 1;

	MapController() {
	}

	/**
	 * Jumps at once; no animation.
	 */
	public void animateTo(GeoPoint point) {
		center = point;
	}

	public void setCenter(GeoPoint point) {
		center = point;
	}

	public void setZoom(int zoomLevel) {
		zoom = zoomLevel;
	}
}
