/*
 * Collects a group name and a delete-data choice, then starts lock generation in the activity that
 * opened it. LockGroupSelectListener validates the click and calls submitGroup either directly or
 * through a confirm dialog. The Bundle's findFileMode flag, read in refresh, picks which
 * FindActivity call runs. refresh uses views created in onCreate, so it must come after the dialog
 * is first shown.
 */
package com.lanravex.android.droidpl2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.lanravex.android.droidpl2.app.BaseApplication;
import com.lanravex.android.droidpl2.util.LayoutSizer;

public class LockGroupSelectDialog extends Dialog {
  private static final String TAG = LockGroupSelectDialog.class.getSimpleName();

  EditText groupNameEdit;
  Button selectButton;
  Button cancelButton;
  CheckBox deleteDataCheckBox;

  Context context;
  BaseApplication appState;
  Bundle arguments;

  // context에 따라 lock generate 기능이 다르다.
  boolean findFileMode;

  public LockGroupSelectDialog(Context context, Bundle arguments) {
    super(context);

    this.context = context;
    this.arguments = arguments;
    this.setOwnerActivity((Activity) context);
  }

  public void refresh() {
    groupNameEdit.setText(null);
    // Delete-data is checked again on every refresh, so the confirmation path is the default.
    deleteDataCheckBox.setChecked(true);
    findFileMode = arguments.getBoolean("findFileMode", false);
  }

  public void setArguments(Bundle arguments) {
    this.arguments = arguments;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.lock_generate);
    LayoutSizer.setDialogTopLayoutSize(this, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

    // appState stays null until onCreate runs; the select listener reads it for the license
    // checks.
    appState = (BaseApplication) context.getApplicationContext();

    groupNameEdit = (EditText) findViewById(R.id.lock_group_select_edit);
    selectButton = (Button) findViewById(R.id.lock_group_select_btn);
    cancelButton = (Button) findViewById(R.id.lock_group_cancel_btn);
    deleteDataCheckBox = (CheckBox) findViewById(R.id.lock_group_select_deldata);

    selectButton.setOnClickListener(new LockGroupSelectListener(this));
    cancelButton.setOnClickListener(new LockGroupCancelListener(this));
  }

  /**
   * Owners other than FindActivity and SendAppLinkLockActivity trigger no generation, but the
   * dialog still closes.
   */
  void submitGroup(String input) {
    Activity activity = (Activity) context;

    if (activity instanceof FindActivity) {
      FindActivity _activity = (FindActivity) activity;
      // In find-file mode the search dialog closes and the activity's uploadList is locked with a
      // final flag of false; otherwise no list is passed and the flag is true.
      if (findFileMode) {
        _activity.dismissSearchDialog();
        _activity.generateLock(_activity.uploadList, input, deleteDataCheckBox.isChecked(), false);
      } else {
        _activity.generateLock(null, input, deleteDataCheckBox.isChecked(), true);
      }
    } else if (activity instanceof SendAppLinkLockActivity) {
      SendAppLinkLockActivity sendActivity = (SendAppLinkLockActivity) activity;
      sendActivity.startGenerate(input, deleteDataCheckBox.isChecked(), true);
    }

    this.dismiss();
  }

}
