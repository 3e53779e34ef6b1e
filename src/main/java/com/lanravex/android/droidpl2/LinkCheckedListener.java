/*
 * Applies one check state to every row: sets the adapter's all-checked flag, marks each item in
 * linkItems, then redraws the list.
 */
package com.lanravex.android.droidpl2;

import android.widget.CompoundButton;

import com.lanravex.android.droidpl2.listitems.LinkAdapter;

class LinkCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final LinkActivity activity;

    LinkCheckedListener(LinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton cb, boolean checked) {
        ((LinkAdapter) activity.adapter).setAllChecked(checked);
        for(int i=0; i<activity.linkItems.size(); i++)
            activity.linkItems.get(i).setChecked(checked);
        // Runs last so the redraw shows every updated flag.
        activity.adapter.notifyDataSetChanged();
    }
}
