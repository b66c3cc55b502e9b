/*
 * Builds a horizontal row of handout buttons. Each one is made by the private Add, which wires its
 * click to the handler with the button's tag, id and index. Whether a button can be clicked and
 * whether it looks on are set separately.
 */
package com.norbera.common;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Share, like and notes buttons; id 1 looks on, and like takes the state that the handler returns.
 */
public class DefinesHandoutView extends DefinesView {
	private final DefinesHandoutViewHandler handler;
	private final LinearLayout bar;

	public DefinesHandoutView(Context context, DefinesHandoutViewHandler handler) {
		this.handler = handler;
		bar = new LinearLayout(context);
		view = bar;
	}

	public void AddShare(Context context, boolean bEnabled, int id) { Add(context, "share", bEnabled, id); }

	public void AddLike(Context context, boolean bEnabled, int id) { Add(context, "like", bEnabled, id); }

	public void AddNotes(Context context, boolean bEnabled, int id) { Add(context, "notes", bEnabled, id); }

	private void Add(Context context, String tag, boolean bEnabled, int id) {
		DefinesHandoutButton button = new DefinesHandoutButton(context, tag, id);
		// The platform's enabled state decides only whether the button can be clicked. SetEnabled
		// below picks only the on or off drawable, so a disabled button can still look on.
		button.setEnabled(bEnabled);
		button.SetEnabled(id == 1);
		button.setOnClickListener(v -> {
			// The index is read at click time, so a SetIndex made after building changes what the
			// handler gets.
			int ret = handler.OnHandoutButtonClick(tag, button.buttonId, button.index);
			// Only like takes its look from the result; share and notes keep their first look
			// whatever the handler returns.
			if (tag.equals("like"))
				button.SetEnabled(ret == 1);
		});
		bar.addView(button);
	}

	/**
	 * Finds a button by its tag, giving the first match or null when there is none.
	 */
	public DefinesHandoutButton GetButton(Context context, String tag) { return bar.findViewWithTag(tag); }
}
