/*
 * Opens the tapped link entry. The row's item is looked up through the activity's list view and
 * passed to openDownloadedFile.
 */
package com.lanravex.android.droidpl2;

import android.view.View;
import android.widget.AdapterView;

import com.lanravex.android.droidpl2.listitems.LockContentItem2;

class LinkItemClickListener implements AdapterView.OnItemClickListener {
    private final LinkActivity activity;

    LinkItemClickListener(LinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row must hold a LockContentItem2, or the cast throws.
        LockContentItem2 contentItem = (LockContentItem2)activity.listView.getItemAtPosition(position);

        activity.openDownloadedFile(contentItem);
    }
}
