/*
 * Backs the saved-hunts list, where tapping a row expands it to show action buttons and tapping it
 * again collapses it. selectedItem holds the one expanded position, or -1 for none, and every
 * change calls notifyDataSetChanged so getView redraws the rows against it. The expanded row
 * offers play (one button, or separate adults and kids buttons), my answers, and delete. Each
 * listener captures the row position and looks the hunt up when clicked. Deleting removes the
 * hunt's files and database records, then drops it from the shared list.
 */
package com.zaldatec.globalmovieapps;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldatec.globaltreasureapps.datamodel.DatabaseHandler;
import com.zaldatec.globaltreasureapps.datamodel.Hunt;

import java.io.File;
import java.util.ArrayList;

public class MyHuntsWithDeleteArrayAdapter extends BaseAdapter {
	
	private Context context;
	private ArrayList<Hunt> hunts;
	/**
	 * -1 matches no position, so all rows start collapsed.
	 */
	int selectedItem = -1;
	boolean deleteMode;
	DatabaseHandler db;
	Typeface normal;
	Typeface bold;
	
	/**
	 * The hunts list is kept by reference, so removals below also change the caller's list.
	 */
	public MyHuntsWithDeleteArrayAdapter(Context context, ArrayList<Hunt> hunts, boolean deleteMode){
		this.context = context;
		this.hunts = hunts;
		this.deleteMode = deleteMode;
		db = new DatabaseHandler(context);
		normal = Typeface.createFromAsset(context.getAssets(), "fonts/Stag-Book.otf");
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
		View thisRow = null;
		
		// Reuses recycled rows, so every view whose content depends on the hunt is reset below,
		// including the thumbnail and button visibility.
		if(convertView == null){
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			thisRow = inflater.inflate(R.layout.search_list_item_with_delete, parent, false);
		} else {
			thisRow = convertView;
		}
		
		Hunt thisHunt = hunts.get(position);
		
		TextView title = (TextView)thisRow.findViewById(R.id.search_list_item_with_delete_title);
		ImageView thumb = (ImageView)thisRow.findViewById(R.id.search_list_item_with_delete_thumb);
		
		title.setText(thisHunt.getTitle());
		title.setTypeface(normal);
		
		//update hunt image
    	File imageFile = new File(context.getFilesDir().getPath()+"/"+thisHunt.getId()+"/"+"huntImage");
    	
    	if (imageFile.exists()){
    		Bitmap image = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
    		thumb.setImageBitmap(image);
    	} else {
    		// Clears the image so a recycled row does not keep the thumbnail of the hunt it showed
    		// before.
    		thumb.setImageDrawable(null);
    	}
		
		// A new listener on each call binds the row to its current position, since a recycled row
		// may have shown another position before.
		thisRow.setOnClickListener(new OnItemClickListener(position));
		
		
		
		if (position != selectedItem){
			//hide the action buttons
			thisRow.findViewById(R.id.search_list_item_buttons).setVisibility(View.GONE);
		} else {
			//show the action buttons
			thisRow.findViewById(R.id.search_list_item_buttons).setVisibility(View.VISIBLE);
			
			Button deleteButton = (Button)thisRow.findViewById(R.id.search_list_item_with_delete_button_delete);
			deleteButton.setOnClickListener(new OnDeleteButtonClickListener(position));
			deleteButton.setTypeface(normal);
			
			
			// These two database queries run only for the expanded row, each time it is redrawn.
			boolean hasKids = db.doesHuntHaveKidsQuestions(thisHunt.getId());
			boolean hasAdults = db.doesHuntHaveAdultQuestions(thisHunt.getId());
			
			PlayClickListener playAdults = new PlayClickListener(position, true);
			PlayClickListener playKids = new PlayClickListener(position, false);
			
			Button kidsButton = (Button)thisRow.findViewById(R.id.search_list_item_kids_button);
			Button playButton = (Button)thisRow.findViewById(R.id.search_list_item_play_button);
			Button adultsButton = (Button)thisRow.findViewById(R.id.search_list_item_adults_button);
			
			
			// A hunt with both kinds of question gets two buttons. Otherwise one play button
			// starts adults mode if adult questions exist, and kids mode in every other case,
			// including a hunt with neither kind.
			if(hasKids == true && hasAdults == true){
				//show separate adults and kids buttons instead of the single play button
				playButton.setVisibility(View.GONE);
				adultsButton.setVisibility(View.VISIBLE);
				kidsButton.setVisibility(View.VISIBLE);
				adultsButton.setOnClickListener(playAdults);
				adultsButton.setTypeface(normal);
				kidsButton.setOnClickListener(playKids);
				kidsButton.setTypeface(normal);
			}
			else {
				
				if(hasAdults){
					playButton.setOnClickListener(playAdults);
				} else {
					playButton.setOnClickListener(playKids);
				}
				playButton.setVisibility(View.VISIBLE);
				playButton.setTypeface(normal);
				adultsButton.setVisibility(View.GONE);
				kidsButton.setVisibility(View.GONE);
			}
			
			MyAnswersClickListener myAnswers = new MyAnswersClickListener(position);
			Button myAnswersButton = (Button)thisRow.findViewById(R.id.search_list_item_my_answers_button);
			myAnswersButton.setOnClickListener(myAnswers);
			myAnswersButton.setTypeface(normal);
		}
		
		return thisRow;
	}
	
