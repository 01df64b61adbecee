/*
 * Handles the "later" choice in the update prompt by dismissing the dialog and changing no state
 * on the owner.
 */
package com.oblefen.llsla.cache;

import android.content.DialogInterface;

final class LaterClickListener implements DialogInterface.OnClickListener {
	final UpdateChecker owner;

	LaterClickListener(UpdateChecker owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
