/*
 * Checks limits and the selection before showing the share context menu. In the free version, an
 * unregistered user gets a message and stops. A registered user is stopped once the count from
 * AppUtils.cleanExpiredTransfers reaches getTransferLimit. Then any checked directory produces a
 * toast with their number, no checked item produces another toast, and otherwise the menu opens.
 */
package com.lanravex.android.droidpl2;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.lanravex.android.droidpl2.listitems.LockContentItem;
import com.lanravex.android.droidpl2.util.AppUtils;
import com.lanravex.android.droidpl2.util.DialogUtils;
import com.lanravex.android.droidpl2.util.StringUtils;

class LockShareClickListener implements View.OnClickListener {
    private final LockContentActivity activity;

    LockShareClickListener(LockContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(activity.appContext.isFreeVersion()) {
            if(!activity.appContext.isRegistered()) {
                AlertDialog free_ad = DialogUtils.createMessageDialog(activity, activity.getString(StringResourceIds.free_version_message));
                if(!activity.isFinishing()) free_ad.show();
                return;
            }else {
                int cnt = AppUtils.cleanExpiredTransfers(activity);

                // The limit is inclusive: with a limit of 5, a count of 5 already blocks the
                // share.
                if(cnt >= activity.appContext.getTransferLimit()) {
                    AlertDialog free_ad = DialogUtils.createMessageDialog(activity, String.format(activity.getString(StringResourceIds.free_version_message_transfer), activity.appContext.getTransferLimit()));
                    if(!activity.isFinishing()) free_ad.show();
                    return;
                }
            }
        }

        int checked = 0;
        int checkedDirCount = 0;
        for(int i=0; i<activity.items.size(); i++) {
            LockContentItem item = (LockContentItem)activity.items.get(i);
            if(item.isChecked()) {
                if(item.getFile().isDirectory()) checkedDirCount++;
                checked++;
            }
        }

        // Checked directories block sharing even when files are also checked.
        if(checkedDirCount > 0) {
            Toast.makeText(activity, StringUtils.replacePlaceholder(activity.getString(StringResourceIds.lockcontentactivity_checked_directory_item), String.valueOf(checkedDirCount)), Toast.LENGTH_SHORT).show();
        }else {
            if(checked == 0) {
                Toast.makeText(activity, StringResourceIds.lockcontentactivity_no_selected_item, Toast.LENGTH_SHORT).show();
            }else {
                // Registering only around openContextMenu makes the menu appear from this click
                // alone, not from a later long press on the view.
                activity.registerForContextMenu(v);
                activity.openContextMenu(v);
                activity.unregisterForContextMenu(v);
            }
        }
    }
}
