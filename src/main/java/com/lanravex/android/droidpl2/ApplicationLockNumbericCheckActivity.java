/*
 * Shows a four-digit PIN pad that must be passed before a protected app can be used, and reports
 * the result to the bound lock-and-watch service. onCreate binds the service and calls initViews,
 * which wires the views, background, key style, stored PIN, vibration and any retry lockout;
 * initViews runs again on each configuration change. Each key press goes through handleKeyInput,
 * and a fourth digit triggers checkInputPassword: a correct PIN is sent to the service, while five
 * wrong ones store a retry time one minute ahead and show a dialog that leads home. A 300 message
 * to the handler runs onAuthSuccess. The restart_package table holds a per-package flag that
 * decides whether the package is restarted after success.
 */
package com.lanravex.android.droidpl2;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.lanravex.android.droidpl2.app.BaseApplication;
import com.lanravex.android.droidpl2.crypto.AesKeyCrypto;
import com.lanravex.android.droidpl2.database.DatabaseHelper;
import com.lanravex.android.droidpl2.service.ILockAndClientWatch;
import com.lanravex.android.droidpl2.service.ILockAndClientWatchCallback;
import com.lanravex.android.droidpl2.util.AppUtils;
import com.lanravex.android.droidpl2.util.DebugLog;
import com.lanravex.android.droidpl2.util.MemoryLogger;
import com.lanravex.android.droidpl2.util.PreferenceHelper;
import com.lanravex.android.droidpl2.util.RecycleUtils;
import com.lanravex.android.droidpl2.util.StringUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import com.lanravex.android.droidpl2.service.LockAndClientWatchService;

/**
 * 보호앱 실행전 잠금을 풀기위해 암호를 입력하는 Activity입니다.
 */
public class ApplicationLockNumbericCheckActivity extends Activity {
	static final String TAG = ApplicationLockNumbericCheckActivity.class
			.getSimpleName();

	/**
	 * Restart option views; they are looked up in loadPackageInfo, not initViews, so every reload
	 * of package info finds them again.
	 */
	TableRow restartPackageLayer;
	TextView restartPackageText;
	CheckBox restartPackageCheckSave;

	// 보호앱 실행 정보
	CheckBox restartPackageCheck;
	boolean deletePackage;
	String packageName;
	String className;
	/**
	 * Stays null until the hint key is first pressed; once set, later hint presses do nothing.
	 */
	String hintText;
	String plainAuthCode;

	// 암호 정보
	String authCode;
	boolean vibrateEnabled;

	boolean running;
	/**
	 * When false, onUserLeaveHint reports a failure to the service; onAuthSuccess sets it true and
	 * onNewIntent resets it to false.
	 */
	boolean authFailed;

	BaseApplication app;

	Intent intent;
	Vibrator vibrator;
	LinearLayout topLayout;
	ImageView logoIcon;
	TableRow topLogoRow;
	TableRow bottomLogoRow;
	TableRow authFailedRow;
	TableRow authMsgRow;
	TextView authTitle;
	TextView hintView;
	TextView authMsgView;
	TextView authFailedSeconds;

	/**
	 * Holds the custom background bitmap only so onDestroy can release it.
	 */
	BitmapDrawable backgroundDrawable;

	// 암호 패드 버튼
	Button pressKey1Button;
	/**
	 * The four indicator buttons show one dot for each digit entered so far, in the same order as
	 * inputKeys.
	 */
	Button pressKey2Button;
	Button pressKey3Button;
	Button pressKey4Button;

	Button key1Button;
	Button key2Button;
	Button key3Button;
	Button key4Button;
	Button key5Button;
	Button key6Button;
	Button key7Button;
	Button key8Button;
	Button key9Button;
	Button key0Button;
	Button keyHintButton;
	Button keyDelButton;

	/**
	 * Digits entered so far, from zero to four; checkInputPassword empties it when it reads the
	 * fourth digit.
	 */
	List<Integer> inputKeys = new ArrayList<Integer>();
	public boolean paused = false;
	/**
	 * True for the 300 ms after a rejected entry; handleKeyInput ignores every key while it is
	 * set.
	 */
	boolean inputLocked = false;
	int pendingIndex = -1;

	/**
	 * Counts wrong entries; the lockout dialog is shown only when it equals exactly 5.
	 */
	short failCount = 0;

	/**
	 * The lockout dialog, kept so onUserLeaveHint can dismiss it before finishing.
	 */
	AlertDialog dialog;
	long lastInteractionTime = 0L;

	Handler handler = new NumbericCheckHandler(this);

