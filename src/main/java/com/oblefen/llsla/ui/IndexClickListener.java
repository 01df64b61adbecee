/*
 * Lets the user enter the app from the index screen or asks them to wait. Once
 * IndexActivity.launched is set, it reloads the site lists and the stored item count from cache
 * into AppContext. It then sends 16 to open the main screen when famous sites exist, or 19
 * otherwise. Before launched is set it only sends 20, the please-wait message.
 */
package com.oblefen.llsla.ui;

import android.view.View;

import com.oblefen.llsla.AppContext;
import com.oblefen.llsla.bean.SiteBean;
import com.oblefen.llsla.cache.SiteDataCache;
import com.oblefen.llsla.util.PreferenceUtil;

import java.util.ArrayList;

final class IndexClickListener implements View.OnClickListener {
	final IndexActivity activity;
	
	IndexClickListener(IndexActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		if(IndexActivity.launched) {
			AppContext.famousSites = SiteDataCache.loadSitesByType(SiteBean.TYPE_ONE);
			AppContext.categorySites = SiteDataCache.loadSites();
			AppContext.searchSites = SiteDataCache.loadSitesByType(SiteBean.TYPE_SEARCH);
			AppContext.appSections = SiteDataCache.loadSitesByType(SiteBean.TYPE_APP_COMMON);
			
			String iCount = PreferenceUtil.getString("app_count");
			if(iCount != null && !"".equals(iCount)) {
				// app_count is parsed only when stored; otherwise AppContext.itemCount keeps its
				// previous value.
				AppContext.itemCount = Integer.parseInt(iCount);
			}
			
			// A null famous-site list means nothing is cached: all four lists become empty, so the size
			// check below never sees null, and the site data reload follows.
			if(AppContext.famousSites == null){
				AppContext.famousSites = new ArrayList<>();
				AppContext.categorySites = new ArrayList<>();
				AppContext.searchSites = new ArrayList<>();
				AppContext.appSections = new ArrayList<>();
				
				SiteDataCache.loadSiteData();
			}
			
			if(AppContext.famousSites.size() > 0) {
				activity.handler.sendEmptyMessage(16);
			} else {
				activity.handler.sendEmptyMessage(19);
			}
			
		} else {
			activity.handler.sendEmptyMessage(20);
		}
	}
}
