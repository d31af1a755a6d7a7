/*
 * Tests of the A-Z tab: typed search, language filtering, opening a hunt from a row, and keeping
 * title order after a Nearby fix. tab() starts ContentServer, builds the search screen, waits for
 * the Nearby tab and clicks the requested tab. search() types a query, fires the keyboard's search
 * action and reads the resulting titles. tab() and texts() are also used by
 * SearchCountryActivityTest.
 */
package com.zaldatec.globalmovieapps;

import static com.zaldatec.globalmovieapps.TestSupport.waitFor;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldatec.globaltreasureapps.datamodel.Hunt;
import com.zaldatec.stubs.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchAllActivityTest {

	@Test
	public void searchListsSortedMatchesOfLanguageAndRowOpensHunt() throws Exception {
		// The query "LE" is upper case, yet it finds titles containing "le", so matching ignores
		// case.
		SearchAllActivity az = (SearchAllActivity) tab(0, "A-Z");
		// "le" is in Castle Ghosts/Quest, the Fr titles and the not-live Glen Secrets
		assertEquals(asList("Castle Ghosts", "Castle Quest"), search(az, "LE"));
		// The language is written straight to preferences; the next search reads it, so the same
		// query now yields only the French titles.
		az.getSharedPreferences(az.getPackageName(), 0).edit().putString("SelectedLanguage", "Fr").commit();
		assertEquals(asList("Le Tresor du Louvre", "Les Secrets du Vieux Quebec"), search(az, "LE"));
		ListView list = az.getListView();
		// Row 1 in title order is "Les Secrets du Vieux Quebec", which is hunt 6, the Canadian
		// French hunt.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent buy = shadowOf(az).getNextStartedActivity();
		assertEquals(BuyActivity.class.getName(), buy.getComponent().getClassName());
		assertEquals(6, ((Hunt) buy.getParcelableExtra("hunt")).getId());
	}

	@Test
	public void nearbyFixLeavesSearchInTitleOrder() throws Exception {
		ContentServer.start();
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		waitFor(() -> search.getLocalActivityManager().getActivity("Nearby") instanceof SearchNearActivity);
		Location edinburgh = new Location(LocationManager.GPS_PROVIDER);
		edinburgh.setLatitude(55.9486);
		edinburgh.setLongitude(-3.1999);
		Activity near = search.getLocalActivityManager().getActivity("Nearby");
		// Edinburgh sits on the Loch Monster Hunt point, which would sort first by distance; the
		// A-Z tab must still list by title.
		shadowOf((LocationManager) near.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(edinburgh);
		search.getTabHost().getTabWidget().getChildTabViewAt(0).performClick();
		// A condition that is already true makes waitFor idle the main looper exactly once.
		waitFor(() -> true);
		SearchAllActivity az = (SearchAllActivity) search.getLocalActivityManager().getActivity("A-Z");
		assertEquals(asList("Castle Ghosts", "Castle Quest", "Loch Monster Hunt"), search(az, "T"));
	}

	/**
	 * index is the tab's position in the tab widget and tag is its name in the activity manager;
	 * both must refer to the same tab.
	 */
	static Activity tab(int index, String tag) throws Exception {
		ContentServer.start();
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		waitFor(() -> search.getLocalActivityManager().getActivity("Nearby") instanceof SearchNearActivity);
		search.getTabHost().getTabWidget().getChildTabViewAt(index).performClick();
		waitFor(() -> true);
		return search.getLocalActivityManager().getActivity(tag);
	}

	/**
	 * Returns the titles of the rows the list has laid out after the search action has been
	 * handled.
	 */
	private List<String> search(SearchAllActivity az, String text) throws Exception {
		EditText edit = az.findViewById(R.id.search_all_search);
		edit.setText(text);
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(() -> true);
		return texts(az.getListView(), R.id.search_list_item_title);
	}

	/**
	 * Reads only the list's child views, that is, rows that are laid out, not every adapter item.
	 */
	static List<String> texts(ListView list, int id) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
		}
		return texts;
	}
}
