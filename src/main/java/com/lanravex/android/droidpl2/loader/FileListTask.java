/*
 * Lists one directory on a background thread and posts the result to the handler. Directories and
 * files become AppInfoItem entries in two lists, each sorted with NameComparator, and they are
 * sent together in an AppEntry as message 206: directories in items, files in entries and the sort
 * mode in flags. A missing, unreadable or empty directory instead yields message 207, carrying an
 * entry whose enabled is true. This thread's own enabled flag is checked before each file, so a
 * stopped listing sends nothing.
 */
package com.lanravex.android.droidpl2.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;

import com.lanravex.android.droidpl2.app.AppLockHelper;
import com.lanravex.android.droidpl2.app.BrowseSettings;
import com.lanravex.android.droidpl2.app.AppEntry;
import com.lanravex.android.droidpl2.listitems.AppInfoItem;
import com.lanravex.android.droidpl2.listitems.NameComparator;
import com.lanravex.android.droidpl2.util.AppUtils;
import com.lanravex.android.droidpl2.util.DateUtil;
import com.lanravex.android.droidpl2.util.FileNameUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class FileListTask extends ControlledThread {
    private static final String LOG_TAG = FileListTask.class.getSimpleName();

    private Context context;
    private Handler handler;

    private String rootPath;
    private short sortMode;
    /**
     * Supplies the visibility switches showAppDirectory, showHiddenDirs and showHiddenFiles.
     */
    private BrowseSettings listener;

    /**
     * Icons chosen by file kind; every matching item shares the same instance passed in by the
     * caller.
     */
    Drawable folderIcon;
    Drawable defaultIcon;
    Drawable imageIcon;
    Drawable mediaIcon;
    Drawable documentIcon;

    public FileListTask(Context context, Handler handler, String rootPath, short sortMode,
            BrowseSettings listener, Drawable folderIcon, 
            Drawable defaultIcon, Drawable imageIcon,
            Drawable mediaIcon, Drawable documentIcon) {
        this.context = context;
        this.handler = handler;

        this.rootPath = rootPath;
        this.sortMode = sortMode;
        this.listener = listener;
        
        this.folderIcon = folderIcon;
        this.defaultIcon = defaultIcon;
        
        this.imageIcon = imageIcon;
        this.mediaIcon = mediaIcon;
        
        this.documentIcon = documentIcon;
    }

    public void run() {
        AppEntry entry = new AppEntry();
        File target = new File(rootPath);
        File files[] = null;
        // Only the /mnt listing goes through FileDirFilter; every other path lists all its
        // entries.
        if (target.getPath().equals("/mnt")) {
            files = target.listFiles(new FileDirFilter(this));
        } else {
            files = target.listFiles();
        }
        
        // listFiles returns null for a path that is not a directory or cannot be read, so those
        // cases take the same path as an empty directory.
        if (null == files || files.length == 0) {
            entry.enabled = true;
            Message emptyMsg = handler.obtainMessage(207);
            emptyMsg.obj = entry;
            emptyMsg.sendToTarget();
        } else {
            File file;
            int i = files.length;
            List dirs = new ArrayList(i);
            List items = new ArrayList(i);

            // Only the non-empty result carries the absolute path as its title.
            entry.title = target.getAbsolutePath();
            
            for (int j = 0, count = files.length; j < count; ++j) {
                file = files[j];
                if (enabled) {
                    // stopped: no result is delivered
                    return;
                }

                if (file.isDirectory()) {
                    // && binds tighter than ||, so showAppDirectory alone lets the app's own
                    // directories through. The hidden-directory rule applies in every case.
                    if ((listener.showAppDirectory || !file.getPath().equals(AppLockHelper.APP_DIR)
                            && !file.getPath().equals(AppLockHelper.EXTERNAL_DIR + File.separator + ".droidpl2"))
                            && (listener.showHiddenDirs || !file.isHidden())) {
                        Drawable drawable = this.folderIcon;
                        dirs.add(new AppInfoItem(file.getName(), file.getName(), 
                                null, null, drawable, file, null, true));
                    }
                } else if (listener.showHiddenFiles || !file.isHidden()) {
                	// The detail line joins the size, the permission letters and a yyyy-MM-dd
                	// HH:mm time with commas; the letters are R, W, RW or empty, so a read-only
                	// file shows R.
                	String size = Formatter.formatFileSize(this.context, file.length());
                	String property = new StringBuilder(String.valueOf(file.canRead() ? "R" : "")).append(file.canWrite() ? "W" : "").toString();
                    String lastModified = size + ", " + property
                    		+ ", " + DateUtil.formatDate("yyyy-MM-dd HH:mm", new Date(file.lastModified()));
                    String parts[] = FileNameUtil.splitExtension(file.getName());
                    // The extension alone drives the MIME lookup; a null type skips every prefix
                    // check and reaches loadFileTypeIcon with null.
                    String mimeType = AppUtils.getMimeType(parts[1]);
                    Drawable icon = null;
                    if (mimeType != null && mimeType.equals(
                            "application/vnd.android.package-archive")) {
                    	// An APK shows its own icon when one can be loaded, otherwise the generic
                    	// file icon.
                    	icon = AppUtils.loadApkIcon(this.context, file);
                    	if (icon == null) {
                    		icon = this.defaultIcon;
                    	}                        
                    } else if (mimeType != null && AppUtils.containsAny(
                            AppUtils.imageMimePrefixes, mimeType)) {
                        icon = this.imageIcon;
                        // Incremented once per image file, so the receiver gets the image count of
                        // this listing in version.
                        ++entry.version; 
                    } else if (mimeType != null && AppUtils.containsAny(
                            AppUtils.audioMimePrefixes, mimeType)) {
                        icon = this.mediaIcon;
                    } else if (mimeType != null && AppUtils.containsAny(
                            AppUtils.videoMimePrefixes, mimeType)) {
                        icon = this.documentIcon;
                    } else {
                        icon = AppUtils.loadFileTypeIcon(this.context, file, mimeType);
                        
                        if (icon == null) {
                        	icon = this.defaultIcon;
                        }
                    }
                    
                    items.add(new AppInfoItem(file.getName(), file.getName(), 
                    		parts[1], lastModified, icon, file, mimeType, true));
                }
            }

            // Sorting here always uses NameComparator; sortMode is only passed along in flags for
            // the receiver.
            Collections.sort(dirs, new NameComparator());
            Collections.sort(items, new NameComparator());
            entry.items = dirs;
            entry.entries = items;
            entry.flags = this.sortMode;
            Message msg = handler.obtainMessage(206);
            msg.obj = entry;
            msg.sendToTarget();
        }
    }
}
