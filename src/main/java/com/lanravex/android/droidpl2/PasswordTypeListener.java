/*
 * Records the user's password-type radio choice in the dialog's selectedPasswordType as
 * "numberic", "pattern", or "null" for the represent option; DetailDismissListener later compares
 * it with the bound passwordType. An unmatched id leaves the previous value.
 */
package com.lanravex.android.droidpl2;

import android.content.SharedPreferences;
import android.widget.RadioGroup;

import com.lanravex.android.droidpl2.util.PreferenceHelper;

class PasswordTypeListener implements RadioGroup.OnCheckedChangeListener {

    final LockDetailDialog dialog;

    PasswordTypeListener(LockDetailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.application_lock_detail_rgroup_numberic) {
            dialog.selectedPasswordType = "numberic";
        } else if (checkedId == R.id.application_lock_detail_rgroup_pattern) {
            SharedPreferences pref = PreferenceHelper.getAppPreferences(dialog.context);
            pref.getString("shared:pref/patternAuthCode", null);
            dialog.selectedPasswordType = "pattern";
        } else if (checkedId == R.id.application_lock_detail_rgroup_represent) {
            dialog.selectedPasswordType = "null";
        }
    }

}
