/*
 * Handles a tap in the locked content list. A directory is entered by building the child path and
 * name and reloading. A file is opened through openFile with the current path and the item's path,
 * package name and hint.
 */
package com.lanravex.android.droidpl2;

import android.view.View;
import android.widget.AdapterView;

import com.lanravex.android.droidpl2.listitems.LockContentItem;

import java.io.File;

class LockContentItemClickListener implements AdapterView.OnItemClickListener {
    private final LockContentActivity activity;

    LockContentItemClickListener(LockContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LockContentItem contentItem = (LockContentItem) activity.listView.getItemAtPosition(position);

        if(contentItem.getFile().isDirectory()) {
            // 현재 경로 위치 저장
            activity.scrollPositions.put(activity.currentPath, position);

            // Joins the parent and the child with File.separator, so a currentPath of /a and an
            // item path of b give /a/b. The name path is built the same way from currentName.
            activity.currentDir = activity.currentPath + File.separator + contentItem.getPath();
            activity.currentParentDir = activity.currentName + File.separator + contentItem.getName();
            activity.loadDirectory(activity.currentDir, activity.currentParentDir, (short) 1);
        }else {
            activity.openFile(activity.currentPath, contentItem.getPath(), contentItem.getPackageName(), contentItem.getHint());
        }
    }
}
