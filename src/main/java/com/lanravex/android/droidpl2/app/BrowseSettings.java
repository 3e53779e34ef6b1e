package com.lanravex.android.droidpl2.app;

/**
 * What a folder listing or a file search shows: the app's own folder, hidden folders and files,
 * and, for a search, media or document files.
 */
public class BrowseSettings {
	public boolean directoriesOnly;
	public boolean showAppDirectory;
	public boolean showHiddenDirs;
	public boolean showHiddenFiles;
	public boolean followLinks;
	public boolean recursive;
	public boolean sortByName;
	public boolean findMedia;
	public boolean findDocument;

	public static BrowseSettings getDefault() {
		return new BrowseSettings();
	}
}
