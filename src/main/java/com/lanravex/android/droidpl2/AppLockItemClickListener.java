/*
 * Item click handler for the app list that copies the tapped app's fields, the current select mode
 * and the password-representation setting into the activity's shared dialogArgs bundle. It then
 * asks the activity to show the detail dialog, unless the activity is finishing.
 */
package com.lanravex.android.droidpl2;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.lanravex.android.droidpl2.listitems.AppInfo;
import com.lanravex.android.droidpl2.util.PreferenceHelper;

class AppLockItemClickListener implements AdapterView.OnItemClickListener {
    final ApplicationLockActivity activity;

    AppLockItemClickListener(ApplicationLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The clicked position is used both to fetch the item and stored as "position".
        AppInfo info = (AppInfo) activity.items.get(position);
        // If the setting has never been saved, the value falls back to "numberic".
        SharedPreferences prefs = PreferenceHelper.getDefaultPreferences(activity);
        String representPasswordMode = prefs.getString("setting_password_represent",
                "numberic");

        activity.dialogArgs.putBoolean("isSelectMode",
                activity.selectMode);
        activity.dialogArgs.putString("name", info.getName());
        // Some keys differ from their sources: "regDate" carries the icon path, "className" the
        // version name and "passwordMethod" the notes. Code that reads the bundle must use these
        // same keys.
        activity.dialogArgs.putString("regDate", info.getIconPath());
        activity.dialogArgs
                .putString("packageName", info.getPackageName2());
        activity.dialogArgs.putString("className", info.getVersionName());
        activity.dialogArgs.putBoolean("enabled", info.isLockEnabled());
        activity.dialogArgs.putBoolean("fakeEnabled", info.isFakeEnabled());
        activity.dialogArgs.putString("representPasswordMode", representPasswordMode);
        activity.dialogArgs.putString("passwordMethod", info.getNotes());
        activity.dialogArgs.putInt("position", position);
        if (!activity.isFinishing()) {
            activity.showDialog(LayoutIds.application_lock_detail);
        }
    }
}
