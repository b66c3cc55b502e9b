/*
 * Shows one attendee's messages as plain text. It finds the attendee and the stored message item
 * by the uid extra.
 */
package com.norbera.common;

import android.os.Bundle;
import android.widget.TextView;

/**
 * The messages from an attendee. Opening them marks a new message read (perm nfrom to ofrom).
 */
public class EPMessagingActivity extends NorbeRaActivity {
	@Override protected boolean BeforeActivityCreated(Bundle savedInstanceState) {
		String uid = getIntent().getStringExtra("uid");
		UserProfile profile = ApplicationData.GetUserProfile();
		UserData data = new UserData();
		profile.GetUserDataFromId(uid, data);
		// Null when there is no message item for the uid, which shows as "No messages".
		UserProfileItem item = profile.GetItem("message", "from", uid);
		TextView text = new TextView(this);
		text.setPadding(24, 24, 24, 24);
		text.setText("Messages from " + data.GetFirst() + " " + data.GetLast() + "\n\n" + (item == null ? "No messages" : item.GetVal()));
		setContentView(text);
		// Only an item still marked nfrom is rewritten. Re-adding it with ofrom and the same value
		// keeps the text, so a second visit changes nothing.
		if (item != null && item.GetPerm().equals("nfrom"))
			profile.Add("message", "from", uid, "", "ofrom", item.GetVal());
		return true;
	}
}
