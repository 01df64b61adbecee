/*
 * Shows the start screen. On the first run it copies the dat0 asset folder to external storage and
 * records that in preferences, then fades the view in while IndexAnimationListener and
 * IndexClickListener react to the animation and to taps. startLoading runs IndexLoadTask on a new
 * thread, and startMainActivity opens MainActivity and finishes this one so Back does not return
 * to it.
 */
package com.oblefen.llsla.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.oblefen.llsla.R;
import com.oblefen.llsla.util.FileUtil;
import com.oblefen.llsla.util.PreferenceUtil;

public class IndexActivity extends Activity {
	
	public static boolean launched = false;
	
	public Handler handler = new IndexMessageHandler(this);
	
	static void startMainActivity(IndexActivity activity) {
		activity.startActivity(new Intent(activity, MainActivity.class));
		activity.finish();
	}
	
	public final void startLoading() {
		new Thread(new IndexLoadTask(this)).start();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View contentView = View.inflate(this, R.layout.activity_index, null);
		setContentView(contentView);
		
		// A missing or "false" flag triggers the copy; any other stored value skips it.
		String firstBoot = PreferenceUtil.getString("first_copy_icon");
		if (null == firstBoot || "false".equals(firstBoot)) {
			FileUtil.copyAssetsDir("dat0", FileUtil.getSdcardDir("/Android/data/com.oblefen.llsla/dat0")+"/");
			PreferenceUtil.putString("first_copy_icon", "true");
		}
		
		contentView.setOnClickListener(new IndexClickListener(this));
		
		// Fades from 30% to full opacity over 2000 ms.
		AlphaAnimation animation = new AlphaAnimation(0.3f, 1.0f);
		animation.setDuration(2000);
		contentView.startAnimation(animation);
		animation.setAnimationListener(new IndexAnimationListener(this));
	}
	
}
