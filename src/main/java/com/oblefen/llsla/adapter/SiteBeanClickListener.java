/*
 * Passes the SiteBean bound at construction to WebLauncher.openSite when its row is clicked. For
 * that reason each bind of a recycled row has to create a new listener.
 */
package com.oblefen.llsla.adapter;

import android.view.View;

import com.oblefen.llsla.bean.SiteBean;
import com.oblefen.llsla.ui.WebLauncher;

public final class SiteBeanClickListener implements View.OnClickListener {
	private SiteBean siteBean;

	final SiteListAdapter owner;

	public SiteBeanClickListener(SiteListAdapter owner, SiteBean siteBean) {
		this.owner = owner;
		this.siteBean = siteBean;
	}

	@Override
	public final void onClick(View v) {
		WebLauncher.openSite(siteBean);
	}

}
