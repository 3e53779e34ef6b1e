/*
 * Shows a full-screen screen with no title and an alert dialog whose message names the app given
 * by the intent's package extra. One of four message templates is chosen by SDK level. onCreate
 * builds one AlertDialog.Builder, and showWarning rebuilds the dialog from it on creation and on
 * each new intent, dismissing the previous one first. Below API 14, leaving for the home app
 * dismisses the dialog and finishes; goHome starts the home screen and finishes.
 */
package com.lanravex.android.droidpl2;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanravex.android.droidpl2.util.AppUtils;
import com.lanravex.android.droidpl2.util.StringUtils;

public class EmptyActivity extends Activity {
	@SuppressWarnings("unused")
	private static final String TAG = EmptyActivity.class.getSimpleName();
	private static final int SDK_VERSION = Build.VERSION.SDK_INT;

	Intent intent;

	AlertDialog dialog;
	AlertDialog.Builder builder;
	String packageName;
	String appName;
	/**
	 * Set to the current time on every user interaction.
	 */
	long lastInteractionTime = 0;

	private void showWarning() {
		if (dialog != null) {
			dialog.dismiss();
		}

		packageName = this.getIntent().getStringExtra("key:intent:packageName");
		appName = AppUtils.getAppName(this, packageName);

		String message = null;
		// Below 11 and from 21 up the template gets only the app name; from 11 to 20 it gets the
		// app name and the package name.
		if (SDK_VERSION < 11) {
			message = StringUtils.replacePlaceholders(getString(StringResourceIds.emptyactivity_fake_err_msg),
					new String[] { appName });
		} else if (SDK_VERSION >= 11 && SDK_VERSION < 16) {
			message = StringUtils.replacePlaceholders(getString(StringResourceIds.emptyactivity_fake_err_msg_ics_over),
					new String[] { appName, packageName });
		} else if (SDK_VERSION >= 16 && SDK_VERSION < 21) {
			message = StringUtils.replacePlaceholders(getString(StringResourceIds.protectfakeview_fake_message_jb),
					new String[] { appName, packageName });
		} else if (SDK_VERSION >= 21) {
			message = StringUtils.replacePlaceholders(getString(StringResourceIds.protectfakeview_fake_message_lolipop),
					new String[] { appName });
		}

		builder.setMessage(Html.fromHtml(message));

		dialog = builder.create();
		dialog.setOnShowListener(new FakeModeShowListener(this));

		if (!isFinishing() && dialog != null) {
			dialog.show();
			// On API 11 to 15 the message text is centered after show(), since the message view is
			// looked up from the shown dialog and may be absent.
			if (SDK_VERSION >= 11 && SDK_VERSION < 16) {
				TextView textView = (TextView) dialog.findViewById(android.R.id.message);
				if (textView != null) {
					textView.setGravity(Gravity.CENTER);
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(LayoutIds.force_stop_layout);

		builder = new AlertDialog.Builder(this);
		if (SDK_VERSION < 11) {
			builder.setTitle(StringResourceIds.emptyactivity_fake_err_title);
			builder.setIcon(android.R.drawable.ic_dialog_alert);
		}
		builder.setInverseBackgroundForced(true);
		builder.setPositiveButton(android.R.string.ok, new EmptyActivityOkListener(this));
		builder.setOnCancelListener(new EmptyActivityCancelListener(this));

		intent = this.getIntent();
		showWarning();
	}

	@Override
	public void onDestroy() {
		if (!isFinishing() && dialog != null) {
			dialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		this.intent = intent;

		showWarning();
	}

	@Override
	public void onUserInteraction() {
		lastInteractionTime = System.currentTimeMillis();
		super.onUserInteraction();
	}

	@Override
	public void onUserLeaveHint() {
		super.onUserLeaveHint();
		// Only below API 14: if the top running task belongs to a home app, the dialog is
		// dismissed and the activity finishes.
		if (Build.VERSION.SDK_INT < 14) {
			if (AppUtils.isHomeApp(
					this,
					((ActivityManager) getSystemService(ACTIVITY_SERVICE))
							.getRunningTasks(1).get(0).topActivity.getPackageName())) {
				if (!isFinishing() && dialog != null) {
					dialog.dismiss();
				}
				finish();
			}
		}
	}

	/**
	 * Starts the home screen as a new, single-top task that clears the activities above it, then
	 * finishes this one.
	 */
	final void goHome() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_MAIN);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addCategory(Intent.CATEGORY_HOME);
		startActivity(intent);
		finish();
	}
}
