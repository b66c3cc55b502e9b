package com.norbera.common;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.AlphabetIndexer;

public class UserTable extends EPTable {
	private final AlphabetIndexer alphabetIndexer = new AlphabetIndexer(null, 1, " ABCDEFGHIJKLMNOPQRSTUVWXYZ");
	private Cursor listed = null;

	public UserTable(SQLiteDatabase db) { super(db, "user"); }

	/** Sections over the name column of the latest list. */
	public AlphabetIndexer GetAlphabetIndexer() { return alphabetIndexer; }

	public boolean GetTableDataMainOnly(String id, UserData data) { return GetRow("id, first, last, name, image", id, data); }

	/** The latest list stays open for the indexer. */
	@Override protected void Listed(Cursor cursor) {
		alphabetIndexer.setCursor(cursor);
		if (listed != null)
			listed.close();
		listed = cursor;
	}
}
