/*
 * Adapts a list of hunts to rows that show a title and, when a saved image exists, a thumbnail.
 * The list is held by reference, a null list counts as empty, and item ids are simply positions.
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
import android.widget.TextView;

import com.zaldatec.globaltreasureapps.datamodel.Hunt;

import java.io.File;
import java.util.ArrayList;

public class MyHuntsArrayAdapter extends BaseAdapter {
	
	private Context context;
	private ArrayList<Hunt> hunts;
	
	public MyHuntsArrayAdapter(Context context, ArrayList<Hunt> hunts){
		this.context = context;
		this.hunts = hunts;
	}

	@Override
	public int getCount(){
		return hunts == null ? 0 : hunts.size();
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
		View thisRow;
		
		// Inflates a fresh row on every call rather than reusing convertView. As a result, a row
		// without an image file keeps the layout's default thumbnail instead of an earlier hunt's
		// picture.
		thisRow = inflater.inflate(R.layout.search_list_item, parent, false);
		
		Hunt thisHunt = hunts.get(position);
				
		TextView title = (TextView)thisRow.findViewById(R.id.search_list_item_title);
		ImageView thumb = (ImageView)thisRow.findViewById(R.id.search_list_item_thumb);
		
		title.setText(thisHunt.getTitle());
		
		Typeface normal = Typeface.createFromAsset(context.getAssets(), "fonts/Stag-Book.otf");
		title.setTypeface(normal);
		
		TextView distance = (TextView)thisRow.findViewById(R.id.search_list_item_distance);
		// Collapses the distance field that this row layout carries, since these rows show no
		// distance.
		distance.setHeight(0);
		
		
		//update hunt image
    	File imageFile = new File(context.getFilesDir().getPath()+"/"+thisHunt.getId()+"/huntImage");
    	
    	if (imageFile.exists()){
    		Bitmap image = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
    		thumb.setImageBitmap(image);
    	}
		
		return thisRow;
	}
}
