/*
 * Click handler for the app list dialog. It flips the dialog's all-apps flag, empties the item
 * list and adapter, and deletes the on-disk app info cache. It then restarts or stops the scan to
 * match the new flag and refreshes the label.
 */
package com.lanravex.android.droidpl2;

import android.view.View;

import com.lanravex.android.droidpl2.app.AppLockHelper;
import com.lanravex.android.droidpl2.util.RecycleUtils;

import java.io.File;

class CacheClearListener implements View.OnClickListener {


    final AppListDialog holder;


    CacheClearListener(AppListDialog holder) {

        this.holder = holder;
    }


    @Override
    public void onClick(View view) {

        holder.allView = !holder.allView;

        RecycleUtils.releaseList(holder.items);

        if (holder.items != null) {

            holder.items.clear();
        }

        if (holder.adapter != null) {

            holder.adapter.clear();
        }

        // The cache file is removed whichever way the flag turns.
        File cacheFile = new File(AppLockHelper.DATA_DIR + File.separator + "app_info_cache.dat");

        if (cacheFile.exists()) {
            cacheFile.delete();
        }

        if (holder.allView) {
            holder.restartScan();
        }
        else {
            holder.stopScan();
        }

        holder.updateAllAppsLabel();
    }
}
