/*
 * Converts dp to whole pixels, rounding; e.g. 10 dp at density 1.5 gives 15.
 */
package com.lanravex.android.droidpl2.util;

import android.content.Context;

public class DensityUtils {

	public static int dpToPx(Context context, int dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}
}
