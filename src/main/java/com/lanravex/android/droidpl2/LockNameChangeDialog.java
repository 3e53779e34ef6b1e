/*
 * Shows a text field for a group's name plus confirm and cancel buttons for renaming it. onCreate
 * builds the views and wires the listeners but does not fill the field; refresh, which needs those
 * views, loads the current name from the Bundle. The confirm listener later reads idx and position
 * from the same Bundle, and setArguments swaps it for reuse.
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

public class LockNameChangeDialog extends Dialog {
  private static final String TAG = LockNameChangeDialog.class.getSimpleName();

  EditText nameEdit;
  Button confirmButton;
  Button cancelButton;

  Context context;
  Bundle arguments;

  public void refresh() {
    nameEdit.setText(arguments.getString("name"));
    // Places the cursor after the last character so typing extends the old name rather than
    // starting before it.
    nameEdit.setSelection(nameEdit.length());
  }

  public void setArguments(Bundle arguments) {
    this.arguments = arguments;
  }

  public LockNameChangeDialog(Context context, Bundle arguments) {
    super(context);

    this.context = context;
    this.arguments = arguments;
    this.setOwnerActivity((Activity) context);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.lock_name_change);
    LayoutSizer.setDialogTopLayoutSize(this, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

    nameEdit = (EditText) findViewById(R.id.lock_name_change_edit);
    confirmButton = (Button) findViewById(R.id.lock_name_change_btn);
    cancelButton = (Button) findViewById(R.id.lock_name_cancel_btn);

    confirmButton.setOnClickListener(new LockNameChangeConfirmListener(this));
    cancelButton.setOnClickListener(new LockNameChangeCancelListener(this));
  }

}
