package com.lanravex.android.droidpl2.pattern;

/**
 * One dot of the 3x3 pattern grid. Instances are shared per position, so lists of cells compare
 * equal when they hold the same positions in the same order.
 */
public final class Cell {
	private static final Cell[][] CELLS = new Cell[3][3];
	static {
		for (int r = 0; r < 3; r++) {
			for (int c = 0; c < 3; c++) {
				CELLS[r][c] = new Cell(r, c);
			}
		}
	}

	final int row;
	final int column;

	private Cell(int row, int column) {
		this.row = row;
		this.column = column;
	}

	public static Cell of(int row, int column) {
		return CELLS[row][column];
	}
}
