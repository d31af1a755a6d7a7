/*
 * Tests the Nearby tab: it has no list until a location fix arrives, then lists hunts nearest
 * first with distances in km, and a row opens BuyActivity with that hunt.
 */
package com.zaldatec.globalmovieapps;

import static com.zaldatec.globalmovieapps.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldatec.globaltreasureapps.datamodel.Hunt;
import com.zaldatec.stubs.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchNearActivityTest {

	@Test
	public void fixListsHuntsNearestFirstWithKmAndRowOpensHunt() throws Exception {
		ContentServer.start();
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		waitFor(() -> search.getLocalActivityManager().getActivity("Nearby") instanceof SearchNearActivity);
		SearchNearActivity near = (SearchNearActivity) search.getLocalActivityManager().getActivity("Nearby");
		// No adapter exists before the first fix.
		assertNull(near.getListAdapter());
		Location edinburgh = new Location(LocationManager.GPS_PROVIDER);
		edinburgh.setLatitude(55.9486);
		edinburgh.setLongitude(-3.1999);
		shadowOf((LocationManager) near.getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(edinburgh);
		// Idling lets the simulated fix reach the tab and build its list.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = near.getListView();
		String rows = "";
		// Rows are made through the adapter, not read from list children, so every hunt is read
		// whether or not it is laid out.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows += text(row, R.id.search_list_item_title) + " " + text(row, R.id.search_list_item_distance) + "|";
		}
		// York's two hunts tie on distance, so either may come first
		assertTrue(rows, rows.matches("Loch Monster Hunt 0.00 km\\|Castle (Quest|Ghosts) 259.28 km\\|Castle (?!\\1)(Quest|Ghosts) 259.28 km\\|"));
		// Row 2 is one of the tied York hunts. Its title is compared with the one in the started
		// intent, so the check holds whichever tied hunt came last.
		View row = list.getAdapter().getView(2, null, list);
		list.performItemClick(row, 2, 2);
		Intent buy = shadowOf(near).getNextStartedActivity();
		assertEquals(BuyActivity.class.getName(), buy.getComponent().getClassName());
		assertEquals(text(row, R.id.search_list_item_title), ((Hunt) buy.getParcelableExtra("hunt")).getTitle());
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
