package com.norbera.common;

public class UserProfileHelper {
	/** The "viewed" item of the id counts one more view, with the given perm. */
	public static void IncrementViewed(UserProfile profile, String perm, String table, String id) {
		UserProfileItem item = profile.GetItem(table, "viewed", id);
		int count = item == null ? 0 : Integer.parseInt(item.GetVal());
		profile.Add(table, "viewed", id, "", perm, String.valueOf(count + 1));
	}
}
