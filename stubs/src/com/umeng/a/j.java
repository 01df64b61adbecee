// Stand-in for the analytics SDK's settings (outside code that can't be had here).
package com.umeng.a;

public final class j {

	/** Whether location is collected with the reports. */
	public static boolean d;
}
