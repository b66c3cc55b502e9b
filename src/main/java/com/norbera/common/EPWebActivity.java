/*
 * Loads a bundled asset page, named by the urn extra, into a WebView with JavaScript on, and
 * catches the links it follows. Sign-in links go to the user profile, and other app URNs go to the
 * launch factory. The activity is registered with the profile while it exists, so sync results
 * reach UserProfileSyncSuccess and UserProfileSyncFailure.
 */
package com.norbera.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * A bundled page; urn:norbera:all:login:signin:EMAIL signs in, and closes the page when it works.
 */
public class EPWebActivity extends NorbeRaActivity {
	@Override protected boolean BeforeActivityCreated(Bundle savedInstanceState) {
		ArrayList<String> params = new ArrayList<String>();
		// A urn that is not a webview link ends creation with false; params.get(0) below needs at
		// least one param.
		if (!EPUtility.ParseURN(getIntent().getStringExtra("urn"), "webview", "link", params))
			return false;
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
				ArrayList<String> email = new ArrayList<String>();
				if (EPUtility.ParseURN(url, "login", "signin", email)) {
					// Joining with ':' rebuilds an address that the split broke into several
					// params.
					ApplicationData.GetUserProfile().SignIn(TextUtils.join(":", email));
					return true;
				}
				// Returning false lets the WebView load ordinary URLs itself, and also any URN the
				// launcher turns down.
				return EPUtility.IsURN(url) && NorbeRaLaunchFactory.LaunchURN(EPWebActivity.this, url, null);
			}
		});
		webView.loadUrl("file:///android_asset/" + params.get(0));
		setContentView(webView);
		// Registered once the view is set up and unregistered in onDestroy, so callbacks stop with
		// the activity.
		ApplicationData.GetUserProfile().Register(this);
		return true;
	}

	@Override public void onDestroy() {
		super.onDestroy();
		ApplicationData.GetUserProfile().UnRegister(this);
	}

	/**
	 * Any successful sync closes the page.
	 */
	@Override public void UserProfileSyncSuccess() { finish(); }

	@Override public void UserProfileSyncFailure(int errCode, String errMessage) {
		Toast.makeText(this, errMessage, Toast.LENGTH_LONG).show();
	}
}
