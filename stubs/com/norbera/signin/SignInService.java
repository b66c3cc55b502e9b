package com.norbera.signin;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Stand-in for the event's sign-in service: it signs in, with no password, the attendee that has
 * the e-mail in the user table.
 */
public class SignInService {
	public static String SignIn(SQLiteDatabase db, String email) {
		Cursor cursor = db.rawQuery("SELECT id FROM user WHERE email = ?", new String[] {email});
		String id = cursor.moveToFirst() ? cursor.getString(0) : null;
		cursor.close();
		return id;
	}
}
