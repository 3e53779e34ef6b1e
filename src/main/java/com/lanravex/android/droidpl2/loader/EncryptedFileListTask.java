/*
 * Builds a listing of one directory on a worker thread and posts it to the handler as an AppEntry.
 * run lists the directory and tries to decrypt each entry name with the app's secret key. It then
 * sorts directories and decryptable files into two separate lists, each ordered by NameComparator.
 * Files whose names do not decrypt are left out, while directories are kept either way. A missing,
 * unreadable or empty directory yields message 205, a completed scan yields 204, and a stop
 * request seen mid-scan ends the thread with no message.
 */
package com.lanravex.android.droidpl2.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;

import com.lanravex.android.droidpl2.app.AppEntry;
import com.lanravex.android.droidpl2.app.AppLockHelper;
import com.lanravex.android.droidpl2.crypto.AesKeyCrypto;
import com.lanravex.android.droidpl2.listitems.LockContentItem;
import com.lanravex.android.droidpl2.listitems.NameComparator;
import com.lanravex.android.droidpl2.util.AppUtils;
import com.lanravex.android.droidpl2.util.DateUtil;
import com.lanravex.android.droidpl2.util.FileNameUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Lists the encrypted entries of a directory and posts the result to the handler.
 */
public class EncryptedFileListTask extends ControlledThread {

	private String path;
    private Context context;
    private Handler handler;
    private short sortOrder;
    Drawable folderIcon;
    Drawable defaultIcon;
    Drawable imageIcon;
    Drawable audioIcon;
    Drawable videoIcon;

    public EncryptedFileListTask(Context context, Handler handler, String path, short sortOrder, Drawable folderIcon, Drawable defaultIcon, Drawable imageIcon, Drawable audioIcon, Drawable videoIcon) {
        this.context = context;
        this.handler = handler;
        this.path = path;
        this.sortOrder = sortOrder;

        this.folderIcon = folderIcon;
        this.defaultIcon = defaultIcon;
        this.imageIcon = imageIcon;
        this.audioIcon = audioIcon;
        this.videoIcon = videoIcon;
    }

    @Override
    public void run() {

        AppEntry result = new AppEntry();

        // Kept as the raw path so the failure message still carries a title; it is replaced by the
        // absolute path once the listing succeeds.
        result.title = path; // default

		File file = new File(path);
		File[] files = file.listFiles();

        // listFiles returns null when the path is not a readable directory; that case and an empty
        // directory are reported through the same code, with enabled set on the result.
        if (files == null || files.length == 0)  {
            result.enabled = true;
            Message message = handler.obtainMessage(205); // list refresh failed
            message.obj = result;
            message.sendToTarget();
            return;
        } // if

        int fileCount = files.length;
        List<LockContentItem> dirItems = new ArrayList<LockContentItem>(fileCount); // directory list
        List<LockContentItem> fileItems = new ArrayList<LockContentItem>(fileCount);  // file list

        result.title = file.getAbsolutePath();

        File f = null;

		for (int i = 0; i < fileCount; i++) {

            // enabled is inherited from ControlledThread and checked once per entry; returning
            // here leaves the handler without any message.
            if (enabled) return;   // thread stop request

            f = files[i];

            if (f.isDirectory()) {

                // directory
                Drawable icon = folderIcon;

                String filename = null;
                // A name that cannot be decrypted with the key throws, and the exception is
                // swallowed so filename stays null; the directory is still listed, with null
                // display names.
                try { filename = AesKeyCrypto.fromHex(f.getName(), AesKeyCrypto.getSecretKey(context)); }
                catch (Exception e) {    }

                dirItems.add(new LockContentItem(f.getName(), filename, filename, null, null, icon, f, null, true));

            } else {

                // files
                String filename = null;
                try { filename = AesKeyCrypto.fromHex(f.getName(), AesKeyCrypto.getSecretKey(context)); }
                catch (Exception e) {  }

                if(filename == null) continue; // skip if file name parse fail ( this file is not encrypted )

                Drawable icon = null;
                String formatted = null;
                // Yields "RW", "R", "W" or an empty string. For a readable but not writable file,
                // the detail line reads size, then "R", then the modification time in yyyy-MM-dd
                // HH:mm form.
                String permissionModel = (f.canRead() ? "R" : "") + (f.canWrite() ? "W" : "");

                formatted = Formatter.formatFileSize(context, f.length())
                        + ", " + permissionModel
                        + ", " + DateUtil.formatDate("yyyy-MM-dd HH:mm", new Date(f.lastModified()));

                String[] nameBits = FileNameUtil.splitExtension(filename);
                String extension = nameBits[1];
                String mimeType = AppUtils.getMimeType(extension);

                // The apk test is an exact, case-sensitive match, unlike the other type checks, so
                // an "APK" extension falls through to the image, audio and video tests and then to
                // the generic icon lookup.
                if (extension.equals("apk")) {

                    // result.version counts only apk and image files; audio, video and other files
                    // leave it unchanged.
                    result.version++; // # of apk and image files
                    icon = AppUtils.loadFileTypeIcon(context, f, mimeType);

                    // apk loading error, use default icon
                    if (icon == null) icon = defaultIcon;

                } else if (FileNameUtil.containsIgnoreCase(extension, AppLockHelper.IMAGE_EXTENSIONS)) {

                    icon = imageIcon;
                    result.version++; // # of apk and image files

                } else if (FileNameUtil.containsIgnoreCase(extension, AppLockHelper.AUDIO_EXTENSIONS)) {

                    icon = audioIcon;

                } else if (FileNameUtil.containsIgnoreCase(extension, AppLockHelper.VIDEO_EXTENSIONS)) {

                    icon = videoIcon;

                } else {

                    icon = AppUtils.loadFileTypeIcon(context, f, mimeType);

                    if (icon == null)  icon = defaultIcon;

                }

                fileItems.add(new LockContentItem(f.getName(), filename, filename, extension, formatted, icon, f, mimeType, true));
            }
        } // for loop

        // Each list is sorted on its own, so directories and files never interleave; they go back
        // in separate fields of the result.
        Collections.sort(dirItems, new NameComparator());
        Collections.sort(fileItems, new NameComparator());

        result.items = dirItems;
        result.entries = fileItems;

        // The sort order is not applied here; it is only passed back in flags alongside the lists.
        result.flags = sortOrder;

        Message message = handler.obtainMessage(204); // list refresh succeeded
        message.obj = result;
        message.sendToTarget();
	} // run



}
