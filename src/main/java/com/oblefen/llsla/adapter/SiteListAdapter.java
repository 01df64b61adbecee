/*
 * Builds the rows of the home list from a list of SiteBeans, choosing one of six layouts by bean
 * type: first-level links, sort titles and common second-level rows, search entries, app rows
 * holding a nested grid, a search bar, and a back-to-top button. getView first inflates or
 * recycles a view together with its SiteViewHolder, then binds the bean's data and click
 * listeners. getItemViewType and getViewTypeCount keep each recycled view matched to its layout.
 * App rows look up their children in SiteDataCache and size their grid to fit them.
 */
package com.oblefen.llsla.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblefen.llsla.AppContext;
import com.oblefen.llsla.R;
import com.oblefen.llsla.bean.SiteBean;
import com.oblefen.llsla.cache.SiteDataCache;
import com.oblefen.llsla.util.DisplayUtils;
import com.oblefen.llsla.util.StringUtils;
import com.oblefen.llsla.widget.RemoteImageView;

import java.util.ArrayList;

public final class SiteListAdapter extends BaseAdapter {

	/**
	 * Elements are cast to SiteBean in getItemViewType and getView; getCount and getItem treat a
	 * null list as empty.
	 */
	private ArrayList siteBeans;
	private Context context;
	/**
	 * Overwritten on every getView call, so it only refers to the row currently being built or
	 * bound.
	 */
	SiteViewHolder holder;
	/**
	 * Replaced by a fresh AppGridAdapter each time an app row is bound, so it refers to the most
	 * recently bound row's grid.
	 */
	AppGridAdapter gridAdapter;

	public SiteListAdapter(Context context, ArrayList siteBeans) {
		this.siteBeans = siteBeans;

		this.context = context;
	}

