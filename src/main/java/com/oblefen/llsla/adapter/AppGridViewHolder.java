/*
 * Caches the three child views of one grid cell so that AppGridAdapter looks them up only once per
 * inflated view.
 */
package com.oblefen.llsla.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblefen.llsla.widget.RemoteImageView;

final class AppGridViewHolder {
	TextView title;					// 标题
	RemoteImageView icon;		// 图标
	LinearLayout root;
}
