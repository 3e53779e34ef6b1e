/*
 * Searches a directory tree on a background thread for media and document files and reports
 * progress and results to a handler. run lists the root and then picks a path by mode. In mode 3,
 * scanRoots walks the subfolders twice: first it counts directories, then it indexes files into
 * one FindItem per containing folder. In mode 4, collectFiles indexes only the root's own files,
 * one FindItem each. Both paths share folderItems, the per-directory counts in fileCounts, and the
 * progress fields read by ProgressNotifier. Setting enabled stops any walk and suppresses the
 * final result message.
 */
package com.lanravex.android.droidpl2.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;

import com.lanravex.android.droidpl2.StringResourceIds;
import com.lanravex.android.droidpl2.app.AppLockHelper;
import com.lanravex.android.droidpl2.app.AppEntry;
import com.lanravex.android.droidpl2.app.BrowseSettings;
import com.lanravex.android.droidpl2.listitems.FindItem;
import com.lanravex.android.droidpl2.listitems.NameComparator;
import com.lanravex.android.droidpl2.util.AppUtils;
import com.lanravex.android.droidpl2.util.DateUtil;
import com.lanravex.android.droidpl2.util.FileNameUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class FileScanLoader extends ControlledThread {

	/**
	 * Holds results keyed by parent path in mode 3 or by file name in mode 4. Insertion order is
	 * kept, so mode 3 folders appear in the order they were first seen.
	 */
	Map folderItems = new LinkedHashMap();
	/**
	 * Counts files seen per directory path during a walk. The count is capped at 100, after which
	 * the rest of that directory's listing is skipped.
	 */
	Map fileCounts = new HashMap();
	
	private Runnable progressUpdater = new ProgressNotifier(this);
	private int progress;
	private int dirCount;
	/**
	 * These progress fields are read later on the handler thread by ProgressNotifier, so it
	 * reports whatever values are current when the post runs.
	 */
	String currentName;
	int currentCount;
	boolean counting;
	
	private Context context;
	private BrowseSettings settings;
	Handler handler;
	private String rootPath;
	private short mode;

	Drawable folderIcon;
	Drawable documentIcon;
	Drawable imageIcon;
	Drawable videoIcon;
	Drawable audioIcon;
	
	public FileScanLoader(Context context, BrowseSettings settings, Handler handler, String rootPath, short mode,
			Drawable folderIcon, Drawable documentIcon, 
			Drawable imageIcon, Drawable videoIcon, Drawable audioIcon) {
		
		this.context = context;
		this.settings = settings;
		this.handler = handler;
		this.rootPath = rootPath;
		this.mode = mode;
		this.folderIcon = folderIcon;
		this.documentIcon = documentIcon;
		this.imageIcon = imageIcon;
		this.videoIcon = videoIcon;
		this.audioIcon = audioIcon;
	}
	
	/**
	 * Looks up a file's MIME type from its extension. If it is a wanted media or document type,
	 * the file is recorded in folderItems according to mode; unknown or unwanted types are
	 * ignored.
	 */
	private void indexFile(File file) {
		
		if (enabled) {
			return;
		}
				
		String[] nameParts = FileNameUtil.splitExtension(file.getName());
		String mime = AppUtils.getMimeType(nameParts[1]);
		Drawable icon;
		
		if (mime == null) {
			return;
		}				
			
		// Media icons require findMedia and document icons require findDocument; the first branch
		// that matches is taken.
		if (mime != null && settings.findMedia && AppUtils.containsAny(AppUtils.imageMimePrefixes, mime)) {
			icon = imageIcon;
		}
		else if (mime != null && settings.findMedia && AppUtils.containsAny(AppUtils.audioMimePrefixes, mime)) {
			icon = videoIcon;
		}
		else if (mime != null && settings.findMedia && AppUtils.containsAny(AppUtils.videoMimePrefixes, mime)) {
			icon = audioIcon;
		}
		else if (mime != null && settings.findDocument && AppUtils.containsAny(AppUtils.documentMimeTypes, mime)) {
			icon = documentIcon;
		}
		else {
			return;
		}
			
		
		if (mode == 3) {
			
			// Mode 3 lists folders, so the folder icon replaces the type icon.
			icon = folderIcon;
			String parentName = file.getParentFile().getName();
			String parentPath = file.getParent();
			FindItem itemFile;
			if (folderItems.containsKey(parentPath)) {
				itemFile = (FindItem) folderItems.get(parentPath);
				// The per-folder count stops at 100, and from then on the description shows it as
				// "100 + ".
				if (itemFile.getPosition() >= 100) {
					String txt = context.getString(StringResourceIds.searchfindfilelistitemadapter_file_length) + itemFile.getPosition() + " + ";
					itemFile.setDescription(txt + " " + parentPath);
				}
				else {
					itemFile.setPosition(itemFile.getPosition() + 1);
					String txt = context.getString(StringResourceIds.searchfindfilelistitemadapter_file_length) + itemFile.getPosition();
					itemFile.setDescription(txt + " " + parentPath);
				}
			}
			else {
				// The first match in a folder creates that folder's entry, keyed by parent path,
				// with its position incremented once for this file.
				itemFile = new FindItem();
				itemFile.setLabel(parentPath);
				itemFile.setName(parentName);
				itemFile.setPosition(itemFile.getPosition() + 1);
				itemFile.setFile(file.getParentFile());
				itemFile.setLocked(true);					
				String txt = context.getString(StringResourceIds.searchfindfilelistitemadapter_file_length) + itemFile.getPosition();
				itemFile.setDescription(txt + " "  + parentPath);
				folderItems.put(parentPath, itemFile);
				itemFile.setIcon(icon);
			}
		}
		else if (mode == 4) {
			// Mode 4 adds one entry per file, with the MIME type as hint and a description of
			// size, permissions and modified time.
			FindItem itemFile = new FindItem();
			itemFile.setLabel(file.getName());
			itemFile.setName(file.getName());
			itemFile.setPosition(itemFile.getPosition() + 1);
			
			itemFile.setFile(file);
			itemFile.setIcon(icon);
			itemFile.setLocked(true);
			itemFile.setHint(mime);
			String filesize = Formatter.formatFileSize(context, file.length());
			String state = (file.canRead()? "R": "");
			state += (file.canWrite()? "W": "");
			itemFile.setDescription((filesize + ", " + state + ", " 
							+ DateUtil.formatDate("yyyy-MM-dd HH:mm", new Date(file.lastModified()))).toString());
			
			// Entries are keyed by name, so a later file with the same name replaces an earlier
			// entry.
			folderItems.put(file.getName(), itemFile);
		}
	}
	
	/**
	 * First pass of scanRoots. It recursively counts subdirectories into dirCount, skipping the
	 * .droidpl2 folder on /mnt/sdcard, so the total can be posted before indexing starts.
	 */
	private void countDirectory(String path) {
		File[] files = new File(path).listFiles();
		if (files != null) {
			
			for (int i = 0; i < files.length; i++) {
								
				if (enabled) {
					return;
				}
				
				File file = files[i];
				if (file.isDirectory()) {
					
					// droidpl2 폴더는 검색하지 않는다.
					if (file.getPath().equals("/mnt" + File.separator + "sdcard" + File.separator + ".droidpl2")) {					
						continue;
					}
											
					countDirectory(file.getPath());
					dirCount++;
					
					continue;
				}
				
				if (file.isFile()) {
					if (fileCounts.containsKey(path)) {
						Integer count = (Integer) fileCounts.get(path);
						if (count.intValue() < 100) {
							fileCounts.put(path, Integer.valueOf(count.intValue() + 1));	
						}
						else {
							// When 100 files are already counted here, the break also skips any
							// subdirectories that come later in this listing.
							break;
						}
					}
					else {
						fileCounts.put(path, Integer.valueOf(1));
					}					
				}
			}
		}
	}
	
	/**
	 * Second pass. It recursively indexes every file and posts progress for each subdirectory
	 * entered, numbered with a running count.
	 */
	private void indexDirectory(String path) {
		File[] files = new File(path).listFiles();
		if (files != null) {
			
			for (int i = 0; i < files.length; i++) {
				
				if (enabled) {
					return;
				}
				
				File file = files[i];
				
				if (file.isDirectory()) {
					
					// droidpl2 폴더는 검색하지 않는다.
					if (file.getPath().equals("/mnt" + File.separator + "sdcard" + File.separator + ".droidpl2")) {					
						continue;
					}
											
					progress++;
					currentCount = progress;
					currentName = file.getName();
					// Each post queues a separate progress message 10 ms later. ProgressNotifier
					// reads the fields only when it runs, so a fast walk may report later values.
					handler.postDelayed(progressUpdater, 10);
					
					indexDirectory(file.getPath());
					
					continue;
				}
				
				if (file.isFile()) {				
					// The file is indexed before the cap check, so a directory contributes up to
					// 101 files: the first 100 raise the count to 100, and the 101st is indexed
					// before the break.
					indexFile(file);
					
					if (fileCounts.containsKey(path)) {
						Integer count = (Integer) fileCounts.get(path);
						if (count.intValue() < 100) {
							fileCounts.put(path, Integer.valueOf(count.intValue() + 1));	
						}
						else {
							break;
						}
					}
					else {
						fileCounts.put(path, Integer.valueOf(1));
					}
				}
			}
		}
	}
	
	/**
	 * The null checks are needed because run sets fileCounts to null when it finishes.
	 */
	public void clearResults() {
		if (fileCounts != null) {
			fileCounts.clear();
		}
		if (folderItems != null) {
			folderItems.clear();
		}
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	/**
	 * Counts directories, then clears fileCounts so the second pass starts from zero, and posts
	 * the count with message 440. It then indexes each root and, unless stopped, posts folderItems
	 * itself with message 218.
	 */
	public void scanRoots(File[] roots) {
		String currentPath;
		progress = 0;
		currentCount = 0;
		counting = true;
		currentName = context.getString(StringResourceIds.findscanner_directory_count_msg);
		handler.postDelayed(progressUpdater, 10);
		for (File root : roots) {
			if (root.isDirectory()) {
				if (settings.showAppDirectory == false && (root.getPath().equals(AppLockHelper.APP_DIR)
																		|| root.getPath().equals(AppLockHelper.EXTERNAL_DIR + File.separator + ".droidpl2"))) {
					continue;
				}
				else if (settings.showHiddenDirs == false && root.isHidden()) {
					continue;
				}
				
				currentPath = root.getPath();
				countDirectory(currentPath);
				dirCount++;
			}
		}
		fileCounts.clear();
		counting = false;
		Message message = handler.obtainMessage(440);
		message.obj = Integer.valueOf(dirCount);
		message.sendToTarget();
		
		// 파일을 검색한다.
		for (File root : roots) {
			if (enabled) {
				return;
			}
			
			if (root.isDirectory()) {
				if (settings.showAppDirectory == false && (root.getPath().equals(AppLockHelper.APP_DIR))) {
					continue;
				}
				else if (settings.showHiddenDirs == false && root.isHidden()) {
					continue;
				}
				
				progress++;
				currentCount = progress;
				currentName = root.getName();
				handler.postDelayed(progressUpdater, 10);
				
				currentPath = root.getPath();
				indexDirectory(currentPath);
			}
			else {
				if (settings.showHiddenFiles == false && root.isHidden()) {
					continue;
				}
				indexFile(root);
			}
		}
		
		// The result is posted only when the walk was not stopped.
		if (enabled == false) {		
			Message msgPost = handler.obtainMessage(218);
			msgPost.obj = folderItems;
			msgPost.sendToTarget();
		}
	}
	
	/**
	 * Indexes only the plain files directly in the root and skips directories. The total posted
	 * with message 440 is roots.length, which includes the skipped entries.
	 */
	public void collectFiles(File[] roots) {
		AppEntry appEntry = new AppEntry();
		appEntry.title = rootPath;
		
		Message message = handler.obtainMessage(440);
		message.obj = roots.length;
		message.sendToTarget();
		
		for (int i = 0; i < roots.length; i++) {
			if (enabled) {
				return;
			}
			
			File root = roots[i];
			if (root.isFile()) {
				if (settings.showHiddenFiles == false && root.isHidden()) {
					continue;
				}
				
				// The progress count is the 1-based index into roots, so skipped entries leave
				// gaps in the numbering.
				currentCount = i + 1;
				currentName = root.getName();
				handler.postDelayed(progressUpdater, 10);
				
				indexFile(root);
			}
		}
		
		// items is left empty; the sorted file entries go into entries, and flags carries the
		// mode.
		ArrayList resultList = new ArrayList();
		ArrayList entries = new ArrayList(folderItems.values());
		Collections.sort(entries, new NameComparator());
		appEntry.items = resultList;
		appEntry.entries = entries;
		appEntry.flags = mode;
		
		if (enabled == false) {		
			Message msgPost = handler.obtainMessage(219);
			msgPost.obj = appEntry;
			msgPost.sendToTarget();
		}
	}
	
	@Override
	public void run() {
		
		AppEntry appEntry = new AppEntry();
		appEntry.title = rootPath;
		
		File rootDir = new File(rootPath);
		File[] files = null;

		if (rootDir.getPath().equals("/mnt")) {
			files = rootDir.listFiles(new AllFilesFilter(this));
		}
		else {
			files = rootDir.listFiles();
		}

		if (files == null || files.length == 0) {
			// An empty or unreadable root sends message 201 with no entry.
			handler.sendEmptyMessage(201);
			return;
		}
		
		// Any mode other than 3 or 4 runs no scan and posts nothing beyond this point.
		if (mode == 3) {
			scanRoots(files);
		}
		else if (mode == 4) {
			collectFiles(files);
		}
		
		fileCounts.clear();
		fileCounts = null;
	}
	
}
