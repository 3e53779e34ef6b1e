/*
 * Opens DFExplorerActivity from the browse button, passing a type extra and request code 201, so
 * LockRDActivity receives the chosen result in onActivityResult.
 */
package com.lanravex.android.droidpl2;

import android.content.Intent;
import android.view.View;

/**
 * browse button click listener
 */
class LockBrowseListener implements View.OnClickListener {

  private final LockRDActivity activity;

  LockBrowseListener(LockRDActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    Intent i = new Intent(activity, DFExplorerActivity.class);
    i.putExtra("type", 600);
    activity.startActivityForResult(i, 201);
  }

}
