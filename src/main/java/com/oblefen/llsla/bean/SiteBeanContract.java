/*
 * Names the provider's authority, its content URIs, and the column names shared by SiteBean,
 * SiteBeanDbHelper and SiteBeanProvider.
 */
package com.oblefen.llsla.bean;

import android.net.Uri;
import android.provider.BaseColumns;

public final class SiteBeanContract implements BaseColumns {
	public static final String AUTHORITY = "com.oblefen.llsla.provider.sitebean";
	
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/sitebeans");
	/**
	 * Ends in a slash so that ContentUris.withAppendedId in insert yields a single-row URI such as
	 * .../sitebeans/7.
	 */
	public static final Uri ITEM_URI_PREFIX = Uri.parse("content://" + AUTHORITY + "/sitebeans/"); //前缀匹配
	public static final Uri ITEM_URI_TEMPLATE = Uri.parse("content://" + AUTHORITY + "/sitebeans/" + "/#");
	
	public static class SiteBeanColumns {
		
		public static final String COLUMN_NAME_ID = "id";
		public static final String COLUMN_NAME_TITLE = "title";
		public static final String COLUMN_NAME_URL = "url";
		public static final String COLUMN_NAME_ICON = "icon";
		public static final String COLUMN_NAME_TYPE = "type";
		public static final String COLUMN_NAME_PID = "pid";

	}
}
