/*
 * Follows a downloaded hunt from BuyActivity into HuntActivity and on to HintMapActivity. locate
 * starts a level and returns HuntActivity's locate button, whose visibility follows the level's
 * first question. The map built from the started intent must be centred on that question and carry
 * one pin, and tapping the pin shows its clue.
 */
package com.zaldatec.globalmovieapps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HintMapActivityTest {

	@Test
	public void locateOpensMapCentredOnTheQuestionWithItsPin() throws Exception {
		BuyActivity buy = BuyActivityTest.download(1);
		// first kids question has no location, first adults one has
		assertEquals(View.GONE, locate(buy, R.id.buy_button_kids).getVisibility());
		View locate = locate(buy, R.id.buy_button_adults);
		assertEquals(View.VISIBLE, locate.getVisibility());
		locate.performClick();
		// The map intent is read from the application's shadow, while locate reads the level
		// intent from buy's own shadow.
		Intent intent = shadowOf(buy.getApplication()).getNextStartedActivity();
		assertEquals(HintMapActivity.class.getName(), intent.getComponent().getClassName());

		HintMapActivity map = Robolectric.buildActivity(HintMapActivity.class, intent).setup().get();
		MapView mapView = (MapView) map.findViewById(R.id.hint_map_mapview);
		// The centre is compared in microdegrees with a tolerance of 1: 53962300 is 53.9623
		// degrees and -1077600 is -1.0776.
		assertEquals(53962300, mapView.getMapCenter().getLatitudeE6(), 1);
		assertEquals(-1077600, mapView.getMapCenter().getLongitudeE6(), 1);
		assertEquals(1, ((ItemizedOverlay<?>) mapView.getOverlays().get(0)).size());
		assertEquals("Which gate did the knights ride through in the opening scene?", SearchMapActivityTest.tap(mapView, 0).getText().toString());
	}

	private static View locate(BuyActivity buy, int level) {
		buy.findViewById(level).performClick();
		// Each call pops the next intent from buy's shadow, so the kids call and the adults call
		// each get the intent of their own click.
		Intent intent = shadowOf(buy).getNextStartedActivity();
		HuntActivity play = Robolectric.buildActivity(HuntActivity.class, intent).setup().get();
		return play.findViewById(R.id.hunt_header_locate_button);
	}
}
