/*
 * Renames a lock group from the rename dialog's text, passing the Bundle's idx and position along
 * to LockActivity.renameGroup.
 */
package com.lanravex.android.droidpl2;

import android.view.View;
import android.widget.Toast;

/**
 * LockNameChangeDialog confirmButton OnClickListener
 */
class LockNameChangeConfirmListener implements View.OnClickListener {

  private final LockNameChangeDialog dialog;

  LockNameChangeConfirmListener(LockNameChangeDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    String input = dialog.nameEdit.getText().toString().trim();
    // Blank input shows a toast and keeps the dialog open; other text is trimmed before use, so "
    // a " becomes "a".
    if (input.length() == 0) {
      Toast.makeText(dialog.context, R.string.locknamechangedialog_saveedit_input, Toast.LENGTH_SHORT).show();
      return;
    }

    ((LockActivity) dialog.context).renameGroup(dialog.arguments.getInt("idx"), dialog.arguments.getInt("position"), input);

    dialog.dismiss();
  }

}
