/*
 * Tests the Country tab and the screen it opens. The tab lists countries alphabetically with hunt
 * counts for the current language; a row starts SearchCountryHuntsActivity with the country in
 * "selectedCountry". That screen lists the country's hunts in the language, and a row opens
 * BuyActivity with the hunt.
 */
package com.zaldatec.globalmovieapps;

import static com.zaldatec.globalmovieapps.SearchAllActivityTest.tab;
import static com.zaldatec.globalmovieapps.SearchAllActivityTest.texts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.zaldatec.globaltreasureapps.datamodel.Hunt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchCountryActivityTest {

	@Test
	public void countriesWithCountsThenCountryHuntsOfLanguageThenHunt() throws Exception {
		SearchCountryActivity countries = (SearchCountryActivity) tab(3, "Country");
		ListView list = countries.getListView();
		// Counts follow the default language: England 2 and Scotland 1, while France and Canada
		// show 0 because their hunts are French.
		assertEquals(asList("Canada", "England", "France", "Scotland"), texts(list, R.id.search_list_item_title));
		assertEquals(asList("0 treasure hunts", "2 treasure hunts", "0 treasure hunts", "1 treasure hunts"),
				texts(list, R.id.search_list_item_distance));
		// Row 1 is England, the second country alphabetically.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent next = shadowOf(countries).getNextStartedActivity();
		assertEquals("England", next.getStringExtra("selectedCountry"));
		SearchCountryHuntsActivity hunts = Robolectric.buildActivity(SearchCountryHuntsActivity.class, next).setup().get();
		list = hunts.getListView();
		assertEquals(asList("Castle Ghosts", "Castle Quest"), texts(list, R.id.search_list_item_title));
		// Row 1 of England's hunts is Castle Quest, hunt 1.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent buy = shadowOf(hunts).getNextStartedActivity();
		assertEquals(BuyActivity.class.getName(), buy.getComponent().getClassName());
		assertEquals(1, ((Hunt) buy.getParcelableExtra("hunt")).getId());
		// Rebuilding from the same intent after choosing French lists nothing, since England has
		// no French hunts.
		hunts.getSharedPreferences(hunts.getPackageName(), 0).edit().putString("SelectedLanguage", "Fr").commit();
		assertEquals(0, Robolectric.buildActivity(SearchCountryHuntsActivity.class, next).setup().get().getListView().getCount());
	}
}
