/*
 * Plays hunt 1 with picks 1, 1, 3 and opens the answers list from the finished panel. It then
 * checks one row per adult question, with its clue, the chosen option's text and its mark.
 */
package com.zaldatec.globalmovieapps;

import static com.zaldatec.globalmovieapps.HuntActivityTest.add;
import static com.zaldatec.globalmovieapps.HuntActivityTest.play;
import static org.junit.Assert.*;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyAnswersActivityTest {

	@Test
	public void listsEachAnsweredQuestionWithItsMark() {
		add(1, "T1", 0, 3, 1);
		// Against answers 1, 2, 3 these picks are right, wrong, right. The kids question is never
		// answered, and the list holds only three rows.
		HuntActivity a = play(1, 1, 1, 3);
		a.findViewById(R.id.hunt_finished_answers).performClick();
		MyAnswersActivity m = buildActivity(MyAnswersActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		// Idling lets the list lay out its rows before getChildAt is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, m.getListAdapter().getCount());
		String[] chosen = {"A0", "A1", "C2"};
		int[] marks = {R.drawable.correct_answer_small, R.drawable.wrong_answer_small, R.drawable.correct_answer_small};
		for (int i = 0; i < 3; i++) {
			View row = m.getListView().getChildAt(i);
			assertEquals("Q" + i, ((TextView) row.findViewById(R.id.question_text)).getText().toString());
			assertEquals(chosen[i], ((TextView) row.findViewById(R.id.answer_text)).getText().toString());
			assertEquals(marks[i], shadowOf(((ImageView) row.findViewById(R.id.answer_icon)).getDrawable()).getCreatedFromResId());
		}
	}
}
