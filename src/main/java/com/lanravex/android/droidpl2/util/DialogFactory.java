package com.lanravex.android.droidpl2.util;

import android.app.AlertDialog;
import android.content.Context;

import com.lanravex.android.droidpl2.StringResourceIds;

/**
 * Alert dialog builders with the message already set, and one-button message dialogs.
 */
public class DialogFactory {

	public static AlertDialog.Builder createBuilder(Context context, int messageId) {
		return new AlertDialog.Builder(context).setMessage(messageId);
	}

	public static AlertDialog.Builder createBuilder(Context context, String message) {
		return new AlertDialog.Builder(context).setMessage(message);
	}

	/** Shows the message with a confirm button that only closes it. */
	public static void showMessage(Context context, int messageId) {
		createBuilder(context, messageId).setPositiveButton(StringResourceIds.confirm, null).show();
	}

	public static void showMessage(Context context, String message) {
		createBuilder(context, message).setPositiveButton(StringResourceIds.confirm, null).show();
	}
}
