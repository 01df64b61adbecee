/*
 * Requests location updates from the best enabled provider for fine, low-power criteria, then from
 * every enabled provider, all with the same shared listener. Each request uses 1000 ms and 1000 m
 * minimums.
 */
package com.oblefen.llsla.util;

import android.content.Context;
import android.location.Criteria;
import android.location.LocationListener;
import android.location.LocationManager;
import android.util.Log;

import com.oblefen.llsla.AppContext;

import java.util.List;

public final class LocationHelper {
	static LocationListener locationListener = new SingleLocationListener();
	static LocationManager locationManager;
	static String providerName;

	public static void requestLocation() {
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE); // 精确定位
		criteria.setAltitudeRequired(false); // 无法获取海拔信息
		criteria.setBearingRequired(false); // 不允许获取传感器角度信息
		criteria.setCostAllowed(true); // 允许有话费
		criteria.setPowerRequirement(Criteria.POWER_LOW); // 低耗电
		// The manager is stored in a static field before any registration because
		// SingleLocationListener reads it to unregister itself.
		locationManager = (LocationManager) AppContext.getInstance().getSystemService(Context.LOCATION_SERVICE);
		providerName = locationManager.getBestProvider(criteria, true); // 这里将返回GPS定位或NetWork定位
		// With enabledOnly set to true, getBestProvider returns null when no provider fits; the
		// loop below can still register the enabled ones.
		if (providerName != null) {
			locationManager.requestLocationUpdates(providerName, 1000, 1000, locationListener);
		}
		List<String> list = locationManager.getProviders(true);
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				Log.w("Location", "Provider = " + list.get(i));
				locationManager.requestLocationUpdates(list.get(i), 1000, 1000, locationListener);
			}
		}
	}

}
