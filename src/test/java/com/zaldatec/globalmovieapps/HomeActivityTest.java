/*
 * Checks that each of Home's four buttons starts its own screen. tap builds a fresh HomeActivity
 * on every call, so no intent is left over from an earlier click. performClick returning true
 * shows a click listener is set.
 */
package com.zaldatec.globalmovieapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	/** Clicks a Home button and returns the intent it started, checked to be for screen. */
	static Intent tap(int button, Class<?> screen) {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		assertTrue(home.findViewById(button).performClick());
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void buttonsOpenTheirScreens() {
		// buttons[i] pairs with screens[i], so the two arrays must keep the same length and order.
		int[] buttons = {R.id.home_button_search, R.id.home_button_play, R.id.home_button_achievements, R.id.home_button_help};
		Class<?>[] screens = {SearchActivity.class, MyHuntsActivity.class, RewardsActivity.class, InfoActivity.class};
		for (int i = 0; i < buttons.length; i++) {
			tap(buttons[i], screens[i]);
		}
	}
}
