/*
 * Fetches weather text over HTTP. requestWeather performs a GET on the address and, only when
 * status is "0" and success is "true", joins city, weacher and temp from "data" with spaces;
 * otherwise it returns null. requestWeatherAsync runs the same fetch from a WeatherTask thread.
 * Both methods lock the class, but the async one holds the lock only while it starts the thread.
 */
package com.oblefen.llsla.cache;

import android.location.Location;

import com.oblefen.llsla.net.HttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public final class WeatherFetcher {

	/**
	 * 向服务器请求天气
	 *
	 * @param address
	 */
	public synchronized static String requestWeather(String address) {
		String result = null;
		String res = HttpClient.get(address);
		if (res == null) {
			return result;
		}
		StringBuilder sb = new StringBuilder();
		JSONObject json = null;
		try {
			json = new JSONObject(res);
			String code = json.getString("status");
			String flag = json.getString("success");
			boolean isOk = false;
			boolean isSuc = false;
			if (code != null && !"".equals(code)) {
				// A non-numeric status throws NumberFormatException, which is not caught; it
				// leaves after release runs in finally.
				isOk = Integer.parseInt(code) == 0;
			}
			if (flag != null && !"".equals(flag)) {
				isSuc = "true".equals(flag);
			}
			// Example: a data object with city A, weacher B and temp C gives "A B C".
			if (isOk && isSuc) {
				JSONObject data = new JSONObject(json.getString("data"));
				String city = data.getString("city");
				sb.append(city + " ");
				String weather = data.getString("weacher");
				sb.append(weather + " ");
				String temp = data.getString("temp");
				sb.append(temp);
				result = sb.toString();
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		} finally {
			HttpClient.release();
		}
		return result;
	}

	/**
	 * 异步请求天气
	 */
	public synchronized static void requestWeatherAsync(Location location, String ip) {
		Thread thread = new Thread(new WeatherTask(location, ip));
		thread.start();
	}

}
