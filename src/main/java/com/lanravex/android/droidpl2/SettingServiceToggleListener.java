/*
 * Dialog button handler that enables or disables the app's start activity component, then updates
 * the launcher icon's visibility and shows a long toast describing the result.
 */
package com.lanravex.android.droidpl2;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.Html;
import android.widget.Toast;

import com.lanravex.android.droidpl2.util.ComponentToggle;
import com.lanravex.android.droidpl2.util.PreferenceHelper;

class SettingServiceToggleListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;
    private final boolean enable;

    SettingServiceToggleListener(SettingActivity activity, boolean enable) {
        this.activity = activity;
        this.enable = enable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The component call receives the negation of enable, and only a return value of exactly 1
        // takes the first branch below.
        boolean disable = ComponentToggle.setComponentEnabled(activity, activity.app.getStartActivityClass(), !enable) == 1;
        String message;
        if (disable) {
            SharedPreferences prefs = PreferenceHelper.getDefaultPreferences(activity);
            // The icon is shown only when the service-icon setting is on; the setting counts as
            // true when it was never saved.
            boolean iconEnable = prefs.getBoolean("setting_service_icon_enable", true);
            if (iconEnable) {
                activity.app.getIconHelper().setIconVisible(true);
            }
            message = activity.getString(StringResourceIds.settingactivity_not_run_app_disable);
        } else {
            // In this branch the icon is hidden whatever the preference says.
            activity.app.getIconHelper().setIconVisible(false);
            message = activity.getString(StringResourceIds.settingactivity_not_run_app_enable);
        }
        // The chosen message is rendered as HTML before being shown.
        Toast.makeText(activity, Html.fromHtml(message), Toast.LENGTH_LONG).show();
    }
}
