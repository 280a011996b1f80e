/*
 * Shows search results for a comma-separated keyword passed in the launching intent's extras under
 * "keyword". init turns that keyword into hashtags for the action-bar title and hands the raw
 * keyword to a SearchedListFragment through its arguments bundle. The back key and the home item
 * both finish the activity and run Common.trasitionToBack.
 */
package com.alletix.deliciousbusan.sherlock;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.Window;

import com.alletix.deliciousbusan.R;
import com.alletix.deliciousbusan.common.Common;
import com.alletix.deliciousbusan.fragments.SearchedListFragment;
import com.alletix.deliciousbusan.fragments.ShopListFragment;

/**
 * 검색 결과 리스트 액티비티
 */
public class SearchedListActivity extends Activity {
	public static SearchedListActivity sherklockMainActivity;
	public static ShopListFragment currentFragment;
	public static int currentPosition = -1;
	/**
	 * Eight flags that all start true, held statically and so shared by every instance.
	 */
	public static Boolean[] categoryFilter = new Boolean[]{true, true, true, true, true, true, true, true};
	private String keyword;
	private ActionBar mActionBar;

	/**
	 * 액티비어스 을 처음 만들 때 호출됩니다.
	 **/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);

		init();
	}

	/**
	 * 초기화
	 */
	private void init() {

		sherklockMainActivity = this;
		setContentView(R.layout.searched_list_activity);

		// The intent must carry extras, since getExtras() returns null when there are none and
		// this line would then throw; a missing key gives null, which fails at split below.
		keyword = (String) getIntent().getExtras().get("keyword");

		mActionBar = getActionBar();
		mActionBar.setDisplayUseLogoEnabled(false);
		mActionBar.setIcon(R.drawable.actionbar_title);
		mActionBar.setDisplayHomeAsUpEnabled(true);
		String tempKeyword = "";
		String delimiter = "";
		// Each part gets a leading "#", with a single space between parts; for example "pork,soup"
		// gives "#pork #soup", while an empty keyword gives just "#".
		for (String s : keyword.split(",")) {
			tempKeyword = tempKeyword + delimiter + "#" + s;
			delimiter = " ";
		}
		// The hashtags are wrapped in double quotes and followed by the RESULT_SEARCH string.
		mActionBar.setTitle("\"" + tempKeyword + "\" " + getString(R.string.RESULT_SEARCH));

		setFragment();
	}

	/**
	 * 검색된 업소리스트 프래그먼트
	 */
	private void setFragment() {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		SearchedListFragment searchedListView = new SearchedListFragment();
		Bundle bundle = new Bundle();
		// The fragment receives the original comma-separated keyword, not the hashtag form used in
		// the title.
		bundle.putString("keyword", keyword);

		searchedListView.setArguments(bundle);
		// replace removes any fragment already in that container before adding the results
		// fragment.
		ft.replace(R.id.searchedFragment, searchedListView);
		ft.commit();

	}

	/**
	 * 백버튼 이벤트
	 */
	public boolean onKeyDown(int keycode, KeyEvent e) {
		switch (keycode) {
			case KeyEvent.KEYCODE_BACK:
				// Only the down action finishes and runs the back transition, and the method
				// returns false for every key.
				if (e.getAction() == KeyEvent.ACTION_DOWN) {
					finish();
					Common.trasitionToBack(this);
				}
				break;
		}
		return false;
	}

	/**
	 * 액션바 클릭이벤트
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
			case android.R.id.home:
				// This ID represents the Home or Up button.
				finish();
				Common.trasitionToBack(this);
				break;
			default:
				// Any item other than home is left to the framework, and its result is returned.
				result = super.onOptionsItemSelected(item);
				break;
		}
		return result;
	}
}
