/*
 * Loads a bitmap for a url from three sources in turn, and each source fills the data manager's
 * memory cache. The sources are the cache itself, a file named after the url's last path segment
 * in the dat0 directory, and a download on a new thread. The download's result is posted back to
 * the main thread.
 */
package com.oblefen.llsla.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.oblefen.llsla.AppContext;
import com.oblefen.llsla.util.FileUtil;
import com.oblefen.llsla.util.NonNullWeakMap;

import java.io.File;
import java.io.IOException;
import java.net.URL;

/**
 * An ImageView that shows the image at a url: from the memory cache, else from the icon copy made
 * on the first start, else downloaded off the UI thread. The bitmap is then kept in the cache.
 */
public final class RemoteImageView extends ImageView {

	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	/** The url last asked for; a download that ends after a newer request is not shown. */
	private String url;

	public RemoteImageView(Context context) {
		super(context);
	}

	public RemoteImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void loadImage(final String url) {
		// A null or empty url returns at once, so the current image and the recorded url both stay
		// as they were.
		if (url == null || url.length() == 0) {
			return;
		}
		this.url = url;
		final NonNullWeakMap cache = AppContext.getInstance().getDataManager();
		if (cache.hasValue(url)) {
			setImageBitmap((Bitmap) cache.get(url));
			return;
		}
		File icon = new File(FileUtil.getSdcardDir("/Android/data/com.oblefen.llsla/dat0"), String.valueOf(Uri.parse(url).getLastPathSegment()));
		// decodeFile returns null when the file is missing or unreadable, and that sends the load
		// on to the download.
		Bitmap bitmap = BitmapFactory.decodeFile(icon.getPath());
		if (bitmap != null) {
			cache.put(url, bitmap);
			setImageBitmap(bitmap);
			return;
		}
		new Thread(() -> {
			try {
				byte[] bytes = FileUtil.readStreamBytes(new URL(url).openStream());
				final Bitmap downloaded = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
				if (downloaded != null) {
					// The cache and the view are only touched on the main thread. The bitmap is
					// cached even when a newer url has taken the view, but it is only shown if its
					// url is still the latest.
					mainHandler.post(() -> {
						cache.put(url, downloaded);
						if (url.equals(RemoteImageView.this.url)) {
							setImageBitmap(downloaded);
						}
					});
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}).start();
	}
}
