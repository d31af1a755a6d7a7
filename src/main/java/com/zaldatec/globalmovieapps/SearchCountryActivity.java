/*
 * Lists each country that has at least one hunt, built from the "allHunts" parcelable list on the
 * launching intent, and opens a per-country screen when a row is tapped. updateList refills the
 * allHunts field and the adapter together. onListItemClick filters that same field by the tapped
 * country name and passes the matches as "selectedHunts" to SearchCountryHuntsActivity.
 * updateLanguage reruns updateList so the adapter picks up the stored language.
 */
package com.zaldatec.globalmovieapps;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ListView;

import com.zaldatec.globaltreasureapps.datamodel.Hunt;

import java.util.ArrayList;

public class SearchCountryActivity extends ListActivity {

	/**
	 * Filled by updateList and read by onListItemClick, so a click always sees the list behind the
	 * current rows.
	 */
	ArrayList<Hunt> allHunts;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Load in the animation
		LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.fade_in_layout_controller);
		getListView().setLayoutAnimation(controller);
		
		// Runs before any row can be tapped, so allHunts is set before onListItemClick reads it.
		updateList();
		
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// get selected items
		String selectedCountry = (String) getListAdapter().getItem(position);
		
		// Matches by country only, not by language; the next screen applies the language filter.
		ArrayList<Hunt> selectedHunts = new ArrayList<Hunt>();
		
		for (Hunt hunt : allHunts) {
			if (hunt.getCountry().equals(selectedCountry)) {
				selectedHunts.add(hunt);
			}
		}
		
		// Check if we have at least one hunt in this country
		if (selectedHunts.size() != 0) {
			// Open child view
			Intent countryHuntsIntent = new Intent(this, SearchCountryHuntsActivity.class);
			countryHuntsIntent.putExtra("selectedCountry", selectedCountry);
			countryHuntsIntent.putExtra("selectedHunts", selectedHunts);
			startActivity(countryHuntsIntent);
		}
		
	}

	public void updateLanguage() {
		updateList();
	}
	
	public void updateList() {
		// Read again from the intent on each call.
		allHunts = getIntent().getParcelableArrayListExtra("allHunts");
		
		// get list of countries
		ArrayList<String> allCountries = new ArrayList<String>();
		
		// One flag per known country, so each country is listed at most once however many hunts
		// share it; any other country name is never listed.
		boolean canadaFound = false;
		boolean englandFound = false;
		boolean franceFound = false;
		boolean irelandFound = false;
		boolean scotlandFound = false;
		boolean walesFound = false;
		
		for (Hunt h : allHunts) {
			if (h.getCountry().equals("Canada")) {
				canadaFound = true;
			}
			if (h.getCountry().equals("England")) {
				englandFound = true;
			}
			if (h.getCountry().equals("France")) {
				franceFound = true;
			}
			if (h.getCountry().equals("Ireland")) {
				irelandFound = true;
			}
			if (h.getCountry().equals("Scotland")) {
				scotlandFound = true;
			}
			if (h.getCountry().equals("Wales")) {
				walesFound = true;
			}
		}
		
		// The list order is fixed by these checks, not by hunt order: hunts in Wales, Canada,
		// Wales give [Canada, Wales].
		if (canadaFound) {
			allCountries.add("Canada");
		}
		if (englandFound) {
			allCountries.add("England");
		}
		if (franceFound) {
			allCountries.add("France");
		}
		if (irelandFound) {
			allCountries.add("Ireland");
		}if (scotlandFound) {
			allCountries.add("Scotland");
		}
		if (walesFound) {
			allCountries.add("Wales");
		}
		
		// Get language
		String language = getSharedPreferences(getPackageName(), Activity.MODE_PRIVATE).getString("SelectedLanguage", "En");
		
		// Only the adapter's counts use the language; the country list itself is not filtered by
		// it.
		setListAdapter(new SearchCountryArrayAdapter(this, allCountries, allHunts, language));
	}
	
}
