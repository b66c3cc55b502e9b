/*
 * Holds one row as column/value pairs; each getter returns the column as a string, or null if
 * absent.
 */
package com.norbera.common;

import android.content.ContentValues;

public class TableData {
	final ContentValues values = new ContentValues();

	public String Get(String column) { return values.getAsString(column); }

	public String GetId() { return Get("id"); }
}
