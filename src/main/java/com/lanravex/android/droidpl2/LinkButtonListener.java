/*
 * Handles the action button on the link screen by branching on the checked job radio button. For
 * the generate job, it applies free-version gating, rebuilds the activity's files list from
 * checked link items, requires a group name, then calls generateLink. For the copy job, non-free
 * versions need at least one checked item before DFExplorerActivity is started for a result. Free
 * versions get a dialog instead, and with no job selected a toast asks for one.
 */
package com.lanravex.android.droidpl2;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.lanravex.android.droidpl2.app.AppLockHelper;
import com.lanravex.android.droidpl2.listitems.FindItem;
import com.lanravex.android.droidpl2.listitems.LinkItem;
import com.lanravex.android.droidpl2.util.AppUtils;
import com.lanravex.android.droidpl2.util.DialogUtils;

import java.io.File;
import java.util.ArrayList;

class LinkButtonListener implements View.OnClickListener {
	
	
	/**
	 * The screen whose fields this listener reads and whose files list it replaces.
	 */
	final LinkActivity activity;
	
	
	LinkButtonListener(LinkActivity activity) {
		
		this.activity = activity;
	}
	
	
	public void onClick(View v) {
		
		if(activity.jobRadioGroup.getCheckedRadioButtonId() == IdResources.link_generate) {
			
			if(activity.appContext.isFreeVersion()) {
				
				// A free, unregistered install is blocked outright, while a registered one may
				// generate until the lock limit is reached.
				if(activity.appContext.isRegistered()) {
					
					int lockedCount = AppUtils.countLockedItems(activity);
					
					// Example: with a limit of 3 and 3 locked items, 3 >= 3 shows the limit dialog
					// and stops.
					if(lockedCount >= activity.appContext.getLockLimit()) {
						
						AlertDialog dlg = DialogUtils.createDialog(
								activity,
								activity.dialogAnchor,
								String.format(activity.getString(StringResourceIds.free_version_message_lock),
										Integer.valueOf(activity.appContext.getLockLimit())));
						
						// Skips showing when the activity is finishing, since its window may be
						// gone.
						if(!activity.isFinishing()) dlg.show();
						
						return;
					}
				}
				else {
					
					AlertDialog dlg = DialogUtils.createDialog(activity, activity.dialogAnchor,
							activity.getString(StringResourceIds.free_version_message));
					
					if(!activity.isFinishing()) dlg.show();
					
					return;
				}
			}
			
			// Emptying the old list first means any other holder of that reference also sees it
			// empty.
			if(activity.files != null) {
				
				activity.files.clear();
			}
			
			activity.files = new ArrayList<FindItem>();
			
			boolean usePassword = activity.options[0];
			
			for(int ii = 0; ii < activity.linkItems.size(); ++ii) {
				
				LinkItem contentItem = activity.linkItems.get(ii);
				
				if(!contentItem.isChecked()) continue;
				
				// Each checked link item becomes a checked, selected FindItem for the same path,
				// tagged with AppLockHelper.EXTERNAL_DIR.
				FindItem currentItem = new FindItem();
				currentItem.setChecked(true);
				currentItem.setFile(new File(contentItem.getFile().getPath()));
				currentItem.setExtra(AppLockHelper.EXTERNAL_DIR);
				currentItem.setSelected(true);
				
				activity.files.add(currentItem);
			}
			
			if(activity.files.size() == 0) {
				
				Toast.makeText(activity, StringResourceIds.linkactivity_generate_file_check_msg, Toast.LENGTH_SHORT).show();
				
				return;
			}
			
			String linkName = activity.groupSelectText.getText().toString().trim();
			
			// Trimming first makes whitespace-only input count as empty.
			if(linkName.length() == 0) {
				
				Toast.makeText(activity, StringResourceIds.lockgroupselectdialog_saveedit_input, Toast.LENGTH_SHORT).show();
				
				return;
			}
			
			// The first option flag is passed as the password argument.
			activity.generateLink(linkName, false, false, usePassword);
		}
		else if(activity.jobRadioGroup.getCheckedRadioButtonId() == IdResources.link_copy) {
			
			if(!activity.appContext.isFreeVersion()) {
				
				// Only a nonzero count matters here; it gates launching the explorer.
				int checkedCount = 0;
				
				for(int index = 0; index < activity.linkItems.size(); ++index) {
					
					LinkItem contentItem = activity.linkItems.get(index);
					
					if(contentItem.isChecked()) {
						
						checkedCount++;
					}
				}
				
				if(checkedCount == 0) {
					
					Toast.makeText(activity, StringResourceIds.findactivity_find_lock_generate_selected_length_0, Toast.LENGTH_SHORT)
							.show();
					
					return;
				}
				
				Intent intent = new Intent(activity, DFExplorerActivity.class);
				intent.putExtra("type", 600);
				
				activity.startActivityForResult(intent, 202);
			} else {
				
				AlertDialog dlg = DialogUtils.createDialog(activity, activity.dialogAnchor,
						activity.getString(StringResourceIds.free_version_message));
				
				if(!activity.isFinishing()) dlg.show();
			}
		} else {
			
			Toast.makeText(activity, StringResourceIds.linkactivity_select_job, Toast.LENGTH_SHORT).show();
		}
	}
}
