/*
 * Lets the user choose how the shop list is ordered and which food and theme categories it shows,
 * writing each choice straight into ShopListActivity's static filter fields as it happens.
 * onCreate snapshots those statics, wires the listeners, then ticks the boxes to match the current
 * statics. Applying the filter keeps the edited statics and finishes with a result code. Leaving
 * by the up arrow or the back key copies the snapshot back, so that path discards the edits.
 */
package com.alletix.deliciousbusan.sherlock;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.alletix.deliciousbusan.R;
import com.alletix.deliciousbusan.common.Common;
import com.alletix.deliciousbusan.common.Constant;

public class FilteringShopActivity extends Activity {
	private RadioGroup groupOrdering;
	private RadioButton radioOrderingDistance, radioOrderingString;
	private CheckBox checkFoodAggre;
	private AdView adView = null;
	/**
	 * Only this array's length is read: it sizes foodCheckboxes to 7, so the checkbox indexes
	 * match the 7-slot filter arrays. Slot 4 has no view, so foodCheckboxes[4] stays null and
	 * every loop skips it.
	 */
	private int[] foodCheckboxesId = { R.id.checkFoodKorean,
			R.id.checkFoodChinese, R.id.checkFoodWestern, R.id.checkFoodJapanese, -1,
			R.id.checkFoodFlour, R.id.checkFoodDessert };
	private CheckBox[] foodCheckboxes = new CheckBox[foodCheckboxesId.length];
	private CheckBox checkThemeAggre;
	private int[] themeCheckboxesId = { R.id.checkThemeBreakfast,
			R.id.checkThemeLunch, R.id.checkThemeDate, R.id.checkThemeFamily,
			R.id.checkThemeGroup, R.id.checkThemeRecommend, R.id.checkThemeReminiscence };
	private CheckBox[] themeCheckboxes = new CheckBox[themeCheckboxesId.length];
			
	/**
	 * Both sizes are 7 and are fixed when the fields are initialised.
	 */
	final int foodCheckboxesSize = foodCheckboxes.length;
	final int themeCheckboxesSize = themeCheckboxes.length;

	/**
	 * These public fields hold the snapshot taken by backupFilteringData, not the live filter.
	 */
	public Boolean[] foodCategoryFilter = { true, true, true, true, true,
			true, true };
	public Boolean[] themeCategoryFilter = { true, true, true, true, true,
			true, true };
	public boolean isFoodFiltered = false;
	public boolean isThemeFiltered = false;
	public boolean isChangedOrdering = false;
	public int orderingType = Constant.ORDERING_LISTVIEW_DEFAULT;

