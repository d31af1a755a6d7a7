/*
 * Checks that a hunt row in SearchCountryHuntsActivity gets its thumbnail from ContentServer. The
 * hunt comes in the selectedHunts extra, so no search runs. The test polls first for the row, then
 * for a bitmap drawable, because the image arrives from a background download. It then compares
 * the result with the served file by size and one pixel.
 */
package com.zaldatec.globalmovieapps;

import static com.zaldatec.globalmovieapps.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.zaldatec.globaltreasureapps.datamodel.Hunt;
import com.zaldatec.stubs.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

	@Test
	public void huntThumbnailShowsServedImage() throws Exception {
		ContentServer.start();
		Hunt hunt = new Hunt();
		hunt.setTitle("Castle Quest");
		hunt.setLanguage("En");
		hunt.setImage("/images/hunt1.png");
		ArrayList<Hunt> hunts = new ArrayList<Hunt>();
		hunts.add(hunt);
		Intent intent = new Intent().putExtra("selectedCountry", "England").putExtra("selectedHunts", hunts);
		SearchCountryHuntsActivity activity = Robolectric.buildActivity(SearchCountryHuntsActivity.class, intent).setup().get();
		waitFor(() -> activity.getListView().getChildCount() == 1);
		ImageView thumb = activity.getListView().getChildAt(0).findViewById(R.id.search_list_item_thumb);
		waitFor(() -> thumb.getDrawable() instanceof BitmapDrawable);
		Bitmap shown = ((BitmapDrawable) thumb.getDrawable()).getBitmap();
		// The path is relative to the test run's working directory. The thumbnail must not be
		// scaled, or the size checks fail.
		Bitmap served = BitmapFactory.decodeFile("stubs/contentserver/www/movie/images/hunt1.png");
		assertEquals(served.getWidth(), shown.getWidth());
		assertEquals(served.getHeight(), shown.getHeight());
		assertEquals(served.getPixel(24, 24), shown.getPixel(24, 24));
	}
}
