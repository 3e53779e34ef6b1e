/*
 * Copies each checked item with a plain byte loop, naming the destination from the item's locked
 * flag, and hands every finished file to MediaIndexer. A failure on one item is logged and the
 * loop goes on, so the count sent to the handler covers only successful copies.
 */
package com.lanravex.android.droidpl2;

import android.os.Message;
import android.util.Log;

import com.lanravex.android.droidpl2.listitems.LinkItem;
import com.lanravex.android.droidpl2.util.AppUtils;
import com.lanravex.android.droidpl2.util.MediaIndexer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Copies each checked item in activity.linkItems into path off the UI thread, then posts message 204
 * with the path and how many were copied.
 */
class LinkCopyThread extends Thread {
    private final String path;
    private final LinkActivity activity;

    LinkCopyThread(LinkActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        // Counts finished copies, not positions: three checked items with one missing source give
        // 2.
        int index  = 0;

        for(int i=0; i<activity.linkItems.size(); i++) {
            LinkItem contentItem = activity.linkItems.get(i);
            if(!contentItem.isChecked()) continue;

            File file = contentItem.getFile();
            File destFile;
            FileInputStream input = null;
            FileOutputStream output = null;

            try {
                // A missing source is skipped without a log entry and without counting.
                if(file.exists()) {
                    // 복사하고자 하는 파일이 숨김 파일인 경우 파일명 변환하여 처리
                    if(contentItem.isLocked()) {
                        destFile = new File(path + File.separator + AppUtils.resolveLinkFileName(activity.getApplicationContext(), file.getName(), true));
                    }else{
                        // Unlocked items keep their display name; a file already at that path is
                        // overwritten.
                        destFile = new File(path + File.separator + contentItem.getName());
                    }

                    input = new FileInputStream(file);
                    output = new FileOutputStream(destFile);

                    int readBytes;
                    // Only readBytes of each read are written, since the last read is usually
                    // shorter than the buffer.
                    byte[] buf = new byte[0x2000];
                    while((readBytes = input.read(buf)) != -1) {
                        output.write(buf, 0, readBytes);
                    }
                    output.flush();
                    index++;

                    // Created only after the full copy, so the indexer gets a complete file.
                    new MediaIndexer(activity, destFile);
                }
            }catch(Exception e) {
                // Any open, read or write error lands here, and that item is not counted.
                Log.e(LinkActivity.TAG, null, e);
            }finally {
                // Each stream is closed on its own, so a failed close cannot skip the other.
                if(input != null) {
                    try{
                        input.close();
                    }catch(IOException e) {}
                }

                if(output != null) {
                    try{
                        output.close();
                    }catch(IOException e) {}
                }
            }
        }

        // Sent once after the loop, even when nothing was copied.
        Message msg = activity.handler.obtainMessage(204);
        msg.obj = new Object[]{ path, index};

        activity.handler.sendMessage(msg);
    }
}
