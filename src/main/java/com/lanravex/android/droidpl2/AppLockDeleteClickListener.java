/*
 * Click handler that asks the user to confirm deleting the checked apps. It gets the count from
 * the activity and shows a toast if none are checked. Otherwise it builds a yes/no dialog whose
 * yes button hands off to AppLockDeleteConfirmListener.
 */
package com.lanravex.android.droidpl2;

import android.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.lanravex.android.droidpl2.util.StringUtils;

class AppLockDeleteClickListener implements View.OnClickListener {
    final ApplicationLockActivity activity;

    AppLockDeleteClickListener(ApplicationLockActivity activity) {
        this.activity = activity;
    }    
    
    @Override
    public void onClick(View v) {
        int selectedCount = activity.countChecked();
        if (selectedCount == 0) {
            Toast.makeText(activity, StringResourceIds.applicationlockactivity_selected_empty,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        AlertDialog.Builder dlg = new AlertDialog.Builder(activity);
        // The checked count fills the placeholder in the confirmation text, and the result is
        // rendered as HTML.
        String message = StringUtils.replacePlaceholder(
                activity.getString(StringResourceIds.applicationlockactivity_delete_confirm),
                String.valueOf(selectedCount));
        dlg.setMessage(Html.fromHtml(message));
        dlg.setPositiveButton(StringResourceIds.yes, new AppLockDeleteConfirmListener(this));
        dlg.setNegativeButton(StringResourceIds.no, null);
        // The dialog is skipped when the activity is finishing.
        if (!activity.isFinishing()) {
            dlg.show();
        }
    }
}
