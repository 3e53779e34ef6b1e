package com.lanravex.android.droidpl2;

import android.view.View;
import android.widget.AdapterView;

import com.lanravex.android.droidpl2.listitems.LinkItem;

class LinkItemClickListener implements AdapterView.OnItemClickListener {
    private final LinkActivity activity;

    LinkItemClickListener(LinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads through the list view, so header rows do not shift the position; every row is
        // assumed to be a LinkItem.
        LinkItem contentItem = (LinkItem)activity.listView.getItemAtPosition(position);

        activity.openDownloadedFile(contentItem);
    }
}
