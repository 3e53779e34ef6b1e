package com.lanravex.android.droidpl2;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * LockMoveChangeDialog nameEdit watcher: shows the folder name as it will be used (trimmed, spaces
 * removed) in pathDetailText while the user types.
 */
class LockMoveNameWatcher implements TextWatcher {

  private final LockMoveChangeDialog dialog;

  LockMoveNameWatcher(LockMoveChangeDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void afterTextChanged(Editable s) {
    dialog.pathDetailText.setText(s.toString().trim().replaceAll(" ", ""));
  }
}
