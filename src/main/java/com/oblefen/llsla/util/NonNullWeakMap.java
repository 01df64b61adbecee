/*
 * A WeakHashMap whose hasValue needs both a present key and a non-null value.
 */
package com.oblefen.llsla.util;

import java.util.WeakHashMap;

public final class NonNullWeakMap extends WeakHashMap {
	/**
	 * 检查当前缓存中是否保存了KEY键对应的不为NULL的值
	 */
	public final boolean hasValue(String key) {
		// A key mapped to null gives false.
		return containsKey(key) && get(key) != null;
	}

}
