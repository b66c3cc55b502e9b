package com.norbera.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NorbeRaViewFactory {
	public static int Dp(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density);
	}

	public static int Drawable(Context context, String name) {
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}

	/** The named drawable, described by its name. */
	public static ImageView Image(Context context, String name) {
		ImageView image = new ImageView(context);
		image.setImageResource(Drawable(context, name));
		image.setContentDescription(name);
		return image;
	}

	/** A button showing the word on the named drawable, tagged with the word. */
	public static Button Button(Context context, String word, String image) {
		Button button = new Button(context);
		button.setText(word);
		button.setTag(word);
		button.setBackgroundResource(Drawable(context, image));
		return button;
	}

	/** A media row: icon, title and subtitle, a locked or unlocked mark, and a mark when downloaded. */
	public static View CreateMediaIntHtmlItemView2(Context context, String type, String title, String subtitle, String icon, boolean bAuth, boolean bDownloaded) {
		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.addView(Image(context, icon));
		TextView text = new TextView(context);
		text.setText(TextUtils.isEmpty(subtitle) ? title : title + "\n" + subtitle);
		row.addView(text, new LinearLayout.LayoutParams(0, -2, 1));
		row.addView(Image(context, bAuth ? "icon_unlocked" : "icon_locked"));
		if (bDownloaded)
			row.addView(Image(context, "icon_downloaded"));
		return row;
	}
}
