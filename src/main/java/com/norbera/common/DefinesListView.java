/*
 * A ListView wrapped as a DefinesView. SetHandler takes the adapter from the handler and sends
 * item taps back to it with the tapped row and its position.
 */
package com.norbera.common;

import android.content.Context;
import android.widget.ListView;

public class DefinesListView extends DefinesView {
	private final ListView lv;

	public DefinesListView(Context context) {
		lv = new ListView(context);
		view = lv;
	}

	public void SetBackgroundColor(int color) { lv.setBackgroundColor(color); }

	public void SetHandler(final DefinesListViewHandler handler) {
		lv.setAdapter(handler.GetListViewAdapter());
		lv.setOnItemClickListener((parent, v, position, id) -> handler.DefinesListViewOnItemClick(v, position));
	}

	/**
	 * Fast scroll shows sections when the adapter is a SectionIndexer, such as
	 * CustomIndexedViewAdapter.
	 */
	public void SetScrollFast(boolean bFast) { lv.setFastScrollEnabled(bFast); }

	public ListView GetLv() { return lv; }
}
