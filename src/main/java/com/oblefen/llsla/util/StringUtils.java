/*
 * Checks a string against Android's web url pattern, and splits text on a literal separator.
 */
package com.oblefen.llsla.util;

import android.util.Patterns;

import java.util.regex.Pattern;

public final class StringUtils {

	public static boolean isValidUrl(String url) {
		return url != null && Patterns.WEB_URL.matcher(url).matches();
	}

	/**
	 * Splits on the separator taken literally, not as a regular expression.
	 */
	public static String[] split(String text, String separator) {
		// String.split drops trailing empty parts, so "a.b." split on "." gives two parts.
		return text.split(Pattern.quote(separator));
	}
}
