/*
 * Drives the home tab: a pinned-header section list built from the navItems table, a floating
 * right-hand menu that jumps the list to a section, and two input popups for an address or a
 * search keyword. onCreate stores the activity and itself as listener in static fields. The static
 * helpers and the shared static handler rely on those fields, so onCreate must run before any of
 * them. Clicks on the menu, the popups and the engine buttons arrive in onClick. Enter in either
 * text field arrives in onKey, which passes the text and the current searchType to
 * WebLauncher.startSearch.
 */
package com.oblefen.llsla.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.a.a_2;
import com.oblefen.llsla.AppContext;
import com.oblefen.llsla.R;
import com.oblefen.llsla.adapter.SectionAdapter;
import com.oblefen.llsla.bean.LabeledItem;
import com.oblefen.llsla.bean.SiteBean;
import com.oblefen.llsla.util.DisplayUtils;
import com.oblefen.llsla.util.LocationHelper;
import com.oblefen.llsla.widget.PinnedHeaderListView;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class HomeActivity extends Activity implements View.OnClickListener, View.OnKeyListener {

	/**
	 * Static so the static helpers can post to it; what the 4112 and 4115 messages queued in this
	 * class do is decided in HomeMessageHandler.
	 */
	public static Handler handler = new HomeMessageHandler();
	/**
	 * Set in onCreate; the static popup builders inflate layouts and read resources through it, so
	 * calling them before onCreate throws a NullPointerException.
	 */
	static Activity activity;
	/**
	 * Both point at the current HomeActivity after onCreate and are attached to the views the
	 * popup builders create, so popup clicks land in onClick and key events from the popup text
	 * fields land in onKey.
	 */
	static View.OnClickListener clickListener;
	static View.OnKeyListener keyListener;

	/**
	 * Each entry pairs an AppContext list with a section label and a SiteBean type, and
	 * HomeAdapter receives the array in this order; the last entry repeats the label of the one
	 * before it.
	 */
	LabeledItem[] navItems = { new LabeledItem(AppContext.searchBarItems, "search", SiteBean.TYPE_SEARCH_BAR), new LabeledItem(AppContext.famousSites, "手机名站", SiteBean.TYPE_ONE), new LabeledItem(AppContext.categorySites, "分类导航", SiteBean.TYPE_TWO_SORT_ONE), new LabeledItem(AppContext.searchSites, "实用查询", SiteBean.TYPE_SEARCH), new LabeledItem(AppContext.appSections, "手机应用", SiteBean.TYPE_APP_COMMON), new LabeledItem(AppContext.backToTopItems, "手机应用", SiteBean.TYPE_BACK_TOP) };

	static HomeAdapter homeAdapter;
	private static SectionAdapter sectionAdapter;
	static PinnedHeaderListView sectionListView;
	private TextView dateTextView;
	static TextView weatherTextView;
	static LinearLayout rightBtnLayout;
	static Button rightBtn0, rightBtn1, rightBtn2, rightBtn3;
	static PopupWindow urlPopup;
	static EditText urlEditText;
	static Button urlCancelBtn;
	static PopupWindow keyPopup;
	static EditText keyEditText;
	static Button keyCancelBtn;
	static RelativeLayout searchDropLayout;
	static ImageButton searchDropBtn;
	static ImageButton baiduSearchBtn, sougouSearchBtn, googleSearchBtn;
	/**
	 * Read by onKey: only the value 1 makes it read the address field, while any other value,
	 * including the default 0 and the 3, 4 or 5 set by the engine buttons in onClick, reads the
	 * keyword field.
	 */
	static int searchType;

	/**
	 * Shows the menu with the show animation and restarts its 3-second timer: removing any pending
	 * 4112 before queuing a new one means repeated taps push the message back instead of stacking
	 * several. Example: taps at 0 s and 2 s leave one message, due at 5 s.
	 */
	public static void showRightMenu() {
		rightBtnLayout.setVisibility(View.VISIBLE);
		rightBtnLayout.setAnimation(AnimationUtils.loadAnimation(AppContext.getInstance(), R.anim.show));
		handler.removeMessages(4112);
		Message hideMessage = handler.obtainMessage(4112);
		handler.sendMessageDelayed(hideMessage, 3000L);
	}

	// Highlights the right menu button that matches the current section
	static void updateRightButtons() {
		// Sections 0 and 1 share button 0, and sections 4 and 5 share button 3; any other value
		// leaves all four backgrounds unchanged.
		switch (AppContext.selectedSection) {
		case 0:
		case 1:
			rightBtn0.setBackgroundResource(R.drawable.home_right_btn_c);
			rightBtn1.setBackgroundResource(R.drawable.home_right_btn_n);
			rightBtn2.setBackgroundResource(R.drawable.home_right_btn_n);
			rightBtn3.setBackgroundResource(R.drawable.home_right_btn_n);
			break;
		case 2:
			rightBtn0.setBackgroundResource(R.drawable.home_right_btn_n);
			rightBtn1.setBackgroundResource(R.drawable.home_right_btn_c);
			rightBtn2.setBackgroundResource(R.drawable.home_right_btn_n);
			rightBtn3.setBackgroundResource(R.drawable.home_right_btn_n);
			break;
		case 3:
			rightBtn0.setBackgroundResource(R.drawable.home_right_btn_n);
			rightBtn1.setBackgroundResource(R.drawable.home_right_btn_n);
			rightBtn2.setBackgroundResource(R.drawable.home_right_btn_c);
			rightBtn3.setBackgroundResource(R.drawable.home_right_btn_n);
			break;
		case 4:
		case 5:
			rightBtn0.setBackgroundResource(R.drawable.home_right_btn_n);
			rightBtn1.setBackgroundResource(R.drawable.home_right_btn_n);
			rightBtn2.setBackgroundResource(R.drawable.home_right_btn_n);
			rightBtn3.setBackgroundResource(R.drawable.home_right_btn_c);
			break;
		default:
			break;
		}
	}

	// Builds the popup used to enter a web address
	static void initUrlPopup() {
		// Calling this again replaces urlPopup and its views, so the static fields only ever reach
		// the newest popup.
		RelativeLayout layout = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.popwindow_search_url, null);
		urlEditText = (EditText) layout.findViewById(R.id.search_url_link);
		urlCancelBtn = (Button) layout.findViewById(R.id.search_url_cancel);
		urlEditText.setOnClickListener(clickListener);
		urlEditText.setOnKeyListener(keyListener);
		urlCancelBtn.setOnClickListener(clickListener);
		// The popup spans the full screen width and is 40 dp tall, converted to pixels for this
		// device.
		int width = DisplayUtils.getScreenWidth(activity);
		urlPopup = new PopupWindow(layout, width, DisplayUtils.dipToPx(AppContext.getInstance(), 40.0f));
		// A background drawable plus outside-touchable lets a touch outside the popup dismiss it,
		// and focusable lets the EditText take keyboard input.
		urlPopup.setBackgroundDrawable(activity.getResources().getDrawable(android.R.color.transparent));
		urlPopup.setOutsideTouchable(true);
		urlPopup.setAnimationStyle(android.R.style.Animation_Dialog);
		urlPopup.update();
		urlPopup.setTouchable(true);
		urlPopup.setFocusable(true);
	}

	// Builds the popup used to enter a search keyword and pick the search engine
	static void initKeyPopup() {
		// Same setup as initUrlPopup, plus the three engine buttons and the drop-down layout,
		// which starts hidden and is toggled by the search_key_drop click.
		RelativeLayout layout = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.popwindow_search_key, null);
		keyEditText = (EditText) layout.findViewById(R.id.search_key_link);
		keyCancelBtn = (Button) layout.findViewById(R.id.search_key_cancel);
		searchDropBtn = (ImageButton) layout.findViewById(R.id.search_key_drop);
		searchDropLayout = (RelativeLayout) layout.findViewById(R.id.search_drop_layout);
		baiduSearchBtn = (ImageButton) layout.findViewById(R.id.baidu_search);
		sougouSearchBtn = (ImageButton) layout.findViewById(R.id.sougou_search);
		googleSearchBtn = (ImageButton) layout.findViewById(R.id.google_search);
		keyEditText.setOnClickListener(clickListener);
		keyEditText.setOnKeyListener(keyListener);
		keyCancelBtn.setOnClickListener(clickListener);
		searchDropBtn.setOnClickListener(clickListener);
		baiduSearchBtn.setOnClickListener(clickListener);
		sougouSearchBtn.setOnClickListener(clickListener);
		googleSearchBtn.setOnClickListener(clickListener);
		searchDropLayout.setVisibility(View.GONE);
		int width = DisplayUtils.getScreenWidth(activity);
		keyPopup = new PopupWindow(layout, width, DisplayUtils.dipToPx(AppContext.getInstance(), 40.0f));
		keyPopup.setBackgroundDrawable(activity.getResources().getDrawable(android.R.color.transparent));
		keyPopup.setOutsideTouchable(true);
		keyPopup.setAnimationStyle(android.R.style.Animation_Dialog);
		keyPopup.update();
		keyPopup.setTouchable(true);
		keyPopup.setFocusable(true);
	}

	/**
	 * Created with the instance, before onCreate runs, and attached to the section list in
	 * onCreate.
	 */
	View.OnTouchListener touchListener = new HomeTouchListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		// These static assignments must come before anything that calls the popup builders or
		// showRightMenu.
		activity = this;
		clickListener = this;
		keyListener = this;
		LocationHelper.requestLocation();
		homeAdapter = new HomeAdapter(this, this, navItems);
		// The section adapter wraps the home adapter and is also registered below as the list's
		// scroll listener, so it receives the list's scroll events.
		sectionAdapter = new SectionAdapter(getLayoutInflater(), homeAdapter);

		rightBtn0 = (Button) findViewById(R.id.right_btn_0);
		rightBtn1 = (Button) findViewById(R.id.right_btn_1);
		rightBtn2 = (Button) findViewById(R.id.right_btn_2);
		rightBtn3 = (Button) findViewById(R.id.right_btn_3);
		rightBtn0.setOnClickListener(this);
		rightBtn1.setOnClickListener(this);
		rightBtn2.setOnClickListener(this);
		rightBtn3.setOnClickListener(this);
		rightBtnLayout = (LinearLayout) findViewById(R.id.right_btn_layout);

		sectionListView = (PinnedHeaderListView) findViewById(R.id.section_list_view);
		sectionListView.setAdapter(sectionAdapter);
		sectionListView.setOnScrollListener(sectionAdapter);
		// inflate with attachToRoot false only borrows the list's layout parameters; the header
		// view is handed to the list rather than added as a child.
		sectionListView.setPinnedHeaderView(getLayoutInflater().inflate(R.layout.list_section, sectionListView, false));
		dateTextView = (TextView) findViewById(R.id.date_textview);
		// Set once here, so the text shows the date on which the activity was created.
		dateTextView.setText(getDateStr());
		weatherTextView = (TextView) findViewById(R.id.weather_textview);

		sectionListView.setOnTouchListener(touchListener);

		// Queues the first 4112 after 3 s, the same delay that showRightMenu uses, and one 4115
		// after 100000 ms, that is 100 s.
		Message delayMessage = handler.obtainMessage(4112);
		handler.sendMessageDelayed(delayMessage, 3000L);
		Message getAddressMessage = handler.obtainMessage(4115);
		handler.sendMessageDelayed(getAddressMessage, 100000L);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_url_cancel: {
			urlPopup.dismiss();
			break;
		}
		// Each menu button restarts the menu timer, scrolls the list to position 1 to 4, and
		// passes its own tag to a_2.a.
		case R.id.right_btn_0: {
			showRightMenu();
			sectionListView.setSelection(1);
			a_2.a(activity, "pop_menu_mz");
			break;
		}
		case R.id.right_btn_1: {
			showRightMenu();
			sectionListView.setSelection(2);
			a_2.a(activity, "pop_menu_cat");
			break;
		}
		case R.id.right_btn_2: {
			showRightMenu();
			sectionListView.setSelection(3);
			a_2.a(activity, "pop_menu_tool");
			break;
		}
		case R.id.right_btn_3: {
			showRightMenu();
			sectionListView.setSelection(4);
			a_2.a(activity, "pop_menu_app");
			break;
		}
		case R.id.search_key_cancel: {
			keyPopup.dismiss();
			break;
		}
		case R.id.search_key_drop: {
			// isShown is false when the layout or any ancestor is not visible, so the toggle
			// follows what is actually on screen.
			if (searchDropLayout.isShown()) {
				searchDropLayout.setVisibility(View.GONE);
			} else {
				searchDropLayout.setVisibility(View.VISIBLE);
			}
			break;
		}
		case R.id.baidu_search: {
			// Each engine button stores its code in searchType, marks itself with the _c drawable
			// and the other two with _n, and shows the matching icon on the drop button.
			searchType = 3;
			baiduSearchBtn.setBackgroundResource(R.drawable.baidu_search_c);
			sougouSearchBtn.setBackgroundResource(R.drawable.sougou_search_n);
			googleSearchBtn.setBackgroundResource(R.drawable.google_search_n);
			searchDropBtn.setBackgroundResource(R.drawable.search_key_drop_baidu);
			break;
		}
		case R.id.sougou_search: {
			searchType = 4;
			baiduSearchBtn.setBackgroundResource(R.drawable.baidu_search_n);
			sougouSearchBtn.setBackgroundResource(R.drawable.sougou_search_c);
			googleSearchBtn.setBackgroundResource(R.drawable.google_search_n);
			searchDropBtn.setBackgroundResource(R.drawable.search_key_drop_sougou);
			break;
		}
		case R.id.google_search: {
			searchType = 5;
			baiduSearchBtn.setBackgroundResource(R.drawable.baidu_search_n);
			sougouSearchBtn.setBackgroundResource(R.drawable.sougou_search_n);
			googleSearchBtn.setBackgroundResource(R.drawable.google_search_c);
			searchDropBtn.setBackgroundResource(R.drawable.search_key_drop_google);
			break;
		}

		default:
			break;
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		String keyword;
		switch (keyCode) {
		case KeyEvent.KEYCODE_ENTER:
			// Enter delivers both ACTION_DOWN and ACTION_UP; acting only on ACTION_UP starts one
			// search per press.
			if (event.getAction() == KeyEvent.ACTION_UP) {
				if (searchType == 1) {
					a_2.a(activity, "click_address");
					keyword = urlEditText.getText().toString().trim();
					WebLauncher.startSearch(keyword, searchType);
				} else {
					a_2.a(activity, "click_search");
					keyword = keyEditText.getText().toString().trim();
					WebLauncher.startSearch(keyword, searchType);
				}

			}
			break;

		default:
			break;
		}

		// Returning false leaves the key event unconsumed, so the EditText still gets its default
		// handling.
		return false;
	}

	/**
	 * Builds text such as 03月5日  星期三: the month zero-padded to two digits, the day of month
	 * unpadded, then two spaces and the weekday name.
	 */
	private String getDateStr() {
		String dateStr = "";
		Calendar c = new GregorianCalendar();
		int month = c.get(Calendar.MONTH) + 1;
		dateStr += month >= 10 ? String.valueOf(month) : "0" + String.valueOf(month);
		dateStr += "月" + c.get(Calendar.DATE) + "日  ";
		final String dayOfweek[] = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
		// DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so subtracting 1 indexes this
		// Sunday-first array; it reads a second Calendar instance, not c.
		return dateStr + dayOfweek[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
	}

	@Override
	public void onPause() {
		super.onPause();
		// Each pause passes this activity to a_2.a, and each resume passes it to a_2.b.
		a_2.a(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		a_2.b(this);
	}

}
