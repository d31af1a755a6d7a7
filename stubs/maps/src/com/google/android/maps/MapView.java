// Stand-in for the Google Maps add-on library (not available here): only what the app uses.
// A plain FrameLayout that keeps its overlays, satellite flag, centre and zoom; no map is drawn.
package com.google.android.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {

	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController();
	private boolean satellite;

	public MapView(Context context) {
		super(context);
	}

	/**
	 * Real MapView requires a MapActivity context; this stub doesn't.
	 */
	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public void setSatellite(boolean on) {
		satellite = on;
	}

	public MapController getController() {
		return controller;
	}

	public GeoPoint getMapCenter() {
		return controller.center;
	}

	public int getZoomLevel() {
		return controller.zoom;
	}
}
