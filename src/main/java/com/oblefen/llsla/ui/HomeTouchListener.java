/*
 * Shows the home screen's right-hand menu on any touch of the attached view. Returning false
 * leaves the event to the view's own handling, such as clicks and scrolling.
 */
package com.oblefen.llsla.ui;

import android.view.MotionEvent;
import android.view.View;

final class HomeTouchListener implements View.OnTouchListener {
	final HomeActivity activity;
	
	HomeTouchListener(HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		HomeActivity.showRightMenu();
		return false;
	}
}
