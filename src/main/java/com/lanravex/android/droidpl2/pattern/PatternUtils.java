/*
 * Copies a Cell array into a new, growable ArrayList for pattern methods that take a List.
 */
package com.lanravex.android.droidpl2.pattern;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PatternUtils {
	private PatternUtils() {
	}

	public static List asList(Cell[] cells) {
		return new ArrayList(Arrays.asList(cells));
	}
}
