package com.oblefen.llsla.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblefen.llsla.AppContext;
import com.oblefen.llsla.R;
import com.oblefen.llsla.adapter.SectionAdapter;
import com.oblefen.llsla.adapter.SiteListAdapter;
import com.oblefen.llsla.bean.LabeledItem;
import com.oblefen.llsla.bean.SectionCountIndexer;
import com.oblefen.llsla.bean.SiteBean;
import com.oblefen.llsla.util.FileUtil;
import com.oblefen.llsla.widget.PinnedHeaderListView;
import com.oblefen.llsla.widget.RemoteImageView;

import java.io.File;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

public class HomeTest extends Harness {

	static int resId(android.graphics.drawable.Drawable drawable) {
		// Compares images by the resource id Robolectric records for a drawable, not by their
		// pixels.
		return shadowOf(drawable).getCreatedFromResId();
	}

	static void idleFor(int seconds) {
		// Moves the paused main looper's clock forward and runs every message that falls due
		// within that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** Scrolls the home list to a section and returns its row. */
	static View row(int position) {
		PinnedHeaderListView list = HomeActivity.sectionListView;
		// setSelection makes the position the first visible row, and idling lets the list lay out
		// before the child is read. Child indexes count from the first visible position.
		list.setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	static void enter(TextView input) {
		// Both down and up are sent, since a key listener may act on either one.
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
	}

	/** The url that WebActivity loads for the search the app just asked for. */
	static String searchedUrl() throws InterruptedException {
		// Starts the activity the app asked for and reads the last url its web view loaded.
		WebActivity web = start(WebActivity.class, nextStarted());
		return shadowOf(web.webView).getLastLoadedUrl();
	}

	@Test
	public void theTabBarShowsAndMarksTheChosenTab() throws Exception {
		offline();
		MainActivity main = startApp();
		assertTrue(tab(main, "home") instanceof HomeActivity);
		String[] tags = { "home", "favorite", "history", "setting" };
		Class<?>[] screens = { HomeActivity.class, FavoriteActivity.class, HistoryActivity.class, SettingActivity.class };
		int[] channels = { R.id.channel1, R.id.channel2, R.id.channel3, R.id.channel4 };
		int[] icons = { R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView4 };
		int[] labels = { R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4 };
		int[] chosenIcons = { R.drawable.icon_1_c, R.drawable.icon_2_c, R.drawable.icon_3_c, R.drawable.icon_4_c };
		// The loop counts down from the last tab, so each click leaves the current tab; the home
		// tab is already shown at start.
		for (int chosen = 3; chosen >= 0; chosen--) {
			main.findViewById(channels[chosen]).performClick();
			assertEquals(tags[chosen], MainActivity.tabHost.getCurrentTabTag());
			assertTrue(screens[chosen].isInstance(tab(main, tags[chosen])));
			for (int i = 0; i < 4; i++) {
				int icon = resId(((ImageView) main.findViewById(icons[i])).getDrawable());
				int color = ((TextView) main.findViewById(labels[i])).getCurrentTextColor();
				// Only the chosen tab's icon and background are checked. The other tabs are only
				// checked for the normal text color.
				if (i == chosen) {
					assertEquals(chosenIcons[i], icon);
					assertEquals(Color.WHITE, color);
					assertEquals(R.drawable.bottom_menu_bg_c, resId(main.findViewById(channels[i]).getBackground()));
				} else {
					assertEquals(MainActivity.normalTextColor, color);
				}
			}
		}
		// A second click on the current tab keeps it chosen.
		main.findViewById(R.id.channel2).performClick();
		main.findViewById(R.id.channel2).performClick();
		assertEquals("favorite", MainActivity.tabHost.getCurrentTabTag());
		assertEquals(R.drawable.icon_2_c, resId(((ImageView) main.findViewById(R.id.imageView2)).getDrawable()));
		// Back on another tab returns to home and reports the key as handled.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("home", MainActivity.tabHost.getCurrentTabTag());
		assertEquals(R.drawable.icon_1_c, resId(((ImageView) main.findViewById(R.id.imageView1)).getDrawable()));
	}

	@Test
	public void homeListsTheSectionsWithHeadersAndTheDate() throws Exception {
		offline();
		HomeActivity home = (HomeActivity) tab(startApp(), "home");
		PinnedHeaderListView list = HomeActivity.sectionListView;
		// The index each row's LabeledItem carries, in order; a null header means that row's
		// header view is gone.
		int[] types = { 25, 16, 17, 19, 20, 32 };
		String[] headers = { null, "手机名站", "分类导航", "实用查询", "手机应用", null };
		for (int i = 0; i < types.length; i++) {
			assertEquals(types[i], ((LabeledItem) list.getAdapter().getItem(i)).index);
			View header = list.getAdapter().getView(i, null, list).findViewById(R.id.header);
			assertEquals(headers[i] == null ? View.GONE : View.VISIBLE, header.getVisibility());
			if (headers[i] != null) {
				assertEquals(headers[i], ((TextView) header).getText().toString());
			}
		}
		GridView sorts = row(2).findViewById(R.id.gridview);
		assertEquals("[ 生活 ]", ((TextView) sorts.getChildAt(0).findViewById(R.id.site_sort_item_title)).getText().toString());
		assertEquals("美食", ((TextView) sorts.getChildAt(1).findViewById(R.id.site_sort_item_title)).getText().toString());

		// The pinned header is a separately inflated row. Scrolling to rows 3 and 4 rebinds it to
		// those rows' titles through updatePinnedHeader.
		TextView pinned = (TextView) home.getLayoutInflater().inflate(R.layout.list_section, list, false);
		list.setPinnedHeaderView(pinned);
		row(3);
		assertEquals("实用查询", pinned.getText().toString());
		row(4);
		assertEquals("手机应用", pinned.getText().toString());

		// The format has two spaces between the date and the weekday and uses the China locale, as
		// the screen does.
		String today = new SimpleDateFormat("MM月d日  EEEE", Locale.CHINA).format(new Date());
		assertEquals(today, ((TextView) home.findViewById(R.id.date_textview)).getText().toString());
	}

	@Test
	public void sectionsFollowAChangeOfTheData() throws Exception {
		offline();
		startApp();
		SectionAdapter sections = (SectionAdapter) HomeActivity.sectionListView.getAdapter();
		HomeActivity.homeAdapter.items[4].label = "手机工具";
		HomeActivity.handler.sendEmptyMessage(4100);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[search, 手机名站, 分类导航, 实用查询, 手机工具, 手机应用]", Arrays.toString(sections.getSections()));
		// Once message 4100 is handled, the section titles include the edited label and position 5
		// maps to section 5. In the indexer below, counts 3, 0 and 2 give "a" positions 0 to 2 and
		// "c" positions 3 and 4. So position 3 maps to section 2.
		assertEquals(5, sections.getSectionForPosition(5));
		// an empty section holds no position
		assertEquals(2, new SectionCountIndexer(new String[] { "a", "b", "c" }, new int[] { 3, 0, 2 }).getSectionForPosition(3));
	}

	@Test
	public void theAddressBarOpensTheTypedAddress() throws Exception {
		offline();
		startApp();
		row(0).findViewById(R.id.search_input_1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(HomeActivity.urlPopup.isShowing());
		HomeActivity.urlEditText.setText("m.example.org");
		enter(HomeActivity.urlEditText);
		assertEquals("http://m.example.org", searchedUrl());
		// Cancel hides the popup.
		HomeActivity.urlCancelBtn.performClick();
		assertFalse(HomeActivity.urlPopup.isShowing());
	}

	@Test
	public void theKeywordSearchUsesTheChosenEngine() throws Exception {
		offline();
		startApp();
		row(0).findViewById(R.id.search_input_2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(HomeActivity.keyPopup.isShowing());
		// The engine list starts hidden, and each click on the drop button toggles it.
		assertEquals(View.GONE, HomeActivity.searchDropLayout.getVisibility());
		HomeActivity.searchDropBtn.performClick();
		assertEquals(View.VISIBLE, HomeActivity.searchDropLayout.getVisibility());
		HomeActivity.searchDropBtn.performClick();
		assertEquals(View.GONE, HomeActivity.searchDropLayout.getVisibility());

		HomeActivity.keyEditText.setText("天气 北京");
		enter(HomeActivity.keyEditText);
		// With no engine chosen, the baidu address is used, and Uri.encode percent-encodes the
		// keyword, space included.
		assertEquals("http://m1.baidu.com/s?tn_1=webmain&from=BAIDU_PARTNER_ID&word=" + Uri.encode("天气 北京"), searchedUrl());

		// Choosing an engine sets its button to the chosen image, the others to their normal
		// images, and the drop button to that engine's image.
		HomeActivity.sougouSearchBtn.performClick();
		assertEquals(R.drawable.sougou_search_c, resId(HomeActivity.sougouSearchBtn.getBackground()));
		assertEquals(R.drawable.baidu_search_n, resId(HomeActivity.baiduSearchBtn.getBackground()));
		assertEquals(R.drawable.google_search_n, resId(HomeActivity.googleSearchBtn.getBackground()));
		assertEquals(R.drawable.search_key_drop_sougou, resId(HomeActivity.searchDropBtn.getBackground()));
		enter(HomeActivity.keyEditText);
		assertEquals("http://wap.sogou.com/web/searchList.jsp?uID=SOGOU_PARTNER_ID&keyword=%E5%A4%A9%E6%B0%94%20%E5%8C%97%E4%BA%AC", searchedUrl());

		HomeActivity.googleSearchBtn.performClick();
		assertEquals(R.drawable.google_search_c, resId(HomeActivity.googleSearchBtn.getBackground()));
		assertEquals(R.drawable.sougou_search_n, resId(HomeActivity.sougouSearchBtn.getBackground()));
		enter(HomeActivity.keyEditText);
		// The assertion only fixes the start of the Google url.
		assertTrue(searchedUrl().startsWith("http://www.google.com.hk?cx=GOOGLE_CSE_ID&ie=utf-8&q=%E5%A4%A9"));
	}

	@Test
	public void theQuickJumpMenuShowsHidesAndFollowsTheList() throws Exception {
		offline();
		startApp();
		PinnedHeaderListView list = HomeActivity.sectionListView;
		// After four seconds without a touch, the menu is hidden.
		idleFor(4);
		assertEquals(View.GONE, HomeActivity.rightBtnLayout.getVisibility());
		long now = SystemClock.uptimeMillis();
		// A touch shows the menu. It is still shown 2 seconds later and gone after 4, so it hides
		// somewhere between those times.
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 60, 0));
		assertEquals(View.VISIBLE, HomeActivity.rightBtnLayout.getVisibility());
		idleFor(2);
		assertEquals(View.VISIBLE, HomeActivity.rightBtnLayout.getVisibility());
		idleFor(2);
		assertEquals(View.GONE, HomeActivity.rightBtnLayout.getVisibility());

		// button i jumps to section i + 1, and the section in view marks its button
		Button[] buttons = { HomeActivity.rightBtn0, HomeActivity.rightBtn1, HomeActivity.rightBtn2, HomeActivity.rightBtn3 };
		// Counting down means every click moves the list, so each button's jump is really checked.
		for (int i = 3; i >= 0; i--) {
			buttons[i].performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(i + 1, list.getFirstVisiblePosition());
			assertEquals(i + 1, AppContext.selectedSection);
			assertEquals(View.VISIBLE, HomeActivity.rightBtnLayout.getVisibility());
			for (int j = 0; j < 4; j++) {
				assertEquals(i == j ? R.drawable.home_right_btn_c : R.drawable.home_right_btn_n, resId(buttons[j].getBackground()));
			}
		}

		// Row 5 holds the back to top button, which returns the list to position 0.
		row(5).findViewById(R.id.back_to_top_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, list.getFirstVisiblePosition());
	}

	static Location fix(double latitude, double longitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(System.currentTimeMillis());
		return location;
	}

	static LocationManager locationManager() {
		return (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
	}

	@Test
	public void aLocationFixBringsTheWeatherOnce() throws Exception {
		online();
		startApp();
		shadowOf(locationManager()).simulateLocation(fix(31.2, 121.5));
		waitFor(() -> "上海 多云 8℃".equals(HomeActivity.weatherTextView.getText().toString()));
		// after 100 s the IP request is not made while the weather shows
		idleFor(101);
		// The sleep gives a background request, if one started, time to post its result before the
		// looper is idled and the text is checked.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("上海 多云 8℃", HomeActivity.weatherTextView.getText().toString());
	}

	@Test
	public void withoutAFixTheWeatherComesByIpAfter100Seconds() throws Exception {
		online();
		startApp();
		// At 99 seconds nothing has been fetched; two more seconds take the clock past the 100
		// second mark.
		idleFor(99);
		assertEquals("", HomeActivity.weatherTextView.getText().toString());
		idleFor(2);
		waitFor(() -> "北京 晴 -2℃".equals(HomeActivity.weatherTextView.getText().toString()));
	}

	@Test
	public void withoutNetworkTheWeatherWarns() throws Exception {
		offline();
		startApp();
		// A fix still arrives while offline, and the failed weather load raises a toast.
		shadowOf(locationManager()).simulateLocation(fix(39.9, 116.4));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("无法加载天气数据，请检测网络！", toast());
	}

	static RemoteImageView famousIcon() {
		GridView famous = row(1).findViewById(R.id.gridview);
		return famous.getChildAt(0).findViewById(R.id.mobile_site_item_icon);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void iconsComeFromTheCopyThenTheMemoryCache() throws Exception {
		offline();
		try (ServerSocket portal = new ServerSocket(0)) {
			// The proxy points at a socket that never accepts. Any icon download would stay
			// pending there as a queued connection.
			proxy(portal.getLocalPort());
			startApp();
			String url = "http://img.portal.example/icon/news.png";
			Bitmap shown = ((BitmapDrawable) famousIcon().getDrawable()).getBitmap();
			// The first icon matches the asset dat0/news.png and is the same bitmap that the cache
			// holds under its url.
			assertTrue(shown.sameAs(BitmapFactory.decodeStream(app().getAssets().open("dat0/news.png"))));
			assertSame(shown, AppContext.getInstance().getDataManager().get(url));
			// Deleting the copied file leaves only the memory cache to serve the new view.
			new File(FileUtil.getSdcardDir("/Android/data/com.oblefen.llsla/dat0"), "news.png").delete();
			RemoteImageView again = new RemoteImageView(app());
			again.loadImage(url);
			assertSame(shown, ((BitmapDrawable) again.getDrawable()).getBitmap());
			// no icon was asked of the network
			portal.setSoTimeout(500);
			// accept would return any connection queued since the socket opened, so a timeout
			// shows that none was made.
			assertThrows(SocketTimeoutException.class, portal::accept);
		}
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void iconsNotCopiedAreDownloaded() throws Exception {
		online();
		startApp();
		RemoteImageView icon = famousIcon();
		// The download runs on a background thread, and waitFor idles the looper until the posted
		// result sets the drawable.
		waitFor(() -> icon.getDrawable() != null);
		Bitmap shown = ((BitmapDrawable) icon.getDrawable()).getBitmap();
		assertTrue(shown.sameAs(BitmapFactory.decodeFile("stubs/icons/portal_news.png")));
		assertSame(shown, AppContext.getInstance().getDataManager().get("http://img.portal.example/icon/portal_news.png"));
	}

	@Test
	public void appSectionsOpenAppsAndTheMoreList() throws Exception {
		offline();
		startApp();
		View section = row(4);
		assertEquals("热门应用 | 实用工具", ((TextView) section.findViewById(R.id.site_app_btn)).getText().toString());
		GridView apps = section.findViewById(R.id.site_app_gridview);
		// Row 4 shows three apps, and clicking the first one starts a view intent for its url.
		assertEquals(3, apps.getAdapter().getCount());
		apps.getChildAt(0).performClick();
		Intent view = nextStarted();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://chat.example.com/app", view.getDataString());

		section.findViewById(R.id.site_app_more).performClick();
		Intent more = nextStarted();
		// The more link starts ShowMoreActivity and passes the section's bean, id 1, as an extra.
		assertEquals(ShowMoreActivity.class.getName(), more.getComponent().getClassName());
		assertEquals(1, ((SiteBean) more.getSerializableExtra("site_bean")).getId());

		// the category and item types are app rows too
		ArrayList categories = new ArrayList(Arrays.asList(new SiteBean(1, "论坛 / 社区", null, null, SiteBean.TYPE_APP_CATEGORY, 0)));
		// A bean of type TYPE_APP_CATEGORY gets view type 4, and the slash in its title is shown
		// as a bar.
		SiteListAdapter adapter = new SiteListAdapter(app(), categories);
		assertEquals(4, adapter.getItemViewType(0));
		assertEquals("论坛 | 社区", ((TextView) adapter.getView(0, null, apps).findViewById(R.id.site_app_btn)).getText().toString());
	}
}
