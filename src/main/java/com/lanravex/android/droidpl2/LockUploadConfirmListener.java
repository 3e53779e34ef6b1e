/*
 * Handles the positive answer of an upload confirmation. If the box is ticked, the
 * lockFileUpload3gShow preference is stored as true. In either case the lock_file_upload_input
 * dialog is then shown unless the activity is finishing.
 */
package com.lanravex.android.droidpl2;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.lanravex.android.droidpl2.util.PreferenceHelper;

class LockUploadConfirmListener implements DialogInterface.OnClickListener {
    private final CheckBox checkBox;
    private final LockContentActivity activity;

    LockUploadConfirmListener(LockContentActivity activity, CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(checkBox.isChecked())
            PreferenceHelper.putAppPreference(activity, "shared:pref/lockFileUpload3gShow", true);
        if(!activity.isFinishing()) activity.showDialog(LayoutIds.lock_file_upload_input);
    }
}
