/*
 * Builds a titled AlertDialog that lists the items added through addItem and reports the id of a
 * tapped item to an ItemSelectionListener. One ItemAdapter, created in the constructor, is shared
 * by the built dialog and the click listener, so items and the listener are looked up when the
 * list is shown or tapped. Cancelling asks the activity to dismiss the dialog by the stored dialog
 * id. That id must match the one the activity uses for this managed dialog.
 */
package com.lanravex.android.droidpl2.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;

public class ItemDialog implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {

	ItemAdapter adapter = null;
	Activity activity = null;
	private int dialogId = 0;
	ItemSelectionListener listener = null;

	public ItemDialog(Activity activity, int dialogId) {
		this.activity = activity;
		this.dialogId = dialogId;
		this.adapter = new ItemAdapter(this, this.activity);
	}

	private void dismiss() {
		activity.dismissDialog(dialogId);
	}

	public Dialog createDialog(String title) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title);
		builder.setAdapter(adapter, new ItemClickListener(this));
		builder.setInverseBackgroundForced(true);
		AlertDialog dialog = builder.create();
		// This object handles both events. Only cancel does any work, and dismiss is a no-op.
		dialog.setOnCancelListener(this);
		dialog.setOnDismissListener(this);
		return dialog;
	}

	/**
	 * Resource ids are resolved right away into a new DialogItem appended to the shared adapter.
	 */
	public void addItem(Resources resources, int title, int iconRes, int id) {
		adapter.addItem(new DialogItem(this, resources, title, iconRes, id));
	}

	public void setListener(ItemSelectionListener callback) {
		this.listener = callback;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		dismiss();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	}
}
