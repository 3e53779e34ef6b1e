/*
 * Asks the activity's mainActivity to run the app through lockForceRemote. On success it sets
 * deleted, so the dismiss listener skips saving, and closes the dialog; on failure a toast appears
 * and the dialog stays open.
 */
package com.lanravex.android.droidpl2;

import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

class RunAppClickListener implements View.OnClickListener {

    final LockDetailDialog dialog;

    RunAppClickListener(LockDetailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // 해당 어플 실행
        ApplicationLockActivity activity = (ApplicationLockActivity) dialog.context;
        try {
            if (activity.mainActivity.lockForceRemote(dialog.packageName, dialog.className, false)) {
                dialog.deleted = true;
                dialog.dismiss();
            } else {
                Toast.makeText(dialog.context, R.string.applicationlockdetaildialog_run_app_failed, Toast.LENGTH_SHORT)
                        .show();
            }
        } catch (RemoteException e) {
            // A RemoteException is only logged, and the dialog stays open without a toast.
            Log.e(dialog.tag, null, e);
        }
    }

}
