/*
 * Opens the lock-generate dialog for the FindActivity's selected files. The free version first
 * needs registration and a locked-item count below the lock limit, or else an upgrade dialog
 * appears. After that, a toast stops the action when nothing is selected or the file service is
 * running.
 */
package com.lanravex.android.droidpl2;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.lanravex.android.droidpl2.util.AppUtils;
import com.lanravex.android.droidpl2.util.DialogUtils;

class LockGenerateClickListener implements View.OnClickListener {
	final FindActivity owner;

	LockGenerateClickListener(FindActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.appContext.isFreeVersion()) {
			// check registered
			if (!owner.appContext.isRegistered()) {
				AlertDialog dlg = DialogUtils.createUpgradeDialog(owner, owner.mainActivity
						.getUpgradeTarget(), owner.getString(StringResourceIds.free_version_message));
				if(!owner.isFinishing())
					dlg.show();
				return;
			}

			// check locked file count.
			int lockedFiles = AppUtils.countLockedItems(owner);
			// Equality with the limit already blocks: 10 locked items with a limit of 10 shows the
			// upgrade dialog.
			if (lockedFiles >= owner.appContext.getLockLimit()) {
				
				AlertDialog dlg = DialogUtils
						.createUpgradeDialog(
								owner,
								owner.mainActivity.getUpgradeTarget(),
								String
										.format(
												owner
														.getString(StringResourceIds.free_version_message_lock),
												owner.appContext
														.getLockLimit()));
				if(!owner.isFinishing())
					dlg.show();
				return;
			}
		}

		if (0 == owner.selectedCount) {
			Toast
					.makeText(
							owner,
							StringResourceIds.findactivity_find_lock_generate_selected_length_0,
							Toast.LENGTH_SHORT).show();
		} else {
			
			if(owner.mainActivity.isFileServiceRunning())
			{
				Toast.makeText(owner, StringResourceIds.findactivity_lock_is_running, Toast.LENGTH_SHORT).show();
			}
			else
			{
				// The flag goes into the activity's shared arguments Bundle and is written before
				// showDialog is called.
				owner.arguments.putBoolean("findFileMode", false);
				if (!owner.isFinishing())
					owner.showDialog(LayoutIds.lock_generate);
			}
		}
	}
}
