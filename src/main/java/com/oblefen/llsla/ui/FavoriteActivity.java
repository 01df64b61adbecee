/*
 * Shows the saved favorite sites in a list and lets the user add a site or switch the list into an
 * edit mode. The screen holds two layouts, the list and an add form, and swaps them with slide
 * animations: the add button brings in the form, while cancel or a valid save brings back the
 * list. Each refresh reads the items again from FavoriteStore and gives them to the adapter, which
 * is only created once there are items to show. A static flag cleared on pause makes onResume
 * reload the list.
 */
package com.oblefen.llsla.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.oblefen.llsla.R;
import com.oblefen.llsla.adapter.FavoriteAdapter;
import com.oblefen.llsla.bean.SiteBean;
import com.oblefen.llsla.cache.FavoriteStore;
import com.oblefen.llsla.util.StringUtils;

import java.util.ArrayList;

/**
 * 
 * 收藏夹
 */
public class FavoriteActivity extends Activity implements View.OnClickListener {

	/**
	 * Only one of these two layouts is visible at a time; onClick and showListLayout switch
	 * between them.
	 */
	private RelativeLayout listLayout, addLayout;
	private Button addButton, editButton, cancelButton, saveButton;
	private EditText urlEditText, titleEditText;
	private ListView listView;
	/**
	 * Stays null while the store was empty at onCreate, until a save or a resume creates it.
	 */
	private FavoriteAdapter adapter;
	ArrayList favoriteList;
	/** 为false时在onResume方法中刷新界面 **/
	private static boolean isActive = true;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Hides the list and shows the form with left-direction animations; showListLayout plays
		// the mirror transition with right-direction ones.
		case R.id.favorite_add_btn:
			listLayout.setVisibility(View.GONE);
			listLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.left_out));
			addLayout.setVisibility(View.VISIBLE);
			addLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.left_in));
			addLayout.postInvalidate();
			break;
		case R.id.favorite_edit_btn:
			// The button's own label holds the mode: the text "edit" turns edit mode on and
			// relabels the button "finish", and "finish" does the reverse; a label matching
			// neither string changes nothing.
			if (getResources().getString(R.string.edit).equals(editButton.getText().toString().trim())) {
				editButton.setText(getResources().getString(R.string.finish));
				// With no adapter (the list started empty) the label still toggles, but no list is
				// redrawn.
				if (adapter != null) {
					adapter.setItems(FavoriteStore.getItems());
					adapter.setEditMode(true);
					adapter.notifyDataSetChanged();
				}
			} else if (getResources().getString(R.string.finish).equals(editButton.getText().toString().trim())) {
				editButton.setText(getResources().getString(R.string.edit));
				if (adapter != null) {
					adapter.setItems(FavoriteStore.getItems());
					adapter.setEditMode(false);
					adapter.notifyDataSetChanged();
				}
			}
			break;
		case R.id.favorite_cancel_btn:
			showListLayout();
			break;
		case R.id.favorite_save_btn:
			// The URL is checked before the title, so when both are bad only the URL message
			// appears.
			String url = urlEditText.getText().toString().trim();
			String title = titleEditText.getText().toString().trim();
			if (!StringUtils.isValidUrl(url)) {
				Toast.makeText(this, "输入的url地址非法！", Toast.LENGTH_LONG).show();
				return;
			}
			// The check runs on the trimmed text, so a title of only spaces is rejected too.
			if ("".equals(title)) {
				Toast.makeText(this, "网站名称不能为空", Toast.LENGTH_LONG).show();
				return;
			}
			// The item is saved before the adapter is refreshed, so the getItems call below
			// already includes it.
			FavoriteStore.saveItem(new SiteBean(title, url, 23));
			// The first save into a store that was empty at onCreate creates the adapter here, and
			// the list replaces the empty view.
			if (adapter == null) {
				adapter = new FavoriteAdapter(this, FavoriteStore.getItems());
				listView.setAdapter(adapter);
			} else {
				adapter.setItems(FavoriteStore.getItems());
			}
			adapter.notifyDataSetChanged();
			// The form fields are not cleared, so reopening the form shows the last input.
			showListLayout();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favorite);
		listLayout = (RelativeLayout) findViewById(R.id.favorite_list_layout);
		addLayout = (RelativeLayout) findViewById(R.id.favorite_add_layout);
		addButton = (Button) findViewById(R.id.favorite_add_btn);
		editButton = (Button) findViewById(R.id.favorite_edit_btn);
		urlEditText = (EditText) findViewById(R.id.favorite_url_edittext);
		titleEditText = (EditText) findViewById(R.id.favorite_title_edittext);
		cancelButton = (Button) findViewById(R.id.favorite_cancel_btn);
		saveButton = (Button) findViewById(R.id.favorite_save_btn);
		listView = (ListView) findViewById(R.id.favorite_list);
		addButton.setOnClickListener(this);
		editButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		// Later refreshes read the store again instead of this field.
		favoriteList = FavoriteStore.getItems();
		// With no items, no adapter is set, and the ListView shows the empty ViewStub instead.
		if (favoriteList == null || favoriteList.size() <= 0) {
			ViewStub empty = (ViewStub) findViewById(R.id.empty);
			listView.setEmptyView(empty);
		} else {
			adapter = new FavoriteAdapter(this, favoriteList);
			listView.setAdapter(adapter);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The flag is static, so it is shared by every instance; once it is false, every later
		// resume reloads the list.
		isActive = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Before any pause, onCreate has just loaded the list, so no reload is needed.
		if (!isActive) {
			if (adapter != null) {
				adapter.setItems(FavoriteStore.getItems());
				adapter.notifyDataSetChanged();
			} else {
				adapter = new FavoriteAdapter(this, FavoriteStore.getItems());
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Reverses the add transition: the form slides out and the list slides back in.
	 */
	private void showListLayout() {
		addLayout.setVisibility(View.GONE);
		addLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.right_out));
		listLayout.setVisibility(View.VISIBLE);
		listLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.right_in));
		listLayout.postInvalidate();
	}
}
