/*
 * Builds a weather query from the location or, when there is no location, from the encoded ip, and
 * fetches it through WeatherFetcher. A non-null result is posted to HomeActivity.handler as
 * msg.obj with what 4099.
 */
package com.oblefen.llsla.cache;

import android.location.Location;
import android.net.Uri;
import android.os.Message;

import com.oblefen.llsla.ui.HomeActivity;

final class WeatherTask implements Runnable {
	private final Location location;
	private final String ip;

	WeatherTask(Location location, String ip) {
		this.location = location;
		this.ip = ip;
	}

	@Override
	public final void run() {
		String url = null;
		String forecast = null;
		// The location takes priority over the ip; when both are null, nothing is requested or
		// posted.
		if (location != null) {
			url = "http://ios.navsite.example/?ct=weather&longitude=" + location.getLongitude() + "&latitude=" + location.getLatitude();
			forecast = WeatherFetcher.requestWeather(url);
		} else if (ip != null) {
			url = "http://ios.navsite.example/?ct=weather&ip=" + Uri.encode(ip);
			forecast = WeatherFetcher.requestWeather(url);
		}
		if (forecast != null) {
			Message msg = new Message();
			msg.what = 4099;
			msg.obj = forecast;
			HomeActivity.handler.sendMessage(msg);
		}
	}
}
