/*
 * Handles a long press on the EmptyActivity dialog's OK button. It dismisses the dialog, starts
 * the intent AppLockHelper.getCheckIntent builds for the activity's package name with added
 * extras, and finishes the activity.
 */
package com.lanravex.android.droidpl2;

import android.content.Intent;
import android.view.View;

import com.lanravex.android.droidpl2.app.AppLockHelper;

class FakeModeLongClickListener implements View.OnLongClickListener {
	final FakeModeShowListener owner;

	FakeModeLongClickListener(FakeModeShowListener onShowListener) {
		this.owner = onShowListener;
	}

	@Override
	public boolean onLongClick(View v) {
		// The dismiss is skipped when the activity is already finishing.
		if (!owner.owner.isFinishing()) {
			owner.owner.dialog.dismiss();
		}
		Intent intent = AppLockHelper.getCheckIntent(owner.owner,
				owner.owner.packageName);
		intent.putExtra("key:intent:deletePackage", false);
		intent.putExtra("key:intent:packageName", owner.owner.packageName);
		intent.putExtra("key:intent:className", "call is EmptyActivity ");
		owner.owner.startActivity(intent);
		owner.owner.finish();
		// Returning false leaves the long press unconsumed.
		return false;
	}

}
