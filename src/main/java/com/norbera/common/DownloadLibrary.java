/*
 * Maps a URL to a file in one folder by the URL's last path segment, so URLs ending in the same
 * name share a file.
 */
package com.norbera.common;

import android.net.Uri;

import java.io.File;

public class DownloadLibrary {
	private final File folder;

	public DownloadLibrary(File folder) { this.folder = folder; }

	public DownloadLibraryItem GetItem(String url) {
		return new DownloadLibraryItem(new File(folder, Uri.parse(url).getLastPathSegment()));
	}
}
