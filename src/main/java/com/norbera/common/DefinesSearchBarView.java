/*
 * A plain text field. With bSelect, a tap on it reports the current text to OnSearchBarSelect;
 * otherwise taps are not reported.
 */
package com.norbera.common;

import android.content.Context;
import android.widget.EditText;

public class DefinesSearchBarView extends DefinesView {
	private final EditText bar;

	public DefinesSearchBarView(Context context, DefinesSearchBarViewHandler handler, boolean bSelect) {
		bar = new EditText(context);
		if (bSelect)
			bar.setOnClickListener(v -> handler.OnSearchBarSelect(bar.getText().toString()));
		view = bar;
	}

	public void SetHint(String hint) { bar.setHint(hint); }

	/**
	 * Turning focus off stops the field from taking typed input.
	 */
	public void SetFocus(boolean bFocus) { bar.setFocusable(bFocus); }
}
