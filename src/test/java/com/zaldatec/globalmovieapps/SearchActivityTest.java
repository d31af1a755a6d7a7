/*
 * Robolectric tests of the tabbed search screen opened from the home screen's search button, with
 * hunts served by the stub ContentServer. They cover four things: each tab receiving the same live
 * hunts, a failed download showing a dialog that closes the screen, leaving before the download
 * fails, and a language pick that refilters the open tabs. open() starts the server, builds the
 * activity and runs the main looper until the Nearby tab exists, and most tests read tabs only
 * after that. Two tests move http.proxyPort and put it back in finally, because ContentServer
 * binds the port named by that property.
 */
package com.zaldatec.globalmovieapps;

import static com.zaldatec.globalmovieapps.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ListActivity;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldatec.globaltreasureapps.datamodel.Hunt;
import com.zaldatec.stubs.ContentServer;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

	/**
	 * Builds the screen from the intent that HomeActivityTest.tap yields for the search button.
	 * start() returns at once when the server is already up, so calling open() twice in a test, as
	 * flagSetsLanguageAndRefiltersTabs does, reuses one server.
	 */
	private SearchActivity open() throws Exception {
		ContentServer.start();
		final SearchActivity search = Robolectric.buildActivity(SearchActivity.class, HomeActivityTest.tap(R.id.home_button_search, SearchActivity.class)).setup().get();
		waitFor(() -> search.getLocalActivityManager().getActivity("Nearby") instanceof SearchNearActivity);
		return search;
	}

	/** The titles a list tab shows, sorted. */
	private static List<String> titles(Activity list) {
		// Each adapter item is cast to Hunt. Sorting makes the comparison ignore list order, which
		// on Nearby is by distance rather than title.
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < ((ListActivity) list).getListAdapter().getCount(); i++) {
			titles.add(((Hunt) ((ListActivity) list).getListAdapter().getItem(i)).getTitle());
		}
		Collections.sort(titles);
		return titles;
	}

	@Test
	public void tabsGetLiveHunts() throws Exception {
		// Every tab is checked against the same five hunts. Id 4 is absent, and the image is
		// either the hunt's own or its supplier's.
		SearchActivity search = open();
		String[] tags = {"A-Z", "Nearby", "Map", "Country"};
		Class<?>[] screens = {SearchAllActivity.class, SearchNearActivity.class, SearchMapActivity.class, SearchCountryActivity.class};
		for (int i = 0; i < tags.length; i++) {
			// The tab is made current before its activity is fetched, and tags[i] must name the
			// tab at index i for the class check to pair up.
			search.getTabHost().setCurrentTab(i);
			Activity tab = search.getLocalActivityManager().getActivity(tags[i]);
			assertEquals(screens[i], tab.getClass());
			List<String> hunts = new ArrayList<String>();
			for (Hunt h : tab.getIntent().<Hunt>getParcelableArrayListExtra("allHunts")) {
				hunts.add(h.getId() + " " + h.getCountry() + " " + h.getLanguage() + " " + h.getLat() + " " + h.getImage());
			}
			Collections.sort(hunts);
			assertEquals(Arrays.asList("1 England En 53.959 /images/hunt1.png", "2 England En 53.959 /images/supplier1.png",
					"3 Scotland En 55.9486 /images/supplier2.png", "5 France Fr 48.8606 /images/hunt5.png",
					"6 Canada Fr 46.8139 /images/supplier4.png"), hunts);
		}
	}

	@Test
	public void noServerShowsDialogThatClosesScreen() throws Exception {
		String port = System.getProperty("http.proxyPort");
		// Nothing listens on port 1, so the screen's download fails to connect.
		System.setProperty("http.proxyPort", "1");
		try {
			SearchActivity search = Robolectric.buildActivity(SearchActivity.class, HomeActivityTest.tap(R.id.home_button_search, SearchActivity.class)).setup().get();
			// waitFor keeps idling the main looper until the failure dialog has been posted and
			// shown.
			waitFor(() -> ShadowDialog.getLatestDialog() != null);
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertEquals(search.getString(R.string.txt_no_connection), ((TextView) dialog.findViewById(R.id.question_answered_dialog_text)).getText().toString());
			// Closing the dialog must finish the search screen, not just dismiss the dialog.
			dialog.findViewById(R.id.question_answered_dialog_close_button).performClick();
			assertTrue(search.isFinishing());
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}

	@Test
	public void leavingBeforeTheDownloadFailsShowsNoDialog() throws Exception {
		String port = System.getProperty("http.proxyPort");
		// Port 0 gets a free port from the system, so this socket stands in for a server that
		// accepts the download but never answers.
		try (ServerSocket server = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(server.getLocalPort()));
			SearchActivity search = Robolectric.buildActivity(SearchActivity.class, HomeActivityTest.tap(R.id.home_button_search, SearchActivity.class)).setup().get();
			// accept() blocks until the screen's download has connected, so finish() runs while
			// that request is still open.
			Socket download = server.accept();
			search.finish();
			// Closing the connection makes the in-flight download fail after the activity is
			// already finishing.
			download.close();
		} finally {
			System.setProperty("http.proxyPort", port);
		}
		// Waits up to 15 seconds for work to be posted to the main looper, then runs it. If
		// nothing arrives in time the check still runs, and no dialog may have appeared either
		// way.
		long end = System.currentTimeMillis() + 15000;
		while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void flagSetsLanguageAndRefiltersTabs() throws Exception {
		SearchActivity search = open();
		Activity az = search.getLocalActivityManager().getActivity("A-Z");
		SearchNearActivity near = (SearchNearActivity) search.getLocalActivityManager().getActivity("Nearby");
		EditText text = (EditText) az.findViewById(R.id.search_all_search);
		// Searches A-Z for "es" and gives Nearby a fix near York, so both tabs hold results before
		// the language changes.
		text.setText("es");
		text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Location york = new Location(LocationManager.GPS_PROVIDER);
		york.setLatitude(53.96);
		york.setLongitude(-1.08);
		shadowOf(near.locationManager).simulateLocation(york);
		waitFor(() -> near.getListAdapter() != null);
		assertEquals(Arrays.asList("Castle Quest"), titles(az));
		assertEquals(Arrays.asList("Castle Ghosts", "Castle Quest", "Loch Monster Hunt"), titles(near));

		// The language button shows the grid. Clicking the view tagged 999 in grid cell 8 stores
		// "Fr" in the package-named preferences and hides the grid again.
		GridView grid = (GridView) search.findViewById(R.id.language_grid);
		search.findViewById(R.id.choose_language_button).performClick();
		assertEquals(View.VISIBLE, grid.getVisibility());
		grid.getAdapter().getView(8, null, grid).findViewWithTag(999).performClick();
		assertEquals("Fr", search.getSharedPreferences(search.getPackageName(), 0).getString("SelectedLanguage", null));
		assertEquals(View.GONE, grid.getVisibility());
		assertFlag(search);
		// Both tabs are refiltered in place: A-Z keeps its "es" query and Nearby keeps its York
		// fix, but only French hunts remain.
		assertEquals(Arrays.asList("Le Tresor du Louvre", "Les Secrets du Vieux Quebec"), titles(az));
		assertEquals(Arrays.asList("Le Tresor du Louvre", "Les Secrets du Vieux Quebec"), titles(near));
		// A freshly opened search screen reads the stored language, so it shows the French flag
		// too.
		assertFlag(open());
	}

	/**
	 * The resource id Robolectric recorded for the flag's drawable identifies which flag is shown.
	 */
	private static void assertFlag(SearchActivity search) {
		assertEquals(R.drawable.france_flag, shadowOf(((ImageView) search.findViewById(R.id.language_flag)).getDrawable()).getCreatedFromResId());
	}
}
