/*
 * Drives BuyActivity against ContentServer and checks the screen, the database and the per-hunt
 * files folder together. open builds the screen with a hunt extra and taps select. download first
 * finds the hunt in SearchActivity's list once its Nearby tab is built, then waits for the level
 * panel to show. One test checks a full download and the start of a level. The other checks that a
 * failed download leaves neither a database row nor a folder.
 */
package com.zaldatec.globalmovieapps;

import static com.zaldatec.globalmovieapps.TestSupport.waitFor;
import static java.util.stream.Collectors.toList;
import static org.junit.Assert.*;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zaldatec.globaltreasureapps.datamodel.DatabaseHandler;
import com.zaldatec.globaltreasureapps.datamodel.Hunt;
import com.zaldatec.globaltreasureapps.datamodel.Question;
import com.zaldatec.stubs.ContentServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BuyActivityTest {

	/**
	 * Select is clicked right after setup, and that click is what starts the download in both
	 * tests, so callers must wait for its outcome themselves.
	 */
	static BuyActivity open(Hunt hunt) {
		BuyActivity buy = buildActivity(BuyActivity.class, new Intent().putExtra("hunt", hunt)).setup().get();
		buy.findViewById(R.id.buy_button_select).performClick();
		return buy;
	}

	/** Hunt id from the search screen's live hunts, opened on its hunt page and downloaded. */
	static BuyActivity download(int id) throws Exception {
		// The server must be up before SearchActivity is built, so the hunts it lists are there to
		// be looked up below.
		ContentServer.start();
		SearchActivity search = buildActivity(SearchActivity.class).setup().get();
		// waitFor polls until the Nearby tab holds a SearchNearActivity, and allHunts is searched
		// only after that.
		waitFor(() -> search.getLocalActivityManager().getActivity("Nearby") instanceof SearchNearActivity);
		// findFirst().get() throws NoSuchElementException when the id is not in allHunts, so
		// download works only for hunts the server lists.
		BuyActivity buy = open(search.allHunts.stream().filter(h -> h.getId() == id).findFirst().get());
		waitFor(() -> buy.findViewById(R.id.buy_level_select_panel).getVisibility() == View.VISIBLE);
		return buy;
	}

	static int shown(BuyActivity buy, int id) {
		return buy.findViewById(id).getVisibility();
	}

	@Test
	public void selectDownloadsHuntAndItsMedia() throws Exception {
		BuyActivity buy = download(1);
		assertEquals("Castle Quest", ((TextView) buy.findViewById(R.id.buy_title)).getText().toString());
		assertEquals("Walks through the streets of York where films were shot.", ((TextView) buy.findViewById(R.id.buy_info)).getText().toString());
		assertEquals(View.VISIBLE, shown(buy, R.id.buy_button_website));
		assertEquals(View.VISIBLE, shown(buy, R.id.buy_button_kids));

		DatabaseHandler db = new DatabaseHandler(buy);
		assertEquals("Castle Quest", db.getHunt(1).getTitle());
		// The adult set's first options come back in stored order, Micklegate, Central, Stonegate,
		// and the kids set holds two questions.
		assertEquals(Arrays.asList("Micklegate", "Central", "Stonegate"), db.getQuestionSetForHuntId(1, true).stream().map(Question::getOptionA).collect(toList()));
		assertEquals(Arrays.asList("Red", "Two"), db.getQuestionSetForHuntId(1, false).stream().map(Question::getOptionA).collect(toList()));
		// Media is stored under filesDir/<hunt id>, one file per named item, for example
		// filesDir/1/questionImageAdults1.
		File dir = new File(buy.getFilesDir(), "1");
		for (String f : new String[] {"huntImage", "huntBronzeBadge", "huntSilverBadge", "huntGoldBadge", "questionImageAdults1",
				"questionAudioAdults2", "answerImageAdults2", "answerAudioAdults3", "questionImageKids1"}) {
			assertTrue(f, new File(dir, f).isFile());
		}
		// A byte-for-byte match with the served file shows the image is stored unchanged, not
		// re-encoded.
		assertArrayEquals(Files.readAllBytes(new File("stubs/contentserver/www/movie/images/q1a1.png").toPath()),
				Files.readAllBytes(new File(dir, "questionImageAdults1").toPath()));

		buy.findViewById(R.id.buy_button_adults).performClick();
		// getNextStartedActivity pops the intent recorded by the click, so it has to be read
		// before anything else starts an activity.
		Intent play = shadowOf(buy).getNextStartedActivity();
		assertEquals(HuntActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(1, play.getIntExtra("huntId", 0));
		assertTrue(play.getBooleanExtra("adults", false));

		// Hunt 2 has only adult questions, so its kids button must be gone while the adults button
		// stays.
		BuyActivity adultsOnly = download(2);
		assertEquals(View.VISIBLE, shown(adultsOnly, R.id.buy_button_adults));
		assertEquals(View.GONE, shown(adultsOnly, R.id.buy_button_kids));
	}

	@Test
	public void failedDownloadSaysSoAndStoresNothing() throws Exception {
		ContentServer.start();
		// 99: no hunt file; 2: its file is there but its image is not, so the folder is made first
		for (int id : new int[] {99, 2}) {
			Hunt hunt = new Hunt();
			hunt.setId(id);
			hunt.setTitle("Lost");
			hunt.setImage(id == 99 ? "/images/hunt1.png" : "/images/none.png");
			BuyActivity buy = open(hunt);
			// Website and banner stay gone for a hunt whose download never succeeds.
			assertEquals(View.GONE, shown(buy, R.id.buy_button_website));
			assertEquals(View.GONE, shown(buy, R.id.buy_button_banner));
			// The failure dialog appears asynchronously, so the test polls until the latest dialog
			// holds the answered-dialog text view.
			waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.question_answered_dialog_text) != null);
			TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.question_answered_dialog_text);
			assertEquals(buy.getString(R.string.txt_download_fail_no_connection), text.getText().toString());
			// Together with the next check, this shows that a failure removes whatever was
			// written, including hunt 2's folder.
			assertNull(new DatabaseHandler(buy).getHunt(id));
			assertFalse(new File(buy.getFilesDir(), "" + id).exists());
			assertEquals(View.GONE, shown(buy, R.id.buy_level_select_panel));
		}
	}
}
