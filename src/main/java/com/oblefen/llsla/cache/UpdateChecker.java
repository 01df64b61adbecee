/*
 * Holds the state shared by the update flow: context, dialogs, progress and the cancel flag.
 * checkUpdate starts VersionCheckTask when the network is up; the tasks, listeners and
 * UpdateHandler then read and write these package-private fields.
 */
package com.oblefen.llsla.cache;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.oblefen.llsla.AppContext;
import com.oblefen.llsla.util.NetworkUtil;

public final class UpdateChecker {
	Context context;
	String updateMessage = "有最新的软件包哦，快下载吧~";
	static String downloadUrl;

	boolean cancelled = false;

	// 进度条
	ProgressBar progressBar;
	// 下载进度
	int progress;
	// 更新进度的线程
	Thread downloadThread;

	Dialog confirmDialog;
	Dialog progressDialog;

	/**
	 * UpdateHandler uses the default Handler constructor, so it binds to the looper of the thread
	 * that creates this object; the background tasks post to it so that views are touched there.
	 */
	Handler handler = new UpdateHandler(this);
	Runnable downloadTask = new ApkDownloader(this);

	public UpdateChecker(Context context) {
		this.context = context;
	}

	public final void checkUpdate() {
		if (NetworkUtil.isNetworkConnected()) {
			Thread thread = new Thread(new VersionCheckTask(this));
			thread.start();
		} else {
			Toast.makeText(AppContext.getInstance(), "无法加载数据，请检测网络！", Toast.LENGTH_LONG).show();
		}
	}

}
