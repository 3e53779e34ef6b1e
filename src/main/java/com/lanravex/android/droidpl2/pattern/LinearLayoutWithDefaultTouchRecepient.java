/*
 * Lets a pattern be started outside its view: touches that the normal child dispatch leaves
 * unhandled are passed on to the view set with setDefaultTouchRecepient, shifted into that view's
 * coordinates.
 */
package com.lanravex.android.droidpl2.pattern;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A LinearLayout that hands touches no child takes to one view, so a pattern can be started
 * beside the pattern view.
 */
public class LinearLayoutWithDefaultTouchRecepient extends LinearLayout {
	private View defaultTouchRecepient;
	private final Rect tempRect = new Rect();

	public LinearLayoutWithDefaultTouchRecepient(Context context) {
		super(context);
	}

	public LinearLayoutWithDefaultTouchRecepient(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDefaultTouchRecepient(View view) {
		defaultTouchRecepient = view;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (defaultTouchRecepient == null) {
			return super.dispatchTouchEvent(ev);
		}
		// Children get the first chance; only an event none of them consumes is redirected.
		if (super.dispatchTouchEvent(ev)) {
			return true;
		}
		defaultTouchRecepient.getDrawingRect(tempRect);
		offsetDescendantRectToMyCoords(defaultTouchRecepient, tempRect);
		// tempRect now holds the recipient's bounds in this layout's coordinates, so subtracting
		// its top-left moves the event there; e.g. a recipient at 0, 200 turns a touch at 50, 250
		// into 50, 50.
		ev.offsetLocation(-tempRect.left, -tempRect.top);
		return defaultTouchRecepient.dispatchTouchEvent(ev);
	}
}
