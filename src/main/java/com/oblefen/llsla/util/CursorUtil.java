/*
 * Closes a cursor, doing nothing when it is null.
 */
package com.oblefen.llsla.util;

import android.database.Cursor;

/**
 * 
 * 工具类，用于关闭cursor
 */
public final class CursorUtil {

	/**
	 * 关闭Cursor
	 */
	public static final void closeCursor(Cursor c) {
		if (c != null) {
			c.close();
		}
	}

}
