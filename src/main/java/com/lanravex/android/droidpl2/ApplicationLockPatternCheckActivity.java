/*
 * Shows a lock screen that makes the user redraw a stored pattern before another app's package is
 * let through. onCreate binds to LockAndClientWatchService, then initViews builds the layout,
 * reads the target package from the launching intent, decodes the stored pattern from app
 * preferences and enters the NeedToConfirm stage. Each finished pattern goes to patternListener: a
 * match reports success to the service and finishes, while a mismatch counts failures, may lock
 * input for a configured delay through a countdown thread that posts to handler, and may send the
 * user home. A SQLite restart_package table decides whether the package is restarted after
 * unlocking.
 */
package com.lanravex.android.droidpl2;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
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
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.lanravex.android.droidpl2.database.DatabaseHelper;
import com.lanravex.android.droidpl2.app.BaseApplication;
import com.lanravex.android.droidpl2.crypto.Base64Util;
import com.lanravex.android.droidpl2.util.AppUtils;
import com.lanravex.android.droidpl2.util.DebugLog;
import com.lanravex.android.droidpl2.util.MemoryLogger;
import com.lanravex.android.droidpl2.util.PreferenceHelper;
import com.lanravex.android.droidpl2.util.RecycleUtils;
import com.lanravex.android.droidpl2.pattern.Cell;
import com.lanravex.android.droidpl2.pattern.DisplayMode;
import com.lanravex.android.droidpl2.pattern.LinearLayoutWithDefaultTouchRecepient;
import com.lanravex.android.droidpl2.pattern.LockPatternView;
import com.lanravex.android.droidpl2.pattern.OnPatternListener;
import com.lanravex.android.droidpl2.pattern.PatternCodec;
import com.lanravex.android.droidpl2.pattern.PatternUtils;
import com.lanravex.android.droidpl2.service.PatternStage;
import com.lanravex.android.droidpl2.service.ILockAndClientWatch;
import com.lanravex.android.droidpl2.service.ILockAndClientWatchCallback;
import com.lanravex.android.droidpl2.service.LockAndClientWatchCallbackStub;
import com.lanravex.android.droidpl2.service.LockAndClientWatchService;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ApplicationLockPatternCheckActivity extends Activity {
    static final String TAG = ApplicationLockPatternCheckActivity.class
	    .getSimpleName();

    BaseApplication appContext;

    // UI
    protected LockPatternView lockPatternView;
    LinearLayout topLayout;
    ImageView logoIcon;
    /**
     * Counts wrong patterns for the life of this instance. It is compared with the configured
     * failure limit and with 4 for the toast choice, and onNewIntent does not reset it.
     */
    int failCount = 0;

    TableRow topLogoRow, bottomLogoRow, authFailedRow, startupAuthMsgRow;

    TextView authTitle, authMsg, authFailedSeconds;

    CheckBox restartCheck, restartCheckSave;
    TableRow restartLayer;
    TextView restartText;

    String className;
    int type;
    String packageName;
    boolean vibrate;
    Intent intent;
    /**
     * True from onCreate until onDestroy. Countdown threads read it once per second and stop when
     * it turns false.
     */
    boolean active;
    boolean deletePackage;

    AlertDialog dialog;
    public boolean pendingFinish = false;
    /**
     * Set by onRestartRequested after a successful unlock and cleared by onNewIntent;
     * onUserLeaveHint reports a failure to the service only while it is false.
     */
    boolean authDone;
    long lastInteraction = 0;

    static private final String KEY_UI_STAGE = "uiStage";
    static private final String KEY_PATTERN_CHOICE = "chosenPattern";

    /**
     * Holds the stored pattern decoded in initViews. If it is still null when a pattern is checked
     * in a confirm stage, the listener throws IllegalStateException.
     */
    protected List chosenPattern = null;

    Drawable wallpaper;
    BitmapDrawable backgroundDrawable;

    Vibrator vibrator;

    /**
     * Message codes handled by processMessage; countdown threads and the service callback send
     * them so that view changes run on the handler's thread.
     */
    protected static final int EVENT_UPDATE_TIME_LEFT_SECOND = 999;
    protected static final int EVENT_REMOVE_FAILED_LAYER = 998;
    protected static final int EVENT_ON_RESTART_REQUESTED = 300;

    /**
     * Created while the activity is constructed, so it runs on the main thread; background threads
     * and binder callbacks reach the views only through it.
     */
    Handler handler = new Handler() {
	@Override
	public void handleMessage(Message msg) {
	    processMessage(msg);
	}
    };

    private void processMessage(Message msg) {
	switch (msg.what) {
	case EVENT_ON_RESTART_REQUESTED:
	    onRestartRequested((Map) msg.obj);
	    break;
	case EVENT_REMOVE_FAILED_LAYER:
	    // Ends a lockout by hiding the countdown row and re-enabling the pattern view.
	    authFailedRow.setVisibility(View.GONE);
	    lockPatternView.setEnabled(true);
	    break;
	case EVENT_UPDATE_TIME_LEFT_SECOND:
	    String msgStr = (String) msg.obj;
	    authFailedSeconds.setText(msgStr);
	    break;
	default:
	    break;
	}
    }

    /**
     * Four cells shown animated only in the HelpScreen stage.
     */
    private final List demoPattern = Collections
	    .unmodifiableList(PatternUtils.asList(new Cell[] { Cell.of(0, 0),
		    Cell.of(0, 1), Cell.of(1, 1), Cell.of(2, 1) }));

    /**
     * The pattern listener that checks the pattern drawn by the user.
     */
    protected OnPatternListener patternListener = new OnPatternListener() {
	public void onPatternStart() {
	    // Cancels a pending clear so a new stroke is not wiped while the user is drawing.
	    lockPatternView.removeCallbacks(clearWrongTask);
	}

	public void onPatternCleared() {
	    lockPatternView.removeCallbacks(clearWrongTask);
	}

	public void onPatternCellAdded(List pattern) {
	}

	public void onPatternDetected(List pattern) {
	    // Only NeedToConfirm and ConfirmWrong compare the drawn pattern; ChoiceTooShort just
	    // flashes it as wrong, and the other stages ignore input.
	    switch (stage) {
	    case Introduction:
		break;
	    case HelpScreen:
		break;
	    case ChoiceTooShort:
		lockPatternView.setDisplayMode(DisplayMode.Wrong);
		postClearPatternRunnable();
		break;
	    case FirstChoiceValid:
		break;
	    case NeedToConfirm:
	    case ConfirmWrong:
		if (chosenPattern == null) {
		    throw new IllegalStateException(
			    "chosenPattern should not be null at this stage");
		}
		// List equality, so the same cells must be drawn in the same order.
		if (pattern.equals(chosenPattern)) {
		    setStage(PatternStage.ChoiceConfirmed);
		    if (deletePackage) {
			Toast.makeText(
				ApplicationLockPatternCheckActivity.this,
				R.string.applicationlockpatterncheckactivity_remove_lock,
				Toast.LENGTH_SHORT).show();
		    }
		    // The service lets the package through; the screen closes at once, passing null
		    // because no change map comes from the service here.
		    try {
			if (lockService != null) {
			    lockService.onLockPasswordSuccess(packageName, className);
			}
		    } catch (RemoteException e) {
			Log.e(TAG, null, e);
		    }
		    onRestartRequested(null);
		    break;
		}
		// Mismatch path: count the failure, show the pattern as wrong, then apply the optional
		// vibrate, lockout and auto-exit rules in that order.
		failCount++;
		setStage(PatternStage.ConfirmWrong);

		if (PreferenceHelper.getDefaultPreferences(
			ApplicationLockPatternCheckActivity.this).getBoolean(
			"setting_authcheck_vibrate", false))
		    vibrator.vibrate(10);

		// A lockout starts when lockouts are enabled (default true) and failCount has reached the
		// limit (default 5). Because failCount is never lowered, each later failure starts another
		// lockout and another countdown thread.
		if (PreferenceHelper.getDefaultPreferences(
			ApplicationLockPatternCheckActivity.this).getBoolean(
			"setting_authcheck_failed_error_enabled", true)
			&& failCount >= PreferenceHelper.getDefaultPreferences(
				ApplicationLockPatternCheckActivity.this)
				.getInt("setting_authcheck_failed_limit", 5)) {
		    int delay = PreferenceHelper.getDefaultPreferences(
			    ApplicationLockPatternCheckActivity.this).getInt(
			    "setting_authcheck_failed_delay", 30);
		    authFailedSeconds.setText(String.format(
			    (String) getText(R.string.applicationlockpatterncheckactivity_authfailedsecondsleftdelay),
			    delay));
		    authFailedRow.setVisibility(View.VISIBLE);
		    lockPatternView.setEnabled(false);
		    // Example: delay 30 with no stored retry date (0) gives now + 30000 + 5000, a 35
		    // second lockout; if a retry date is already stored, the extra 5000 ms is not added.
		    long forceEnableTime = System.currentTimeMillis()
			    + delay
			    * 1000
			    + (PreferenceHelper.getAppPreferences(
				    ApplicationLockPatternCheckActivity.this)
				    .getLong("shared:pref/authFailedRetryDate",
					    0) == 0 ? 5000 : 0);
		    // Persisted so a screen created later resumes the countdown in initViews until
		    // onRestartRequested resets it to 0.
		    PreferenceHelper.putAppPreference(
			    ApplicationLockPatternCheckActivity.this,
			    "shared:pref/authFailedRetryDate", forceEnableTime);
		    // Posts the remaining whole seconds once a second; integer division shows 34 when 34.9
		    // s remain. When timeLeft goes negative it posts EVENT_REMOVE_FAILED_LAYER, but if
		    // active is false it returns without that message.
		    new Thread() {
			public void run() {
			    long timeLeft = 0;
			    while (true) {
				timeLeft = (forceEnableTime - System
					.currentTimeMillis()) / 1000;
				if (timeLeft < 0)
				    break;

				Message msg = Message.obtain(handler,
					EVENT_UPDATE_TIME_LEFT_SECOND);
				String msgStr = String.format(
					(String) getText(R.string.applicationlockpatterncheckactivity_authfailedsecondsleft),
					timeLeft);
				msg.obj = msgStr;
				msg.sendToTarget();

				try {
				    if (!active)
					return;

				    Thread.sleep(1000);
				} catch (InterruptedException e) {
				}
			    }

			    Message msg = Message.obtain(handler,
				    EVENT_REMOVE_FAILED_LAYER);
			    msg.sendToTarget();
			};
		    }.start();
		}

		// Auto-exit rule, using the same failure limit as the lockout. It forces the save checkbox
		// on and records that this happened, then goes home after one second, but only when the
		// restart checkbox is checked.
		if (PreferenceHelper.getDefaultPreferences(
			ApplicationLockPatternCheckActivity.this).getBoolean(
			"setting_authcheck_autoapply_failed_exit_enable",
			false)
			&& failCount >= PreferenceHelper.getDefaultPreferences(
				ApplicationLockPatternCheckActivity.this)
				.getInt("setting_authcheck_failed_limit", 5)) {
		    boolean checkedSave = restartCheckSave.isChecked();
		    if (!checkedSave) {
			// Checking the box fires its listener, which stores restart-enabled for this package
			// through saveRestartState.
			restartCheckSave.setChecked(true);
			PreferenceHelper
				.putAppPreference(
					ApplicationLockPatternCheckActivity.this,
					"shared:pref/authcheck_autoapply_failed_exit_happened",
					true);
		    }

		    if (restartCheck.isChecked()) {
			// leave to the home screen after a short delay
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
			    public void run() {
				if (dialog != null) {
				    dialog.dismiss();
				}

				// Home button simulation
				Intent main = new Intent(Intent.ACTION_MAIN);
				main.addCategory(Intent.CATEGORY_HOME);
				startActivity(main);
			    }
			}, 1000);
		    }

		}

		// At four or more failures the stronger retry message is shown; below that the plain retry
		// message is shown.
		if (failCount >= 4) {
		    Toast.makeText(ApplicationLockPatternCheckActivity.this,
			    R.string.applicationlockpatterncheckactivity_check_try_again_failed_msg,
			    Toast.LENGTH_SHORT).show();
		} else {
		    Toast.makeText(ApplicationLockPatternCheckActivity.this,
			    R.string.applicationlockpatterncheckactivity_check_try_again_msg,
			    Toast.LENGTH_SHORT).show();
		}
		// setStage(ConfirmWrong) already posted a clear; this removes it and posts it again, so
		// only one clear is pending.
		postClearPatternRunnable();
		break;
	    case ChoiceConfirmed:
		break;
	    }
	}
    };

    PatternStage stage = PatternStage.Introduction;

    /**
     * Switches the pattern view to the given stage.
     */
    protected void setStage(PatternStage newStage) {
	// Input follows the stage's patternEnabled flag. The display mode is then reset to Correct, so
	// only ChoiceTooShort and ConfirmWrong end in Wrong, and each of those schedules a clear one
	// second later.
	stage = newStage;

	// enable or disable input for the stage
	if (newStage.patternEnabled) {
	    lockPatternView.enableInput();
	} else {
	    lockPatternView.disableInput();
	}

	// Special cases
	lockPatternView.setDisplayMode(DisplayMode.Correct);
	switch (stage) {
	case Introduction:
	    lockPatternView.clearPattern();
	    break;
	case HelpScreen:
	    lockPatternView.setPattern(DisplayMode.Animate, demoPattern);
	    break;
	case ChoiceTooShort:
	    lockPatternView.setDisplayMode(DisplayMode.Wrong);
	    postClearPatternRunnable();
	    break;
	case FirstChoiceValid:
	    break;
	case NeedToConfirm:
	    lockPatternView.clearPattern();
	    break;
	case ConfirmWrong:
	    lockPatternView.setDisplayMode(DisplayMode.Wrong);
	    postClearPatternRunnable();
	    break;
	case ChoiceConfirmed:
	    break;
	}

    }

    /**
     * Clear the pattern view.
     */
    Runnable clearWrongTask = new Runnable() {
	public void run() {
	    // Posted by postClearPatternRunnable and cancelled by the listener when drawing starts or
	    // the pattern is cleared.
	    lockPatternView.clearPattern();
	}
    };

    /**
     * Post delayed runnable to clear view.
     */
    private void postClearPatternRunnable() {
	// Remove all other runnables
	lockPatternView.removeCallbacks(clearWrongTask);
	// Then post a new one
	lockPatternView.postDelayed(clearWrongTask, 1000);
    }

    /**
     * Configuration screen for the pattern lock screen.
     */
    protected void initPatternView() {
	// Must run before any other view lookup, because it sets the content view. Stealth mode comes
	// from the preferences and defaults to off.
	setContentView(LayoutIds.pattern);

	lockPatternView = (LockPatternView) findViewById(IdResources.lockPattern);
	lockPatternView.setInStealthMode(PreferenceHelper.getDefaultPreferences(
		ApplicationLockPatternCheckActivity.this).getBoolean(
		"setting_password_stealthmode", false));

	lockPatternView.setOnPatternListener(patternListener);
    }

    /**
     * Null until onServiceConnected and again after a disconnect; every call to it first checks
     * for null.
     */
    ILockAndClientWatch lockService = null;
    ILockAndClientWatchCallback serviceCallback = new LockAndClientWatchCallbackStub() {

	@Override
	public void restartRequested(Map changes) {
	    DebugLog.debug(TAG, "::restartRequested entered");
	    // Binder callbacks arrive on a binder thread, so the change map is handed to the handler,
	    // which calls onRestartRequested on the main thread.
	    Message msg = Message.obtain(handler, EVENT_ON_RESTART_REQUESTED);
	    msg.obj = changes;
	    msg.sendToTarget();
	    DebugLog.debug(TAG, "::restartRequested leave");
	}
    };

    private ServiceConnection serviceConnection = new ServiceConnection() {

	public void onServiceConnected(ComponentName name, IBinder binder) {
	    // asInterface can return null, for example for a null binder; the user then gets a toast
	    // and no callback is registered.
	    lockService = ILockAndClientWatch.Stub.asInterface(binder);
	    try {
		if (lockService == null) {
		    Toast.makeText(ApplicationLockPatternCheckActivity.this,
			    StringResourceIds.applicationlockactivity_service_failed,
			    Toast.LENGTH_SHORT).show();

		} else {
		    lockService.registerCallback(serviceCallback);
		}
	    } catch (RemoteException e) {
		Log.e(TAG, null, e);
	    }
	}

	public void onServiceDisconnected(ComponentName name) {
	    lockService = null;
	}
    };

    // 0: restart enabled, 1: restart disabled, 2: no entry, 3: database error
    private int queryRestartState(String packageName) {
	// Stays 2 when the query returns no row. An exception sets it to 3, and the cursor and
	// database are closed in every case.
	int state = 2;
	SQLiteDatabase db = null;
	Cursor c = null;

	try {
	    db = new DatabaseHelper(ApplicationLockPatternCheckActivity.this)
		    .getWritableDatabase();
	    c = db.rawQuery(
		    " select enabled from restart_package where packageName = ?",
		    new String[] { packageName });
	    if (c.moveToNext()) {
		// An enabled value of 1 maps to 0 (restart on); any other stored value maps to 1.
		state = c.getInt(0) == 1 ? 0 : 1;
	    }
	} catch (Exception e) {
	    Log.e(TAG, null, e);
	    state = 3;
	} finally {
	    if (c != null) {
		c.close();
		c = null;
	    }
	    if (db != null) {
		db.close();
		db = null;
	    }
	}

	return state;
    }

    final void saveRestartState(String packageName,
	    boolean restartImmediately) {
	// Example: state 2 inserts a new row; state 1 with true updates the row; state 0 with true or
	// state 1 with false returns without writing; state 3 returns at once. The args order differs
	// between update and insert to match each statement's placeholders.
	int state = queryRestartState(packageName);
	String sql = null;
	Object[] args = new Object[2];

	switch (state) {
	case 0:
	case 1:
	    sql = " update restart_package set enabled = ? where packageName = ? ";
	    args[0] = restartImmediately;
	    args[1] = packageName;
	    break;
	case 2:
	    sql = " insert into restart_package (packageName, enabled) values(?, ?)";
	    args[0] = packageName;
	    args[1] = restartImmediately;
	    break;
	default:
	    return;
	}

	if (state == 0 && restartImmediately) {
	    // already set, do nothing
	    return;
	}

	if (state == 1 && !restartImmediately) {
	    // already set, do nothing
	    return;
	}

	DebugLog.debug(TAG, "sql : " + sql);
	if (sql != null) {
	    SQLiteDatabase db = null;

	    try {
		db = new DatabaseHelper(
			ApplicationLockPatternCheckActivity.this)
			.getWritableDatabase();
		// Opens a fresh writable database for the write and closes it in finally, as
		// queryRestartState does for the read.
		db.execSQL(sql, args);
	    } catch (Exception e) {
		Log.e(TAG, null, e);
	    } finally {
		if (db != null) {
		    db.close();
		    db = null;
		}
	    }
	}
    }

    private void onRestartRequested(Map changes) {
	// Marks the unlock done and resets the retry date to 0, so later screens start no countdown
	// and the next lockout gets the extra 5 seconds again. The package is restarted only when the
	// restart checkbox is checked.
	authDone = true;
	PreferenceHelper
		.putAppPreference(
			ApplicationLockPatternCheckActivity.this,
			"shared:pref/authFailedRetryDate",
			(Long) 0L);
	if (restartCheck.isChecked()) {
	    ((ActivityManager) getSystemService(Activity.ACTIVITY_SERVICE))
		    .restartPackage(packageName);
	}

	finishWithFade();
    }

    private void loadBackground(Uri uri) {
	// Looks up the image's file path through MediaStore, then decodes it at a power-of-two
	// reduction so it is not much larger than the display.
	Object[] infoArr = getImageInfo(uri);

	if (infoArr != null) {
	    File file = new File((String) infoArr[1]);
	    if (!file.exists()) {
		DebugLog.debug(TAG, "File not found : " + infoArr[1]);
		return;
	    }

	    int imgLoaderWidth = getWindowManager().getDefaultDisplay()
		    .getWidth();
	    int imgLoaderHeight = getWindowManager().getDefaultDisplay()
		    .getHeight();

	    BitmapFactory.Options options = new BitmapFactory.Options();

	    // Calculate inSampleSize
	    options.inJustDecodeBounds = true;
	    options.inSampleSize = 16;
	    // Output sizes are zeroed so that, if the bounds-only decode fails, the size check below
	    // sees 0 and nothing is loaded.
	    options.outWidth = 0;
	    options.outHeight = 0;

	    options.inSampleSize = 1;

	    BitmapFactory.decodeFile(file.getPath(), options);

	    if (options.outWidth > 0 && options.outHeight > 0) {
		int roundedSize;
		if (options.outWidth > imgLoaderWidth
			|| options.outHeight > imgLoaderHeight) {
		    // Ceiling division. Example: a 3000x2000 image on a 720x1280 display gives widthRatio
		    // 3719/720 = 5 and heightRatio 3279/1280 = 2, so roundedSize is 5.
		    final int widthRatio = (options.outWidth + imgLoaderWidth - 1)
			    / imgLoaderWidth;
		    final int heightRatio = (options.outHeight + imgLoaderHeight - 1)
			    / imgLoaderHeight;
		    roundedSize = Math.max(widthRatio, heightRatio);
		    roundedSize = Math.max(roundedSize, 1);
		    if (roundedSize > 1
			    && (((roundedSize - 1) & roundedSize) != 0)) {
			// Clears low bits until one bit is left and then doubles it, rounding up to a power of
			// two: 5 becomes 4, then 8.
			while (((roundedSize - 1) & roundedSize) != 0) {
			    roundedSize &= (roundedSize - 1);
			}
			roundedSize <<= 1;
		    }
		} else {
		    // The image already fits; BitmapFactory treats a sample size of 1 or less as no
		    // scaling.
		    roundedSize = 0;
		}
		options.inSampleSize = roundedSize;
		options.inJustDecodeBounds = false;

		Bitmap bm = BitmapFactory.decodeFile(file.getPath(), options);

		if (bm != null) {
		    DebugLog.debug(TAG, "Image Background imgLoaderWidth:"
			    + imgLoaderWidth + " imgLoaderHeight:"
			    + imgLoaderHeight);
		    // Kept in a field so that onDestroy can release it.
		    backgroundDrawable = new BitmapDrawable(getResources(), bm);
		    backgroundDrawable.setTargetDensity(getResources()
			    .getDisplayMetrics());
		    topLayout.setBackgroundDrawable(backgroundDrawable);
		}
	    }
	}

    }

    final void exitToHome() {
	// notify onLockPasswordFailed
	try {
	    if (lockService != null) {
		// Reports the failed unlock before leaving, then launches the home screen as a new task
		// and closes this screen.
		lockService.onLockPasswordFailed(packageName);
	    }
	} catch (RemoteException e) {
	    Log.e(TAG, null, e);
	}

	Intent intent = new Intent();
	intent.setAction("android.intent.action.MAIN");
	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
		| Intent.FLAG_ACTIVITY_SINGLE_TOP
		| Intent.FLAG_ACTIVITY_NEW_TASK);
	intent.addCategory("android.intent.category.HOME");
	startActivity(intent);
	finishWithFade();
    }

    private void readIntentExtras() {
	// Reads from the intent field, so callers must assign it first, as initViews and onNewIntent
	// do.
	deletePackage = intent.getBooleanExtra(
		"key:intent:deletePackage", false);

	packageName = intent.getStringExtra("key:intent:packageName");
	className = intent.getStringExtra("key:intent:className");

	// For the contacts package the specific activity's icon and label are shown instead of the
	// app-level ones.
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

	// Both checkboxes start checked only when restart is stored as enabled (state 0). Otherwise
	// they start unchecked and the save checkbox and its text are hidden.
	int state = queryRestartState(packageName);
	restartCheck = (CheckBox) findViewById(IdResources.restartPackageCheck);
	restartLayer = (TableRow) findViewById(IdResources.restartPackageLayer);
	restartText = (TextView) findViewById(IdResources.restartPackageText);
	restartCheckSave = (CheckBox) findViewById(IdResources.restartPackageCheckSave);

	restartLayer.setVisibility(View.VISIBLE);
	if (state == 0) {
	    restartCheck.setChecked(true);
	    restartCheckSave.setChecked(true);
	} else {
	    restartCheck.setChecked(false);
	    restartCheckSave.setChecked(false);
	    restartText.setVisibility(View.GONE);
	    restartCheckSave.setVisibility(View.GONE);
	}

	restartCheck
		.setOnCheckedChangeListener(new OnCheckedChangeListener() {
		    public void onCheckedChanged(
			    CompoundButton buttonView, boolean isChecked) {
			// Checking the restart box reveals the save box; unchecking only hides it and leaves
			// its checked state unchanged.
			restartCheckSave
				.setVisibility(isChecked ? View.VISIBLE
					: View.GONE);
		    }
		});
	restartCheckSave
		.setOnCheckedChangeListener(new OnCheckedChangeListener() {
		    public void onCheckedChanged(
			    CompoundButton buttonView, boolean isChecked) {
			// Each toggle of the save box writes the restart state for the current package at
			// once.
			saveRestartState(packageName, isChecked);
		    }
		});
    }

    private void finishWithFade() {
	// Released before finish so pending handler messages are dropped and the service callback is
	// unregistered.
	releaseService();

	finish();
	overridePendingTransition(android.R.anim.fade_in,
		android.R.anim.fade_out);
    }

    private void initViews() {
	initPatternView();

	authFailedRow = (TableRow) findViewById(IdResources.auth_failed_tr);
	authFailedSeconds = (TextView) findViewById(IdResources.auth_failed_seconds);

	topLayout = (LinearLayout) findViewById(IdResources.topLayout);
	logoIcon = (ImageView) findViewById(IdResources.pattern_logo_icon);
	ImageView logoMainString = (ImageView) findViewById(IdResources.pattern_logo_main_string);
	authTitle = (TextView) findViewById(IdResources.pattern_auth_title);
	authMsg = (TextView) findViewById(IdResources.pattern_auth_msg);

	topLogoRow = (TableRow) findViewById(IdResources.pattern_top_logo_tr);
	bottomLogoRow = (TableRow) findViewById(IdResources.pattern_bottom_logo_tr);

	startupAuthMsgRow = (TableRow) findViewById(IdResources.startup_auth_msg_tr);
	// The startup message row is hidden for every package lock check.
	startupAuthMsgRow.setVisibility(View.GONE);

	SharedPreferences sdp = PreferenceHelper
		.getDefaultPreferences(ApplicationLockPatternCheckActivity.this);
	final String setting_background_choose_image = sdp.getString(
		"setting_background_choose_image", "none");
	if (setting_background_choose_image.equals("wallpaper")) {
	    wallpaper = getWallpaper();
	    // Alpha 155 out of 255 keeps the wallpaper partly see-through behind the pattern.
	    wallpaper.setAlpha(155);
	    topLayout.setBackgroundDrawable(wallpaper);
	} else if (setting_background_choose_image.equals("custom")) {
	    String imageInfoString = PreferenceHelper
		    .getAppPreferences(ApplicationLockPatternCheckActivity.this)
		    .getString("shared:pref/lockBackgroundChooseImage", null);
	    if (imageInfoString != null) {
		Uri uri = Uri.parse(imageInfoString);
		loadBackground(uri);
	    }
	}

	type = getIntent().getIntExtra("TYPE", 0);
	// intent must be set before readIntentExtras, which reads its extras from this field.
	intent = getIntent();

	readIntentExtras();

	String authStoredPassword = PreferenceHelper.getAppPreferences(
		ApplicationLockPatternCheckActivity.this).getString(
		"shared:pref/patternAuthCode", null);

	if (authStoredPassword == null) {
	    Toast.makeText(
		    ApplicationLockPatternCheckActivity.this,
		    StringResourceIds.applicationlockpatterncheckactivity_empty_set_password,
		    Toast.LENGTH_SHORT).show();
	} else {
	    String tmp;
	    try {
		// Decoded bytes become a string in the platform default charset. A decode failure passes
		// null to PatternCodec.parse.
		tmp = new String(Base64Util.decode(authStoredPassword));
	    } catch (Exception e) {
		Log.e(TAG, null, e);
		tmp = null;
	    }
	    chosenPattern = PatternCodec.parse(tmp);

	    LinearLayoutWithDefaultTouchRecepient trLayout = (LinearLayoutWithDefaultTouchRecepient) findViewById(IdResources.trLayout);
	    trLayout.setDefaultTouchRecepient(lockPatternView);
	    // The stage is entered only when a pattern is stored; without one, stage stays
	    // Introduction and drawn patterns are ignored.
	    setStage(PatternStage.NeedToConfirm);
	    vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

	    vibrate = PreferenceHelper.getDefaultPreferences(
		    ApplicationLockPatternCheckActivity.this).getBoolean(
		    "setting_input_vibrate", false);

	    long authFailedRetryDate = PreferenceHelper.getAppPreferences(
		    ApplicationLockPatternCheckActivity.this).getLong(
		    "shared:pref/authFailedRetryDate", 0);
	    if (authFailedRetryDate != 0) {
		// Resumes a lockout saved by an earlier screen, but only while the retry date is still in
		// the future. The countdown row is shown and input is disabled for the remaining time.
		if (System.currentTimeMillis() < authFailedRetryDate) {
		    new Thread(new Runnable() {
			public void run() {
			    long timeLeft;

			    // Stops once fewer than one whole second remains. Unlike the lockout thread, it
			    // still posts the remove message after breaking on an inactive activity.
			    while ((timeLeft = (authFailedRetryDate - System
				    .currentTimeMillis()) / 1000) > 0) {
				Message msg = Message.obtain(handler,
					EVENT_UPDATE_TIME_LEFT_SECOND);
				String msgStr = String.format(
					(String) getText(R.string.applicationlockpatterncheckactivity_authfailedsecondsleft),
					timeLeft);
				msg.obj = msgStr;
				msg.sendToTarget();

				try {
				    if (!active)
					break;

				    Thread.sleep(1000);
				} catch (InterruptedException e) {
				}
			    }

			    Message msg = Message.obtain(handler,
				    EVENT_REMOVE_FAILED_LAYER);
			    msg.sendToTarget();
			}
		    }).start();

		    authFailedRow.setVisibility(View.VISIBLE);
		    lockPatternView.setEnabled(false);
		}
	    }
	}
    }

    public Object[] getImageInfo(Uri urx) {
	try {
	    // Returns {Integer id, String path} from the first row. Null comes back when there is no
	    // cursor or on any exception, including an empty cursor, where getString fails after
	    // moveToFirst returns false.
	    Cursor cursor = managedQuery(urx, new String[] { MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA }, // Which columns to return
		    null, // WHERE clause; which rows to return (all rows)
		    null, // WHERE clause selection arguments (none)
		    null); // Order-by clause

	    if (cursor != null) {
		int id_column_index = cursor
			.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID);
		int column_index = cursor
			.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);

		cursor.moveToFirst();
		String data = cursor.getString(column_index);
		int id = cursor.getInt(id_column_index);
		getContentResolver();
		DebugLog.debug(TAG, "# getRealPathFromURI id:" + id + " path:"
			+ data);
		return new Object[] { id, data };
	    }
	} catch (Exception ex) {
	    Log.e(TAG, null, ex);
	}
	return null;
    }

    private void releaseService() {
	// clean up the handler
	handler.removeCallbacksAndMessages(null);

	if (serviceConnection != null) {
	    if (lockService != null) {
		try {
		    lockService.unregisterCallback(serviceCallback);
		} catch (RemoteException e) {
		    Log.e(TAG, null, e);
		}
	    }
	    try {
		ApplicationLockPatternCheckActivity.this
			.unbindService(serviceConnection);
	    } catch (Exception e) {
		Log.e(TAG, null, e);
	    }
	    // Nulling the connection makes later calls skip both steps, so the finishWithFade and
	    // onDestroy pair unbinds only once.
	    serviceConnection = null;
	}
    }

    static final int REQUEST_CODE_PICK = 55;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);

	switch (requestCode) {
	case REQUEST_CODE_PICK:
	    // A result other than OK sets result code 1 and finishes; the stage is still reset to
	    // Introduction afterwards.
	    if (resultCode != RESULT_OK) {
		setResult(1);
		finishWithFade();
	    }
	    setStage(PatternStage.Introduction);
	    break;

	default:
	    break;
	}
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
	super.onConfigurationChanged(newConfig);

	// The checkbox states are saved first because initViews rebuilds the views and resets them
	// from the database; restoring them afterwards fires their listeners.
	boolean checkState = restartCheck.isChecked();
	boolean checkSaveState = restartCheckSave.isChecked();
	setContentView(LayoutIds.pattern);
	initViews();
	restartCheck.setChecked(checkState);
	restartCheckSave.setChecked(checkSaveState);
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	DebugLog.debug(TAG, "########## onCreate");
	appContext = (BaseApplication) this.getApplicationContext();
	overridePendingTransition(android.R.anim.fade_in,
		android.R.anim.fade_out);
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);

	// Binding is asynchronous, so lockService stays null until onServiceConnected, and service
	// calls made before that are skipped.
	bindService(new Intent(this, LockAndClientWatchService.class),
		serviceConnection, Context.BIND_AUTO_CREATE);

	// Keeps the countdown threads running until onDestroy.
	active = true;
	initViews();
    }

    @Override
    public void onDestroy() {
	// Countdown threads see the false flag within about a second; releaseService does nothing here
	// if finishWithFade already ran.
	active = false;
	releaseService();

	if (backgroundDrawable != null) {
	    RecycleUtils.releaseDrawable(backgroundDrawable);
	    backgroundDrawable = null;
	}

	lockPatternView.clearPattern();
	final View topView = getWindow().getDecorView();
	RecycleUtils.releaseView(topView);

	System.gc();
	MemoryLogger.logMemoryUsage(this);

	super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	// Back is always consumed but leaves only when the setting allows it (default true); other
	// keys return false and so are reported as unhandled.
	switch (keyCode) {
	case KeyEvent.KEYCODE_BACK:
	    if (PreferenceHelper.getDefaultPreferences(
		    ApplicationLockPatternCheckActivity.this).getBoolean(
		    "setting_auth_back_enable", true)) {
		exitToHome();
	    }
	    return true;
	}

	return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
	super.onNewIntent(intent);

	// A new lock request for another package reuses this screen: extras are read again, but
	// failCount and stage carry over.
	authDone = false;
	setIntent(intent);
	this.intent = intent;
	readIntentExtras();
    }

    @Override
    public void onResume() {
	super.onResume();
	pendingFinish = false;
    }

    /*
     * Stores the current stage and the chosen pattern.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
	super.onSaveInstanceState(outState);
	// The stage is saved by ordinal and the pattern in PatternCodec's string form.
	outState.putInt(KEY_UI_STAGE, stage.ordinal());
	if (chosenPattern != null) {
	    outState.putString(KEY_PATTERN_CHOICE,
		    PatternCodec.serialize(chosenPattern));
	}
    }

    @Override
    public void onUserInteraction() {
	// Records the time of the last touch or key on this screen.
	lastInteraction = System.currentTimeMillis();
	super.onUserInteraction();
    }

    @Override
    public void onUserLeaveHint() {
	super.onUserLeaveHint();
	// Only below API level 14 does this check the top running task. If a home app is on top, it
	// reports failure unless unlocked, dismisses any dialog and finishes.
	boolean isAndroid40 = Build.VERSION.SDK_INT >= 14;

	if (!isAndroid40) {
	    ActivityManager tasks = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
	    ComponentName cn = tasks.getRunningTasks(1).get(0).topActivity;

	    boolean isHomeApp = AppUtils
		    .isHomeApp(ApplicationLockPatternCheckActivity.this, cn
			    .getPackageName());
	    if (isHomeApp) {
		if (!authDone) {
		    try {
			if (lockService != null) {
			    // notify onLockPasswordFailed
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
		finishWithFade();
	    }
	}
    }
}
