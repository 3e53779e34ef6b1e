/*
 * Looks up the long-pressed AppInfo by position in the DefaultProtectDialog's list and returns
 * false, leaving the long press unconsumed.
 */
package com.lanravex.android.droidpl2;

import android.view.View;
import android.widget.AdapterView;

import com.lanravex.android.droidpl2.listitems.AppInfo;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final DefaultProtectDialog owner;

	ItemLongClickListener(DefaultProtectDialog appLockDialog) {
		this.owner = appLockDialog;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		AppInfo selectedApp = (AppInfo) owner.items.get(position);
		return false;
	}

}
