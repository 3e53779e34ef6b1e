package com.lanravex.android.droidpl2.pattern;

import java.util.List;

/**
 * Told by LockPatternView as the user draws. Each list is a copy of the cells drawn so far.
 */
public interface OnPatternListener {
	void onPatternStart();

	void onPatternCleared();

	void onPatternCellAdded(List pattern);

	void onPatternDetected(List pattern);
}
