/*
 * Draws a 3x3 grid of dots and turns a finger drag over them into an ordered list of Cells.
 * onTouchEvent feeds each touch point to handleMove, which finds the dot under it and appends it
 * through addCell. pattern and chosen change together, and each change or gesture end is passed to
 * the OnPatternListener as a copy. onDraw renders pattern according to displayMode: fully, in red
 * for Wrong, or in Animate as a growing prefix replayed over time.
 */
package com.lanravex.android.droidpl2.pattern;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 grid of dots; dragging across them builds a pattern that is reported to the listener.
 */
public class LockPatternView extends View {
	/**
	 * Milliseconds each replayed cell waits before the next one appears in Animate mode.
	 */
	private static final long ANIMATE_STEP = 700L;

	/**
	 * Cells in the order they were taken; chosen mirrors it by row and column for quick lookups,
	 * so a dot is never taken twice.
	 */
	private final ArrayList pattern = new ArrayList(9);
	private final boolean[][] chosen = new boolean[3][3];
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnPatternListener listener;
	private DisplayMode displayMode = DisplayMode.Correct;
	private boolean inputEnabled = true;
	private boolean inStealthMode;
	private boolean inProgress;
	private long animateStart;

	public LockPatternView(Context context) {
		super(context);
	}

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInStealthMode(boolean inStealthMode) {
		this.inStealthMode = inStealthMode;
	}

	public void setOnPatternListener(OnPatternListener listener) {
		this.listener = listener;
	}

	public void enableInput() {
		inputEnabled = true;
	}

	public void disableInput() {
		inputEnabled = false;
	}

	public void setDisplayMode(DisplayMode mode) {
		displayMode = mode;
		// Restarting the clock makes an Animate replay begin from an empty path.
		animateStart = SystemClock.uptimeMillis();
		invalidate();
	}

	/**
	 * Shows a stored pattern without notifying the listener; each element must be a Cell or the
	 * cast throws.
	 */
	public void setPattern(DisplayMode mode, List cells) {
		resetPattern();
		for (Object o : cells) {
			Cell cell = (Cell) o;
			pattern.add(cell);
			chosen[cell.row][cell.column] = true;
		}
		setDisplayMode(mode);
	}

	public void clearPattern() {
		resetPattern();
		displayMode = DisplayMode.Correct;
		invalidate();
	}

	private void resetPattern() {
		pattern.clear();
		for (int r = 0; r < 3; r++) {
			for (int c = 0; c < 3; c++) {
				chosen[r][c] = false;
			}
		}
	}

