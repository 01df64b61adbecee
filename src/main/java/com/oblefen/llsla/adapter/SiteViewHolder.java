/*
 * Holds the child views for every SiteListAdapter row layout in one class. Each layout fills only
 * its own fields and leaves the rest null, so binding may read only the fields its row type set.
 */
package com.oblefen.llsla.adapter;

import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblefen.llsla.widget.RemoteImageView;

/**
 * 优化listView的holder
 */
final class SiteViewHolder {
	TextView title;
	RemoteImageView icon;
	RelativeLayout rootLayout;
	ImageView sortSplitLine;
	Button siteAppButton;		// 应用首页
	Button siteMoreButton;
	GridView appGridView;		// 应用首页下的gridview
	EditText searchInput1;
	EditText searchInput2;
	ImageButton backToTopButton;
}
