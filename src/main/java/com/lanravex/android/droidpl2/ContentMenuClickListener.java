package com.lanravex.android.droidpl2;

import com.lanravex.android.droidpl2.ui.ItemSelectionListener;
import com.lanravex.android.droidpl2.util.AppUtils;

/** Open-with menu: ids 816 to 819 open selectedFile as text, image, audio or video. */
class ContentMenuClickListener implements ItemSelectionListener {

	final DFExplorerActivity activity;

	ContentMenuClickListener(DFExplorerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int id) {
		AppUtils.openFileWithChooser(activity, activity.selectedFile, id);
	}
}
