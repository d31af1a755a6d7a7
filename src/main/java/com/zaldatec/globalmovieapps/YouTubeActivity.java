/*
 * Plays a video in a WebView from YouTube's embed page; start builds the launching intent.
 */
package com.zaldatec.globalmovieapps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Plays one YouTube video, whose id arrives in the "youtubeId" extra, in YouTube's embed page.
 */
public class YouTubeActivity extends Activity {

	public static void start(Context context, String youtubeId) {
		Intent intent = new Intent(context, YouTubeActivity.class);
		intent.putExtra("youtubeId", youtubeId);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_you_tube);

		WebView player = (WebView) findViewById(R.id.youtubePlayer);
		player.getSettings().setJavaScriptEnabled(true);
		// JavaScript is turned on first because the embed player needs it; a missing extra yields
		// the string "null" in the address.
		player.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("youtubeId"));
	}
}
