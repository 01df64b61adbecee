/*
 * Handles the progress dialog's cancel button: it dismisses the dialog and sets owner.cancelled,
 * which the download loop checks after each chunk.
 */
package com.oblefen.llsla.cache;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	final UpdateChecker owner;

	CancelClickListener(UpdateChecker owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// 设置取消状态
		owner.cancelled = true;
	}
}
