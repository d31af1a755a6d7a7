/*
 * Opens a map centred at fifteen on the latitude and longitude extras, with a single pin whose
 * balloon shows the "title" extra and an empty snippet. The pin comes from HintItemizedOverlay,
 * which gives BalloonItemizedOverlay its one item.
 */
package com.zaldatec.globalmovieapps;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

/**
 * Map centred on a question's location, with one pin whose balloon shows the clue.
 */
public class HintMapActivity extends MapActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hint_map_layout);

		MapView mapView = (MapView) findViewById(R.id.hint_map_mapview);

		// GeoPoint takes microdegrees
		double lat = getIntent().getDoubleExtra("latitude", 0);
		double lng = getIntent().getDoubleExtra("longitude", 0);
		// For example, latitude 51.5 becomes 51500000; the cast drops any fraction beyond six
		// decimal places.
		GeoPoint point = new GeoPoint((int) (lat * 1E6), (int) (lng * 1E6));

		MapController mapController = mapView.getController();
		mapController.setCenter(point);
		mapController.setZoom(15);

		OverlayItem item = new OverlayItem(point, getIntent().getStringExtra("title"), "");
		mapView.getOverlays().add(new HintItemizedOverlay(getResources().getDrawable(R.drawable.pin_marker), mapView, item));
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	static class HintItemizedOverlay extends BalloonItemizedOverlay<OverlayItem> {

		private OverlayItem item;

		public HintItemizedOverlay(Drawable defaultMarker, MapView mapView, OverlayItem item) {
			// boundCenterBottom puts the marker's bottom centre on the point.
			super(boundCenterBottom(defaultMarker), mapView);
			this.item = item;
			// populate reads size and createItem, so it must run after item is set.
			populate();
		}

		@Override
		protected OverlayItem createItem(int i) {
			// Every index gives the same item, which is safe because size reports exactly one.
			return item;
		}

		public int size() {
			return 1;
		}
	}
}
