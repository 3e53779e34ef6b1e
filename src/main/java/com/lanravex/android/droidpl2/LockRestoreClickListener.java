/*
 * Starts a restore of the checked items. It gathers the file paths of every checked entry in
 * activity.items and shows a toast if none are checked. Otherwise it asks for confirmation in a
 * yes/no dialog whose yes button hands the paths to LockRestoreConfirmListener.
 */
package com.lanravex.android.droidpl2;

import android.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.lanravex.android.droidpl2.listitems.LockContentItem;

import java.util.ArrayList;

class LockRestoreClickListener implements View.OnClickListener {
    /**
     * Left package-private because LockRestoreConfirmListener reaches the activity through its
     * parent reference.
     */
    final LockContentActivity activity;

    LockRestoreClickListener(LockContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ArrayList paths = new ArrayList();

        for(int i=0; i<activity.items.size(); i++) {
            LockContentItem item = (LockContentItem) activity.items.get(i);
            if(item.isChecked()) {
                paths.add(item.getFile().getPath());
            }
        }

        if(paths.size() == 0) {
            Toast.makeText(activity, StringResourceIds.lockcontentactivity_inner_restore_select_message, Toast.LENGTH_SHORT).show();
            return;
        }else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(Html.fromHtml(activity.getString(StringResourceIds.lockcontentactivity_inner_restore_deldata_confirm)));
            builder.setPositiveButton(StringResourceIds.yes, new LockRestoreConfirmListener(this, paths));
            // The no button passes a null listener, so it only closes the dialog.
            builder.setNegativeButton(StringResourceIds.no, null);
            if(!activity.isFinishing()) builder.show();
        }
    }
}
