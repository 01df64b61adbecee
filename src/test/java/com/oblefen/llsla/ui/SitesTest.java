/*
 * Tests how sites are opened, recorded and listed. WebLauncher.openSite sends a site to
 * WebActivity and records it in HistoryStore. WebActivity navigates and saves favorites into
 * FavoriteStore. The favorites and history tabs list, open and delete these entries. The settings
 * switch stops history recording, and ShowMoreActivity lists a section's apps. The static helpers
 * here are also used by SettingsTest. loadedUrl must follow an action that started WebActivity,
 * because it consumes the next started intent.
 */
package com.oblefen.llsla.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.oblefen.llsla.R;
import com.oblefen.llsla.bean.SiteBean;
import com.oblefen.llsla.cache.FavoriteStore;
import com.oblefen.llsla.cache.HistoryStore;
import com.oblefen.llsla.cache.SiteDataCache;
import com.oblefen.llsla.util.PreferenceUtil;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

public class SitesTest extends Harness {

	/**
	 * Takes the next intent the app started, checks that it targets WebActivity, starts that
	 * activity with it and returns the URL its WebView loaded last.
	 */
	static String loadedUrl() throws InterruptedException {
		Intent intent = nextStarted();
		assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
		return shadowOf(start(WebActivity.class, intent).webView).getLastLoadedUrl();
	}

	/**
	 * The stores return null rather than an empty list when they hold nothing, so null counts as
	 * 0.
	 */
	static int count(ArrayList items) {
		return items == null ? 0 : items.size();
	}

	/** The row of a list in a tab, after the tab has been laid out. */
	static View rowOf(Activity tab, int listId, int position) {
		// Idling first lets the pending layout run. Before that, the ListView has no child rows,
		// and getChildAt returns null.
		shadowOf(Looper.getMainLooper()).idle();
		return ((ListView) tab.findViewById(listId)).getChildAt(position);
	}

	/**
	 * Idles after the click so work the click posted to the main looper has run before the test
	 * checks anything.
	 */
	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void openingASiteRecordsItOnceAndLoadsIt() throws Exception {
		offline();
		startApp();
		ViewGroup famous = HomeTest.row(1).findViewById(R.id.gridview);
		famous.getChildAt(0).findViewById(R.id.mobile_site_item_rel).performClick();
		assertEquals("http://news.example.com/", loadedUrl());
		// the visit leaves the site's row as it was, so the grid lays out again
		famous.requestLayout();
		shadowOf(Looper.getMainLooper()).idle();
		// This is the same first type-16 site the grid opened, and history still holds one entry,
		// so opening a site again does not add a duplicate.
		WebLauncher.openSite((SiteBean) SiteDataCache.loadSitesByType(16).get(0));
		nextStarted();
		ArrayList history = HistoryStore.getItems();
		assertEquals(1, count(history));
		assertEquals("新闻", ((SiteBean) history.get(0)).getTitle());

		WebLauncher.openSite(new SiteBean("示例", "m.example.org"));
		assertEquals("http://m.example.org", loadedUrl());
		// A site with a null URL starts nothing. The count of 2 (新闻 and 示例) shows it is not
		// recorded either.
		WebLauncher.openSite(new SiteBean("无地址", null));
		assertNull(shadowOf(app()).peekNextStartedActivity());
		assertEquals(2, count(HistoryStore.getItems()));
	}

	@Test
	public void theWebScreenNavigatesAndSavesTheFavorite() throws Exception {
		WebActivity web = start(WebActivity.class, new Intent(app(), WebActivity.class).putExtra("url", "http://a.example.com/"));
		ShadowWebView page = shadowOf(web.webView);
		click(web, R.id.web_back_btn);
		// With no history entries, back does not call goBack.
		assertEquals(0, page.getGoBackInvocations());
		// Returning true with the URL loaded shows that links are kept inside this WebView rather
		// than handed to another app.
		assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(web.webView, "http://a.example.com/next"));
		assertEquals("http://a.example.com/next", page.getLastLoadedUrl());
		// The shadow's history is filled by hand; after this, back and forward have an entry to
		// move to.
		page.pushEntryToHistory("http://a.example.com/");
		page.pushEntryToHistory("http://a.example.com/next");
		click(web, R.id.web_back_btn);
		assertEquals(1, page.getGoBackInvocations());
		click(web, R.id.web_forward_btn);
		assertEquals(1, page.getGoForwardInvocations());
		click(web, R.id.web_refresh_btn);
		assertEquals(1, page.getReloadInvocations());

