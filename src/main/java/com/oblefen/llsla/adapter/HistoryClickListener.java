/*
 * Click handler for the title and the delete button of a history row, told apart by view id. The
 * title opens the site through WebLauncher, and the delete button removes the matching rows and
 * refreshes the owning adapter.
 */
package com.oblefen.llsla.adapter;

import android.view.View;

import com.oblefen.llsla.AppContext;
import com.oblefen.llsla.R;
import com.oblefen.llsla.bean.SiteBean;
import com.oblefen.llsla.bean.SiteBeanContract;
import com.oblefen.llsla.cache.HistoryStore;
import com.oblefen.llsla.ui.WebLauncher;

public final class HistoryClickListener implements View.OnClickListener {

	final HistoryAdapter owner;

	private SiteBean site;

	public HistoryClickListener(HistoryAdapter owner, SiteBean site) {
		this.owner = owner;
		this.site = site;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.history_list_item_del:
			// Deletes every stored row with this title and type 24, then reloads the list from
			// HistoryStore and redraws it.
			String title = site.getTitle();

			AppContext.getInstance()
					.getContentResolver()
					.delete(SiteBeanContract.CONTENT_URI,
							"title=? AND type=?",
                            new String[] { title, String.valueOf(24) });
			// setItems runs before notifyDataSetChanged, so the redraw shows the list without the
			// deleted entry.
			owner.setItems(HistoryStore.getItems());
			owner.notifyDataSetChanged();
			break;
		case R.id.history_list_item_title:
			WebLauncher.openSite(site);
			break;
		default:
			break;
		}
	}
}
