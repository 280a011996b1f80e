package com.alletix.deliciousbusan.sherlock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alletix.deliciousbusan.MainActivity;
import com.alletix.deliciousbusan.R;
import com.alletix.deliciousbusan.common.Common;
import com.alletix.deliciousbusan.layout.PredicateLayout;

import java.util.List;

/**
 * The home screen that MainActivity opens: a "#tag" search box, the top tags from the server as
 * "#tag" chips, and the way into the shops by area (ShopListActivity). A search or a chip opens
 * SearchedListActivity with the tags as a comma list.
 */
public class TagSearchActivity extends Activity {

	/** Set by Common once the server's top tags (or the built-in ones) are known. */
	public static List<String> tags;
	/** This screen while it is shown, so that Common can refill its tags. */
	public static TagSearchActivity tagActivity;
	/** Raised while a search box rewrites its own text, so that its watcher ignores the change. */
	public static boolean ignoreChange = false;

	private EditText searchText;
	private PredicateLayout tagsLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.tag_search_activity);
		getActionBar().setIcon(R.drawable.actionbar_title);
		tagActivity = this;

		searchText = (EditText) findViewById(R.id.tagSearchText);
		tagsLayout = (PredicateLayout) findViewById(R.id.tagslayout);
		ShopListActivity.addTagEditing(searchText);
		searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					search(searchText.getText().toString());
					return true;
				}
				return false;
			}
		});
		findViewById(R.id.tagSearchButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search(searchText.getText().toString());
			}
		});
		findViewById(R.id.areaShopButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ShopListActivity sends anyone who did not come this way back to MainActivity.
				MainActivity.isViaMain = 1;
				startActivity(new Intent(TagSearchActivity.this, ShopListActivity.class));
				Common.trasitionToNext(TagSearchActivity.this);
			}
		});
		if (tags != null) {
			fillTags();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (tagActivity == this) {
			tagActivity = null;
		}
	}

	/**
	 * Shows tags as "#tag" chips; a tap searches that tag.
	 */
	public void fillTags() {
		tagsLayout.removeAllViews();
		for (final String tag : tags) {
			TextView tv = new TextView(this);
			tv.setTextColor(getResources().getColor(R.color.red));
			tv.setTextSize(18);
			tv.setPadding(10, 10, 10, 10);
			tv.setText("#" + tag);
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					search(tag);
				}
			});
			tagsLayout.addView(tv, new ViewGroup.LayoutParams(10, 10));
		}
	}

	/** "#kimchi #soup" is searched as "kimchi,soup", as in ShopListActivity's box. */
	private void search(String text) {
		Intent intent = new Intent(this, SearchedListActivity.class);
		intent.putExtra("keyword", text.replace("#", "").replace(" ", ","));
		startActivity(intent);
		Common.trasitionToNext(this);
	}
}
