/*
 * Drives the site content provider through the application's ContentResolver, the same path other
 * code uses. One test inserts, queries, updates and deletes rows, both on the whole table URI and
 * on a single row's URI. It also checks that an extra selection on a row URI cannot reach other
 * rows. The other test checks that unknown paths are refused with IllegalArgumentException.
 */
package com.oblefen.llsla.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.oblefen.llsla.bean.SiteBean;
import com.oblefen.llsla.bean.SiteBeanContract;

import org.junit.Test;

public class ProviderTest extends Harness {

	static final Uri ALL = SiteBeanContract.CONTENT_URI;

	/**
	 * Joins each row's title with a trailing ';' in cursor order, so two rows give "甲;乙;" and no
	 * rows give "". Projection and sort order are null, so the provider's defaults apply.
	 * try-with-resources closes the cursor.
	 */
	static String titles(ContentResolver resolver, Uri uri, String selection, String... args) {
		StringBuilder titles = new StringBuilder();
		try (Cursor cursor = resolver.query(uri, null, selection, args, null)) {
			while (cursor.moveToNext()) {
				titles.append(SiteBean.fromCursor(cursor).getTitle()).append(';');
			}
		}
		return titles.toString();
	}

	@Test
	public void sitesAreStoredQueriedUpdatedAndDeleted() {
		ContentResolver resolver = app().getContentResolver();
		Uri first = resolver.insert(ALL, SiteBean.toContentValues(new SiteBean(7, "甲", "http://a.example.com/", null, 23, 0)));
		Uri second = resolver.insert(ALL, SiteBean.toContentValues(new SiteBean(8, "乙", "http://b.example.com/", null, 24, 0)));
		// The returned URI ends in the provider's row id, 1 for the first insert, and not in the
		// bean's own id of 7.
		assertEquals(SiteBeanContract.ITEM_URI_PREFIX + "1", first.toString());
		assertEquals("甲;乙;", titles(resolver, ALL, null));
		assertEquals("乙;", titles(resolver, second, null));
		assertEquals("甲;", titles(resolver, ALL, "type=?", "23"));

		ContentValues title = new ContentValues();
		title.put("title", "丙");
		assertEquals(1, resolver.update(second, title, null, null));
		// The selection is ANDed with the addressed row: row 1 has type 23, so "type=24" matches
		// nothing and 0 rows change.
		assertEquals(0, resolver.update(first, title, "type=?", new String[] { "24" }));
		assertEquals(2, resolver.update(ALL, title, null, null));
		assertEquals("丙;丙;", titles(resolver, ALL, null));

		ContentValues noId = new ContentValues();
		noId.put("title", "丁");
		// Values without an "id" key still insert, and the stored id reads back as -1.
		Uri third = resolver.insert(ALL, noId);
		try (Cursor cursor = resolver.query(third, null, null, null, null)) {
			cursor.moveToFirst();
			assertEquals(-1, cursor.getInt(cursor.getColumnIndex("id")));
		}

		assertEquals(1, resolver.delete(first, null, null));
		assertEquals(1, resolver.delete(ALL, "title=?", new String[] { "丁" }));
		assertEquals("丙;", titles(resolver, ALL, null));

		// a selection with OR stays within the row addressed
		Uri fourth = resolver.insert(ALL, SiteBean.toContentValues(new SiteBean(9, "丁", "http://d.example.com/", null, 23, 0)));
		// Both rows match the OR on its own, yet only 1 changes. This shows the selection is
		// grouped before the row id is added; without the grouping the count would be 2.
		assertEquals(1, resolver.update(fourth, title, "title=? OR title=?", new String[] { "丁", "丙" }));
		assertEquals("丙;丙;", titles(resolver, ALL, null));
		assertEquals(1, resolver.delete(fourth, "title=? OR type=?", new String[] { "丙", "24" }));
		assertEquals("丙;", titles(resolver, ALL, null));

		assertEquals("vnd.android.cursor.dir/vnd.llsla.sitebean", resolver.getType(ALL));
		assertEquals("vnd.android.cursor.item/vnd.llsla.sitebean", resolver.getType(second));
	}

	@Test
	public void unknownAddressesAreRefused() {
		ContentResolver resolver = app().getContentResolver();
		Uri unknown = Uri.parse("content://" + SiteBeanContract.AUTHORITY + "/others");
		Uri row = Uri.withAppendedPath(ALL, "1");
		// insert is the one case given a row URI, so it checks that insert accepts only the table
		// URI.
		Runnable[] calls = { () -> resolver.query(unknown, null, null, null, null), () -> resolver.getType(unknown),
				() -> resolver.update(unknown, new ContentValues(), null, null), () -> resolver.delete(unknown, null, null),
				() -> resolver.insert(row, new ContentValues()) };
		for (Runnable call : calls) {
			try {
				call.run();
				// fail() throws AssertionError, which the catch below does not take, so any call
				// that returns normally fails the test.
				fail();
			} catch (IllegalArgumentException e) {
				assertTrue(e.getMessage().startsWith("Unknown URI"));
			}
		}
	}
}
