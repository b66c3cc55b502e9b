/*
 * Drives IntHtmlViewActivity against three mediaext rows reset before each test: h, an int/html
 * item with category Keynote, a far stop date and a StayOnPage meta tag; p, an int/pdf item; and
 * q, plain text. The tests check the rows built for an item, the banner colour, like and notes
 * through the user profile, the shared text, opening the full article, stop-date locking, in-page
 * media links, previous/next stepping and view counting.
 */
package com.norbera.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.graphics.drawable.*;
import android.view.*;
import android.webkit.*;
import android.widget.*;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.*;
import java.util.*;

public class IntHtmlViewTest extends AppTest {
	/**
	 * Shared profile, used to check the items the screen writes.
	 */
	UserProfile profile = ApplicationData.GetUserProfile();

	@Before public void Rows() {
		Sql("DELETE FROM mediaext", "INSERT INTO mediaext VALUES ('h', 'Html', 'int/html', '<meta content=\"StayOnPage\"><img src=\"##RES_IMG_PATH##/a.png\">', 'https://example.org/h.pdf', '2999-01-01', 'Keynote'), "
				+ "('p', 'Paper', 'int/pdf', '<meta content=\"NoHeader\">', 'https://example.org/p.pdf', '', ''), ('q', 'Plain', 'int/html', 'text', '', '', '')");
	}

	Intent Item(String uid, String... ids) {
		// With no ids the idList extra is null, so the item opens without a list to step through.
		return new Intent().putExtra("uid", uid).putStringArrayListExtra("idList", ids.length > 0 ? new ArrayList<String>(Arrays.asList(ids)) : null);
	}

	IntHtmlViewActivity Open(String uid, String... ids) { return Start(IntHtmlViewActivity.class, Item(uid, ids)); }

	int Rows(IntHtmlViewActivity item) { return item.GetListViewAdapter().getCount(); }

	/**
	 * Reads the first row's background as a solid colour.
	 */
	int Banner(IntHtmlViewActivity item) { return ((ColorDrawable) Row(item, 0).getBackground()).getColor(); }

	@Test public void ShowsBannerHandoutArticleAndDescription() {
		IntHtmlViewActivity item = Open("h");
		// For h: banner, action buttons, article link and description make four rows.
		assertEquals(4, Rows(item));
		assertEquals("Keynote|", Texts(Row(item, 0)));
		assertEquals(0xFFB03A2E, Banner(item));
		assertEquals("share|like|notes|", Texts(Row(item, 1)));
		assertEquals("icon_paper|Read Full Article|icon_unlocked|", Texts(Row(item, 2)));
		WebView description = Find(Row(item, 3), WebView.class);
		// The ##RES_IMG_PATH## token in the description is replaced by the asset images path
		// before loading.
		assertTrue(shadowOf(description).getLastLoadDataWithBaseURL().data.contains("src=\"file:///android_asset/images/a.png\""));
	}

	@Test public void BannerTakesTheLastMatchingColourOrBannerColor() {
		// Two categories share the name Keynote, and the second colour, 0xFF222222, wins.
		ApplicationData.Get(null).categoriesXml = new CategoriesXml(new ByteArrayInputStream("<c><category name='Keynote' color='#111111'/><category name='Keynote' color='#222222'/></c>".getBytes()));
		assertEquals(0xFF222222, Banner(Open("h")));
		Sql("UPDATE mediaext SET metaid1 = 'Other'");
		// With no matching category the banner falls back to BANNER_COLOR.
		assertEquals(ApplicationData.Get(null).BANNER_COLOR, Banner(Open("h")));
	}

	@Test public void LikeToggles() {
		View like = Row(Open("h"), 1).findViewWithTag("like");
		like.performClick();
		// The first click selects the button and adds a like item; the second undoes both.
		assertTrue(like.isSelected() && profile.ItemExists("mediaext", "like", "h"));
		like.performClick();
		assertFalse(like.isSelected() || profile.ItemExists("mediaext", "like", "h"));
	}

	@Test public void NotesEditTheNoteAndAnEmptyOneRemovesIt() {
		IntHtmlViewActivity item = Open("h");
		Row(item, 1).findViewWithTag("notes").performClick();
		Intent notes = Next(item);
		// A note is saved first and then an empty one, after which NoteGet must return the empty
		// string.
		for (String note : new String[] {"Bring a laptop", ""}) {
			NotesActivity editor = Start(NotesActivity.class, notes);
			Find(Screen(editor), EditText.class).setText(note);
			Find(Screen(editor), android.widget.Button.class).performClick();
			assertTrue(editor.isFinishing());
			assertEquals(note, item.NoteGet("h"));
		}
	}

