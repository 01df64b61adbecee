/*
 * Adapter for the history list, where each row shows one SiteBean's icon and title with a delete
 * button. Clicks on the title and the delete button go to a HistoryClickListener holding this
 * adapter, which reloads the list and redraws it after a delete.
 */
package com.oblefen.llsla.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.oblefen.llsla.R;
import com.oblefen.llsla.bean.SiteBean;
import com.oblefen.llsla.widget.RemoteImageView;

import java.util.ArrayList;

public final class HistoryAdapter extends BaseAdapter {

	private ArrayList items;

	/**
	 * Holds only the item bound last. Each listener gets its own reference at bind time, so later
	 * binds don't change what an earlier row opens or deletes.
	 */
	private SiteBean currentSite;

	private Context context;

	/**
	 * Leaves items and context null, which gives zero rows.
	 */
	public HistoryAdapter() {
	}

	public HistoryAdapter(Context context, ArrayList items) {
		this.items = items;
		this.context = context;
	}

	public final void setItems(ArrayList items) {
		this.items = items;
	}

	@Override
	public final int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		// With a null list this returns null; an index past the end throws from ArrayList.
		return items != null ? items.get(position) : null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		HistoryViewHolder holder;

		// New rows are inflated and their views cached in a holder on the tag; recycled rows take
		// that holder back.
		if (convertView == null) {
			holder = new HistoryViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_history_list_item, null);

			holder.icon = (RemoteImageView) convertView
					.findViewById(R.id.history_list_item_icon);
			holder.title = (TextView) convertView
					.findViewById(R.id.history_list_item_title);
			holder.deleteButton = (ImageButton) convertView
					.findViewById(R.id.history_list_item_del);
			convertView.setTag(holder);
		} else {
			holder = (HistoryViewHolder) convertView.getTag();
		}

		currentSite = (SiteBean) items.get(position);

		// A recycled row drops its image and gets the default background when the new item has no
		// icon.
		if (currentSite.getIcon() != null) {
			holder.icon.loadImage(currentSite.getIcon());
		} else {
			holder.icon.setImageDrawable(null);
			holder.icon.setBackgroundResource(R.drawable.site_default_bg);
		}
        
		holder.title.setText(currentSite.getTitle());
		holder.title.setOnClickListener(new HistoryClickListener(this,
				currentSite));
		holder.deleteButton.setOnClickListener(new HistoryClickListener(this,
				currentSite));

		return convertView;
	}
}
