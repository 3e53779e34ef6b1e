/*
 * Checks the name typed in a FileInfoDialog and hands it to the hosting activity's renameFile. The
 * trimmed name must be non-empty, differ from the current name and pass
 * FileNameUtil.isValidFileName, and each failure shows its own toast. Only a FindActivity,
 * LockContentActivity or DFExplorerActivity host performs the rename and closes the dialog.
 */
package com.lanravex.android.droidpl2;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.lanravex.android.droidpl2.util.FileNameUtil;
import com.lanravex.android.droidpl2.util.StringUtils;

class RenameConfirmListener implements View.OnClickListener {
	final FileInfoDialog owner;

	RenameConfirmListener(FileInfoDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Leading and trailing spaces are dropped, so " a.txt " is handled as "a.txt".
		String changedName = this.owner.nameEdit.getText().toString().trim();

		if (changedName.length() == 0) {
			Toast.makeText(owner.context,
					StringResourceIds.fileinfodetail_new_name,
					Toast.LENGTH_SHORT).show();
		} else if (owner.nameView.getText().equals(changedName)) {
			Toast.makeText(owner.context,
					StringResourceIds.fileinfodetail_new_name_same,
					Toast.LENGTH_SHORT).show();
		} else if (!FileNameUtil.isValidFileName(changedName)) {
			// The invalid-name toast puts the list of rejected characters into the string resource
			// and renders it as HTML.
			CharSequence msg = Html.fromHtml(StringUtils
					.replacePlaceholder(owner.context
							.getString(StringResourceIds.lockmovechangedialog_not_accept_exp),
							"\\ / : * ? < > | , [ ]"));
			Toast.makeText(owner.context, msg, Toast.LENGTH_LONG).show();
		} else if (owner.fullPath != null) {
			Activity parent = (Activity) owner.context;

			if(parent instanceof FindActivity){
				((FindActivity)parent).renameFile(owner, changedName, owner.position);
				owner.dismiss();
			} else if(parent instanceof LockContentActivity){
				((LockContentActivity)parent).renameFile(owner, changedName, owner.position);
				owner.dismiss();
			} else if(parent instanceof DFExplorerActivity){
				((DFExplorerActivity)parent).renameFile(owner, changedName, owner.position);
				owner.dismiss();
			}
		}
	}
}
