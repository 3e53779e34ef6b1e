package com.lanravex.android.droidpl2.service;

/**
 * Steps of entering or confirming a pattern; patternEnabled says whether the pattern view takes
 * input in that step. Saved state stores the ordinal, so the order is fixed.
 */
public enum PatternStage {
	Introduction(true),
	HelpScreen(false),
	ChoiceTooShort(true),
	FirstChoiceValid(false),
	NeedToConfirm(true),
	ConfirmWrong(true),
	ChoiceConfirmed(false);

	public final boolean patternEnabled;

	PatternStage(boolean patternEnabled) {
		this.patternEnabled = patternEnabled;
	}
}
