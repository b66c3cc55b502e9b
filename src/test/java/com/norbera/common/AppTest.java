/*
 * Robolectric helpers shared by the screen tests. They run SQL on the app database, start an
 * activity through its full setup, read the next started intent, and search view trees. Texts
 * flattens a screen into "text|" pieces in tree order, and the tests compare that string with the
 * expected one.
 */
package com.norbera.common;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	static void Sql(String... statements) {
		for (String sql : statements)
			ApplicationData.Get(null).db.execSQL(sql);
	}

	static <T extends Activity> T Start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static Intent Next(Activity activity) { return shadowOf(activity).getNextStartedActivity(); }

	static <T extends View> T Find(View view, Class<T> type) {
		// Depth first: the loop stops at the first child subtree that holds a match, and a view
		// that is itself of the type is returned without searching its children.
		for (int idx = 0; !type.isInstance(view) && view instanceof ViewGroup && idx < ((ViewGroup) view).getChildCount(); idx++) {
			T found = Find(((ViewGroup) view).getChildAt(idx), type);
			if (found != null)
				return found;
		}
		return type.isInstance(view) ? type.cast(view) : null;
	}

	static View Screen(Activity activity) { return activity.getWindow().getDecorView(); }

	static View Row(Activity activity, int position) {
		ListView list = Find(Screen(activity), ListView.class);
		// Builds a fresh row with no recycled view, so it reflects the data at call time.
		return list.getAdapter().getView(position, null, list);
	}

	static String Texts(View view) {
		// Views that are not visible add nothing, and neither do their children.
		if (view.getVisibility() != View.VISIBLE)
			return "";
		// TextViews give their text and other views their content description, so an image
		// described as icon_locked adds "icon_locked|".
		CharSequence text = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
		String texts = text == null ? "" : text + "|";
		for (int idx = 0; view instanceof ViewGroup && idx < ((ViewGroup) view).getChildCount(); idx++)
			texts += Texts(((ViewGroup) view).getChildAt(idx));
		return texts;
	}
}
