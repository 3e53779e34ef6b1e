/*
 * Mutable tally of regular files and directories, filled in by FileCounter.
 */
package com.lanravex.android.droidpl2.util;

public class FileCount {
	public int fileCount;
	public int dirCount;
}
