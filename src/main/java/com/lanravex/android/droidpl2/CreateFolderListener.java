/*
 * Checks the typed folder name and refuses a name that already exists. Otherwise it creates the
 * folder under currentPath and reloads the list on success.
 */
package com.lanravex.android.droidpl2;

import android.content.DialogInterface;
import android.text.Html;
import android.widget.Toast;

import com.lanravex.android.droidpl2.util.FileNameUtil;
import com.lanravex.android.droidpl2.util.StringUtils;

import java.io.File;

/** Yes of the new-folder dialog (433): creates the folder in the current path and reloads. */
class CreateFolderListener implements DialogInterface.OnClickListener {

	final DFExplorerActivity activity;

	CreateFolderListener(DFExplorerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String dirName = activity.newDirNameEdit.getText().toString();
		// An invalid name only shows a toast whose placeholder is filled with the characters
		// listed as not accepted, and nothing is created.
		if (!FileNameUtil.isValidFileName(dirName)) {
			Toast.makeText(activity, Html.fromHtml(StringUtils.replacePlaceholder(
					activity.getString(StringResourceIds.lockmovechangedialog_not_accept_exp), "\\ / : * ? < > | , [ ]")),
					Toast.LENGTH_LONG).show();
			return;
		}
		File newDir = new File(activity.currentPath + File.separator + dirName);
		// An existing file or folder with that name stops here, so mkdirs is only reached for a
		// new path.
		if (newDir.exists()) {
			Toast.makeText(activity, StringResourceIds.findactivity_new_duplicate_dir, Toast.LENGTH_SHORT).show();
			return;
		}
		// mkdirs also creates missing parents; when it returns false nothing is reported and the
		// list is not reloaded.
		if (newDir.mkdirs()) {
			activity.refresh();
		}
	}
}
