/*
 * Helpers for the app's URNs and for yyyy-MM-dd dates in the US locale.
 */
package com.norbera.common;

import android.content.Context;
import android.net.Uri;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class EPUtility {
	private static final String DATE2 = "yyyy-MM-dd";

	/**
	 * A case-sensitive prefix test.
	 */
	public static boolean IsURN(String url) { return url.startsWith("urn:norbera:"); }

	/** True for urn:norbera:SCOPE:module:action[:PARAM...]; params gets the decoded params. */
	public static boolean ParseURN(String urn, String module, String action, ArrayList<String> params) {
		// Parts 0 and 1 are the fixed prefix, part 2 is the scope (not checked), 3 is the module
		// and 4 the action. Each later part is one percent-decoded param, added without clearing
		// params. Since the split is on ':', a param holding ':' either must be sent as %3A or
		// arrives as several params.
		String[] parts = urn.split(":");
		if (!IsURN(urn) || parts.length < 5 || !parts[3].equals(module) || !parts[4].equals(action))
			return false;
		for (int idx = 5; idx < parts.length; idx++)
			params.add(Uri.decode(parts[idx]));
		return true;
	}

	/**
	 * Today's date by the device clock and the default time zone.
	 */
	public static String GetCurrentDate2(Context context) { return new SimpleDateFormat(DATE2, Locale.US).format(new Date()); }

	/** Compares two yyyy-MM-dd dates; a date that does not read counts as later. */
	public static int CompareDate2(String a, String b) {
		SimpleDateFormat format = new SimpleDateFormat(DATE2, Locale.US);
		// Non-lenient, so a day past the month's end fails instead of rolling over.
		format.setLenient(false);
		try {
			// Negative, zero or positive as a is before, equal to or after b. If either string
			// fails to parse, the result is 1.
			return format.parse(a).compareTo(format.parse(b));
		} catch (ParseException e) {
			return 1;
		}
	}
}
