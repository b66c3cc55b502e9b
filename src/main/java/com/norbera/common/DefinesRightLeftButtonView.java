/*
 * A full-width bar with a Prev button at the left and a Next button at the right; each tap is
 * passed to the handler.
 */
package com.norbera.common;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

public class DefinesRightLeftButtonView extends DefinesView {
	public DefinesRightLeftButtonView(Context context, DefinesRightLeftButtonHandler handler) {
		LinearLayout bar = new LinearLayout(context);
		// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
		bar.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
		Button left = NorbeRaViewFactory.Button(context, "Prev", "button_left");
		left.setOnClickListener(v -> handler.OnLeftButtonClick());
		Button right = NorbeRaViewFactory.Button(context, "Next", "button_right");
		right.setOnClickListener(v -> handler.OnRightButtonClick());
		bar.addView(left);
		// An empty zero-size child with weight 1 takes all the spare width, which pushes the right
		// button to the far end.
		bar.addView(new LinearLayout(context), new LinearLayout.LayoutParams(0, 0, 1));
		bar.addView(right);
		view = bar;
	}

	/**
	 * Replaces all the padding, so left, right and bottom become 0.
	 */
	public void SetButtonTopPadding(int top) { view.setPadding(0, top, 0, 0); }

	public void SetBackgroundColor(int color) { view.setBackgroundColor(color); }
}
