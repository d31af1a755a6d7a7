/*
 * Shows the saved hunts sorted by title and lets the header button switch the list between normal
 * and delete mode. Each switch flips deleteMode, reloads every hunt from the database, sorts
 * again, replays the fade-in layout animation and installs a new adapter. The adapter receives the
 * same list object, so a deletion made through it also shrinks allMyHunts here.
 */
package com.zaldatec.globalmovieapps;

import android.app.ListActivity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldatec.globaltreasureapps.datamodel.DatabaseHandler;
import com.zaldatec.globaltreasureapps.datamodel.Hunt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class MyHuntsActivity extends ListActivity {
    
	ArrayList<Hunt> allMyHunts;
	
	/**
	 * Starts false each time the activity is created, so the mode is not kept when the activity is
	 * recreated.
	 */
	public boolean deleteMode = false;
	
	@Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.my_hunts_layout);
        
        // A layout animation makes the list's rows animate in at its next layout. The same
        // controller is set again on every mode switch.
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.fade_in_layout_controller);
        getListView().setLayoutAnimation(controller);
        
        setCustomFont();
        
        
        DatabaseHandler db = new DatabaseHandler(this);
        
		allMyHunts = db.getAllHunts();
		
		// String compareTo orders by character code, so uppercase titles sort before lowercase
		// ones, e.g. "Zoo" before "apple". A null title would throw here.
		Collections.sort(allMyHunts, new Comparator<Hunt>(){
			public int compare(Hunt h1, Hunt h2){
				return h1.getTitle().compareTo(h2.getTitle());
			}
		});
		
        
        setListAdapter(new MyHuntsWithDeleteArrayAdapter(this, allMyHunts, deleteMode));
    }
	
	private void setCustomFont(){
		Typeface normal = Typeface.createFromAsset(getAssets(), "fonts/Stag-Book.otf");
    	Typeface bold = Typeface.createFromAsset(getAssets(), "fonts/Stag-Medium.otf");
    	
    	TextView headerTitle = (TextView)findViewById(R.id.my_hunts_header_title);
    	// The empty view comes from the layout, and the list shows it when the adapter has no
    	// rows. It is cast to TextView so it can be styled.
    	TextView emptyText = (TextView)getListView().getEmptyView();
    	
    	Button deleteButton = (Button)findViewById(R.id.my_hunts_header_button_delete);
    	
    	headerTitle.setTypeface(normal);
    	emptyText.setTypeface(normal);
    	deleteButton.setTypeface(bold);
	}
	
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id){
    }
    
    public void tappedHeaderButtonDelete(View v){
    	// The two branches differ only in the new deleteMode value. Each rebuilds the list from
    	// the database rather than reusing allMyHunts.
    	if (deleteMode == true){
    		deleteMode = false;
    		
	    	LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.fade_in_layout_controller);
	        getListView().setLayoutAnimation(controller);
	    
	        DatabaseHandler db = new DatabaseHandler(this);
	        
			allMyHunts = db.getAllHunts();
			
			Collections.sort(allMyHunts, new Comparator<Hunt>(){
				public int compare(Hunt h1, Hunt h2){
					return h1.getTitle().compareTo(h2.getTitle());
				}
			});
			
	    	
	    	setListAdapter(new MyHuntsWithDeleteArrayAdapter(this, allMyHunts, deleteMode));
    	} else {
    		deleteMode = true;
    		
    		LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.fade_in_layout_controller);
	        getListView().setLayoutAnimation(controller);
	    
	        DatabaseHandler db = new DatabaseHandler(this);
	        
			allMyHunts = db.getAllHunts();
			
			Collections.sort(allMyHunts, new Comparator<Hunt>(){
				public int compare(Hunt h1, Hunt h2){
					return h1.getTitle().compareTo(h2.getTitle());
				}
			});
			
	    	
	    	setListAdapter(new MyHuntsWithDeleteArrayAdapter(this, allMyHunts, deleteMode));
    	}
    }
    
}
