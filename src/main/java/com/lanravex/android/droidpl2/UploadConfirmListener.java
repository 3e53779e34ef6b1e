/*
 * On confirmation, stores true under lockFileUpload3gShow when the dialog's checkbox is ticked,
 * then shows the upload input dialog unless the activity is finishing.
 */
package com.lanravex.android.droidpl2;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.lanravex.android.droidpl2.util.PreferenceHelper;

class UploadConfirmListener implements DialogInterface.OnClickListener {
	final FindActivity owner;
	
	private final CheckBox checkBox;

	UploadConfirmListener(FindActivity owner, CheckBox checkBox) {
		this.owner = owner;
		this.checkBox = checkBox;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// An unticked box leaves the stored preference unchanged.
		if(checkBox.isChecked())
			PreferenceHelper.putAppPreference(owner, "shared:pref/lockFileUpload3gShow", true);
		if (!owner.isFinishing())
			owner.showDialog(LayoutIds.lock_file_upload_input);
	}

}
