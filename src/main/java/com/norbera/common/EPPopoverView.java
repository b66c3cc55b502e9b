/*
 * A vertical column of filter buttons, one per key. It holds the caller's keys, labels and active
 * lists by reference, so a change made through either side is seen by both. A tap hides the column
 * and asks the handler to flip that filter. ButtonPress sets a state and rebuilds the table's
 * where-in from message senders, and UpdateFilterState saves and recolours. States are saved in
 * the filters preferences under table:key, and FillFilters reads them back into an active list.
 */
package com.norbera.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Filter buttons, hidden until shown; the states are kept per table.
 */
public class EPPopoverView extends LinearLayout {
	/**
	 * Parallel lists: index i of keys, labels and active describe the same button.
	 */
	final ArrayList<String> keys, labels;
	final ArrayList<Boolean> active;
	/**
	 * The first numPrimary entries count as primary filters.
	 */
	final int numPrimary;
	final String table;

	public EPPopoverView(Activity activity, ArrayList<String> keys, ArrayList<String> labels, ArrayList<String> images, ArrayList<Boolean> active, int numPrimary, String table, PopoverViewHandler handler) {
		super(activity);
		this.keys = keys;
		this.labels = labels;
		this.active = active;
		this.numPrimary = numPrimary;
		this.table = table;
		setOrientation(VERTICAL);
		setVisibility(GONE);
		for (int idx = 0; idx < keys.size(); idx++) {
			// A final copy of the loop index for the click lambda.
			int index = idx;
			Button button = new Button(activity);
			button.setTag(keys.get(idx));
			button.setText(labels.get(idx));
			button.setCompoundDrawablesWithIntrinsicBounds(NorbeRaViewFactory.Drawable(activity, images.get(idx)), 0, 0, 0);
			button.setOnClickListener(v -> {
				setVisibility(GONE);
				// Passes the wanted new state, the opposite of the current one; the state itself
				// is not changed here.
				handler.PopoverButtonPress(keys.get(index), !active.get(index));
			});
			addView(button);
		}
	}

	private static SharedPreferences Filters(Context context) {
		return context.getSharedPreferences("filters", Context.MODE_PRIVATE);
	}

	/**
	 * Only keys and active are used, and a key never saved reads as off. active is cleared first,
	 * so it ends with one entry per key in the same order.
	 */
	public static void FillFilters(Context context, String table, ArrayList<String> keys, ArrayList<String> labels, ArrayList<String> images, ArrayList<Boolean> active) {
		active.clear();
		for (String key : keys)
			active.add(Filters(context).getBoolean(table + ":" + key, false));
	}

	/** Puts the keys of the primary filters that are on in filters; true when any is on. */
	public boolean GetActivePrimaryFilter(String[] filters) {
		boolean bAny = false;
		// Stops at the shorter of numPrimary and the array length, and leaves later slots as they
		// were. Example: numPrimary 2 with states [true, false, true] fills [key0, null] and
		// returns true.
		for (int idx = 0; idx < numPrimary && idx < filters.length; idx++) {
			filters[idx] = active.get(idx) ? keys.get(idx) : null;
			bAny |= active.get(idx);
		}
		return bAny;
	}

	/** Saves the states and shows them. */
	public void UpdateFilterState() {
		SharedPreferences.Editor editor = Filters(getContext()).edit();
		for (int idx = 0; idx < keys.size(); idx++) {
			editor.putBoolean(table + ":" + keys.get(idx), active.get(idx));
			// Each button's background takes one colour when on and another when off.
			findViewWithTag(keys.get(idx)).setBackgroundColor(active.get(idx) ? 0xFF81C784 : 0xFFCFD8DC);
		}
		// apply writes in the background, while later reads through the preferences see the new
		// values at once.
		editor.apply();
	}

	/**
	 * Toggles the column: a shown column hides and a hidden one shows.
	 */
	public void Show() { setVisibility(getVisibility() == VISIBLE ? GONE : VISIBLE); }

	/** Sets the filter; the table keeps the senders of messages (msg) or new ones (newmsg). */
	public boolean ButtonPress(Activity activity, String key, boolean on) {
		int idx = keys.indexOf(key);
		// An unknown key changes nothing and returns false.
		if (idx < 0)
			return false;
		active.set(idx, on);
		ArrayList<String> ids = new ArrayList<String>();
		UserProfile profile = ApplicationData.GetUserProfile();
		// keys must hold both msg and newmsg, since indexOf gives -1 otherwise and get(-1) throws.
		if (active.get(keys.indexOf("msg")))
			ids.addAll(profile.GetTids("message", "from", ""));
		if (active.get(keys.indexOf("newmsg")))
			ids.addAll(profile.GetTids("message", "from", "nfrom"));
		EPTable epTable = ApplicationData.GetTable(activity, table);
		// FilterActive looks at every filter, not only msg and newmsg. With another filter on and
		// neither of those, ids is empty and the table lists only my own id.
		if (FilterActive())
			epTable.SetWhereIn(ids);
		else
			epTable.ClearWhereIn();
		return true;
	}

	/**
	 * True when any entry of active is on.
	 */
	public boolean FilterActive() { return active.contains(true); }
}
