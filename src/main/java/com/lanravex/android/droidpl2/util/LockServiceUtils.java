/*
 * Shows the given text as a long-duration toast on the given context.
 */
package com.lanravex.android.droidpl2.util;

import android.content.Context;
import android.widget.Toast;

public class LockServiceUtils {

	public static void showToast(Context ctx, String message) {
		Toast.makeText(ctx, message, Toast.LENGTH_LONG).show();
	}
}
