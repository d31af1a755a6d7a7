package com.zaldatec.globaltreasureapps.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/*
 * Loads remote images into image views: the download and decoding run on a background thread,
 * the view is set on the main thread. A failed load leaves the view as it was.
 */
public class ImageLoader {

	/**
	 * Bound to the main looper so that setImageBitmap runs on the UI thread. Views may only be
	 * touched from that thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * The context is accepted but not kept.
	 */
	public ImageLoader(Context context) {
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		// Each call starts its own thread, with no caching or cancelling. If one view is loaded
		// twice, the load that finishes last wins.
		new Thread(new Runnable() {
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					// decodeStream gives null for data it cannot decode. In that case the view
					// keeps its current image.
					if (bitmap == null) return;
					handler.post(new Runnable() {
						public void run() {
							imageView.setImageBitmap(bitmap);
						}
					});
				} catch (Exception e) {
					System.out.println("image download exception: " + url);
				}
			}
		}).start();
	}
}