	/**
	 * Holds the activity through a weak reference, so a queued message cannot keep a destroyed
	 * activity alive; such messages are dropped once the activity is collected.
	 */
	static class NumbericCheckHandler extends Handler {
		WeakReference<ApplicationLockNumbericCheckActivity> wr;

		NumbericCheckHandler(ApplicationLockNumbericCheckActivity dvh) {
			wr = new WeakReference<ApplicationLockNumbericCheckActivity>(dvh);
		}

		@Override
		public void handleMessage(Message msg) {
			ApplicationLockNumbericCheckActivity dvh = wr.get();
			if (dvh != null)
				dvh.handleMessage(msg);
		}
	}

	/**
	 * Null until the service connection delivers the binder; each call on it checks for null
	 * first.
	 */
	ILockAndClientWatch lockService = null;
	ILockAndClientWatchCallback lockCallback = new WatchCallback(this);
	/**
	 * Set to null after unbinding, so the second call to unbindLockService (from finishActivity
	 * and again from onDestroy) does nothing.
	 */
	private ServiceConnection serviceConnection = new LockServiceConnection(this);

	/**
	 * idx 0 puts a dot at position pos and idx 1 clears it with the empty v; any other idx or a
	 * pos outside 0 to 3 changes nothing. For example setPadMark(2, 0) marks the third box.
	 */
	private void setPadMark(int pos, int idx) {
		String v = "";

		if (idx == 0) {
			v = "●";
			switch (pos) {
			case 0:
				pressKey1Button.setText("●");
				break;
			case 1:
				pressKey2Button.setText("●");
				break;
			case 2:
				pressKey3Button.setText("●");
				break;
			case 3:
				pressKey4Button.setText("●");
				break;
			}
		}
		if (idx == 1) {
			switch (pos) {
			case 0:
				pressKey1Button.setText(v);
				break;
			case 1:
				pressKey2Button.setText(v);
				break;
			case 2:
				pressKey3Button.setText(v);
				break;
			case 3:
				pressKey4Button.setText(v);
				break;
			}
		}
	}

	/**
	 * Runs on the main thread. 999 shows the text in msg.obj as the remaining wait, 998 hides the
	 * failure row and re-enables the twelve keys that initViews disabled, and 300 passes the data
	 * map to onAuthSuccess; other codes are ignored.
	 */
	void handleMessage(Message msg) {
		switch (msg.what) {
		case 999: // 재시도 대기시간 표시
			String message = (String) msg.obj;
			authFailedSeconds.setText(message);
			break;
		case 998: // 암호 패드 활성화
			authFailedRow.setVisibility(View.GONE);
			key1Button.setEnabled(true);
			key2Button.setEnabled(true);
			key3Button.setEnabled(true);
			key4Button.setEnabled(true);
			key5Button.setEnabled(true);
			key6Button.setEnabled(true);
			key7Button.setEnabled(true);
			key8Button.setEnabled(true);
			key9Button.setEnabled(true);
			key0Button.setEnabled(true);
			keyHintButton.setEnabled(true);
			keyDelButton.setEnabled(true);
			break;
		case 300: // 인증 성공시
			Map dataMap = (Map) msg.obj;
			onAuthSuccess(dataMap);
			break;
		}
	}

	/**
	 * 암호 패드 키입력 이벤트를 핸들링한다.
	 * 
	 * @param key
	 */
	private void handleKeyInput(String key) {
		// Vibration happens before the lock check, so a press still vibrates during the 300 ms
		// delay.
		if (vibrateEnabled)// 진동설정이 false면 진동 미사용
			vibrator.vibrate(30);
		if (!inputLocked) {
			int count = inputKeys.size();

			if (key.equals("DEL")) {
				if (count != 0) // 아무것도 입력되지 않았으면 동작하지 않는다.
				{
					// count - 1 is the last entered digit; its dot is cleared before the digit is
					// removed so that both stay in step.
					setPadMark(count - 1, 1);
					inputKeys.remove(count - 1);
				}
			} else if (key.equals("HINT")) { // HINT 버튼이 입력되면
				// The hint is loaded from preferences only once, with a resource string as the
				// fallback when none is set.
				if (hintText == null) {
					hintText = PreferenceHelper.getDefaultPreferences(this)
							.getString(
									"setting_password_hint",
									getString(StringResourceIds.applicationlocknumbericcheckactivity_empty_hint));
					hintView.setText(Html.fromHtml(hintText));
					hintView.setSelected(true);
					hintView.setVisibility(View.VISIBLE);
				}
			} else {
				// At four digits further digits are ignored; in practice checkInputPassword has
				// already emptied the list by then.
				if (inputKeys.size() != 4) {
					int iKey = Integer.parseInt(key);
					setPadMark(count, 0);
					inputKeys.add(iKey);
					// Reaching four digits checks the PIN right away, with no confirm key.
					if (inputKeys.size() == 4)
						checkInputPassword();
				}
			}
		}
	}

