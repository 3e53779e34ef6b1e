/*
 * Acts on the get-content menu for the file stored in selectedFile. It either ends the activity
 * with that file as its result, or queues the file for opening the way a normal tap does.
 */
package com.lanravex.android.droidpl2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.lanravex.android.droidpl2.ui.ItemSelectionListener;
import com.lanravex.android.droidpl2.util.AppUtils;
import com.lanravex.android.droidpl2.util.FileNameUtil;

/**
 * Get-content menu: 820 hands selectedFile back to the caller, 821 opens it.
 */
class ContentMenuItemListener implements ItemSelectionListener {

	final DFExplorerActivity activity;

	ContentMenuItemListener(DFExplorerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int id) {
		if (id == 820) {
			// The result carries a file Uri built from selectedFile, and finish then closes the
			// screen so the caller receives it.
			activity.setResult(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(activity.selectedFile)));
			activity.finish();
		} else if (id == 821) {
			// Element 1 of the split is used as the extension, and the mime type passed on is
			// looked up from that extension.
			String ext = FileNameUtil.splitExtension(activity.selectedFile.getName())[1];
			activity.queueFileTask(activity.selectedFile.getParent(), activity.selectedFile.getName(), ext, AppUtils.getMimeType(ext));
		}
	}
}
