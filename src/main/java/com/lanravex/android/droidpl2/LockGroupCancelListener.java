/*
 * Dismisses the group selection dialog on cancel, leaving the typed name and checkbox as they are
 * until refresh resets them.
 */
package com.lanravex.android.droidpl2;

import android.view.View;

/**
 * LockGroupSelectDialog cancelButton OnClickListener
 */
class LockGroupCancelListener implements View.OnClickListener {

  private final LockGroupSelectDialog dialog;

  LockGroupCancelListener(LockGroupSelectDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }

}
