/*
 * Lists every stored hunt that has a reward level above zero in a grid, sorted by title. Each cell
 * shows the hunt's title, its badge and an overlay that matches the level. Tapping a cell opens
 * RewardActivity for that hunt. The grid's anonymous ListAdapter reads the final myRewardHunts
 * list, which is not changed after the adapter is set, and its observer methods do nothing. When
 * no hunt qualifies, the grid is removed and the no_rewards view is shown in its place.
 */
package com.zaldatec.globalmovieapps;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldatec.globaltreasureapps.datamodel.DatabaseHandler;
import com.zaldatec.globaltreasureapps.datamodel.Hunt;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public class RewardsActivity extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rewards_layout);

        // This sets the header and empty-state fonts only; grid cells get their font from the
        // adapter.
        setCustomFont();

        /* Set up the hunt database handler */
        DatabaseHandler db = new DatabaseHandler(this);
				
        /* Get all of the hunts */
        ArrayList<Hunt> allMyHunts = db.getAllHunts();
        // A reward of 0 or less means nothing was earned, so those hunts are left out.
        final ArrayList<Hunt> myRewardHunts = new ArrayList<Hunt>();
		for (Hunt h: allMyHunts) {
			if (h.getReward() > 0)
				myRewardHunts.add(h);
		}

        Collections.sort(myRewardHunts, new Comparator<Hunt>() {

            @Override
            public int compare(Hunt h1, Hunt h2) {
                // String.compareTo is case-sensitive, so "Zoo" sorts before "apple".
                return h1.getTitle().compareTo(h2.getTitle());
            }

        });

		// The font is loaded once here and captured by every cell the adapter binds.
		final Typeface normal = Typeface.createFromAsset(getAssets(), "fonts/Stag-Book.otf");
		
        GridView rewardsGrid = (GridView) findViewById(R.id.rewards_grid);
        rewardsGrid.setAdapter(new ListAdapter() {

			@Override
			public void registerDataSetObserver(DataSetObserver observer) {
			}

			@Override
			public void unregisterDataSetObserver(DataSetObserver observer) {
			}

			@Override
			public int getCount() {
				return myRewardHunts.size();
			}

			@Override
			public Object getItem(int position) {
				return myRewardHunts.get(position);
			}

			@Override
			public long getItemId(int position) {
				// The position serves as the id, which stays stable only because the list never
				// changes after sorting.
				return position;
			}

			@Override
			public boolean hasStableIds() {
				return true;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
                RelativeLayout cell;
				// A recycled convertView still holds the previous hunt's title, images and
				// listener, so each one is set again below.
				if(convertView == null) {
				    cell = (RelativeLayout) getLayoutInflater().inflate(R.layout.reward_grid_item, null);
				} else {
                    cell = (RelativeLayout) convertView;
                }

                final Hunt selectedHunt = (Hunt) getItem(position);
				
				TextView title = (TextView) cell.findViewById(R.id.reward_text);
				title.setTypeface(normal);
                title.setText(selectedHunt.getTitle());

    			ImageView badge = (ImageView) cell.findViewById(R.id.reward_badge);
                ImageView rewardOverlay = (ImageView) cell.findViewById(R.id.reward_overlay);
                File imageFile;
                Bitmap bitmap;
                /* 1 = bronze, 2 = silver, 3 = gold */
			    switch(selectedHunt.getReward()) {
			    // Only levels 1 to 3 set the badge and overlay images.
			    case 1:
                    // For a hunt whose id is 7, this resolves to <filesDir>/7/huntBronzeBadge.
                    imageFile = new File(getFilesDir().getPath()
                            + "/"
                            + selectedHunt.getId()
                            + "/" + "huntBronzeBadge");
                    if(imageFile.exists()) {
                        bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                        badge.setImageBitmap(bitmap);
                    } else {
                        // This clears the image left in a recycled cell before the default
                        // drawable is set.
                        badge.setImageDrawable(null);
                        badge.setImageResource(R.drawable.global_winner_bronze_default);
                    }
			    	rewardOverlay.setImageResource(R.drawable.global_winner_bronze);
                    break;
			    case 2:
                    imageFile = new File(getFilesDir().getPath()
                            + "/" + selectedHunt.getId()
                            + "/" + "huntSilverBadge");
                    if(imageFile.exists()) {
                        bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                        badge.setImageBitmap(bitmap);
                    } else {
                        badge.setImageResource(R.drawable.global_winner_silver_default);
                    }
			    	rewardOverlay.setImageResource(R.drawable.global_winner_silver);
			    	break;
			    case 3:
                    imageFile = new File(getFilesDir().getPath()
                            + "/" + selectedHunt.getId()
                            + "/" + "huntGoldBadge");
                    if(imageFile.exists()) {
                        bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                        badge.setImageBitmap(bitmap);
                    } else {
                        badge.setImageDrawable(null);
                        badge.setImageResource(R.drawable.global_winner_gold_default);
                    }
			    	rewardOverlay.setImageResource(R.drawable.global_winner_gold);
			    	break;
			    }
			    
			    // The listener is replaced on every bind, so a recycled cell opens the hunt it
			    // currently shows.
			    cell.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent rewardIntent = new Intent(RewardsActivity.this, RewardActivity.class);
						// The key has to match the "hunt" key that RewardActivity reads with
						// getParcelable.
						rewardIntent.putExtra("hunt", selectedHunt);
						startActivity(rewardIntent);
					}   
				});

				return cell;
			}

			@Override
			public int getItemViewType(int position) {
				// Every cell uses the single reward_grid_item layout, so every position reports
				// type 0 out of one type.
				return 0;
			}

			@Override
			public int getViewTypeCount() {
				return 1;
			}

			@Override
			public boolean isEmpty() {
				// This always returns false, even when the list is empty; the empty case is
				// handled after the adapter is set.
				return false;
			}

			@Override
			public boolean areAllItemsEnabled() {
				return true;
			}

			@Override
			public boolean isEnabled(int position) {
				return true;
			}
		
		});
        
        // With no qualifying hunts, the grid is removed and the no_rewards view appears in its
        // place.
        if(myRewardHunts.size() == 0) {
        	rewardsGrid.setVisibility(View.GONE);
        	findViewById(R.id.no_rewards).setVisibility(View.VISIBLE);
        }

	}
	
	/**
	 * Applies the same asset font to the header and to the empty-state text.
	 */
	private void setCustomFont() {
		Typeface normal = Typeface.createFromAsset(getAssets(), "fonts/Stag-Book.otf");
		
		TextView headerTitle = (TextView) findViewById(R.id.rewards_header_title);
		TextView emptyText = (TextView) findViewById(R.id.no_rewards);
		
		headerTitle.setTypeface(normal);
		emptyText.setTypeface(normal);
	}
}
