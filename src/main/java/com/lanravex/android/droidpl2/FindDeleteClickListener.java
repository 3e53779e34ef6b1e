/*
 * Handles the delete button of FindActivity. With nothing selected, or while the file service is
 * running, it only shows a toast. Otherwise it asks for confirmation, and DeleteConfirmListener
 * performs the deletion.
 */
package com.lanravex.android.droidpl2;

import android.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

class FindDeleteClickListener implements View.OnClickListener {
	final FindActivity owner;

	FindDeleteClickListener(FindActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (0 == owner.selectedCount)
			Toast.makeText(
					owner,
					StringResourceIds.findactivity_find_lock_generate_selected_length_0,
					Toast.LENGTH_SHORT).show();
		else
		{
			if(owner.mainActivity.isFileServiceRunning())
			{
				Toast.makeText(owner,
						StringResourceIds.findactivity_lock_is_running,
						Toast.LENGTH_SHORT).show();				
			}
			else {
				AlertDialog.Builder dlg = new AlertDialog.Builder(owner);
				dlg.setTitle(owner
						.getString(StringResourceIds.findactivity_file_lock_agreement_delete_confirm));
				// The message string is parsed as HTML, so markup in the resource is rendered.
				dlg
						.setMessage(Html
								.fromHtml(owner
										.getString(StringResourceIds.findactivity_file_delete_confirm_msg)));
				dlg.setPositiveButton(StringResourceIds.yes, new DeleteConfirmListener(this));
				// A null listener lets No simply dismiss the dialog.
				dlg.setNegativeButton(StringResourceIds.no, null);
				// The dialog is skipped while the activity is finishing, since its window may
				// already be going away.
				if (!owner.isFinishing())
					dlg.show();
			}
		}
	}

}
