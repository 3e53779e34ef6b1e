/*
 * Runs when the user agrees that source data will be deleted, and submits the group name the
 * select listener captured, through the dialog both listeners share.
 */
package com.lanravex.android.droidpl2;

import android.content.DialogInterface;

/**
 * delete confirm dialog positive button click listener
 */
class LockGroupDeleteConfirmListener implements DialogInterface.OnClickListener {

  private final LockGroupSelectListener parent;
  private final String groupName;

  LockGroupDeleteConfirmListener(LockGroupSelectListener parent, String groupName) {
    this.parent = parent;
    this.groupName = groupName;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    this.parent.dialog.submitGroup(groupName);
  }

}
