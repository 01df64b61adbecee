/*
 * Passes WebView page events to WebActivity. Load progress drives the window's progress bar, and
 * each received title becomes both the window title and the activity's title field.
 */
package com.oblefen.llsla.ui;

import android.graphics.Bitmap;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebChromeHandler extends WebChromeClient {
	
	final WebActivity activity;
	
	WebChromeHandler(WebActivity activity) {
        this.activity = activity;
    }
	
	@Override
    public final void onProgressChanged(WebView view, int progress) {
    	// WebView reports 0 to 100 while Activity.setProgress expects 0 to 10000, so 50 becomes
    	// 5000.
    	this.activity.setProgress(progress * 100);
    }	
    
	@Override
    public final void onReceivedIcon(WebView view, Bitmap icon) {
        super.onReceivedIcon(view, icon);
    }
	
	@Override
    public final void onReceivedTitle(WebView view, String title) {
		this.activity.setTitle(title);
		this.activity.title = title;
        super.onReceivedTitle(view, title);
    }
    
}
