/*
 * Shows the list of recent reviews. onCreate asks for the action bar feature, and init then
 * records this instance in the static sherklockMainActivity, sets the layout, sets up the action
 * bar with an up arrow and title, and puts a RecentReviewListFragment into its container. The back
 * key and the home item both finish the activity and run Common.trasitionToBack.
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
import com.alletix.deliciousbusan.fragments.RecentReviewListFragment;

/**
 * 최근평점 주변가게 리스트 액티비티
 */
public class RecentReviewListActivity extends Activity {
	/**
	 * Holds the most recently initialised instance, and nothing here clears it when the activity
	 * finishes.
	 */
	public static RecentReviewListActivity sherklockMainActivity;
	public static int currentPosition = -1;
	private ActionBar mActionBar;

	/**
	 * 액티비어스 을 처음 만들 때 호출됩니다.
	 **/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView in init, or requesting the window feature throws.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		init();
	}

	/**
	 * 초기화
	 */
	private void init() {
		sherklockMainActivity = this;
		setContentView(R.layout.recent_review_list_activity);

		mActionBar = getActionBar();
		mActionBar.setDisplayUseLogoEnabled(false);
		mActionBar.setIcon(R.drawable.actionbar_title);
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setTitle(getString(R.string.RECENT_REVIEWS));

		setFragment();
	}

	/**
	 * 최근 리뷰 리스트 프래그먼트
	 */
	private void setFragment() {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		RecentReviewListFragment recentReviewListFragment = new RecentReviewListFragment();

		// replace removes any fragment already in that container before adding this one.
		ft.replace(R.id.recentReviewsFragment, recentReviewListFragment);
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
				// Any item other than home is left to the framework, whose result is returned.
				result = super.onOptionsItemSelected(item);
				break;
		}
		return result;
	}
}
