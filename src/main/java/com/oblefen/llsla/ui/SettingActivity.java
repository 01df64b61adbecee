/*
 * Runs the settings tab as one screen holding four panels (the settings list, about, feedback and
 * help) and swaps them in place with slide animations instead of starting new activities. Buttons
 * on the list open a panel through switchPanelLeft, and each panel's back or cancel button returns
 * through switchPanelRight. The history button toggles a stored flag and clears the history store
 * when turning it on. Feedback is sent by FeedbackTask on a separate thread.
 */
package com.oblefen.llsla.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.oblefen.llsla.AppContext;
import com.oblefen.llsla.R;
import com.oblefen.llsla.cache.HistoryStore;
import com.oblefen.llsla.cache.UpdateChecker;
import com.oblefen.llsla.util.NetworkUtil;
import com.oblefen.llsla.util.PreferenceUtil;

@SuppressWarnings("deprecation")
public class SettingActivity extends Activity implements View.OnClickListener {

	/**
	 * Created when the class loads; its message handling is in FeedbackMessageHandler.
	 */
	public static Handler handler = new FeedbackMessageHandler();

	private Button appCacheBtn;
	private Button aboutBtn;
	private Button feedbackBtn;
	private Button helpBtn;
	private Button updateBtn;

	private RelativeLayout settingLayout;

	private Button aboutBackBtn;
	private WebView aboutWebView;
	private RelativeLayout aboutLayout;

	private RelativeLayout feedbackLayout;
	private Button feedbackCancelBtn;
	private Button feedbackSubmitBtn;
	private ImageView appCacheImage;

	private Button helpBackBtn;
	private WebView helpWebView;
	private RelativeLayout helpLayout;
	private EditText feedbackContent;
	private EditText feedbackEmail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		appCacheBtn = (Button) findViewById(R.id.app_cache_btn);
		appCacheImage = (ImageView) findViewById(R.id.app_cache_image);
		// The image reflects the stored flag: missing or "false" shows app_cache_n, "true" shows
		// app_cache_c, and any other value keeps the layout's default.
		String historyCleared = PreferenceUtil.getString("history_clear_flag");
		if (null == historyCleared || "false".equals(historyCleared)) {
			appCacheImage.setBackgroundResource(R.drawable.app_cache_n);
		} else if (null != historyCleared && "true".equals(historyCleared)) {
			appCacheImage.setBackgroundResource(R.drawable.app_cache_c);
		}
		aboutBtn = (Button) findViewById(R.id.app_about_btn);
		feedbackBtn = (Button) findViewById(R.id.app_feedback_btn);
		helpBtn = (Button) findViewById(R.id.app_help_btn);
		updateBtn = (Button) findViewById(R.id.app_update_btn);

		settingLayout = (RelativeLayout) findViewById(R.id.activity_setting_layout);

		appCacheBtn.setOnClickListener(this);
		aboutBtn.setOnClickListener(this);
		feedbackBtn.setOnClickListener(this);
		helpBtn.setOnClickListener(this);
		updateBtn.setOnClickListener(this);

		aboutBackBtn = (Button) findViewById(R.id.about_back);
		aboutWebView = (WebView) findViewById(R.id.about_webview);
		aboutLayout = (RelativeLayout) findViewById(R.id.activity_setting_about_layout);

		aboutBackBtn.setOnClickListener(this);

		feedbackLayout = (RelativeLayout) findViewById(R.id.activity_setting_feedback_layout);
		feedbackCancelBtn = (Button) findViewById(R.id.feedback_cancel);
		feedbackSubmitBtn = (Button) findViewById(R.id.feedback_submit);
		feedbackContent = (EditText) findViewById(R.id.app_feedback_content);
		feedbackEmail = (EditText) findViewById(R.id.app_feedback_email);

		feedbackCancelBtn.setOnClickListener(this);
		feedbackSubmitBtn.setOnClickListener(this);

		helpBackBtn = (Button) findViewById(R.id.help_back);
		helpWebView = (WebView) findViewById(R.id.help_webview);
		helpLayout = (RelativeLayout) findViewById(R.id.activity_setting_help_layout);

		helpBackBtn.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_update_btn:
			UpdateChecker updateChecker = new UpdateChecker(this);
			updateChecker.checkUpdate();
			break;
		case R.id.about_back:
			switchPanelRight(this, aboutLayout, settingLayout);
			break;
		case R.id.app_about_btn:
			switchPanelLeft(this, settingLayout, aboutLayout);
			// LOAD_CACHE_ELSE_NETWORK uses a cached copy even if it has expired and goes to the
			// network only when nothing is cached, so after one load the page can show offline.
			aboutWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			aboutWebView.loadUrl("http://ios.portal.example/?ct=android&ac=aboutus");
			break;
		case R.id.feedback_cancel:
			switchPanelRight(this, feedbackLayout, settingLayout);
			break;
		case R.id.app_feedback_btn:
			switchPanelLeft(this, settingLayout, feedbackLayout);
			break;
		case R.id.feedback_submit:
			// The text is trimmed before the network check; empty content or an empty email is not
			// rejected here and is passed on as empty strings.
			String content = feedbackContent.getText().toString().trim();
			String email = feedbackEmail.getText().toString().trim();
			// With no connection, a long toast is shown on the application context and the method
			// returns without starting FeedbackTask.
			if (!NetworkUtil.isNetworkConnected()) {
				Toast.makeText(AppContext.getInstance(), "无法加载数据，请检测网络！", Toast.LENGTH_LONG).show();
				return;
			}
			// FeedbackTask runs on a new thread, never on the main thread.
			new Thread(new FeedbackTask(this, content, email)).start();
			break;
		case R.id.help_back:
			switchPanelRight(this, helpLayout, settingLayout);
			break;
		case R.id.app_help_btn:
			switchPanelLeft(this, settingLayout, helpLayout);
			helpWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			helpWebView.loadUrl("http://ios.portal.example/?ct=android&ac=help");
			break;
		case R.id.app_cache_btn:
			// The first press (flag missing or "false") clears HistoryStore and stores "true"; the
			// next press only flips the image and stores "false", without restoring anything. Any
			// other stored value falls through both branches.
			String historyCleared = PreferenceUtil.getString("history_clear_flag");
			if (null == historyCleared || "false".equals(historyCleared)) {
				HistoryStore.clearItems();
				appCacheImage.setBackgroundResource(R.drawable.app_cache_c);
				PreferenceUtil.putString("history_clear_flag", "true");
			} else if (null != historyCleared && "true".equals(historyCleared)) {
				appCacheImage.setBackgroundResource(R.drawable.app_cache_n);
				PreferenceUtil.putString("history_clear_flag", "false");
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Opens a panel from the settings list: it hides currentView and shows targetView, each with
	 * its own left animation; switchPanelRight is the mirror used to go back.
	 */
	private static void switchPanelLeft(Context context, View currentView, View targetView) {
		currentView.setVisibility(View.GONE);
		currentView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.left_out));
		targetView.setVisibility(View.VISIBLE);
		targetView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.left_in));
		// postInvalidate queues a redraw of the panel just made visible, and it can be called from
		// any thread.
		targetView.postInvalidate();
	}

	private static void switchPanelRight(Context context, View currentView, View targetView) {
		currentView.setVisibility(View.GONE);
		currentView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.right_out));
		targetView.setVisibility(View.VISIBLE);
		targetView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.right_in));
		targetView.postInvalidate();
	}
}
