package com.norbera.common;

import android.content.Context;
import android.widget.Button;

/**
 * A handout button, tagged and labelled with its tag, with an on and an off look.
 */
public class DefinesHandoutButton extends Button {
	int buttonId;
	int index = 0;

	public DefinesHandoutButton(Context context, String tag, int buttonId) {
		super(context);
		setTag(tag);
		setText(tag);
		this.buttonId = buttonId;
	}

	public void SetIndex(int index) { this.index = index; }

	public void SetEnabled(boolean on) {
		setSelected(on);
		setBackgroundResource(NorbeRaViewFactory.Drawable(getContext(), "handout_" + getTag() + (on ? "_on" : "_off")));
	}
}
