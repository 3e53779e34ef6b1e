/*
 * Gates the FindActivity context menu. On the free version it first requires registration and a
 * transfer count below the limit, and shows an upgrade dialog otherwise. It then counts checked
 * items. Any checked directory, or no checked item at all, ends in a toast, so only checked plain
 * files open the menu.
 */
package com.lanravex.android.droidpl2;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.lanravex.android.droidpl2.listitems.FindItem;
import com.lanravex.android.droidpl2.util.AppUtils;
import com.lanravex.android.droidpl2.util.DialogUtils;
import com.lanravex.android.droidpl2.util.StringUtils;

class ContextMenuClickListener implements View.OnClickListener {
	final FindActivity owner;

	ContextMenuClickListener(FindActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.appContext.isFreeVersion()) {
			// check registered
			if (!owner.appContext.isRegistered()) {
				AlertDialog dlg = DialogUtils.createUpgradeDialog(owner, owner.mainActivity
						.getUpgradeTarget(), owner.getString(StringResourceIds.free_version_message));
				// The dialog is shown only while the activity is not finishing, to avoid attaching
				// a window to an activity that is going away.
				if(!owner.isFinishing())
					 dlg.show();
				return;
			}

			// check transfered file count.
			int transferedFiles = AppUtils.cleanExpiredTransfers(owner);
			// Reaching the limit exactly already blocks: 5 transfers with a limit of 5 shows the
			// upgrade dialog.
			if (transferedFiles >= owner.appContext.getTransferLimit()) {
				AlertDialog dlg = DialogUtils
						.createUpgradeDialog(
								owner,
								owner.mainActivity.getUpgradeTarget(),
								String
										.format(
												owner
														.getString(StringResourceIds.free_version_message_transfer),
												owner.appContext
														.getTransferLimit()));
				if(!owner.isFinishing())
					dlg.show();
				return;
			}
		}

		FindItem findFileItem;
		int selectedCount = 0;
		int selectedDirectoryCount = 0;
		for (int i = 0; i < owner.fileItems.size(); i++) {
			findFileItem = (FindItem) owner.fileItems.get(i);
			if (findFileItem.isChecked()) {
				if (findFileItem.getFile().isDirectory()) {
					selectedDirectoryCount++;
				}
				selectedCount++;
			}
		}
		// Directories take priority. With 2 checked directories and 3 checked files, the toast
		// reports 2 and the menu stays closed.
		if (selectedDirectoryCount > 0) {
			Toast
					.makeText(
							owner,
							StringUtils
									.replacePlaceholder(
											owner
													.getString(StringResourceIds.lockcontentactivity_checked_directory_item),
											String
													.valueOf(selectedDirectoryCount)),
							Toast.LENGTH_SHORT).show();
		} else {
			if (0 == selectedCount)
				Toast
						.makeText(
								owner,
								StringResourceIds.lockcontentactivity_no_selected_item,
								Toast.LENGTH_SHORT).show();
			else {
				// The view is registered only for this call and unregistered right after, so a
				// long press on it does not open the menu later.
				owner.registerForContextMenu(v);
				owner.openContextMenu(v);
				owner.unregisterForContextMenu(v);
			}
		}
	}

}
