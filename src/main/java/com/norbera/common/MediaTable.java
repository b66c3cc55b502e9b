/*
 * Reads one mediaext row, every column, by id into a MediaData through the inherited GetRow.
 */
package com.norbera.common;

import android.database.sqlite.SQLiteDatabase;

public class MediaTable extends EPTable {
	public MediaTable(SQLiteDatabase db, String name) { super(db, name); }

	public boolean GetTableData(String id, MediaData data) { return GetRow("*", id, data); }
}
