/*
 * The adapter of PinnedHeaderListView implements this, and the list casts its adapter to this type
 * on every scroll update.
 */
package com.oblefen.llsla.widget;

import android.view.View;

/**
 * Adapter side of PinnedHeaderListView: says how the header shows at a position and fills it.
 */
public interface HeaderProvider {

	/**
	 * 0: no header, 1: header pinned at the top, 2: header pushed up by the next section.
	 */
	int getHeaderType(int position);

	void bindHeader(View header, int position);
}
