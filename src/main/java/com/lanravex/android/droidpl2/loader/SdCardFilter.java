/*
 * Directory filter for listing /mnt. It accepts a directory named sdcard, and accepts one named
 * extSdCard only when its listing is readable and non-empty.
 */
package com.lanravex.android.droidpl2.loader;

import java.io.File;
import java.io.FileFilter;

class SdCardFilter implements FileFilter {

	final FileListLoader owner;
	
	SdCardFilter(FileListLoader owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean accept(File pathname) {
		
		return (
					pathname.isDirectory() && pathname.getName().equals("sdcard"))
					||
					(
						pathname.isDirectory() && pathname.getName().equals("extSdCard")
						&&
						pathname.list() != null && pathname.list().length > 0
					);
	}

}
