/*
 * Lists the answered questions of one hunt. The launching intent must carry a huntId extra, as the
 * hunts list adapter sets it; getInt yields 0 if that key is absent. The adapter loads its rows
 * from the database once, when it is built.
 */
package com.zaldatec.globalmovieapps;

import android.app.ListActivity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

public class MyAnswersActivity extends ListActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.my_answers_activity);
		setCustomFont();
		
		Intent startIntent = getIntent();
		Bundle startBundle = startIntent.getExtras();
		int huntId = startBundle.getInt("huntId");
		
		setListAdapter(new MyAnswersAdapter(this, huntId));
	}
	
	private void setCustomFont(){
		Typeface normal = Typeface.createFromAsset(getAssets(), "fonts/Stag-Book.otf");
		
		TextView headerTitle = (TextView)findViewById(R.id.answers_header_title);
		
		headerTitle.setTypeface(normal);
	}
}
