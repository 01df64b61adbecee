/*
 * Creates the sitebeans SQLite table that SiteBeanProvider reads and writes: an _ID primary key
 * plus the six SiteBean columns. On a version change it drops the table and creates it again, so
 * stored rows are discarded rather than migrated.
 */
package com.oblefen.llsla.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

final class SiteBeanDbHelper extends SQLiteOpenHelper {
	public static final String DATABASE_NAME = "llsla.db";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on the next open, which empties the
	 * table.
	 */
	public static final int DATABASE_VERSION = 1;

	public static final String TABLE_NAME = "sitebeans";

	SiteBeanDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// _ID is the INTEGER PRIMARY KEY, so SQLite assigns it on insert; the id column is
		// separate and may repeat.
		db.execSQL("CREATE TABLE " + TABLE_NAME + " (" //
				+ BaseColumns._ID + " INTEGER PRIMARY KEY," //
				+ SiteBeanContract.SiteBeanColumns.COLUMN_NAME_ID + " INTEGER," //
				+ SiteBeanContract.SiteBeanColumns.COLUMN_NAME_TITLE + " TEXT," //
				+ SiteBeanContract.SiteBeanColumns.COLUMN_NAME_URL + " TEXT," //
				+ SiteBeanContract.SiteBeanColumns.COLUMN_NAME_ICON + " TEXT," //
				+ SiteBeanContract.SiteBeanColumns.COLUMN_NAME_TYPE + " INTEGER," //
				+ SiteBeanContract.SiteBeanColumns.COLUMN_NAME_PID + " INTEGER" + ");");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrade recreates the same schema as onCreate, so a column change must be made in both
		// statements.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);

		// Create a new one.
		db.execSQL("CREATE TABLE " + TABLE_NAME + " (" //
				+ BaseColumns._ID + " INTEGER PRIMARY KEY," //
				+ SiteBeanContract.SiteBeanColumns.COLUMN_NAME_ID + " INTEGER," //
				+ SiteBeanContract.SiteBeanColumns.COLUMN_NAME_TITLE + " TEXT," //
				+ SiteBeanContract.SiteBeanColumns.COLUMN_NAME_URL + " TEXT," //
				+ SiteBeanContract.SiteBeanColumns.COLUMN_NAME_ICON + " TEXT," //
				+ SiteBeanContract.SiteBeanColumns.COLUMN_NAME_TYPE + " INTEGER," //
				+ SiteBeanContract.SiteBeanColumns.COLUMN_NAME_PID + " INTEGER" + ");");
	}
}
