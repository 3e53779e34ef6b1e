/*
 * Closes the move dialog on cancel without calling confirmMoveDelete on LockRDActivity, so nothing
 * is moved.
 */
package com.lanravex.android.droidpl2;

import android.view.View;

/**
 * LockMoveChangeDialog cancelButton OnClickListener
 */
class LockMoveCancelListener implements View.OnClickListener {

  private final LockMoveChangeDialog dialog;

  LockMoveCancelListener(LockMoveChangeDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }

}
