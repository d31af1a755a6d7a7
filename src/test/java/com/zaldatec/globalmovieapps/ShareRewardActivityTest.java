/*
 * Tests the reward-sharing screen with hunts set up through HuntActivityTest's helpers. It checks
 * the badge sentence, the Facebook link, and the banner, which shows only when the hunt has a
 * banner URL. The first screen is reached from a finished hunt's share button; the second is built
 * straight from a "huntId" extra.
 */
package com.zaldatec.globalmovieapps;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static com.zaldatec.globalmovieapps.HuntActivityTest.add;
import static com.zaldatec.globalmovieapps.HuntActivityTest.db;
import static com.zaldatec.globalmovieapps.HuntActivityTest.play;
import static com.zaldatec.globalmovieapps.HuntActivityTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zaldatec.globaltreasureapps.datamodel.Hunt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareRewardActivityTest {

	@Test
	public void showsTheWonBadgeSentenceLinksAndBanner() {
		add(1, "T1", 0, 3, 0);
		HuntActivity a = play(1, 1, 1, 3);
		a.findViewById(R.id.hunt_finished_share).performClick();
		// The screen is built from the intent the share button started.
		ShareRewardActivity s = buildActivity(ShareRewardActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		assertEquals("I won the gold badge in T1!", text(s, R.id.reward_text));
		// T1 has no banner URL, so the banner is hidden.
		assertEquals(GONE, s.findViewById(R.id.buy_button_banner).getVisibility());
		s.findViewById(R.id.share_facebook_button).performClick();
		Intent in = shadowOf(s).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, in.getAction());
		// The Facebook button opens a fixed page with ACTION_VIEW.
		assertEquals("https://www.facebook.com/SamplePageName", in.getDataString());
		Hunt h = add(2, "T2", 2, 0, 0);
		h.setBannerURL("http://www.example.com/t2");
		// The hunt is stored again after the banner URL is set, so the screen reads it from the
		// database.
		db().addHunt(h);
		// Only the hunt id is passed here; the screen looks up everything else itself.
		s = buildActivity(ShareRewardActivity.class, new Intent().putExtra("huntId", 2)).setup().get();
		assertEquals("I won the silver badge in T2!", text(s, R.id.reward_text));
		assertEquals(VISIBLE, s.findViewById(R.id.buy_button_banner).getVisibility());
		s.findViewById(R.id.buy_button_banner).performClick();
		// Clicking the banner opens the hunt's own banner URL.
		assertEquals("http://www.example.com/t2", shadowOf(s).getNextStartedActivity().getDataString());
	}
}
