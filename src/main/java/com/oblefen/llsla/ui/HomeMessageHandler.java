/*
 * Runs home-screen UI actions on the main thread, one per message code, against HomeActivity's
 * static views and state. The codes show fetched weather text, refresh the list, and update or
 * hide the right-hand buttons. Others start a weather fetch by location or by local IP, open the
 * URL or keyword search popup, or scroll the list back to the top. Weather fetches start only
 * while the weather label is blank, so 4114 and 4115 messages do nothing once text is shown.
 */
package com.oblefen.llsla.ui;

import android.location.Location;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.umeng.a.a_2;
import com.oblefen.llsla.AppContext;
import com.oblefen.llsla.R;
import com.oblefen.llsla.cache.WeatherFetcher;
import com.oblefen.llsla.util.DisplayUtils;
import com.oblefen.llsla.util.NetworkUtil;

final class HomeMessageHandler extends Handler {
	
	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 4099:
			HomeActivity.weatherTextView.setText((String) message.obj);
			
			break;
		case 4100:
			HomeActivity.homeAdapter.notifyDataSetChanged();
			break;
		case 4101:
			HomeActivity.updateRightButtons();
			break;
		case 4112:
			HomeActivity.rightBtnLayout.setVisibility(View.GONE);
			HomeActivity.rightBtnLayout.setAnimation(AnimationUtils.loadAnimation(AppContext.getInstance(), R.anim.hiden));
			break;
		case 4113:
			HomeActivity.showRightMenu();
			break;
		case 4114:
			// A blank label means no weather has been shown yet. Only then is a request started,
			// with the Location carried in message.obj.
			String wText = HomeActivity.weatherTextView.getText().toString().trim();
			
			if(wText == null || "".equals(wText)) {
				if(NetworkUtil.isNetworkConnected()) {
					WeatherFetcher.requestWeatherAsync((Location) message.obj, null);
				} else {
					Toast.makeText(AppContext.getInstance(), "无法加载天气数据，请检测网络！", Toast.LENGTH_LONG).show();
				}
			}
			break;
		case 4115:
			String wTextIp = HomeActivity.weatherTextView.getText().toString().trim();
			
			if(wTextIp == null || "".equals(wTextIp)) {
				if(NetworkUtil.isNetworkConnected()) {
					// This is the reverse of 4114: the location is null and the local IP goes as
					// the second argument.
					String ip = NetworkUtil.getLocalIpAddress();
					WeatherFetcher.requestWeatherAsync(null, ip);
				} else {
					Toast.makeText(AppContext.getInstance(), "无法加载天气数据，请检测网络！", Toast.LENGTH_LONG).show();
				}
				
			}
			
			break;
			
		case 4116:
			// searchType is set before the popup opens: 1 for URL entry here, 2 for keyword search
			// in 4117.
			HomeActivity.searchType = 1;
			
			// The popup is built on first use and reused afterwards.
			if(HomeActivity.urlPopup == null) {
				HomeActivity.initUrlPopup();
			}
			
			if(!HomeActivity.urlPopup.isShowing()) {
				int weatherHeight = DisplayUtils.getDrawableHeight(R.drawable.activity_home_weather_bg);
				int statusBarHeight = DisplayUtils.getStatusBarHeight(HomeActivity.activity);
				
				HomeActivity.urlPopup.setHeight(DisplayUtils.dipToPx(AppContext.getInstance(), 50.0F));
				// Gravity 0 puts the popup at the top-left, offset down by the weather background
				// height plus the status bar plus 5. For example, 120 + 38 + 5 = 163 pixels.
				HomeActivity.urlPopup.showAtLocation(HomeActivity.sectionListView, 0, 0, (weatherHeight + statusBarHeight + 5));
			}
			
			break;
		case 4117:
			HomeActivity.searchType = 2;
			
			if(HomeActivity.keyPopup == null) {
				HomeActivity.initKeyPopup();
			}
			
			if(!HomeActivity.keyPopup.isShowing()) {
				int weatherHeight = DisplayUtils.getDrawableHeight(R.drawable.activity_home_weather_bg);
				int statusBarHeight = DisplayUtils.getStatusBarHeight(HomeActivity.activity);
				int dropHeight = DisplayUtils.getDrawableHeight(R.drawable.search_drop_layout_bg);
				
				// dropHeight is in pixels already, so only the 50 dp go through dipToPx.
				HomeActivity.keyPopup.setHeight(dropHeight + DisplayUtils.dipToPx(AppContext.getInstance(), 50.0F));
				HomeActivity.keyPopup.showAtLocation(HomeActivity.sectionListView, 0, 0, (weatherHeight + statusBarHeight + 5));
			}
			
			// The drop-down layout is hidden every time, whether or not the popup was already
			// showing.
			HomeActivity.searchDropLayout.setVisibility(View.GONE);
			
			break;
		case 4118:
			
			HomeActivity.sectionListView.setSelection(0);
			
			a_2.a(HomeActivity.activity, "return_top");
			break;
			
		default:
			super.handleMessage(message);
			break;
		}
	}
	
}
