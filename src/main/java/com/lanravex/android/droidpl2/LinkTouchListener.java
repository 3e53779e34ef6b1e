/*
 * Stops the activity's scroll view from taking over a touch gesture that begins on the listened
 * view.
 */
package com.lanravex.android.droidpl2;

import android.view.MotionEvent;
import android.view.View;

class LinkTouchListener implements View.OnTouchListener {
    private final LinkActivity activity;

    LinkTouchListener(LinkActivity activity) {
        this.activity = activity;
    }

    // 부모 뷰가 터치 이벤트를 가로채지 않도록 함
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.scrollView.requestDisallowInterceptTouchEvent(true);
        // Returning false leaves the event for the view's own handling.
        return false;
    }
}
