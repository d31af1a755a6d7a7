// Stand-in for the Google Maps add-on library (not available here): only what the app uses.
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {

	protected abstract boolean isRouteDisplayed();
}
