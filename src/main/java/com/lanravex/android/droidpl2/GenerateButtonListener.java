/*
 * Builds the list of checked files for the activity's lock-generate dialog. In the free version,
 * an unregistered app gets a notice and stops, and so does a registered one whose locked-item
 * count has reached the lock limit. Each checked item is copied into a new FindItem with a new
 * File for the same path, so the upload list does not share objects with the search list.
 */
package com.lanravex.android.droidpl2;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.lanravex.android.droidpl2.listitems.FindItem;
import com.lanravex.android.droidpl2.util.AppUtils;
import com.lanravex.android.droidpl2.util.DialogUtils;

import java.io.File;
import java.util.ArrayList;

class GenerateButtonListener implements View.OnClickListener {

	final FindFileDialog dialog;

	GenerateButtonListener(FindFileDialog dialog) {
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

			// 잠금 개수 제한.
			int count = AppUtils.countLockedItems(this.dialog.activity);
			// The test is >=, so with a limit of 10 and 10 items already locked, the action is
			// refused.
			if (count >= this.dialog.app.getLockLimit())
			{
		        AlertDialog dlg = DialogUtils.createDialog(this.dialog.activity,
						this.dialog.app.getMainActivity().getAppTitle(),
						String.format(this.dialog.activity.getString(StringResourceIds.free_version_message_lock), this.dialog.app.getLockLimit())
				);
		        
		        if (!this.dialog.activity.isFinishing())
		        {
		        	dlg.show();
		        }
				return;
			}
				
		}
		
		ArrayList selectedItems = new ArrayList();
		for (int i = 0; i < this.dialog.items.size(); i++) {
			FindItem fi = (FindItem) this.dialog.items.get(i);
			if (fi.isChecked()) {
				FindItem n = new FindItem();
				n.setChecked(fi.isChecked());
				n.setFile(new File(fi.getFile().getPath()));
				selectedItems.add(n);
			}
		}
		
		// An empty selection only shows a toast. Otherwise the list is handed to the activity
		// before showDialog, so it is in place when the dialog opens.
		if (selectedItems.size() == 0)
		{
			Toast.makeText(this.dialog.activity, StringResourceIds.searchfindfiledialog_no_item_selected, Toast.LENGTH_SHORT).show();
		}
		else {
			this.dialog.activity.setUploadList(selectedItems);
        	if (!this.dialog.activity.isFinishing())
        	{
        		this.dialog.activity.showDialog(LayoutIds.lock_generate);
        	}
		}
	}
}
