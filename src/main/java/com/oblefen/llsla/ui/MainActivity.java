/*
 * Hosts four tab activities (home, favorite, history and setting) in a TabHost and drives them
 * from a custom bottom bar of four channel layouts. onClick first resets every icon, label and
 * background to the normal look. It then plays an out animation on the current tab view, switches
 * the tab, highlights the chosen channel and plays an in animation on the new view. The Back key
 * is turned into a click on the home channel, and destroying the activity ends the whole process.
 */
package com.oblefen.llsla.ui;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.umeng.a.a_2;
import com.oblefen.llsla.R;

@SuppressWarnings("deprecation")
public class MainActivity extends TabActivity implements View.OnClickListener {

	/**
	 * Static, so it holds the TabHost of the most recently created MainActivity.
	 */
	public static TabHost tabHost;

	private Animation leftInAnim, leftOutAnim, rightInAnim, rightOutAnim;

	public static String tagHome = "home";
	public static String tagFavorite = "favorite";
	public static String tagHistory = "history";
	public static String tagSetting = "setting";

	/**
	 * Label colours for unselected and selected channels, parsed once when the class loads.
	 */
	static final int normalTextColor = Color.parseColor("#cfe7f4");
	static final int selectedTextColor = Color.parseColor("#ffffff");

	LinearLayout homeTab, favoriteTab, historyTab, settingTab;
	ImageView homeIcon, favoriteIcon, historyIcon, settingIcon;
	TextView homeLabel, favoriteLabel, historyLabel, settingLabel;

	Intent homeIntent, favoriteIntent, historyIntent, settingIntent;

	/**
	 * Id of the highlighted channel; it starts at channel1 to match the home tab chosen at the end
	 * of onCreate.
	 */
	int currentChannel = R.id.channel1;

