/*
 * Plots the intent's "allHunts", filtered to the stored language, as pins on a satellite MapView.
 * The map starts at a fixed point at zoom 6, and a typed place name is geocoded to recenter the
 * map at zoom 12. updateHunts rebuilds filteredHunts and the pin overlay together, in the same
 * order. The balloon tap handler looks up filteredHunts by the overlay index, so the two lists
 * must stay aligned. updateLanguage reruns updateHunts.
 */
package com.zaldatec.globalmovieapps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;
import com.zaldatec.globaltreasureapps.datamodel.Hunt;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SearchMapActivity extends MapActivity {

	/**
	 * Assigned in onCreate before updateHunts, which adds overlays to it.
	 */
	MapView mapView;
	List<Overlay> mapOverlays;

	// pinpoints for map
	Drawable drawable;
	SimpleItemizedOverlay itemizedOverlay;
	
	/**
	 * Element i is the hunt behind overlay item i, because updateHunts adds the items in this
	 * list's order.
	 */
	ArrayList<Hunt> filteredHunts;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_map_layout);

		mapView = (MapView) findViewById(R.id.search_map_mapview);
		mapView.setSatellite(true);

		// Must come after mapView is assigned.
		updateHunts();

		// Zoom to the initial area
		MapController mapController = mapView.getController();
		// GeoPoint takes integer microdegrees, that is, degrees times one million.
		GeoPoint initialPoint = new GeoPoint(54393352, -5097656);
		mapController.animateTo(initialPoint);
		mapController.setZoom(6);

		// Setup search stuff
		final EditText locationSearch = (EditText) findViewById(R.id.search_map_location_search);
		final Geocoder geocoder = new Geocoder(this);

		// Setup listener for search
		locationSearch.setOnEditorActionListener(new EditText.OnEditorActionListener() {

			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;

				// Hide the software keyboard
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// The keyboard is hidden for every editor action, not only send.
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

				// Only the send action searches; other actions return false so the default
				// handling still runs.
				if (actionId == EditorInfo.IME_ACTION_SEND) {
					try {
						String location = locationSearch.getText().toString();
						// Asks for at most one match. An IOException is only logged, leaving the
						// map unchanged, but the action still counts as handled.
						List<Address> addressList = geocoder.getFromLocationName(location, 1);

						// If we successfully got a location (not null)
						if (addressList != null && addressList.size() > 0) {
							Address address = addressList.get(0);

							// Update the map
							int lat = (int) (address.getLatitude() * 1E6);
							int lng = (int) (address.getLongitude() * 1E6);

							GeoPoint point = new GeoPoint(lat, lng);

							// Zooms to 12 for a closer view than the initial 6.
							mapView.getController().setZoom(12);
							mapView.getController().setCenter(point);
						}

					} catch (IOException e) {
						e.printStackTrace();
					}

					handled = true;
				}

				return handled;
			}
		});

	}

	@Override
	protected boolean isRouteDisplayed() {
		// MapActivity requires this; no route is shown.
		return false;
	}

	public void updateLanguage() {
		updateHunts();
	}

	void updateHunts() {

		filteredHunts = new ArrayList<Hunt>();

		// Read again from the intent on each call.
		ArrayList<Hunt> allHunts = getIntent().getParcelableArrayListExtra("allHunts");

		// Filter by language from sharedpreferences
		String language = getSharedPreferences(getPackageName(), Activity.MODE_PRIVATE).getString("SelectedLanguage", "En");

		for (Hunt hunt : allHunts) {
			if (hunt.getLanguage() != null) {
				if (hunt.getLanguage().equals(language)) {

					filteredHunts.add(hunt);
				}
			}
		}

		mapOverlays = mapView.getOverlays();
		// Clearing first stops a language change from stacking a second set of pins.
		mapOverlays.clear();
		drawable = this.getResources().getDrawable(R.drawable.pin_marker);
		// boundCenterBottom anchors the bottom centre of the pin image on its point.
		itemizedOverlay = new SimpleItemizedOverlay(drawable, mapView);

		// Add all the huntes
		for (Hunt hunt : filteredHunts) {
			GeoPoint point = new GeoPoint((int) (hunt.getLat() * 1E6), (int) (hunt.getLng() * 1E6));
			// The snippet is fixed English text, whatever the selected language.
			OverlayItem overlayItem = new OverlayItem(point, hunt.getTitle(), "Tap to select");
			itemizedOverlay.addOverlay(overlayItem);
		}
		// Added even when empty, so the map then shows no pins.
		mapOverlays.add(itemizedOverlay);
	}

	public class SimpleItemizedOverlay extends BalloonItemizedOverlay<OverlayItem> {

		/**
		 * Backing list that the base class reads through createItem and size.
		 */
		private ArrayList<OverlayItem> overlays = new ArrayList<OverlayItem>();

		public SimpleItemizedOverlay(Drawable defaultMarker, MapView mapView) {
			super(boundCenterBottom(defaultMarker), mapView);
		}

		public void addOverlay(OverlayItem overlay) {
			overlays.add(overlay);
			// populate makes the base class re-read size and createItem, so an item is not drawn
			// or tappable until this runs.
			populate();
		}

		@Override
		protected OverlayItem createItem(int i) {
			return overlays.get(i);
		}

		public int size() {
			return overlays.size();
		}

		@Override
		protected boolean onBalloonTap(int index, OverlayItem item) {
			
			// get selected items
			Hunt selectedHunt = filteredHunts.get(index);
			
			// Open buy view
			Intent buyIntent = new Intent(SearchMapActivity.this, BuyActivity.class);
			buyIntent.putExtra("hunt", selectedHunt);
			startActivity(buyIntent);
			
			// Returning true marks the tap as consumed.
			return true;
		}
	}
}
