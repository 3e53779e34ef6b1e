/*
 * Lets the user name an optional new folder under a save path before moving a locked item. It
 * shows the save path with a trailing separator, tracks name edits with LockMoveNameWatcher, and
 * hands off to LockMoveConfirmListener, which reads pathText, nameEdit and position straight from
 * these fields. onCreate and refresh both load path and position from the Bundle, so a reused
 * dialog shows new values after setArguments and refresh.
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
import android.widget.TextView;

import com.lanravex.android.droidpl2.util.LayoutSizer;

import java.io.File;

public class LockMoveChangeDialog extends Dialog {
  private static final String TAG = LockMoveChangeDialog.class.getSimpleName();

  TextView pathText;
  TextView pathDetailText;
  EditText nameEdit;
  Button moveButton;
  Button cancelButton;

  Context context;
  Bundle arguments;

  /**
   * Stays -1 until read from the Bundle; getInt returns 0, not -1, when the key is missing.
   */
  int position = -1;

  public void refresh() {
    // The separator lets the confirm listener append a folder name directly, so "/a/b" becomes
    // "/a/b/".
    pathText.setText(arguments.getString("savePath") + File.separator);
    position = arguments.getInt("position");
  }

  public void setArguments(Bundle arguments) {
    this.arguments = arguments;
  }

  public LockMoveChangeDialog(Context context, Bundle arguments) {
    super(context);
    this.context = context;
    this.arguments = arguments;
    this.setOwnerActivity((Activity) context);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.lock_move_change);
    LayoutSizer.setDialogTopLayoutSize(this, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

    pathText = (TextView) findViewById(R.id.lock_move_path);
    pathDetailText = (TextView) findViewById(R.id.lock_move_path_detail);
    nameEdit = (EditText) findViewById(R.id.lock_move_name);
    moveButton = (Button) findViewById(R.id.lock_move_btn);
    cancelButton = (Button) findViewById(R.id.lock_cancel_btn);

    pathText.setText(arguments.getString("savePath") + File.separator);
    position = arguments.getInt("position");

    nameEdit.addTextChangedListener(new LockMoveNameWatcher(this));
    moveButton.setOnClickListener(new LockMoveConfirmListener(this));
    cancelButton.setOnClickListener(new LockMoveCancelListener(this));
  }

}
