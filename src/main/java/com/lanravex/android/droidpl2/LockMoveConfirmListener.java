/*
 * Builds the target path from the dialog's shown path and typed folder name, checks it, and passes
 * it with the item position to LockRDActivity for the move confirmation.
 */
package com.lanravex.android.droidpl2;

import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.lanravex.android.droidpl2.util.FileNameUtil;
import com.lanravex.android.droidpl2.util.StringUtils;

import java.io.File;

/**
 * LockMoveChangeDialog moveButton OnClickListener
 */
class LockMoveConfirmListener implements View.OnClickListener {

  private final LockMoveChangeDialog dialog;

  LockMoveConfirmListener(LockMoveChangeDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    String savePath = dialog.pathText.getText().toString();
    // Every space is removed, not only the ends, so "my dir" becomes "mydir".
    String moveDirName = dialog.nameEdit.getText().toString().trim().replaceAll(" ", "");
    dialog.pathDetailText.setText(moveDirName);
    // An empty name skips both checks and targets the shown save path itself, which still ends
    // with a separator.
    if (moveDirName.length() > 0) {
      if (!FileNameUtil.isValidFileName(moveDirName)) {
        Toast
            .makeText(
                dialog.context,
                Html.fromHtml(StringUtils.replacePlaceholder(dialog.context.getString(R.string.lockmovechangedialog_not_accept_exp), "\\ / : * ? < > | , [ ]")),
                Toast.LENGTH_LONG).show();
        return;
      }
      savePath += moveDirName;

      // A name that already exists is refused with a toast and the dialog stays open.
      if (new File(savePath).exists()) {
        Toast.makeText(dialog.context, StringUtils.replacePlaceholder(dialog.context.getString(R.string.lockmovechangedialog_duplicate_directory), savePath),
            Toast.LENGTH_SHORT).show();
        return;
      }
    }

    ((LockRDActivity) dialog.context).confirmMoveDelete(savePath, dialog.position);
    dialog.dismiss();
  }

}
