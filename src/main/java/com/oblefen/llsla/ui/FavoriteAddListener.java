/*
 * Click handler for the add-favorite dialog's positive button: it saves a favorite from the
 * WebActivity's title and url fields, read when the button is clicked.
 */
package com.oblefen.llsla.ui;

import android.content.DialogInterface;

import com.oblefen.llsla.bean.SiteBean;
import com.oblefen.llsla.cache.FavoriteStore;

final class FavoriteAddListener implements DialogInterface.OnClickListener {
	final WebActivity activity;
	
	FavoriteAddListener(WebActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		
		// title follows the latest page title reported to WebChromeHandler, while url stays the
		// address WebActivity opened with, even after in-page navigation.
		FavoriteStore.saveItem(new SiteBean(activity.title, activity.url));
    }
}
