// Stand-in for the analytics SDK's device helper (outside code that can't be had here).
package com.umeng.common;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public final class b {

	/** The newest last known location of any provider, or null. */
	public static Location g(Context context) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location newest = null;
		for (String provider : manager.getProviders(true)) {
			Location location = manager.getLastKnownLocation(provider);
			if (location != null && (newest == null || location.getTime() > newest.getTime())) {
				newest = location;
			}
		}
		return newest;
	}
}
