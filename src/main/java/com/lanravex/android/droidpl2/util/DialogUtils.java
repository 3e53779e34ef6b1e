package com.lanravex.android.droidpl2.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.lanravex.android.droidpl2.StringResourceIds;
import com.lanravex.android.droidpl2.app.BaseApplication;

public class DialogUtils {

	public static AlertDialog createDialog(Context context, String title, String message) {
		return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(StringResourceIds.confirm, null).create();
	}

	public static AlertDialog createMessageDialog(Context context, String message) {
		return new AlertDialog.Builder(context).setMessage(message)
				.setPositiveButton(StringResourceIds.confirm, null).create();
	}

	/** The message with an update button that opens the market page of the given package. */
	public static AlertDialog createUpgradeDialog(final Context context, final String targetPackage, String message) {
		return new AlertDialog.Builder(context).setMessage(message)
				.setPositiveButton(StringResourceIds.update, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						context.startActivity(marketIntent(targetPackage));
					}
				})
				.setNegativeButton(StringResourceIds.cancel, null).create();
	}

	/** The market page of this app; update marks the launch that follows an update notice. */
	public static LaunchResult createMarketLaunch(Context context, boolean update) {
		Intent intent = marketIntent(context.getPackageName());
		if (update) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return new LaunchResult(intent);
	}

	/** The package and market provider that the update confirmation forces to run. */
	public static String[] getUpdateParams(Context context) {
		return new String[] { context.getPackageName(), BaseApplication.getInstance().getAppKey() };
	}

	private static Intent marketIntent(String packageName) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
	}
}
