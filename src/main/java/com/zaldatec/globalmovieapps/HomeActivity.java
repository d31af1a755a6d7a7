/*
 * Shows the home screen and sends each of its four buttons to another screen. onCreate inflates
 * the layout before setting fonts, because the font step looks views up by id and needs the layout
 * in place. Each tapped method starts its target activity with an explicit intent and leaves this
 * screen on the back stack.
 */
package com.zaldatec.globalmovieapps;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class HomeActivity extends Activity {

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_layout);
		
		setCustomFont();
	}
	
	/**
	 * Loads both typefaces from assets on every call. The header gets the regular face, and the
	 * search label and the three buttons get the bold one.
	 */
	private void setCustomFont(){
		Typeface normal = Typeface.createFromAsset(getAssets(), "fonts/Stag-Book.otf");
    	Typeface bold = Typeface.createFromAsset(getAssets(), "fonts/Stag-Medium.otf");
    	
    	TextView headerTitle = (TextView)findViewById(R.id.home_header_title);
    	TextView searchButtonText = (TextView)findViewById(R.id.home_button_search_text);
    	
    	Button playButton = (Button)findViewById(R.id.home_button_play);
    	Button achievementsButton = (Button)findViewById(R.id.home_button_achievements);
    	Button helpButton = (Button)findViewById(R.id.home_button_help);
    	
    	
    	
    	headerTitle.setTypeface(normal);
    	searchButtonText.setTypeface(bold);
    	playButton.setTypeface(bold);
    	achievementsButton.setTypeface(bold);
    	helpButton.setTypeface(bold);
	}
	
	/**
	 * The public void (View) shape is the form a layout's onClick attribute requires; nothing in
	 * this class calls it directly.
	 */
	public void tappedButtonSearch(View v){
		Intent searchIntent = new Intent(this, SearchActivity.class);
		startActivity(searchIntent);
	}
	
	public void tappedButtonPlay(View v){
		Intent myHuntsIntent = new Intent(this, MyHuntsActivity.class);
		startActivity(myHuntsIntent);
	}
	
	public void tappedButtonAchievements(View v){
		Intent achievementsIntent = new Intent(this, RewardsActivity.class);
		startActivity(achievementsIntent);
	}
	
	public void tappedButtonHelp(View v){
		Intent infoIntent = new Intent(this, InfoActivity.class);
		startActivity(infoIntent);
	}
	
}
