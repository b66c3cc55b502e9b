/*
 * Home screen built in BuildActivityAfterViewsCreated rather than through a handler: a header
 * titled with the configured app name, above a list. Row 0 of the list is the fixed Network entry,
 * and each later row is a mediaext item in Unicode name order. Every position past 0 maps to
 * idList by subtracting one, for the row text and for the click alike, and the item count adds one
 * for the Network row.
 */
package com.norbera.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norbera.epbaseinfo.EPBaseInfo;

import java.util.ArrayList;

/**
 * The home screen: "Network", then each item of table mediaext by name.
 */
public class NorbeRaBaseMain2 extends NorbeRaActivity implements DefinesListViewHandler {
	/**
	 * Ids of mediaext items in name order, filled when the view is built; list position p shows
	 * idList[p-1].
	 */
	private final ArrayList<String> idList = new ArrayList<String>();
	private BaseAdapter listViewAdapter = null;

	public void Startup() { }

	@Override protected boolean BeforeActivityCreated(Bundle savedInstanceState) {
		Startup();
		return true;
	}

	@Override protected boolean BuildActivityAfterViewsCreated() {
		ArrayList<String> order = new ArrayList<String>();
		order.add("name");
		// Unicode collation by name, so in the home test 'Alpha' (id a) comes before 'Beta' (id b)
		// although b was inserted first.
		ApplicationData.GetTable(this, "mediaext").GetIdListCollateUnicode(order, idList);
		DefinesLinearView layout = new DefinesLinearView(this, false);
		DefinesTitleButtonHeaderView header = new DefinesTitleButtonHeaderView(this, this, IsRoot());
		header.SetText(EPBaseInfo.GetAppConfid());
		layout.AddDefinesView(header, this);
		DefinesListView list = new DefinesListView(this);
		list.SetHandler(this);
		layout.AddDefinesView(list, this);
		setContentView(layout.BuildView(this));
		return true;
	}

	@Override public View DefinesListViewItemView(View convertView, int position) {
		// Reuses a recycled row when one is given; the text defaults to Network, which position 0
		// keeps.
		TextView text = convertView != null ? (TextView) convertView : new TextView(this);
		text.setPadding(24, 24, 24, 24);
		text.setText("Network");
		// Every other row reads its item's name from the table on each bind; position 2 with ids
		// [a, b] reads idList[1], which is b.
		if (position > 0) {
			MediaData data = new MediaData();
			((MediaTable) ApplicationData.GetTable(this, "mediaext")).GetTableData(idList.get(position - 1), data);
			text.setText(data.GetName());
		}
		return text;
	}

	/** Network opens through its URN; an item opens with the listed ids, for previous and next. */
	@Override public void DefinesListViewOnItemClick(View v, int position) {
		if (position == 0) {
			NorbeRaLaunchFactory.LaunchURN(this, "urn:norbera:all:network:list", null);
		}
		else {
			Intent intent = new Intent(this, IntHtmlViewActivity.class);
			intent.putExtra("uid", idList.get(position - 1));
			// The title is read from the clicked row's text, so v must be the TextView built by
			// DefinesListViewItemView.
			intent.putExtra("title", ((TextView) v).getText().toString());
			intent.putStringArrayListExtra("idList", idList);
			startActivity(intent);
		}
	}

	@Override public BaseAdapter GetListViewAdapter() {
		// Created on first request and the same adapter reused afterwards.
		if (listViewAdapter == null)
			listViewAdapter = new CustomViewAdapter(this);
		return listViewAdapter;
	}

	@Override public int NumDefinesListViewItems() { return idList.size() + 1; }
}
