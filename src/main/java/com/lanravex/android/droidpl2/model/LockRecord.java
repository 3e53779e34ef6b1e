/*
 * Record of one locked app, holding its package name, name, class name, enabled flag, password and
 * a numeric registration date. It also holds a set of shared-file fields: a unique id, file name,
 * decrypted file name, size and an encrypted flag. Every member is a plain getter or setter with
 * no checks.
 */
package com.lanravex.android.droidpl2.model;

public class LockRecord {
	private String packageName;
	private String name;
	private String className;
	private boolean enabled;
	private String password;
	/**
	 * A number, unlike the string dates in the other models; it can be set but is never returned.
	 */
	private long regDate;

	public String getPackageName() {
		return packageName;
	}

	public void setRegDate(long regDate) {
		this.regDate = regDate;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/** Shared-file fields, filled from the server's file list of a link. */
	private String uniqueId;
	private String fileName;
	/**
	 * Separate from fileName, so the stored name and the name used after decryption can differ.
	 */
	private String decryptFileName;
	private long fileSize;
	private boolean encrypted;

	public String getUniqueId() {
		return uniqueId;
	}

	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getDecryptFileName() {
		return decryptFileName;
	}

	public void setDecryptFileName(String decryptFileName) {
		this.decryptFileName = decryptFileName;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public boolean isEncrypted() {
		return encrypted;
	}

	public void setEncrypted(boolean encrypted) {
		this.encrypted = encrypted;
	}
}
