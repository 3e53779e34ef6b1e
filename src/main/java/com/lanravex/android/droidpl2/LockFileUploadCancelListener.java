/*
 * Closes the file-upload dialog when its cancel button is pressed, without sending anything or
 * changing the dialog's fields.
 */
package com.lanravex.android.droidpl2;

import android.view.View;

/**
 * LockFileUploadDialog cancelButton OnClickListener
 */
class LockFileUploadCancelListener implements View.OnClickListener {

  private final LockFileUploadDialog dialog;

  LockFileUploadCancelListener(LockFileUploadDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }

}
