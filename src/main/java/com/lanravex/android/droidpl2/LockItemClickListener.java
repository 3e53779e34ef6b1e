/*
 * Responds to a tap on a lock list entry. An item with id -1 opens the recovery_lock dialog with
 * its position. If the item's path starts with the external directory while
 * MainActivity.isForeground() is false, a toast with sdcard_unmount_msg appears. Otherwise
 * LockContentActivity is started for result 105 with the item's id, info fields, name and path.
 */
package com.lanravex.android.droidpl2;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.lanravex.android.droidpl2.app.AppLockHelper;
import com.lanravex.android.droidpl2.listitems.LockItem;

class LockItemClickListener implements AdapterView.OnItemClickListener {
    private final LockActivity activity;

    LockItemClickListener(LockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LockItem item = (LockItem) activity.items.get(position);

        if(item.getItemId() == -1) {
            activity.dialogArgs.putInt("position", position);
            // name is set to null explicitly so that a value from an earlier use of the shared
            // bundle is not carried over.
            activity.dialogArgs.putString("name", null);
            if (!activity.isFinishing()) activity.showDialog(LayoutIds.recovery_lock);
        }else {
            if(item.getExtra().startsWith(AppLockHelper.EXTERNAL_DIR) && !MainActivity.isForeground()) {
                Toast.makeText(activity, Html.fromHtml(activity.getResources().getString(StringResourceIds.sdcard_unmount_msg)), Toast.LENGTH_LONG).show();
            }else {
                Intent intent = new Intent(activity, LockContentActivity.class);
                intent.putExtra("idx", item.getItemId());
                intent.putExtra("info", item.getInfo());
                intent.putExtra("info2", item.getInfo2());
                intent.putExtra("name", item.getName());
                intent.putExtra("destPath", item.getExtra());
                activity.startActivityForResult(intent, 105);
            }
        }
    }
}
