/*
 * Closes the rename dialog on cancel, so LockActivity.renameGroup is not called and the group
 * keeps its old name.
 */
package com.lanravex.android.droidpl2;

import android.view.View;

/**
 * LockNameChangeDialog cancelButton OnClickListener
 */
class LockNameChangeCancelListener implements View.OnClickListener {

  private final LockNameChangeDialog dialog;

  LockNameChangeCancelListener(LockNameChangeDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }

}
