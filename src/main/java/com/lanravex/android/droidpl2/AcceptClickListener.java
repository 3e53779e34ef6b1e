/*
 * Handles the confirm button of the accept-number dialog by passing the typed number to the owning
 * download activity, which then requests the file list.
 */
package com.lanravex.android.droidpl2;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

class AcceptClickListener implements OnClickListener {

	final AcceptDialog dialog;
	
	AcceptClickListener(final AcceptDialog _dialog) {
		dialog = _dialog;
	}
	
	@Override
	public void onClick(View v) {
		
		// Only a zero-length string is rejected here; input made of spaces alone is passed on
		// unchanged.
		final String acceptNum = dialog.opposeEdit.getText().toString();
		
		if (acceptNum.length() == 0) {
			
			Toast.makeText(dialog.context, StringResourceIds.lockfiledownloadacceptdialog_input_acceptnum, Toast.LENGTH_SHORT).show();
			return;
		}

		dialog.inputMethodManager.hideSoftInputFromWindow(dialog.confirmButton.getApplicationWindowToken(), 0);

		dialog.activity.requestFileList(acceptNum);
	}

}
