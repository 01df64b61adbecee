/*
 * Downloads the update package from UpdateChecker.downloadUrl into a fixed file on a background
 * thread. It copies 1 KB chunks and, after every read, stores a percent in owner.progress and
 * posts message 1 to the owner's handler. Message 2 is posted when the stream ends, and the loop
 * also exits once owner.cancelled is true.
 */
package com.oblefen.llsla.cache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import com.oblefen.llsla.util.FileUtil;

final class ApkDownloader implements Runnable {
	final UpdateChecker owner;

	ApkDownloader(UpdateChecker owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		try {
			// downloadUrl is a static field that VersionCheckTask fills in before it posts the
			// message that shows the download prompt.
			URL url = new URL(UpdateChecker.downloadUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.connect();
			// 获取文件大小
			int length = conn.getContentLength();
			// 创建输入流
			InputStream is = conn.getInputStream();

			File apk = new File(FileUtil.joinFilePath("/Android/data/com.oblefen.llsla/temp", "navsite.apk"));
			// 关闭流: both close when the loop ends, and also when a read or write fails
			try (is; FileOutputStream fos = new FileOutputStream(apk)) {
				int count = 0;
				byte buf[] = new byte[1024];
            do{
                       int numread = is.read(buf);
                       count += numread;
                       //更新进度
                       owner.progress =(int)(((float)count / length) * 100);
                       //更新进度
                       owner.handler.sendEmptyMessage(1);

                       // This check comes after the progress message, so the final end-of-stream
                       // read still posts message 1 before message 2.
                       if(numread <= 0){
                             //下载完成
                             owner.handler.sendEmptyMessage(2);
                             break;
                       }
                      //写入文件
                       fos.write(buf,0,numread);
            }while(!owner.cancelled);//点击取消时退出
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e2) {
			e2.printStackTrace();
		}
	}
}
