/*
 * Dismisses the AppListDialog it holds when the bound view is clicked, with no other effect.
 */
package com.lanravex.android.droidpl2;

import android.view.View;

/**
 * Dismisses the AppListDialog.
 */
class SimpleDialogCancelListener implements View.OnClickListener {

  private final AppListDialog dialog;

  SimpleDialogCancelListener(AppListDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }

}
