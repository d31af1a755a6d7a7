// Stand-in for the Google Maps add-on library (not available here): only what the app uses.
package com.google.android.maps;

public abstract class Overlay {
}
