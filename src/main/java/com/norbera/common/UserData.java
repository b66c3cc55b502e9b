/*
 * Typed getters over a user row's first, last, name and image columns.
 */
package com.norbera.common;

public class UserData extends TableData {
	public String GetFirst() { return Get("first"); }

	public String GetLast() { return Get("last"); }

	public String GetName() { return Get("name"); }

	public String GetImage() { return Get("image"); }
}
