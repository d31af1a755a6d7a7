/*
 * Shows the reward earned on one hunt. It loads the hunt by the "huntId" intent int, then shows
 * the title, an optional website banner, a badge and overlay for the reward level, and a
 * description built from a template. Button handlers open browser intents: the hunt's banner URL,
 * read from the thisHunt field set in onCreate, and four fixed social pages. The badge images
 * choose by reward 3, 2 or anything else, while the description text maps only 1, 2 and 3.
 */
package com.zaldatec.globalmovieapps;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldatec.globaltreasureapps.datamodel.DatabaseHandler;
import com.zaldatec.globaltreasureapps.datamodel.Hunt;
import com.zaldatec.globaltreasureapps.imageloader.ImageLoader;

import java.io.File;

public class ShareRewardActivity extends Activity
{
	/**
	 * Set in onCreate and read later by tappedButtonWebsite.
	 */
	Hunt thisHunt;
	ImageLoader bannerImageLoader;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.share_reward_activity);
				
		// setup the custom typeface
		setCustomFont();
		
		// Get the hunt from the database
		DatabaseHandler db = new DatabaseHandler(this);
		Bundle extras = getIntent().getExtras();
		// getInt gives 0 when the key is absent.
		int huntId = extras.getInt("huntId");
		
		Hunt hunt = db.getHunt(huntId);
		
		thisHunt = hunt;
				
		// init the banner image view
		Button websiteButton = (Button) findViewById(R.id.buy_button_website);
		ImageView websiteBanner = (ImageView) findViewById(R.id.buy_button_banner);
						
		// Load a banner for web button
		if (hunt.getBannerURL() != null && hunt.getBannerURL().length() != 0) {
			// Shown only when the banner URL is non-empty. The image path is appended to a fixed
			// host prefix; otherwise the button and banner are hidden.
			bannerImageLoader = new ImageLoader(getApplicationContext());
			bannerImageLoader.DisplayImage("http://admin.banner-host.example/movie" + hunt.getBannerImage(), websiteBanner);			
		}
		else {
			// GONE also frees the views' layout space.
			websiteButton.setVisibility(View.GONE);
			websiteBanner.setVisibility(View.GONE);
			
		}
		
		// Show a title
		TextView header = (TextView) findViewById(R.id.reward_header_title);
		header.setText(hunt.getTitle());
		
		// Get the winning level
		int reward = hunt.getReward();
		ImageView rewardImage = (ImageView) findViewById(R.id.reward_badge);
		ImageView rewardOverlay = (ImageView) findViewById(R.id.reward_overlay);
		
		// Reward 3 gets gold and 2 gets silver; every other value, 1 included, falls through to
		// bronze.
		if (reward == 3) {
			// Set image for winner's badge
			File imageFile = new File(getFilesDir().getPath() + "/" + thisHunt.getId() + "/" + "huntGoldBadge");							
			// A per-hunt badge file under the app's files directory, such as
			// files/42/huntGoldBadge for hunt 42; the bundled default is used when it is absent.
			if (imageFile.exists()) {
				// BitmapFactory.decodeFile returns null for an undecodable file, which leaves the
				// badge empty.
				Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
				rewardImage.setImageBitmap(bitmap);
			}
			else {
				rewardImage.setImageResource(R.drawable.global_winner_gold_default);				
			}
			// The overlay is set whether or not the custom badge file exists.
			rewardOverlay.setImageResource(R.drawable.global_winner_gold);
		}
		else if (reward == 2) {
			// Set image for winner's badge
			File imageFile = new File(getFilesDir().getPath() + "/" + thisHunt.getId() + "/" + "huntSilverBadge");							
			if (imageFile.exists()) {
				Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
				rewardImage.setImageBitmap(bitmap);
			}
			else {
				rewardImage.setImageResource(R.drawable.global_winner_silver_default);				
			}
			rewardOverlay.setImageResource(R.drawable.global_winner_silver);
		}
		else {
			// Set image for winner's badge
			File imageFile = new File(getFilesDir().getPath() + "/" + thisHunt.getId() + "/" + "huntBronzeBadge");							
			if (imageFile.exists()) {
				Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
				rewardImage.setImageBitmap(bitmap);
			}
			else {
				rewardImage.setImageResource(R.drawable.global_winner_bronze_default);				
			}
			rewardOverlay.setImageResource(R.drawable.global_winner_bronze);
		}

		// update the description text view too
		String rewardLevel = "";

		// Values other than 1, 2 and 3 leave rewardLevel empty; a reward of 0 shows bronze images
		// with no level word.
		switch (hunt.getReward()) {
		case 1:
			rewardLevel = getResources().getString(R.string.txt_bronze);
			break;
		case 2:
			rewardLevel = getResources().getString(R.string.txt_silver);
			break;
		case 3:
			rewardLevel = getResources().getString(R.string.txt_gold);
			break;
		}
		
		// String.replace swaps every literal "{1}" for the level and every "{2}" for the title.
		String description = getResources().getString(R.string.txt_won_reward).replace("{1}", rewardLevel);
		description = description.replace("{2}", hunt.getTitle());
		
		TextView rewardText = (TextView) findViewById(R.id.reward_text);
		rewardText.setText(description);
	}

	/**
	 * Must run after setContentView, since it looks up views from that layout.
	 */
	private void setCustomFont() {
		// set the font face & size
		Typeface normal = Typeface.createFromAsset(getAssets(), "fonts/Stag-Book.otf");
		
		TextView headerTitle = (TextView) findViewById(R.id.reward_header_title);
		TextView rewardText  = (TextView) findViewById(R.id.reward_text);
		
		headerTitle.setTypeface(normal);
		rewardText.setTypeface(normal);
	}
		
	public void tappedButtonWebsite(View view) {
		try {
			// Uri.parse throws on a null URL, and startActivity throws when no app can open it;
			// the catch below swallows both, so the tap then does nothing.
			Uri uri = Uri.parse(thisHunt.getBannerURL());
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(browserIntent);
		}
		catch (Exception e) {
			// Do nothing. Just catching any malformed url exceptions etc
		}			

	}
	
	public void facebookPressed(View view) {
		// These four handlers have the public void (View) signature that a layout's
		// android:onClick attribute needs, and each opens a fixed page.
		Intent browserIntent= new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/SamplePageName"));
		startActivity(browserIntent);
	}
	
	public void twitterPressed(View view) {
		Intent browserIntent= new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/samplehandle"));
		startActivity(browserIntent);
	}
	
	public void tumblrPressed(View view) {
		Intent browserIntent= new Intent(Intent.ACTION_VIEW, Uri.parse("http://sampleblog.tumblr.com/"));
		startActivity(browserIntent);
	}
	
	public void pinterestPressed(View view) {
		Intent browserIntent= new Intent(Intent.ACTION_VIEW, Uri.parse("http://gb.pinterest.com/sampleboard/"));
		startActivity(browserIntent);
	}
}
