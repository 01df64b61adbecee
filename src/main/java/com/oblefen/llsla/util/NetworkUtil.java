/*
 * Network helpers that find the device's first non-loopback IP address and check whether an active
 * network is connected or connecting.
 */
package com.oblefen.llsla.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.oblefen.llsla.AppContext;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 
 * 网络工具类
 */
public final class NetworkUtil {

	/**
	 * 获得本地IP地址
	 */
	public final static String getLocalIpAddress() {
		try {
			for (Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces(); interfaces.hasMoreElements();) {
				NetworkInterface networkInterface = interfaces.nextElement();
				for (Enumeration<InetAddress> addresses = networkInterface.getInetAddresses(); addresses.hasMoreElements();) {
					InetAddress address = addresses.nextElement();
					// Skips loopback addresses and returns the first other address in enumeration
					// order, which may be IPv4 or IPv6.
					if (address.isLoopbackAddress()) {
						continue;
					}
					return address.getHostAddress();
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		// Returned when no non-loopback address exists or when listing the interfaces throws.
		return null;
	}

	/**
	 * 当前网络是否可用
	 */
	public final static boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) AppContext.getInstance().getSystemService(
				Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		if (networkInfo != null) {
			// A network that is still connecting also counts as available.
			return networkInfo.isConnectedOrConnecting();
		}
		return false;
	}

}
