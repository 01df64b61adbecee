/*
 * Reads and writes String values in the application's shared preferences.
 */
package com.oblefen.llsla.util;

import android.content.SharedPreferences;

import com.oblefen.llsla.AppContext;

/**
 * 
 * 操作配置文件工具类
 */
public final class PreferenceUtil {

	/**
	 * 获得String类型的值根据Key值
	 */
	public static final String getString(String key) {
		// Returns null when the key is absent.
		return AppContext.preferences.getString(key, null);
	}

	/**
	 * 设置key,value 配置文件
	 */
	public static final void putString(String key, String value) {
		SharedPreferences.Editor editor = AppContext.preferences.edit();
		editor.remove(key);
		editor.putString(key, value);
		// commit writes to storage synchronously on the calling thread.
		editor.commit();
	}

}
