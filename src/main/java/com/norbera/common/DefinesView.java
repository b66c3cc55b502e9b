/*
 * Base for the view wrappers. Subclasses set view in their constructor, and parents call BuildView
 * and GetHeight when adding them.
 */
package com.norbera.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class DefinesView {
	protected View view = null;

	public View BuildView(Context context) { return view; }

	public int GetHeight() { return ViewGroup.LayoutParams.WRAP_CONTENT; }
}
