/*
 * Shows a single text field with confirm and cancel buttons for attaching an optional message to a
 * lock upload. The constructor stores the Bundle and owner activity; onCreate builds the views and
 * wires the two listeners; refresh copies the type and file list out of the Bundle and clears the
 * field. Because refresh touches inputEdit, it works only after onCreate, and a reused dialog
 * needs setArguments followed by refresh to pick up new values.
 */
package com.lanravex.android.droidpl2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.lanravex.android.droidpl2.util.LayoutSizer;

import java.util.ArrayList;

public class LockFileUploadDialog extends Dialog {
  private static final String TAG = LockFileUploadDialog.class.getSimpleName();

  EditText inputEdit;
  Button confirmButton;
  Button cancelButton;

  /**
   * Null when the Bundle holds no searchFileUploadList; the confirm listener uses this to choose
   * between the two FindActivity calls.
   */
  ArrayList fileUploadList;

  int lockType;

  Activity ownerActivity;
  Context context;
  Bundle arguments;

  public void refresh() {
    lockType = arguments.getInt("type");
    fileUploadList = arguments.getStringArrayList("searchFileUploadList");
    inputEdit.setText(null);
    inputEdit.setHint(R.string.lockfileuploadinputdialog_msg_hint);
  }

  public void setArguments(Bundle arguments) {
    this.arguments = arguments;
  }

  public LockFileUploadDialog(Context context, Bundle arguments) {
    super(context);
    this.context = context;
    this.arguments = arguments;
    // The context must be an Activity, or this cast throws ClassCastException.
    this.ownerActivity = (Activity) context;
    setOwnerActivity(this.ownerActivity);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.lock_file_upload_input);
    LayoutSizer.setDialogTopLayoutSize(this, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

    inputEdit = (EditText) findViewById(R.id.lock_file_upload_input);
    confirmButton = (Button) findViewById(R.id.lock_file_upload_input_confirm_btn);
    cancelButton = (Button) findViewById(R.id.lock_file_upload_input_cancel_btn);

    confirmButton.setOnClickListener(new LockFileUploadConfirmListener(this));
    cancelButton.setOnClickListener(new LockFileUploadCancelListener(this));
  }

}
