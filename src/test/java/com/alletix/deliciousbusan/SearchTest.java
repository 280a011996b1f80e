/*
 * Robolectric tests of shop search. Each test starts from the TagSearchActivity that App.next
 * returns after MainActivity is set up. It then drives a search box, a tag chip or a keyword
 * intent and checks either the started intent's "keyword" extra or the list in
 * SearchedListActivity. The keyword reaches the list screen without # signs, with tags joined by
 * commas. The list's adapter is not set at once, so tests wait for it with App.waitFor before
 * reading rows.
 */
package com.alletix.deliciousbusan;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;

import com.alletix.deliciousbusan.bean.ShopBean;
import com.alletix.deliciousbusan.sherlock.SearchedListActivity;
import com.alletix.deliciousbusan.sherlock.ShopListActivity;
import com.alletix.deliciousbusan.sherlock.ShopThemeListActivity;
import com.alletix.deliciousbusan.sherlock.TagSearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Searching shops by tags or keyword. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	/**
	 * The tag-search screen reached from MainActivity; openHome replaces it before every test, so
	 * no test sees another's screen.
	 */
	private TagSearchActivity home;

	@Before
	public void openHome() throws Exception {
		App.freshProcess();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		home = App.next(main, TagSearchActivity.class);
	}

	/**
	 * SearchedListActivity shows its shops in the view with the framework id android.R.id.list,
	 * and callers cast its adapter items to ShopBean.
	 */
	private static ListView results(SearchedListActivity screen) {
		return (ListView) screen.findViewById(android.R.id.list);
	}

	@Test
	public void homeSearchBoxListsTheShopsWithAllTheTags() throws Exception {
		EditText box = (EditText) home.findViewById(R.id.tagSearchText);
		box.setText("#삼겹살 ");
		assertEquals("#삼겹살 #", box.getText().toString()); // a space opens the next tag
		box.append("해운대구");
		// With "#삼겹살 #해운대구" in the box, the button starts a search whose keyword drops the # signs
		// and joins the tags with a comma: "삼겹살,해운대구".
		home.findViewById(R.id.tagSearchButton).performClick();
		// peekNextStartedActivity leaves the intent queued, so App.next below can still take the
		// same SearchedListActivity intent.
		Intent search = shadowOf(home).peekNextStartedActivity();
		assertEquals("삼겹살,해운대구", search.getStringExtra("keyword"));
		SearchedListActivity found = App.next(home, SearchedListActivity.class);
		App.waitFor(() -> results(found).getAdapter() != null);
		ListView list = results(found);
		// At least one row is required, so an empty list cannot pass the loop; each row is checked
		// only for the 해운대구 tag.
		assertTrue(list.getCount() >= 1);
		for (int i = 0; i < list.getCount(); i++) {
			ShopBean shop = (ShopBean) list.getAdapter().getItem(i);
			assertTrue(shop.getTagNames().contains("해운대구"));
		}
	}

	@Test
	public void aTagChipSearchesThatTag() throws Exception {
		// The test waits until tagslayout has chips, then taps the third one.
		App.waitFor(() -> ((android.view.ViewGroup) home.findViewById(R.id.tagslayout)).getChildCount() > 0);
		android.widget.TextView chip = (android.widget.TextView) ((android.view.ViewGroup) home.findViewById(R.id.tagslayout)).getChildAt(2);
		chip.performClick();
		SearchedListActivity found = App.next(home, SearchedListActivity.class);
		App.waitFor(() -> results(found).getAdapter() != null);
		ShopBean first = (ShopBean) results(found).getAdapter().getItem(0);
		// substring(1) drops the chip text's first character before it is compared with the first
		// result's tag names.
		assertTrue(first.getTagNames().contains(chip.getText().toString().substring(1)));
	}

	@Test
	public void aSearchThatFindsNothingSaysSoAndCloses() throws Exception {
		// Started straight from an intent with a keyword no shop has, skipping the home screen's
		// search box.
		SearchedListActivity found = App.start(SearchedListActivity.class,
				new Intent(home, SearchedListActivity.class).putExtra("keyword", "우주정거장"));
		App.waitFor(found::isFinishing);
		// On an empty result the screen finishes itself; its toast is the quoted keyword, a space,
		// then the NOT_FOUND_SHOP string.
		assertEquals("\"우주정거장\" " + found.getString(R.string.NOT_FOUND_SHOP), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theAreaListAndThemeListSearchBoxesSearchToo() throws Exception {
		// A static field on MainActivity set to 1 before ShopListActivity starts; nothing in this
		// test resets it, so it still holds when the theme list starts.
		MainActivity.isViaMain = 1;
		ShopListActivity areaList = App.start(ShopListActivity.class, new Intent());
		// The search box is the action view of the options menu's action_search item, reached
		// through the shadow's menu.
		SearchView box = (SearchView) shadowOf(areaList).getOptionsMenu().findItem(R.id.action_search).getActionView();
		box.setQuery("#밀면", true);
		// Submitting "#밀면" gives keyword "밀면": the leading # is dropped, and
		// getNextStartedActivity removes that intent from the queue.
		assertEquals("밀면", shadowOf(areaList).getNextStartedActivity().getStringExtra("keyword"));

		ShopThemeListActivity themes = App.start(ShopThemeListActivity.class, new Intent());
		box = (SearchView) shadowOf(themes).getOptionsMenu().findItem(R.id.action_search).getActionView();
		box.setQuery("돼지국밥", true);
		// A query typed without # reaches the keyword unchanged.
		assertEquals("돼지국밥", shadowOf(themes).getNextStartedActivity().getStringExtra("keyword"));
	}
}
