/*
 * Robolectric tests of the attendee list screen. Before each test, Rows resets the user table to
 * three attendees (ids a, e, z) and keeps the shared profile. Open signs one of them in and adds
 * two incoming messages, then starts the activity. The tests then drive the list, filter popover,
 * search overlay and login page, and read back the rows, the next started intent and the profile's
 * stored items.
 */
package com.norbera.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.view.*;
import android.webkit.*;
import android.widget.*;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.*;

public class NetworkTest extends AppTest {
	UserProfile profile;

	/**
	 * Replaces every user row so ids and order are fixed per test. The accented initial must still
	 * sort between A and Z, as the assertion on the list order shows.
	 */
	@Before public void Rows() {
		Sql("DELETE FROM user", "INSERT INTO user (id, first, last, name, email) VALUES ('z', 'Zoë', 'Ray', 'Zoë Ray', 'z@x.org'), ('e', 'Émile', 'Roy', 'Émile Roy', 'e@x.org'), ('a', 'Ana', 'Bel', 'Ana Bel', 'a@x.org')");
		profile = ApplicationData.GetUserProfile();
	}

	/**
	 * The message from z gets perm "nfrom" and the one from e gets "ofrom"; the row icons show
	 * these as mini_newmsg and mini_msg. An empty email leaves no one signed in.
	 */
	NetworkActivity Open(String urn, String myEmail) {
		profile.SignIn(myEmail);
		profile.Add("message", "from", "z", "", "nfrom", "See you at ten");
		profile.Add("message", "from", "e", "", "ofrom", "Hello");
		return Start(NetworkActivity.class, new Intent().putExtra("title", "Network").putExtra("urn", urn));
	}

	/**
	 * Finds a popover entry by its view tag, such as "newmsg" or "myprofile".
	 */
	View Popover(NetworkActivity network, String key) { return Find(Screen(network), EPPopoverView.class).findViewWithTag(key); }

	/**
	 * The own-message row for a shows no icon. The note on e adds nothing visible, while the like
	 * on z adds mini_like after the message icon.
	 */
	@Test public void ListsByNameWithMonogramsIconsAndIndex() {
		profile.Add("message", "from", "a", "", "nfrom", "To myself");
		profile.Add("user", "note", "e", "", "store", "");
		profile.Add("user", "like", "z", "0", "store", "z");
		NetworkActivity network = Open(null, "a@x.org");
		assertEquals(Arrays.asList("a", "e", "z"), network.userList);
		assertEquals("AB|Ana Bel|", Texts(Row(network, 0)));
		assertEquals("ÉR|Émile Roy|mini_msg|", Texts(Row(network, 1)));
		assertEquals("ZR|Zoë Ray|mini_newmsg|mini_like|", Texts(Row(network, 2)));
		SectionIndexer index = (SectionIndexer) Find(Screen(network), ListView.class).getAdapter();
		// There are 27 sections, and the last one (index 26) leads to row 2, the z row.
		assertEquals(27, index.getSections().length);
		assertEquals(2, index.getPositionForSection(26));
	}

	/**
	 * With the "newmsg" filter on, e drops out because its only message is already marked "ofrom".
	 * Row a stays because it is the signed-in user. A second Open shows the filter survives a new
	 * activity. The action bar button removes all filters and shows the three rows again.
	 */
	@Test public void FiltersKeepMyRowPersistAndClear() {
		NetworkActivity network = Open(null, "a@x.org");
		Screen(network).findViewWithTag("results:filter").performClick();
		assertEquals(View.VISIBLE, Find(Screen(network), EPPopoverView.class).getVisibility());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Use the filter"));
		Popover(network, "newmsg").performClick();
		assertEquals(Arrays.asList("a", "z"), network.userList);
		assertEquals("Remove Filters: New Messages", network.ActionBarText());
		NetworkActivity again = Open(null, "a@x.org");
		assertEquals(Arrays.asList("a", "z"), again.userList);
		Popover(again, "msg").performClick();
		assertEquals(Arrays.asList("a", "e", "z"), again.userList);
		again.ActionBarButtonPressed();
		assertTrue(again.ActionBarHidden());
		assertEquals(3, again.userList.size());
	}

