/*
 * Opens DFExplorerActivity with type 601, so its result comes back to LockContentActivity's
 * onActivityResult under request code 221.
 */
package com.lanravex.android.droidpl2;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class OpenExplorerClickListener implements OnClickListener {

	final LockContentActivity activity;
	
	OpenExplorerClickListener(final LockContentActivity _activity) {
		activity = _activity;
	}
	
	@Override
	public void onClick(View v) {
		
		Intent intent = new Intent(activity, DFExplorerActivity.class);
		intent.putExtra("type", 601);
		activity.startActivityForResult(intent, 221);
	}

}
