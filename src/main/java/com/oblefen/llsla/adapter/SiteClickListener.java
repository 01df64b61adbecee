/*
 * Dispatches clicks by the id of the clicked view rather than by which instance was clicked. The
 * "more" button starts ShowMoreActivity with the bound SiteBean as a serializable extra. The two
 * search inputs and the back-to-top button each send a distinct empty message to
 * HomeActivity.handler, and any other id is ignored.
 */
package com.oblefen.llsla.adapter;

import android.content.Intent;
import android.view.View;

import com.oblefen.llsla.AppContext;
import com.oblefen.llsla.R;
import com.oblefen.llsla.bean.SiteBean;
import com.oblefen.llsla.ui.HomeActivity;
import com.oblefen.llsla.ui.ShowMoreActivity;

public final class SiteClickListener implements View.OnClickListener {
	private SiteBean siteBean;

	final SiteListAdapter owner;

	// 用于不需要 SiteBean 的按钮（搜索框、返回顶部）
	public SiteClickListener(SiteListAdapter owner) {
		this.owner = owner;
	}

	public SiteClickListener(SiteListAdapter owner, SiteBean siteBean) {
		this.owner = owner;
		this.siteBean = siteBean;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.site_app_more:
			Intent intent = new Intent(AppContext.getInstance(), ShowMoreActivity.class);
			// Only this branch reads siteBean, so instances built with the one-argument
			// constructor must not be attached to the "more" button.
			intent.putExtra("site_bean", siteBean);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Started from the application context, which is why the new-task flag is set above.
			AppContext.getInstance().startActivity(intent);
			break;
		case R.id.search_input_1:
			HomeActivity.handler.sendEmptyMessage(0x1014);
			break;
		case R.id.search_input_2:
			HomeActivity.handler.sendEmptyMessage(0x1015);
			break;
		case R.id.back_to_top_btn:
			HomeActivity.handler.sendEmptyMessage(0x1016);
			break;
		default:
			break;
		}

	}
}
