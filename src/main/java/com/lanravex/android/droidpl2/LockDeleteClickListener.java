/*
 * Asks the user to confirm deleting the item at a given position, reusing the activity's shared
 * moveDialogBuilder, and hands a yes answer to LockDeleteConfirmListener.
 */
package com.lanravex.android.droidpl2;

import android.app.AlertDialog;
import android.text.Html;
import android.view.View;

/**
 * delete button click listener
 */
class LockDeleteClickListener implements View.OnClickListener {

  final LockRDActivity activity;
  private final int position;

  LockDeleteClickListener(LockRDActivity activity, int position) {
    this.activity = activity;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    // A position of -1 means no item is chosen, so the click does nothing.
    if (position != -1) {
      // The builder is created once and then reused; its message and both buttons are overwritten
      // on every click.
      if (activity.moveDialogBuilder == null) {
        activity.moveDialogBuilder = new AlertDialog.Builder(activity);
      }
      activity.moveDialogBuilder.setMessage(Html.fromHtml(activity.getResources().getString(R.string.lockrdactivity_lock_rd_delete_msg)));
      activity.moveDialogBuilder.setPositiveButton(R.string.yes, new LockDeleteConfirmListener(this, position));
      activity.moveDialogBuilder.setNegativeButton(R.string.no, null);

      // Skipped while the activity is finishing, when its window can no longer host a dialog.
      if (!activity.isFinishing()) {
        activity.moveDialogBuilder.show();
      }
    }
  }

}
