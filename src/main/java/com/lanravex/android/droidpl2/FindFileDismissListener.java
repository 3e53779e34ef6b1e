/*
 * Frees the dialog's lists on dismiss: items are released and emptied, the adapter cleared, and
 * backupItems dropped so the next showFoundItems builds from a fresh map.
 */
package com.lanravex.android.droidpl2;

import android.content.DialogInterface;

import com.lanravex.android.droidpl2.util.DebugLog;
import com.lanravex.android.droidpl2.util.RecycleUtils;

class FindFileDismissListener implements DialogInterface.OnDismissListener {
	
	final FindFileDialog dialog;
	
	FindFileDismissListener(FindFileDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {

		DebugLog.debug(FindFileDialog.TAG, "# OnDismissListener ");
		
		if (this.dialog.items != null)
		{
			RecycleUtils.releaseList(this.dialog.items);
			this.dialog.items.clear();
		}
		
		if (this.dialog.adapter != null)
		{
			this.dialog.adapter.clear();
		}
		
		if (this.dialog.backupItems != null)
		{
			this.dialog.backupItems.clear();
			this.dialog.backupItems = null;
		}
		
		// ExitConfirmListener nulls searchTask before dismissing, so this runs only when the
		// dialog closes another way.
		if (this.dialog.searchTask != null) {
			this.dialog.searchTask.clearResults();
		}
		
	}

}
