/*
 * Scroll listener that acts only when the list comes to rest. If the item list and the helper's
 * cache differ in size, it refreshes the adapter. Otherwise it schedules an AppLockRefreshRunnable
 * one second later, unless refreshPending is set.
 */
package com.lanravex.android.droidpl2;

import android.widget.AbsListView;

class AppLockScrollListener implements AbsListView.OnScrollListener {
    final ApplicationLockActivity activity;
    /**
     * Guards against queueing a second delayed refresh. It starts false, and this class only reads
     * it.
     */
    boolean refreshPending;
    
    AppLockScrollListener(ApplicationLockActivity activity) {
        this.activity = activity;
        this.refreshPending = false;
    }
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            return;
        }
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (activity.items.size() != activity.appHelper.cacheSize()) {
                activity.adapter.notifyDataSetChanged();
            } else {
                if (!refreshPending) {
                    activity.handler.postDelayed(new AppLockRefreshRunnable(this), 1000L);
                }
            }
        }
    }
}
