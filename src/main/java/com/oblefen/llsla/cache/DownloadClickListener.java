/*
 * Handles the download choice in the update prompt. It replaces the prompt with a progress dialog
 * inflated from R.layout.progress, stores the bar and the dialog on the owner, and starts
 * owner.downloadTask on a new thread.
 */
package com.oblefen.llsla.cache;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.oblefen.llsla.R;

final class DownloadClickListener implements DialogInterface.OnClickListener {
	final UpdateChecker owner;

	DownloadClickListener(UpdateChecker owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// 创建一个对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
		builder.setTitle("软件版本更新");
		final LayoutInflater inflater = LayoutInflater.from(owner.context);
		View v = inflater.inflate(R.layout.progress, null);
		// This must be stored before the thread starts, because UpdateHandler writes to
		// owner.progressBar on message 1.
		owner.progressBar = (ProgressBar) v.findViewById(R.id.progress);
		builder.setView(v);
		// 取消更新
		builder.setNegativeButton("取消", new CancelClickListener(owner));
		owner.progressDialog = builder.create();
		owner.progressDialog.show();
		// 下载文件
		owner.downloadThread = new Thread(owner.downloadTask);
		owner.downloadThread.start();
	}
}
