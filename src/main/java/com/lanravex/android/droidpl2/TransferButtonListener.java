/*
 * Handles the transfer button by checking free-version limits and the selection before opening the
 * send context menu. In the free version, an unregistered app gets a notice, and so does one whose
 * count from cleanExpiredTransfers has reached the transfer limit. Checked folders block the
 * transfer with a toast naming how many there are, and an empty selection also shows a toast.
 */
package com.lanravex.android.droidpl2;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.lanravex.android.droidpl2.listitems.FindItem;
import com.lanravex.android.droidpl2.util.AppUtils;
import com.lanravex.android.droidpl2.util.DialogUtils;
import com.lanravex.android.droidpl2.util.StringUtils;

class TransferButtonListener implements View.OnClickListener {

	final FindFileDialog dialog;

    TransferButtonListener(FindFileDialog dialog) {
        this.dialog = dialog;
    }

	@Override
	public void onClick(View v) {

		
		if (this.dialog.app.isFreeVersion())				// 유료화 기능 여부.
		{
			if (!this.dialog.app.isRegistered())
			{
				AlertDialog dlg = DialogUtils.createDialog(this.dialog.activity,
						this.dialog.app.getMainActivity().getAppTitle(),
						this.dialog.activity.getString(StringResourceIds.free_version_message)
				);
		        
		        if (!this.dialog.activity.isFinishing())
		        {
		        	dlg.show();
		        }
		        return;
			}

			// 전송 개수 제한.
			int count = AppUtils.cleanExpiredTransfers(this.dialog.activity);
			// The test is >=, so with a limit of 5, a count of 5 is refused and a count of 4
			// passes.
			if (count >= this.dialog.app.getTransferLimit())
			{
		        AlertDialog dlg = DialogUtils.createDialog(this.dialog.activity,
						this.dialog.app.getMainActivity().getAppTitle(),
						String.format(this.dialog.activity.getString(StringResourceIds.free_version_message_transfer), this.dialog.app.getTransferLimit())
				);
		        
		        if (!this.dialog.activity.isFinishing())
		        {
		        	dlg.show();
		        }
		        return;
			}
		}
		
		
		int selectedCount = 0;
		int selectedDirectoryCount = 0;
		
        // 선택된 아이템 카운트.
        for (int i = 0; i < this.dialog.items.size(); i++) {
			FindItem fi = (FindItem) this.dialog.items.get(i);
			if (fi.isChecked()) {
				if (fi.getFile().isDirectory())			// 추가 폴더 개수 세기.
				{
					selectedDirectoryCount++;
				}

				selectedCount++;
			}
		}

		// 폴더 경고.
		if (selectedDirectoryCount > 0)
		{
			// Folders are checked before the empty-selection test; with 2 folders and 3 files
			// checked, the toast reports 2 and nothing is sent.
			Toast.makeText(this.dialog.activity, 
					StringUtils.replacePlaceholder(this.dialog.activity.getString(StringResourceIds.lockcontentactivity_checked_directory_item), 
							String.valueOf(selectedDirectoryCount)), Toast.LENGTH_SHORT).show();
			return;
		}
		
		// 선택된 아이템 체크.
		if (selectedCount == 0)
		{
			Toast.makeText(this.dialog.activity, StringResourceIds.lockcontentactivity_no_selected_item, Toast.LENGTH_SHORT).show();
			return;
		}
       
		// open
		this.dialog.registerForContextMenu(v);
		// The view is registered just before this call so that opening the menu runs
		// FindFileDialog.onCreateContextMenu. Unregistering right after keeps the menu tied to
		// this click only.
		this.dialog.openContextMenu(v);
		this.dialog.unregisterForContextMenu(v);
	}
}
