package com.lanravex.android.droidpl2;

import android.view.View;
import android.widget.AdapterView;

/**
 * Long presses in AppListDialog are not consumed, so they change nothing.
 */
class AppListItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final AppListDialog dialog;

	AppListItemLongClickListener(AppListDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		return false;
	}
}
