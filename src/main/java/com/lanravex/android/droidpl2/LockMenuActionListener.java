/*
 * Sends menu selections with ids 816 to 819 to AppUtils.openFileWithChooser for the activity's
 * contextFile. Any other id does nothing.
 */
package com.lanravex.android.droidpl2;

import com.lanravex.android.droidpl2.ui.ItemSelectionListener;
import com.lanravex.android.droidpl2.util.AppUtils;

class LockMenuActionListener implements ItemSelectionListener {
    private final LockContentActivity activity;

    LockMenuActionListener(LockContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int itemId) {
        switch(itemId) {
            case 816 :
            case 817 :
            case 818 :
            case 819 :
                // The id itself is forwarded, so the callee can tell the four choices apart.
                AppUtils.openFileWithChooser(activity, activity.contextFile, itemId);
                break;
        }
    }
}
