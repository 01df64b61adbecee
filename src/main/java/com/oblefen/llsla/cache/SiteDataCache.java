/*
 * Fills the site store from a bundled JSON resource and reads it back. loadSiteData reads
 * R.raw.pdata and passes the text to parseSiteData. That method walks four arrays under "data",
 * adds beans to static lists on AppContext and inserts each bean through saveSite unless a row
 * with the same id and type already exists. The load methods query the same content provider by
 * type or by parent and return a list, or null when nothing matches.
 */
package com.oblefen.llsla.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;

import com.oblefen.llsla.AppContext;
import com.oblefen.llsla.R;
import com.oblefen.llsla.net.HttpClient;
import com.oblefen.llsla.bean.SiteBean;
import com.oblefen.llsla.bean.SiteBeanContract;
import com.oblefen.llsla.util.CursorUtil;
import com.oblefen.llsla.util.FileUtil;
import com.oblefen.llsla.util.PreferenceUtil;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SiteDataCache {
	
	/**
	 * Returns sort headers and their items together (TYPE_TWO_SORT_ONE and TYPE_TWO_COMMON rows)
	 * in provider order, skipping rows for which SiteBean.fromCursor returns null; it returns null
	 * instead of an empty list.
	 */
	public static ArrayList loadSites() {
		ArrayList list = new ArrayList();
		Cursor cursor = AppContext.getInstance().getContentResolver().query(SiteBeanContract.CONTENT_URI, null, "type=? OR type=?",
				new String[] { String.valueOf(SiteBean.TYPE_TWO_SORT_ONE), String.valueOf(SiteBean.TYPE_TWO_COMMON) }, null);
		while (cursor.moveToNext()) {
			SiteBean site = SiteBean.fromCursor(cursor);
			if (site != null)
				list.add(site);
		}
		// The cursor is closed before either return path.
		CursorUtil.closeCursor(cursor);
		if (list.size() > 0) {
			return list;
		}
		return null;
	}

	/**
	 * Follows the same pattern as loadSites with a single type filter; for example,
	 * SiteBean.TYPE_SEARCH returns the beans saved from the "search" array.
	 */
	public static ArrayList loadSitesByType(int type) {
		ArrayList list = new ArrayList();
		Cursor cursor = AppContext.getInstance().getContentResolver().query(SiteBeanContract.CONTENT_URI, null, "type=?",
				new String[] { String.valueOf(type) }, null);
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

	/**
	 * parseSiteData creates app items with appId, the application section's sortID, as their
	 * parent value, so passing a section id here returns that section's items.
	 */
	public static ArrayList loadSitesByParent(int parentId) {
		ArrayList list = new ArrayList();
		Cursor cursor = AppContext.getInstance().getContentResolver().query(SiteBeanContract.CONTENT_URI, null, "pid=? AND type=?",
				new String[] { String.valueOf(parentId), String.valueOf(SiteBean.TYPE_APP_ITEM) }, null);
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

	public static void loadSiteData() {
		try {
			Resources resources = AppContext.getInstance().getResources();
			InputStream inputStream = resources.openRawResource(R.raw.pdata);
			byte[] bytes = FileUtil.readStreamBytes(inputStream);
			// The bytes are decoded with the platform default charset.
			String data = new String(bytes);
			// Any exception raised while reading or parsing is printed and swallowed, so the
			// caller gets no sign that nothing was loaded.
			parseSiteData(data);
		} catch (Resources.NotFoundException e1) {
			e1.printStackTrace();
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}

	//直接解析并把URL写入到数据库
	public static void parseSiteData(String sites) {
		if (sites == null || sites.length() < 0) {
			return;
		}
		try {
			// The expected shape is a top-level object whose "data" holds the arrays FamousWeb,
			// sort, search and application. A missing key throws JSONException, which stops
			// parsing there; beans saved before that point stay in the lists and in the store.
			JSONObject jsonTop = new JSONObject(sites);
			// 基本信息
			JSONObject jsonBase = jsonTop.getJSONObject("data");

			// 手机名站
			JSONArray jsonFamous = jsonBase.getJSONArray("FamousWeb");
			{
				for (int i = 0; i < jsonFamous.length(); i++) {
					JSONObject object = (JSONObject) jsonFamous.get(i);
					String strId = object.getString("id");
					// ids arrive as strings. A non-numeric id throws NumberFormatException, which
					// is not caught here; it escapes after the finally block runs.
					int id = Integer.parseInt(strId);
					String title = object.getString("title");
					String url = object.getString("url");
					String icon = object.getString("icon");
					SiteBean site = new SiteBean(id, title, url, icon, SiteBean.TYPE_ONE, 0);
					// The AppContext lists grow on every call; saveSite skips duplicate rows in
					// the store, but these lists get no such check.
					AppContext.famousSites.add(site);
					saveSite( site);
				}
			}
			// 分类导航
			JSONArray jsonSorts = jsonBase.getJSONArray("sort");
			{
				for (int i = 0; i < jsonSorts.length(); i++) {
					// sort
					JSONObject object = (JSONObject) jsonSorts.get(i);
					String strId = object.getString("sortID");
					int id = Integer.parseInt(strId);
					String title = object.getString("title");
					// Because the value is read with getString and then parsed again, "webs" is
					// accepted either as a JSON array or as a string that holds array text.
					JSONArray webs = new JSONArray(object.getString("webs"));
					SiteBean site = new SiteBean(id, title, null, null, SiteBean.TYPE_TWO_SORT_ONE, 0);
					AppContext.categorySites.add(site);
					saveSite( site);
					// item
					for (int j = 0; j < webs.length(); j++) {
						JSONObject web = (JSONObject) webs.get(j);
						int itemId = Integer.parseInt(web.getString("id"));
						// Each sort item takes the sort's id as its parent, which links it to the
						// header saved just above.
						SiteBean siteItem = new SiteBean(itemId, web.getString("title"), web.getString("url"), null, SiteBean.TYPE_TWO_COMMON, id);
						AppContext.categorySites.add(siteItem);
						saveSite( siteItem);
					}
				}
			}

			// 搜索方式
			JSONArray jsonSearches = jsonBase.getJSONArray("search");
			{
				for (int i = 0; i < jsonSearches.length(); i++) {
					JSONObject object = (JSONObject) jsonSearches.get(i);
					String strId = object.getString("id");
					int id = Integer.parseInt(strId);
					String title = object.getString("title");
					String url = object.getString("url");
					String icon = object.getString("icon");
					SiteBean site = new SiteBean(id, title, url, icon, SiteBean.TYPE_SEARCH, 0);
					AppContext.searchSites.add(site);
					saveSite( site);
				}
			}
			
			
			// 应用导航
			JSONArray jsonApplications = jsonBase.getJSONArray("application");
			{
				for (int i = 0; i < jsonApplications.length(); i++) {
					// section
					JSONObject object = (JSONObject) jsonApplications.get(i);
					String strId = object.getString("sortID");
					int appId = Integer.parseInt(strId);
					String appTitle = object.getString("title");
					JSONArray webArray = new JSONArray(object.getString("data"));
					// app items
					for (int j = 0; j < webArray.length(); j++) {
						JSONObject web = (JSONObject) webArray.get(j);
						strId = web.getString("sortID");
						int id = Integer.parseInt(strId);
						String title = web.getString("title");
						JSONArray webs = new JSONArray(web.getString("webs"));
						// app item
						for (int k = 0; k < webs.length(); k++) {
							AppContext.itemCount++;
							JSONObject item = (JSONObject) webs.get(k);
							strId = item.getString("id");
							int itemId = Integer.parseInt(strId);
							String itemTitle = item.getString("title");
							String itemUrl = item.getString("url");
							String itemIcon = item.getString("icon");
							SiteBean siteItem = new SiteBean(itemId, itemTitle, itemUrl, itemIcon, SiteBean.TYPE_APP_ITEM, appId);
							saveSite(siteItem);
						}
						// categories
						SiteBean siteCategory = new SiteBean(id, title, null, null, SiteBean.TYPE_APP_CATEGORY, appId);
						saveSite(siteCategory);
					}
					// save count
					PreferenceUtil.putString("app_count", String.valueOf(AppContext.itemCount));
					// categories
					SiteBean siteCategory = new SiteBean(appId, appTitle, null, null, SiteBean.TYPE_APP_COMMON, 0);
					saveSite(siteCategory);
					// Only section headers go into appSections; app items and categories are kept
					// only in the store.
					AppContext.appSections.add(siteCategory);
				}
			}

		} catch (JSONException e) {
			// 数据格式错误时忽略
		} finally {
			// release runs on success, on JSONException, and when an unchecked exception escapes.
			HttpClient.release();
		}
	}

	/**
	 * Performs an insert-if-absent keyed on id and type, so one id can exist once for each type.
	 * An existing row is left unchanged, so calling parseSiteData twice inserts each row only
	 * once.
	 */
	private static void saveSite(SiteBean site) {
		boolean isExist = false;
		ContentResolver contentResolver = AppContext.getInstance().getContentResolver();
		Uri contentUri = SiteBeanContract.CONTENT_URI;
		ContentValues contentValues = SiteBean.toContentValues(site);
		int id = site.getId();
		int type = site.getType();
		Cursor cursor = AppContext.getInstance().getContentResolver().query(SiteBeanContract.CONTENT_URI, null, "id=? AND type=?",
				new String[] { String.valueOf(id), String.valueOf(type) }, null);
		// A null cursor is treated as "absent" and leads to an insert.
		if (cursor != null && cursor.getCount() > 0) {
			isExist = true;
		}
		CursorUtil.closeCursor(cursor);
		if (isExist == false) {
			contentResolver.insert(contentUri, contentValues);
		}
	}
}
