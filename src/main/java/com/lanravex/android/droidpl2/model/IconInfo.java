/*
 * Plain data holder with two groups of fields. The first describes an icon by index, file name,
 * resource id, size, name, link, md5 and description. The second holds file and directory counts,
 * source and destination paths, a key and a registration date. No method reads or writes both
 * groups.
 */
package com.lanravex.android.droidpl2.model;

public class IconInfo {
	private int index;
	private String fileName;
	/**
	 * Defaults to 0 until set.
	 */
	private int resourceId;
	private int size;
	private String name;
	private String link;
	/**
	 * Held as text for comparison elsewhere; this class never computes it.
	 */
	private String md5;
	private String description;

	public String getName() {
		return name;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLink() {
		return link;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getMd5() {
		return md5;
	}

	public void setResourceId(int resourceId) {
		this.resourceId = resourceId;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public int getSize() {
		return size;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public int getIndex() {
		return index;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getFileName() {
		return fileName;
	}

	public int getResourceId() {
		return resourceId;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Both counts start at 0 and change only through their setters.
	 */
	private int fileCount;
	private int directoryCount;
	private String sourcePath;
	private String destPath;
	private String key;
	/**
	 * Kept as a string, so any date format a caller chooses is stored without checks.
	 */
	private String regDate;

	public int getFileCount() {
		return fileCount;
	}

	public void setFileCount(int fileCount) {
		this.fileCount = fileCount;
	}

	public int getDirectoryCount() {
		return directoryCount;
	}

	public void setDirectoryCount(int directoryCount) {
		this.directoryCount = directoryCount;
	}

	public String getSourcePath() {
		return sourcePath;
	}

	public void setSourcePath(String sourcePath) {
		this.sourcePath = sourcePath;
	}

	public String getDestPath() {
		return destPath;
	}

	public void setDestPath(String destPath) {
		this.destPath = destPath;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getRegDate() {
		return regDate;
	}

	public void setRegDate(String regDate) {
		this.regDate = regDate;
	}
}
