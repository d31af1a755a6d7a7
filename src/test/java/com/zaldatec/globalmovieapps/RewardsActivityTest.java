/*
 * Checks the rewards screen. With no reward it shows the empty message instead of the grid. Once
 * hunts 3 and 1 have rewards, only those two appear, Bee before Cat. Tapping a cell opens
 * RewardActivity with that reward's long text.
 */
package com.zaldatec.globalmovieapps;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static com.zaldatec.globalmovieapps.HuntActivityTest.add;
import static com.zaldatec.globalmovieapps.HuntActivityTest.db;
import static com.zaldatec.globalmovieapps.HuntActivityTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardsActivityTest {

	@Test
	public void gridOfWonBadgesOpensTheRewardText() {
		add(1, "Bee", 0, 1, 0);
		add(2, "Ant", 0, 1, 0);
		add(3, "Cat", 0, 1, 0);
		RewardsActivity r = buildActivity(RewardsActivity.class).setup().get();
		assertEquals(GONE, r.findViewById(R.id.rewards_grid).getVisibility());
		assertEquals(VISIBLE, r.findViewById(R.id.no_rewards).getVisibility());
		// Reward 3 maps to gold text L3 and reward 1 to bronze text L1, as set by add. Ant keeps
		// reward 0 and gets no cell.
		db().setHuntReward(3, 3);
		db().setHuntReward(1, 1);
		// A new activity is built because the first one read the database before the rewards were
		// set.
		r = buildActivity(RewardsActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = r.findViewById(R.id.rewards_grid);
		assertEquals(VISIBLE, grid.getVisibility());
		assertEquals(2, grid.getAdapter().getCount());
		String[][] cells = {{"Bee", "L1"}, {"Cat", "L3"}};
		for (int i = 0; i < 2; i++) {
			View cell = grid.getChildAt(i);
			assertEquals(cells[i][0], ((TextView) cell.findViewById(R.id.reward_text)).getText().toString());
			cell.performClick();
			RewardActivity a = buildActivity(RewardActivity.class, shadowOf(r).getNextStartedActivity()).setup().get();
			assertEquals(cells[i][1], text(a, R.id.hunt_reward_text));
		}
	}
}
