/*
 * Turns the codes posted by the background tasks into UI on the handler's looper: 1 updates the
 * progress bar, 2 opens the downloaded package, 3 shows the download prompt and 4 shows an
 * up-to-date toast.
 */
package com.oblefen.llsla.cache;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.oblefen.llsla.util.FileUtil;

import java.io.File;

final class UpdateHandler extends Handler {
	final UpdateChecker owner;

	UpdateHandler(UpdateChecker owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:// 进度显示
			owner.progressBar.setProgress(owner.progress);
			break;
		case 2:
			// 下载完毕
		    File apk = new File(FileUtil.joinFilePath("/Android/data/com.oblefen.llsla/temp", "navsite.apk"));
			// 打开文件
			if (!apk.exists()) {
				return;
			}
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://" + apk.toString()), "application/vnd.android.package-archive");
			owner.context.startActivity(intent);
			break;
		case 3:// 找到升级
			// The prompt's buttons lead to DownloadClickListener, which starts the download, or to
			// LaterClickListener, which only closes the prompt.
			AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
			builder.setTitle("软件版本更新");
			builder.setMessage(owner.updateMessage);
			// 点击下载
			builder.setPositiveButton("下载", new DownloadClickListener(owner));
			// 点击以后再说
			builder.setNegativeButton("以后再说", new LaterClickListener(owner));
			owner.confirmDialog = builder.create();
			owner.confirmDialog.show();
			break;
		case 4:// 没找到升级信息
			Toast.makeText(owner.context, "您的版本已经是最新版本无需更新！", Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
	}
}
