package com.oblefen.llsla.util;

import android.content.res.AssetManager;
import android.os.Environment;

import com.oblefen.llsla.AppContext;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtil {

	/**
	 * Concatenates dirName directly onto the external storage root, so dirName must begin with a
	 * separator. The folder is created if missing, and the path is returned even when mkdirs
	 * fails.
	 */
	public static String getSdcardDir(String dirName) {
		String sdcardDir = Environment.getExternalStorageDirectory().toString();
		File file = new File(sdcardDir + dirName);
		if (!file.exists()) {
			file.mkdirs();
		}
		return sdcardDir + dirName;
	}

	/**
	 * Copies an asset folder recursively, creating destDir and its subfolders. An entry whose name
	 * contains a dot is treated as a file and any other entry as a subfolder. destDir must end
	 * with a separator because child names are appended to it. If listing fails, the method
	 * returns silently.
	 */
	public static void copyAssetsDir(String srcDir, String destDir) {
		AssetManager am = AppContext.getInstance().getResources().getAssets();
		String[] fileList;
		try {
			fileList = am.list(srcDir);
		} catch (IOException e2) {
			return;
		}
		File file = new File(destDir);
		file.mkdirs();
		for (int i = 0; i < fileList.length; i++) {
			try {
				String fileName = fileList[i];
				if (fileName.contains(".")) {
					File destFile = new File(file, fileName);
					// an already existing file ends the copy of this folder
					if (destFile.exists()) {
						break;
					}
					InputStream is;
					if (srcDir.length() != 0) {
						is = am.open(srcDir + File.separator + fileName);
					} else {
						is = am.open(fileName);
					}
					try (is; OutputStream os = new FileOutputStream(destFile)) {
						byte[] buffer = new byte[1024];
						int length = 0;
						while ((length = is.read(buffer)) > 0) {
							os.write(buffer, 0, length);
						}
					}
				} else {
					// Top-level asset names are opened without a leading separator.
					if (srcDir.length() == 0) {
						copyAssetsDir(fileName, destDir + fileName + File.separator);
					} else {
						copyAssetsDir(srcDir + File.separator + fileName, destDir + fileName + File.separator);
					}
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 返回 InputStream 是字节
	 */
	public static byte[] readStreamBytes(InputStream is) throws IOException {
		// Reads to end of stream and then closes the caller's stream.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int count = -1;
		while ((count = is.read(buffer)) != -1) {
			baos.write(buffer, 0, count);
		}
		is.close();
		return baos.toByteArray();
	}

	/**
	 * 创建一个文件路径且返回文件路径全称，参数dir为创建文件夹名称
	 */
	public static String joinFilePath(String dir, String filename) {
		// Creates the folder first, so dir also needs a leading separator.
		return getSdcardDir(dir) + "/" + filename;
	}

}
