/*
 * Opens the help screen through Home's button and reads the HTML last loaded into its web view.
 */
package com.zaldatec.globalmovieapps;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

	@Test
	public void pageHasPlaceholdersFilled() {
		InfoActivity info = Robolectric.buildActivity(InfoActivity.class, HomeActivityTest.tap(R.id.home_button_help, InfoActivity.class)).setup().get();
		String page = shadowOf((WebView) info.findViewById(R.id.info_webview)).getLastLoadDataWithBaseURL().data;
		int[] strings = {R.string.txt_find_hunts, R.string.txt_search_intro, R.string.txt_playing_hunts, R.string.txt_hunts_description,
				R.string.txt_hunts_audio, R.string.txt_progress, R.string.txt_app_name, R.string.txt_sainted_media};
		for (int id : strings) {
			// Each resource's entry name, used as its placeholder, must be gone from the page and
			// its text present, so a new placeholder needs its id added to strings.
			assertFalse(page.contains(info.getResources().getResourceEntryName(id)));
			assertTrue(page.contains(info.getString(id)));
		}
	}
}
