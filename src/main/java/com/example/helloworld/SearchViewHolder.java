/*
 * Holds the name and ID TextViews of one search result row for SearchResultAdapter.
 */
package com.example.helloworld;

import android.widget.TextView;

public final class SearchViewHolder {
	final SearchResultAdapter adapter;
	public TextView devNameText;
	public TextView devIdText;

	public SearchViewHolder(SearchResultAdapter adapter) {
		this.adapter = adapter;
	}
}
