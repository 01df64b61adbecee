/*
 * Stores site beans as rows of type 23 in the content provider table at
 * SiteBeanContract.CONTENT_URI and reads them back. saveItem inserts a site only when no row with
 * the same url and type 23 exists. getItems turns every type 23 row into a SiteBean, or returns
 * null when there are none.
 */
package com.oblefen.llsla.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.oblefen.llsla.AppContext;
import com.oblefen.llsla.bean.SiteBean;
import com.oblefen.llsla.bean.SiteBeanContract;
import com.oblefen.llsla.util.CursorUtil;

import java.util.ArrayList;

public final class FavoriteStore {

	public static void saveItem(SiteBean site) {
		ContentResolver contentResolver = AppContext.getInstance().getContentResolver();
		Uri contentUri = SiteBeanContract.CONTENT_URI;
		// The type is set on the caller's bean as well, so the passed object carries 23 after the
		// call.
		site.setType(23);
		ContentValues contentValues = SiteBean.toContentValues(site);
		boolean isExist = false;
		String url = site.getUrl();
		// A duplicate needs the same url and type together, so the same url stored under another
		// type does not block the insert.
		Cursor cursor = AppContext.getInstance().getContentResolver().query(SiteBeanContract.CONTENT_URI, null, "url=? AND type=?",
				new String[] { url, String.valueOf(23) }, null);
		if (cursor != null && cursor.getCount() > 0) {
			isExist = true;
		}
		CursorUtil.closeCursor(cursor);
		if (isExist == false) {
			contentResolver.insert(contentUri, contentValues);
		}
	}

	public static ArrayList getItems() {
		ArrayList list = new ArrayList();
		Cursor cursor = AppContext.getInstance().getContentResolver().query(SiteBeanContract.CONTENT_URI, null, "type=?",
				new String[] { String.valueOf(23) }, null);
		while (cursor.moveToNext()) {
			SiteBean site = SiteBean.fromCursor(cursor);
			if (site != null)
				list.add(site);
		}
		CursorUtil.closeCursor(cursor);
		// Callers get null, never an empty list, when no row decodes to a bean.
		if (list.size() > 0) {
			return list;
		}
		return null;
	}
}
