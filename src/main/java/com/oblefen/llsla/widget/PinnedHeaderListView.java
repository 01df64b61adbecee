/*
 * Draws a floating header view over a ListView. setPinnedHeaderView stores the view and requests
 * layout, so onMeasure sizes it. updatePinnedHeader asks the adapter how the header shows at the
 * first visible position, then binds and lays out the header. dispatchDraw paints the header after
 * the rows, so it sits on top. Each update also stores the position in AppContext.selectedSection.
 */
package com.oblefen.llsla.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.oblefen.llsla.AppContext;
import com.oblefen.llsla.ui.HomeActivity;

/**
 * A ListView that draws a section header over its top. The adapter, a HeaderProvider, says for the
 * first visible position whether the header is hidden, pinned or pushed up by the next section.
 */
public final class PinnedHeaderListView extends ListView {

	private View headerView;
	private boolean headerVisible;
	private int headerWidth;
	private int headerHeight;

	public PinnedHeaderListView(Context context) {
		super(context);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void setPinnedHeaderView(View view) {
		headerView = view;
		requestLayout();
	}

	/**
	 * Called on every scroll. Also records the first visible position and tells HomeActivity
	 * (4101), so the right-hand menu marks the section in view.
	 */
	public final void updatePinnedHeader(int firstVisible) {
		// This runs before the null header check, so the position is published even when no header
		// view is set.
		AppContext.selectedSection = firstVisible;
		HomeActivity.handler.sendEmptyMessage(4101);

		if (headerView == null) {
			return;
		}
		// The adapter must implement HeaderProvider; any other adapter fails this cast.
		HeaderProvider provider = (HeaderProvider) getAdapter();
		int top = 0;
		switch (provider.getHeaderType(firstVisible)) {
		case 1:
			break;
		case 2:
			// The header's bottom follows the bottom of the row leaving the top.
			View first = getChildAt(0);
			// headerHeight here comes from the last measurement. For example, a 40 px header over
			// a row ending at 25 px gets top -15, so it is drawn from -15 to 25.
			if (first != null && first.getBottom() < headerHeight) {
				top = first.getBottom() - headerHeight;
			}
			break;
		default:
			headerVisible = false;
			return;
		}
		provider.bindHeader(headerView, firstVisible);
		// The width is fixed to the list width found in onMeasure, and the height is left free so
		// the bound content decides it.
		headerView.measure(MeasureSpec.makeMeasureSpec(headerWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headerHeight = headerView.getMeasuredHeight();
		headerView.layout(0, top, headerWidth, top + headerHeight);
		headerVisible = true;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerView != null) {
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
			headerWidth = getMeasuredWidth();
			headerHeight = headerView.getMeasuredHeight();
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// After a type 0 position headerVisible stays false, which hides the header without
		// dropping the view.
		if (headerVisible) {
			drawChild(canvas, headerView, getDrawingTime());
		}
	}
}
