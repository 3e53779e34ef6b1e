/*
 * On the yes button, returns the delete request to LockRDActivity's caller as a RESULT_OK intent
 * with type 102 and the item position, then closes the activity.
 */
package com.lanravex.android.droidpl2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * confirm dialog positive button click listener
 */
class LockDeleteConfirmListener implements DialogInterface.OnClickListener {

  private final LockDeleteClickListener parent;
  private final int position;

  LockDeleteConfirmListener(LockDeleteClickListener parent, int position) {
    this.parent = parent;
    this.position = position;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    Intent i = new Intent(parent.activity, LockActivity.class);
    i.putExtra("type", 102);
    i.putExtra("position", position);
    // setResult must come before finish so the result reaches the caller.
    parent.activity.setResult(Activity.RESULT_OK, i);
    parent.activity.finish();
  }

}
