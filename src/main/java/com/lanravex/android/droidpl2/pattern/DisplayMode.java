package com.lanravex.android.droidpl2.pattern;

/**
 * How LockPatternView shows the current pattern: as drawn, replayed cell by cell, or as a wrong entry.
 */
public enum DisplayMode {
	Correct, Animate, Wrong
}
