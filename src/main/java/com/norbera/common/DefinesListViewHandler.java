/*
 * Supplies a list's rows and adapter and receives row taps. CustomViewAdapter calls the count and
 * item-view methods.
 */
package com.norbera.common;

import android.view.View;
import android.widget.BaseAdapter;

public interface DefinesListViewHandler {
	View DefinesListViewItemView(View convertView, int position);
	void DefinesListViewOnItemClick(View v, int position);
	BaseAdapter GetListViewAdapter();
	int NumDefinesListViewItems();
}
