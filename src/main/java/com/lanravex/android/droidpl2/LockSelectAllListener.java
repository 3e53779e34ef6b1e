/*
 * Toggles select-all for the entries at the current directory level. The flag flips, the adapter
 * is told, matching items are checked or unchecked, and the number left checked goes to
 * setSelectedCount before the list is redrawn.
 */
package com.lanravex.android.droidpl2;

import android.view.View;

import com.lanravex.android.droidpl2.listitems.LockContentAdapter;
import com.lanravex.android.droidpl2.listitems.LockContentItem;

class LockSelectAllListener implements View.OnClickListener {
    private final LockContentActivity activity;

    LockSelectAllListener(LockContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.allSelected = !activity.allSelected;
        ((LockContentAdapter) activity.fileAdapter).setAllChecked(activity.allSelected);
        int selectedCount = 0;
        for(int i=0; i<activity.items.size(); i++) {
            LockContentItem item = (LockContentItem) activity.items.get(i);

            // 현재 위치와 같은 계위에 있는 파일만 전체 선택되도록
            if(item.getFile().getParent().equals(activity.currentPath)) {
                item.setChecked(activity.allSelected);
                // Only same-level items are counted, so deselecting reports 0 even if items at
                // other levels stay checked.
                if(item.isChecked()) selectedCount++;
            }
        }
        activity.setSelectedCount(selectedCount);
        activity.fileAdapter.notifyDataSetChanged();
    }
}
