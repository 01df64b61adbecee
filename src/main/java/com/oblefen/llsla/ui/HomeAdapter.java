/*
 * Keeps the home screen's LabeledItem array both in the ArrayAdapter base and in the public items
 * field, so callers can index entries directly.
 */
package com.oblefen.llsla.ui;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.oblefen.llsla.bean.LabeledItem;

public final class HomeAdapter extends ArrayAdapter {
	final HomeActivity activity;
	
	public final LabeledItem[] items;

	public HomeAdapter(final HomeActivity activity, Context context,
			final LabeledItem[] items) {
		super(context, 0, items);
		
		this.activity = activity;
		this.items = items;
	}

}
