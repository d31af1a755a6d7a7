/*
 * Checks that each rewards grid cell shows its tier's badge file from the hunt's files folder.
 * store adds a hunt, sets its reward and copies the badge image from the content server's folder
 * to filesDir/<id>/hunt<tier>Badge. The rewards screen is then opened through Home. Each cell's
 * image is matched to its file by the path Robolectric records for the decoded bitmap.
 */
package com.zaldatec.globalmovieapps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;

import com.zaldatec.globaltreasureapps.datamodel.DatabaseHandler;
import com.zaldatec.globaltreasureapps.datamodel.Hunt;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardsBadgeTest {

	@Test
	public void gridShowsTheDownloadedGoldAndSilverBadges() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Reward 3 pairs with the Gold file and reward 2 with Silver, and hunt 1's cell is
		// expected first.
		String[] badges = {store(home, 1, 3, "Gold"), store(home, 2, 2, "Silver")};
		home.findViewById(R.id.home_button_achievements).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		RewardsActivity rewards = Robolectric.buildActivity(RewardsActivity.class, intent).setup().get();
		GridView grid = (GridView) rewards.findViewById(R.id.rewards_grid);
		for (int i = 0; i < badges.length; i++) {
			// getView with a null convert view builds each cell directly, so no layout pass is
			// needed.
			ImageView badge = (ImageView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.reward_badge);
			assertEquals(badges[i], shadowOf(((BitmapDrawable) badge.getDrawable()).getBitmap()).getCreatedFromPath());
		}
	}

	/** A stored hunt with the given reward and its downloaded badge file; returns the file's path. */
	private static String store(HomeActivity home, int id, int reward, String tier) throws Exception {
		Hunt hunt = new Hunt();
		hunt.setId(id);
		hunt.setTitle(tier + " hunt");
		new DatabaseHandler(home).addHunt(hunt);
		new DatabaseHandler(home).setHuntReward(id, reward);
		// For id 1 and Gold the path is filesDir/1/huntGoldBadge.
		File badge = new File(home.getFilesDir(), id + "/hunt" + tier + "Badge");
		// The id folder has to exist before Files.copy, which also throws if the badge file is
		// already there.
		badge.getParentFile().mkdirs();
		Files.copy(new File("stubs/contentserver/www/movie/images/badge_" + tier.toLowerCase() + ".png").toPath(), badge.toPath());
		return badge.getPath();
	}
}
