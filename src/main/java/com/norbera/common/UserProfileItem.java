/*
 * Immutable value for one profile row: the table, type and tid key plus perm and val. UserProfile
 * builds these from queries and hands them to its listeners.
 */
package com.norbera.common;

public class UserProfileItem {
	private final String table, type, tid, perm, val;

	public UserProfileItem(String table, String type, String tid, String perm, String val) {
		this.table = table;
		this.type = type;
		this.tid = tid;
		this.perm = perm;
		this.val = val;
	}

	public String GetTable() { return table; }

	public String GetType() { return type; }

	public String GetTid() { return tid; }

	public String GetPerm() { return perm; }

	public String GetVal() { return val; }
}
