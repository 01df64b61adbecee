/*
 * Reads and deletes the rows of type 24 in the table that FavoriteStore fills with type 23.
 * getItems returns null rather than an empty list when nothing matches.
 */
package com.oblefen.llsla.cache;

import android.database.Cursor;

import com.oblefen.llsla.AppContext;
import com.oblefen.llsla.bean.SiteBean;
import com.oblefen.llsla.bean.SiteBeanContract;
import com.oblefen.llsla.util.CursorUtil;

import java.util.ArrayList;

public final class HistoryStore {

	public static ArrayList getItems() {
		ArrayList list = new ArrayList();
		Cursor cursor = AppContext.getInstance().getContentResolver().query(SiteBeanContract.CONTENT_URI, null, "type=?",
				new String[] { String.valueOf(24) }, null);
		while (cursor.moveToNext()) {
			SiteBean site = SiteBean.fromCursor(cursor);
			if (site != null)
				list.add(site);
		}
		CursorUtil.closeCursor(cursor);
		if (list.size() > 0) {
			return list;
		}
		return null;
	}
	
	public static int clearItems(){
		// Returns the provider's count of deleted rows, which is 0 when there were none.
		return AppContext.getInstance().getContentResolver().delete(SiteBeanContract.CONTENT_URI, "type=?", new String[] { String.valueOf(24) });
	}
}
