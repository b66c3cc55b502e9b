/*
 * Holds the app-wide state for the whole process. onCreate stores the one instance in a static
 * field, loads defines.properties and categories.xml from assets, and opens the private database;
 * on a version-0 database it runs each statement of schema.sql. Every static getter reads that
 * stored instance, so none may be called before onCreate has run. Display settings are read from
 * the defines once at start. GetTable builds each table wrapper on first request and reuses it by
 * name afterwards.
 */
package com.norbera.common;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.util.Log;

import com.norbera.epbaseinfo.EPBaseInfo;
import com.norbera.swe13.BuildConfig;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;
import java.util.Scanner;

/**
 * The app, there before any activity: defines, database (first built from assets/schema.sql) and profile.
 */
public class ApplicationData extends Application {
	public static boolean EP_DEBUG = BuildConfig.DEBUG;
	/**
	 * Set at the start of onCreate; every static accessor below dereferences it.
	 */
	private static ApplicationData instance = null;

	public String EP_BACKGROUND_COLOR;
	public int BANNER_COLOR;
	public boolean EP_HIDE_ALL_LIKE_HANDOUTS;
	boolean bLoginShown = false;
	final Properties defines = new Properties();
	SQLiteDatabase db;
	CategoriesXml categoriesXml;
	/**
	 * Cache of table wrappers keyed by table name, filled lazily by GetTable and never emptied.
	 */
	private final HashMap<String, EPTable> tables = new HashMap<String, EPTable>();
	private UserProfile userProfile;
	private ImageLibrary imageLibrary;

	@Override public void onCreate() {
		super.onCreate();
		instance = this;
		// Both asset streams close when the block ends. An IOException from opening or reading an
		// asset skips the rest of the block and is only logged, so the defines lines below still
		// run.
		try (InputStream in = getAssets().open("defines.properties"); InputStream schema = getAssets().open("schema.sql")) {
			defines.load(in);
			categoriesXml = new CategoriesXml(getAssets().open("categories.xml"));
			db = openOrCreateDatabase(EPBaseInfo.GetAppConfid() + ".db", MODE_PRIVATE, null);
			// Version 0 marks a newly made database, so the schema runs only once. Setting version
			// 1 stops it from running again on later starts.
			if (db.getVersion() == 0) {
				// The "\\A" delimiter matches only at the start of input, so next() returns the
				// whole file as one string. The split on ";\n" means each statement must end its
				// line with a semicolon, and blank pieces are skipped. Example: "CREATE TABLE
				// a(x);\nCREATE TABLE b(y);\n" gives two statements.
				for (String sql : new Scanner(schema, "UTF-8").useDelimiter("\\A").next().split(";\n"))
					if (sql.trim().length() > 0)
						db.execSQL(sql);
				db.setVersion(1);
			}
		} catch (IOException e) {
			Log.e("ApplicationData", "onCreate: " + e);
		}
		EP_BACKGROUND_COLOR = GetDefine(this, "EP_BACKGROUND_COLOR");
		// The define holds hex digits without the leading '#', so it must be present; a missing
		// define becomes "#", which parseColor rejects.
		BANNER_COLOR = Color.parseColor("#" + GetDefine(this, "BANNER_COLOR"));
		// Only the exact lowercase string "true" turns this on.
		EP_HIDE_ALL_LIKE_HANDOUTS = GetDefine(this, "EP_HIDE_ALL_LIKE_HANDOUTS").equals("true");
		userProfile = new UserProfile(this);
		imageLibrary = new ImageLibrary(this);
	}

	/**
	 * The context is not used; this returns the instance that onCreate stored.
	 */
	public static ApplicationData Get(Context context) { return instance; }

	public static UserProfile GetUserProfile() { return instance.userProfile; }

	public static EPTable GetTable(Context context, String name) {
		EPTable table = instance.tables.get(name);
		if (table == null) {
			// Only the name "user" gets a UserTable. Every other name gets its own MediaTable
			// instance, built over the same database.
			table = name.equals("user") ? new UserTable(instance.db) : new MediaTable(instance.db, name);
			instance.tables.put(name, table);
		}
		return table;
	}

	/** The define of that name, "" when there is none. */
	public static String GetDefine(Context context, String name) { return instance.defines.getProperty(name, ""); }

	public static CategoriesXml GetCategoriesXml(Context context) { return instance.categoriesXml; }

	public ImageLibrary GetImageLibrary(Context context) { return imageLibrary; }

	/**
	 * Each call builds a new DownloadLibrary over the downloads folder in app storage; nothing is
	 * cached.
	 */
	public DownloadLibrary GetDownloadLibrary(Context context) { return new DownloadLibrary(new File(getFilesDir(), "downloads")); }
}
