/*
 * Loads site data for the index screen in the background. It first appends the back-to-top and
 * search entries to AppContext's item lists. When online, it fetches the site data and hands it to
 * SiteDataCache for parsing; when offline, it falls back to the cached lists. Both paths end by
 * sending 16 or 19 to IndexActivity's handler. A failed fetch or parse instead sets
 * IndexActivity.launched, sends 18 and returns before the famousSites check.
 */
package com.oblefen.llsla.ui;

import com.oblefen.llsla.AppContext;
import com.oblefen.llsla.bean.SiteBean;
import com.oblefen.llsla.cache.SiteDataCache;
import com.oblefen.llsla.net.HttpClient;
import com.oblefen.llsla.util.NetworkUtil;
import com.oblefen.llsla.util.PreferenceUtil;

import java.util.ArrayList;

final class IndexLoadTask implements Runnable {
	
	final IndexActivity activity;
	
	IndexLoadTask(IndexActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {

		    // These adds run on every call, so running the task twice puts each entry in its list
		    // twice.
		    AppContext.backToTopItems.add(AppContext.backSite);
		    AppContext.searchBarItems.add(AppContext.searchSite);
		                	
		    if(NetworkUtil.isNetworkConnected()){
		                	    
			    try {
			    	String result = HttpClient.fetch("http://api.portal.example/?ct=android&ac=api");
			        SiteDataCache.parseSiteData(result);
			        
			     } catch (Exception e) {
			    	 e.printStackTrace();
			    	 
			  	     // Setting launched lets a later tap on the index screen proceed from cached
			  	     // data through IndexClickListener.
			  	     IndexActivity.launched = true;
			  	     activity.handler.sendEmptyMessage(18);
			  	     return;
			     } 
		                	    
		       } else {
		    		
		    		// Offline, this mirrors IndexClickListener: cached lists, the stored item
		    		// count, and empty lists when no famous sites are cached.
		    		AppContext.famousSites = SiteDataCache.loadSitesByType(SiteBean.TYPE_ONE);
					AppContext.categorySites = SiteDataCache.loadSites();
					AppContext.searchSites = SiteDataCache.loadSitesByType(SiteBean.TYPE_SEARCH);
					AppContext.appSections = SiteDataCache.loadSitesByType(SiteBean.TYPE_APP_COMMON);
					
					String iCount = PreferenceUtil.getString("app_count");
					if(iCount != null && !"".equals(iCount)) {
						AppContext.itemCount = Integer.parseInt(iCount);
					}
					
					if(AppContext.famousSites == null){
						AppContext.famousSites = new ArrayList<>();
						AppContext.categorySites = new ArrayList<>();
						AppContext.searchSites = new ArrayList<>();
						AppContext.appSections = new ArrayList<>();
						
						SiteDataCache.loadSiteData();
					} 
		    		
		       }
		        	
		       // On the online path famousSites must be non-null by now. A non-empty list sends
		       // 16 to load; an empty one sends 19.
		       if(AppContext.famousSites.size() > 0){
		             activity.handler.sendEmptyMessage(16);
		                    
		        } else {
		                    
		             activity.handler.sendEmptyMessage(19);
		        }
		        	         
	
	}
}
