package com.oblefen.llsla.ui;

import android.view.View;

import com.oblefen.llsla.AppContext;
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
		// Until launched is set, a click only sends 20, the still-loading toast.
		if(IndexActivity.launched) {
			AppContext.searchResults = SiteDataCache.loadSitesByType(16);
			AppContext.favoriteItems = SiteDataCache.loadSites();
			AppContext.historyItems = SiteDataCache.loadSitesByType(19);
			AppContext.sectionItems = SiteDataCache.loadSitesByType(20);
			
			// A stored app_count must be numeric; parseInt throws otherwise.
			String iCount = PreferenceUtil.getString("app_count");
			if(iCount != null && !"".equals(iCount)) {
				AppContext.itemCount = Integer.parseInt(iCount);
			}
			
			// A null search list means nothing is cached: all four lists become empty, so the size
			// check below never sees null, and the site data reload follows.
			if(AppContext.searchResults == null){
				AppContext.searchResults = new ArrayList<>();
				AppContext.favoriteItems = new ArrayList<>();
				AppContext.historyItems = new ArrayList<>();
				AppContext.sectionItems = new ArrayList<>();
				
				SiteDataCache.loadSiteData();
			}
			
			if(AppContext.searchResults.size() > 0) {
				activity.handler.sendEmptyMessage(16);
			} else {
				activity.handler.sendEmptyMessage(19);
			}
			
		} else {
			activity.handler.sendEmptyMessage(20);
		}
	}
}
