/*
 * Shows the activity's progress dialog only while fileCreating is true and the activity is not
 * finishing. Any exception from show is swallowed.
 */
package com.lanravex.android.droidpl2;

class LockDialogShowRunnable implements Runnable {
    private final LockContentActivity activity;

    LockDialogShowRunnable(LockContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if(activity.fileCreating) {
            try {
                if(!activity.isFinishing()) activity.progressDialog.show();
            }catch(Exception e) {}
        }
    }
}
