/*
 * Background thread that deletes each file directly inside AppLockHelper.CACHE_DIR, adds up their
 * sizes, and reports to SettingActivity. It sends message 305 to the activity's handler with an
 * Object array holding the deleted count and a formatted size string.
 */
package com.lanravex.android.droidpl2;

import android.os.Message;
import android.text.format.Formatter;

import com.lanravex.android.droidpl2.app.AppLockHelper;

import java.io.File;

class CacheClearThread extends Thread {
    final SettingActivity activity;

    CacheClearThread(SettingActivity activity) {
        this.activity = activity;
    }

    public void run() {
        long size = 0;
        int deleted = 0;

        File cacheDir = new File(AppLockHelper.CACHE_DIR);
        File[] cacheFiles = cacheDir.listFiles();
        // listFiles returns null when the directory is missing or cannot be read, and both totals
        // then stay at zero.
        if (cacheFiles != null) {
            for (File file : cacheFiles) {
                if (file.exists()) {
                    // Size is added before the delete is attempted, so a file that fails to delete
                    // still counts toward the reported size but not toward deleted.
                    size += file.length();
                    if (file.delete()) {
                        deleted++;
                    }
                }
            }
        }

        String sizeStr = Formatter.formatFileSize(activity, size);
        Message msg = activity.handler.obtainMessage(305);
        msg.obj = new Object[] { deleted, sizeStr };
        msg.sendToTarget();
    }
}
