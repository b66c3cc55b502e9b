/*
 * Wraps an EPPopoverView as a DefinesView placed by a vertical offset. It works on the popover's
 * key, label and active lists by index. Clearing the filters also drops the named table's
 * where-in, so its lists are no longer narrowed.
 */
package com.norbera.common;

import android.app.Activity;

import java.util.ArrayList;

public class DefinesEPPopoverView extends DefinesView {
	private final EPPopoverView popover;

	public DefinesEPPopoverView(Activity activity, ArrayList<String> keys, ArrayList<String> labels, ArrayList<String> images, ArrayList<Boolean> active, int numPrimary, int top, String table, PopoverViewHandler handler) {
		popover = new EPPopoverView(activity, keys, labels, images, active, numPrimary, table, handler);
		// top is in pixels and is applied as a translation, so it moves the drawing without
		// changing the layout.
		popover.setTranslationY(top);
		view = popover;
	}

	public EPPopoverView GetPopover() { return popover; }

	public boolean IsPrimaryFilter(String key) {
		int idx = popover.keys.indexOf(key);
		// Primary filters are the first numPrimary keys. A missing key gives -1, and so false.
		return idx >= 0 && idx < popover.numPrimary;
	}

	/** Turns every filter off and drops the table's where-in. */
	public void ClearAllFilters() {
		// Only the in-memory states change; nothing is saved or recoloured until UpdateFilterState
		// runs.
		for (int idx = 0; idx < popover.active.size(); idx++)
			popover.active.set(idx, false);
		ApplicationData.GetTable(popover.getContext(), popover.table).ClearWhereIn();
	}

	/** The prefix followed by the labels of the filters that are on. */
	public String GetCurrentFilterString(String prefix) {
		ArrayList<String> on = new ArrayList<String>();
		for (int idx = 0; idx < popover.keys.size(); idx++)
			if (popover.active.get(idx))
				on.add(popover.labels.get(idx));
		// Example: with prefix "Showing: " and the second and third filters on, the result is
		// "Showing: B, C". With none on, it is the prefix alone.
		return prefix + android.text.TextUtils.join(", ", on);
	}
}