	public static ActionBar mActionBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.filtering_shop_activity);
		// The snapshot is taken before setListener and preCheck, because the setChecked calls in
		// preCheck fire listeners that already write to ShopListActivity, for example setting
		// isChangedOrdering to true.
		init();
		backupFilteringData(); // 필터링 정보 백업!

		setListener();
		// This runs after setListener, so each box it ticks also goes through that box's listener.
		preCheck();

	}

	private void init() {
		mActionBar = getActionBar();
		mActionBar.setDisplayUseLogoEnabled(false);
		mActionBar.setIcon(R.drawable.actionbar_title);
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setTitle(getString(R.string.TITLE_FILTERING));
		
		this.groupOrdering = (RadioGroup) findViewById(R.id.groupOrdering);
		this.radioOrderingDistance = (RadioButton) findViewById(R.id.radioOrderingDistance);
		this.radioOrderingString = (RadioButton) findViewById(R.id.radioOrderingString);

		foodCheckboxes[0] = (CheckBox) findViewById(R.id.checkFoodKorean);
		foodCheckboxes[1] = (CheckBox) findViewById(R.id.checkFoodChinese);
		foodCheckboxes[2] = (CheckBox) findViewById(R.id.checkFoodWestern);
		foodCheckboxes[3] = (CheckBox) findViewById(R.id.checkFoodJapanese);
		
		foodCheckboxes[5] = (CheckBox) findViewById(R.id.checkFoodFlour);
		foodCheckboxes[6] = (CheckBox) findViewById(R.id.checkFoodDessert);
		this.checkFoodAggre = (CheckBox) findViewById(R.id.checkFoodAll);

		this.checkThemeAggre = (CheckBox) findViewById(R.id.checkThemeAll);

		themeCheckboxes[0] = (CheckBox) findViewById(R.id.checkThemeBreakfast);
		themeCheckboxes[1] = (CheckBox) findViewById(R.id.checkThemeLunch);
		themeCheckboxes[2] = (CheckBox) findViewById(R.id.checkThemeDate);
		themeCheckboxes[3] = (CheckBox) findViewById(R.id.checkThemeFamily);
		themeCheckboxes[4] = (CheckBox) findViewById(R.id.checkThemeGroup);
		themeCheckboxes[5] = (CheckBox) findViewById(R.id.checkThemeRecommend);
		themeCheckboxes[6] = (CheckBox) findViewById(R.id.checkThemeReminiscence);

		// 하단 적용 텍스트뷰
		View applyText = findViewById(R.id.applyText);
		applyText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				filterFinish(false);
			}
		});
	}
	/**
	 * A null source array stays null in the snapshot; any other array is cloned.
	 */
	private void backupFilteringData() {
		// 배열은 복사해서 백업 (체크 변경이 백업에 반영되지 않도록)
		this.foodCategoryFilter = ShopListActivity.foodCategoryFilter == null ? null
				: ShopListActivity.foodCategoryFilter.clone(); // 백업...
		this.themeCategoryFilter = ShopListActivity.themeCategoryFilter == null ? null
				: ShopListActivity.themeCategoryFilter.clone(); // 백업...
		this.isFoodFiltered = ShopListActivity.isFoodFiltered;
		this.isThemeFiltered = ShopListActivity.isThemeFiltered;
		this.isChangedOrdering = ShopListActivity.isChangedOrdering;
		this.orderingType = ShopListActivity.orderingType;
	}
	
	private void initAdMob() {
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
	}
	

	/**
	 * The snapshot arrays were cloned, so edits made on this screen never reach them. Putting them
	 * back undoes those edits.
	 */
	private void restoreFilteringData() {
		ShopListActivity.foodCategoryFilter = this.foodCategoryFilter;
		ShopListActivity.themeCategoryFilter = this.themeCategoryFilter;
		ShopListActivity.isFoodFiltered = this.isFoodFiltered;
		ShopListActivity.isThemeFiltered = this.isThemeFiltered;
		ShopListActivity.isChangedOrdering = this.isChangedOrdering;
		ShopListActivity.orderingType = this.orderingType;
	}

	/**
	 * Every listener here writes to ShopListActivity at once. Nothing is staged locally.
	 */
	private void setListener() {
		groupOrdering
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {

						case R.id.radioOrderingDistance:
							// An id other than these two radio buttons leaves the ordering
							// unchanged.
							ShopListActivity.orderingType = Constant.ORDERING_LISTVIEW_DISTANCE;
							ShopListActivity.isChangedOrdering = true;
							break;

						case R.id.radioOrderingString:
							ShopListActivity.orderingType = Constant.ORDERING_LISTVIEW_STRING;
							ShopListActivity.isChangedOrdering = true;
							break;
						}
					}
				});

		this.checkFoodAggre
				.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// The "all" box works like a one-shot button: it ticks every category and
						// then clears itself below.
						if (isChecked) { // 전체 체크되는게 동작...
							for (int i = 0; i < foodCheckboxesSize; i++) {
								if (foodCheckboxes[i] != null) {
									// Each setChecked(true) fires that box's own listener, which
									// sets its slot to true.
									foodCheckboxes[i].setChecked(true);
									ShopListActivity.isFoodFiltered = false;
									// This replaces the whole array rather than editing it. The
									// same all-true array is rebuilt on each pass, so the end
									// state is all seven slots true.
									ShopListActivity.foodCategoryFilter = new Boolean[] {
											true, true, true, true, true, true,
											true };
								}
							}
						}
						// Clearing it here makes the box ready for the next press. The listener is
						// called again with isChecked false, which only reaches this line, and
						// since the box is already unchecked nothing more fires.
						checkFoodAggre.setChecked(false);
					}
				});

		this.checkThemeAggre
				.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) { // 전체 체크되는게 동작...
							for (int i = 0; i < themeCheckboxesSize; i++) {
								if (themeCheckboxes[i] != null) {
									themeCheckboxes[i].setChecked(true);
									ShopListActivity.isThemeFiltered = false;
									ShopListActivity.themeCategoryFilter = new Boolean[] {
											true, true, true, true, true, true,
											true };
								}
							}
						}
						checkThemeAggre.setChecked(false);
					}
				});

		for (int i = 0; i < foodCheckboxesSize; i++) {
			final int index = i;
			if (foodCheckboxes[i] != null) {
				this.foodCheckboxes[i]
						.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(
									CompoundButton buttonView, boolean isChecked) {
								if (isChecked) { // 컨펌...
									ShopListActivity.foodCategoryFilter[index] = true;
								} else { // 체크 해제
									// The count is taken after this box has been unchecked. For
									// example, if Korean was the only ticked box, the count is 0
									// and the else branch runs.
									if (getCheckedFoodCount() > 0) {
										checkFoodAggre.setChecked(false);
										ShopListActivity.isFoodFiltered = true;
										ShopListActivity.foodCategoryFilter[index] = false;
									} else { // 다 해제
										Common.makeToastToTopCenter(
												FilteringShopActivity.this,
												getString(R.string.PLZ_SELECT_ONE_OR_MORE),
												Toast.LENGTH_SHORT);
										// performClick flips the box back to checked. This
										// re-enters the listener with isChecked true, so at least
										// one food category always stays selected.
										foodCheckboxes[index].performClick();
										ShopListActivity.foodCategoryFilter[index] = true;
									}
								}
							}
						});
			}
		}

		for (int i = 0; i < themeCheckboxesSize; i++) {
			final int index = i;
			if (themeCheckboxes[i] != null) {
				this.themeCheckboxes[i]
						.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(
									CompoundButton buttonView, boolean isChecked) {
								if (isChecked) { // 컨펌...
									ShopListActivity.themeCategoryFilter[index] = true;
								} else { // 체크 해제
									// As with food, the count excludes the box just unchecked.
									// Zero means it was the last ticked theme.
									if (getCheckedThemeCount() > 0) {
										checkThemeAggre.setChecked(false);
										ShopListActivity.isThemeFiltered = true;
										ShopListActivity.themeCategoryFilter[index] = false;
									} else { // 다 해제
										Common.makeToastToTopCenter(
												FilteringShopActivity.this,
												getString(R.string.PLZ_SELECT_ONE_OR_MORE),
												Toast.LENGTH_SHORT);
										// This re-checks the last theme box through the same
										// listener, so a theme selection can never become empty.
										themeCheckboxes[index].performClick();
										ShopListActivity.themeCategoryFilter[index] = true;
									}
								}
							}
						});
			}
		}
	}

	/**
	 * This only ticks boxes. A false slot leaves its box in the state set by the layout.
	 */
	private void preCheck() {
		if (ShopListActivity.orderingType == Constant.ORDERING_LISTVIEW_DISTANCE) { // 거리순...
			this.radioOrderingDistance.setChecked(true);
		} else if (ShopListActivity.orderingType == Constant.ORDERING_LISTVIEW_STRING) { // 문자열순...
			this.radioOrderingString.setChecked(true);
		}

		// ShopListActivity.foodCategoryFilter must be non-null here, because its length is read
		// directly.
		int foodFilterSize = ShopListActivity.foodCategoryFilter.length;
		for (int i = 0; i < foodFilterSize; i++) {
			try {
				// Comparing the Boolean to true unboxes it, so a null element throws. The catch
				// swallows that and moves on to the next index.
				if (ShopListActivity.foodCategoryFilter[i] == true
						&& foodCheckboxes[i] != null) {
					this.foodCheckboxes[i].setChecked(true);
				}
			} catch (Exception e) {

			}
		}

		int themeFilterSize = ShopListActivity.themeCategoryFilter.length;
		for (int i = 0; i < themeFilterSize; i++) {
			try {
				if (ShopListActivity.themeCategoryFilter[i] == true
						&& themeCheckboxes[i] != null) {
					this.themeCheckboxes[i].setChecked(true);
				}
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		}
	}

	/**
	 * The count is read from the box views, not the filter array. The null slot 4 is never
	 * counted, so the result is between 0 and 6.
	 */
	private int getCheckedFoodCount() {
		int foodCheckedCount = 0;
		for (int i = 0; i < foodCheckboxesSize; i++) {
			if (foodCheckboxes[i] != null
					&& foodCheckboxes[i].isChecked() == true) {
				foodCheckedCount++;
			}
		}
		return foodCheckedCount;
	}

	private int getCheckedThemeCount() {
		int themeCheckedCount = 0;
		for (int i = 0; i < themeCheckboxesSize; i++) {
			if (themeCheckboxes[i] != null
					&& themeCheckboxes[i].isChecked() == true) {
				themeCheckedCount++;
			}
		}
		return themeCheckedCount;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The up arrow restores the snapshot and sets no result before closing.
		case android.R.id.home: // RestoreFilteringData....
			restoreFilteringData();
			finish();
			Common.trasitionToBack(this);
			return true;
		// Done in the action bar takes the same path as the bottom apply text, but is tagged
		// differently for analytics.
		case R.id.action_done: // 적용하기
			filterFinish(true);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On the back key's down event, the snapshot is restored before the activity finishes.
		// Every key event returns false.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK: // RestoreFilteringData....
				restoreFilteringData();
				finish();
				Common.trasitionToBack(this);
			}
		}

		return false;
	}

	/**
	 * The edited ShopListActivity statics are kept as they are. Only the result code and the
	 * analytics tag come from here.
	 */
	private void filterFinish(final boolean isClickedFromActionBar) {
		// The analytics hit runs on its own thread so the UI is not held up, and its exceptions
		// are only printed. The activity finishes without waiting for it.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					if (isClickedFromActionBar == true) {
						Common.hitAnaytics(getApplicationContext(),
								"FilteringFromActionBar");
					} else {
						Common.hitAnaytics(getApplicationContext(),
								"FilteringFromBottomButton");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
		// The apply text is hidden so it cannot be pressed again while the activity closes.
		findViewById(R.id.applyText).setVisibility(View.INVISIBLE);
		Common.makeToastToTopCenter(FilteringShopActivity.this,
				getString(R.string.I_AM_ORDERING), Toast.LENGTH_LONG);
		// This result code tells the caller that filters were applied. Back and up set no result.
		setResult(Constant.ACTIVITY_RESULT_CODE_FILTERING);
		finish();
		Common.trasitionToBack(this);
	}

}
