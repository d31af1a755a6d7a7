/*
 * Tests the Map tab: one overlay holds a pin per hunt, tapping a pin shows a balloon that opens
 * the hunt, a place search recentres the map, and a language change replaces the pins. The
 * geocoder is shadowed so any place name resolves to Glasgow. pins() reads the overlay's titles,
 * and tap() drives the overlay's protected onTap the way the map would.
 */
package com.zaldatec.globalmovieapps;

import static com.zaldatec.globalmovieapps.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.zaldatec.globaltreasureapps.datamodel.Hunt;
import com.zaldatec.stubs.ContentServer;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
public class SearchMapActivityTest {

	/** The geocoder's answer for any place: Glasgow. */
	@Implements(Geocoder.class)
	public static class ShadowGlasgowGeocoder {
		@Implementation
		protected List<Address> getFromLocationName(String name, int max) {
			Address glasgow = new Address(Locale.UK);
			glasgow.setLatitude(55.8642);
			glasgow.setLongitude(-4.2518);
			return Collections.singletonList(glasgow);
		}
	}

	@Test
	@Config(shadows = ShadowGlasgowGeocoder.class)
	public void pinsBalloonPlaceSearchAndLanguage() throws Exception {
		ContentServer.start();
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		waitFor(() -> search.getLocalActivityManager().getActivity("Nearby") instanceof SearchNearActivity);
		search.getTabHost().getTabWidget().getChildTabViewAt(2).performClick();
		SearchMapActivity map = (SearchMapActivity) search.getLocalActivityManager().getActivity("Map");
		MapView mapView = (MapView) map.findViewById(R.id.search_map_mapview);
		// The map starts with the three English hunts, the same set the other tabs show by
		// default.
		assertEquals("[Castle Ghosts, Castle Quest, Loch Monster Hunt]", pins(mapView));

		// The balloon's title must match overlay item 2, the pin that was tapped.
		String title = tap(mapView, 2).getText().toString();
		assertEquals(((ItemizedOverlay<?>) mapView.getOverlays().get(0)).getItem(2).getTitle(), title);
		View balloon = mapView.findViewById(R.id.balloon_main_layout);
		assertTrue(balloon.isShown());
		// Clicking the balloon starts BuyActivity for the hunt whose pin was tapped.
		balloon.performClick();
		Intent buy = shadowOf(map).getNextStartedActivity();
		assertEquals(BuyActivity.class.getName(), buy.getComponent().getClassName());
		assertEquals(title, ((Hunt) buy.getParcelableExtra("hunt")).getTitle());

		EditText place = (EditText) map.findViewById(R.id.search_map_location_search);
		place.setText("Glasgow");
		// The send action runs the place search. The centre is in microdegrees, so 55.8642 becomes
		// 55864200 and -4.2518 becomes -4251800; the delta of 1 absorbs rounding.
		place.onEditorAction(EditorInfo.IME_ACTION_SEND);
		assertEquals(55864200, mapView.getMapCenter().getLatitudeE6(), 1);
		assertEquals(-4251800, mapView.getMapCenter().getLongitudeE6(), 1);
		assertEquals(12, mapView.getZoomLevel());

		// Cell 8 is the same language cell the search screen's grid maps to French. The pins are
		// rebuilt, and the old balloon must be gone.
		search.selectedLanguage(8);
		assertEquals("[Le Tresor du Louvre, Les Secrets du Vieux Quebec]", pins(mapView));
		assertNull("no stale balloon", mapView.findViewById(R.id.balloon_main_layout));
		// A tap on the rebuilt overlay must open its own hunt, not one from before the language
		// change.
		String french = tap(mapView, 1).getText().toString();
		assertEquals(((ItemizedOverlay<?>) mapView.getOverlays().get(0)).getItem(1).getTitle(), french);
		mapView.findViewById(R.id.balloon_main_layout).performClick();
		assertEquals(french, ((Hunt) shadowOf(map).getNextStartedActivity().getParcelableExtra("hunt")).getTitle());
	}

	/**
	 * Requires exactly one overlay. The TreeSet sorts the titles and merges duplicates, and its
	 * toString gives the "[a, b]" form compared above.
	 */
	private static String pins(MapView mapView) {
		assertEquals(1, mapView.getOverlays().size());
		ItemizedOverlay<?> pins = (ItemizedOverlay<?>) mapView.getOverlays().get(0);
		TreeSet<String> titles = new TreeSet<String>();
		for (int i = 0; i < pins.size(); i++) {
			titles.add(pins.getItem(i).getTitle());
		}
		return titles.toString();
	}

	/** A user's tap on pin i of the map's overlay; returns the balloon's title. */
	static TextView tap(MapView mapView, int i) throws Exception {
		// onTap is protected, so reflection opens it. invoke still dispatches to the app's
		// override of the method.
		Method onTap = ItemizedOverlay.class.getDeclaredMethod("onTap", int.class);
		onTap.setAccessible(true);
		onTap.invoke(mapView.getOverlays().get(0), i);
		return (TextView) mapView.findViewById(R.id.balloon_item_title);
	}
}