	@Test public void NetworkFilterUrnTurnsItOn() {
		assertEquals(Arrays.asList("a", "z"), Open("urn:norbera:all:network:filter:newmsg", "a@x.org").userList);
	}

	/**
	 * Row 0 is the signed-in user, so tapping it opens their own profile. Once the name is blank,
	 * the same action only shows an alert and starts nothing.
	 */
	@Test public void MyRowAndMyProfileOpenMyProfile() {
		NetworkActivity network = Open(null, "a@x.org");
		Find(Screen(network), ListView.class).performItemClick(null, 0, 0);
		Intent mine = Next(network);
		assertEquals("AB|Ana Bel|", Texts(Find(Screen(Start(UserProfileActivity.class, mine)), android.widget.LinearLayout.class)));
		Popover(network, "myprofile").performClick();
		assertEquals("a", Next(network).getStringExtra("uid"));
		Sql("UPDATE user SET name = ' ' WHERE id = 'a'");
		Popover(network, "myprofile").performClick();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertNull(Next(network));
	}

	/**
	 * Opening the conversation with z turns its "nfrom" message into "ofrom".
	 */
	@Test public void OtherRowOpensMessagingWhichMarksThemRead() {
		NetworkActivity network = Open(null, "a@x.org");
		Find(Screen(network), ListView.class).performItemClick(null, 2, 2);
		EPMessagingActivity messaging = Start(EPMessagingActivity.class, Next(network));
		assertTrue(Texts(Screen(messaging)).contains("Messages from Zoë Ray\n\nSee you at ten"));
		assertTrue(profile.ItemExistsWithPerm("ofrom", "message", "from", "z"));
	}

	/**
	 * "mil" matches only e's name. Picking that result closes the overlay before messaging opens.
	 */
	@Test public void SearchOverlayPicksAnAttendeeForMessaging() {
		NetworkActivity network = Open(null, "a@x.org");
		Find(Screen(network), EditText.class).performClick();
		Dialog overlay = ShadowDialog.getLatestDialog();
		Find(overlay.getWindow().getDecorView(), EditText.class).setText("mil");
		ListView found = Find(overlay.getWindow().getDecorView(), ListView.class);
		assertEquals(1, found.getAdapter().getCount());
		found.performItemClick(null, 0, 0);
		assertFalse(overlay.isShowing());
		assertEquals("e", Next(network).getStringExtra("uid"));
	}

	/**
	 * With no one signed in, the screen sends the user to the login page. The signin URN carries
	 * the email percent-encoded (%40 for @). An unknown email shows a toast; a known one signs
	 * that attendee in and closes the page.
	 */
	@Test public void LoggedOutTheLoginPageSignsInByEmail() {
		NetworkActivity network = Open(null, "");
		assertEquals("Login to access all features", network.ActionBarText());
		EPWebActivity login = Start(EPWebActivity.class, Next(network));
		WebView page = Find(Screen(login), WebView.class);
		assertEquals("file:///android_asset/login_login.html", shadowOf(page).getLastLoadedUrl());
		WebViewClient client = shadowOf(page).getWebViewClient();
		client.shouldOverrideUrlLoading(page, "urn:norbera:all:login:signin:no%40x.org");
		assertEquals("No attendee has the e-mail no@x.org", ShadowToast.getTextOfLatestToast());
		client.shouldOverrideUrlLoading(page, "urn:norbera:all:login:signin:e%40x.org");
		assertTrue(login.isFinishing());
		assertTrue(profile.IsMyId("e"));
	}

	/**
	 * Adding a profile item makes the already open screen requery, so n appears in name order.
	 */
	@Test public void ProfileChangesRequeryTheRegisteredScreen() {
		NetworkActivity network = Open(null, "a@x.org");
		Sql("INSERT INTO user (id, name) VALUES ('n', 'Nia')");
		profile.Add("user", "profile", "n", "", "priv", "joined");
		assertEquals(Arrays.asList("a", "e", "n", "z"), network.userList);
	}
}
