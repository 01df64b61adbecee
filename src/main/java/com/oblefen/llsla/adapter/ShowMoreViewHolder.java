/*
 * Icon, title and container views of one show-more row, kept on its tag.
 */
package com.oblefen.llsla.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblefen.llsla.widget.RemoteImageView;

final class ShowMoreViewHolder {
    RemoteImageView icon;
    TextView title;
    RelativeLayout container;
}
