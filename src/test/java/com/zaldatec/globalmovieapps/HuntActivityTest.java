/*
 * Tests HuntActivity's play loop against a database filled directly, with no server. add writes a
 * hunt with fixed reward texts plus its questions. play builds the adults level and answers it by
 * tapping options and the result panel's last child. The tests then read back the stored reward
 * and chosen answers, or work through the back-button dialogs.
 */
package com.zaldatec.globalmovieapps;

import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldatec.globaltreasureapps.datamodel.DatabaseHandler;
import com.zaldatec.globaltreasureapps.datamodel.Hunt;
import com.zaldatec.globaltreasureapps.datamodel.Question;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HuntActivityTest {

	/**
	 * A new handler is opened on the Robolectric application each time, so helpers read what the
	 * activities under test have stored.
	 */
	static DatabaseHandler db() {
		return new DatabaseHandler(RuntimeEnvironment.getApplication());
	}

	/** Stores hunt id: adult questions first, then kids; question i is "Q"+i, options A/B/C+i, right answer i%3+1. */
	static Hunt add(int id, String title, int reward, int adults, int kids) {
		Hunt h = new Hunt();
		h.setId(id);
		h.setTitle(title);
		h.setReward(reward);
		// S1 to S3 and L1 to L3 are the short and long bronze, silver and gold texts, and tests
		// here and in RewardsActivityTest assert on these strings.
		h.setHuntBronzeReward("S1");
		h.setHuntSilverReward("S2");
		h.setHuntGoldReward("S3");
		h.setHuntBronzeRewardLong("L1");
		h.setHuntSilverRewardLong("L2");
		h.setHuntGoldRewardLong("L3");
		db().addHunt(h);
		for (int i = 0; i < adults + kids; i++) {
			Question q = new Question();
			q.setHuntId(id);
			q.setAdult(i < adults);
			// Answers cycle 1, 2, 3: question 0 needs option A, question 1 option B, question 2
			// option C, question 3 option A again.
			q.setAnswer(i % 3 + 1);
			q.setClue("Q" + i);
			q.setOptionA("A" + i);
			q.setOptionB("B" + i);
			q.setOptionC("C" + i);
			db().addQuestion(q);
		}
		return h;
	}

	/** Plays the adults set of hunt id, picking option picks[i] (1-3) and tapping the panel's next button. */
	static HuntActivity play(int id, int... picks) {
		HuntActivity a = buildActivity(HuntActivity.class, new Intent().putExtra("huntId", id).putExtra("adults", true)).setup().get();
		int[] options = {R.id.hunt_button_option_a, R.id.hunt_button_option_b, R.id.hunt_button_option_c};
		for (int p : picks) {
			// Picks are 1-based, so pick 1 taps options[0], option A.
			a.findViewById(options[p - 1]).performClick();
			// The correct panel shows after a right pick and the wrong panel after a wrong one.
			// The last child of either is taken as its next button, so that layout order matters.
			int panel = a.findViewById(R.id.hunt_correct_panel).getVisibility() == VISIBLE ? R.id.hunt_correct_panel : R.id.hunt_wrong_panel;
			assertEquals(VISIBLE, a.findViewById(panel).getVisibility());
			ViewGroup g = a.findViewById(panel);
			g.getChildAt(g.getChildCount() - 1).performClick();
		}
		return a;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void playsToTheRewardAndKeepsTheBest() {
		add(1, "T1", 0, 3, 1);
		// Against answers 1, 2, 3 these plays get 0, 1, 2 and 0 right. They are stored as rewards
		// 1, 2 and 3, then still 3, since a worse play does not lower the stored reward.
		int[][] plays = {{2, 1, 1}, {1, 1, 1}, {1, 1, 3}, {2, 1, 1}};
		int[] stored = {1, 2, 3, 3};
		for (int i = 0; i < plays.length; i++) {
			HuntActivity a = play(1, plays[i]);
			assertEquals(VISIBLE, a.findViewById(R.id.hunt_finished_panel).getVisibility());
			assertEquals(stored[i], db().getHunt(1).getReward());
			// In play {1,1,3} the only wrong answer is question 1, whose right option B gives
			// "Correct answer: B1", and reward 3 shows the short text S3.
			if (i == 2) {
				assertEquals("S3", text(a, R.id.hunt_reward_text));
				assertEquals("Correct answer: B1", text(a, R.id.hunt_wrong_correct_answer));
				int[] chosen = {1, 1, 3};
				for (int q = 0; q < 3; q++)
					assertEquals(chosen[q], db().getQuestionSetForHuntId(1, true).get(q).getChosenAnswer());
				// The kids question is never played, so its chosen answer stays 0.
				assertEquals(0, db().getQuestionSetForHuntId(1, false).get(0).getChosenAnswer());
			}
		}
	}

	@Test
	public void backAsksFirst() {
		// With one adult question and no picks, play leaves the activity on its first question.
		add(1, "T1", 0, 1, 0);
		HuntActivity a = play(1);
		a.findViewById(R.id.hunt_header_button_back).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) d.findViewById(R.id.custom_dialog_text)).getText().length() > 0);
		d.findViewById(R.id.custom_dialog_cancel_button).performClick();
		assertFalse(d.isShowing());
		assertNull(shadowOf(a).getNextStartedActivity());
		a.findViewById(R.id.hunt_header_button_back).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_ok_button).performClick();
		// OK from the header back button starts HomeActivity. OK from the hardware back key
		// finishes the activity instead.
		assertEquals(HomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The key alone does not finish the activity; it shows a confirm dialog first.
		assertFalse(a.isFinishing());
		ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_ok_button).performClick();
		assertTrue(a.isFinishing());
	}
}
