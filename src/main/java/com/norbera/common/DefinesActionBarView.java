/*
 * A tappable bar with an icon and a text, whose contents come from a handler. The constructor
 * builds it hidden. UpdateActionBar reads visibility, height, icon and text from the handler, and
 * must run again whenever they change. A tap anywhere on the bar goes to ActionBarButtonPressed.
 */
package com.norbera.common;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DefinesActionBarView extends DefinesView {
	private final DefinesActionBarViewHandler handler;
	private final ImageView icon;
	private final TextView text;

	public DefinesActionBarView(Context context, DefinesActionBarViewHandler handler) {
		this.handler = handler;
		LinearLayout bar = new LinearLayout(context);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		bar.setBackgroundColor(0xFFFFF3C4);
		icon = new ImageView(context);
		text = new TextView(context);
		text.setTextColor(Color.BLACK);
		bar.addView(icon);
		bar.addView(text);
		bar.setOnClickListener(v -> handler.ActionBarButtonPressed());
		// Starts hidden so nothing shows before the first UpdateActionBar.
		bar.setVisibility(View.GONE);
		view = bar;
	}

	public void UpdateActionBar() {
		Context context = view.getContext();
		view.setVisibility(handler.ActionBarHidden() ? View.GONE : View.VISIBLE);
		// The handler gives the height in dp, converted to pixels here. It is only a minimum, so
		// the content can make the bar taller.
		view.setMinimumHeight(NorbeRaViewFactory.Dp(context, handler.ActionBarHeight()));
		// The icon is looked up by its drawable name.
		icon.setImageResource(NorbeRaViewFactory.Drawable(context, handler.ActionBarIcon()));
		text.setText(handler.ActionBarText());
	}
}
