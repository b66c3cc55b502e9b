/*
 * A button named by its tag. It carries an id and an index for its click handler and swaps its
 * background by tag and state.
 */
package com.norbera.common;

import android.content.Context;
import android.widget.Button;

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
		// Example: tag like turned on loads drawable handout_like_on, and turned off loads
		// handout_like_off.
		setBackgroundResource(NorbeRaViewFactory.Drawable(getContext(), "handout_" + getTag() + (on ? "_on" : "_off")));
	}
}