		page.getWebChromeClient().onReceivedTitle(web.webView, "示例页面");
		assertEquals("示例页面", web.getTitle().toString());
		// Saving the same page twice must still leave one favorite.
		for (int i = 0; i < 2; i++) {
			click(web, R.id.web_add_btn);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("示例页面", text(dialog.getWindow().getDecorView(), R.id.name_view));
			// The dialog offers the URL the screen was started with, not the "/next" page loaded
			// afterwards.
			assertEquals("http://a.example.com/", text(dialog.getWindow().getDecorView(), R.id.url_view));
			press(dialog, DialogInterface.BUTTON_POSITIVE);
		}
		ArrayList favorites = FavoriteStore.getItems();
		assertEquals(1, count(favorites));
		assertEquals("示例页面", ((SiteBean) favorites.get(0)).getTitle());
		// A favorite saved from the web screen gets type 23.
		assertEquals(23, ((SiteBean) favorites.get(0)).getType());

		click(web, R.id.web_home_btn);
		assertTrue(web.isFinishing());
	}

	@Test
	public void theFavoritesTabAddsListsEditsAndDeletes() throws Exception {
		offline();
		MainActivity main = startApp();
		FavoriteActivity favorites = (FavoriteActivity) openTab(main, R.id.channel2, "favorite");
		ListView list = favorites.findViewById(R.id.favorite_list);
		// An empty favorites list is GONE rather than shown empty.
		assertEquals(View.GONE, list.getVisibility());

		click(favorites, R.id.favorite_add_btn);
		assertEquals(View.VISIBLE, favorites.findViewById(R.id.favorite_add_layout).getVisibility());
		assertEquals(View.GONE, favorites.findViewById(R.id.favorite_list_layout).getVisibility());
		((EditText) favorites.findViewById(R.id.favorite_url_edittext)).setText("not a url");
		((EditText) favorites.findViewById(R.id.favorite_title_edittext)).setText("示例");
		click(favorites, R.id.favorite_save_btn);
		// A malformed URL is refused with a toast before the title is checked.
		assertEquals("输入的url地址非法！", toast());
		((EditText) favorites.findViewById(R.id.favorite_url_edittext)).setText("m.example.org");
		((EditText) favorites.findViewById(R.id.favorite_title_edittext)).setText(" ");
		// A title of only a space counts as empty, and nothing is stored.
		click(favorites, R.id.favorite_save_btn);
		assertEquals("网站名称不能为空", toast());
		assertNull(FavoriteStore.getItems());
		((EditText) favorites.findViewById(R.id.favorite_title_edittext)).setText("示例");
		click(favorites, R.id.favorite_save_btn);
		assertEquals(View.VISIBLE, favorites.findViewById(R.id.favorite_list_layout).getVisibility());
		assertEquals(View.VISIBLE, list.getVisibility());
		View row = rowOf(favorites, R.id.favorite_list, 0);
		assertEquals("示例", text(row, R.id.favorite_list_item_title));
		// A favorite without its own icon uses the default background drawable.
		assertEquals(R.drawable.site_default_bg, HomeTest.resId(row.findViewById(R.id.favorite_list_item_icon).getBackground()));

		row.findViewById(R.id.favorite_list_item_title).performClick();
		assertEquals("http://m.example.org", loadedUrl());

		// The edit button toggles its label and each row's delete button. The rows are fetched
		// again after each toggle because the list lays them out anew.
		Button edit = favorites.findViewById(R.id.favorite_edit_btn);
		edit.performClick();
		assertEquals("完成", edit.getText().toString());
		row = rowOf(favorites, R.id.favorite_list, 0);
		assertEquals(View.VISIBLE, row.findViewById(R.id.favorite_list_item_del_btn).getVisibility());
		edit.performClick();
		assertEquals("编辑", edit.getText().toString());
		row = rowOf(favorites, R.id.favorite_list, 0);
		assertEquals(View.GONE, row.findViewById(R.id.favorite_list_item_del_btn).getVisibility());

		// a favorite saved elsewhere shows when the tab comes back
		main.findViewById(R.id.channel1).performClick();
		// Saved while another tab is showing, so the count of 2 proves the tab reloads from the
		// store when it comes back.
		FavoriteStore.saveItem(new SiteBean("另一个", "http://other.example.com/"));
		main.findViewById(R.id.channel2).performClick();
		assertEquals(2, list.getAdapter().getCount());

		edit.performClick();
		// Row 0 is the older favorite 示例, so after the delete only 另一个 remains: the list is in
		// saving order.
		rowOf(favorites, R.id.favorite_list, 0).findViewById(R.id.favorite_list_item_del_btn).performClick();
		assertEquals(1, count(FavoriteStore.getItems()));
		assertEquals("另一个", text(rowOf(favorites, R.id.favorite_list, 0), R.id.favorite_list_item_title));
	}

	@Test
	public void theHistoryTabListsOpensDeletesAndClears() throws Exception {
		offline();
		MainActivity main = startApp();
		HistoryActivity history = (HistoryActivity) openTab(main, R.id.channel3, "history");
		ListView list = history.findViewById(R.id.history_list);
		assertEquals(View.GONE, list.getVisibility());

		// The other tab is opened before the visits, so the history tab reloads when it is
		// selected again.
		main.findViewById(R.id.channel1).performClick();
		ArrayList sites = SiteDataCache.loadSitesByType(16);
		WebLauncher.openSite((SiteBean) sites.get(0));
		WebLauncher.openSite((SiteBean) sites.get(1));
		main.findViewById(R.id.channel3).performClick();
		assertEquals(2, list.getAdapter().getCount());
		// Clears the two WebActivity intents from openSite, so loadedUrl below sees only the one
		// from the row click.
		shadowOf(app()).clearNextStartedActivities();

		// Row 1 is the second site opened, so the list is in visit order.
		View row = rowOf(history, R.id.history_list, 1);
		assertEquals("视频", text(row, R.id.history_list_item_title));
		row.findViewById(R.id.history_list_item_title).performClick();
		assertEquals("http://video.example.com/", loadedUrl());

		// Deleting row 0 removes 新闻 from the store as well as from the list.
		rowOf(history, R.id.history_list, 0).findViewById(R.id.history_list_item_del).performClick();
		assertEquals("[视频]", SplashTest.titles(HistoryStore.getItems()));
		assertEquals(1, list.getAdapter().getCount());
		click(history, R.id.history_clear_btn);
		assertNull(HistoryStore.getItems());
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void theHistorySwitchStopsRecordingAndIsKept() throws Exception {
		offline();
		MainActivity main = startApp();
		ArrayList sites = SiteDataCache.loadSitesByType(16);
		WebLauncher.openSite((SiteBean) sites.get(0));
		SettingActivity settings = (SettingActivity) openTab(main, R.id.channel4, "setting");
		View image = settings.findViewById(R.id.app_cache_image);
		assertEquals(R.drawable.app_cache_n, HomeTest.resId(image.getBackground()));

		// Turning the switch on clears the history, changes the icon and stores the flag "true"
		// under history_clear_flag.
		click(settings, R.id.app_cache_btn);
		assertNull(HistoryStore.getItems());
		assertEquals(R.drawable.app_cache_c, HomeTest.resId(image.getBackground()));
		assertEquals("true", PreferenceUtil.getString("history_clear_flag"));
		WebLauncher.openSite((SiteBean) sites.get(1));
		// Sites still open while the switch is on; they are just not recorded.
		assertEquals("http://video.example.com/", loadedUrl());
		assertNull(HistoryStore.getItems());
		// A new SettingActivity reads the stored flag and shows the switch as on.
		SettingActivity restarted = start(SettingActivity.class, new Intent());
		assertEquals(R.drawable.app_cache_c, HomeTest.resId(restarted.findViewById(R.id.app_cache_image).getBackground()));

		// Turning the switch off starts recording again.
		click(settings, R.id.app_cache_btn);
		assertEquals(R.drawable.app_cache_n, HomeTest.resId(image.getBackground()));
		WebLauncher.openSite((SiteBean) sites.get(1));
		assertEquals("[视频]", SplashTest.titles(HistoryStore.getItems()));
	}

	@Test
	public void theMoreListShowsTheSectionsApps() throws Exception {
		offline();
		startApp();
		HomeTest.row(4).findViewById(R.id.site_app_more).performClick();
		ShowMoreActivity more = start(ShowMoreActivity.class, nextStarted());
		// Row 2 is the third and last app of the section.
		View row = rowOf(more, R.id.show_more_list, 2);
		assertEquals(3, ((ListView) more.findViewById(R.id.show_more_list)).getAdapter().getCount());
		assertEquals("词典", text(row, R.id.show_more_list_item_title));
		row.performClick();
		assertEquals("http://dict.example.com/app", loadedUrl());
		click(more, R.id.activity_show_more_back_btn);
		assertTrue(more.isFinishing());

		// Section 99 has no apps. The adapter stays null, the empty view shows, and the list
		// itself is hidden.
		Intent none = new Intent(app(), ShowMoreActivity.class).putExtra("site_bean", new SiteBean(99, "空", null, null, 20, 0));
		ListView empty = start(ShowMoreActivity.class, none).findViewById(R.id.show_more_list);
		assertNull(empty.getAdapter());
		assertEquals(View.VISIBLE, empty.getEmptyView().getVisibility());
		assertFalse(empty.isShown());
	}
}
