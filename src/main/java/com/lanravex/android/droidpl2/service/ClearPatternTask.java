/*
 * Runnable posted on the pattern view to wipe the drawn pattern after a wrong entry.
 */
package com.lanravex.android.droidpl2.service;

class ClearPatternTask implements Runnable {
	final PatternAuthView owner;
	ClearPatternTask(PatternAuthView owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		owner.patternView.clearPattern();
	}
}
