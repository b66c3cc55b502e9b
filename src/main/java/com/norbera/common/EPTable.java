/*
 * Reads ids and rows from one named table of the app database. An optional where-in list, set from
 * the filters, narrows the id list to those ids plus my own id; clearing it lists every row.
 * Listed lets subclasses see the cursor before it closes, and GetRow copies one row into a
 * TableData.
 */
package com.norbera.common;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;

public class EPTable {
	protected final SQLiteDatabase db;
	protected final String name;
	/**
	 * Null means no narrowing, while an empty list still narrows, to my id alone.
	 */
	private ArrayList<String> whereIn = null;
	/**
	 * Added to every where-in, so my own row stays listed.
	 */
	private String myId = "";

	public EPTable(SQLiteDatabase db, String name) {
		this.db = db;
		this.name = name;
	}

	public void SetWhereIn(ArrayList<String> ids) { whereIn = ids; }

	public void ClearWhereIn() { whereIn = null; }

	public void SetMyId(String id) { myId = id; }

	/** The ids by the order columns, COLLATE UNICODE; with a where-in, only its ids and my id. */
	public void GetIdListCollateUnicode(ArrayList<String> order, ArrayList<String> out) {
		String where = null;
		ArrayList<String> args = new ArrayList<String>();
		if (whereIn != null) {
			// Example: ids [a, b] with my id m give "id IN (?,?,?)" and the args a, b, m.
			args.addAll(whereIn);
			args.add(myId);
			where = "id IN (" + TextUtils.join(",", Collections.nCopies(args.size(), "?")) + ")";
		}
		// The table must have id and name columns. Example: order [last, first] gives ORDER BY
		// "last COLLATE UNICODE, first COLLATE UNICODE".
		Cursor cursor = db.query(name, new String[] {"id", "name"}, where, args.toArray(new String[0]), null, null,
				TextUtils.join(" COLLATE UNICODE, ", order) + " COLLATE UNICODE");
		// out is cleared only after the query has run.
		out.clear();
		while (cursor.moveToNext())
			out.add(cursor.getString(0));
		// Listed closes the cursor here; an override that does not call it leaves the cursor open.
		Listed(cursor);
	}

	protected void Listed(Cursor cursor) { cursor.close(); }

	protected boolean GetRow(String columns, String id, TableData data) {
		// columns and the table name go into the SQL as text and only id is bound. columns is a
		// comma list such as "first,last".
		Cursor cursor = db.rawQuery("SELECT " + columns + " FROM " + name + " WHERE id = ?", new String[] {id});
		// Cleared before reading, so a missing id leaves data empty and returns false.
		data.values.clear();
		boolean found = cursor.moveToFirst();
		if (found)
			DatabaseUtils.cursorRowToContentValues(cursor, data.values);
		cursor.close();
		return found;
	}
}
