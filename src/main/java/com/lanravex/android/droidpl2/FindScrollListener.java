/*
 * Scroll listener that acts only once loadResult.version is positive. It suspends the list loader
 * while the user drags. When scrolling stops, it resumes the loader and has it resize to the
 * visible range.
 */
package com.lanravex.android.droidpl2;

import android.widget.AbsListView;

class FindScrollListener implements AbsListView.OnScrollListener {
	
	
	final FindActivity activity;
	
	
	FindScrollListener(FindActivity activity) {
		
		this.activity = activity;
	}
	
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
		if(activity.loadResult.version > 0) {
			
            switch(scrollState) {
            	
            	case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL :
            		
            		if(activity.listLoader != null) activity.listLoader.setSuspended(true);
            		
                	break;
                	
            	case AbsListView.OnScrollListener.SCROLL_STATE_IDLE :
            		
            		activity.listLoader.setSuspended(false);
            		// Passes the range on screen at rest, such as 10 and 18 when those rows are
            		// the first and last visible.
            		activity.listLoader.resizeAndNotify(activity.listView.getFirstVisiblePosition(), activity.listView.getLastVisiblePosition());
            		
                	break;
                	
                default:
                	break;
            }
		}
	}
	
	
	/**
	 * Per-frame scroll events are ignored, so only state changes drive the loader.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
}
