/*
 * Sends a drag gesture to a 300×300 LockPatternView and checks that onPatternDetected receives one
 * pattern, which includes the dots the drag passes over without stopping on them.
 */
package com.lanravex.android.droidpl2.pattern;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LockPatternViewTest {

	/** A drag from the top left dot to the top right, then down, takes the dots passed over too. */
	@Test
	public void dragAcrossDotsReportsTheDrawnCells() {
		LockPatternView view = new LockPatternView(RuntimeEnvironment.getApplication());
		// The touch points 50 and 250 fall in the first and third of three 100-pixel bands, so a
		// drag between them crosses the middle cell, which is why (0,1) and (1,2) appear.
		view.layout(0, 0, 300, 300);
		final List<List> detected = new ArrayList<List>();
		view.setOnPatternListener(new OnPatternListener() {
			public void onPatternStart() {
			}

			public void onPatternCleared() {
			}

			public void onPatternCellAdded(List pattern) {
			}

			public void onPatternDetected(List pattern) {
				detected.add(pattern);
			}
		});

		touch(view, MotionEvent.ACTION_DOWN, 50, 50);
		touch(view, MotionEvent.ACTION_MOVE, 250, 50);
		touch(view, MotionEvent.ACTION_MOVE, 250, 250);
		touch(view, MotionEvent.ACTION_UP, 250, 250);
		// Clearing after ACTION_UP must not report a second detection, since exactly one is
		// expected.
		view.clearPattern();

		assertEquals(1, detected.size());
		assertEquals(PatternUtils.asList(new Cell[] { Cell.of(0, 0), Cell.of(0, 1), Cell.of(0, 2),
				Cell.of(1, 2), Cell.of(2, 2) }), detected.get(0));
	}

	private static void touch(LockPatternView view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are the same; meta state 0 means no modifier keys.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		// The event is recycled after dispatch, so nothing may hold on to it.
		event.recycle();
	}
}
