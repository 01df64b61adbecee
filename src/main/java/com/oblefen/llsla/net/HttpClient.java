/*
 * Fetches a url by GET and decodes the body as UTF-8. fetch throws on failure, while get logs the
 * failure and returns null. Both record the connection in a static field, which release later
 * disconnects.
 */
package com.oblefen.llsla.net;

import com.oblefen.llsla.util.FileUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET that returns the body as UTF-8 text. The last connection opened is kept so that
 * release() can disconnect it.
 */
public final class HttpClient {

	/**
	 * One field is shared by all callers and each fetch replaces it, so release only reaches the
	 * most recent connection.
	 */
	private static HttpURLConnection connection;

	/**
	 * Throws on any failure, including a status other than 200.
	 */
	public static String fetch(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		connection = conn;
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		// getResponseCode sends the request, so the timeouts must be set before this call.
		int code = conn.getResponseCode();
		if (code != HttpURLConnection.HTTP_OK) {
			throw new IOException("HTTP " + code + " for " + url);
		}
		return new String(FileUtil.readStreamBytes(conn.getInputStream()), "UTF-8");
	}

	/**
	 * Same as fetch, but returns null on failure.
	 */
	public static String get(String url) {
		try {
			return fetch(url);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void release() {
		HttpURLConnection conn = connection;
		if (conn != null) {
			conn.disconnect();
			connection = null;
		}
	}
}
