/*
 * Starts ContentServer, builds HomeActivity under Robolectric and prints each visible, non-empty
 * text view in its window, depth first. Nothing is asserted, so only an exception fails this run.
 */
package com.zaldatec.globalmovieapps;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldatec.stubs.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command's runner (README): starts the content-server stand-in, then the launcher,
 * HomeActivity, under Robolectric, and prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		ContentServer.start();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		System.out.println("Home screen:");
		print(home.getWindow().getDecorView());
	}

	private void print(View view) {
		// A view that is not VISIBLE ends the walk for its whole subtree, so text inside a hidden
		// parent is never printed, even if the child itself is visible.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
