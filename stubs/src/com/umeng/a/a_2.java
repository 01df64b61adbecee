// Stand-in for the analytics SDK's event entry point (outside code that can't be had here).
// It only writes each call to the log; nothing is sent anywhere.
package com.umeng.a;

import android.content.Context;
import android.util.Log;

public final class a_2 {

	/** An event. */
	public static void a(Context context, String event) {
		Log.i("analytics", "event " + event + " from " + context.getClass().getSimpleName());
	}

	/** A screen paused. */
	public static void a(Context context) {
		Log.i("analytics", "pause " + context.getClass().getSimpleName());
	}

	/** A screen resumed. */
	public static void b(Context context) {
		Log.i("analytics", "resume " + context.getClass().getSimpleName());
	}
}
