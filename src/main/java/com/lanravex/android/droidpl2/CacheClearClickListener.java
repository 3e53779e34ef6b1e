/*
 * Clears an AppListDialog's app list when clicked. It releases and empties the dialog's item list
 * and adapter, deletes the app_info_cache.dat file under AppLockHelper.DATA_DIR, then calls
 * stopScan on the dialog.
 */
package com.lanravex.android.droidpl2;

import android.view.View;

import com.lanravex.android.droidpl2.app.AppLockHelper;
import com.lanravex.android.droidpl2.util.RecycleUtils;

import java.io.File;

class CacheClearClickListener implements View.OnClickListener {
    private final AppListDialog owner;

    CacheClearClickListener(AppListDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        RecycleUtils.releaseList(owner.items);
        if(owner.items != null) owner.items.clear();
        if(owner.adapter != null) owner.adapter.clear();

        File file = new File(AppLockHelper.DATA_DIR + File.separator + "app_info_cache.dat");
        if(file.exists()) file.delete();

        owner.stopScan();
    }
}
