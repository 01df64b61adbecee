/*
 * Supplies the cells of the nested app grid, one per SiteBean in the list passed in, each shown as
 * an icon and a title. Clicking a cell's root layout starts an AppLinkClickListener, which opens
 * that bean's URL using this adapter's context. SiteListAdapter builds a new instance each time it
 * binds an app row, filling it with that row's children from SiteDataCache. getCount and getItem
 * treat a null list as empty.
 */
package com.oblefen.llsla.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblefen.llsla.R;
import com.oblefen.llsla.bean.SiteBean;
import com.oblefen.llsla.widget.RemoteImageView;

import java.util.ArrayList;

/**
 * app gridview 的适配器
 */
public final class AppGridAdapter extends BaseAdapter {

	/**
	 * Each element is cast to SiteBean in getView.
	 */
	private ArrayList items;
	/**
	 * Package-private so AppLinkClickListener can start its activity from this context.
	 */
	Context context;

	public AppGridAdapter(Context context, ArrayList items) {
		this.items = items;
		this.context = context;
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
		SiteBean siteBean = (SiteBean) items.get(position);
		int type = siteBean.getType();
		AppGridViewHolder holder = null;
		
		// 复用 convertView
		if (convertView == null) {
			// The three app types all inflate the same cell layout, so they share one branch.
			holder = new AppGridViewHolder();
			switch (type) {
			case SiteBean.TYPE_APP_COMMON:
			case SiteBean.TYPE_APP_CATEGORY:
			case SiteBean.TYPE_APP_ITEM:
				convertView = LayoutInflater.from(context).inflate(R.layout.site_app_item_gridview_item, null);
				holder.title = (TextView) convertView.findViewById(R.id.site_app_item_gridview_item_title);
				holder.icon = (RemoteImageView) convertView.findViewById(R.id.site_app_item_gridview_item_icon);
				holder.root = (LinearLayout) convertView.findViewById(R.id.site_app_item_gridview_item_rel);
				break;
			}
			// The holder is stored on the view so that a recycled convertView skips the
			// findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (AppGridViewHolder) convertView.getTag();
		}

		// 更新
		holder.icon.loadImage(siteBean.getIcon());
		holder.title.setText(siteBean.getTitle());
		// A new listener is made on every bind, so a recycled cell opens the bean it now shows,
		// not the one it was first built for.
		holder.root.setOnClickListener(new AppLinkClickListener(this, siteBean));
		
		return convertView;
	}
}