	@Test public void ShareSendsTheUrlOrTheShareUrn() {
		for (String uid : new String[] {"h", "q"}) {
			IntHtmlViewActivity item = Open(uid);
			// The share button sits in row 1 for h and in row 0 for q.
			Row(item, uid.equals("h") ? 1 : 0).findViewWithTag("share").performClick();
			// h shares its URL; q, whose URL is empty, shares its share URN.
			assertEquals(uid.equals("h") ? "https://example.org/h.pdf" : "urn:norbera:all:share:IntHtml:q",
					Next(item).<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
		}
	}

	@Test public void ReadFullArticleOpensTheStoreTheUrlOrTheDownloadedCopy() throws Exception {
		IntHtmlViewActivity item = Open("p");
		// p's article row shows the locked mark.
		assertEquals("icon_paper|Read Full Article|icon_locked|", Texts(Row(item, 0)));
		ListView list = Find(Screen(item), ListView.class);
		list.performItemClick(null, 1, 1);
		// A click on row 1 starts nothing.
		assertNull(Next(item));
		list.performItemClick(null, 0, 0);
		// Without the viewer define, the article opens the store page of a PDF reader app.
		assertEquals("market://details?id=com.adobe.reader", Next(item).getDataString());
		ApplicationData.Get(null).defines.setProperty("EP_INT_PDF_VIEWER_ANDROID", "true");
		list.performItemClick(null, 0, 0);
		// With EP_INT_PDF_VIEWER_ANDROID set, the URL itself is opened.
		assertEquals("https://example.org/p.pdf", Next(item).getDataString());
		File copy = ApplicationData.Get(null).GetDownloadLibrary(item).GetItem("https://example.org/p.pdf").GetFile();
		// A file created at the download library's path counts as a downloaded copy; it then opens
		// instead of the URL, and the row gains the downloaded mark.
		assertTrue(copy.getParentFile().mkdirs() && copy.createNewFile());
		list.performItemClick(null, 0, 0);
		assertEquals(android.net.Uri.fromFile(copy), Next(item).getData());
		assertTrue(Texts(Row(item, 0)).endsWith("icon_downloaded|"));
	}

	@Test public void StopDateGrantsAccessUpToThatDay() {
		Sql("UPDATE mediaext SET stop = '2000-01-01' WHERE id = 'h'");
		// A stop date in the past shows h's article row as locked.
		assertTrue(Texts(Row(Open("h"), 2)).endsWith("icon_locked|"));
		// CompareDate2 gives 0 for the same day and a negative value when the first date is
		// earlier; against a day.month.year string only a positive result is asserted.
		assertEquals(0, EPUtility.CompareDate2("2026-12-16", "2026-12-16"));
		assertTrue(EPUtility.CompareDate2("2026-12-16", "2026-12-17") < 0);
		assertTrue(EPUtility.CompareDate2("2026-12-16", "31.12.2099") > 0);
	}

	@Test public void MediaLinksStayOnPageOrLaunch() {
		IntHtmlViewActivity item = Open("h");
		WebView page = Find(Row(item, 3), WebView.class);
		// With StayOnPage, a link to another item is handled in place: the list drops to two rows
		// and no screen starts.
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "urn:norbera:all:media:view:q"));
		assertEquals(2, Rows(item));
		assertNull(Next(item));
		// A link to h from h's own page starts a new screen with uid h.
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "urn:norbera:all:media:view:h"));
		assertEquals("h", Next(item).getStringExtra("uid"));
		// An ordinary web URL is not overridden and is left to the WebView.
		assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://example.org/"));
		// x is not in mediaext, so the desc extra alone supplies the page, and its media link
		// starts a new item screen.
		item = Start(IntHtmlViewActivity.class, Item("x").putExtra("desc", "page"));
		page = Find(Row(item, 0), WebView.class);
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "urn:norbera:all:media:view:h"));
		assertEquals("h", Next(item).getStringExtra("uid"));
	}

	@Test public void PreviousAndNextWrapAndMarkViewed() {
		// Opened on q in the list h, p, q: Next wraps from the last id to h and marks h viewed,
		// then Prev wraps from h back to q and a second Prev reaches p.
		IntHtmlViewActivity item = Open("q", "h", "p", "q");
		Row(item, 1).findViewWithTag("Next").performClick();
		assertEquals("h", item.mediaData.GetId());
		assertTrue(profile.ItemExists("mediaext", "viewed", "h"));
		Row(item, 3).findViewWithTag("Prev").performClick();
		Row(item, 1).findViewWithTag("Prev").performClick();
		assertEquals("p", item.mediaData.GetId());
	}

	@Test public void EveryResumeCountsAView() {
		ActivityController<IntHtmlViewActivity> item = Robolectric.buildActivity(IntHtmlViewActivity.class, Item("h")).setup();
		// setup resumes once and pause then resume resumes again, so the viewed count is 2.
		item.pause().resume();
		assertEquals("2", profile.GetItem("mediaext", "viewed", "h").GetVal());
	}
}
