package com.norbera.common;

import java.io.File;

public class DownloadLibraryItem {
	private final File file;

	public DownloadLibraryItem(File file) { this.file = file; }

	/** Whether the copy is on the device. */
	public boolean GetLocal() { return file.exists(); }

	public File GetFile() { return file; }
}
