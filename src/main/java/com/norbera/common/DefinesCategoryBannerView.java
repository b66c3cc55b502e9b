/*
 * A padded text banner showing a category name. The background takes a ready colour int, while the
 * text colour is parsed from a string such as "#FFFFFF".
 */
package com.norbera.common;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class DefinesCategoryBannerView extends DefinesView {
	public DefinesCategoryBannerView(Context context, String name, int color, String textColor) {
		TextView banner = new TextView(context);
		banner.setText(name);
		banner.setBackgroundColor(color);
		banner.setTextColor(Color.parseColor(textColor));
		banner.setPadding(8, 8, 8, 8);
		view = banner;
	}
}
