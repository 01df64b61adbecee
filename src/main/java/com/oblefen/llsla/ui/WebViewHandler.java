/*
 * Keeps every link inside this WebView: each requested url is loaded here, and returning true
 * tells WebView the app handled it. Load errors are ignored.
 */
package com.oblefen.llsla.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebViewHandler extends WebViewClient {
	
	final WebActivity activity;
	
	WebViewHandler(WebActivity activity) {
		this.activity = activity;
	}
    
	@Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
        return true;
    }
	
	@Override
	public final void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl) {
    }
}
