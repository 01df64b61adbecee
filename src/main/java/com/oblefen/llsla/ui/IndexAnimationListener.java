/*
 * Calls IndexActivity.startLoading when the attached animation finishes. Repeat and start events
 * are ignored, so loading begins only after the animation ends.
 */
package com.oblefen.llsla.ui;

import android.view.animation.Animation;

final class IndexAnimationListener implements Animation.AnimationListener {
	final IndexActivity activity;
	    
	IndexAnimationListener(IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		activity.startLoading();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {	
	}

	@Override
	public final void onAnimationStart(Animation animation) {	
	}
}
