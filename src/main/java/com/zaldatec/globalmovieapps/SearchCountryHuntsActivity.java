/*
 * Shows the hunts of one country sent by SearchCountryActivity: a header with the country name and
 * flag, then the hunts sorted by title and filtered to the stored language, shown through
 * SearchArrayAdapter. Tapping a row opens BuyActivity with that Hunt. The sort runs before the
 * filter, and the filter keeps encounter order, so the list stays alphabetical.
 */
package com.zaldatec.globalmovieapps;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldatec.globaltreasureapps.datamodel.Hunt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SearchCountryHuntsActivity extends ListActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before getListView and the findViewById calls below, so this layout must supply the
		// list and the header views.
		setContentView(R.layout.search_country_hunts_layout);
		
		// Load in the animation
		LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.fade_in_layout_controller);
		getListView().setLayoutAnimation(controller);		
		
		// Get the data
		String country = getIntent().getStringExtra("selectedCountry");
		// This list was already narrowed to the country by the previous screen.
		ArrayList<Hunt> allHunts = getIntent().getParcelableArrayListExtra("selectedHunts");
		
		// Do the header
		TextView headerTitle = (TextView) findViewById(R.id.search_country_hunts_header_title);
		ImageView headerImage = (ImageView) findViewById(R.id.search_country_hunts_header_image);
		
		headerTitle.setText(country);
		
		// setup thumbnails
		if (country.equals("Canada")) {
			headerImage.setImageResource(R.drawable.canada_flag);
		}
		if (country.equals("France")) {
			headerImage.setImageResource(R.drawable.france_flag);
		}
		if (country.equals("England")) {
			headerImage.setImageResource(R.drawable.england_flag);
		}
		if (country.equals("Ireland")) {
			headerImage.setImageResource(R.drawable.ireland_flag);
		}
		if (country.equals("Scotland")) {
			headerImage.setImageResource(R.drawable.scotland_flag);
		}
		if (country.equals("Wales")) {
			headerImage.setImageResource(R.drawable.wales_flag);
		}
		
		// Sort the hunts into alphabetical order
		Collections.sort(allHunts, new Comparator<Hunt>() {
			
			// String.compareTo is case-sensitive by character code, so "b..." sorts after "Z...";
			// every title must be non-null.
			public int compare(Hunt h1, Hunt h2) {
				
				// Compare by title
				return h1.getTitle().compareTo(h2.getTitle());
			}
		});
				
		// Filter out by language
		ArrayList<Hunt> filteredHunts = new ArrayList<Hunt>();

		// Same preference key and "En" default as the other search screens.
		String language = getSharedPreferences(getPackageName(), Activity.MODE_PRIVATE).getString("SelectedLanguage", "En");
		
		// Hunts with a null language are dropped.
		for (Hunt hunt : allHunts) {
			if (hunt.getLanguage() != null) {
				if (hunt.getLanguage().equals(language)) {
					filteredHunts.add(hunt);
				}
			}
		}
		
		// Built without a location, unlike the nearest-first screen.
		SearchArrayAdapter adapter = new SearchArrayAdapter(this, filteredHunts);
		setListAdapter(adapter);

		// Must follow setContentView, because it looks up the header view.
		setCustomFont();
		
	}

	private void setCustomFont() {
		// set the font face & size
		Typeface normal = Typeface.createFromAsset(getAssets(),
				"fonts/Stag-Book.otf");


		TextView headerTitle = (TextView) findViewById(R.id.search_country_hunts_header_title);
		headerTitle.setTypeface(normal);
		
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
	
}
