/*
 * Positive button handler for the delete-and-close dialog. It clears the stored LinkActivity
 * instance and finishes the activity held by its owning listener.
 */
package com.lanravex.android.droidpl2;

import android.content.DialogInterface;

class LinkDeleteConfirmListener implements DialogInterface.OnClickListener {


    final LinkDeleteListener owner;


    LinkDeleteConfirmListener(LinkDeleteListener owner) {

        this.owner = owner;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {

        LinkActivity.setInstance(null);

        owner.activity.finish();
    }
}
