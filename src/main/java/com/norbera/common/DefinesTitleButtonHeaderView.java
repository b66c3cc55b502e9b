package com.norbera.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The title, with a Home button off the root screen; clicks go to the listener.
 */
public class DefinesTitleButtonHeaderView extends DefinesView {
	private final LinearLayout bar;
	private final TextView title;
	private final View.OnClickListener listener;

	public DefinesTitleButtonHeaderView(Activity activity, View.OnClickListener listener, boolean isRoot) {
		this.listener = listener;
		bar = new LinearLayout(activity);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		bar.setBackgroundColor(ApplicationData.Get(activity).BANNER_COLOR);
		title = new TextView(activity);
		title.setTextColor(Color.WHITE);
		title.setTextSize(20);
		title.setPadding(16, 0, 16, 0);
		bar.addView(title, new LinearLayout.LayoutParams(0, -2, 1));
		if (!isRoot)
			SetButton(activity, "HomeButton", "button_home", "L1");
		view = bar;
	}

	public void SetText(String text) { title.setText(text); }

	@Override public int GetHeight() { return NorbeRaViewFactory.Dp(title.getContext(), 48); }

	/** Adds the button for the tag (at the right end for an R slot) or changes its image. */
	public void SetButton(Context context, String tag, String image, String slot) {
		Button button = bar.findViewWithTag(tag);
		if (button == null) {
			button = NorbeRaViewFactory.Button(context, tag.substring(tag.indexOf(':') + 1).replace("Button", ""), image);
			button.setTag(tag);
			button.setOnClickListener(listener);
			bar.addView(button, slot.startsWith("R") ? -1 : 0);
		}
		else
			button.setBackgroundResource(NorbeRaViewFactory.Drawable(context, image));
	}
}
