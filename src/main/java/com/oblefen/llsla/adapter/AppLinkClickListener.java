/*
 * Opens a SiteBean's URL with an ACTION_VIEW intent when a grid cell is clicked, starting it from
 * the owning adapter's context. FLAG_ACTIVITY_NEW_TASK lets the start work even when that context
 * is not an activity.
 */
package com.oblefen.llsla.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.oblefen.llsla.bean.SiteBean;

/**
 * app link 点击事件
 */
public final class AppLinkClickListener implements View.OnClickListener {

	final AppGridAdapter owner;
	private SiteBean siteBean;

	public AppLinkClickListener(AppGridAdapter owner, SiteBean siteBean) {
		this.owner = owner;
		this.siteBean = siteBean;
	}
	
	@Override
	public final void onClick(View v) {
		Uri uri = Uri.parse(siteBean.getUrl());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		owner.context.startActivity(intent);
	}

}
