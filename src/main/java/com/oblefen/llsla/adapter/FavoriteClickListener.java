/*
 * Click handler shared by the title and the delete button of a favorite row, told apart by view
 * id. The title opens the site through WebLauncher, and the delete button removes the site and
 * refreshes the owning adapter.
 */
package com.oblefen.llsla.adapter;

import android.view.View;

import com.oblefen.llsla.AppContext;
import com.oblefen.llsla.R;
import com.oblefen.llsla.bean.SiteBean;
import com.oblefen.llsla.bean.SiteBeanContract;
import com.oblefen.llsla.cache.FavoriteStore;
import com.oblefen.llsla.ui.WebLauncher;

public final class FavoriteClickListener implements View.OnClickListener {
	final FavoriteAdapter owner;

	private SiteBean site;

	public FavoriteClickListener(FavoriteAdapter owner, SiteBean site) {
		this.owner = owner;
		this.site = site;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.favorite_list_item_title:
			WebLauncher.openSite(site);
			break;
		case R.id.favorite_list_item_del_btn:
			String title = site.getTitle();
			// Deletes every stored row with this title and type 23, then reloads the list from
			// FavoriteStore and redraws it.
			AppContext.getInstance()
					.getContentResolver()
					.delete(SiteBeanContract.CONTENT_URI,
							"title=? AND type=?",
                            new String[] { title, String.valueOf(23) });

			// The list is replaced before the redraw, so the adapter draws only the rows left
			// after the delete.
			owner.setItems(FavoriteStore.getItems());
			owner.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
}
