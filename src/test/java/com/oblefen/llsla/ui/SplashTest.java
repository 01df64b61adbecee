/*
 * Tests the splash screen, IndexActivity. It loads the site directory from the bundled data when
 * offline or the portal is unreachable, and from the portal when online. A later offline run falls
 * back to the rows cached by an online one. Icons are copied on first start only, and the
 * first_copy_icon preference stops later copies. The tests read the results from SiteDataCache,
 * AppContext and PreferenceUtil after MainActivity has been started. titles is also used by
 * SitesTest.
 */
package com.oblefen.llsla.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.oblefen.llsla.AppContext;
import com.oblefen.llsla.bean.SiteBean;
import com.oblefen.llsla.cache.SiteDataCache;
import com.oblefen.llsla.util.FileUtil;
import com.oblefen.llsla.util.PreferenceUtil;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashTest extends Harness {

	/**
	 * Gives the titles in list order, such as "[新闻, 视频]". A null list throws NullPointerException
	 * in the for-each loop, so callers pass only lists that exist.
	 */
	static String titles(ArrayList sites) {
		ArrayList<String> titles = new ArrayList<>();
		for (Object site : sites) {
			titles.add(((SiteBean) site).getTitle());
		}
		return titles.toString();
	}

	static void assertMainStarted() throws InterruptedException {
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	/**
	 * Clicks the first child of the content frame, the splash's root view, which is what a tap on
	 * the screen reaches.
	 */
	static void tapSplash(Activity splash) {
		((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0).performClick();
	}

	@Test
	public void offlineFirstRunLoadsTheBundledDirectory() throws Exception {
		offline();
		launch();
		assertMainStarted();
		assertEquals("[新闻, 视频, 小说, 购物]", titles(SiteDataCache.loadSitesByType(16)));
		assertEquals("[新闻, 视频, 小说, 购物]", titles(AppContext.famousSites));
		// The bundled directory gives 4 items, the same 4 famous sites listed above.
		assertEquals(4, AppContext.itemCount);
	}

	@Test
	public void onlineLoadsTheDirectoryFromThePortal() throws Exception {
		online();
		launch();
		assertMainStarted();
		assertEquals("[门户要闻, 在线影视, 网上商城]", titles(SiteDataCache.loadSitesByType(16)));
		assertEquals("[云笔记, 网盘]", titles(SiteDataCache.loadSitesByParent(3)));
		assertEquals("2", PreferenceUtil.getString("app_count"));
	}

	@Test
	public void offlineLaterRunUsesTheCachedRows() throws Exception {
		online();
		launch();
		assertMainStarted();
		// Starting over as a new process means the second launch can only find the portal's rows
		// in the cache, not in memory.
		freshProcess();
		offline();
		launch();
		assertMainStarted();
		assertEquals("[门户要闻, 在线影视, 网上商城]", titles(AppContext.famousSites));
		assertEquals("[实时天气, 航班动态]", titles(AppContext.searchSites));
		assertEquals(2, AppContext.itemCount);
	}

	@Test
	public void firstStartCopiesTheIconsOnce() throws Exception {
		offline();
		File news = new File(FileUtil.getSdcardDir("/Android/data/com.oblefen.llsla/dat0"), "news.png");
		assertFalse(news.exists());
		launch();
		assertMainStarted();
		assertTrue(news.exists());
		assertEquals("true", PreferenceUtil.getString("first_copy_icon"));
		// With the flag set, the next launch must not copy again, so the deleted icon stays
		// missing.
		news.delete();
		launch();
		assertMainStarted();
		assertFalse(news.exists());
		// a folder not made yet is made by the copy
		String fresh = FileUtil.getSdcardDir("/copy") + "/dat0/";
		// Copies into a folder that does not exist yet, to check that the copy creates it.
		FileUtil.copyAssetsDir("dat0", fresh);
		assertTrue(new File(fresh, "news.png").exists());
	}

	@Test
	public void unreachablePortalWarnsAndATapEntersWithTheBundledDirectory() throws Exception {
		unreachable();
		IndexActivity splash = launch();
		// Waits for the load to have finished (launched) and the warning to have shown. Until the
		// user taps, nothing is started.
		waitFor(() -> IndexActivity.launched && "无法加载数据，请检测网络！".equals(toast()));
		assertNull(shadowOf(app()).peekNextStartedActivity());
		tapSplash(splash);
		shadowOf(splash.getMainLooper()).idle();
		assertMainStarted();
		assertTrue(splash.isFinishing());
		assertEquals("[新闻, 视频, 小说, 购物]", titles(AppContext.famousSites));
	}

	@Test
	public void aTapBeforeLoadingEndsAsksToWait() throws Exception {
		offline();
		// Created but never started or resumed, so the load has not finished when the tap comes.
		IndexActivity splash = Robolectric.buildActivity(IndexActivity.class, new Intent()).create().get();
		tapSplash(splash);
		shadowOf(splash.getMainLooper()).idle();
		assertEquals("数据正在努力加载，请稍等...", toast());
		assertNull(shadowOf(app()).peekNextStartedActivity());
		// the fade then ends and the load goes on
		shadowOf(splash.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertMainStarted();
	}
}
