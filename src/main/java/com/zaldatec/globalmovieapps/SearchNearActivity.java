/*
 * Waits for one location fix from the network or GPS provider, then lists the hunts in the stored
 * language nearest first. A loader panel shows until the first fix. The listener then hides it,
 * shows the list, stores the location, stops updates and sets locationFound so later resumes don't
 * request again. onPause unregisters the listener. updateLanguage re-sorts using the last stored
 * location.
 */
package com.zaldatec.globalmovieapps;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldatec.globaltreasureapps.datamodel.Hunt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SearchNearActivity extends ListActivity {

	LocationManager locationManager;
	LocationListener locationListener;
	/**
	 * The last fix, kept so updateLanguage can rebuild the list without a new fix.
	 */
	Location lastLocation;
	/**
	 * Turned true after the first fix; onResume registers a listener only while this is false.
	 */
	boolean locationFound = false;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		// Set before getListView and setCustomFont, which rely on this layout's views.
		setContentView(R.layout.search_near_layout);
		
		// Load in the animation
		LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.fade_in_layout_controller);
		getListView().setLayoutAnimation(controller);
				
		// set the font face & size
		setCustomFont();
				
		// setup location manager
		this.locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// check we need to locate
		if (!locationFound) {
			// listen for location. listener calls updatehunts
			this.locationListener = new LocationListener() {
				// Whichever provider answers first supplies the fix.
				public void onLocationChanged(Location location) {
					// Hide loader, show list
					LinearLayout loader = (LinearLayout) SearchNearActivity.this.findViewById(R.id.search_near_progress_panel);
					// INVISIBLE hides the loader but keeps its layout space.
					loader.setVisibility(View.INVISIBLE);
					SearchNearActivity.this.getListView().setVisibility(View.VISIBLE);
					
					// show list of locations
					SearchNearActivity.this.updateListWithLocationData(location);

					// turn off updating
					locationManager.removeUpdates(this);

					locationFound = true;
				}
	
				public void onStatusChanged(String provider, int status, Bundle extras) {
				}
	
				public void onProviderDisabled(String provider) {
				}
	
				public void onProviderEnabled(String provider) {
	
				}
			};
	
			// A minimum time and distance of 0 ask for fixes as often as each provider can give
			// them.
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this.locationListener);
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this.locationListener);
		}
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Removes the listener last assigned. After a fix this repeats the removal done in
		// onLocationChanged.
		locationManager.removeUpdates(this.locationListener);
	}
	
	private void setCustomFont() {
		// set the font face & size
		Typeface bold = Typeface.createFromAsset(getAssets(), "fonts/Stag-Medium.otf");
		
		TextView loadingText = (TextView) findViewById(R.id.search_near_progress_text);
		loadingText.setTypeface(bold);
		
	}

	/**
	 * Storing the location first lets updateHunts and later language changes reuse it.
	 */
	private void updateListWithLocationData(Location location) {
		lastLocation = location;
		updateHunts();
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		
		// get selected items
		Hunt selectedHunt = (Hunt) getListAdapter().getItem(position);

		// Open buy view
		Intent buyIntent = new Intent(this, BuyActivity.class);
		buyIntent.putExtra("hunt", selectedHunt);
		startActivity(buyIntent);
	}

	public void updateLanguage() {
		updateHunts();
	}

	void updateHunts() {
		
		// If we have a location
		if (lastLocation == null) {
			return;
		}
		
		// A copy: the tabs share the intent's list, and A-Z keeps it in title order
		ArrayList<Hunt> allHunts = new ArrayList<Hunt>(getIntent().<Hunt>getParcelableArrayListExtra("allHunts"));
		
		// Copied into final locals so the comparator below can capture them.
		final double thisLatitude = lastLocation.getLatitude();
		final double thisLongitude = lastLocation.getLongitude();

		// Sort the list we choose
		Collections.sort(allHunts, new Comparator<Hunt>() {
			
			public int compare(Hunt h1, Hunt h2) {
				
				// Get the distance of each hunt from the current location
				double distance1 = LocationHelpers.distanceInKilometres(h1.getLat(), h1.getLng(), thisLatitude, thisLongitude);
				double distance2 = LocationHelpers.distanceInKilometres(h2.getLat(), h2.getLng(), thisLatitude, thisLongitude);
				
				// Nearest first
				return Double.compare(distance1, distance2);
			}
		});
		
		// Filter out by language
		ArrayList<Hunt> filteredHunts = new ArrayList<Hunt>();

		String language = getSharedPreferences(getPackageName(), Activity.MODE_PRIVATE).getString("SelectedLanguage", "En");
		
		// Filtering after the sort keeps the distance order.
		for (Hunt hunt : allHunts) {
			if (hunt.getLanguage() != null) {
				if (hunt.getLanguage().equals(language)) {
					filteredHunts.add(hunt);
				}
			}
		}
		
		// Passing the location lets the adapter work with each hunt's distance.
		SearchArrayAdapter adapter = new SearchArrayAdapter(this, filteredHunts, lastLocation);
		setListAdapter(adapter);
		
	}
		
}
