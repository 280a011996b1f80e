/*
 * SearchView subclass whose two constructors both call an empty initialize() hook, and whose three
 * listener and query overrides pass straight through to SearchView.
 */
package com.alletix.deliciousbusan.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.SearchView;

@SuppressLint("NewApi")
public class SearchSuggestionsList extends SearchView {

	/**
	 * Set only by the one-argument constructor; the constructor that takes an AttributeSet leaves
	 * it null.
	 */
	private Context context;

	public SearchSuggestionsList(Context context) {
		super(context);
		this.context = context;

		initialize();
	}

	@SuppressLint("NewApi")
	public SearchSuggestionsList(Context context, AttributeSet attrs) {
		super(context, attrs);

		initialize();
	}

	public void initialize() {
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
	}

	@Override
	public void setOnQueryTextListener(OnQueryTextListener listener) {
		super.setOnQueryTextListener(listener);
	}

	@Override
	public void setOnSuggestionListener(OnSuggestionListener listener) {
		super.setOnSuggestionListener(listener);
	}

	@Override
	public void setQuery(CharSequence query, boolean submit) {
		super.setQuery(query, submit);
	}

}
