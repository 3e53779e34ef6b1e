/*
 * Returns the outcome of the agreement screen to the screen that opened it when confirm is tapped.
 * The result carries the index this listener was built with and the checkbox state, and the screen
 * then closes with a fade.
 */
package com.lanravex.android.droidpl2.mdm;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class AgreeConfirmListener implements View.OnClickListener {
	final AgreeViewActivity activity;
	private final int agreeIndex;
	
	AgreeConfirmListener(AgreeViewActivity activity, int agreeIndex) {
		this.activity = activity;
		this.agreeIndex = agreeIndex;
	}

	@Override
	public void onClick(View v) {
		Intent result = new Intent(this.activity, RegistStep1Activity.class);
		result.putExtra("agreeIndex", this.agreeIndex);
		// The checkbox is read at click time, so the result reflects the state the user left it
		// in.
		result.putExtra("agree", this.activity.agreeCheck.isChecked());
		this.activity.setResult(Activity.RESULT_OK, result);
		this.activity.finish();
		// This is called right after finish so the fade replaces the default closing animation.
		this.activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
}
