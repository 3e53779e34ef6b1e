/*
 * File filter whose accept returns true for every entry, so a listing made with it keeps all
 * files.
 */
package com.lanravex.android.droidpl2.loader;

import java.io.File;
import java.io.FileFilter;

class AllFilesFilter implements FileFilter {

	final FileScanLoader owner;
	
	AllFilesFilter(FileScanLoader owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean accept(File pathname) {		
		return true;
	}

}
