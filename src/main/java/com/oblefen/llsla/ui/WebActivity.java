package com.oblefen.llsla.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.umeng.a.a_2;
import com.oblefen.llsla.R;

/**
 * Web page
 * 
 */
public class WebActivity extends Activity implements View.OnClickListener {

	WebView webView;
	/**
	 * url keeps the opened address as given, without the added scheme. title is filled in by
	 * WebChromeHandler as pages report titles; FavoriteAddListener reads both.
	 */
	String url, query, title;
	int searchType;
	
	private ImageButton backButton;
	private ImageButton forwardButton;
	private ImageButton refreshButton;
	private ImageButton addButton;
	private ImageButton homeButton;
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.web_back_btn:
			if(webView.canGoBack()) {
        		webView.goBack();
        	}
			break;
		case R.id.web_forward_btn:
			if(webView.canGoForward()) {
        		webView.goForward();
        	}
			break;
		case R.id.web_refresh_btn:
			webView.reload();
			break;
		case R.id.web_add_btn:
			LayoutInflater factory = LayoutInflater.from(this);
	        // The dialog only displays the title and the stored url; the favorite is saved only
	        // when the positive button runs FavoriteAddListener.
	        final View textEntryView = factory.inflate(R.layout.alert_dialog_favorite_add, null);
	        TextView nameView = (TextView) textEntryView.findViewById(R.id.name_view);
	        TextView urlView = (TextView) textEntryView.findViewById(R.id.url_view);
	        
	        nameView.setText(title);
	        urlView.setText(url);
	        
	        new AlertDialog.Builder(this)
	            .setTitle(R.string.alert_dialog_title)
	            .setView(textEntryView)
	            .setPositiveButton(R.string.alert_dialog_ok, new FavoriteAddListener(this))
	            .setNegativeButton(R.string.alert_dialog_cancel, new DialogCancelListener(this))
	            .create().show();
			
			a_2.a(this, "add_to_fav");
			break;
		case R.id.web_home_btn:
			finish();
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature must come before setContentView, or Android throws. The progress feature
		// gives WebChromeHandler a window progress bar to drive.
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		
		setContentView(R.layout.activity_web);
		
		// initialization all views
		webView = (WebView) findViewById(R.id.webView);
		backButton = (ImageButton) findViewById(R.id.web_back_btn);
		forwardButton = (ImageButton) findViewById(R.id.web_forward_btn);
		refreshButton = (ImageButton) findViewById(R.id.web_refresh_btn);
		addButton = (ImageButton) findViewById(R.id.web_add_btn);
		homeButton = (ImageButton) findViewById(R.id.web_home_btn);
		
		// set the onclick listeners for buttons
		backButton.setOnClickListener(this);
		forwardButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
		homeButton.setOnClickListener(this);
		
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
		
        webView.setWebChromeClient(new WebChromeHandler(this));
        webView.setWebViewClient(new WebViewHandler(this));
        
        url = (String) getIntent().getExtras().get("url");
        query = getIntent().getExtras().getString("query");
        searchType = getIntent().getExtras().getInt("search_type");
        
        if(query != null && !"".equals(query)) {
        	url = null;
        	
        	switch (searchType) {
			
        	case 1:
        		url = query;
        		break;
        		
			case 3:
				url = "http://m1.baidu.com/s?tn_1=webmain&from=BAIDU_PARTNER_ID&word=" + Uri.encode(query);
				break;
			case 4:
				url = "http://wap.sogou.com/web/searchList.jsp?uID=SOGOU_PARTNER_ID&keyword=" + Uri.encode(query);
				break;
			case 5:
				url = "http://www.google.com.hk?cx=GOOGLE_CSE_ID&ie=utf-8&q=" + Uri.encode(query);
				break;
			default:
				url = "http://m1.baidu.com/s?tn_1=webmain&from=BAIDU_PARTNER_ID&word=" + Uri.encode(query);
				break;
			}
        }
        
        if(url != null && !"".equals(url)) {
        	
        	// the stored url keeps its original form, only the loaded one gets a scheme
        	String loadUrl = url;
        	if(!url.startsWith("http://") && !url.startsWith("https://")) {
        		loadUrl = "http://" + url;
        	}
        	
        	webView.loadUrl(loadUrl);
        }
        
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
