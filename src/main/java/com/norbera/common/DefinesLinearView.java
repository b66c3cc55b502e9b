/*
 * A LinearLayout container, horizontal or vertical, that fills its parent. It adds child
 * DefinesViews at full width, each at the height the child reports.
 */
package com.norbera.common;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class DefinesLinearView extends DefinesView {
	public DefinesLinearView(Context context, boolean bHorizontal) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(bHorizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
		view = layout;
	}

	@Override public int GetHeight() { return ViewGroup.LayoutParams.MATCH_PARENT; }

	/**
	 * Each child is built with BuildView. For example, a separator child gets its fixed height of
	 * 2 pixels.
	 */
	public void AddDefinesView(DefinesView definesView, Context context) {
		((ViewGroup) view).addView(definesView.BuildView(context), ViewGroup.LayoutParams.MATCH_PARENT, definesView.GetHeight());
	}
}
