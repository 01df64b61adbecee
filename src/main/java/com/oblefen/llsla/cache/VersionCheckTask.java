/*
 * Fetches the latest version info on a background thread and stores its download link in
 * UpdateChecker.downloadUrl. It then compares that version with the installed one, posting 3 to
 * the owner's handler when the remote version is newer and a link exists, and 4 when it is not
 * newer. A failed request or parse returns without posting anything.
 */
package com.oblefen.llsla.cache;

import com.oblefen.llsla.AppContext;
import com.oblefen.llsla.net.HttpClient;

import org.json.JSONException;
import org.json.JSONObject;

final class VersionCheckTask implements Runnable {
	final UpdateChecker owner;

	VersionCheckTask(UpdateChecker owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		String target = "http://ios.navsite.example/?ct=android&ac=version";
		String result = HttpClient.get(target);
		if (result == null || result.length() < 0) {
			return;
		}

		JSONObject jsonTop = null;
		try {
			jsonTop = new JSONObject(result);
		} catch (JSONException e2) {
			e2.printStackTrace();
			return;
		}
		String version = null;// 最新版本
		try {
			version = jsonTop.getString("version").trim();
			// The link is stored before the comparison, so it is set even when no update is
			// offered.
			UpdateChecker.downloadUrl = jsonTop.getString("download").trim();
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}

		String app = AppContext.getVersionName().trim();
		if (version != null && app != null) {
			if (app.equals(version)) {
				owner.handler.sendEmptyMessage(4);
			} else {// 比较版本号, part by part: 1.10 is newer than 1.9, and 1.0.1 than 1.0
				String[] localVersion = app.split("\\.");
				String[] newVersion = version.split("\\.");
				int compare = 0;
				// The loop stops at the first part that differs, and a missing part counts as 0.
				// Example: local 2.0 against remote 1.9.9 gives -1 at the first part and posts 4,
				// while 1.0 against 1.0.0 stays 0 and also posts 4. A non-numeric part throws
				// NumberFormatException, which is not caught here.
				for (int i = 0; compare == 0 && i < Math.max(localVersion.length, newVersion.length); i++) {
					compare = Integer.compare(i < newVersion.length ? Integer.parseInt(newVersion[i]) : 0,
							i < localVersion.length ? Integer.parseInt(localVersion[i]) : 0);
				}
				if (compare > 0) {
					// When the version is newer but the link is empty, nothing is posted.
					if (UpdateChecker.downloadUrl != null && !"".equals(UpdateChecker.downloadUrl)) {
						owner.handler.sendEmptyMessage(3);
					}
				} else {
					owner.handler.sendEmptyMessage(4);
				}
			}
		}
	}
}
