/*
 * Lists the browsing history from HistoryStore and offers a button that clears it. The list is
 * loaded in onCreate and reloaded from the store on resume once a pause has cleared the static
 * flag.
 */
package com.oblefen.llsla.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ListView;

import com.oblefen.llsla.R;
import com.oblefen.llsla.adapter.HistoryAdapter;
import com.oblefen.llsla.cache.HistoryStore;

import java.util.ArrayList;

public class HistoryActivity extends Activity implements View.OnClickListener {

	private Button clearButton;
	private ListView listView;
	private HistoryAdapter adapter;
	ArrayList historyList;
	/**
	 * The flag is static and only ever set to false here, so after the first pause every resume
	 * reloads the list.
	 */
	private static boolean isActive = true;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.history_clear_btn:
			HistoryStore.clearItems();
			if (adapter != null) {
				// Passes null to empty the list instead of rereading the cleared store.
				adapter.setItems(null);
				adapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history);
		clearButton = (Button) findViewById(R.id.history_clear_btn);
		listView = (ListView) findViewById(R.id.history_list);
		clearButton.setOnClickListener(this);
		historyList = HistoryStore.getItems();
		// With no history, no adapter is set and the empty ViewStub is shown; a later resume
		// creates the adapter.
		if (historyList == null || historyList.size() <= 0) {
			ViewStub empty = (ViewStub) findViewById(R.id.empty);
			listView.setEmptyView(empty);
		} else {
			adapter = new HistoryAdapter(this, historyList);
			listView.setAdapter(adapter);
		}
	}

	@Override
	protected void onPause() {
		isActive = false;
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!isActive) {
			if (adapter != null) {
				adapter.setItems(HistoryStore.getItems());
				adapter.notifyDataSetChanged();
			} else {
				adapter = new HistoryAdapter(this, HistoryStore.getItems());
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		}
	}

}
