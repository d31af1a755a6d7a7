package com.zaldatec.globalmovieapps;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

/**
 * Pins that show a balloon with the item's title and snippet when tapped. A tap on the balloon
 * calls onBalloonTap; its close button hides it.
 */
public abstract class BalloonItemizedOverlay<Item extends OverlayItem> extends ItemizedOverlay<Item> {

	private MapView mapView;
	private View balloonView;
	private TextView title;
	private TextView snippet;
	/**
	 * Both balloon click listeners read this, so a tap on the balloon always reports the item
	 * shown last.
	 */
	private int currentIndex;

	public BalloonItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		super(defaultMarker);
		this.mapView = mapView;
		// This overlay replaces any earlier one, so the balloon that one left on the map goes
		mapView.removeView(mapView.findViewById(R.id.balloon_main_layout));
	}

	/**
	 * The default does nothing; subclasses override it. The balloon's click listener ignores the
	 * return value.
	 */
	protected boolean onBalloonTap(int index, Item item) {
		return false;
	}

	@Override
	protected boolean onTap(int index) {
		currentIndex = index;
		Item item = getItem(index);

		// The balloon is made and added to the map once, then reused
		if (balloonView == null) {
			// The map is passed as parent only for layout params (attach is false). The addView
			// below attaches it, once.
			balloonView = LayoutInflater.from(mapView.getContext()).inflate(R.layout.balloon_overlay, mapView, false);
			title = (TextView) balloonView.findViewById(R.id.balloon_item_title);
			snippet = (TextView) balloonView.findViewById(R.id.balloon_item_snippet);

			balloonView.findViewById(R.id.balloon_main_layout).setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					onBalloonTap(currentIndex, getItem(currentIndex));
				}
			});
			balloonView.findViewById(R.id.balloon_close).setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					balloonView.setVisibility(View.GONE);
				}
			});
			mapView.addView(balloonView);
		}

		title.setText(item.getTitle());
		snippet.setText(item.getSnippet());
		balloonView.setVisibility(View.VISIBLE);

		// This pans the tapped pin to the centre. Returning true marks the tap as handled.
		mapView.getController().animateTo(item.getPoint());
		return true;
	}
}
