/*
 * Dialog for entering a password and lock name for the list position taken from the "position" int
 * in its arguments bundle. onCreate finds the fields and buttons and wires a password text watcher
 * plus confirm, delete and cancel listeners, which all read this dialog's fields directly.
 * resetFields clears both inputs and rereads the position, so setArguments must come first when
 * the dialog is reused for another entry.
 */
package com.lanravex.android.droidpl2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import com.lanravex.android.droidpl2.util.LayoutSizer;

public class RecoveryLockDialog extends Dialog {

	private static final String TAG = RecoveryLockDialog.class.getSimpleName();
    Context           context;
    Bundle            arguments;

	/**
	 * Package-private so the listener classes can read input and position directly.
	 */
	EditText passwordEdit;
	EditText nameEdit;
	Button confirmButton;
	Button deleteButton;
	Button cancelButton;
	TextView matchLabel;
	/**
	 * Bundle.getInt returns 0 for an absent key, so a missing "position" gives 0, not -1.
	 */
	int position = -1;
	InputMethodManager inputMethodManager;

	public RecoveryLockDialog(Context _ctx, Bundle _args) {
        super(_ctx);

        context = _ctx;
        arguments = _args;

        // Any context that is not an Activity throws ClassCastException here.
        setOwnerActivity((Activity) context);
	}

	/**
	 * Only valid after onCreate, since the edit fields are null until then.
	 */
	public void resetFields() {
		passwordEdit.setText(null);
		nameEdit.setText(null);
		position = -1;
		position = arguments.getInt("position");
	}

	public void setArguments(Bundle arguments) {
		this.arguments = arguments;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must precede setContentView, or the window rejects the feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutIds.recovery_lock);
		LayoutSizer.setDialogTopLayoutSize(this, -1, -2);
		inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);

		((TextView)findViewById(IdResources.recovery_lock_info_str)).setText(Html.fromHtml(context.getString(StringResourceIds.recovery_lock_info)));
  
		passwordEdit = (EditText)findViewById(IdResources.recovery_lock_password_edit);
		nameEdit = (EditText)findViewById(IdResources.recovery_lock_name_edit);
        matchLabel = (TextView) findViewById(IdResources.recovery_match);
        
		confirmButton = (Button)findViewById(IdResources.recovery_lock_btn);
		deleteButton = (Button)findViewById(IdResources.recovery_lock_delete_btn);
		cancelButton = (Button)findViewById(IdResources.recovery_lock_cancel_btn);

		// The first showing uses the bundle passed to the constructor.
		position = arguments.getInt("position");

        passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));

		confirmButton.setOnClickListener(new RecoveryLockConfirmListener(this));
		deleteButton.setOnClickListener(new RecoveryLockDeleteListener(this));
		cancelButton.setOnClickListener(new RecoveryLockCancelListener(this));
	}

}
