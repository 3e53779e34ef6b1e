package com.lanravex.android.droidpl2;

import android.widget.AbsListView;

/**
 * Pauses the thumbnail scanner while the list is dragged and loads the visible rows when it stops.
 */
class ListScrollListener implements AbsListView.OnScrollListener {

	final DFExplorerActivity activity;

	ListScrollListener(DFExplorerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Nothing to load while the folder has no thumbnails.
		if (activity.lastResult == null || activity.lastResult.version == 0) {
			return;
		}
		if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
			activity.scanner.setSuspended(true);
		} else if (scrollState == SCROLL_STATE_IDLE) {
			activity.scanner.setSuspended(false);
			activity.scanner.resizeAndNotify(view.getFirstVisiblePosition(), view.getLastVisiblePosition());
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