	/**
	 * Writes the restart flag for a package. The current state picks an update (states 0 and 1) or
	 * an insert (state 2), and state 3 (read error) writes nothing. Example: with no row and
	 * enabled true, it inserts (packageName, true). The parameter order differs between the update
	 * and the insert, which is why each case fills params itself.
	 */
	private void updateRestartPackage(String packageName, boolean enabled) {
		String sql = null;
		Object[] params = new Object[2];

		int state = queryRestartState(packageName);
		switch (state) {
		case 0:
			sql = " update restart_package set enabled = ? where packageName = ? ";
			params[0] = enabled;
			params[1] = packageName;
			break;
		case 1:
			sql = " update restart_package set enabled = ? where packageName = ? ";
			params[0] = enabled;
			params[1] = packageName;
			break;
		case 2:
			sql = " insert into restart_package (packageName, enabled) values(?, ?)";
			params[0] = packageName;
			params[1] = enabled;
			break;
		default:
			return;
		}

		// Skips the write when the row already holds the requested value: state 0 means enabled
		// and state 1 means disabled.
		if (state == 0 && enabled == true) {
			return;
		}
		if (state == 1 && enabled == false) {
			return;
		}

		DebugLog.debug(TAG, "sql : " + sql + " >> enable:" + enabled);

		// A fresh helper and database are opened for each write and always closed in finally;
		// failures are only logged.
		SQLiteDatabase writableDb = null;
		try {
			writableDb = new DatabaseHelper(this).getWritableDatabase();
			writableDb.execSQL(sql, params);
		} catch (Exception e) {
			Log.e(TAG, null, e);
		} finally {
			if (writableDb != null) {
				writableDb.close();
			}
		}
	}

	/**
	 * 암호 입력이 성공하였을 때 처리 함수
	 * 
	 * @param dataMap
	 *            인증 성공 응답 데이터 맵
	 */
	private void onAuthSuccess(Map dataMap) {
		// Marks the session as passed, so a later onUserLeaveHint will not report a failure.
		authFailed = true;

		// AUTH 입력 실패에 대한 재시도 시간 정보 삭제
		PreferenceHelper.putAppPreference(this,
				"shared:pref/authFailedRetryDate", 0L);

		// The package is restarted only when the user left the restart box checked on this screen,
		// whatever is stored in the table.
		if (restartPackageCheck.isChecked()) {
			ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
			am.restartPackage(packageName);
		}

		finishActivity();
	}

	/**
	 * 재시작 설정 상태를 조회한다.
	 * 
	 * @return 0: 사용, 1: 미사용, 2: 정보 없음, 3: 조회 오류
	 */
	private int queryRestartState(String packageName) {
		// Only a stored value of exactly 1 counts as enabled. Any exception yields 3, which
		// updateRestartPackage treats as no write and loadPackageInfo treats as not enabled.
		int result = 0;

		SQLiteDatabase readDb = null;
		Cursor restartPackageCursor = null;
		try {
			readDb = new DatabaseHelper(this).getWritableDatabase();
			restartPackageCursor = readDb
					.rawQuery(
							" select enabled from restart_package where packageName = ?",
							new String[] { packageName });
			if (restartPackageCursor.moveToNext()) {
				boolean enabled = restartPackageCursor.getInt(0) == 1 ? true
						: false;
				if (enabled) {
					result = 0;
				} else {
					result = 1;
				}
			} else {
				result = 2;
			}
		} catch (Exception e) {
			Log.e(TAG, null, e);
			result = 3;
		} finally {
			if (restartPackageCursor != null) {
				restartPackageCursor.close();
			}
			if (readDb != null) {
				readDb.close();
			}
		}
		return result;
	}

