/*
 * Logs the first location it receives and sends it to HomeActivity's handler as message 4114. It
 * then unregisters itself through LocationHelper's manager.
 */
package com.oblefen.llsla.util;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.oblefen.llsla.ui.HomeActivity;

final class SingleLocationListener implements LocationListener {

	/**
	 * 当位置发生改变时，发送消息
	 */
	public final void onLocationChanged(Location location) {
		if (location != null) {
			Log.w("Location", "Current Longitude = " + location.getLongitude());
			Log.w("Location", "Current latitude = " + location.getLatitude());
			Message message = new Message();
			message.what = 4114;
			message.obj = location;
			HomeActivity.handler.sendMessage(message);
		}
		// This also runs when the location is null, so any callback ends the updates;
		// LocationHelper.requestLocation must have set the manager first.
		LocationHelper.locationManager.removeUpdates(this);
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
}
