/*
 * On the yes button, checks that the target directory is writable and, if so, returns a RESULT_OK
 * intent with type 103, the item position and the move path to LockRDActivity's caller, then
 * closes it.
 */
package com.lanravex.android.droidpl2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.lanravex.android.droidpl2.util.AppUtils;

import java.io.File;

/**
 * confirm dialog positive button click listener
 */
class LockMoveDeleteListener implements DialogInterface.OnClickListener {

  private final LockRDActivity activity;
  private final String path;
  private final int position;

  LockMoveDeleteListener(LockRDActivity activity, String path, int position) {
    this.activity = activity;
    this.path = path;
    this.position = position;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    boolean canMove = AppUtils.canWriteToDir(activity, new File(path));
    // If the directory is not writable nothing happens here and the confirm dialog just closes.
    if (canMove) {
      Intent i = new Intent(activity, LockActivity.class);
      i.putExtra("type", 103);
      i.putExtra("position", position);
      i.putExtra("movepath", path);
      activity.setResult(Activity.RESULT_OK, i);
      activity.finish();
    }
  }

}
