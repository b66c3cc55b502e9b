/*
 * Builds its whole screen inside BeforeActivityCreated from the intent's table, type and uid
 * extras, with the field prefilled from the stored note. Saving goes through UserProfile, which
 * tells registered screens of the change, and then finishes the screen.
 */
package com.norbera.common;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Edits the note kept as the profile item (table, type, uid); saving an empty note removes it.
 */
public class NotesActivity extends NorbeRaActivity {
	@Override protected boolean BeforeActivityCreated(Bundle savedInstanceState) {
		Bundle extras = getIntent().getExtras();
		String table = extras.getString("table"), type = extras.getString("type"), uid = extras.getString("uid");
		UserProfile profile = ApplicationData.GetUserProfile();
		UserProfileItem item = profile.GetItem(table, type, uid);
		EditText note = new EditText(this);
		// With no stored item the field starts empty.
		note.setText(item == null ? "" : item.GetVal());
		Button save = new Button(this);
		save.setText("Save");
		save.setOnClickListener(v -> {
			String val = note.getText().toString();
			// Non-empty text is stored with perm "store" and an empty ext, replacing any earlier
			// note with the same key.
			if (val.length() == 0)
				profile.Remove(table, type, uid);
			else
				profile.Add(table, type, uid, "", "store", val);
			finish();
		});
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(note);
		layout.addView(save);
		setContentView(layout);
		return true;
	}
}
