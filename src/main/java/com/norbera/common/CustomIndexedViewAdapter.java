/*
 * Adds section indexing, as used by a ListView's fast scroll, to the handler-driven adapter. The
 * three SectionIndexer calls go to the same handler that supplies the rows.
 */
package com.norbera.common;

import android.widget.SectionIndexer;

public class CustomIndexedViewAdapter extends CustomViewAdapter implements SectionIndexer {
	private final DefinesIndexedListViewHandler indexed;

	public CustomIndexedViewAdapter(DefinesIndexedListViewHandler handler) {
		super(handler);
		// The same object the base class holds, kept as the indexed type so the section calls need
		// no cast.
		indexed = handler;
	}

	@Override public Object[] getSections() { return indexed.DefinesIndexedListViewSections(); }

	@Override public int getPositionForSection(int section) { return indexed.DefinesIndexedListViewPositionForSection(section); }

	@Override public int getSectionForPosition(int position) { return indexed.DefinesIndexedListViewSectionForPosition(position); }
}