	/**
	 * Toggles expansion. Tapping the expanded row sets -1, and tapping any other row makes it the
	 * only expanded one; e.g. tapping 3 while 1 is open collapses 1 and opens 3.
	 */
	private class OnItemClickListener implements View.OnClickListener{
		
		private int position;
		
		OnItemClickListener(int position){
			this.position = position;
		}
		
		@Override
		public void onClick(View v) {
			if(selectedItem == position){
				selectedItem = -1;
			} else {
				selectedItem = position;
			}
			notifyDataSetChanged();
		}
	}
	
	
	private class MyAnswersClickListener implements View.OnClickListener{
		private int position;
		MyAnswersClickListener(int position){
			this.position = position;
		}
		
		public void onClick(View v){
			Hunt selectedHunt = (Hunt)getItem(position);
			
			Intent huntIntent = new Intent(context, MyAnswersActivity.class);
			// huntId is the key MyAnswersActivity reads from its extras.
			huntIntent.putExtra("huntId", selectedHunt.getId());
	        
			context.startActivity(huntIntent);
		}
	}
	
	private class PlayClickListener implements View.OnClickListener{
		private int position;
		private boolean isAdult;
		
		PlayClickListener(int position, boolean isAdult){
			this.position = position;
			this.isAdult = isAdult;
		}
		
		public void onClick(View v){
			Hunt selectedHunt = (Hunt)getItem(position);
			
			Intent huntIntent = new Intent(context, HuntActivity.class);
			huntIntent.putExtra("huntId", selectedHunt.getId());
			// Passes the chosen mode as the boolean adults extra, which is true when this listener
			// was built for adults.
			huntIntent.putExtra("adults", isAdult);
	        
			context.startActivity(huntIntent);
		}
	}
	
	private class OnDeleteButtonClickListener implements View.OnClickListener {
		
		private int position;
		
		OnDeleteButtonClickListener(int position){
			this.position = position;
		}
		
		
		/**
		 * Deletes depth first, removing a directory's children before the directory itself, since
		 * a non-empty directory cannot be deleted.
		 */
		void delete(File f){
			if (f.isDirectory())
				for (File c : f.listFiles())
					delete(c);
			f.delete();
		}
		
		public void onClick(View v) {
			// Nothing is deleted until OK is tapped; cancel only dismisses the dialog.
			final Dialog dialog = new Dialog(MyHuntsWithDeleteArrayAdapter.this.context);
			
	        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        dialog.setContentView(R.layout.custom_dialog_layout);
	        
	        TextView textView = (TextView)dialog.findViewById(R.id.custom_dialog_text);
	        Typeface bold = Typeface.createFromAsset(context.getAssets(), "fonts/Stag-Medium.otf");
	        textView.setTypeface(bold);
	        
        	textView.setText(context.getString(R.string.txt_confirm_delete));
	        
	        Button cancelButton = (Button)dialog.findViewById(R.id.custom_dialog_cancel_button);
	        Button okButton = (Button)dialog.findViewById(R.id.custom_dialog_ok_button);
	        
	        cancelButton.setTypeface(bold);
	        okButton.setTypeface(bold);
	        
	        cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
	        
	        okButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
			        // Looks the hunt up at click time, using the position captured when the row
			        // was drawn.
			        Hunt selectedHunt = (Hunt)getItem(position);
			        
			        //Delete data files!
			        String downloadDestination = context.getFilesDir().getPath()+"/"+ selectedHunt.getId() + "/";
			        File downloadDirectory = new File(downloadDestination);
			        
			        if (downloadDirectory.exists()){
			        	delete(downloadDirectory);
			        }
			        
			        DatabaseHandler db = new DatabaseHandler(context);
			        // Removes the hunt's questions, then the hunt record itself.
			        db.deleteQuestionsForHunt(selectedHunt);
			        db.deleteHunt(selectedHunt);
			        
			        //remove hunt from internal collection so the changes are instantly reflected on screen
			        for(int i = 0; i < hunts.size(); i++){
			        	// Matches by id rather than position and stops at the first match, so at
			        	// most one entry leaves the list, which is the same list the activity
			        	// holds.
			        	if (hunts.get(i).getId() == selectedHunt.getId()){
			        		hunts.remove(i);
			        		break;
			        	}
			        }
			        
			        // Redraws the list at once, without a new database query.
			        notifyDataSetChanged();
			        dialog.dismiss();
				}
			});
	        
	        dialog.show();
		}
	}
}
