/*
 * Binds a list of Hunt objects to list rows, each showing the hunt title, the reward text for the
 * hunt's reward level and a thumbnail read from app-private storage. getView inflates a new row on
 * every call, so no state carries over between rows.
 */
package com.zaldatec.globalmovieapps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldatec.globaltreasureapps.datamodel.Hunt;

import java.io.File;
import java.util.ArrayList;

public class MyRewardsArrayAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Hunt> hunts;

    public MyRewardsArrayAdapter(Context context, ArrayList<Hunt> hunts)
    {
        this.context = context;
        this.hunts = hunts;
    }

    @Override
    public int getCount() {
    	// A null list counts as zero rows, so getItem and getView are not reached for it.
    	return (hunts==null?0:hunts.size());
    }

    @Override
    public Object getItem(int position) {
        return hunts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) 
    {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The row is freshly inflated each call, so the margin halving below runs once per row and
        // never compounds.
        View thisRow = inflater.inflate(R.layout.search_list_item, parent, false);                

        Hunt thisHunt = hunts.get(position);       
        TextView title = (TextView)thisRow.findViewById(R.id.search_list_item_title);
        ImageView thumb = (ImageView)thisRow.findViewById(R.id.search_list_item_thumb);
  
        title.setText(thisHunt.getTitle());
        Typeface normal = Typeface.createFromAsset(context.getAssets(), "fonts/Stag-Book.otf");
        title.setTypeface(normal);
        TextView reward = (TextView)thisRow.findViewById(R.id.search_list_item_distance);
    	reward.setTypeface(normal);
    	// Levels 1, 2 and 3 pick the bronze, silver and gold text; any other level, or empty text,
    	// leaves the reward view as inflated and the title margin unchanged.
    	if(thisHunt.getReward() == 1 && thisHunt.getHuntBronzeReward() != null && !thisHunt.getHuntBronzeReward().equals(""))
    	{
    		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) title.getLayoutParams();
        	// Integer halving, e.g. 10 becomes 5 and 7 becomes 3.
        	params.topMargin /= 2;
    		reward.setText(thisHunt.getHuntBronzeReward());
    	}
    	else if(thisHunt.getReward() == 2 && thisHunt.getHuntSilverReward() != null && !thisHunt.getHuntSilverReward().equals(""))
    	{
    		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) title.getLayoutParams();
        	params.topMargin /= 2;
    		reward.setText(thisHunt.getHuntSilverReward());
    	}
    	else if(thisHunt.getReward() == 3 && thisHunt.getHuntGoldReward() != null && !thisHunt.getHuntGoldReward().equals(""))
    	{
    		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) title.getLayoutParams();
        	params.topMargin /= 2;
    		reward.setText(thisHunt.getHuntGoldReward());
    	}

        // Images live under the files dir in a folder named after the hunt id; if absent, the
        // thumbnail keeps its layout default.
        File imageFile = new File(context.getFilesDir().getPath()+"/"+thisHunt.getId()+"/huntImage");
		if(imageFile.exists())
		{
			Bitmap image = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
			thumb.setImageBitmap(image);
		}
	
        return thisRow;
    }

}
