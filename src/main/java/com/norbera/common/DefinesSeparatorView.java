/*
 * A light grey line. Its 2-pixel height reaches the parent through GetHeight rather than being set
 * on the view.
 */
package com.norbera.common;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class DefinesSeparatorView extends DefinesView {
	public DefinesSeparatorView(Context context) {
		view = new View(context);
		view.setBackgroundColor(Color.LTGRAY);
	}

	@Override public int GetHeight() { return 2; }
}
