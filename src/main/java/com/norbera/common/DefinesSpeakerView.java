/*
 * Builds attendee rows in two steps. BuildView makes a fresh row of tagged children, and
 * BuildViewFromTags fills any such row with the fields stored here, so one object can fill
 * recycled rows. The setters only store values, and nothing shows until BuildViewFromTags runs. A
 * photo is fetched only when storing is on. One not yet loaded shows as nothing or as the
 * monogram, and the handler is told when it arrives so the row can be filled again.
 */
package com.norbera.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An attendee row: the photo or else a monogram, the name, and the mini icons tagged newmsg, msg,
 * note and like.
 */
public class DefinesSpeakerView extends DefinesView {
	/**
	 * Null unless SetStoreImages turned storing on; while it is null, no photo is looked up.
	 */
	private DefinesSpeakerViewHandler imageHandler = null;
	private boolean bMonogram = false;
	private String image = "", name = "", first = "", last = "";

	/**
	 * Builds nothing; the row comes from BuildView.
	 */
	public DefinesSpeakerView(Context context, DefinesSpeakerViewHandler handler) { }

	/** With bStore, photos are loaded through the image library and the given handler hears of them. */
	public void SetStoreImages(DefinesSpeakerViewHandler handler, boolean bStore) { imageHandler = bStore ? handler : null; }

	/**
	 * Unlike the base, each call makes a new row and leaves the view field unset.
	 */
	@Override public View BuildView(Context context) {
		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER_VERTICAL);
		int size = NorbeRaViewFactory.Dp(context, 40);
		ImageView photo = new ImageView(context);
		photo.setTag("photo");
		// The photo and the monogram share the same 40 dp square; BuildViewFromTags shows at most
		// one of them.
		row.addView(photo, size, size);
		TextView monogram = new TextView(context);
		monogram.setTag("monogram");
		monogram.setGravity(Gravity.CENTER);
		monogram.setBackgroundColor(Color.GRAY);
		monogram.setTextColor(Color.WHITE);
		row.addView(monogram, size, size);
		TextView text = new TextView(context);
		text.setTag("name");
		text.setTextColor(Color.BLACK);
		// Width 0 with weight 1 lets the name take the space left after the square and the icons.
		row.addView(text, new LinearLayout.LayoutParams(0, -2, 1));
		for (String tag : new String[] {"newmsg", "msg", "note", "like"}) {
			ImageView icon = NorbeRaViewFactory.Image(context, "mini_" + tag);
			icon.setTag(tag);
			// The mini icons start hidden until SetMiniIcon shows them by tag.
			icon.setVisibility(View.GONE);
			row.addView(icon);
		}
		// The row is tagged with this object, so code holding only the row can get back its
		// speaker view.
		row.setTag(this);
		return row;
	}

	public void SetMonogram(boolean bOn) { bMonogram = bOn; }

	public void SetIconImage(String url) { image = url; }

	public void SetName(String text) { name = text; }

	public void SetFirstName(String text) { first = text; }

	public void SetLastName(String text) { last = text; }

	public static void SetMiniIcon(View view, boolean bOn, String tag) {
		// The tag must be newmsg, msg, note or like on a row made by BuildView; any other tag
		// finds null.
		view.findViewWithTag(tag).setVisibility(bOn ? View.VISIBLE : View.GONE);
	}

	/** Shows the fields in a view that BuildView made. */
	public View BuildViewFromTags(Context context, View view) {
		Bitmap photo = null;
		if (imageHandler != null && image.length() > 0)
			photo = ApplicationData.Get(context).GetImageLibrary(context).GetImage(image, imageHandler);
		ImageView photoView = view.findViewWithTag("photo");
		photoView.setImageBitmap(photo);
		// With no photo the image view collapses, so the monogram or the name takes its place.
		photoView.setVisibility(photo != null ? View.VISIBLE : View.GONE);
		TextView monogram = view.findViewWithTag("monogram");
		// Appending a space makes substring(0, 1) work on empty names, and trim drops the padding.
		// Example: first "ada" and last "" give "a " and then "A"; both empty give "".
		monogram.setText(((first + " ").substring(0, 1) + (last + " ").substring(0, 1)).trim().toUpperCase());
		// The monogram shows only when there is no photo and monogram mode is on.
		monogram.setVisibility(photo == null && bMonogram ? View.VISIBLE : View.GONE);
		((TextView) view.findViewWithTag("name")).setText(name);
		return view;
	}
}
