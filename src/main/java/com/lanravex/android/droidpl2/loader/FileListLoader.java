/*
 * Lists one directory and posts the result to a Handler as an AppEntry. run reads the entries,
 * using SdCardFilter only for "/mnt", and drops them according to the BrowseSettings visibility
 * flags. It builds a FindItem for each remaining entry with an icon, and for files a size,
 * permission and date summary, then sorts directories and files separately by name. An empty or
 * unreadable folder yields message 201 with only a title; otherwise message 200 carries both lists
 * and the sort order.
 */
package com.lanravex.android.droidpl2.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;

import com.lanravex.android.droidpl2.app.AppEntry;
import com.lanravex.android.droidpl2.app.AppLockHelper;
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
import java.util.List;

public class FileListLoader extends ControlledThread {

	private static final String TAG = FileListLoader.class.getSimpleName();
	
	private Context context;
	private BrowseSettings settings;
	private Handler handler;
	private String path;
	private short sortOrder;
	
	Drawable folderIcon;
	Drawable defaultIcon;
	Drawable imageIcon;
	Drawable videoIcon;
	Drawable audioIcon;
	
	public FileListLoader(Context context, BrowseSettings settings, Handler handler, String path,
			short sortOrder, Drawable folderIcon, Drawable defaultIcon, 
			Drawable imageIcon, Drawable videoIcon, Drawable audioIcon) {
	
		this.context = context;
		this.settings = settings;
		this.handler = handler;
		this.path = path;
		this.sortOrder = sortOrder;
		this.folderIcon = folderIcon;
		this.defaultIcon = defaultIcon;
		this.imageIcon = imageIcon;
		this.videoIcon = videoIcon;
		this.audioIcon = audioIcon;
	}
	
	@Override
	public void run() {
		
		AppEntry appEntry = new AppEntry();
		appEntry.title = path;
		
		File folder = new File(path);
		File[] files = null;
		// File strips trailing separators, so "/mnt/" also matches here; only this exact path is
		// listed through SdCardFilter, which receives this loader.
		if (folder.getPath().equals("/mnt")) {
			files = folder.listFiles(new SdCardFilter(this));
		}
		else {
			files = folder.listFiles();
		}
		
		// listFiles returns null when the path is not a directory or cannot be read, so that case
		// and an empty folder both end here, and the title stays the raw path string rather than
		// the absolute one.
		if (files == null || files.length == 0) {
			appEntry.enabled = true;
			Message message = handler.obtainMessage(201);
			message.obj = appEntry;
			message.sendToTarget();
		}
		else {
			int indexMime = 1;
			FindItem itemFile;
			int size = files.length;
			List directories = new ArrayList(size);
			List resultList = new ArrayList(size);
			appEntry.title = folder.getAbsolutePath();
			for (File file : files) {
				// The inherited flag is checked before each entry, so once it is true the scan
				// stops and run returns without sending any message to the handler.
				if (enabled) {
					return;
				}
				if (file.isDirectory()) {
					// These are exact string comparisons of getPath, so the app folder is hidden
					// only when it is listed under the same path form as these constants.
					if (!settings.showAppDirectory && (file.getPath().equals(AppLockHelper.APP_DIR) || file.getPath().equals(AppLockHelper.EXTERNAL_DIR + File.separator + ".droidpl2"))) {
						continue;
					}
					if (!settings.showHiddenDirs && file.isHidden()) {
						continue;
					}
					
					itemFile = new FindItem(file.getName(), file.getName(), null,
							null, folderIcon, file, null, true);
					directories.add(itemFile);
				}
				else {
					if (!settings.showHiddenFiles && file.isHidden()) {
						continue;
					}
					
					String fileSize = Formatter.formatFileSize(context, file.length());
					// Example: a file that is readable but not writable gives "R", and one with
					// neither gives an empty state, so fileInfo reads like "size, , date".
					String state = (file.canRead()? "R": "");
					state += (file.canWrite()? "W": "");
					
					String fileInfo = fileSize + ", " + state + ", " + DateUtil.formatDate("yyyy-MM-dd HH:mm", new Date(file.lastModified()));
					String[] nameParts = FileNameUtil.splitExtension(file.getName());
					// getMimeType may return null, so every branch below checks mime before using
					// it, and a null type falls through to loadFileTypeIcon.
					String mime = AppUtils.getMimeType(nameParts[indexMime]);
					Drawable icon;
					if (mime != null && mime.equals("application/vnd.android.package-archive")) {
						icon = AppUtils.loadApkIcon(context, file);
						if (icon == null) {
							icon = defaultIcon;
						}
					}
					else if (mime != null && AppUtils.containsAny(AppUtils.imageMimePrefixes, mime)) {
						icon = imageIcon;
						// version starts at its value in a new AppEntry and grows by one for each
						// image-typed file in the listing.
						appEntry.version++;
					}
					else if (mime != null && AppUtils.containsAny(AppUtils.audioMimePrefixes, mime)) {
						icon = videoIcon;
					}
					else if (mime != null && AppUtils.containsAny(AppUtils.videoMimePrefixes, mime)) {
						icon = audioIcon;
					}
					else {
						icon = AppUtils.loadFileTypeIcon(context, file, mime);
						if (icon == null) {
							icon = defaultIcon;
						}
					}
					
					itemFile = new FindItem(file.getName(), file.getName(), nameParts[indexMime],
							fileInfo, icon, file, mime, true);
						
					resultList.add(itemFile);
				}
			}
			
			// Directories and files are sorted in separate lists, so folders stay grouped apart
			// from files; sortOrder is not passed to the comparator and only travels on in flags.
			Collections.sort(directories, new NameComparator());
			Collections.sort(resultList, new NameComparator());
			
			appEntry.items = directories;
			appEntry.entries = resultList;
			appEntry.flags = sortOrder;
			Message message = handler.obtainMessage(200);
			message.obj = appEntry;
			message.sendToTarget();
		}
	}
}
