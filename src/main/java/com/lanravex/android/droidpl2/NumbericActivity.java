/*
 * Shows a four-digit keypad that either checks the stored code and opens MainActivity, or takes a
 * new code twice when started with intent type 1 and returns it encrypted to the caller. Each
 * key's tag string goes to handleKey, which fills enteredDigits and the four dot buttons. Once
 * four digits are in, checkEntered compares them with authCode, which initViews loaded from app
 * preferences and decrypted with AesKeyCrypto. Failures are counted in a shared preference; the
 * fifth failure shows a dialog and, outside the setup flow, stores a retry time one minute ahead.
 * On a later start, initViews sees that time, disables the keys and starts AuthRetryTimerThread,
 * whose messages reach handleRetryMessage through handler.
 */
package com.lanravex.android.droidpl2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.lanravex.android.droidpl2.app.BaseApplication;
import com.lanravex.android.droidpl2.crypto.AesKeyCrypto;
import com.lanravex.android.droidpl2.util.AlphaAnimations;
import com.lanravex.android.droidpl2.util.PreferenceHelper;
import com.lanravex.android.droidpl2.util.RecycleUtils;
import com.lanravex.android.droidpl2.util.StringUtils;

import java.security.Key;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NumbericActivity extends Activity {

	private static final String TAG = NumbericActivity.class.getSimpleName();

	Button key1, key2, key3, key4, key5, key6, key7, key8, key9, key0, keyHint, keyDel;

	/**
	 * All twelve keypad buttons, built in initViews. They get click listeners there, are disabled
	 * and dimmed while a retry lock runs, and lose their listeners after a successful check.
	 */
	Button[] authKeys;

	Button pressKey1, pressKey2, pressKey3, pressKey4;

	/**
	 * The four dot indicators in entry order. setDot writes pressKey1 to pressKey4 directly by
	 * index rather than through this array.
	 */
	Button[] pressKeys;

	Animation fadeIn, fadeOut;

	TableRow authMsgRow;

	TableRow topLogoRow;

	TableRow bottomLogoRow;

	TableRow authFailedRow;

	ImageView logoIcon, logoString, bottomLogo;

	TextView authMsgText;

	TextView authFailedSeconds;

	TextView hintText;

	/**
	 * Target code for the comparison in checkEntered. It holds the decrypted stored code after
	 * initViews; in the new-code stage it is replaced by the first entry, so the confirmation must
	 * match that entry.
	 */
	String authCode;

	boolean vibrateOnInput;

	Vibrator vibrator;

	boolean running;

	/**
	 * Digits entered so far, boxed as Integer, never more than four. checkEntered empties it by
	 * removing from the front.
	 */
	List enteredDigits = new ArrayList();

	/**
	 * Stage value for the first entry of a new code. Together with stageConfirm it differs from
	 * the intent types -1 and 1 that initViews reads, so the stage checks in checkEntered never
	 * overlap.
	 */
	private int stageNew = 20;

	private int stageConfirm = 21;

	/**
	 * While true, handleKey ignores every key, including delete and hint. lockInput sets it and
	 * clears it DELAY_BEFORE_RECLEAR ms later on handler.
	 */
	boolean locked = false;

	/**
	 * -1 for a plain check, stageNew and then stageConfirm while a new code is set.
	 */
	int stage = -1;

	String storedCode;

	AlertDialog failedDialog;
	/**
	 * Loaded from the shared failure count in initViews, so failures carry over across restarts.
	 * The dialog fires only when the count equals exactly 5.
	 */
	int failedCount = 0;

	BaseApplication app;

	/**
	 * Mode 0 fills the dot at index 0 to 3 and mode 1 blanks it; any other index or mode changes
	 * nothing. For example, with two digits already entered, handleKey calls setDot(2, 0) and the
	 * third dot is filled.
	 */
	void setDot(int index, int mode) {
		String dot = "";

		if (mode == 0) {
			dot = "●";
			switch (index) {
			case 0:
				pressKey1.setText(dot);
				break;
			case 1:
				pressKey2.setText(dot);
				break;
			case 2:
				pressKey3.setText(dot);
				break;
			case 3:
				pressKey4.setText(dot);
				break;
			}
		}

		if (mode == 1) {
			switch (index) {
			case 0:
				pressKey1.setText(dot);
				break;
			case 1:
				pressKey2.setText(dot);
				break;
			case 2:
				pressKey3.setText(dot);
				break;
			case 3:
				pressKey4.setText(dot);
				break;
			}
		}

	}

	/**
	 * Read on the first HINT press only. Once it is non-null, later presses do nothing, so the
	 * hint is loaded at most once per activity instance.
	 */
	String passwordHint;

	/**
	 * "DEL" removes the last digit and blanks its dot, and "HINT" shows the hint; any other tag is
	 * parsed as a digit. The dot index is the size before adding, so keys 1 to 4 fill dots 0 to 3,
	 * and the fourth key triggers checkEntered.
	 */
	private void handleKey(final String request) {
		if (vibrateOnInput) {
			vibrator.vibrate(30l);
		}

		if (!locked) {
			final int size = enteredDigits.size();
			if (!request.equals("DEL")) {
				if (request.equals("HINT")) {
					if (passwordHint == null) {
						passwordHint = PreferenceHelper
								.getDefaultPreferences(NumbericActivity.this).getString(
										"setting_password_hint", null);
						// The hint is shown only when it has non-blank text, and it is rendered as
						// HTML.
						if (StringUtils.trimToNull(passwordHint) != null) {
							hintText.setText(Html.fromHtml(passwordHint));
							hintText.setSelected(true);
							hintText.setVisibility(View.VISIBLE);
						}
					}
				} else {
					// A key pressed while four digits are already held is ignored rather than
					// overwriting one.
					if (enteredDigits.size() != 4) {
						int digit = Integer.parseInt(request);
						setDot(size, 0);
						enteredDigits.add(digit);
						if (enteredDigits.size() == 4) {
							checkEntered();
						}
					}
				}
			} else {
				// Delete on an empty entry does nothing; otherwise the dot at size - 1 is blanked
				// before that digit is removed.
				if (size != 0) {
					setDot(size - 1, 1);
					enteredDigits.remove(size - 1);
				}
			}
		}
	}

	/**
	 * Only acts on a full entry. For example, digits 1, 2, 3, 4 become the string "1234", which is
	 * compared with authCode and then routed by stage.
	 */
	private void checkEntered() {
		int numDigits = enteredDigits.size();
		String entered = "";
		if (enteredDigits.size() == 4) {
			for (int i = 0; i < numDigits; i++) {
				// Removing index 0 each pass keeps entry order and leaves enteredDigits empty for
				// the next attempt.
				entered += String.valueOf(enteredDigits.remove(0));
			}

			if (stage == stageNew) { // new password
				// Making the first new entry the target means the mismatch check below passes for
				// it.
				authCode = entered;
			}

			// On a mismatch, input is paused briefly, all four dots are blanked and the failure is
			// written to the shared count before returning.
			if (!entered.equals(authCode)) {
				lockInput();
				for (int i = 0; i < 4; i++) {
					setDot(i, 1);
				}
				failedCount++;
				PreferenceHelper.putAppPreference(this, "shared:pref/protectAuthFailedCount",
						failedCount);
				// Only the fifth failure reaches here. For intent type 1 the message differs and
				// no retry time is set. Otherwise the time one minute from now is stored in
				// milliseconds, which initViews checks on the next start.
				if (failedCount == 5) {
					Spanned msg;
					if (getIntent().getIntExtra("key:intent:type", -1) == 1) {
						msg = Html.fromHtml(getResources().getString(R.string.auth_not_match_org));
					} else {
						// set retryDate
						int minute = 1;
						Calendar cal = Calendar.getInstance();
						cal.add(Calendar.MINUTE, minute);
						Date retryDate = cal.getTime();
						PreferenceHelper.putAppPreference(this,
								"shared:pref/authFailedRetryDate", retryDate.getTime());
						msg = Html.fromHtml(StringUtils.replacePlaceholder(getResources().getString(
								R.string.auth_not_match), String.valueOf(minute)));
					}
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					// The dialog cannot be cancelled, so its single button, which finishes the
					// activity, is the only way out.
					builder.setCancelable(false);
					builder.setMessage(msg);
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
				return;
			}

			// A matching entry in stage 1 switches the prompt to the new-code message and moves on
			// to stageNew.
			if (stage == 1) { // change password
				enteredDigits.clear();
				lockInput();
				authMsgText.setText(Html.fromHtml(this
						.getString(R.string.numbericactivity_new_password_msg)));
				stage = stageNew;
				return;
			}

			// After the first new entry, the prompt asks for the same code again in stageConfirm.
			if (stage == stageNew) {
				enteredDigits.clear();
				lockInput();
				authMsgText.setText(Html.fromHtml(this
						.getString(R.string.numbericactivity_confirm_password_msg)));
				stage = stageConfirm;
				return;
			}

			// Confirmation matched: the code is encrypted with the key from AesKeyCrypto and
			// stored as hex. The result intent carries the encrypted value and the
			// onlyNumberChange flag back to the caller. If encryption throws, the error is logged,
			// a toast is shown and the activity stays open.
			if (stage == stageConfirm) {
				// stored the code
				try {
					String now = AesKeyCrypto.getSecretKey(this);
					String encAuthCode = AesKeyCrypto.encryptToHex(entered, now);

					PreferenceHelper.putAppPreference(this, "shared:pref/authCode",
							encAuthCode);

					Toast.makeText(this, R.string.numbericactivity_new_password_save,
							Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(this, SettingActivity.class);
					intent.putExtra("encryptAuthCode", encAuthCode);
					intent.putExtra("onlyNumberChange", getIntent().getBooleanExtra(
							"key:intent:onlyNumberChange", false));
					setResult(RESULT_OK, intent);
					finish();
				} catch (Exception e) {
					Log.e(TAG, null, e);
					Toast.makeText(this, R.string.numbericactivity_password_encrypt,
							Toast.LENGTH_SHORT).show();
				}
				return;
			}

			// Plain check passed: listeners are detached so taps during finishing do nothing, and
			// the failure count is reset.
			for (Button b : authKeys) {
				b.setOnClickListener(null);
			}
			PreferenceHelper.putAppPreference(NumbericActivity.this,
					"shared:pref/protectAuthFailedCount", 0);
			onAuthSuccess();
		}
	}

	/**
	 * Clears any retry time, opens MainActivity and finishes this screen with a fade transition.
	 */
	private void onAuthSuccess() {
		PreferenceHelper.putAppPreference(this, "shared:pref/authFailedRetryDate", 0l);
		Toast.makeText(this, R.string.main_auth_ok, Toast.LENGTH_SHORT).show();
		startActivity(new Intent(this, MainActivity.class));
		finish();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	/**
	 * Delay before key input is accepted again.
	 */
	private static final long DELAY_BEFORE_RECLEAR = 300;

	/**
	 * Created with the activity on its thread, so the timer messages and the delayed unlock in
	 * lockInput both touch views on that thread.
	 */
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
		// The lock has expired: the counters are reset, the failure row is hidden, and the keys
		// are re-enabled and run fadeOut.
		case 998:
			clearAuthFailures();
			authFailedRow.setVisibility(View.GONE);
			for (Button b : authKeys) {
				b.setEnabled(true);
				b.startAnimation(fadeOut);
			}
			for (Button b : pressKeys) {
				b.startAnimation(fadeOut);
			}
			break;
		}
	}

	/**
	 * Ignores key input for a short time.
	 */
	private void lockInput() {
		locked = true;
		// Because the unlock is posted through handler, the removeCallbacksAndMessages call in
		// onDestroy drops a pending unlock.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				locked = false;
			}
		}, DELAY_BEFORE_RECLEAR);
	}

	/**
	 * initViews re-reads stage and authCode from the intent and preferences. Saving them first and
	 * restoring them afterwards, together with the message and dot texts, lets a half-entered or
	 * confirm-stage flow survive the layout reload; enteredDigits is a field and is kept.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		String passkey1 = pressKey1.getText().toString();
		String passkey2 = pressKey2.getText().toString();
		String passkey3 = pressKey3.getText().toString();
		String passkey4 = pressKey4.getText().toString();
		int savedStage = stage;
		String savedAuthCode = authCode;
		CharSequence savedMsg = authMsgText.getText();

		setContentView(R.layout.numberic);
		initViews();

		stage = savedStage;
		authCode = savedAuthCode;
		authMsgText.setText(savedMsg);

		pressKey1.setText(passkey1);
		pressKey2.setText(passkey2);
		pressKey3.setText(passkey3);
		pressKey4.setText(passkey4);
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		app = (BaseApplication) getApplicationContext();
		super.onCreate(savedInstanceState);

		setContentView(R.layout.numberic);

		// The animations must exist before initViews, because its retry-lock branch starts fadeIn.
		fadeIn = AlphaAnimations.createDimAnimation();

		fadeOut = AlphaAnimations.createOpaqueAnimation();

		// Init the main container and the numpad
		initViews();
	}

	@Override
	public void onDestroy() {
		// Drops queued timer and unlock messages so they do not reach views that are about to be
		// released.
		handler.removeCallbacksAndMessages(null);
		running = false;
		RecycleUtils.releaseView(getWindow().getDecorView());
		System.gc();
		super.onDestroy();
	}

	/**
	 * Binds all views, applies the intent type and the stealth and vibrate settings, loads and
	 * decrypts the stored code, and then checks for an active retry lock.
	 */
	private void initViews() {
		failedCount = PreferenceHelper.getAppPreferences(NumbericActivity.this).getInt(
				"shared:pref/protectAuthFailedCount", 0);
		authMsgRow = (TableRow) findViewById(R.id.startup_auth_msg_tr);
		authFailedRow = (TableRow) findViewById(R.id.auth_failed_tr);
		authFailedSeconds = (TextView) findViewById(R.id.auth_failed_seconds);

		logoIcon = (ImageView) findViewById(R.id.startup_logo_icon_main);
		logoString = (ImageView) findViewById(R.id.startup_logo_main_string);
		bottomLogo = (ImageView) findViewById(R.id.startup_bottom_logo);
		TextView topLogo = (TextView) findViewById(R.id.startup_auth_title);
		authMsgText = (TextView) findViewById(R.id.startup_auth_msg);
		hintText = (TextView) findViewById(R.id.startup_hint);
		topLogoRow = (TableRow) findViewById(R.id.startup_top_logo_tr);
		bottomLogoRow = (TableRow) findViewById(R.id.startup_bottom_logo_tr);

		pressKey1 = (Button) findViewById(R.id.presskey1);
		pressKey2 = (Button) findViewById(R.id.presskey2);
		pressKey3 = (Button) findViewById(R.id.presskey3);
		pressKey4 = (Button) findViewById(R.id.presskey4);

		key1 = (Button) findViewById(R.id.key1);
		key2 = (Button) findViewById(R.id.key2);
		key3 = (Button) findViewById(R.id.key3);

		key4 = (Button) findViewById(R.id.key4);
		key5 = (Button) findViewById(R.id.key5);
		key6 = (Button) findViewById(R.id.key6);

		key7 = (Button) findViewById(R.id.key7);
		key8 = (Button) findViewById(R.id.key8);
		key9 = (Button) findViewById(R.id.key9);

		key0 = (Button) findViewById(R.id.key0);
		keyHint = (Button) findViewById(R.id.keyhint);
		keyDel = (Button) findViewById(R.id.keydel);

		keyHint.setWidth(key1.getWidth());
		key0.setWidth(key1.getWidth());
		keyDel.setWidth(key1.getWidth());

		authKeys = new Button[] { key1, key2, key3, key4, key5, key6, key7, key8, key9, key0,
				keyHint, keyDel };
		pressKeys = new Button[] { pressKey1, pressKey2, pressKey3, pressKey4 };

		topLogo.setVisibility(View.GONE);
		logoIcon.setVisibility(View.VISIBLE);

		// Intent type 1 becomes stageNew; any other value is kept, with -1 meaning a plain check.
		stage = getIntent().getIntExtra("key:intent:type", -1);

		if (stage == 1) {
			stage = stageNew;
			topLogoRow.setVisibility(View.GONE);
			bottomLogoRow.setVisibility(View.GONE);
			authMsgText.setText(Html.fromHtml(this.getString(R.string.numbericactivity_new_password_msg2)));
		}

		SharedPreferences pref = PreferenceHelper.getDefaultPreferences(this);
		boolean isStealthMode = pref.getBoolean("setting_password_stealthmode", false);
		if (isStealthMode) {
			for (Button b : authKeys) {
				b.setBackgroundResource(R.drawable.selector_auth_key);
			}
		}

		// Each key's tag is the request string handleKey receives: a digit, "HINT" or "DEL".
		for (Button b : authKeys) {
			b.setOnClickListener(new View.OnClickListener() {
				public void onClick(final View v) {
					Button k = (Button) v;
					NumbericActivity.this.handleKey((String) k.getTag());
				}
			});
		}

		SharedPreferences appPref = PreferenceHelper.getAppPreferences(this);

		// message setting
		if (appPref.getBoolean("shared:pref/firstConntect", true)) {
			authMsgText.setText(R.string.numbericactivity_init_password);
			PreferenceHelper.putAppPreference(this, "shared:pref/firstConntect",
					false);
		}
		else if (stage == -1) {
			authMsgRow.setVisibility(View.GONE);
		}

		// load encrypted auth code
		authCode = appPref.getString("shared:pref/authCode", "0000");
		storedCode = authCode;

		if (authCode.equals("0000")) {
			String saveCode = null;
			try {
				String now = AesKeyCrypto.getSecretKey(this);
				saveCode = AesKeyCrypto.encryptToHex(authCode, now);
			} catch (Exception e) {
				Log.e(TAG, null, e);
			}
			PreferenceHelper.putAppPreference(this, "shared:pref/authCode", saveCode);
		} else {
			// If decryption throws, authCode and storedCode keep the raw stored string.
			try {
				String now = AesKeyCrypto.getSecretKey(this);
				String encAuthCode = authCode;
				String decAuthCode = AesKeyCrypto.fromHex(encAuthCode, now);
				authCode = decAuthCode;
				storedCode = decAuthCode;
			} catch (Exception e) {
				Log.e(TAG, null, e);
			}
		}

		vibrator = (Vibrator) getSystemService("vibrator");
		vibrateOnInput = pref.getBoolean("setting_input_vibrate", false);

		// Retry time in epoch milliseconds; 0 means there is none.
		long retryDateMillis = appPref.getLong("shared:pref/authFailedRetryDate", 0l);

		if (retryDateMillis != 0) {
			long nowMillis = System.currentTimeMillis();
			// Still before the retry time: the countdown thread reports through handler, and the
			// keys and dots are disabled and dimmed until message 998 arrives.
			if (nowMillis < retryDateMillis) {
				new AuthRetryTimerThread(handler, retryDateMillis).start();
				authFailedRow.setVisibility(View.VISIBLE);
				for (Button b : authKeys) {
					b.setEnabled(false);
					b.startAnimation(fadeIn);
				}
				for (Button b : pressKeys) {
					b.startAnimation(fadeIn);
				}
				return;
			} else {
				// The retry time has passed, so both stored counters are reset.
				clearAuthFailures();
			}
		}

	}

	/**
	 * Resets the in-memory count and both persisted values together. It is called when a lock is
	 * found expired or the timer ends.
	 */
	final void clearAuthFailures() {
		failedCount = 0;

		PreferenceHelper.putAppPreference(this, "shared:pref/protectAuthFailedCount", 0);
		PreferenceHelper.putAppPreference(this, "shared:pref/authFailedRetryDate", 0l);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
