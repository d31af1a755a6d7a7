/*
 * Activity that shows the tab loading layout and sets its progress text in a font loaded from the
 * app's assets.
 */
package com.zaldatec.globalmovieapps;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

public class TabLoadingActivity extends Activity{
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_loading_layout);
        setCustomFont();
	}
	
	/**
	 * Must run after setContentView, since before that findViewById returns null and setTypeface
	 * would throw.
	 */
	private void setCustomFont(){
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Stag-Medium.otf");
        TextView loadingText = (TextView)findViewById(R.id.tab_loading_progress_text);
        loadingText.setTypeface(font);
    }
}
