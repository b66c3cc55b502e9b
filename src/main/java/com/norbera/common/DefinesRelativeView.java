package com.norbera.common;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Stacks its parts on top of each other, the later ones in front.
 */
public class DefinesRelativeView extends DefinesLinearView {
	public DefinesRelativeView(Context context) {
		super(context, false);
		view = new RelativeLayout(context);
	}
}
