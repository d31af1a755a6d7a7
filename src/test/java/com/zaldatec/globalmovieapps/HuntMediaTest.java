/*
 * Plays downloaded hunt 1's adult level and exercises its media: the sponsor link, the image clue
 * dialog, a YouTube clip, an audio clue toggled on and off, and a plain video link on the third
 * question. click and next drive the level. next assumes the given option is right, because it
 * always reads the correct panel.
 */
package com.zaldatec.globalmovieapps;

import static org.junit.Assert.*;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class HuntMediaTest {

	private Intent click(HuntActivity hunt, int id) {
		hunt.findViewById(id).performClick();
		// Null when the click started nothing.
		return shadowOf(hunt).getNextStartedActivity();
	}

	/** Answers the question correctly and goes on to the next one. */
	private void next(HuntActivity hunt, int correct) {
		hunt.findViewById(correct).performClick();
		ViewGroup panel = hunt.findViewById(R.id.hunt_correct_panel);
		// The panel's last child is taken as its next button.
		panel.getChildAt(panel.getChildCount() - 1).performClick();
	}

	@Test
	public void questionMediaAndSponsorLink() throws Exception {
		BuyActivity buy = BuyActivityTest.download(1);
		buy.findViewById(R.id.buy_button_adults).performClick();
		HuntActivity hunt = buildActivity(HuntActivity.class, shadowOf(buy).getNextStartedActivity()).setup().get();

		assertEquals("http://www.example.com/castle-quest", click(hunt, R.id.buy_button_website).getDataString());

		click(hunt, R.id.hunt_button_image);
		ImageView image = ShadowDialog.getLatestDialog().findViewById(R.id.image_clue_dialog_image);
		Bitmap picture = ((BitmapDrawable) image.getDrawable()).getBitmap();
		assertEquals(16, picture.getWidth());
		// The clue dialog must show the downloaded question image, checked by its width and the
		// pixel at (8,8).
		assertEquals(0xFF000080, picture.getPixel(8, 8));

		Intent video = click(hunt, R.id.hunt_button_video);
		WebView player = buildActivity(YouTubeActivity.class, video).setup().get().findViewById(R.id.youtubePlayer);
		// The YouTube screen's web view must load a URL holding the clip id from the hunt data.
		assertTrue(shadowOf(player).getLastLoadedUrl().contains("Qc7Tn2Lp9Xa"));

		next(hunt, R.id.hunt_button_option_b);
		// Gives every data source a 1000 ms clip with no preparation delay, so the shadow player
		// can prepare and start. It is set before the audio tap creates the player.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		hunt.findViewById(R.id.hunt_button_audio).performClick();
		MediaPlayer sound = hunt.currentAudio;
		// Idling the main looper runs the queued prepare and start, after which the player is
		// STARTED.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(sound).getState());
		// A second tap stops the audio: currentAudio is cleared and the player released, which the
		// shadow reports as END.
		hunt.findViewById(R.id.hunt_button_audio).performClick();
		assertNull(hunt.currentAudio);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(sound).getState());

		// The third question's video is a plain ACTION_VIEW link to an mp4, not the YouTube
		// screen.
		next(hunt, R.id.hunt_button_option_a);
		video = click(hunt, R.id.hunt_button_video);
		assertEquals(Intent.ACTION_VIEW, video.getAction());
		assertEquals("http://www.example.com/clip.mp4", video.getDataString());
	}
}
