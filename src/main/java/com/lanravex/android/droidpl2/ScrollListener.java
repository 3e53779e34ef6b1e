/*
 * Pauses the list pager while the user drags the list and resumes it on the visible rows when
 * scrolling stops; both happen only while dialog.searching is true.
 */
package com.lanravex.android.droidpl2;

import android.widget.AbsListView;

class ScrollListener implements AbsListView.OnScrollListener {

	final FindFileDialog dialog;

	ScrollListener(FindFileDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (this.dialog.searching) {
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)
			{
				if (this.dialog.listPager != null)
				{
					this.dialog.listPager.setSuspended(true);
				}
			}
			else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
			{
				// When scrolling goes idle, the pager gets the first and last visible positions,
				// for example rows 12 to 25, so loading follows the rows on screen.
				this.dialog.listPager.setSuspended(false);
				this.dialog.listPager.resizeAndNotify(this.dialog.listView.getFirstVisiblePosition(), this.dialog.listView.getLastVisiblePosition());
			}
		}
	}

}
