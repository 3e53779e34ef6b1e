/*
 * Handles the Yes button of the mobile-network warning: it saves the don't-show-again choice when
 * the box is ticked and then uploads the selected paths through the activity.
 */
package com.lanravex.android.droidpl2;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.lanravex.android.droidpl2.util.PreferenceHelper;

import java.util.ArrayList;

class ThreeGConfirmListener implements DialogInterface.OnClickListener {

	private final CheckBox checkBox;
	private final ArrayList selectedItems;
	final FindFileDialog dialog;

	ThreeGConfirmListener(FindFileDialog dialog, CheckBox dontShowAgain, ArrayList selectedItems) {
		this.dialog = dialog;
		this.checkBox = dontShowAgain;
		this.selectedItems = selectedItems;
	}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // An unticked box writes nothing, so a stored true value stays set and the warning stays
        // off.
        if (this.checkBox.isChecked()) {
        	PreferenceHelper.putAppPreference(this.dialog.activity, "shared:pref/lockFileUpload3gShow", true);
        }
    	
		this.dialog.activity.uploadSearchResults(this.selectedItems);
    }
}
