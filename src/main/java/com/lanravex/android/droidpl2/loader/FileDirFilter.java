/*
 * Accepts only a directory named sdcard, or a directory named extSdCard that lists at least one
 * entry; FileListTask uses it when listing /mnt.
 */
package com.lanravex.android.droidpl2.loader;

import java.io.File;
import java.io.FileFilter;

class FileDirFilter implements FileFilter {
	final FileListTask task;

	FileDirFilter(FileListTask task) {
		this.task = task;
	}

	@Override
	public boolean accept(File file) {
		return (file.isDirectory() && file.getName().equals("sdcard"))
				|| (file.isDirectory()
						&& file.getName().equals("extSdCard") && file
						.list() != null && file.list().length > 0);
	}
}
