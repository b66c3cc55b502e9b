/*
 * Keeps the signed-in id in private preferences and the user's items in the profile table, keyed
 * by table, type and tid. Add and Remove write the database and then call UserProfileUpdate on
 * every registered activity, so screens must Register to hear of changes and UnRegister to stop.
 * SignIn asks the sign-in service for an id, stores it when one is found, and reports success or
 * failure to the same registered activities.
 */
package com.norbera.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.norbera.signin.SignInService;

import java.util.ArrayList;

/**
 * My id and my items (table profile), whose changes go to the registered activities.
 */
public class UserProfile {
	private final ApplicationData app;
	private final SharedPreferences prefs;
	/**
	 * Listeners in registration order; Register skips duplicates, so each activity hears each
	 * change once.
	 */
	private final ArrayList<NorbeRaActivity> registered = new ArrayList<NorbeRaActivity>();

	public UserProfile(ApplicationData app) {
		this.app = app;
		prefs = app.getSharedPreferences("profile", Context.MODE_PRIVATE);
	}

	public UserTable GetTable() { return (UserTable) ApplicationData.GetTable(app, "user"); }

	public void Register(NorbeRaActivity activity) {
		if (!registered.contains(activity))
			registered.add(activity);
	}

	public void UnRegister(NorbeRaActivity activity) { registered.remove(activity); }

	public UserProfileItem GetItem(String table, String type, String tid) {
		Cursor cursor = app.db.rawQuery("SELECT perm, val FROM profile WHERE tbl = ? AND type = ? AND tid = ?", new String[] {table, type, tid});
		// Only the first matching row is read, and no match gives null.
		UserProfileItem item = cursor.moveToFirst() ? new UserProfileItem(table, type, tid, cursor.getString(0), cursor.getString(1)) : null;
		cursor.close();
		return item;
	}

	public boolean ItemExists(String table, String type, String tid) { return GetItem(table, type, tid) != null; }

	public boolean ItemExistsWithPerm(String perm, String table, String type, String tid) {
		UserProfileItem item = GetItem(table, type, tid);
		return item != null && perm.equals(item.GetPerm());
	}

	/** The tids of the items of that table and type, with that perm unless perm is "". */
	public ArrayList<String> GetTids(String table, String type, String perm) {
		// Perm is bound twice: the first test lets "" match any perm and the second filters on it,
		// so GetTids(t, "like", "") returns every liked tid.
		Cursor cursor = app.db.rawQuery("SELECT tid FROM profile WHERE tbl = ? AND type = ? AND (? = '' OR perm = ?)", new String[] {table, type, perm, perm});
		ArrayList<String> tids = new ArrayList<String>();
		while (cursor.moveToNext())
			tids.add(cursor.getString(0));
		cursor.close();
		return tids;
	}

	/** Adds the item, or replaces the one with the same table, type and tid. */
	public boolean Add(String table, String type, String tid, String ext, String perm, String val) {
		// The six values fill the profile table's columns in declared order.
		app.db.execSQL("INSERT OR REPLACE INTO profile VALUES (?, ?, ?, ?, ?, ?)", new Object[] {table, type, tid, ext, perm, val});
		Update(new UserProfileItem(table, type, tid, perm, val));
		return true;
	}

	public boolean Remove(String table, String type, String tid) {
		boolean ok = app.db.delete("profile", "tbl = ? AND type = ? AND tid = ?", new String[] {table, type, tid}) > 0;
		// Listeners are told even when nothing was deleted, and the item they get has an empty
		// perm and val.
		Update(new UserProfileItem(table, type, tid, "", ""));
		return ok;
	}

	private void Update(UserProfileItem item) {
		// Iterates over a copy, so a listener may Register or UnRegister during its callback
		// without a ConcurrentModificationException.
		for (NorbeRaActivity activity : new ArrayList<NorbeRaActivity>(registered))
			activity.UserProfileUpdate(item);
	}

	/**
	 * Empty while nobody is signed in; IsMyId and IsLoggedIn both rest on this value.
	 */
	public String GetMyId() { return prefs.getString("myid", ""); }

	public boolean IsMyId(String id) { return GetMyId().equals(id); }

	public boolean IsLoggedIn() { return GetMyId().length() > 0; }

	public boolean GetUserDataFromId(String uid, UserData data) { return GetTable().GetTableDataMainOnly(uid, data); }

	/** Signs in through the sign-in service; the registered activities hear how it went. */
	public void SignIn(String email) {
		String id = SignInService.SignIn(app.db, email);
		if (id != null)
			prefs.edit().putString("myid", id).apply();
		// Every registered activity hears the same outcome, with error code 1 when the service
		// gave no id.
		for (NorbeRaActivity activity : new ArrayList<NorbeRaActivity>(registered)) {
			if (id != null)
				activity.UserProfileSyncSuccess();
			else
				activity.UserProfileSyncFailure(1, "No attendee has the e-mail " + email);
		}
	}
}
