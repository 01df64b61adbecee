package com.oblefen.llsla.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.oblefen.llsla.AppContext;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app in Robolectric, its host here, with the real TabHost given back, and reaches the
 * portal stand-in of stubs/ through the JVM's proxy settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { HostShadows.RealTabHostShadow.class, HostShadows.RealTabSpecShadow.class,
		HostShadows.RealActivityGroupShadow.class, HostShadows.RealTabActivityShadow.class,
		HostShadows.NoSdkSandboxShadow.class })
public abstract class Harness {

	private static int portalPort;

	/** Starts a portal stand-in (java stubs/PortalServer.java) and returns its port. */
	public static int startPortal(String... settings) throws Exception {
		ArrayList<String> command = new ArrayList<>();
		// The child runs on the same Java installation as the tests. The settings go before the
		// source file, so the launcher takes them as JVM options rather than program arguments.
		command.add(System.getProperty("java.home") + "/bin/java");
		for (String setting : settings) {
			command.add(setting);
		}
		command.add("stubs/PortalServer.java");
		command.add("0");
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		// The hook stops the child process when the test JVM exits, since no test stops it itself.
		Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
		// Output and errors are merged, and the first line must end with the port after its last
		// space: a line ending in " 40123" yields 40123.
		String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
		return Integer.parseInt(line.substring(line.lastIndexOf(' ') + 1));
	}

	/** Network up, the portal hosts served by the shared stand-in. */
	static void online() throws Exception {
		if (portalPort == 0) {
			portalPort = startPortal();
		}
		proxy(portalPort);
	}

	static void proxy(int port) {
		// These properties apply JVM-wide, to every HttpURLConnection the app opens, until noProxy
		// clears them.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	/** Network up, but nothing answers. */
	static void unreachable() throws Exception {
		// The socket closes when the block ends, so the port is left with nothing listening on it.
		try (ServerSocket socket = new ServerSocket(0)) {
			proxy(socket.getLocalPort());
		}
	}

	static void offline() {
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	static AppContext app() {
		return (AppContext) RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper until the condition holds, while background threads work. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Fails the test after 15 seconds. Between checks it sleeps 10 ms so that background
		// threads can post their results.
		long deadline = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			Thread.sleep(10);
		}
	}

	/** Presses a dialog's button; the dialog handles the press on the main looper. */
	static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The next activity that the app asked to start, waiting for it. */
	static Intent nextStarted() throws InterruptedException {
		// peek only looks at the queue; getNextStartedActivity then removes the intent, so the
		// next call waits for a later start.
		waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
		return shadowOf(app()).getNextStartedActivity();
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup drives the activity through create, start and resume, and makes it visible.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The launcher as the manifest declares it, created and its fade ended. */
	static IndexActivity launch() {
		Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		return start(IndexActivity.class, launcher);
	}

	/** From the launcher to MainActivity, as a person starts the app. */
	static MainActivity startApp() throws InterruptedException {
		launch();
		return start(MainActivity.class, nextStarted());
	}

	static Activity tab(MainActivity main, String tag) {
		return main.getLocalActivityManager().getActivity(tag);
	}

	/** Taps a channel of the tab bar and returns the tab's activity. */
	static Activity openTab(MainActivity main, int channel, String tag) {
		main.findViewById(channel).performClick();
		return tab(main, tag);
	}

	/** What the process held when it started: MainActivity kills the process when it ends. */
	@Before
	public void freshProcess() {
		// Robolectric runs every test in one JVM, so statics left by one test would leak into the
		// next.
		AppContext.famousSites = new ArrayList();
		AppContext.categorySites = new ArrayList();
		AppContext.searchSites = new ArrayList();
		AppContext.appSections = new ArrayList();
		AppContext.searchBarItems = new ArrayList();
		AppContext.backToTopItems = new ArrayList();
		AppContext.itemCount = 0;
		IndexActivity.launched = false;
		HomeActivity.urlPopup = null;
		HomeActivity.keyPopup = null;
		HomeActivity.searchType = 0;
	}

	@After
	public void noProxy() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}
}