	/**
	 * Builds a tab whose content is the given activity intent; the label and icon only feed the
	 * TabHost indicator, while onClick styles the channel views separately.
	 */
	private TabHost.TabSpec createTabSpec(String tag, int labelId, int iconId, Intent contentIntent) {
		return tabHost.newTabSpec(tag).setIndicator(getString(labelId), getResources().getDrawable(iconId)).setContent(contentIntent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must be called before setContentView, or Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		leftInAnim = AnimationUtils.loadAnimation(this, R.anim.left_in);
		leftOutAnim = AnimationUtils.loadAnimation(this, R.anim.left_out);
		rightInAnim = AnimationUtils.loadAnimation(this, R.anim.right_in);
		rightOutAnim = AnimationUtils.loadAnimation(this, R.anim.right_out);

		homeIntent = new Intent(this, HomeActivity.class);
		favoriteIntent = new Intent(this, FavoriteActivity.class);
		historyIntent = new Intent(this, HistoryActivity.class);
		settingIntent = new Intent(this, SettingActivity.class);

		tabHost = getTabHost();
		// The tags decide which activity a channel opens: channel3 selects tagHistory, whose
		// content is historyIntent, and channel4 selects tagSetting, whose content is
		// settingIntent.
		tabHost.addTab(createTabSpec(tagHome, R.string.tab_home, R.drawable.icon_1_n, homeIntent));
		tabHost.addTab(createTabSpec(tagFavorite, R.string.tab_favorite, R.drawable.icon_2_n, favoriteIntent));
		tabHost.addTab(createTabSpec(tagSetting, R.string.tab_history, R.drawable.icon_3_n, settingIntent));
		tabHost.addTab(createTabSpec(tagHistory, R.string.tab_setting, R.drawable.icon_4_n, historyIntent));

		homeTab = (LinearLayout) findViewById(R.id.channel1);
		favoriteTab = (LinearLayout) findViewById(R.id.channel2);
		historyTab = (LinearLayout) findViewById(R.id.channel3);
		settingTab = (LinearLayout) findViewById(R.id.channel4);
		homeIcon = (ImageView) findViewById(R.id.imageView1);
		favoriteIcon = (ImageView) findViewById(R.id.imageView2);
		historyIcon = (ImageView) findViewById(R.id.imageView3);
		settingIcon = (ImageView) findViewById(R.id.imageView4);
		findViewById(R.id.channel1).setOnClickListener(this);
		findViewById(R.id.channel2).setOnClickListener(this);
		findViewById(R.id.channel3).setOnClickListener(this);
		findViewById(R.id.channel4).setOnClickListener(this);
		homeLabel = (TextView) findViewById(R.id.textView1);
		favoriteLabel = (TextView) findViewById(R.id.textView2);
		historyLabel = (TextView) findViewById(R.id.textView3);
		settingLabel = (TextView) findViewById(R.id.textView4);

		// Only the home background is set here; the home icon and label keep what the layout gives
		// them until a click restyles them.
		tabHost.setCurrentTabByTag(tagHome);
		homeTab.setBackgroundResource(R.drawable.bottom_menu_bg_c);
	}

	@Override
	public void onClick(View view) {
		a_2.a(this, "tab_click");
		// Tapping the channel that is already selected does nothing beyond the a_2.a call above,
		// so no animation replays.
		if (currentChannel == view.getId())
			return;

		homeIcon.setImageResource(R.drawable.icon_1_n);
		favoriteIcon.setImageResource(R.drawable.icon_2_n);
		historyIcon.setImageResource(R.drawable.icon_3_n);
		settingIcon.setImageResource(R.drawable.icon_4_n);
		homeLabel.setTextColor(normalTextColor);
		favoriteLabel.setTextColor(normalTextColor);
		historyLabel.setTextColor(normalTextColor);
		settingLabel.setTextColor(normalTextColor);
		homeTab.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		favoriteTab.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		historyTab.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		settingTab.setBackgroundColor(getResources().getColor(android.R.color.transparent));

		// The direction comes from comparing generated resource ids, so it depends on the order of
		// the channel ids; if channel1 to channel4 are ascending, going from channel1 to channel3
		// plays the left animations.
		boolean isLeft = currentChannel < view.getId();

		if (isLeft) {
			// The out animation runs on the old view before the switch and the in animation on the
			// new one after it, because getCurrentView returns the new view once
			// setCurrentTabByTag has run.
			tabHost.getCurrentView().startAnimation(leftOutAnim);
		} else {
			tabHost.getCurrentView().startAnimation(rightOutAnim);
		}

		switch (view.getId()) {
		case R.id.channel1:
			tabHost.setCurrentTabByTag(tagHome);
			homeIcon.setImageResource(R.drawable.icon_1_c);
			homeLabel.setTextColor(selectedTextColor);
			homeTab.setBackgroundResource(R.drawable.bottom_menu_bg_c);
			break;
		case R.id.channel2:
			tabHost.setCurrentTabByTag(tagFavorite);
			favoriteIcon.setImageResource(R.drawable.icon_2_c);
			favoriteLabel.setTextColor(selectedTextColor);
			favoriteTab.setBackgroundResource(R.drawable.bottom_menu_bg_c);
			break;
		case R.id.channel3:
			tabHost.setCurrentTabByTag(tagHistory);
			historyIcon.setImageResource(R.drawable.icon_3_c);
			historyLabel.setTextColor(selectedTextColor);
			historyTab.setBackgroundResource(R.drawable.bottom_menu_bg_c);
			break;
		case R.id.channel4:
			tabHost.setCurrentTabByTag(tagSetting);
			settingIcon.setImageResource(R.drawable.icon_4_c);
			settingLabel.setTextColor(selectedTextColor);
			settingTab.setBackgroundResource(R.drawable.bottom_menu_bg_c);
			break;
		}

		if (isLeft) {
			tabHost.getCurrentView().startAnimation(leftInAnim);
		} else {
			tabHost.getCurrentView().startAnimation(rightInAnim);
		}

		currentChannel = view.getId();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back event counts, not auto-repeats, and it is always consumed, so Back
		// never closes this activity; on the home channel onClick returns early and nothing
		// changes.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			homeTab.performClick();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the app's process right after this activity is destroyed, which discards all static
		// state in the process, including HomeActivity's static fields and handler.
		Process.killProcess(Process.myPid());
	}

	@Override
	public void onPause() {
		super.onPause();
		a_2.a(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		a_2.b(this);
	}

}
