/*
 * Click handler for the add-favorite dialog's negative button that WebActivity builds; its click
 * does nothing, so pressing it only dismisses the dialog.
 */
package com.oblefen.llsla.ui;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
	final WebActivity activity;
	
	DialogCancelListener(WebActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		
    }
}
