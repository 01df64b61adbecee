/*
 * Opens WebActivity from anywhere in the app, using the application context and
 * FLAG_ACTIVITY_NEW_TASK because that context is not an activity. openSite does nothing for a null
 * url. Otherwise it records the visit in the site content provider when history_clear_flag is
 * unset or "false", and clears the stored history for any other value, then opens the url.
 * startSearch passes a query and search type, which WebActivity turns into an address.
 */
package com.oblefen.llsla.ui;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.oblefen.llsla.AppContext;
import com.oblefen.llsla.bean.SiteBean;
import com.oblefen.llsla.bean.SiteBeanContract;
import com.oblefen.llsla.cache.HistoryStore;
import com.oblefen.llsla.util.CursorUtil;
import com.oblefen.llsla.util.PreferenceUtil;

public final class WebLauncher {
	public static void openSite(SiteBean site) {
		
		if(site.getUrl() != null) {
			
			String isClear = PreferenceUtil.getString("history_clear_flag");
			
			if(isClear == null || "false".equals(isClear)) {
				ContentResolver cr = AppContext.getInstance().getContentResolver();
				Uri uri = SiteBeanContract.CONTENT_URI;
				
				// The visit is stored as type 24, and that type is part of the duplicate check
				// below. The passed site keeps its type, which its list row is drawn by.
				ContentValues contentValues = SiteBean.toContentValues(site);
				contentValues.put(SiteBeanContract.SiteBeanColumns.COLUMN_NAME_TYPE, 24);
				
				String url = site.getUrl();
				// The insert is skipped when a row with the same url and type 24 already exists,
				// so repeat visits leave one history row.
				Cursor cursor = AppContext.getInstance().getContentResolver().query(SiteBeanContract.CONTENT_URI, null, "url=? AND type=?", new String[]{url, String.valueOf(24)}, null);
				
				boolean isExists = false;
				if(cursor != null && cursor.getCount() > 0) {
					isExists = true;
				}
				CursorUtil.closeCursor(cursor);
				
				if(!isExists) {
					cr.insert(uri, contentValues);
				}
			} else {
				HistoryStore.clearItems();
			}
			
			Intent intent = new Intent(AppContext.getInstance(), WebActivity.class);
			intent.putExtra("url", site.getUrl());
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			AppContext.getInstance().startActivity(intent);
		}
	}
	
	public static void startSearch(String query, int type) {
		// A null query or a type of 0 or below opens nothing.
		if(query != null && type > 0) {
			
			Intent intent = new Intent(AppContext.getInstance(), WebActivity.class);
			intent.putExtra("query", query);
			intent.putExtra("search_type", type);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			AppContext.getInstance().startActivity(intent);
		}
	}
}
