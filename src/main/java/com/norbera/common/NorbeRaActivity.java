/*
 * Base screen whose onCreate runs a fixed order of overridable hooks. BeforeActivityCreated can
 * cancel the screen, an optional handler view becomes the content, and then
 * BuildActivityAfterViewsCreated and the tip hook run. The profile, sync and search callbacks do
 * nothing here unless a subclass overrides them. onClick handles only the view tagged HomeButton.
 */
package com.norbera.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

public class NorbeRaActivity extends Activity implements View.OnClickListener {
	protected String urn = null;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A false result finishes the screen before any view is built, and the return skips every
		// later hook.
		if (!BeforeActivityCreated(savedInstanceState)) {
			finish();
			return;
		}
		// SetHandler is called with a null template, so a subclass that returns true here must
		// override SetHandler to return a view.
		if (HasHandler())
			setContentView(SetHandler(null).BuildView(this));
		BuildActivityAfterViewsCreated();
		CallDidYouKnow(this, 0);
	}

	protected boolean BeforeActivityCreated(Bundle savedInstanceState) { return true; }

	protected boolean HasHandler() { return false; }

	protected DefinesView SetHandler(DefinesView template) { return template; }

	protected boolean BuildActivityAfterViewsCreated() { return true; }

	public void CallDidYouKnow(Context context, int index) { }

	/** The home screen is the root; the others have a Home button. */
	protected boolean IsRoot() { return this instanceof NorbeRaBaseMain2; }

	@Override public void onClick(View v) {
		// A view tagged "HomeButton" restarts the app's launch screen, and CLEAR_TOP drops the
		// screens above it when it is already on the stack.
		if ("HomeButton".equals(v.getTag()))
			startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
	}

	public void UserProfileUpdate(UserProfileItem item) { }

	public void UserProfileSyncSuccess() { }

	public void UserProfileSyncFailure(int errCode, String errMessage) { }

	public void SearchOverlayItemSelected(String id) { }

	/** Shows the tip once for each key, remembered across runs. */
	public static void DidYouKnow(Context context, String key, String msg) {
		SharedPreferences shown = context.getSharedPreferences("didyouknow", Context.MODE_PRIVATE);
		if (!shown.getBoolean(key, false)) {
			// The flag is written before the toast, so a second call with the same key shows
			// nothing.
			shown.edit().putBoolean(key, true).apply();
			Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
		}
	}
}
