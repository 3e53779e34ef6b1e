/*
 * Every builder method ends in one of the two createBuilder overloads, so callers get an
 * AlertDialog.Builder with only the message set and add their own title and buttons. The show
 * methods add a confirm button with a null listener and show at once.
 */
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

	/**
	 * Same result as createBuilder(context, message); the method names differ, the builders do
	 * not.
	 */
	public static AlertDialog.Builder createTextBuilder(Context context, String message) {
		return createBuilder(context, message);
	}

	public static AlertDialog.Builder createMessageBuilder(Context context, String message) {
		return createBuilder(context, message);
	}

	/**
	 * Same result as createBuilder(context, messageId), taking a string resource id.
	 */
	public static AlertDialog.Builder createMessageBuilderFromRes(Context context, int messageId) {
		return createBuilder(context, messageId);
	}

	/** Shows the message with a confirm button that only closes it. */
	public static void showMessage(Context context, int messageId) {
		createBuilder(context, messageId).setPositiveButton(StringResourceIds.confirm, null).show();
	}

	/**
	 * String counterpart of showMessage, with the same confirm button.
	 */
	public static void showTextMessage(Context context, String message) {
		createBuilder(context, message).setPositiveButton(StringResourceIds.confirm, null).show();
	}
}
