// Stand-in for the analytics SDK's location record (outside code that can't be had here).
package com.umeng.a.a;

import android.content.SharedPreferences;
import android.location.Location;

import org.json.JSONException;
import org.json.JSONObject;

/** A location fix as written into a report. */
public final class o {

	private double latitude = Double.NaN;
	private double longitude = Double.NaN;
	private long time;

	public o() {
	}

	public o(Location location) {
		latitude = location.getLatitude();
		longitude = location.getLongitude();
		time = location.getTime();
	}

	/**
	 * A fix is reported once: true only for a fix newer than the last one reported, which is then
	 * remembered.
	 */
	public static boolean a(Location location, SharedPreferences preferences) {
		if (location == null || location.getTime() <= preferences.getLong("last_fix_time", -1)) {
			return false;
		}
		preferences.edit().putLong("last_fix_time", location.getTime()).commit();
		return true;
	}

	public void a(JSONObject jsonObj) throws JSONException {
		jsonObj.put("lat", latitude);
		jsonObj.put("lng", longitude);
		jsonObj.put("loc_time", time);
	}

	public void b(JSONObject jsonObj) {
		latitude = jsonObj.optDouble("lat");
		longitude = jsonObj.optDouble("lng");
		time = jsonObj.optLong("loc_time");
	}

	/** Valid when both coordinates are present and in range. */
	public boolean a() {
		return Math.abs(latitude) <= 90 && Math.abs(longitude) <= 180;
	}
}
