/*
 * Counts regular files and subdirectories beneath a directory, walking the whole tree and adding
 * into one shared FileCount.
 */
package com.lanravex.android.droidpl2.util;

import java.io.File;

public class FileCounter {

	public static FileCount countFiles(File dir) {
		
		FileCount count = new FileCount();
		
		// A missing path, or one that cannot be listed, yields zero counts.
		if (!dir.exists()) return (count);

		File files[] = dir.listFiles();
		
		if (files == null) return (count);
		
		for (File file : files) {
			
			if (file.isDirectory()) {
				
				countRecursive(file, count);
				// Each directory is counted after its contents; the starting directory itself is
				// never counted.
				count.dirCount++;
			}
			else if (file.isFile()) {
				
				count.fileCount++;
			}
		}

		return (count);
	}

	public static FileCount countFiles(String dirPath) {
		return(countFiles(new File(dirPath)));
	}
	
	// 재귀적으로 디렉토리를 카운트한다.
	private static void countRecursive(File dir, FileCount count) {
		
		// An unreadable subdirectory lists as null, so its contents are skipped, though the caller
		// still counts the directory.
		File[]	files = dir.listFiles(); 

		if (files != null) {
			
	        for (int i = 0; i < files.length; i++) {
	        	
	        	if (files[i].isDirectory()) {
	    			countRecursive(files[i], count);
	    			count.dirCount++;
	    		}
	    		else if (files[i].isFile()) {
	    			count.fileCount++;
	    		}
	        }
		}
	}
}
