/*
 * Delayed task posted by AppLockScrollListener. It marks a refresh as pending on that listener and
 * tells the activity's adapter to redraw its rows.
 */
package com.lanravex.android.droidpl2;

class AppLockRefreshRunnable implements Runnable {
    final AppLockScrollListener scrollListener;
    
    AppLockRefreshRunnable(AppLockScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }
    
    @Override
    public void run() {
        // Once this flag is set, the listener stops posting further delayed refreshes until
        // something resets it.
        scrollListener.refreshPending = true;
        scrollListener.activity.adapter.notifyDataSetChanged();
    }
}
