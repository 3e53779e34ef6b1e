/*
 * Checks that the folder path shown in LockRDActivity exists, then asks the activity to confirm
 * moving the item at the stored position there.
 */
package com.lanravex.android.droidpl2;

import android.view.View;
import android.widget.Toast;

import java.io.File;

/**
 * click listener that confirms the move to the selected folder
 */
class LockOpenFolderListener implements View.OnClickListener {

  private final LockRDActivity activity;
  private final int position;

  LockOpenFolderListener(LockRDActivity activity, int position) {
    this.activity = activity;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    String path = activity.selectedPathView.getText().toString();
    File dataFolder = new File(path);
    // A missing folder only shows a toast.
    if (!dataFolder.exists()) {
      Toast.makeText(activity, R.string.lockrdactivity_empty_folder, Toast.LENGTH_SHORT).show();
    } else {
      activity.confirmMoveDelete(path, position);
    }
  }

}
