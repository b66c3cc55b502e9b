package com.norbera.signin;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Stand-in for the event's sign-in service, which this app can't reach: it signs in the attendee
 * with the given e-mail, with no password, by finding that e-mail in the user table.
 */
public class SignInService {
	/** The attendee's id, or null when no attendee has that e-mail. */
	public static String SignIn(SQLiteDatabase db, String email) {
		Cursor cursor = db.rawQuery("SELECT id FROM user WHERE email = ?", new String[] {email});
		String id = cursor.moveToFirst() ? cursor.getString(0) : null;
		cursor.close();
		return id;
	}
}
