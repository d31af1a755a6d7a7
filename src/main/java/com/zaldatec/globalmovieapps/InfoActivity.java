/*
 * Shows the how-to-play page. It reads an HTML asset, replaces named placeholders with localized
 * strings, hands the result to a WebView, and then sets the header font. If opening the asset
 * fails, the page stays blank and the rest of onCreate still runs.
 */
package com.zaldatec.globalmovieapps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class InfoActivity extends Activity {
	
	@SuppressLint("NewApi") @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_layout);
		
		WebView webView = (WebView)findViewById(R.id.info_webview);
		
		webView.getSettings().setAllowFileAccess(true);
        
		// Content access exists only from Honeycomb and file access from file URLs only from Jelly
		// Bean. Each call is gated so older systems never reach a method they lack, and the lint
		// suppression covers these calls.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			webView.getSettings().setAllowContentAccess(true);
		}
		
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
			webView.getSettings().setAllowFileAccessFromFileURLs(true);
		}
		
		
		webView.setBackgroundColor(Color.WHITE);
		
		try{
			//Get HTML file from assets
			
			InputStream is = getAssets().open("how_to_play.html");
			
			ByteArrayOutputStream byteArrayOUS = new ByteArrayOutputStream();
			try{
				// Copies the stream one byte at a time until read returns -1. If a read throws,
				// the bytes already copied are still used below.
				int dataInt = is.read();
				
				while(dataInt != -1){
					byteArrayOUS.write(dataInt);
					dataInt = is.read();
				}
				is.close();
			}catch(Exception e){
				e.printStackTrace();
			}
			
			String pageData = byteArrayOUS.toString();
			
			//Populate placeholders with actual text
			pageData = pageData.replace("txt_find_hunts", getString(R.string.txt_find_hunts));
			pageData = pageData.replace("txt_search_intro", getString(R.string.txt_search_intro));
			pageData = pageData.replace("txt_playing_hunts", getString(R.string.txt_playing_hunts));
			pageData = pageData.replace("txt_hunts_description", getString(R.string.txt_hunts_description));
			pageData = pageData.replace("txt_hunts_audio", getString(R.string.txt_hunts_audio));
			pageData = pageData.replace("txt_progress", getString(R.string.txt_progress));
			pageData = pageData.replace("txt_app_name", getString(R.string.txt_app_name));
			pageData = pageData.replace("txt_sainted_media", getString(R.string.txt_sainted_media));
			
			// The asset base URL lets relative links in the page, such as images or styles,
			// resolve to files under assets.
			webView.loadDataWithBaseURL("file:///android_asset/",pageData, "text/html", "utf-8", null);
			
		}catch(Exception e){
			
		}
		
		setCustomFont();
	}
	
	private void setCustomFont(){
		Typeface normal = Typeface.createFromAsset(getAssets(), "fonts/Stag-Book.otf");
		
		TextView headerTitle = (TextView)findViewById(R.id.info_header_title);
		
		headerTitle.setTypeface(normal);
	}
	
}
