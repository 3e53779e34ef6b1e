/*
 * On a long press, fills the activity's shared dialogArgs bundle with the pressed item's file
 * details and shows the file_info_detail dialog.
 */
package com.lanravex.android.droidpl2;

import android.view.View;
import android.widget.AdapterView;

import com.lanravex.android.droidpl2.listitems.LockContentItem;
import com.lanravex.android.droidpl2.util.DateUtil;

import java.util.Date;

class LockFileInfoLongClickListener implements AdapterView.OnItemLongClickListener {
    private final LockContentActivity activity;

    LockFileInfoLongClickListener(LockContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Unlike the click listeners, reads activity.items by position directly instead of asking
        // the list view.
        LockContentItem item = (LockContentItem) activity.items.get(position);

        // The bundle is shared and reused, but every key written here is overwritten on each call,
        // so none of these keys keeps a value from an earlier item.
        activity.dialogArgs.putBoolean("isLockFile", true);
        activity.dialogArgs.putString("name", item.getName());
        activity.dialogArgs.putBoolean("isFile", item.getFile().isFile());
        activity.dialogArgs.putString("path", item.getFile().getParent());
        activity.dialogArgs.putLong("size", item.getFile().length());
        // lastModified is in epoch milliseconds. It returns zero for a missing file, which formats
        // as the epoch itself.
        activity.dialogArgs.putString("date", DateUtil.formatDate("yyyy/MM/dd HH:mm:ss", new Date(item.getFile().lastModified())));
        activity.dialogArgs.putBoolean("isRead", item.getFile().canRead());
        activity.dialogArgs.putBoolean("isWrite", item.getFile().canWrite());
        activity.dialogArgs.putBoolean("isHidden", item.getFile().isHidden());
        activity.dialogArgs.putString("fullpath", item.getFile().getPath());
        activity.dialogArgs.putInt("position", position);
        if(!activity.isFinishing()) activity.showDialog(LayoutIds.file_info_detail);

        // Returning true consumes the long press so no click follows it.
        return true;
    }
}
