/*
 * Click handler that builds a confirmation dialog with an alert icon and the delete-and-close
 * message. Its confirm button is wired to LinkDeleteConfirmListener, and its cancel button only
 * dismisses the dialog. The dialog is shown only while the activity is not finishing.
 */
package com.lanravex.android.droidpl2;

import android.app.AlertDialog;
import android.view.View;

class LinkDeleteListener implements View.OnClickListener {
	
	
	final LinkActivity activity;
	
	
	LinkDeleteListener(LinkActivity activity) {
		
		this.activity = activity;
	}
	
	
	@Override
	public void onClick(View v) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setMessage(StringResourceIds.linkactivity_download_file_delete_close);
		
		builder.setPositiveButton(StringResourceIds.confirm, new LinkDeleteConfirmListener(this));
		builder.setNegativeButton(StringResourceIds.cancel, null);
		
		if(!activity.isFinishing()) {
			
			builder.show();
		}
	}
}
