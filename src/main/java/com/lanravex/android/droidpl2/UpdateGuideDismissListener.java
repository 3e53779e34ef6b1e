/*
 * Button click handler that simply dismisses the UpdateGuideDialog it was created for.
 */
package com.lanravex.android.droidpl2;

import android.view.View;

class UpdateGuideDismissListener implements View.OnClickListener {
    final UpdateGuideDialog dialog;

    UpdateGuideDismissListener(UpdateGuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
