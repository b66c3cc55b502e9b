package com.norbera.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A part of a screen: BuildView gives its view and GetHeight the height that it takes in its parent.
 */
public class DefinesView {
	protected View view = null;

	public View BuildView(Context context) { return view; }

	public int GetHeight() { return ViewGroup.LayoutParams.WRAP_CONTENT; }
}
