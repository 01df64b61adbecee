/*
 * Wraps a HomeAdapter whose entries are LabeledItem objects and groups runs of equal labels into
 * sections for a PinnedHeaderListView. rebuildSections turns the labels into section titles and
 * sizes and builds a SectionCountIndexer from them; a SectionObserver registered on the wrapped
 * adapter reruns it on each change. getView gives each entry a row holding a header and a GridView
 * that shows the entry's site list, sized by the entry's type. The header appears only on a
 * section's first row. getHeaderType, bindHeader and onScroll feed the pinned header, while
 * counts, items and observers pass through to the wrapped adapter.
 */
package com.oblefen.llsla.adapter;

import android.content.res.Resources;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.oblefen.llsla.AppContext;
import com.oblefen.llsla.R;
import com.oblefen.llsla.bean.LabeledItem;
import com.oblefen.llsla.bean.SectionCountIndexer;
import com.oblefen.llsla.bean.SiteBean;
import com.oblefen.llsla.ui.HomeAdapter;
import com.oblefen.llsla.util.DisplayUtils;
import com.oblefen.llsla.widget.HeaderProvider;
import com.oblefen.llsla.widget.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class SectionAdapter implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
		ListAdapter, SectionIndexer, HeaderProvider {

	private AdapterView.OnItemClickListener itemClickListener;

	/**
	 * Parallel arrays with one entry per section, in list order, rebuilt together by
	 * rebuildSections.
	 */
	private String[] sectionTitles;

	private int[] sectionSizes;

	private int sectionCount = 0;

	private final HomeAdapter adapter;

	/**
	 * Registered on the wrapped adapter in the constructor; it reruns rebuildSections on each
	 * change or invalidation.
	 */
	private final DataSetObserver observer = new SectionObserver(this);

	protected final LayoutInflater inflater;

	private final Map headerMap = new HashMap();

	/**
	 * Null until the first rebuild; while it is null, the section methods answer -1.
	 */
	private SectionIndexer indexer;

	private int viewTypeCount;

	public SectionAdapter(LayoutInflater inflater, HomeAdapter data) {
		this.adapter = data;
		this.inflater = inflater;
		// The observer is registered before the first build, so each later change rebuilds the
		// sections and the indexer made from them.
		this.adapter.registerDataSetObserver(observer);
		rebuildSections();
	}

	/**
	 * Shares the object's lock with getCount and getItem, so those calls don't run during a
	 * rebuild.
	 */
	final synchronized void rebuildSections() {
        viewTypeCount = adapter.getViewTypeCount() + 1;
		this.sectionCount = 0;
		int count = this.adapter.getCount();
		String lastSection = null;

		/** Set the number of sections */
		for (int i = 0; i < count; i++) {
			// Each entry must be a LabeledItem. This first pass counts label changes, so labels A,
			// A, B, B, B, C give three sections.
			LabeledItem item = (LabeledItem) this.adapter.getItem(i);

			if (!equalsNullSafe(lastSection, item.label)) {
				this.sectionCount++;
				lastSection = item.label;
			}
		}

		this.sectionTitles = new String[this.sectionCount];
		this.sectionSizes = new int[this.sectionCount];

		lastSection = null;

		int sectionIndex = 0;
		int sectionSize = 0;
		count = this.adapter.getCount();

		/** Set the contents of the section */
		for (int i = 0; i < count; i++) {
			sectionSize++;

			// The second pass reads the wrapped adapter's items array directly rather than going
			// through getItem.
			String currentSection = this.adapter.items[i].label;

			if (!equalsNullSafe(lastSection, currentSection)) {
				this.sectionTitles[sectionIndex] = currentSection;

				// The first section's count includes an extra step because sectionSize is not reset
				// at item 0, hence sectionSize - 1. Later sections reset sectionSize on their first
				// item, which the +1 on the last item makes up for, unless the last is the first.
				// Labels A, A, B, B, B, C give sectionSizes of [2, 3, 1].
				if (sectionIndex == 1) {
					this.sectionSizes[0] = sectionSize - 1;
				} else if (sectionIndex != 0) {
					this.sectionSizes[sectionIndex - 1] = sectionSize;
				}

				if (i != 0) {
					sectionSize = 0;
				}

				sectionIndex++;
				lastSection = currentSection;
			}

			// The last entry closes the final section, whose size is not set by any later label
			// change.
			if (i == count - 1) {
				this.sectionSizes[sectionIndex - 1] = sectionIndex == 1 ? sectionSize : sectionSize + 1;
			}
		}
		// The indexer is replaced only after both arrays are filled; an empty adapter gives empty
		// arrays.
		this.indexer = new SectionCountIndexer(sectionTitles, sectionSizes);
	}

	private static boolean equalsNullSafe(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	/**
	 * Answers 0 at position 0 or when there is no indexer. Answers 2 on the row just before the
	 * next section starts, and 1 otherwise, including when the next section's position is -1. If
	 * sections start at 0, 2 and 5, position 4 gives 2 and position 3 gives 1.
	 */
	@Override
	public final int getHeaderType(int position) {
		int type = 0;

		if ((indexer != null) && (position >= 0)) {
			if (position == 0) {
				type = 0;
			} else {
				int section = getSectionForPosition(position);
				int nextSectionPosition = getPositionForSection(section + 1);

				if (nextSectionPosition != -1
						&& position == nextSectionPosition - 1) {
					type = 2;
				} else {
					type = 1;
				}
			}
		}

		return type;
	}

	@Override
	public final void bindHeader(View headerView, int position) {
		// Needs a built indexer and a position inside a section; a section of -1 would fail on the
		// array index.
		int section = getSectionForPosition(position);
		String headerTitle = (String) indexer.getSections()[section];

		TextView tv = (TextView) headerView.findViewById(R.id.header_text);
		tv.setText(headerTitle);
	}

	@Override
	public final boolean areAllItemsEnabled() {
		return adapter.areAllItemsEnabled();
	}

	@Override
	public final synchronized int getCount() {
		return this.adapter.getCount();
	}

	@Override
	public final synchronized Object getItem(int position) {
		return this.adapter.getItem(position);
	}

	@Override
	public final long getItemId(int position) {
		return this.adapter.getItemId(position);
	}

	@Override
	public final int getItemViewType(int position) {
		// Positions 0 to 5 get their own type, all below getViewTypeCount's 6, since a recycled row
		// keeps its grid. Later positions get -1, the framework's ignore type, so those rows are not
		// recycled.
		int result = -1;

		switch (position) {
		case 0:
			result = 0;
			break;
		case 1:
			result = 1;
			break;
		case 2:
			result = 2;
			break;
		case 3:
			result = 3;
			break;
		case 4:
			result = 4;
			break;
		case 5:
			result = 5;
			break;
		default:
			break;
		}

		return result;
	}

	@Override
	public final int getPositionForSection(int section) {
		return indexer == null ? -1 : indexer
				.getPositionForSection(section);
	}

	@Override
	public final int getSectionForPosition(int position) {
		return indexer == null ? -1 : indexer
				.getSectionForPosition(position);
	}

	@Override
	public final Object[] getSections() {
		// With no indexer this returns a one-element array rather than null.
		return indexer == null ? new String[] { "" } : indexer.getSections();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Reads the wrapped adapter's items array; a null entry returns convertView untouched.
		LabeledItem obj = this.adapter.items[position];

		if (obj != null) {
			SectionViewHolder holder;
			
			// The grid's adapter, column count and height are set only when a row is inflated, so
			// a recycled row keeps the grid built for its first entry.
			if (convertView == null) {
				holder = new SectionViewHolder();

				convertView = inflater.inflate(R.layout.section_list_item, null);

				holder.header = (TextView) convertView
						.findViewById(R.id.header);
				holder.grid = (GridView) convertView
						.findViewById(R.id.gridview);
				LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.grid
						.getLayoutParams();
                
                SiteListAdapter siteListAdapter;
				switch (obj.index) {
				case SiteBean.TYPE_ONE:
					siteListAdapter = new SiteListAdapter(AppContext.getInstance(),
							(ArrayList) obj.value);
					holder.grid.setAdapter(siteListAdapter);
					Resources resources = AppContext.getInstance().getResources();
					Drawable drawable = resources
							.getDrawable(R.drawable.mobile_site_item_bg);
					// The row count is the number of sites over three, rounded up, times the item
					// background's minimum height; seven sites give three rows.
					int number = siteListAdapter.getCount() <= 0 ? 0
							: siteListAdapter.getCount() % 3 == 0 ? siteListAdapter
									.getCount() / 3
									: siteListAdapter.getCount() / 3 + 1;
					linearParams.height = number * drawable.getMinimumHeight();
					holder.grid.setLayoutParams(linearParams);
					break;
				case SiteBean.TYPE_TWO_SORT_ONE:
				case SiteBean.TYPE_TWO_COMMON:
					siteListAdapter = new SiteListAdapter(AppContext.getInstance(),
							(ArrayList) obj.value);
					holder.grid.setAdapter(siteListAdapter);
					// Five columns, so the row count is the number of sites over five, rounded up,
					// at 40dp each plus 10dp. Twelve sites give 3 × 40 + 10 = 130dp.
					int num = siteListAdapter.getCount() <= 0 ? 0
							: siteListAdapter.getCount() % 5 == 0 ? siteListAdapter
									.getCount() / 5
									: siteListAdapter.getCount() / 5 + 1;
					linearParams.height = num
							* DisplayUtils.dipToPx(AppContext.getInstance(), 40.0F)
							+ DisplayUtils.dipToPx(AppContext.getInstance(), 10.0F);
					holder.grid.setNumColumns(5);
					holder.grid.setLayoutParams(linearParams);
					break;
				case SiteBean.TYPE_SEARCH:
					siteListAdapter = new SiteListAdapter(AppContext.getInstance(),
							(ArrayList) obj.value);
					holder.grid.setAdapter(siteListAdapter);
					// Three sites per row at 50dp per row; four sites give two rows, 100dp.
					int num1 = siteListAdapter.getCount() <= 0 ? 0
							: siteListAdapter.getCount() % 3 == 0 ? siteListAdapter
									.getCount() / 3
									: siteListAdapter.getCount() / 3 + 1;
					linearParams.height = num1
							* DisplayUtils.dipToPx(AppContext.getInstance(), 50.0F);
					holder.grid.setLayoutParams(linearParams);
					break;
				case SiteBean.TYPE_APP_COMMON:
					siteListAdapter = new SiteListAdapter(AppContext.getInstance(),
							(ArrayList) obj.value);
					holder.grid.setAdapter(siteListAdapter);
					holder.grid.setNumColumns(1);
					int listItemNumber = 0;
					// The height comes from AppContext.itemCount rather than this list: four per
					// row at 75dp, plus a fixed 6 × 80dp. An itemCount of 9 gives 3 × 75 + 480 =
					// 705dp.
					listItemNumber = AppContext.itemCount % 4 == 0 ? AppContext.itemCount / 4
									: AppContext.itemCount / 4 + 1;
					linearParams.height = listItemNumber
							* DisplayUtils.dipToPx(AppContext.getInstance(), 75.0F)
							+ DisplayUtils.dipToPx(AppContext.getInstance(), 80.0F) * 6;
					holder.grid.setLayoutParams(linearParams);
					break;
				case SiteBean.TYPE_SEARCH_BAR:
					siteListAdapter = new SiteListAdapter(AppContext.getInstance(),
							(ArrayList) obj.value);
					holder.grid.setAdapter(siteListAdapter);
					holder.grid.setNumColumns(1);
					// These params are changed in place without setLayoutParams. They are the
					// grid's own object, so the new size applies when the row is laid out.
					linearParams.height = DisplayUtils.dipToPx(AppContext.getInstance(), 50.0F);
					linearParams.width = ViewGroup.LayoutParams.FILL_PARENT;
					holder.grid.setGravity(Gravity.CENTER);
					holder.grid.setHorizontalSpacing(0);
					holder.grid.setVerticalSpacing(0);
					holder.grid.setMinimumHeight(linearParams.height);
					holder.grid.setBackgroundResource(R.drawable.bg_of_searchbar);
					break;
				case SiteBean.TYPE_BACK_TOP:
					siteListAdapter = new SiteListAdapter(AppContext.getInstance(),
							(ArrayList) obj.value);
					holder.grid.setAdapter(siteListAdapter);
					holder.grid.setNumColumns(1);
					// The height is the back-to-top drawable's height; the width is left as the
					// layout gives it.
					linearParams.height = DisplayUtils
							.getDrawableHeight(R.drawable.back_to_top_btn);
					holder.grid.setGravity(Gravity.CENTER);
					holder.grid.setMinimumHeight(linearParams.height);
					break;
				default:
					break;
				}

				convertView.setTag(holder);
			} else {
				holder = (SectionViewHolder) convertView.getTag();
			}

			if (holder.header != null) {
				holder.header.setText(obj.label);
			}

			// The header shows only on the first position of its section, and rows labeled
			// "search" never show one.
			int section = getSectionForPosition(position);
			if (getPositionForSection(section) == position) {
				convertView.findViewById(R.id.header_parent).setVisibility(
						View.VISIBLE);
				holder.header.setVisibility(View.VISIBLE);
			} else {
				convertView.findViewById(R.id.header_parent).setVisibility(
						View.GONE);
				holder.header.setVisibility(View.GONE);
			}

			if ("search".equals(obj.label)) {
				convertView.findViewById(R.id.header_parent).setVisibility(
						View.GONE);
				holder.header.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	@Override
	public final int getViewTypeCount() {
		// Six types, matching the values 0 to 5 that getItemViewType returns.
		return 6;
	}

	@Override
	public final boolean hasStableIds() {
		return adapter.hasStableIds();
	}

	@Override
	public final boolean isEmpty() {
		return adapter.isEmpty();
	}

	@Override
	public final boolean isEnabled(int position) {
		return adapter.isEnabled(position);
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		if (itemClickListener != null) {
			itemClickListener.onItemClick(parent, view, position, id);
		}
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Only a PinnedHeaderListView is told the first visible position, so it can redraw its
		// pinned header.
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).updatePinnedHeader(firstVisibleItem);
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}


	/**
	 * Outside observers register on the wrapped adapter, so they get the same change notices as
	 * the internal observer that rebuilds the sections.
	 */
	@Override
	public final void registerDataSetObserver(DataSetObserver observer) {
		adapter.registerDataSetObserver(observer);
	}

	@Override
	public final void unregisterDataSetObserver(DataSetObserver observer) {
		adapter.unregisterDataSetObserver(observer);
	}
}
