/*
 * Shows the reward earned on one hunt, which arrives as a Parcelable under the intent extra
 * "hunt". The hunt's reward level picks the badge and the text: 3 is gold, 2 is silver, and any
 * other value is bronze. The badge comes from a per-hunt file in app storage if that file exists,
 * and otherwise from a bundled drawable. When the level's long reward text is null or empty, the
 * text and its background are hidden and the title reads a no-reward string. Once the content is
 * filled in, one asset font is applied to the three text views.
 */
package com.zaldatec.globalmovieapps;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldatec.globaltreasureapps.datamodel.Hunt;

import java.io.File;

public class RewardActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reward_layout);
        // The launching intent must carry a Hunt under the key "hunt", as the grid cell click in
        // RewardsActivity supplies.
        Hunt thisHunt = getIntent().getExtras().getParcelable("hunt");

		TextView headerTitle = (TextView) findViewById(R.id.reward_header_title);
		headerTitle.setText(thisHunt.getTitle());
		
		TextView rewardTitle = (TextView) findViewById(R.id.hunt_reward_title);
		TextView rewardText = (TextView) findViewById(R.id.hunt_reward_text);
		View rewardBG = findViewById(R.id.hunt_reward_bg);
		ImageView rewardImage = (ImageView) findViewById(R.id.reward_badge);
		int reward = thisHunt.getReward();
		
		// Only 3 and 2 are matched here, so any other value, such as 1, 0 or 5, falls through to
		// the bronze branch.
		if(reward == 3) {
			// For a hunt whose id is 7, this resolves to <filesDir>/7/huntGoldBadge.
			File imageFile = new File(getFilesDir().getPath() + "/"  + thisHunt.getId() + "/" + "huntGoldBadge");
			if(imageFile.exists()) {
				Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
				rewardImage.setImageBitmap(bitmap);
			} else {
				rewardImage.setImageResource(R.drawable.gold_badge);
			}
			// Null and the empty string both count as having no reward text.
			if((thisHunt.getHuntGoldRewardLong() != null) && !thisHunt.getHuntGoldRewardLong().equals("")) {
				rewardText.setText(thisHunt.getHuntGoldRewardLong());
			} else {
				// INVISIBLE keeps the text and background in the layout, so only their content
				// disappears.
				rewardText.setVisibility(View.INVISIBLE);
				rewardBG.setVisibility(View.INVISIBLE);
				rewardTitle.setText(getResources().getString(R.string.txt_no_reward));
			}
		} else if (reward == 2) {
			File imageFile = new File(getFilesDir().getPath() + "/"  + thisHunt.getId() + "/" + "huntSilverBadge");
			if(imageFile.exists()) {
				Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
				rewardImage.setImageBitmap(bitmap);
			} else {
				rewardImage.setImageResource(R.drawable.silver_badge);
			}
			if((thisHunt.getHuntSilverRewardLong() != null) && !thisHunt.getHuntSilverRewardLong().equals("")) {
				rewardText.setText(thisHunt.getHuntSilverRewardLong());
			} else {
				rewardText.setVisibility(View.INVISIBLE);
				rewardBG.setVisibility(View.INVISIBLE);
				rewardTitle.setText(getResources().getString(R.string.txt_no_reward));
			}
		} else {
			File imageFile = new File(getFilesDir().getPath() + "/" + thisHunt.getId() + "/" + "huntBronzeBadge");
			if(imageFile.exists()) {
				Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
				rewardImage.setImageBitmap(bitmap);
			} else {
				rewardImage.setImageResource(R.drawable.bronze_badge);
			}
			if((thisHunt.getHuntBronzeRewardLong() != null) && !thisHunt.getHuntBronzeRewardLong().equals("")) {
				rewardText.setText(thisHunt.getHuntBronzeRewardLong());
			} else {
				rewardText.setVisibility(View.INVISIBLE);
				rewardBG.setVisibility(View.INVISIBLE);
				rewardTitle.setText(getResources().getString(R.string.txt_no_reward));
			}
		}
		
		// The font has to be applied after setContentView, because setCustomFont finds its views
		// by id.
		setCustomFont();
	}
		
	/**
	 * Loads the font from assets again on each call, separately from the loads in RewardsActivity.
	 */
	private void setCustomFont() {
		Typeface normal = Typeface.createFromAsset(getAssets(), "fonts/Stag-Book.otf");
		
		TextView headerTitle = (TextView) findViewById(R.id.reward_header_title);
		TextView rewardTitle = (TextView) findViewById(R.id.hunt_reward_title);
		TextView rewardText = (TextView) findViewById(R.id.hunt_reward_text);
		
		headerTitle.setTypeface(normal);
		rewardText.setTypeface(normal);
		rewardTitle.setTypeface(normal);
	}
}
