/*
 * Lists the child sites of one site. onCreate reads the SiteBean passed as site_bean, loads from
 * SiteDataCache the sites whose parent is its id, and shows them through ShowMoreAdapter. When
 * none are found, the layout's empty ViewStub becomes the list's empty view. The back button
 * finishes the activity.
 */
package com.oblefen.llsla.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ListView;

import com.oblefen.llsla.R;
import com.oblefen.llsla.adapter.ShowMoreAdapter;
import com.oblefen.llsla.bean.SiteBean;
import com.oblefen.llsla.cache.SiteDataCache;

import java.util.ArrayList;

public class ShowMoreActivity extends Activity implements View.OnClickListener {

	private Button backButton;
	private ListView listView;
	
	int index = 0;
	
	SiteBean siteBean;
	ArrayList items;
	ShowMoreAdapter adapter;
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.activity_show_more_back_btn:
			this.finish();
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_more);
		
		// initialization all views
		backButton = (Button) findViewById(R.id.activity_show_more_back_btn);
		listView = (ListView) findViewById(R.id.show_more_list);
		
		// set the onclick listeners for buttons
		backButton.setOnClickListener(this);
		
		Bundle bundle = getIntent().getExtras();
		// The Intent must carry extras with a SiteBean under site_bean; this screen has no
		// fallback when they are missing.
		siteBean = (SiteBean) bundle.get("site_bean");
		
		items = SiteDataCache.loadSitesByParent(siteBean.getId());
		
		if(items != null && items.size() > 0) {
			adapter = new ShowMoreAdapter(this, items);
			listView.setAdapter(adapter);
			
		} else {
			ViewStub emptyView = (ViewStub) findViewById(R.id.empty);
			// With no adapter set, the list counts as empty, so it makes this stub visible, which
			// inflates it in place.
			listView.setEmptyView(emptyView);
		}
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
}
