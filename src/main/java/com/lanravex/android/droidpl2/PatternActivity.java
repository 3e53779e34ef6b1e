/*
 * Shows a lock-pattern grid that either checks the stored pattern and opens MainActivity (type
 * -1), or, for type 301, records a new pattern and asks for it again. LockPatternView reports
 * strokes to patternListener, whose onPatternDetected branches on the current PatternStage.
 * setStage is the one place that changes stage and the view's input and display mode. A new
 * pattern is written Base64-encoded to app preferences as soon as it is first drawn, and in unlock
 * mode initViews decodes it into storedPattern. Failure counts and the one-minute retry time share
 * their preference keys with NumbericActivity.
 */
package com.lanravex.android.droidpl2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.Html;
import android.text.InputType;
import android.text.Spanned;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.lanravex.android.droidpl2.app.BaseApplication;
import com.lanravex.android.droidpl2.crypto.Base64Util;
import com.lanravex.android.droidpl2.pattern.Cell;
import com.lanravex.android.droidpl2.pattern.DisplayMode;
import com.lanravex.android.droidpl2.pattern.LinearLayoutWithDefaultTouchRecepient;
import com.lanravex.android.droidpl2.pattern.LockPatternView;
import com.lanravex.android.droidpl2.pattern.OnPatternListener;
import com.lanravex.android.droidpl2.pattern.PatternCodec;
import com.lanravex.android.droidpl2.pattern.PatternUtils;
import com.lanravex.android.droidpl2.service.PatternStage;
import com.lanravex.android.droidpl2.util.AlphaAnimations;
import com.lanravex.android.droidpl2.util.PreferenceHelper;
import com.lanravex.android.droidpl2.util.RecycleUtils;
import com.lanravex.android.droidpl2.util.StringUtils;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class PatternActivity extends Activity {

	protected LockPatternView patternView;

	/**
	 * The pattern to match. In unlock mode it is decoded from preferences; in setup mode it is the
	 * first drawing. It stays null when unlock mode finds no stored pattern.
	 */
	protected List storedPattern;

	final static String tag = PatternActivity.class.getSimpleName();

	Vibrator vibrator;

	Animation fadeIn, fadeOut;

	TableRow authMsgRow;

	TableRow topLogoRow;

	TableRow bottomLogoRow;

	TableRow authFailedRow;

	TextView authMsgText;

	TextView authFailedSeconds;

	/**
	 * Read from the "TYPE" extra: -1 for a pattern check and 301 for setting a new pattern; other
	 * values get neither branch in the listener.
	 */
	int type = -1;

	boolean vibrate;

	/**
	 * In setup mode, when true, a confirmed pattern leads to the password dialog instead of
	 * returning the pattern at once.
	 */
	boolean settingChangeOnly;

	boolean running;

	AlertDialog failedDialog;

	int failedCount = 0;

	BaseApplication app;

	/**
	 * Pattern shown animated on the help screen.
	 */
	private final List defaultPattern = Collections.unmodifiableList(PatternUtils.asList(new Cell[] {
			Cell.of(0, 0), Cell.of(0, 1), Cell.of(1, 1), Cell.of(2, 1) }));

	/**
	 * The pattern listener that responds according to the user selected preferences.
	 */
	protected OnPatternListener patternListener = new OnPatternListener() {

		// Vibration on start, clear and each added cell depends only on the setting read in
		// initViews.
		public void onPatternStart() {
			if (vibrate) {
				vibrator.vibrate(30l);
			}
		}

		public void onPatternCleared() {
			if (vibrate) {
				vibrator.vibrate(30);
			}
		}

		/**
		 * When a pattern is detected.
		 * 
		 * <p>
		 * In Introduction - Store as chosen pattern. Advance to NeedToConfirm.
		 * 
		 * <p>
		 * In NeedToConfirm - If correct, then go to ChoiceConfirmed. If wrong,
		 * then go to ConfirmWrong.
		 * <p>
		 * In ConfirmWrong - Same as NeedToConfirm.
		 */
		public void onPatternDetected(List pattern) {
			if (stage == PatternStage.Introduction) {
				// The first drawing is kept in memory and persisted before it is confirmed. If
				// serialization throws, the error is only logged and the stage still advances.
				storedPattern = pattern;
				try {
					String patternCode = PatternCodec.serialize(pattern);
					String encodePattern = Base64Util.encode(patternCode.getBytes());
					PreferenceHelper.putAppPreference(PatternActivity.this,
							"shared:pref/patternAuthCode", encodePattern);
				} catch (Exception e) {
					Log.e(tag, null, e);
				}
				setStage(PatternStage.NeedToConfirm);
			} else if (stage == PatternStage.NeedToConfirm || stage == PatternStage.ConfirmWrong) {
				// List.equals, so the same cells must appear in the same order.
				if (storedPattern.equals(pattern)) {
					setStage(PatternStage.ChoiceConfirmed);
					PreferenceHelper.putAppPreference(PatternActivity.this,
							"shared:pref/protectAuthFailedCount", 0);

					if (type == -1) {
						startActivity(new Intent(PatternActivity.this, MainActivity.class));
						finish();
						overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
					} else if (type == 301) {
						if (settingChangeOnly) {
							// runOnUiThread runs at once if already on the UI thread, otherwise it
							// posts the dialog there.
							runOnUiThread(new Runnable() {
								public void run() {
									showPasswordDialog();
								}
							});
						} else {
							String patternCode = null;
							try {
								patternCode = PatternCodec.serialize(pattern);
							} catch (Exception e) {
								Log.e(tag, null, e);
							}
							Toast.makeText(PatternActivity.this,
									R.string.patternactivity_new_password_msg2, Toast.LENGTH_SHORT)
									.show();
							// The result carries the serialized pattern under encryptAuthCode plus
							// the settingChangeOnly flag.
							setResult(RESULT_OK, new Intent().putExtra("encryptAuthCode", patternCode)
									.putExtra("isSettingChangeOnly", settingChangeOnly));
							finish();
						}
					}
				} else {
					// The pattern is shown as wrong, and scheduleClear wipes it after 500 ms.
					setStage(PatternStage.ConfirmWrong);

					int count = PreferenceHelper.getAppPreferences(PatternActivity.this).getInt(
							"shared:pref/protectAuthFailedCount", 0);
					// In setup mode, the shared count acts as a one-retry flag. The first wrong
					// confirmation sets it to 1 and allows another try. The second resets it to 0
					// and cancels, with requestActivityResult 301 added to the original intent.
					if (type == 301) {
						// first confirm click
						if (count == 0) {
							PreferenceHelper.putAppPreference(PatternActivity.this,
									"shared:pref/protectAuthFailedCount", 1);
							return;
						}

						// close this activity because the second try failed
						PreferenceHelper.putAppPreference(PatternActivity.this,
								"shared:pref/protectAuthFailedCount", 0);

						Intent intent = getIntent();
						intent.putExtra("requestActivityResult", 301);

						setResult(RESULT_CANCELED, intent);
						finish();
						return;
					}
					// Unlock mode uses the persisted count; for example, a stored 4 becomes 5 and
					// triggers the dialog. The dialog fires only on exactly 5.
					failedCount = ++count;

					PreferenceHelper.putAppPreference(PatternActivity.this,
							"shared:pref/protectAuthFailedCount", failedCount);

					if (failedCount == 5) {
						runOnUiThread(new Runnable() {
							public void run() {
								showAuthFailedDialog();
							}
						});
					}
				}
			}
		}

		public void onPatternCellAdded(List pattern) {
			if (vibrate) {
				vibrator.vibrate(10);
			}
		}
	};

	PatternStage stage = PatternStage.Introduction;

	Runnable clearRunnable = new Runnable() {
		public void run() {
			patternView.clearPattern();
		}
	};

	/**
	 * Clears the retry time, opens MainActivity and finishes with a fade, like the success path in
	 * onPatternDetected.
	 */
	void returnToMain() {
		PreferenceHelper.putAppPreference(this, "shared:pref/authFailedRetryDate", 0l);
		startActivity(new Intent(PatternActivity.this, MainActivity.class));
		finish();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	/**
	 * Asks for a masked numeric password and compares it with the setting_check_password
	 * preference. On a match it starts NumbericActivity with type 1 and request code 55, passing
	 * settingChangeOnly through. A wrong entry shows a toast and the dialog closes; the negative
	 * button does nothing.
	 */
	void showPasswordDialog() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setCancelable(false);
		alert.setTitle(R.string.patternactivity_secondary_auth_password_title);
		alert.setMessage(Html
				.fromHtml(getString(R.string.patternactivity_secondary_auth_password_message)));

		LinearLayout layout = new LinearLayout(this);
		LinearLayout.LayoutParams flp = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.FILL_PARENT);
		layout.setLayoutParams(flp);

		final EditText editText = new EditText(this);
		editText.setLayoutParams(new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.FILL_PARENT));
		editText.setHint(R.string.patternactivity_secondary_auth_password_hint);
		editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText.setTransformationMethod(PasswordTransformationMethod.getInstance());

		layout.addView(editText);
		alert.setView(layout);
		alert.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int which) {
				String inputPassword = editText.getText().toString();
				if (PreferenceHelper.getDefaultPreferences(PatternActivity.this).getString(
						"setting_check_password", "").equals(inputPassword)) {
					startActivityForResult(new Intent(PatternActivity.this, NumbericActivity.class)
							.putExtra("key:intent:type", 1)
							.putExtra("key:intent:onlyNumberChange", settingChangeOnly), 55);
				} else {
					Toast.makeText(PatternActivity.this, R.string.auth_not_match2,
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		alert.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int whichButton) {
			}
		});
		failedDialog = alert.create();
		if (!isFinishing()) {
			failedDialog.show();
		}
	}

	/**
	 * For type 301 it only shows a message. Otherwise it stores a retry time one minute ahead,
	 * which initViews honours on the next start. The single button finishes the activity.
	 */
	void showAuthFailedDialog() {
		Spanned message;
		if (getIntent().getIntExtra("TYPE", -1) == 301) {
			message = Html.fromHtml(getResources().getString(R.string.auth_not_match_org));
		} else {
			// set retryDate
			int minute = 1;
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.MINUTE, minute);
			Date retryDate = cal.getTime();
			PreferenceHelper.putAppPreference(PatternActivity.this,
					"shared:pref/authFailedRetryDate", retryDate.getTime());

			message = Html.fromHtml(StringUtils.replacePlaceholder(getResources().getString(
					R.string.auth_not_match), String.valueOf(minute)));
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(false);
		builder.setMessage(message);
		builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int which) {
				finish();
			}
		});
		failedDialog = builder.create();
		if (!isFinishing()) {
			failedDialog.show();
		}
	}

	/**
	 * setupPatternView must run first: it sets the layout that the findViewById calls need and
	 * creates patternView, which setStage and the retry lock use.
	 */
	private void initViews() {
		failedCount = PreferenceHelper.getAppPreferences(PatternActivity.this).getInt(
				"shared:pref/protectAuthFailedCount", 0);
		setupPatternView();

		authMsgRow = (TableRow) findViewById(R.id.startup_auth_msg_tr);
		authFailedRow = (TableRow) findViewById(R.id.auth_failed_tr);
		authFailedSeconds = (TextView) findViewById(R.id.auth_failed_seconds);
		final ImageView logoIcon = (ImageView) findViewById(R.id.pattern_logo_icon_main);
		final TextView logoString = (TextView) findViewById(R.id.pattern_auth_title);
		final LinearLayout topLayout = (LinearLayout) findViewById(R.id.topLayout);

		authMsgText = (TextView) findViewById(R.id.pattern_auth_msg);
		topLogoRow = (TableRow) findViewById(R.id.pattern_top_logo_tr);
		bottomLogoRow = (TableRow) findViewById(R.id.pattern_bottom_logo_tr);

		LinearLayoutWithDefaultTouchRecepient trLayout = (LinearLayoutWithDefaultTouchRecepient) findViewById(R.id.trLayout);

		logoIcon.setVisibility(View.VISIBLE);
		logoString.setVisibility(View.GONE);

		type = getIntent().getIntExtra("TYPE", -1);
		settingChangeOnly = getIntent().getBooleanExtra("isSettingChangeOnly", false);
		if (type == 301) {
			topLogoRow.setVisibility(View.GONE);
			bottomLogoRow.setVisibility(View.GONE);
			authMsgText.setText(Html.fromHtml(getString(R.string.patternactivity_new_password_pattern)));
		} else if (type == -1) {
			authMsgRow.setVisibility(View.GONE);
		}

		trLayout.setDefaultTouchRecepient(patternView);

		vibrator = (Vibrator) getSystemService("vibrator");
		vibrate = PreferenceHelper.getDefaultPreferences(this).getBoolean("setting_input_vibrate",
				false);

		// Unlock mode loads the stored pattern. When none exists, it shows a toast and returns
		// without calling setStage or checking the retry lock.
		if (type == -1) {
			SharedPreferences appPref = getSharedPreferences("droidpl2.pref", Context.MODE_PRIVATE);
			String savedPattern = null;
			String patternCode = appPref.getString("shared:pref/patternAuthCode", null);
			if (patternCode == null) {
				Toast.makeText(this, R.string.patternactivity_empty_password, Toast.LENGTH_LONG)
						.show();
				return;
			}

			try {
				// If decoding throws, savedPattern stays null when it is passed to
				// PatternCodec.parse.
				savedPattern = new String(Base64Util.decode(patternCode));
			} catch (Exception e) {
				Log.e(tag, null, e);
			}
			storedPattern = PatternCodec.parse(savedPattern);

			setStage(PatternStage.NeedToConfirm);
		} else {
			setStage(PatternStage.Introduction);
		}

		long retryDateMillis = PreferenceHelper.getAppPreferences(PatternActivity.this).getLong(
				"shared:pref/authFailedRetryDate", 0l);
		// Same retry-lock check as NumbericActivity, but here the whole pattern view is disabled
		// and dimmed until message 998 arrives.
		if (retryDateMillis != 0) {
			long nowMillis = System.currentTimeMillis();
			if (nowMillis < retryDateMillis) {

				new AuthRetryTimerThread(handler, retryDateMillis).start();
				authFailedRow.setVisibility(View.VISIBLE);
				patternView.setEnabled(false);
				patternView.startAnimation(fadeIn);
				return;
			} else {
				clearAuthFailures();
			}
		}
	}

	final void clearAuthFailures() {
		failedCount = 0;
		PreferenceHelper.putAppPreference(this, "shared:pref/protectAuthFailedCount", 0);
		PreferenceHelper.putAppPreference(PatternActivity.this,
				"shared:pref/authFailedRetryDate", 0l);
	}

	/**
	 * Removing any pending clear first means each wrong attempt restarts the full 500 ms delay
	 * rather than stacking clears.
	 */
	private void scheduleClear() {
		patternView.removeCallbacks(clearRunnable);
		patternView.postDelayed(clearRunnable, 500L);
	}

	/**
	 * Sets the layout, applies the stealth-mode setting from default preferences and attaches
	 * patternListener.
	 */
	protected void setupPatternView() {
		setContentView(R.layout.pattern);

		patternView = ((LockPatternView) findViewById(R.id.lockPattern));
		// Set pattern in stealth mode
		patternView.setInStealthMode(PreferenceHelper.getDefaultPreferences(this).getBoolean(
				"setting_password_stealthmode", false));
		// Set pattern listeners
		patternView.setOnPatternListener(patternListener);
	}

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			handleRetryMessage(msg);
		}
	};

	/**
	 * Handles the retry timer messages: 999 carries the remaining time text, 998 ends the lock.
	 */
	public void handleRetryMessage(Message msg) {
		switch (msg.what) {
		case 999:
			String timeText = (String) msg.obj;
			authFailedSeconds.setText(timeText);
			break;
		// The lock has expired: the counters are reset, the failure row is hidden, and the pattern
		// view is re-enabled and runs fadeOut.
		case 998:
			clearAuthFailures();
			authFailedRow.setVisibility(View.GONE);
			patternView.setEnabled(true);
			patternView.startAnimation(fadeOut);
			break;
		}
	}

	/**
	 * Switches to the given stage and updates the pattern view for it.
	 */
	protected void setStage(PatternStage stage) {

		this.stage = stage;

		// Whether drawing is accepted comes from the stage's patternEnabled flag.
		if (stage.patternEnabled) {
			patternView.enableInput();
		} else {
			patternView.disableInput();
		}
		// Resetting to Correct first means only ChoiceTooShort and ConfirmWrong end up in Wrong
		// mode.
		patternView.setDisplayMode(DisplayMode.Correct);

		switch (this.stage) {
		case Introduction:
			patternView.clearPattern();
			break;
		case HelpScreen:
			// The help stage plays defaultPattern as an animation.
			patternView.setPattern(DisplayMode.Animate, defaultPattern);
			break;
		case ChoiceTooShort:
			patternView.setDisplayMode(DisplayMode.Wrong);
			scheduleClear();
			break;
		case NeedToConfirm:
			patternView.clearPattern();
			break;
		case ConfirmWrong:
			patternView.setDisplayMode(DisplayMode.Wrong);
			scheduleClear();
			break;
		case ChoiceConfirmed:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request 55 comes from showPasswordDialog. Any result other than OK cancels and finishes;
		// in every case the stage is set back to Introduction.
		case 55:
			if (resultCode != RESULT_OK) {
				setResult(RESULT_CANCELED);
				finish();
			}
			setStage(PatternStage.Introduction);
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// initViews replaces the layout and re-reads the intent, so a drawing in progress is lost.
		// Setup mode restarts at Introduction, and unlock mode reloads storedPattern.
		setContentView(R.layout.pattern);

		initViews();
	}

	@Override
	protected void onCreate(Bundle bundle) {
		app = (BaseApplication) getApplicationContext();
		super.onCreate(bundle);
		// requestWindowFeature has to come before setContentView, which initViews reaches through
		// setupPatternView.
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);

		fadeIn = AlphaAnimations.createDimAnimation();
		fadeOut = AlphaAnimations.createOpaqueAnimation();

		initViews();
	}

	@Override
	public void onDestroy() {
		// Drops queued timer messages before the views are released.
		handler.removeCallbacksAndMessages(null);
		running = false;

		patternView.clearPattern();
		RecycleUtils.releaseView(getWindow().getDecorView());
		System.gc();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Back in the help stage returns to Introduction, and Menu in Introduction opens help;
		// both consume the key. Every other key goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
				&& stage == PatternStage.HelpScreen) {
			// help state is a sub-state of intro, so go back there
			setStage(PatternStage.Introduction);
		} else if (keyCode == KeyEvent.KEYCODE_MENU && stage == PatternStage.Introduction) {
			setStage(PatternStage.HelpScreen);
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the stage ordinal and, when a pattern has been chosen, its serialized form under
		// fixed keys.
		outState.putInt("uiStage", stage.ordinal());
		if (storedPattern != null) {
			outState.putString("chosenPattern", PatternCodec.serialize(storedPattern));
		}
	}
}
