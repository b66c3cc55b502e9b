package com.norbera.common;

public class EPLocal {
	/** The app's fixed strings by number. */
	public static String GetString(int id) {
		switch (id) {
			case 41: return "Profile";
			case 82: return "OK";
		}
		return "";
	}
}
