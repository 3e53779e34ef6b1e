/*
 * Records a new lock group on a worker thread. It first walks the group's directory to count
 * subdirectories and files at every depth. It then inserts one lockgroup row with those counts,
 * both paths, the key and the current time, and registers the name through
 * AppUtils.insertNameTemp. Finally it reloads the activity's list and dismisses the progress
 * dialog.
 */
package com.lanravex.android.droidpl2;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lanravex.android.droidpl2.database.DatabaseHelper;
import com.lanravex.android.droidpl2.listitems.LockItem;
import com.lanravex.android.droidpl2.util.AppUtils;
import com.lanravex.android.droidpl2.util.DateUtil;

import java.io.File;

class LockGroupSaveThread extends Thread {
    private final File directory;
    private final String groupName;
    private final LockItem groupInfo;
    private final String key;
    private final LockActivity activity;

    /**
     * Running totals filled by countEntries. They start at zero and are complete only after run
     * has walked the tree.
     */
    int dirCount = 0;
    int fileCount = 0;

    LockGroupSaveThread(LockActivity activity, File directory, String groupName, LockItem groupInfo, String key) {
        this.activity = activity;
        this.directory = directory;
        this.groupName = groupName;
        this.groupInfo = groupInfo;
        this.key = key;
    }

    /**
     * Recursive walk from a path. listFiles returns null for an unreadable or non-directory path,
     * which ends that branch.
     */
    private void countEntries(String dirPath) {
        File dir = new File(dirPath);
        File[] files = dir.listFiles();
        if(files == null) return;

        for(int i=0; i<files.length; i++) {
            File entry = files[i];
            if(entry.isDirectory()) {
                dirCount++;
                countEntries(entry.getPath());
            }else if(entry.isFile()) {
                fileCount++;
            }
        }
    }

    /**
     * Entry point for the top-level listing, with the same counting as the path overload. The root
     * itself is not counted, so a root holding sub/x.txt and y.txt gives dirCount 1 and fileCount
     * 2.
     */
    private void countEntries(File[] files) {
        for(int i=0; i<files.length; i++) {
            File entry = files[i];
            if(entry.isDirectory()) {
                dirCount++;
                countEntries(entry.getPath());
            }else if(entry.isFile()) {
                fileCount++;
            }
        }
    }

    @Override
    public void run() {
        File[] files = directory.listFiles();
        if(files != null)
            countEntries(files);

        // Closed in finally even if insert or insertNameTemp throws. An error is only logged, and
        // the list is still reloaded afterwards.
        SQLiteDatabase db = null;
        try {
            db = new DatabaseHelper(activity).getWritableDatabase();

            ContentValues values = new ContentValues();

            values.put("name", groupName);
            values.put("filecount", fileCount);
            values.put("directorycount", dirCount);
            values.put("sourcepath", groupInfo.getSource());
            values.put("destpath", directory.getPath());
            values.put("key", key);
            values.put("regdate", DateUtil.formatNow("yyyy-MM-dd HH:mm:ss"));
            db.insert("lockgroup", null, values);

            AppUtils.insertNameTemp(key, groupName);
        }catch(Exception e) {
            Log.e(LockActivity.TAG, null, e);
        }finally {
            if(db != null) db.close();
        }

        activity.reloadList();
        activity.progressDialog.dismiss();
    }
}
