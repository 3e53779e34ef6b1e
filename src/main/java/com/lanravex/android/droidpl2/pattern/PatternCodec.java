package com.lanravex.android.droidpl2.pattern;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a pattern into a string of cell numbers (row * 3 + column, one digit each) and back.
 */
public final class PatternCodec {
	private PatternCodec() {
	}

	public static String serialize(List pattern) {
		StringBuilder sb = new StringBuilder();
		for (Object o : pattern) {
			Cell cell = (Cell) o;
			sb.append((char) ('0' + cell.row * 3 + cell.column));
		}
		return sb.toString();
	}

	/** Returns null for a null string (no stored pattern). */
	public static List parse(String string) {
		if (string == null) {
			return null;
		}
		List pattern = new ArrayList();
		for (int i = 0; i < string.length(); i++) {
			int n = string.charAt(i) - '0';
			pattern.add(Cell.of(n / 3, n % 3));
		}
		return pattern;
	}
}
