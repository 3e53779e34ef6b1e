/*
 * Holder for a large and a small thumbnail, each as a name and a File. It also holds the file to
 * open, where its decrypted copy goes, a MIME type and an extension.
 */
package com.lanravex.android.droidpl2.model;

import java.io.File;

public class ThumbnailFiles {
	/**
	 * Each size keeps its name and its File apart, so the two may be set independently.
	 */
	private String largeName;
	private File largeFile;
	private String smallName;
	private File smallFile;

	public File getLargeFile() {
		return largeFile;
	}

	public void setLargeFile(File largeFile) {
		this.largeFile = largeFile;
	}

	public void setLargeName(String largeName) {
		this.largeName = largeName;
	}

	public File getSmallFile() {
		return smallFile;
	}

	public void setSmallFile(File smallFile) {
		this.smallFile = smallFile;
	}

	public void setSmallName(String smallName) {
		this.smallName = smallName;
	}

	public String getSmallName() {
		return smallName;
	}

	/** The file to open, or in the decrypt-then-open mode the encrypted source. */
	private File file;
	/** Where the decrypted copy of file is written before it opens. */
	private File cryptedFile;
	/**
	 * Set by callers and stored as given.
	 */
	private String mimeType;
	private String extension;

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public File getCryptedFile() {
		return cryptedFile;
	}

	public void setCryptedFile(File cryptedFile) {
		this.cryptedFile = cryptedFile;
	}

	public String getMimeType() {
		return mimeType;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}
}
