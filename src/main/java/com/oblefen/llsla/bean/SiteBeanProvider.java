/*
 * Exposes the sitebeans table through a ContentProvider. UriMatcher sorts each URI into either the
 * whole table or one row addressed by _ID, and every operation rejects other URIs with
 * IllegalArgumentException. Single-row operations add an _ID condition taken from the URI's second
 * path segment. Each write notifies observers, and every query cursor registers for notifications
 * on its URI. The database helper is created in onCreate and opened by each call.
 */
package com.oblefen.llsla.bean;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import java.util.HashMap;

public class SiteBeanProvider extends ContentProvider {

	private SiteBeanDbHelper dbHelper;
	private static final UriMatcher uriMatcher;
	/**
	 * Identity map from column names to themselves, so SQLiteQueryBuilder passes requested columns
	 * through under the same names; a null projection selects the mapped columns.
	 */
	private static HashMap projectionMap;
	private static final String[] PROJECTION_COLUMNS = { BaseColumns._ID, SiteBeanContract.SiteBeanColumns.COLUMN_NAME_ID, //
																												SiteBeanContract.SiteBeanColumns.COLUMN_NAME_TITLE, //
																												SiteBeanContract.SiteBeanColumns.COLUMN_NAME_URL, //
																												SiteBeanContract.SiteBeanColumns.COLUMN_NAME_ICON, //
																												SiteBeanContract.SiteBeanColumns.COLUMN_NAME_TYPE, //
																												SiteBeanContract.SiteBeanColumns.COLUMN_NAME_PID };

	/**
	 * Codes returned by uriMatcher for the table URI and the single-row URI.
	 */
	public static final int SITE_BEANS = 1; // 多个条目
	public static final int SITE_BEAN_ID = 2; // 单个条目

	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI(SiteBeanContract.AUTHORITY, "sitebeans", SITE_BEANS);
		// "#" matches only digits, so a SITE_BEAN_ID path's second segment is a number.
		uriMatcher.addURI(SiteBeanContract.AUTHORITY, "sitebeans/#", SITE_BEAN_ID);

