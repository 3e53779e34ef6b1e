/*
 * Suspends the activity's list loader while the user drags the list and resumes it once scrolling
 * stops, passing the rows then on screen; nothing happens until currentResult has a positive
 * version.
 */
package com.lanravex.android.droidpl2;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class LockContentScrollListener implements OnScrollListener {

	final LockContentActivity activity;
	
	LockContentScrollListener(final LockContentActivity _activity) {
		activity = _activity;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
		if (activity.currentResult.version > 0) {
			// A fling state matches neither branch, so the loader stays suspended from the drag
			// until the list goes idle.
			if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
				
				if (activity.listLoader != null) {
					activity.listLoader.setSuspended(true);
				}
				
			} else if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
				
				activity.listLoader.setSuspended(false);
				activity.listLoader.resizeAndNotify(activity.listView.getFirstVisiblePosition(), activity.listView.getLastVisiblePosition());
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}
	
}
