/*
 * Keeps DefinesLinearView's child adding and fill-parent height, but swaps the layout for a
 * RelativeLayout.
 */
package com.norbera.common;

import android.content.Context;
import android.widget.RelativeLayout;

public class DefinesRelativeView extends DefinesLinearView {
	public DefinesRelativeView(Context context) {
		super(context, false);
		view = new RelativeLayout(context);
	}
}
