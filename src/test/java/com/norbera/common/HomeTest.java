/*
 * Tests the home list's order and clicks, URN parsing and routing, and the tip that shows once for
 * each key.
 */
package com.norbera.common;

import static org.junit.Assert.*;

import android.content.*;
import android.widget.*;

import com.norbera.swe13.NorbeRaMain;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.*;

public class HomeTest extends AppTest {
	@Test public void HomeOpensTheNetworkAndEachItemWithTheIdList() {
		// b is inserted before a, so the list can only pass by sorting on name.
		Sql("DELETE FROM mediaext", "INSERT INTO mediaext (id, name, type) VALUES ('b', 'Beta', 'int/html'), ('a', 'Alpha', 'int/html')");
		NorbeRaMain home = Start(NorbeRaMain.class, new Intent());
		// Header title first, then Network, then the names in collation order.
		assertEquals("SWE13|Network|Alpha|Beta|", Texts(Screen(home)));
		ListView list = Find(Screen(home), ListView.class);
		list.performItemClick(null, 0, 0);
		assertEquals(NetworkActivity.class.getName(), Next(home).getComponent().getClassName());
		// Position 2 is idList[1], id b; the row view is passed because the click reads the title
		// from its text.
		list.performItemClick(Row(home, 2), 2, 2);
		Intent item = Next(home);
		assertEquals("b", item.getStringExtra("uid"));
		assertEquals("Beta", item.getStringExtra("title"));
		assertEquals(Arrays.asList("a", "b"), item.getStringArrayListExtra("idList"));
	}

	@Test public void UrnsParseAndRoute() {
		ArrayList<String> params = new ArrayList<String>();
		// The escaped %40 in the parameter comes back as @.
		assertTrue(EPUtility.ParseURN("urn:norbera:all:login:signin:a%40b.org", "login", "signin", params));
		assertEquals(Arrays.asList("a@b.org"), params);
		assertFalse(EPUtility.ParseURN("urn:norbera:all:network:list", "network", "filter", params));
		NorbeRaMain home = Start(NorbeRaMain.class, new Intent());
		// A media URN opens the item with its id as the uid extra.
		assertTrue(NorbeRaLaunchFactory.LaunchURN(home, "urn:norbera:all:media:view:m2", null));
		assertEquals("m2", Next(home).getStringExtra("uid"));
		assertTrue(NorbeRaLaunchFactory.LaunchURN(home, NorbeRaLaunchFactory.LOGIN_URN, null));
		assertEquals(EPWebActivity.class.getName(), Next(home).getComponent().getClassName());
		// An id absent from mediaext makes LaunchURN return false.
		assertFalse(NorbeRaLaunchFactory.LaunchURN(home, "urn:norbera:all:media:view:none", null));
		// A share URN matches none of the routes.
		assertFalse(NorbeRaLaunchFactory.LaunchURN(home, "urn:norbera:all:share:IntHtml:m2", null));
	}

	@Test public void TipShowsOncePerKey() {
		Context context = RuntimeEnvironment.getApplication();
		NorbeRaActivity.DidYouKnow(context, "key", "first");
		// The same key a second time shows no toast, so the latest toast is still "first".
		NorbeRaActivity.DidYouKnow(context, "key", "again");
		assertEquals("first", ShadowToast.getTextOfLatestToast());
		NorbeRaActivity.DidYouKnow(context, "other", "other");
		assertEquals("other", ShadowToast.getTextOfLatestToast());
	}
}
