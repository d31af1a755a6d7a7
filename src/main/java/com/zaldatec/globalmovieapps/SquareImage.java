/*
 * Square ImageView: each constructor keeps the context, and onMeasure uses it to read the default
 * display's density, then hands the superclass one incoming measure spec for both width and
 * height.
 */
package com.zaldatec.globalmovieapps;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;

public class SquareImage extends ImageView {

	/**
	 * Context kept from construction; onMeasure reaches the window service through it on every
	 * measure pass.
	 */
	Context thisContext;
	
	public SquareImage(Context context) {
		super(context);
		thisContext = context;
	}

	public SquareImage(Context context, AttributeSet attrs){
		super(context,attrs);	
		thisContext = context;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		//always square: sized by height below 240 dpi, by width otherwise.
		DisplayMetrics metrics = new DisplayMetrics();   
		WindowManager wm = (WindowManager) this.thisContext.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		display.getMetrics(metrics);
		if (metrics.densityDpi<240){
			super.onMeasure(heightMeasureSpec, heightMeasureSpec);
		}else{
			super.onMeasure(widthMeasureSpec, widthMeasureSpec);
		}
	}

}
