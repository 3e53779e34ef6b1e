/*
 * On confirmation, ends LockContentActivity with RESULT_OK. The result intent carries the group
 * idx, type 332, the selected paths, and the activity's destPath as sourcePath for the caller to
 * act on.
 */
package com.lanravex.android.droidpl2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import java.util.ArrayList;

class LockRestoreConfirmListener implements DialogInterface.OnClickListener {
    private final ArrayList selectedPaths;
    final LockRestoreClickListener parent;

    LockRestoreConfirmListener(LockRestoreClickListener parent, ArrayList paths) {
        this.parent = parent;
        selectedPaths = paths;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(parent.activity, LockActivity.class);
        intent.putExtra("idx", parent.activity.idx);
        intent.putExtra("type", 332);
        // ArrayList is Serializable, so the whole list travels as a single extra.
        intent.putExtra("pathList", selectedPaths);
        intent.putExtra("sourcePath", parent.activity.destPath);
        parent.activity.setResult(Activity.RESULT_OK, intent);
        parent.activity.finish();
    }
}
