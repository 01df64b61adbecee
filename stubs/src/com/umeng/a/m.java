// Stand-in for the analytics SDK's store (outside code that can't be had here).
package com.umeng.a;

import android.content.Context;
import android.content.SharedPreferences;

public final class m {

	/** The SDK's own preferences. */
	public static SharedPreferences b(Context context) {
		return context.getSharedPreferences("analytics_stub", Context.MODE_PRIVATE);
	}
}