		projectionMap = new HashMap();
		projectionMap.put(BaseColumns._ID, BaseColumns._ID);
		projectionMap.put(SiteBeanContract.SiteBeanColumns.COLUMN_NAME_ID, SiteBeanContract.SiteBeanColumns.COLUMN_NAME_ID);
		projectionMap.put(SiteBeanContract.SiteBeanColumns.COLUMN_NAME_TITLE, SiteBeanContract.SiteBeanColumns.COLUMN_NAME_TITLE);
		projectionMap.put(SiteBeanContract.SiteBeanColumns.COLUMN_NAME_URL, SiteBeanContract.SiteBeanColumns.COLUMN_NAME_URL);
		projectionMap.put(SiteBeanContract.SiteBeanColumns.COLUMN_NAME_ICON, SiteBeanContract.SiteBeanColumns.COLUMN_NAME_ICON);
		projectionMap.put(SiteBeanContract.SiteBeanColumns.COLUMN_NAME_TYPE, SiteBeanContract.SiteBeanColumns.COLUMN_NAME_TYPE);
		projectionMap.put(SiteBeanContract.SiteBeanColumns.COLUMN_NAME_PID, SiteBeanContract.SiteBeanColumns.COLUMN_NAME_PID);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int count;
		switch (uriMatcher.match(uri)) {
		case SITE_BEANS:
			// The caller's selection passes straight through; a null selection deletes every row.
			count = db.delete(SiteBeanDbHelper.TABLE_NAME, selection, selectionArgs);
			break;
		case SITE_BEAN_ID:
			// Segment 1 is the row's _ID. A caller's selection is ANDed onto it in parentheses, so
			// an OR in it stays inside the row, and its arguments are passed through.
			String segment = uri.getPathSegments().get(1);
			count = db.delete(SiteBeanDbHelper.TABLE_NAME, //
				SiteBeanContract._ID + " = " + segment + (selection != null ? (" AND (" + selection + ")") : ""), //
				selectionArgs //
				);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// Observers are notified even when no row was deleted.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public String getType(Uri uri) {
		String contentType = null;
		switch (uriMatcher.match(uri)) {
		case SITE_BEANS:
			// Directory type for the table URI, item type for a single row.
			contentType = "vnd.android.cursor.dir/vnd.llsla.sitebean";
			break;
		case SITE_BEAN_ID:
			contentType = "vnd.android.cursor.item/vnd.llsla.sitebean";
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return contentType;
	}

	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		// A. 严格检查 URI
		if (uriMatcher.match(uri) != SITE_BEANS) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		ContentValues values;
		if (initialValues != null) {
			// Copied so that adding the default below leaves the caller's object unchanged.
			values = new ContentValues(initialValues);
		} else {
			values = new ContentValues();
		}

		// B. 添加缺失的字段(如果有默认值的缺失项目)
		if (!values.containsKey(SiteBeanContract.SiteBeanColumns.COLUMN_NAME_ID)) {
			// A missing id column defaults to -1, which also keeps values from being empty.
			values.put(SiteBeanContract.SiteBeanColumns.COLUMN_NAME_ID, -1);
		}

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// The second argument names the column SQLite may set to null for an empty insert; the
		// default above means values always hold at least that column.
		long rowId = db.insert(SiteBeanDbHelper.TABLE_NAME, SiteBeanContract.SiteBeanColumns.COLUMN_NAME_ID, values);
		// rowId为流水号
		if (rowId > 0) {
			// For example, rowId 7 gives .../sitebeans/7, which matches SITE_BEAN_ID.
			Uri itemUri = ContentUris.withAppendedId(SiteBeanContract.ITEM_URI_PREFIX, rowId);
			getContext().getContentResolver().notifyChange(itemUri, null);
			return itemUri;
		} else {
			throw new SQLException("Failed to insert row into " + uri);
		}
	}

	@Override
	public boolean onCreate() {
		// Only the helper is built here; the database is opened when a query or write first asks
		// for it.
		dbHelper = new SiteBeanDbHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder qb;
		switch (uriMatcher.match(uri)) {
		case SITE_BEANS:
			qb = new SQLiteQueryBuilder();
			qb.setTables(SiteBeanDbHelper.TABLE_NAME);
			qb.setProjectionMap(projectionMap);
			break;
		case SITE_BEAN_ID:
			qb = new SQLiteQueryBuilder();
			qb.setTables(SiteBeanDbHelper.TABLE_NAME);
			qb.setProjectionMap(projectionMap);
			// .../sitebeans/1 -> "1"
			qb.appendWhere(SiteBeanContract._ID + "=" + uri.getPathSegments().get(1));
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		String sortBy;
		// A null or empty sortOrder sorts by _ID ascending, the order in which rows were assigned
		// their ids.
		if (TextUtils.isEmpty(sortOrder)) {
			sortBy = BaseColumns._ID + " ASC";
		} else {
			sortBy = sortOrder;
		}

		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor c = qb.query(db, projection, selection, selectionArgs, null, null, sortBy);
		// Ties the cursor to the queried URI so that the notifyChange calls in the write methods
		// can signal it.
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int count;
		switch (uriMatcher.match(uri)) {
		case SITE_BEANS:
			// A null selection updates every row.
			count = db.update(SiteBeanDbHelper.TABLE_NAME, values, selection, selectionArgs);
			break;
		case SITE_BEAN_ID:
			String segment = uri.getPathSegments().get(1);
			// Same row condition as in delete: _ID from the segment, the caller's selection ANDed
			// in parentheses, and its arguments passed through.
			String where = SiteBeanContract._ID + " = " + segment + (selection != null ? (" AND (" + selection + ")") : "");
			count = db.update(SiteBeanDbHelper.TABLE_NAME, values, where, selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}
}
