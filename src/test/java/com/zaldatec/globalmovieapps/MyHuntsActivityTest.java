/*
 * Tests the saved-hunts list with hunts added straight to the database: row 0 is Abbey, hunt 2,
 * and row 1 is Zoo, hunt 1. Tapping a row shows its button bar. The level buttons start
 * HuntActivity and the answers button starts MyAnswersActivity. Deleting asks first, then removes
 * the hunt, its questions and its files folder.
 */
package com.zaldatec.globalmovieapps;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static com.zaldatec.globalmovieapps.HuntActivityTest.add;
import static com.zaldatec.globalmovieapps.HuntActivityTest.db;
import static org.junit.Assert.*;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MyHuntsActivityTest {

	/**
	 * Set by each test before row or tap is used.
	 */
	MyHuntsActivity my;

	View row(int i) {
		// Idles the main looper first, so the list reflects the latest adapter change before the
		// row is read.
		shadowOf(Looper.getMainLooper()).idle();
		return my.getListView().getChildAt(i);
	}

	/** Taps row i, then its button b; returns the intent it started. */
	Intent tap(int i, int b) {
		// The row is clicked first because its button bar starts gone.
		row(i).performClick();
		row(i).findViewById(b).performClick();
		return shadowOf(my).getNextStartedActivity();
	}

	@Test
	public void rowButtonsStartTheHunt() {
		add(1, "Zoo", 0, 0, 1);
		add(2, "Abbey", 0, 1, 1);
		my = buildActivity(MyHuntsActivity.class).setup().get();
		assertEquals("Abbey", ((TextView) row(0).findViewById(R.id.search_list_item_with_delete_title)).getText().toString());
		assertEquals(GONE, row(0).findViewById(R.id.search_list_item_buttons).getVisibility());
		Intent in = tap(0, R.id.search_list_item_adults_button);
		// Abbey has both adult and kids questions, so its row shows separate adults and kids
		// buttons and no single play button.
		assertEquals(GONE, row(0).findViewById(R.id.search_list_item_play_button).getVisibility());
		assertEquals(VISIBLE, row(0).findViewById(R.id.search_list_item_kids_button).getVisibility());
		assertEquals(HuntActivity.class.getName(), in.getComponent().getClassName());
		assertEquals(2, in.getIntExtra("huntId", 0));
		assertTrue(in.getBooleanExtra("adults", false));
		in = tap(1, R.id.search_list_item_play_button);
		assertEquals(GONE, row(1).findViewById(R.id.search_list_item_adults_button).getVisibility());
		assertEquals(GONE, row(0).findViewById(R.id.search_list_item_buttons).getVisibility());
		assertEquals(1, in.getIntExtra("huntId", 0));
		assertFalse(in.getBooleanExtra("adults", true));
		in = tap(1, R.id.search_list_item_my_answers_button);
		assertEquals(MyAnswersActivity.class.getName(), in.getComponent().getClassName());
		assertEquals(1, in.getIntExtra("huntId", 0));
	}

	@Test
	public void deleteAsksThenRemovesTheHunt() throws Exception {
		add(1, "Zoo", 0, 0, 1);
		add(2, "Abbey", 0, 1, 1);
		my = buildActivity(MyHuntsActivity.class).setup().get();
		File dir = new File(my.getFilesDir(), "1");
		dir.mkdirs();
		new File(dir, "huntImage").createNewFile();
		ListView list = my.getListView();
		// Row 1 is Zoo, whose folder now holds an empty huntImage file. Reusing its view for
		// Abbey, which has no file, must leave the thumbnail with no drawable.
		View recycled = my.getListAdapter().getView(1, null, list);
		assertNull(((ImageView) my.getListAdapter().getView(0, recycled, list).findViewById(R.id.search_list_item_with_delete_thumb)).getDrawable());
		tap(1, R.id.search_list_item_with_delete_button_delete);
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals(my.getString(R.string.txt_confirm_delete), ((TextView) d.findViewById(R.id.custom_dialog_text)).getText().toString());
		d.findViewById(R.id.custom_dialog_ok_button).performClick();
		assertNull(db().getHunt(1));
		assertTrue(db().getQuestionSetForHuntId(1, false).isEmpty());
		assertFalse(dir.exists());
		assertNotNull(db().getHunt(2));
		assertEquals(1, my.getListAdapter().getCount());
		// After the delete only one row is left, so index 1 has no child view.
		assertNull(row(1));
	}
}
