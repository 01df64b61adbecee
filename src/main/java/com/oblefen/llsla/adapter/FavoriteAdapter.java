/*
 * Adapter for the favorites list, where each row shows one SiteBean's icon and title and edit mode
 * adds a delete button and a second button. Clicks on the title and the delete button go to a
 * FavoriteClickListener that holds this adapter. After a delete, that listener swaps in a fresh
 * list through setItems and calls notifyDataSetChanged.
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

public final class FavoriteAdapter extends BaseAdapter {

	private ArrayList items;

	private Context context;

	private boolean editMode = false;

	/**
	 * Leaves items and context null; with no items the list has zero rows.
	 */
	public FavoriteAdapter() {
	}

	public FavoriteAdapter(Context context, ArrayList items) {
		this.items = items;
		this.context = context;
	}

	public final void setItems(ArrayList items) {
		this.items = items;
	}

	/**
	 * The flag is read only when a row is bound, so visible rows change only after the caller
	 * notifies a data change.
	 */
	public final void setEditMode(boolean isEditMode) {
		this.editMode = isEditMode;
	}
	
	@Override
	public final int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		FavoriteViewHolder holder;

		// A row is inflated once and its views are kept in a holder on the tag; recycled rows
		// reuse that holder.
		if (convertView == null) {
			holder = new FavoriteViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_favorite_list_item, null);

			holder.deleteButton = (ImageButton) convertView
					.findViewById(R.id.favorite_list_item_del_btn);
			holder.icon = (RemoteImageView) convertView
					.findViewById(R.id.favorite_list_item_icon);
			holder.title = (TextView) convertView
					.findViewById(R.id.favorite_list_item_title);
			holder.emptyButton = (ImageButton) convertView
					.findViewById(R.id.favorite_list_item_nothing);
			convertView.setTag(holder);
		} else {
			holder = (FavoriteViewHolder) convertView.getTag();
		}

		final SiteBean item = (SiteBean) items.get(position);

		if (editMode) {
			holder.deleteButton.setVisibility(View.VISIBLE);
			holder.emptyButton.setVisibility(View.VISIBLE);
		} else {
			holder.deleteButton.setVisibility(View.GONE);
			holder.emptyButton.setVisibility(View.GONE);
		}

		if (item.getIcon() != null) {
			holder.icon.loadImage(item.getIcon());
		} else {
			holder.icon.setImageDrawable(null);
			holder.icon.setBackgroundResource(R.drawable.site_default_bg);
		}
        
		holder.title.setText(item.getTitle());

		// Listeners are created again on each bind, so a recycled row acts on the item it now
		// shows.
		holder.title.setOnClickListener(new FavoriteClickListener(this, item));
		holder.deleteButton.setOnClickListener(new FavoriteClickListener(this,
				item));

		return convertView;
	}
}
