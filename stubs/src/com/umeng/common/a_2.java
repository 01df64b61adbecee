// Stand-in for the analytics SDK's logger (outside code that can't be had here).
package com.umeng.common;

import android.util.Log;

public final class a_2 {

	public static void b() {
		Log.w("analytics", "location collection is on but no location is known");
	}
}
