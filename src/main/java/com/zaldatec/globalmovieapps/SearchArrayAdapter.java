/*
 * Adapts a list of hunts to rows showing a title, a thumbnail and, optionally, the distance in
 * kilometres from a given location. The constructor chosen fixes the mode: the two-argument form
 * hides the distance, and the form taking a Location shows it. updateHunts swaps the backing list
 * without notifying, so callers must call notifyDataSetChanged afterwards.
 */
package com.zaldatec.globalmovieapps;

import android.content.Context;
import android.graphics.Typeface;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldatec.globaltreasureapps.datamodel.Hunt;
import com.zaldatec.globaltreasureapps.imageloader.ImageLoader;

import java.util.ArrayList;

public class SearchArrayAdapter extends BaseAdapter {
	/**
	 * May be null. getCount then reports 0, so getItem and getView are not asked for rows.
	 */
	private ArrayList<Hunt> hunts;
	private Context context;
	private boolean showDistance;
	/**
	 * Set only by the distance constructor. getView reads it only when showDistance is true.
	 */
	private Location location;
	public ImageLoader imageLoader; 
	
	public SearchArrayAdapter(Context context, ArrayList<Hunt> hunts) {
		this.context = context;
		this.hunts = hunts;
		
		showDistance = false;
		
		// The application context is handed to ImageLoader rather than the caller's context.
		imageLoader = new ImageLoader(context.getApplicationContext());
	}
	
	public SearchArrayAdapter(Context context, ArrayList<Hunt> hunts, Location location) {
		this.context = context;
		this.hunts = hunts;
		
		showDistance = true;
		
		this.location = location;
		
		imageLoader = new ImageLoader(context.getApplicationContext());
	}
	
	
	public void updateHunts(ArrayList<Hunt> hunts) {
		this.hunts = hunts;
	}


	@Override
	public int getCount() {
		return (hunts == null) ? 0 : hunts.size();
	}

	@Override
	public Object getItem(int position) {
		return hunts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A fresh row is inflated on every call and convertView is ignored. As a result, the
		// layout-param edit below never builds up across reuses.
		View thisRow = inflater.inflate(R.layout.search_list_item, parent, false);
		Hunt thisHunt = hunts.get(position);
		
		ImageView thumb = (ImageView)thisRow.findViewById(R.id.search_list_item_thumb);
		TextView title = (TextView)thisRow.findViewById(R.id.search_list_item_title);
		TextView distance = (TextView)thisRow.findViewById(R.id.search_list_item_distance);
		
		Typeface normal = Typeface.createFromAsset(context.getAssets(), "fonts/Stag-Book.otf");
		
		//set the title
		title.setText(thisHunt.getTitle());
		title.setTypeface(normal);
		
		if (showDistance) {
			//create the string with the correct number of kilometers away
			double distanceValue = LocationHelpers.distanceInKilometres(location.getLatitude(), location.getLongitude(), thisHunt.getLat(), thisHunt.getLng());
			// The distance is formatted to two decimals, for example 3.14159 becomes "3.14", using
			// the default locale, so the separator may be a comma. That text replaces "%@" in the
			// txt_x_km string.
			String distanceNumber = String.format("%.2f", distanceValue);
			String text = context.getResources().getString(R.string.txt_x_km).replace("%@", distanceNumber);	
			distance.setText(text);
			distance.setTypeface(normal);
			
			//put the title right in the center of the vertical space
			LinearLayout.LayoutParams titleLayoutParams = (LinearLayout.LayoutParams)title.getLayoutParams();
			// Halves the title's top margin on this freshly inflated row, for example 20 to 10, to
			// recentre the title above the distance line.
			titleLayoutParams.topMargin /= 2;
		} else {
			//remove the space dedicated to distance and push the title to the center
			distance.setHeight(0);
		}
			
		// The thumbnail URL is the server base followed directly by the hunt's image path.
		// ImageLoader fills the thumb view.
		imageLoader.DisplayImage("http://admin.content-server.example/movie" + thisHunt.getImage(), thumb);
		
		return thisRow;
	}
	


}
