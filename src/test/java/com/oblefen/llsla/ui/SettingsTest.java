/*
 * Exercises the settings tab: the about and help pages, feedback sending, the update check, and
 * downloading and cancelling an update. Each test first picks a network state through Harness
 * helpers (offline, online, unreachable, or a proxy to a local portal). It then opens the fourth
 * tab and clicks through SitesTest.click, which idles the main looper after each click. Dialogs
 * are found through ShadowAlertDialog, which remembers the latest one shown. The downloaded file
 * is checked at the path apk() builds.
 */
package com.oblefen.llsla.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.oblefen.llsla.R;
import com.oblefen.llsla.util.FileUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends Harness {

	static SettingActivity settings() throws InterruptedException {
		MainActivity main = startApp();
		return (SettingActivity) openTab(main, R.id.channel4, "setting");
	}

	/**
	 * isShown is true only when the view and all its ancestors are visible, so this checks what
	 * the user sees rather than one view's own flag.
	 */
	static void assertPanel(SettingActivity settings, int shown, int hidden) {
		assertTrue(settings.findViewById(shown).isShown());
		assertFalse(settings.findViewById(hidden).isShown());
	}

	/**
	 * Waits until a dialog exists and is showing, because the update reply arrives off the main
	 * thread. Only then does it check the title.
	 */
	static AlertDialog dialog(String title) throws InterruptedException {
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(title, shadowOf(dialog).getTitle().toString());
		return dialog;
	}

	static File apk() {
		return new File(FileUtil.joinFilePath("/Android/data/com.oblefen.llsla/temp", "navsite.apk"));
	}

	@Test
	public void aboutAndHelpSlideInTheirPages() throws Exception {
		offline();
		SettingActivity settings = settings();
		// Each row holds the button that opens a panel, the panel itself, its WebView and its back
		// button, in that order; pages[i] names the page that row loads.
		int[][] panels = { { R.id.app_about_btn, R.id.activity_setting_about_layout, R.id.about_webview, R.id.about_back },
				{ R.id.app_help_btn, R.id.activity_setting_help_layout, R.id.help_webview, R.id.help_back } };
		String[] pages = { "aboutus", "help" };
		for (int i = 0; i < 2; i++) {
			SitesTest.click(settings, panels[i][0]);
			assertPanel(settings, panels[i][1], R.id.activity_setting_layout);
			WebView page = settings.findViewById(panels[i][2]);
			assertEquals("http://ios.portal.example/?ct=android&ac=" + pages[i], shadowOf(page).getLastLoadedUrl());
			// The pages must load from cache when a copy is there and go to the network otherwise.
			assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, page.getSettings().getCacheMode());
			SitesTest.click(settings, panels[i][3]);
			assertPanel(settings, R.id.activity_setting_layout, panels[i][1]);
		}
	}

	@Test
	public void feedbackIsSentOnceIn30Seconds() throws Exception {
		online();
		SettingActivity settings = settings();
		SitesTest.click(settings, R.id.app_feedback_btn);
		assertPanel(settings, R.id.activity_setting_feedback_layout, R.id.activity_setting_layout);
		((EditText) settings.findViewById(R.id.app_feedback_content)).setText("很好用 & 快");
		((EditText) settings.findViewById(R.id.app_feedback_email)).setText("me@example.com");
		SitesTest.click(settings, R.id.feedback_submit);
		waitFor(() -> "成功提交,感谢您的反馈!".equals(toast()));
		// A second submit right after the first must bring the refusal toast, not a second
		// success.
		SitesTest.click(settings, R.id.feedback_submit);
		waitFor(() -> "请勿在30秒内再次提交!".equals(toast()));
		// a portal out of reach gives no reply, and the send ends without a crash
		ArrayList<Throwable> crashes = new ArrayList<>();
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		// Exceptions thrown on background threads go to the default handler. Collecting them here
		// lets the test see a crash of the send thread. The finally block puts the old handler
		// back so later tests are not affected.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
		try {
			unreachable();
			SitesTest.click(settings, R.id.feedback_submit);
			// Gives the send to an unreachable portal time to end before the list is checked.
			Thread.sleep(500);
			assertEquals("[]", crashes.toString());
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(handler);
		}
		SitesTest.click(settings, R.id.feedback_cancel);
		assertPanel(settings, R.id.activity_setting_layout, R.id.activity_setting_feedback_layout);
	}

	@Test
	public void withoutNetworkFeedbackAndUpdateCheckWarn() throws Exception {
		offline();
		SettingActivity settings = settings();
		SitesTest.click(settings, R.id.feedback_submit);
		SitesTest.click(settings, R.id.app_update_btn);
		// Each offline action shows its toast at once, so there are exactly 2.
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("无法加载数据，请检测网络！", toast());
		Thread.sleep(300);
		// After idling the looper, the count is still 2 and no dialog exists, so nothing was left
		// queued to answer later.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, ShadowToast.shownToastCount());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void theSameVersionNeedsNoUpdate() throws Exception {
		// A portal offering 1.0 gets the up-to-date toast, so 1.0 counts as the app's own version.
		proxy(startPortal("-Dportal.version=1.0"));
		SitesTest.click(settings(), R.id.app_update_btn);
		waitFor(() -> "您的版本已经是最新版本无需更新！".equals(toast()));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void versionsAreComparedPartByPart() throws Exception {
		// With 1.0.1 the offer appears, so the extra third part alone is enough to count as newer
		// than 1.0.
		proxy(startPortal("-Dportal.version=1.0.1"));
		SitesTest.click(settings(), R.id.app_update_btn);
		dialog("软件版本更新");
	}

	@Test
	public void aNewerVersionIsOfferedDownloadedAndInstalled() throws Exception {
		online();
		SettingActivity settings = settings();
		SitesTest.click(settings, R.id.app_update_btn);
		AlertDialog offer = dialog("软件版本更新");
		// The negative button declines the offer and closes the dialog without starting a
		// download.
		press(offer, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(offer.isShowing());

		SitesTest.click(settings, R.id.app_update_btn);
		// The dialog from the first check is still the latest until a new one is built, so the
		// test waits for a different object.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != offer);
		press(dialog("软件版本更新"), DialogInterface.BUTTON_POSITIVE);
		AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
		// The install intent is started only once the download has finished.
		Intent install = nextStarted();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("file://" + apk(), install.getDataString());
		// The file must hold the full body the portal served.
		assertEquals(476, apk().length());
		assertTrue(((ProgressBar) progress.findViewById(R.id.progress)).getProgress() >= 99);
	}

	@Test
	public void cancelStopsTheDownload() throws Exception {
		CountDownLatch cancelled = new CountDownLatch(1);
		// Port 0 takes a free port. Both the version reply and the .apk request come to this one
		// handler, told apart by the path.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			if (exchange.getRequestURI().getPath().endsWith(".apk")) {
				// The response announces 4096 bytes but sends only 1024 and then blocks on the
				// latch. 1024 of 4096 is 25%, so progress of 25 means exactly the first chunk has
				// arrived.
				exchange.sendResponseHeaders(200, 4096);
				OutputStream out = exchange.getResponseBody();
				out.write(new byte[1024]);
				out.flush();
				try {
					cancelled.await();
					// Runs after the cancel; with the client gone, the write fails and the catch
					// ends the exchange.
					out.write(new byte[3072]);
				} catch (Exception e) {
					// the client went away
				}
			} else {
				// Version 9.9 is above the app's own, so the offer always appears.
				byte[] body = "{\"version\":\"9.9\",\"download\":\"http://ios.navsite.example/slow.apk\"}".getBytes();
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
			}
			exchange.close();
		});
		server.start();
		try {
			online();
			SettingActivity settings = settings();
			proxy(server.getAddress().getPort());
			SitesTest.click(settings, R.id.app_update_btn);
			press(dialog("软件版本更新"), DialogInterface.BUTTON_POSITIVE);
			AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
			ProgressBar bar = progress.findViewById(R.id.progress);
			waitFor(() -> bar.getProgress() >= 25);
			press(progress, DialogInterface.BUTTON_NEGATIVE);
			assertFalse(progress.isShowing());
			// Unblocks the handler only after the cancel, so the remaining 3072 bytes can never
			// reach the file.
			cancelled.countDown();
			Thread.sleep(500);
			shadowOf(Looper.getMainLooper()).idle();
			// A cancelled download starts no install activity and leaves the file shorter than the
			// announced 4096 bytes.
			assertNull(shadowOf(app()).getNextStartedActivity());
			assertTrue(apk().length() < 4096);
		} finally {
			// Counted down again in case an assertion failed earlier, so the handler thread never
			// waits forever before server.stop.
			cancelled.countDown();
			server.stop(0);
		}
	}
}
