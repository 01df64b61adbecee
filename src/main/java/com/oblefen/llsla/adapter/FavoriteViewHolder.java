/*
 * View references of one favorite row, stored on the row's tag for reuse.
 */
package com.oblefen.llsla.adapter;

import android.widget.ImageButton;
import android.widget.TextView;

import com.oblefen.llsla.widget.RemoteImageView;

final class FavoriteViewHolder {
	RemoteImageView icon;
	TextView title;
	ImageButton deleteButton;
	ImageButton emptyButton;
}
