/*
 * Dialog button handler that opens NumbericActivity for a result with request code 300, passing
 * onlyNumberChange true and type 1 as extras; the result comes back through the activity's
 * onActivityResult.
 */
package com.lanravex.android.droidpl2;

import android.content.DialogInterface;
import android.content.Intent;

class SettingNumericStartListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    SettingNumericStartListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, NumbericActivity.class);
        intent.putExtra("key:intent:onlyNumberChange", true);
        intent.putExtra("key:intent:type", 1);
        activity.startActivityForResult(intent, 300);
    }
}
