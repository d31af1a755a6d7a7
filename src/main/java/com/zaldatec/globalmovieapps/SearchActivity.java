/*
 * Shows a four-tab search screen and a flag grid for picking a language. onCreate first adds four
 * disabled placeholder tabs that all run TabLoadingActivity. A background thread then downloads
 * the supplier XML, parses it with SupplierXMLHandler, stores the results in allSuppliers and
 * allHunts, and posts message 100 on success or -100 on any exception to the handler. On 100,
 * downloadComplete rebuilds the tabs with the real search activities, each given allHunts. On
 * -100, a dialog appears, and closing it finishes the activity. A picked language is saved under
 * "SelectedLanguage" and pushed to whichever tab activities support updateLanguage.
 */
package com.zaldatec.globalmovieapps;

import android.app.Activity;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.zaldatec.globaltreasureapps.datamodel.Hunt;
import com.zaldatec.globaltreasureapps.datamodel.Supplier;
import com.zaldatec.globaltreasureapps.datamodel.SupplierXMLHandler;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class SearchActivity extends TabActivity {
	
	/**
	 * The array order is the grid order, since the adapter below indexes it by position. The
	 * languageID strings are what gets stored in preferences and later compared with each hunt's
	 * language in SearchAllActivity.
	 */
	final Language[] k_Languages = {
		new Language(R.drawable.united_kingdom_flag, "En"),
		new Language(R.drawable.arabic_flag, "Ar"),
		new Language(R.drawable.brazil_flag, "Br"),
		new Language(R.drawable.catalonia_flag, "Ca"),
		new Language(R.drawable.china_tr_flag, "ChTr"),
		new Language(R.drawable.china_si_flag, "ChSi"),
		new Language(R.drawable.denmark_flag, "Da"),
		new Language(R.drawable.finland_flag, "Fi"),
		new Language(R.drawable.france_flag, "Fr"),
		new Language(R.drawable.germany_flag, "Ge"),
		new Language(R.drawable.greece_flag, "Gr"),
		new Language(R.drawable.italy_flag, "It"),
		new Language(R.drawable.japan_flag, "Ja"),
		new Language(R.drawable.netherlands_flag, "Nl"),
		new Language(R.drawable.norway_flag, "No"),
		new Language(R.drawable.poland_flag, "Pol"),
		new Language(R.drawable.portugal_flag, "Por"),
		new Language(R.drawable.russia_flag, "Ru"),
		new Language(R.drawable.spain_flag, "Sp"),
		new Language(R.drawable.sweden_flag, "Sw"),
		new Language(R.drawable.turkey_flag, "Tu")
	};
	
	/**
	 * Both lists are replaced wholesale by the download thread. allHunts starts empty, and
	 * downloadComplete reads it after message 100 arrives.
	 */
	ArrayList<Supplier> allSuppliers = new ArrayList<Supplier>();
	ArrayList<Hunt> allHunts = new ArrayList<Hunt>();
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.search_layout);
        
        SharedPreferences prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        
        // On first run "En" is saved and the flag keeps its layout default. Otherwise the loop
        // sets the flag of the stored language. A stored ID that matches no entry also leaves the
        // layout default.
        if (prefs.contains("SelectedLanguage") == false) {
        	prefs.edit().putString("SelectedLanguage", "En").commit();
        } else {
        	String language = prefs.getString("SelectedLanguage", "En");
        	for (int languageIndex = 0; languageIndex < k_Languages.length; languageIndex++) {
        		if (k_Languages[languageIndex].languageID.equals(language)) {
        			ImageView flagImage = (ImageView)findViewById(R.id.language_flag);
        			flagImage.setImageResource(k_Languages[languageIndex].flagResourceId);
        		}
        	}
        	
        }
        
        setCustomFont();
        
        TabHost tabHost = getTabHost();

		
		// One typeface is loaded here and shared by the three text indicators. The A-Z tab uses an
		// image indicator instead.
		Typeface normal = Typeface.createFromAsset(getAssets(), "fonts/Stag-Book.otf");
		

		//Create A-Z tab
		TabHost.TabSpec allTabSpec = tabHost.newTabSpec("A-Z");
		View tabImageView = LayoutInflater.from(this).inflate(R.layout.custom_tab_image, null);
		allTabSpec.setIndicator(tabImageView);
		// Every tab points at TabLoadingActivity until the data exists. downloadComplete swaps in
		// the real activities.
		Intent allTabIntent = new Intent(this, TabLoadingActivity.class);
		allTabSpec.setContent(allTabIntent);
		
		//Create Nearby tab
		TabHost.TabSpec nearTabSpec = tabHost.newTabSpec("Nearby");
		
		View nearTabLayout = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
		TextView nearTabText = (TextView)nearTabLayout.findViewById(R.id.custom_tab_text);
		nearTabText.setText(getResources().getString(R.string.txt_nearby));
		nearTabText.setTypeface(normal);
		nearTabSpec.setIndicator(nearTabLayout);
		
		Intent nearTabIntent = new Intent(this, TabLoadingActivity.class);
		nearTabSpec.setContent(nearTabIntent);
		
		//Create Map tab
		TabHost.TabSpec mapTabSpec = tabHost.newTabSpec("Map");
		
		View mapTabLayout = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
		TextView mapTabText = (TextView)mapTabLayout.findViewById(R.id.custom_tab_text);
		mapTabText.setText(getResources().getString(R.string.txt_map));
		mapTabText.setTypeface(normal);
		mapTabSpec.setIndicator(mapTabLayout);
		
		Intent mapTabIntent = new Intent(this, TabLoadingActivity.class);
		mapTabSpec.setContent(mapTabIntent);
		
		//Create Country tab
		TabHost.TabSpec countryTabSpec = tabHost.newTabSpec("Country");
		
		View countryTabLayout = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
		TextView countryTabText = (TextView)countryTabLayout.findViewById(R.id.custom_tab_text);
		countryTabText.setText(getResources().getString(R.string.txt_by_country));
		countryTabText.setTypeface(normal);
		countryTabSpec.setIndicator(countryTabLayout);
		
		Intent countryTabIntent = new Intent(this, TabLoadingActivity.class);
		countryTabSpec.setContent(countryTabIntent);
		
		//add the tabspecs to the tab host, in the desired order.
		tabHost.addTab(allTabSpec);
		tabHost.addTab(nearTabSpec);
		tabHost.addTab(mapTabSpec);
		tabHost.addTab(countryTabSpec);
		
		
		//disable all tabs for the moment
		tabHost.getTabWidget().getChildTabViewAt(0).setEnabled(false);
		tabHost.getTabWidget().getChildTabViewAt(1).setEnabled(false);
		tabHost.getTabWidget().getChildTabViewAt(2).setEnabled(false);
		tabHost.getTabWidget().getChildTabViewAt(3).setEnabled(false);
		
		//Fix up the search tab width
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)tabHost.getTabWidget().getChildTabViewAt(0).getLayoutParams();
		lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
		lp.weight = 0;
		tabHost.getTabWidget().getChildTabViewAt(0).setLayoutParams(lp);
		
		
		//make the 'search near' tab the default view
		tabHost.setCurrentTab(1);
		
		
		
		// The download runs off the UI thread. Its only channel back is the handler: 100 after
		// both fields are assigned, and -100 for any exception, including a malformed URL, a
		// parser setup failure, a network error or a parse error.
		new Thread(new Runnable() {
		    public void run() {
		        try {
		        	//connect to movie trail server and download xml data about all trails to place in search page
		            URL url = new URL("http://admin.content-server.example/movie/suppliers.xml");
		            
		            SAXParserFactory spf = SAXParserFactory.newInstance();
		            SAXParser sp = spf.newSAXParser();
		            XMLReader xr = sp.getXMLReader();

		            SupplierXMLHandler sxh = new SupplierXMLHandler();
		            xr.setContentHandler(sxh);
		            InputStream in = url.openStream();
		            // The finally block closes the stream even when parse throws. That exception
		            // still reaches the outer catch and becomes message -100.
		            try {
		            	xr.parse(new InputSource(in));
		            } finally {
		            	in.close();
		            }

		            // The fields are assigned before message 100 is sent, so downloadComplete,
		            // which runs once the handler processes that message, builds the tab intents
		            // from the parsed hunts.
		            allSuppliers = sxh.getAllSuppliers();
		            allHunts = sxh.getAllLiveHunts();
		            
		            //tell the UI thread that the download has finished
		            handler.sendMessage(Message.obtain(handler, 100));
		            
		        } catch (Exception e) {
		        	System.out.println("hunt download exception");
		        	handler.sendMessage(Message.obtain(handler, -100));
		        }
		    }
		}).start();
		
		
		
		
		GridView languageGridView = (GridView)findViewById(R.id.language_grid);
		// The adapter serves the fixed k_Languages array. Its contents never change, so the
		// observer methods keep nothing and isEmpty can answer false.
		languageGridView.setAdapter(new ListAdapter() {
			
			public int getCount() {
				return k_Languages.length;
			}

			public Object getItem(int position) {
				
				return k_Languages[position];
			}

			public long getItemId(int position) {
				
				return position;
			}

			public int getItemViewType(int position) {
				
				return 0;
			}

			// The RelativeLayout holding one ImageButton is built only when there is no
			// convertView to reuse. In both cases the button is found again by tag 999 and
			// refilled for this position.
			public View getView(int position, View convertView, ViewGroup parent) {
				
				RelativeLayout container = (RelativeLayout)convertView;
				
				if (convertView == null) {
					container = new RelativeLayout(SearchActivity.this);
					
					ImageButton flagButton = new ImageButton(SearchActivity.this);
					flagButton.setTag(999);
					RelativeLayout.LayoutParams flagButtonLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
					flagButton.setLayoutParams(flagButtonLayoutParams);
					flagButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					container.addView(flagButton);
				}
				
				ImageButton flagButton = (ImageButton)container.findViewWithTag(999);
				Language lang = k_Languages[position];
				flagButton.setImageResource(lang.flagResourceId);
				// Clearing the background leaves just the flag image, without the default button
				// frame.
				flagButton.setBackgroundDrawable(null);
				
				// The click listener is replaced on every call, so a recycled button always
				// selects the language now shown at its position.
				final int selectedLanguageIndex = position;
				flagButton.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View v) {
						
						selectedLanguage(selectedLanguageIndex);
						
					}
				});

				return container;
			}

			public int getViewTypeCount() {
				
				return 1;
			}

			public boolean hasStableIds() {
				
				return true;
			}

			public boolean isEmpty() {
				
				return false;
			}

			public void registerDataSetObserver(DataSetObserver observer) {

			}

			public void unregisterDataSetObserver(DataSetObserver observer) {
				
			}

			public boolean areAllItemsEnabled() {
				
				return true;
			}

			public boolean isEnabled(int position) {
				
				return true;
			}
		});
		
    }
    
    
    
    /**
     * Runs on the UI thread from message 100. It removes the placeholder tabs and adds four new
     * ones under the same tags, each starting its real search activity with allHunts as the
     * "allHunts" extra. It then enables the tabs, applies the same A-Z width fix and selects
     * Nearby.
     */
    public void downloadComplete() {
       	//clear all tabs and re-add them in the proper order
    	TabHost tabHost = getTabHost();
    	tabHost.setCurrentTab(0);
    	tabHost.clearAllTabs();
    	tabHost.refreshDrawableState();

		Typeface normal = Typeface.createFromAsset(getAssets(), "fonts/Stag-Book.otf");
		
		
		//Create A-Z tab
		TabHost.TabSpec allTabSpec = tabHost.newTabSpec("A-Z");
		View tabImageView = LayoutInflater.from(this).inflate(R.layout.custom_tab_image, null);
		allTabSpec.setIndicator(tabImageView);
		Intent allTabIntent = new Intent(this, SearchAllActivity.class);
		// Each of the four intents carries the same allHunts list under "allHunts", which the tab
		// activities read back with getParcelableArrayListExtra.
		allTabIntent.putParcelableArrayListExtra("allHunts", allHunts);
		allTabSpec.setContent(allTabIntent);
		
		//Create Nearby tab
		TabHost.TabSpec nearTabSpec = tabHost.newTabSpec("Nearby");
		
		View nearTabLayout = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
		TextView nearTabText = (TextView)nearTabLayout.findViewById(R.id.custom_tab_text);
		nearTabText.setText(getResources().getString(R.string.txt_nearby));
		nearTabText.setTypeface(normal);
		nearTabSpec.setIndicator(nearTabLayout);
		
		Intent nearTabIntent = new Intent(this, SearchNearActivity.class);
		nearTabIntent.putParcelableArrayListExtra("allHunts", allHunts);
		nearTabSpec.setContent(nearTabIntent);
		
		//Create Map tab
		TabHost.TabSpec mapTabSpec = tabHost.newTabSpec("Map");
		
		View mapTabLayout = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
		TextView mapTabText = (TextView)mapTabLayout.findViewById(R.id.custom_tab_text);
		mapTabText.setText(getResources().getString(R.string.txt_map));
		mapTabText.setTypeface(normal);
		mapTabSpec.setIndicator(mapTabLayout);
		
		Intent mapTabIntent = new Intent(this, SearchMapActivity.class);
		mapTabIntent.putParcelableArrayListExtra("allHunts", allHunts);
		mapTabSpec.setContent(mapTabIntent);
		
		//Create Country tab
		TabHost.TabSpec countryTabSpec = tabHost.newTabSpec("Country");
		
		View countryTabLayout = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
		TextView countryTabText = (TextView)countryTabLayout.findViewById(R.id.custom_tab_text);
		countryTabText.setText(getResources().getString(R.string.txt_by_country));
		countryTabText.setTypeface(normal);
		countryTabSpec.setIndicator(countryTabLayout);
		
		Intent countryTabIntent = new Intent(this, SearchCountryActivity.class);
		countryTabIntent.putParcelableArrayListExtra("allHunts", allHunts);
		countryTabSpec.setContent(countryTabIntent);
		
		//add the tabspecs to the tab host, in the desired order.
		tabHost.addTab(allTabSpec);
		tabHost.addTab(nearTabSpec);
		tabHost.addTab(mapTabSpec);
		tabHost.addTab(countryTabSpec);
		
		//enable all tabs now all downloads complete
		tabHost.getTabWidget().getChildTabViewAt(0).setEnabled(true);
		tabHost.getTabWidget().getChildTabViewAt(1).setEnabled(true);
		tabHost.getTabWidget().getChildTabViewAt(2).setEnabled(true);
		tabHost.getTabWidget().getChildTabViewAt(3).setEnabled(true);
		
		//Fix up the search tab width
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)tabHost.getTabWidget().getChildTabViewAt(0).getLayoutParams();
		lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
		lp.weight = 0;
		tabHost.getTabWidget().getChildTabViewAt(0).setLayoutParams(lp);
		
		
		//make the 'search near' tab the default view, as we know a list of places to search 
		tabHost.setCurrentTab(1);
    }
    
    /**
     * Created in a field initializer, so it is bound to the looper of the thread that constructs
     * the activity. The download thread posts to it, and handleMessage runs there, where touching
     * views is allowed.
     */
    private Handler handler = new Handler() {
    	@Override
        public void handleMessage(Message msg) {
        	if (msg.what == 100 ) {
        		//hunt data downloaded, enable tabs again
        		
        		downloadComplete();
        		
        	} else if (msg.what == -100 && !isFinishing()) {
        		
        		final Dialog dialog = new Dialog(SearchActivity.this);

                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.question_answered_dialog_layout);

                TextView questionAnsweredText = (TextView)dialog.findViewById(R.id.question_answered_dialog_text);
                Typeface normal = Typeface.createFromAsset(getAssets(), "fonts/Stag-Medium.otf");
                questionAnsweredText.setTypeface(normal);
                questionAnsweredText.setText(getResources().getString(R.string.txt_no_connection));
                
                Button button = (Button)dialog.findViewById(R.id.question_answered_dialog_close_button);
                button.setTypeface(normal);
            
                button.setOnClickListener(new View.OnClickListener() {
                	  public void onClick(View v) {
                		  // Closing the dialog also finishes SearchActivity, because without data
                		  // the tabs stay as disabled placeholders.
                		  dialog.dismiss();
                		  
                		  finish();
                	  }
                  });
                dialog.show();
           
        		
        		
        	}
        }
    };
    
    /**
     * Only the header title gets the custom font here. The tab indicators set their own font as
     * they are built.
     */
    private void setCustomFont() {
    	Typeface normal = Typeface.createFromAsset(getAssets(), "fonts/Stag-Book.otf");
    	TextView headerTitle = (TextView)findViewById(R.id.search_header_title);
    	headerTitle.setTypeface(normal);
    }
    
    /**
     * Toggles the flag grid. Any state other than GONE, including INVISIBLE, switches it to GONE.
     */
    public void tappedLanguageButton(View v) {
    	View languageGrid = findViewById(R.id.language_grid);
    	
    	if (languageGrid.getVisibility() == View.GONE) {
    		languageGrid.setVisibility(View.VISIBLE);
    	} else {
    		languageGrid.setVisibility(View.GONE);
    	}
    	
    }
    
    /**
     * The preference is committed before the tabs are notified, because their updateLanguage paths
     * can read "SelectedLanguage". For example, SearchAllActivity re-filters by reading it.
     */
    public void selectedLanguage(int languageIndex) {
    	Language lang = k_Languages[languageIndex];
    	
    	View languageGrid = findViewById(R.id.language_grid);
    	languageGrid.setVisibility(View.GONE);
    	
    	ImageView flag = (ImageView)findViewById(R.id.language_flag);
    	flag.setImageResource(lang.flagResourceId);
    	
    	SharedPreferences prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
    	prefs.edit().putString("SelectedLanguage", lang.languageID).commit();
    	
    	//send a message to all activities that the language has changed
    	Activity azActivity = getLocalActivityManager().getActivity("A-Z");
    	if (azActivity instanceof SearchAllActivity) {
    		((SearchAllActivity)azActivity).updateLanguage();
    	}
    	
    	Activity mapActivity = getLocalActivityManager().getActivity("Map");
    	if (mapActivity instanceof SearchMapActivity) {
    		((SearchMapActivity)mapActivity).updateLanguage();
    	}
    	
    	Activity countryActivity = getLocalActivityManager().getActivity("Country");
    	if (countryActivity instanceof SearchCountryActivity) {
    		((SearchCountryActivity)countryActivity).updateLanguage();
    	}
    	
    	Activity nearbyActivity = getLocalActivityManager().getActivity("Nearby");
    	if (nearbyActivity instanceof SearchNearActivity) {
    		//send the update request to the search near activity
    		((SearchNearActivity)nearbyActivity).updateLanguage();
    	}
    	
    }
    
    /**
     * Pairs a flag drawable id with the language code that is saved in preferences and matched
     * against hunt languages.
     */
    class Language {
    	public int flagResourceId;
    	public String languageID;
    	
    	public Language(int flag, String language) {
    		flagResourceId = flag;
    		languageID = language;
    	}
    }
}
