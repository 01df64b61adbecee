/*
 * Converts density-independent sizes to pixels and reads screen, drawable and status bar sizes
 * from the display metrics, the resources and the window.
 */
package com.oblefen.llsla.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;

import com.oblefen.llsla.AppContext;

public final class DisplayUtils {

	public static int dipToPx(Context context, float dip) {
		// Adding 0.5 before truncating rounds to the nearest pixel: 7 dip at density 1.5 is 10.5,
		// which gives 11.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * Height in pixels of a drawable as drawn at this screen's density.
	 */
	public static int getDrawableHeight(int resId) {
		return AppContext.getInstance().getResources().getDrawable(resId).getMinimumHeight();
	}

	/**
	 * The top of the window's visible frame, which the status bar covers.
	 */
	public static int getStatusBarHeight(Activity activity) {
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		return frame.top;
	}
}
