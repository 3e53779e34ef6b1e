/*
 * Reads the dialog's text, then routes the upload to whichever owner activity opened the dialog,
 * choosing the call from the owner type and the stored file list.
 */
package com.lanravex.android.droidpl2;

import android.view.View;

import com.lanravex.android.droidpl2.util.StringUtils;

/**
 * LockFileUploadDialog confirmButton OnClickListener
 */
class LockFileUploadConfirmListener implements View.OnClickListener {

  private final LockFileUploadDialog dialog;

  LockFileUploadConfirmListener(LockFileUploadDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();

    // trimToNull yields null when there is no usable text; only non-null text gets a CRLF
    // appended.
    String input = StringUtils.trimToNull(dialog.inputEdit.getText().toString());
    if (input != null) {
      input += "\r\n";
    }

    // Any other owner type gets no call, although the dialog is already dismissed.
    if (dialog.ownerActivity instanceof LockContentActivity) {
      ((LockContentActivity) dialog.ownerActivity).sendSelectedFiles(dialog.lockType, input);
    } else if (dialog.ownerActivity instanceof FindActivity) {
      // Without a stored file list, FindActivity locks by path; with one, it starts the upload of
      // those files.
      if (dialog.fileUploadList == null) {
        ((FindActivity) dialog.ownerActivity).lockPathsOf(dialog.lockType, input);
      } else {
        ((FindActivity) dialog.ownerActivity).startLockUpload(dialog.fileUploadList, dialog.lockType, input);
      }
    }
  }

}