	/**
	 * 암호 정인 틀렸을때 다음 입력을 일정시간의 지연시간 후에 할 수 있도록 하여 사용자의 부주의한 반복 암호 입력에 의한 오류를 방지한다.
	 */
	private void startInputDelay() {
		// Locks input and, 300 ms later, clears all four dots and unlocks. checkInputPassword has
		// already emptied inputKeys, so the dots and the list agree again afterwards.
		inputLocked = true;
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < 4; i++) {
					setPadMark(i, 1);
				}
				inputLocked = false;
			}
		}, 300);
	}

	/**
	 * Looks up the file path for the URI, reads only the image bounds, then decodes with a
	 * power-of-two sample size so the image is no larger than the screen. Returns quietly when the
	 * URI cannot be resolved, the file is missing or decoding fails.
	 */
	private void loadBackgroundImage(Uri selectedImage) {
		Object[] imageData = getImageDataFromUri(selectedImage);
		if (imageData == null) {
			return;
		}
		File imageFile = new File((String) imageData[1]);
		if (!imageFile.exists()) {
			DebugLog.debug(TAG,
					"File not found : " + (String) imageData[1]);
			return;
		}
		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();

		BitmapFactory.Options dimOptions = new BitmapFactory.Options();
		dimOptions.inJustDecodeBounds = true;
		dimOptions.inSampleSize = 16;
		dimOptions.outWidth = 0;
		dimOptions.outHeight = 0;
		// Decode just the dimensions (no allocations)
		dimOptions.inSampleSize = 1;
		BitmapFactory.decodeFile(imageFile.getPath(), dimOptions);
		if (dimOptions.outWidth > 0 && dimOptions.outHeight > 0) {
			// be stays 0 when the image already fits; BitmapFactory treats a sample size of 1 or
			// less as full size.
			int be = 0;// be=1 원본, 2 1/2, 4 1/4, 8 1/8 , 16 1/16, 32 1/32 크기
			if (dimOptions.outWidth > width || dimOptions.outHeight > height) {
				// Ceiling division per axis. Example: a 3000x2000 image on a 720x1280 screen gives
				// max(5, 2) = 5.
				be = Math.max(Math.max((dimOptions.outWidth + width - 1) / width,
						(dimOptions.outHeight + height - 1) / height), 1);

				// round be up to a power of 2
				if (be > 1 && (be - 1 & be) != 0) {
					while ((be - 1 & be) != 0) {
						be &= be - 1;
					}
					be = be << 1;
				}
			}
			dimOptions.inSampleSize = be;
			dimOptions.inJustDecodeBounds = false;
			Bitmap bitmap = BitmapFactory.decodeFile(
					imageFile.getPath(), dimOptions);
			if (bitmap != null) {
				DebugLog.debug(TAG, "Image Background imgLoaderWidth:"
						+ width + " imgLoaderHeight:" + height);

				backgroundDrawable = new BitmapDrawable(getResources(),
						bitmap);
				// Scales the drawable for the screen density, so the decoded pixels are not
				// rescaled again by the default density.
				backgroundDrawable.setTargetDensity(getResources()
						.getDisplayMetrics());

				topLayout.setBackgroundDrawable(backgroundDrawable);
			}
		}
	}

	/**
	 * 입력된 암호가 정상적인지 확인하고 그에 따른 처리를 한다.<br>
	 * 암호가 틀린경우는 횟수를 세어 5번이 되면 1분간 재시도를 제한하고 알럿을 호출한다.<br>
	 * 알럿을 확인하면 런처로 이동한다.
	 */
	private void checkInputPassword() {
		// Removes the digits from the front in entry order, so [1, 2, 0, 4] becomes "1204", and
		// compares the result with the decrypted authCode. On a match, success goes to the service
		// together with the package and class names. Without a bound service the pad is only
		// reset, and the user has to enter the PIN again.
		String password;

		if (inputKeys.size() == 4) {
			int c = inputKeys.size();
			password = "";
			for (int i = 0; i < c; i++) {
				// remove(0) empties the list as it reads, so the next entry starts fresh whatever
				// the outcome.
				password += inputKeys.remove(0);
			}
			if (!password.equals(authCode)) {
				startInputDelay();
				failCount++;
				if (failCount == 5) {
					// The retry time is now plus one minute, in epoch milliseconds; initViews
					// reads it the next time it runs and locks the pad until then.
					Calendar calendar = Calendar.getInstance();
					// 재시도 가능 시간(1분 후)을 저장해둔다.
					calendar.add(Calendar.MINUTE, 1);
					PreferenceHelper
							.putAppPreference(
									this,
									"shared:pref/authFailedRetryDate",
									calendar.getTime().getTime());

					AlertDialog.Builder b = new AlertDialog.Builder(this);
					b.setCancelable(false);// 다이얼로그가 사라지지 않도록
					// The placeholder in the message is filled with "1", the number of minutes to
					// wait.
					b.setMessage(Html.fromHtml(StringUtils.replacePlaceholder(
							getResources().getString(
									StringResourceIds.auth_not_match), "1")));
					b.setPositiveButton(StringResourceIds.confirm,
							new DialogInterface.OnClickListener() { // 다이얼로그
																	// 확인버튼을
																	// 누르면

								@Override
								public void onClick(DialogInterface dialogInterface,
										int which) {
									// 보호앱 종료 후 런처로 전환
									onAuthFailed();
								}
							});

					dialog = b.create();
					// Showing a dialog on a finishing activity would fail, so it is shown only
					// while the activity is alive.
					if (!isFinishing()) {
						dialog.show();
					}
				}
			} else {

				try {
					if (lockService != null) {
						lockService.onLockPasswordSuccess(packageName, className);
					} else {
						// With no service bound, success cannot be reported, so the pad is cleared
						// and unlocked after the delay.
						startInputDelay();
					}
				} catch (RemoteException e) {
					Log.e(TAG, null, e);
				}
			}
		}
	}

	/**
	 * 보호중인 앱 잠금 화면에서 뒤로가기를 하였을때 처리한다.<br>
	 * 잠금 서비스에 인증 실패를 알리고 런처로 전환한다.
	 */
	final void onAuthFailed() {
		// Reached from the Back key and from the lockout dialog. It reports the failure for the
		// package, then starts the home screen as a new task and closes this screen.
		try {
			if (lockService != null) {
				lockService.onLockPasswordFailed(packageName);
			}
		} catch (RemoteException e) {
			Log.e(TAG, null, e);
		}

		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_MAIN);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);

		intent.addCategory(Intent.CATEGORY_HOME);
		startActivity(intent);
		finishActivity();
	}

	/**
	 * Reads the target package from the intent extras and shows its icon and name; for the
	 * contacts package the specific activity's icon and label are used instead. The restart boxes
	 * start checked only when the stored state is 0; states 1, 2 and 3 leave them unchecked with
	 * the save box hidden. On a repeated call the listeners from the earlier call are still
	 * attached, so these setChecked calls can write to the table.
	 */
	private void loadPackageInfo() {
		deletePackage = intent.getBooleanExtra("key:intent:deletePackage",
				false);

		packageName = intent.getStringExtra("key:intent:packageName");
		className = intent.getStringExtra("key:intent:className");

		// 패키지명과 클래스명으로 보호 앱의 icon과 application명을 표시한다.
		// 주소록은 Activity 단위로, 그 외에는 packagename만으로 표시한다.
		if (packageName != null && packageName.equals("com.android.contacts")) {
			logoIcon.setImageDrawable(AppUtils.getActivityIcon(this,
					packageName, className));
			authTitle.setText(AppUtils.getActivityLabel(this, packageName,
					className));
		} else {
			logoIcon.setImageDrawable(AppUtils.getDefaultAppIcon(this,
					packageName));
			authTitle.setText(AppUtils.getAppName(this, packageName));
		}
		logoIcon.setVisibility(View.VISIBLE);
		topLogoRow.setVisibility(View.VISIBLE);
		bottomLogoRow.setVisibility(View.GONE);
		authMsgView.setVisibility(View.GONE);

		int state = queryRestartState(packageName);
		restartPackageCheck = (CheckBox) findViewById(IdResources.restartPackageCheck);
		restartPackageLayer = (TableRow) findViewById(IdResources.restartPackageLayer);
		restartPackageText = (TextView) findViewById(IdResources.restartPackageText);
		restartPackageCheckSave = (CheckBox) findViewById(IdResources.restartPackageCheckSave);
		restartPackageLayer.setVisibility(View.VISIBLE);
		if (state == 0) {
			restartPackageCheck.setChecked(true);
			restartPackageCheckSave.setChecked(true);
		} else {
			restartPackageCheck.setChecked(false);
			restartPackageCheckSave.setChecked(false);
			restartPackageText.setVisibility(View.GONE);
			restartPackageCheckSave.setVisibility(View.GONE);
		}

		restartPackageCheck
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Checking or unchecking the restart box sets the save box the same way,
						// and the save box's listener then stores that value through
						// updateRestartPackage.
						if (isChecked) {
							restartPackageText.setVisibility(View.VISIBLE);
							restartPackageCheckSave.setVisibility(View.VISIBLE);
							restartPackageCheckSave.setChecked(true);
						} else {
							restartPackageText.setVisibility(View.GONE);
							restartPackageCheckSave.setVisibility(View.GONE);
							restartPackageCheckSave.setChecked(false);
						}
					}
				});
		restartPackageCheckSave
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						updateRestartPackage(packageName, isChecked);
					}
				});
	}

	@SuppressWarnings("deprecation")
	private void initViews() {
		// Needs setContentView to have run first. It finds the views, loads package info, applies
		// the background, key style and listeners, then loads the PIN, vibration setting and any
		// lockout. It re-reads every preference on each call, including from
		// onConfigurationChanged.
		topLayout = (LinearLayout) findViewById(IdResources.topLayout);
		logoIcon = (ImageView) findViewById(IdResources.startup_logo_icon);
		ImageView mainLogoString = (ImageView) findViewById(IdResources.startup_logo_main_string);
		authFailedRow = (TableRow) findViewById(IdResources.auth_failed_tr);
		authFailedSeconds = (TextView) findViewById(IdResources.auth_failed_seconds);
		authTitle = (TextView) findViewById(IdResources.startup_auth_title);
		authMsgView = (TextView) findViewById(IdResources.startup_auth_msg);
		hintView = (TextView) findViewById(IdResources.startup_hint);
		topLogoRow = (TableRow) findViewById(IdResources.startup_top_logo_tr);
		bottomLogoRow = (TableRow) findViewById(IdResources.startup_bottom_logo_tr);

		pressKey1Button = (Button) findViewById(IdResources.presskey1);
		pressKey2Button = (Button) findViewById(IdResources.presskey2);
		pressKey3Button = (Button) findViewById(IdResources.presskey3);
		pressKey4Button = (Button) findViewById(IdResources.presskey4);

		key1Button = (Button) findViewById(IdResources.key1);
		key2Button = (Button) findViewById(IdResources.key2);
		key3Button = (Button) findViewById(IdResources.key3);
		key4Button = (Button) findViewById(IdResources.key4);
		key5Button = (Button) findViewById(IdResources.key5);
		key6Button = (Button) findViewById(IdResources.key6);
		key7Button = (Button) findViewById(IdResources.key7);
		key8Button = (Button) findViewById(IdResources.key8);
		key9Button = (Button) findViewById(IdResources.key9);
		key0Button = (Button) findViewById(IdResources.key0);
		keyHintButton = (Button) findViewById(IdResources.keyhint);
		keyDelButton = (Button) findViewById(IdResources.keydel);

		authMsgRow = (TableRow) findViewById(IdResources.startup_auth_msg_tr);
		authMsgRow.setVisibility(View.GONE);

		keyHintButton.setWidth(key1Button.getWidth());
		key0Button.setWidth(key1Button.getWidth());
		keyDelButton.setWidth(key1Button.getWidth());

		intent = getIntent();
		loadPackageInfo();
		// 배경 사용 설정
		String backgoundChooseVal = PreferenceHelper.getDefaultPreferences(
				this).getString("setting_background_choose_image", "none");
		if (backgoundChooseVal.equals("wallpaper")) {
			Drawable drawable = getWallpaper();
			// Alpha 155 out of 255 dims the wallpaper behind the pad.
			drawable.setAlpha(155);
			topLayout.setBackgroundDrawable(drawable);
		} else if (backgoundChooseVal.equals("custom")) {
			String imageUriStr = PreferenceHelper.getAppPreferences(this)
					.getString("shared:pref/lockBackgroundChooseImage", null);
			if (imageUriStr != null) {
				loadBackgroundImage(Uri.parse(imageUriStr));
			}
		}

		// stealthMode 설정
		boolean stealthMode = PreferenceHelper.getDefaultPreferences(this)
				.getBoolean("setting_password_stealthmode", false);
		if (stealthMode) {
			key1Button
					.setBackgroundResource(DrawableRes.selector_auth_key);
			key2Button
					.setBackgroundResource(DrawableRes.selector_auth_key);
			key3Button
					.setBackgroundResource(DrawableRes.selector_auth_key);
			key4Button
					.setBackgroundResource(DrawableRes.selector_auth_key);
			key5Button
					.setBackgroundResource(DrawableRes.selector_auth_key);
			key6Button
					.setBackgroundResource(DrawableRes.selector_auth_key);
			key7Button
					.setBackgroundResource(DrawableRes.selector_auth_key);
			key8Button
					.setBackgroundResource(DrawableRes.selector_auth_key);
			key9Button
					.setBackgroundResource(DrawableRes.selector_auth_key);
			key0Button
					.setBackgroundResource(DrawableRes.selector_auth_key);
			keyHintButton
					.setBackgroundResource(DrawableRes.selector_auth_key);
			keyDelButton
					.setBackgroundResource(DrawableRes.selector_auth_key);
		}

		// Add Event Handler
		key1Button.setOnClickListener(new View.OnClickListener() {
			@Override
			final public void onClick(View v) {
				handleKeyInput("1");
			}
		});
		key2Button.setOnClickListener(new View.OnClickListener() {
			@Override
			final public void onClick(View v) {
				handleKeyInput("2");
			}
		});
		key3Button.setOnClickListener(new View.OnClickListener() {
			@Override
			final public void onClick(View v) {
				handleKeyInput("3");
			}
		});
		key4Button.setOnClickListener(new View.OnClickListener() {
			@Override
			final public void onClick(View v) {
				handleKeyInput("4");
			}
		});
		key5Button.setOnClickListener(new View.OnClickListener() {
			@Override
			final public void onClick(View v) {
				handleKeyInput("5");
			}
		});
		key6Button.setOnClickListener(new View.OnClickListener() {
			@Override
			final public void onClick(View v) {
				handleKeyInput("6");
			}
		});
		key7Button.setOnClickListener(new View.OnClickListener() {
			@Override
			final public void onClick(View v) {
				handleKeyInput("7");
			}
		});
		key8Button.setOnClickListener(new View.OnClickListener() {
			@Override
			final public void onClick(View v) {
				handleKeyInput("8");
			}
		});
		key9Button.setOnClickListener(new View.OnClickListener() {
			@Override
			final public void onClick(View v) {
				handleKeyInput("9");
			}
		});
		key0Button.setOnClickListener(new View.OnClickListener() {
			@Override
			final public void onClick(View v) {
				handleKeyInput("0");
			}
		});
		keyHintButton.setOnClickListener(new View.OnClickListener() {
			@Override
			final public void onClick(View v) {
				handleKeyInput("HINT");
			}
		});
		keyDelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			final public void onClick(View v) {
				handleKeyInput("DEL");
			}
		});

		// The initial-password message is set only on the first run; the flag is then stored as
		// false.
		if (PreferenceHelper.getAppPreferences(this).getBoolean(
				"shared:pref/firstConntect", true)) {
			authMsgView
					.setText(getString(StringResourceIds.applicationlocknumbericcheckactivity_init_password));
			PreferenceHelper.putAppPreference(this,
					"shared:pref/firstConntect", false);
		}
		// The PIN is stored encrypted. While it still equals the default "0000", the plain value
		// is kept in memory for comparison and the encrypted hex is written back, so later runs
		// take the decrypt branch. If encryption fails, null is stored; if decryption fails,
		// authCode keeps the stored hex string.
		authCode = PreferenceHelper.getAppPreferences(this).getString(
				"shared:pref/authCode", "0000");
		plainAuthCode = authCode;
		// 저장된 암호가 기본값 0000이면 AES 키로 암호화하여 저장하고,
		// 그렇지 않으면 저장된 암호를 복호화한다.
		if (authCode.equals("0000")) {
			String encryptedKey;
			try {
				String key = AesKeyCrypto.getSecretKey(this);
				encryptedKey = AesKeyCrypto.encryptToHex(authCode, key);
			} catch (Exception e) {
				Log.e(TAG, null, e);
				encryptedKey = null;
			}
			PreferenceHelper.putAppPreference(this, "shared:pref/authCode",
					encryptedKey);
		} else {
			try {
				String key = AesKeyCrypto.getSecretKey(this);
				authCode = AesKeyCrypto.fromHex(authCode, key);
				plainAuthCode = authCode;
			} catch (Exception e) {
				Log.e(TAG, null, e);
			}
		}

		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		vibrateEnabled = PreferenceHelper.getDefaultPreferences(this)
				.getBoolean("setting_input_vibrate", false);

		long retryDate = PreferenceHelper.getAppPreferences(this).getLong(
				"shared:pref/authFailedRetryDate", 0L);
		// 0 means no lockout. While the stored time is still in the future, a countdown thread
		// starts and every key is disabled; the handler's 998 case reverses this.
		if (retryDate != 0L) {
			if (System.currentTimeMillis() < retryDate) {
				// 재시도 대기시간이 진행되는 동안 남은 시간을 표시하고 키패드를 비활성화한다.
				Thread authFailedTimeoutThread = new AuthFailedTimeoutCheckThread(
						this, retryDate);
				authFailedTimeoutThread.start();
				authFailedRow.setVisibility(View.VISIBLE);
				key1Button.setEnabled(false);
				key2Button.setEnabled(false);
				key3Button.setEnabled(false);
				key4Button.setEnabled(false);
				key5Button.setEnabled(false);
				key6Button.setEnabled(false);
				key7Button.setEnabled(false);
				key8Button.setEnabled(false);
				key9Button.setEnabled(false);
				key0Button.setEnabled(false);
				keyHintButton.setEnabled(false);
				keyDelButton.setEnabled(false);
			}
		}

	}

	/**
	 * unbind service for lock
	 */
	private void unbindLockService() {
		// Removes every pending message and runnable, including a pending input-delay reset, so
		// none runs after teardown. It then unregisters the callback and unbinds, and any unbind
		// exception is only logged.
		handler.removeCallbacksAndMessages(null);

		if (serviceConnection != null) {
			if (lockService != null) {
				try {
					lockService.unregisterCallback(lockCallback);
				} catch (RemoteException e) {
					Log.e(TAG, null, e);
				}
			}
			try {
				unbindService(serviceConnection);
			} catch (Exception e) {
				Log.e(TAG, null, e);
			}
			serviceConnection = null;
		}
	}

	/**
	 * Unbinds before finishing so no service callback reaches a closing activity; the fade matches
	 * the one used on entry.
	 */
	private void finishActivity() {
		unbindLockService();
		finish();
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}

	/**
	 * mediaUri를 받아서 _id와 실제 저장된 파일의 파일 경로를 넘겨준다.<br>
	 * Object[0] : _id Object[1] : 실제 저장된 파일경로
	 * 
	 * @param mediaUri
	 * @return
	 */
	public Object[] getImageDataFromUri(Uri mediaUri) {
		// Returns the first row's id as an Integer and path as a String. It returns null when the
		// cursor is null or anything throws, for example an empty cursor on getString.
		Object[] result = null;
		Cursor cursor = null;
		try {
			String[] projection = { MediaStore.Images.Media._ID,
					MediaStore.Images.Media.DATA };
			cursor = managedQuery(mediaUri, projection, null, null, null);
			if (cursor != null) {
				int index_id = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID);
				int index_data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
				cursor.moveToFirst();
				String imagePath = cursor.getString(index_data);
				int imageID = cursor.getInt(index_id);
				getContentResolver();
				DebugLog.debug(TAG, "# getRealPathFromURI id:" + imageID + " path:" + imagePath);
				result = new Object[] { imageID, imagePath };
			}
		} catch (Exception e) {
			Log.e(TAG, null, e);
		}
		return result;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// 화면을 전환하더라도 현재까지 입력된 표시와 체크 상태를 유지한다.
		String key1 = pressKey1Button.getText().toString();
		String key2 = pressKey2Button.getText().toString();
		String key3 = pressKey3Button.getText().toString();
		String key4 = pressKey4Button.getText().toString();
		boolean restartPackageCheck = this.restartPackageCheck.isChecked();
		boolean restartPackageCheckSave = this.restartPackageCheckSave
				.isChecked();

		setContentView(LayoutIds.numberic);
		initViews();

		pressKey1Button.setText(key1);
		pressKey2Button.setText(key2);
		pressKey3Button.setText(key3);
		pressKey4Button.setText(key4);
		this.restartPackageCheck.setChecked(restartPackageCheck);
		this.restartPackageCheckSave.setChecked(restartPackageCheckSave);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		DebugLog.debug(TAG, "########## onCreate");
		app = (BaseApplication) this.getApplicationContext();
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);

		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.numberic);

		Intent serviceIntent = new Intent(this, LockAndClientWatchService.class);
		bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);

		initViews();
	}

	@Override
	public void onDestroy() {
		running = false;
		if (backgroundDrawable != null) {
			RecycleUtils.releaseDrawable(backgroundDrawable);
			backgroundDrawable = null;
		}
		RecycleUtils.releaseView(getWindow().getDecorView());
		System.gc();
		MemoryLogger.logMemoryUsage(this);

		unbindLockService();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (PreferenceHelper.getDefaultPreferences(this).getBoolean(
					"setting_auth_back_enable", true)) {
				onAuthFailed();
			}
			break;
		default:
			result = false;
		}

		return result;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		this.authFailed = false;
		setIntent(intent);
		this.intent = intent;
		loadPackageInfo();
	}

	@Override
	public void onResume() {
		super.onResume();
		paused = false;
	}

	@Override
	public void onUserInteraction() {
		lastInteractionTime = System.currentTimeMillis();
		super.onUserInteraction();
	}

	@Override
	public void onUserLeaveHint() {
		super.onUserLeaveHint();
		if (Build.VERSION.SDK_INT < 14) {
			ActivityManager m = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> taskList = m.getRunningTasks(1);
			ActivityManager.RunningTaskInfo task = taskList.get(0);
			ComponentName componentname = task.topActivity;
			String topActivityPackgeName = componentname.getPackageName();
			DebugLog.debug("", "~~~~~~ onUserLeaveHint ");
			if (AppUtils.isHomeApp(this, topActivityPackgeName) == true) {
				DebugLog.debug("", "~~~~~~ onUserLeaveHint CLOSE");
				if (authFailed == false) {
					try {
						if (lockService != null) {
							lockService.onLockPasswordFailed(packageName);
						}
					} catch (RemoteException e) {
						Log.e(TAG, null, e);
					}
				}
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
				finishActivity();
			}
		}
	}
}
