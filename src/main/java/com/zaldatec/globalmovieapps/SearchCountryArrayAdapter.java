/*
 * Builds one list row per country name. Each row shows the name, a count of the hunts in that
 * country that match the adapter's language, and a flag image. countries supplies the rows and
 * their positions, while hunts only feeds the counts.
 */
package com.zaldatec.globalmovieapps;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldatec.globaltreasureapps.datamodel.Hunt;

import java.util.ArrayList;

public class SearchCountryArrayAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<String> countries;
	private ArrayList<Hunt> hunts;
	private String language;

	public SearchCountryArrayAdapter(Context context, ArrayList<String> countries, ArrayList<Hunt> hunts, String language) {
		super();
		this.context = context;
		this.countries = countries;
		this.hunts = hunts;
		this.language = language;
	}

	public int getCount() {
		// A null country list gives zero rows instead of an exception.
		return countries == null ? 0 : countries.size();
	}

	public Object getItem(int position) {
		// The item is the country String, which SearchCountryActivity casts back on click.
		return countries.get(position);
	}

	public long getItemId(int position) {
		// The row position doubles as its id.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A fresh row is inflated on every call; convertView is not reused.
		View thisRow = inflater.inflate(R.layout.search_list_item, parent, false);

		// Get the current country
		String thisCountry = countries.get(position);

		// setup views
		TextView title = (TextView) thisRow
				.findViewById(R.id.search_list_item_title);
		TextView countLabel = (TextView) thisRow
				.findViewById(R.id.search_list_item_distance);
		ImageView thumb = (ImageView) thisRow
				.findViewById(R.id.search_list_item_thumb);

		// set the font face & size
		Typeface normal = Typeface.createFromAsset(context.getAssets(),
				"fonts/Stag-Book.otf");

		// Update the title
		title.setText(thisCountry);
		title.setTypeface(normal);
		
		// Update the count
		int count = 0;

		// Loop over allhunts in this country and add them up
		for (Hunt hunt : hunts) {
			// A hunt counts only if its language is non-null and equals the adapter's language,
			// and its country equals this row's. For example, three Canada hunts with languages
			// "En", "Fr" and null give 1 under "En".
			if (hunt.getLanguage() != null) {
				if (hunt.getLanguage() == null || hunt.getLanguage().equals(language)) {
					if (hunt.getCountry().equals(thisCountry)) {
						count++;
					}
				}
			}
		}
		
		// The resource string must hold one integer format placeholder for the count.
		countLabel.setText(String.format(context.getResources().getString(R.string.txt_x_treasure_hunts), count));
		countLabel.setTypeface(normal);

		// setup thumbnails
		thumb.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		// A country outside these six leaves the thumbnail without an image.
		if (thisCountry.equals("Canada")) {
			thumb.setImageResource(R.drawable.canada_flag);
		}
		if (thisCountry.equals("France")) {
			thumb.setImageResource(R.drawable.france_flag);
		}
		if (thisCountry.equals("England")) {
			thumb.setImageResource(R.drawable.england_flag);
		}
		if (thisCountry.equals("Ireland")) {
			thumb.setImageResource(R.drawable.ireland_flag);
		}
		if (thisCountry.equals("Scotland")) {
			thumb.setImageResource(R.drawable.scotland_flag);
		}
		if (thisCountry.equals("Wales")) {
			thumb.setImageResource(R.drawable.wales_flag);
		}

		return thisRow;
	}

}