	private float centerX(int column) {
		// Each column gets a third of the padded width; e.g. width 300 with no padding gives w =
		// 100 and puts column 1's center at 150.
		float w = (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
		return getPaddingLeft() + w * column + w / 2;
	}

	private float centerY(int row) {
		float h = (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
		return getPaddingTop() + h * row + h / 2;
	}

	private float radius() {
		// A ninth of the shorter padded side, about 33 for a 300 by 300 view; it scales the hit
		// area, the line width and both dot sizes.
		return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
				getHeight() - getPaddingTop() - getPaddingBottom()) / 9f;
	}

	/** The cell whose dot (with some slack) lies under x, y, or null. */
	private Cell hitCell(float x, float y) {
		// The hit test is a square, not a circle: with radius 33 a point within 50 of a center on
		// both axes hits that cell.
		float slack = radius() * 1.5f;
		for (int r = 0; r < 3; r++) {
			for (int c = 0; c < 3; c++) {
				if (Math.abs(x - centerX(c)) <= slack && Math.abs(y - centerY(r)) <= slack) {
					return Cell.of(r, c);
				}
			}
		}
		return null;
	}

	private void addCell(Cell cell) {
		if (!pattern.isEmpty()) {
			// a dot passed over on a straight line between two chosen dots is taken too
			Cell last = (Cell) pattern.get(pattern.size() - 1);
			// Both differences even means the move skipped exactly one dot on a row, column or
			// diagonal, e.g. (0,0) to (2,2) gives middle (1,1), while (0,0) to (2,1) has no
			// middle; the recursive call adds the middle first, so the listener hears of it before
			// cell.
			int dr = cell.row - last.row, dc = cell.column - last.column;
			if (dr % 2 == 0 && dc % 2 == 0 && !chosen[last.row + dr / 2][last.column + dc / 2]) {
				addCell(Cell.of(last.row + dr / 2, last.column + dc / 2));
			}
		}
		chosen[cell.row][cell.column] = true;
		pattern.add(cell);
		if (listener != null) {
			// A fresh copy each time keeps later cells from changing lists the listener holds.
			listener.onPatternCellAdded(new ArrayList(pattern));
		}
	}

	private void handleMove(float x, float y) {
		Cell cell = hitCell(x, y);
		if (cell != null && !chosen[cell.row][cell.column]) {
			// The first dot hit, not the finger going down, starts the pattern, so a drag begun
			// between dots starts once it reaches one.
			if (!inProgress) {
				inProgress = true;
				displayMode = DisplayMode.Correct;
				if (listener != null) {
					listener.onPatternStart();
				}
			}
			addCell(cell);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!inputEnabled || !isEnabled()) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A new touch drops the cells of the previous pattern, even a Wrong one still on
			// screen.
			resetPattern();
			inProgress = false;
			handleMove(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			// Batched intermediate points are replayed in order so a fast drag cannot skip a dot
			// lying between two reported positions.
			for (int i = 0; i < event.getHistorySize(); i++) {
				handleMove(event.getHistoricalX(i), event.getHistoricalY(i));
			}
			handleMove(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_UP:
			// Only a drag that reached at least one dot is reported; lifting without one ends
			// silently.
			if (inProgress) {
				inProgress = false;
				if (listener != null) {
					listener.onPatternDetected(new ArrayList(pattern));
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (inProgress) {
				inProgress = false;
				resetPattern();
				if (listener != null) {
					listener.onPatternCleared();
				}
			}
			break;
		}
		invalidate();
		// Claiming every event while input is on keeps the rest of the gesture coming to this
		// view.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = pattern.size();
		if (displayMode == DisplayMode.Animate) {
			// replay the pattern one more cell per step, then start over
			count = (int) ((SystemClock.uptimeMillis() - animateStart) / ANIMATE_STEP % (pattern.size() + 1));
			// Redrawing four times per step keeps the replay moving with no separate timer.
			postInvalidateDelayed(ANIMATE_STEP / 4);
		}
		// Stealth mode hides the path and chosen dots except when the pattern is shown as wrong.
		boolean showPath = !inStealthMode || displayMode == DisplayMode.Wrong;
		int color = displayMode == DisplayMode.Wrong ? Color.RED : Color.GREEN;
		float radius = radius();

		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(radius / 3);
		paint.setColor(color);
		// Lines are drawn first so the dots drawn next cover their ends; i starts at 1 because
		// each line joins a cell to the one before it.
		for (int i = 1; showPath && i < count; i++) {
			Cell a = (Cell) pattern.get(i - 1), b = (Cell) pattern.get(i);
			canvas.drawLine(centerX(a.column), centerY(a.row), centerX(b.column), centerY(b.row), paint);
		}
		paint.setStyle(Paint.Style.FILL);
		for (int r = 0; r < 3; r++) {
			for (int c = 0; c < 3; c++) {
				paint.setColor(Color.LTGRAY);
				canvas.drawCircle(centerX(c), centerY(r), radius / 3, paint);
			}
		}
		for (int i = 0; showPath && i < count; i++) {
			Cell cell = (Cell) pattern.get(i);
			paint.setColor(color);
			canvas.drawCircle(centerX(cell.column), centerY(cell.row), radius / 2, paint);
		}
	}
}