	@Override
	public final int getCount() {
		return siteBeans != null ? siteBeans.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		return siteBeans != null ? siteBeans.get(position) : null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * Maps bean types to view-type slots 0 to 5, so a convertView is only handed back to a row
	 * with the same layout. Both second-level types share slot 2, and the three app types slot 4,
	 * because they inflate the same layout.
	 */
	@Override
	public final int getItemViewType(int position) {
		SiteBean siteBean = (SiteBean) siteBeans.get(position);
		int type = siteBean.getType();
		switch (type) {
		case SiteBean.TYPE_SEARCH_BAR:
			type = 0;
			break;
		case SiteBean.TYPE_ONE:
			type = 1;
			break;
		case SiteBean.TYPE_TWO_SORT_ONE:
		case SiteBean.TYPE_TWO_COMMON:
			type = 2;
			break;
		case SiteBean.TYPE_SEARCH:
			type = 3;
			break;
		case SiteBean.TYPE_APP_COMMON:
		case SiteBean.TYPE_APP_CATEGORY:
		case SiteBean.TYPE_APP_ITEM:
			type = 4;
			break;
		case SiteBean.TYPE_BACK_TOP:
			type = 5;
			break;
		}

		return type;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		SiteBean siteBean = (SiteBean) siteBeans.get(position);
		// The bean type drives both the inflate switch and the bind switch below; the two must
		// list the same cases so that every field the binding reads was set at inflate time.
		int type = siteBean.getType();

		// 复用 convertView
		if (convertView == null) {
			holder = new SiteViewHolder();
			switch (type) {
			case SiteBean.TYPE_ONE: // 一级
				convertView = LayoutInflater.from(context).inflate(R.layout.site_mobile_item, null);
				holder.title = (TextView) convertView.findViewById(R.id.mobile_site_item_title);
				holder.icon = (RemoteImageView) convertView.findViewById(R.id.mobile_site_item_icon);
				holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.mobile_site_item_rel);
				break;
			case SiteBean.TYPE_TWO_SORT_ONE: // 二级分类title
			case SiteBean.TYPE_TWO_COMMON:
				convertView = LayoutInflater.from(context).inflate(R.layout.site_sort_item, null);
				holder.title = (TextView) convertView.findViewById(R.id.site_sort_item_title);
				holder.sortSplitLine = (ImageView) convertView.findViewById(R.id.sort_split_line);
				holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.site_sort_item_rel);
				break;
			case SiteBean.TYPE_SEARCH: // 搜索区域
				convertView = LayoutInflater.from(context).inflate(R.layout.site_serach_item, null);
				holder.title = (TextView) convertView.findViewById(R.id.site_search_item_title);
				holder.icon = (RemoteImageView) convertView.findViewById(R.id.site_search_item_icon);
				holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.site_search_item_rel);
				break;
			case SiteBean.TYPE_APP_COMMON:
			case SiteBean.TYPE_APP_CATEGORY:
			case SiteBean.TYPE_APP_ITEM:
				convertView = LayoutInflater.from(context).inflate(R.layout.site_app_item, null);
				holder.siteAppButton = (Button) convertView.findViewById(R.id.site_app_btn);
				holder.siteMoreButton = (Button) convertView.findViewById(R.id.site_app_more);
				holder.appGridView = (GridView) convertView.findViewById(R.id.site_app_gridview);
				break;
			case SiteBean.TYPE_SEARCH_BAR: // 搜索框
				convertView = LayoutInflater.from(context).inflate(R.layout.home_search_item, null);
				holder.searchInput1 = (EditText) convertView.findViewById(R.id.search_input_1);
				holder.searchInput2 = (EditText) convertView.findViewById(R.id.search_input_2);
				break; //返回顶部
			case SiteBean.TYPE_BACK_TOP:
				convertView = LayoutInflater.from(context).inflate(R.layout.home_back_item, null);
				holder.backToTopButton = (ImageButton) convertView.findViewById(R.id.back_to_top_btn);
				break;
			}
			// The holder rides on the view as its tag; getItemViewType ensures a recycled view
			// comes from a row with the same layout, so its holder has the fields this type uses.
			convertView.setTag(holder);
		} else {
			holder = (SiteViewHolder) convertView.getTag();
		}

		// Binding runs for new and recycled views alike, so every row type must set each property
		// it changes. The split line and the title colour are set for both sort titles and common
		// rows; otherwise a recycled row would keep the other type's look.
		switch (type) {
		case SiteBean.TYPE_ONE: // 一级
			holder.icon.loadImage(siteBean.getIcon());
			holder.title.setText(siteBean.getTitle());
			holder.rootLayout.setOnClickListener(new SiteBeanClickListener(this, siteBean));
			break;
		case SiteBean.TYPE_TWO_SORT_ONE: // 二级分类title
			holder.sortSplitLine.setVisibility(View.GONE);
			holder.title.setText("[ " + siteBean.getTitle() + " ]");
			holder.title.setTextColor(context.getResources().getColor(R.color.title_text_color));
			holder.rootLayout.setOnClickListener(new SiteBeanClickListener(this, siteBean));
			break;
		case SiteBean.TYPE_TWO_COMMON:
			holder.sortSplitLine.setVisibility(View.VISIBLE);
			holder.title.setText(siteBean.getTitle());
			holder.title.setTextColor(context.getResources().getColor(R.color.site_text_color));
			holder.rootLayout.setOnClickListener(new SiteBeanClickListener(this, siteBean));
			break;
		case SiteBean.TYPE_SEARCH: // 搜索区域
			holder.icon.loadImage(siteBean.getIcon());
			holder.title.setText(siteBean.getTitle());
			holder.rootLayout.setOnClickListener(new SiteBeanClickListener(this, siteBean));
			break;
		case SiteBean.TYPE_APP_COMMON:
		case SiteBean.TYPE_APP_CATEGORY:
		case SiteBean.TYPE_APP_ITEM:
			// When StringUtils.split returns exactly two parts, they are trimmed and joined with "
			// | " as the button label; for any other count, the button text is left unchanged.
			String[] split = StringUtils.split(siteBean.getTitle(), "/");
			if (2 == split.length) {
				String text = split[0].trim() + " | " + split[1].trim();
				holder.siteAppButton.setText(text);
			}
			// Children are fetched by this row's id as parent on every bind, and a new grid
			// adapter wraps them.
			ArrayList appSites = SiteDataCache.loadSitesByParent(siteBean.getId());
			gridAdapter = new AppGridAdapter(context, appSites);
			holder.appGridView.setAdapter(gridAdapter);

			// The cast requires the grid's parent in site_app_item to be a LinearLayout; any other
			// parent would throw ClassCastException here.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.appGridView.getLayoutParams();

			// Row count is the item count divided by 4, rounded up: 9 apps give 9 % 4 = 1, so 9 /
			// 4 + 1 = 3 rows, while 8 apps give exactly 2 rows, and 0 apps give 0 rows.
			int rows = gridAdapter.getCount() % 4 == 0 ? gridAdapter.getCount() / 4 : gridAdapter.getCount() / 4 + 1;

			// The height is 75 dp per row plus 40 dp, each converted separately, so 3 rows give 3
			// × dipToPx(75) + dipToPx(40) pixels and the grid's height follows its item count.
			params.height = rows
				* DisplayUtils.dipToPx(AppContext.getInstance(), 75.0F);
			params.height = params.height
				+ DisplayUtils.dipToPx(AppContext.getInstance(), 40.0F);
			holder.appGridView.setLayoutParams(params);

			// The "more" button carries this row's bean so that SiteClickListener can pass it on
			// to ShowMoreActivity.
			holder.siteMoreButton.setOnClickListener(new SiteClickListener(this, siteBean));
			break;
		case SiteBean.TYPE_SEARCH_BAR: // 搜索框
			// These listeners hold no bean; SiteClickListener tells the two inputs apart by their
			// view ids.
			holder.searchInput1.setOnClickListener(new SiteClickListener(this));
			holder.searchInput2.setOnClickListener(new SiteClickListener(this));
			break;
		case SiteBean.TYPE_BACK_TOP:
			holder.backToTopButton.setOnClickListener(new SiteClickListener(this));
			break;
		}

		return convertView;
	}

	@Override
	public final int getViewTypeCount() {
		// Must be greater than the largest slot getItemViewType returns, which is 5; adding a
		// layout means raising this count and adding a slot.
		return 6;
	}
}
