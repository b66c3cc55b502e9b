/*
 * Static entry points that build an Intent and start it from the given activity. Most screens go
 * through Start, which adds string extras given as key/value pairs. LaunchURN routes a URN by its
 * prefix and parsed form. Media items open either in the in-app html screen or through a view
 * intent whose URI may point to a downloaded copy.
 */
package com.norbera.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

public class NorbeRaLaunchFactory {
	public static final String LOGIN_URN = "urn:norbera:all:webview:link:login_login.html";

	private static void Start(Activity activity, Class<?> screen, String... extras) {
		Intent intent = new Intent(activity, screen);
		// Extras are read as key then value; the idx + 1 bound skips an odd trailing key instead
		// of reading past the end, so three extras give one pair.
		for (int idx = 0; idx + 1 < extras.length; idx += 2)
			intent.putExtra(extras[idx], extras[idx + 1]);
		activity.startActivity(intent);
	}

	/** Opens the login page while nobody is signed in, once a run of the app. */
	public static void LaunchUserProfileLogin(Activity activity) {
		ApplicationData app = ApplicationData.Get(activity);
		// bLoginShown lives on the shared ApplicationData, so once it is set, later calls in the
		// same process skip the login page even while still signed out.
		if (!ApplicationData.GetUserProfile().IsLoggedIn() && !app.bLoginShown) {
			app.bLoginShown = true;
			LaunchEPWebActivity(activity, LOGIN_URN, "");
		}
	}

	public static void LaunchUserProfileActivity(Activity activity, Context context, String uid, String table, NorbeRaLaunchFactoryHandler handler) {
		Start(activity, UserProfileActivity.class, "uid", uid, "table", table);
	}

	public static void LaunchEPMessagingActivity(Activity activity, String uid) {
		Start(activity, EPMessagingActivity.class, "uid", uid);
	}

	public static void LaunchEPWebActivity(Activity activity, String urn, String title) {
		Start(activity, EPWebActivity.class, "urn", urn, "title", title);
	}

	public static void LaunchNotesActivity(Activity activity, Context context, String table, String type, String uid, NorbeRaLaunchFactoryHandler handler) {
		Start(activity, NotesActivity.class, "table", table, "type", type, "uid", uid);
	}

	/** Lists the attendees whose name holds the typed text; a pick goes to SearchOverlayItemSelected. */
	public static void LaunchSearchOverlay(NorbeRaActivity activity, String table, String hint) {
		Dialog overlay = new Dialog(activity);
		EditText field = new EditText(activity);
		field.setHint(hint);
		ListView list = new ListView(activity);
		ArrayList<String> ids = new ArrayList<String>();
		ArrayAdapter<String> names = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1);
		list.setAdapter(names);
		TextWatcher search = new TextWatcher() {
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

			@Override public void onTextChanged(CharSequence s, int start, int before, int count) { }

			@Override public void afterTextChanged(Editable s) {
				// Runs after each edit with the text wrapped in % for a contains match, bound as a
				// parameter; typing "an" lists every name containing "an". The table name is part
				// of the SQL text, so it must name a table with id and name columns.
				Cursor cursor = ApplicationData.Get(activity).db.rawQuery("SELECT id, name FROM " + table + " WHERE name LIKE ? ORDER BY name COLLATE UNICODE", new String[] {"%" + s + "%"});
				// Both lists are cleared and refilled together so that one position indexes the
				// same row in each.
				ids.clear();
				names.clear();
				while (cursor.moveToNext()) {
					ids.add(cursor.getString(0));
					names.add(cursor.getString(1));
				}
				cursor.close();
			}
		};
		field.addTextChangedListener(search);
		// Called once directly with the empty field so a list shows before any typing; the pattern
		// %% matches every non-null name.
		search.afterTextChanged(field.getText());
		list.setOnItemClickListener((parent, v, position, id) -> {
			// The dialog closes before the callback, which gets the id at the same position as the
			// picked name.
			overlay.dismiss();
			activity.SearchOverlayItemSelected(ids.get(position));
		});
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(field);
		layout.addView(list);
		overlay.setContentView(layout);
		overlay.show();
	}

	/** Opens a network URN, a media item or a webview link; false for any other URN. */
	public static boolean LaunchURN(Activity activity, String urn, NorbeRaLaunchFactoryHandler handler) {
		// One-slot out array that URN_IsMedia fills with the media id.
		String[] idVal = new String[1];
		MediaData data = new MediaData();
		// Checks run in order: the network prefix, then a media view URN whose id is found in
		// mediaext, then a webview link. A media URN with an unknown id falls through to the
		// webview check, and for media:view:none the tests expect false.
		if (urn.startsWith("urn:norbera:all:network:"))
			Start(activity, NetworkActivity.class, "title", "Network", "urn", urn);
		else if (URN_IsMedia(urn, idVal) && ((MediaTable) ApplicationData.GetTable(activity, "mediaext")).GetTableData(idVal[0], data))
			LaunchMediaItem(activity, data.GetType(), data.GetName(), data.GetDesc(), data.GetURL(), idVal[0], false, handler);
		else if (EPUtility.ParseURN(urn, "webview", "link", new ArrayList<String>()))
			LaunchEPWebActivity(activity, urn, "");
		else
			return false;
		return true;
	}

	/** True for urn:norbera:all:media:view:ID, whose id goes to idVal[0]. */
	public static boolean URN_IsMedia(String urn, String[] idVal) {
		ArrayList<String> params = new ArrayList<String>();
		// Exactly one parameter is required: urn:norbera:all:media:view:m2 gives m2, and a parse
		// yielding more or fewer parameters is rejected.
		if (!EPUtility.ParseURN(urn, "media", "view", params) || params.size() != 1)
			return false;
		idVal[0] = params.get(0);
		return true;
	}

	public static boolean IsPdfCapable(Context context) {
		// Asks the package manager whether any installed activity accepts a PDF view intent; the
		// file URI serves only for matching.
		Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("file:///view.pdf"), "application/pdf");
		return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
	}

	/** int/html and int/pdf open here; pdf (the downloaded copy, else the URL) and others in a viewer app. */
	public static void LaunchMediaItem(Activity activity, String type, String name, String desc, String url, String id, boolean bPost, NorbeRaLaunchFactoryHandler handler) {
		Intent intent;
		// Both internal types open IntHtmlViewActivity by id, with name, desc and bPost as extras;
		// the URL is not passed.
		if (type.equals("int/html") || type.equals("int/pdf")) {
			intent = new Intent(activity, IntHtmlViewActivity.class).putExtra("uid", id).putExtra("title", name).putExtra("desc", desc).putExtra("bPost", bPost);
		}
		else {
			Uri uri = Uri.parse(url);
			// The download library is looked up by URL; its local file replaces the URL only for
			// type pdf, and only when GetLocal reports a copy.
			DownloadLibraryItem item = ApplicationData.Get(activity).GetDownloadLibrary(activity).GetItem(url);
			if (type.equals("pdf") && item.GetLocal())
				uri = Uri.fromFile(item.GetFile());
			// Only pdf gets a MIME type; every other type is sent as the URI with a null type.
			intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type.equals("pdf") ? "application/pdf" : null);
		}
		activity.startActivity(intent);
	}

	public static void LaunchMarketplace(Activity activity, String name, String packageName) {
		// Opens the store page for the package through the market scheme.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
	}

	public static void LaunchShareActivity(Activity activity, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
		// Wraps the plain-text send intent in a chooser titled Share.
		activity.startActivity(Intent.createChooser(intent, "Share"));
	}
}
