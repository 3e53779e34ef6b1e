package com.lanravex.android.droidpl2.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

/**
 * Adds one file to the media index: creating it connects to the media scanner, scans the file
 * and disconnects when the scan is done.
 */
public class MediaIndexer implements MediaScannerConnection.MediaScannerConnectionClient {
	private final MediaScannerConnection connection;
	private final File file;

	public MediaIndexer(Context context, File file) {
		this.file = file;
		this.connection = new MediaScannerConnection(context, this);
		this.connection.connect();
	}

	@Override
	public void onMediaScannerConnected() {
		connection.scanFile(file.getAbsolutePath(), null);
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		connection.disconnect();
	}
}
