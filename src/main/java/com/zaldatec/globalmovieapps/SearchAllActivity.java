/*
 * Lists hunts whose title contains the typed text, ignoring case, and whose language equals the
 * saved "SelectedLanguage". The hunts come from the intent's "allHunts" extra. The list starts
 * empty and is filled by updateSearchResults, which runs on the keyboard search action or when the
 * host calls updateLanguage. Tapping a row opens BuyActivity with that hunt.
 */
package com.zaldatec.globalmovieapps;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldatec.globaltreasureapps.datamodel.Hunt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SearchAllActivity extends ListActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.search_all_layout);
		
		Intent intent = getIntent();
		ArrayList<Hunt> allHunts = intent.getParcelableArrayListExtra("allHunts");
		
		EditText titleSearch = (EditText)findViewById(R.id.search_all_search);
	    titleSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // The keyboard is hidden for any editor action, but only the search action runs the
            // filter and reports the event as handled.
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
            
                //close the virtual keyboard
            	InputMethodManager inputManager = (InputMethodManager)SearchAllActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE); 
            	inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                	updateSearchResults();
                   handled = true;
                }
                return handled;
            }
        });
	    
	    LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.fade_in_layout_controller);
		getListView().setLayoutAnimation(controller);
		
		
		
	    // The sort compares titles case-sensitively, so uppercase initials sort before lowercase
	    // ones, and a null title would throw here.
	    Collections.sort(allHunts, new Comparator<Hunt>() {
	    	
	        public int compare(Hunt h1, Hunt h2) {
	        	
	        	return h1.getTitle().compareTo(h2.getTitle());
	        }

	    });
	    
	    // The adapter starts with an empty list, so nothing is shown until a search runs.
	    setListAdapter(new SearchArrayAdapter(this, new ArrayList<Hunt>()));
	}

	
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Hunt selectedHunt = (Hunt)getListAdapter().getItem(position);
		
		Intent buyIntent = new Intent(this, BuyActivity.class);
		buyIntent.putExtra("hunt", selectedHunt);
		startActivity(buyIntent);		
	}
	
	public void updateLanguage() {
    	updateSearchResults();
    }
	
	/**
	 * Re-reads the extra and the saved language on every call and replaces the adapter's list. For
	 * example, "PARIS" becomes "paris", which matches the title "Old Paris Walk" only when that
	 * hunt's language equals the saved code, such as "Fr".
	 */
	void updateSearchResults() {
    	
		Intent intent = getIntent();
		ArrayList<Hunt> allHunts = intent.getParcelableArrayListExtra("allHunts");
		
		EditText titleSearch = (EditText)findViewById(R.id.search_all_search);
        SharedPreferences prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        String language = prefs.getString("SelectedLanguage", "En");
        
        try {
        	String searchText = titleSearch.getText().toString();
            //force the title to lowercase so we can do case-independent matching
            searchText = searchText.toLowerCase();
            
            ArrayList<Hunt> foundHunts = new ArrayList<Hunt>();

            // Empty search text yields an empty result, which clears the list. A hunt with a null
            // language is skipped, not matched.
            if (searchText.length() > 0) {
            	for (Hunt hunt : allHunts) {
                	if ((hunt.getTitle().toLowerCase().contains(searchText)) && (hunt.getLanguage() != null) && (hunt.getLanguage().equals(language))) {
                		foundHunts.add(hunt);
                	}
                }
            }
	        	

            // The cast relies on onCreate having installed a SearchArrayAdapter. Any exception in
            // this block is only printed, and the list stays as it was.
            SearchArrayAdapter adapter = (SearchArrayAdapter)getListAdapter(); 
            adapter.updateHunts(foundHunts);
            adapter.notifyDataSetChanged();
            
            
        } catch (Exception e) {      
            e.printStackTrace();
        }
	}

}
