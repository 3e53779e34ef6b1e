/*
 * Opens a tapped entry only when it is a regular file, and ignores directories and other entries.
 * It passes the current path and the item's path, package name and hint to openFile. Unlike
 * LockContentItemClickListener, it never enters a directory.
 */
package com.lanravex.android.droidpl2;

import android.view.View;
import android.widget.AdapterView;

import com.lanravex.android.droidpl2.listitems.LockContentItem;

class LockFileClickListener implements AdapterView.OnItemClickListener {
    private final LockContentActivity activity;

    LockFileClickListener(LockContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LockContentItem contentItem = (LockContentItem) activity.listView.getItemAtPosition(position);
        if(contentItem.getFile().isFile())
            activity.openFile(activity.currentPath, contentItem.getPath(), contentItem.getPackageName(), contentItem.getHint());
    }
}
