/*
 * Confirm-button handler that saves true under shared:pref/useGuideShow when the don't-show-again
 * box is checked, then dismisses the dialog in either case.
 */
package com.lanravex.android.droidpl2;

import android.view.View;

import com.lanravex.android.droidpl2.util.PreferenceHelper;

class UseGuideConfirmListener implements View.OnClickListener {
    final UseGuideDialog dialog;

    UseGuideConfirmListener(UseGuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.dontShowAgainBox.isChecked()) {
            PreferenceHelper.putAppPreference(dialog.context,
                    "shared:pref/useGuideShow",
                    Boolean.valueOf(true));
        }
        dialog.dismiss();
    }
}
