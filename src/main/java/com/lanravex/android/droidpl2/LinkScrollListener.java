/*
 * Scroll listener that acts only while imageCount is positive. It suspends the icon loader while
 * the user drags. When scrolling stops, it resumes the loader and has it resize to the visible
 * range.
 */
package com.lanravex.android.droidpl2;

import android.widget.AbsListView;

class LinkScrollListener implements AbsListView.OnScrollListener {
	
	
	final LinkActivity activity;
	
	
	LinkScrollListener(LinkActivity activity) {
		
		this.activity = activity;
	}
	
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
		if(activity.imageCount > 0) {
            
			switch(scrollState) {
            	
            	case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL :
            		
            		if(activity.iconLoader != null) activity.iconLoader.setSuspended(true);
            		
                	break;
                	
            	case AbsListView.OnScrollListener.SCROLL_STATE_IDLE :
            		
            		activity.iconLoader.setSuspended(false);
            		// Hands over the range on screen at rest, for example 0 and 7 when the top
            		// eight rows are showing.
            		activity.iconLoader.resizeAndNotify(activity.listView.getFirstVisiblePosition(), activity.listView.getLastVisiblePosition());
            		
                	break;
                	
                default:
                	break;
            }
		}
	}
	
	
	/**
	 * Only scroll state changes are acted on; per-frame scroll events are ignored.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
}
