package com.lanravex.android.droidpl2.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.Log;

import com.lanravex.android.droidpl2.LayoutIds;
import com.lanravex.android.droidpl2.StringResourceIds;
import com.lanravex.android.droidpl2.mdm.client.PushClientThread;
import com.lanravex.android.droidpl2.util.DeviceIdUtils;

import com.lanravex.android.droidpl2.task.BackgroundTask;
import com.lanravex.android.droidpl2.task.TaskFactory;
import com.lanravex.android.droidpl2.worker.CopyMoveWorker;
import com.lanravex.android.droidpl2.worker.FileWorker;

import java.util.HashMap;
import com.lanravex.android.droidpl2.app.AppLockHelper;
import com.lanravex.android.droidpl2.database.DatabaseHelper;
import com.lanravex.android.droidpl2.model.AppSetting;
import com.lanravex.android.droidpl2.util.AppUtils;
import com.lanravex.android.droidpl2.util.PreferenceHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The watch service: runs in the foreground, watches the app in front for locked packages,
 * runs the file tasks, and relays their message codes to every registered callback.
 */
public class LockAndClientWatchService extends Service {

	private static final String TAG = LockAndClientWatchService.class.getSimpleName();

	static final int NOTIFICATION_ID = 1;

	final RemoteCallbackList<ILockAndClientWatchCallback> callbacks = new RemoteCallbackList<ILockAndClientWatchCallback>();

	/** The package let through after a correct password, until the user leaves it. */
	String pendingPackageName;

	/** Threads and tasks post their message codes here; each is relayed to the callbacks. */
	final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			relay(msg.what, msg.obj);
		}
	};

	void relay(int what, Object obj) {
		int n = callbacks.beginBroadcast();
		for (int i = 0; i < n; i++) {
			try {
				if (obj instanceof Map) {
					callbacks.getBroadcastItem(i).MessageCallbackMap(what, (Map) obj);
				} else {
					callbacks.getBroadcastItem(i).MessageCallback(what);
				}
			} catch (RemoteException e) {
				Log.e(TAG, null, e);
			}
		}
		callbacks.finishBroadcast();
	}

	/** Packages whose applock row is enabled; reloaded by onLockApplicationChanged. */
	Set<String> lockedPackages = new HashSet<String>();
	/** The package last seen in front; a check starts only when the front package changes. */
	String foregroundPackage;
	boolean serviceEnabled;
	boolean returnAppLockEnabled;
	boolean onceAuthMode;
	/** In once mode, set by a correct password and cleared when the screen goes off. */
	boolean onceAuthenticated;
	PasswordAuthView passwordAuthView;
	PatternAuthView patternAuthView;

	static final long WATCH_INTERVAL = 500;

	final Runnable watchTask = new Runnable() {
		public void run() {
			checkForegroundApp();
			handler.postDelayed(this, WATCH_INTERVAL);
		}
	};

	final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			onceAuthenticated = false;
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		serviceEnabled = PreferenceHelper.getDefaultPreferences(this).getBoolean("setting_service_enable", true);
		returnAppLockEnabled = PreferenceHelper.getDefaultPreferences(this).getBoolean("setting_returnapp_lock_enable", true);
		onceAuthMode = PreferenceHelper.getDefaultPreferences(this).getBoolean("setting_screenon_once_auth", false);
		registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
		loadLockedPackages();
		if (serviceEnabled) {
			handler.post(watchTask);
		}
		try {
			binder.onStartMDMClient();
		} catch (RemoteException e) {
			Log.e(TAG, null, e);
		}
	}

	void loadLockedPackages() {
		Set<String> packages = new HashSet<String>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = new DatabaseHelper(this).getWritableDatabase();
			cursor = db.rawQuery("select packagename from applock where enabled = 1", null);
			while (cursor.moveToNext()) {
				packages.add(cursor.getString(0));
			}
		} catch (Exception e) {
			Log.e(TAG, null, e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		lockedPackages = packages;
	}

	/**
	 * Looks at the app in front (usage access); when a locked package has just come to the front
	 * and is not let through, its check is shown.
	 */
	void checkForegroundApp() {
		ActivityManager.RunningTaskInfo task = AppUtils.getForegroundTask(this);
		if (task == null) {
			return;
		}
		String packageName = task.topActivity.getPackageName();
		if (packageName.equals(foregroundPackage)) {
			return;
		}
		foregroundPackage = packageName;
		if (!lockedPackages.contains(packageName) || packageName.equals(pendingPackageName)
				|| (onceAuthMode && onceAuthenticated)) {
			return;
		}
		AppSetting setting = AppLockHelper.getAppLockInfo(this, packageName);
		if (setting == null) {
			return;
		}
		int authType = AppLockHelper.getAuthType(this, setting, setting.isChecked());
		// The overlays need the draw-over-apps permission; without it the check screens are started.
		if (authType != 3 && Settings.canDrawOverlays(this)) {
			if (authType == 2) {
				if (patternAuthView == null) {
					patternAuthView = new PatternAuthView(this, LayoutIds.protect_pattern);
				}
				patternAuthView.show(packageName, setting.getDisplayName());
			} else {
				if (passwordAuthView == null) {
					passwordAuthView = new PasswordAuthView(this, LayoutIds.protect_numberic);
				}
				passwordAuthView.show(packageName, setting.getDisplayName());
			}
		} else {
			Intent intent = AppLockHelper.getLockIntent(this, setting, setting.isChecked());
			intent.putExtra("key:intent:packageName", packageName);
			intent.putExtra("key:intent:className", setting.getDisplayName());
			intent.putExtra("key:intent:deletePackage", false);
			startActivity(intent);
		}
	}

	/**
	 * Lets packageName through until the user leaves it (when return lock is on) and, when
	 * callback is set, tells the bound screens with 300 {packageName, className}.
	 */
	public void onLockPasswordSuccess(String packageName, String className, boolean callback) {
		letThrough(packageName);
		if (onceAuthMode) {
			onceAuthenticated = true;
		}
		if (callback) {
			handler.obtainMessage(300, packageMap(packageName, className)).sendToTarget();
		}
	}

	void letThrough(String packageName) {
		pendingPackageName = packageName;
		if (returnAppLockEnabled) {
			RunningPackageChecker checker = new RunningPackageChecker();
			checker.service = this;
			checker.lockedPackage = packageName;
			checker.running = true;
			checker.start();
		}
	}

	static Map<String, String> packageMap(String packageName, String className) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("packageName", packageName);
		map.put("className", className);
		return map;
	}

	/** The check of packageName ended without success: it is checked again when it comes back. */
	public void clearLockedPackage(String packageName) {
		if (packageName != null && packageName.equals(pendingPackageName)) {
			pendingPackageName = null;
		}
		foregroundPackage = null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Notification notification = new Notification.Builder(this)
				.setSmallIcon(android.R.drawable.ic_lock_lock)
				.setContentTitle(getString(StringResourceIds.app_name))
				.build();
		startForeground(NOTIFICATION_ID, notification);
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(watchTask);
		unregisterReceiver(screenOffReceiver);
		callbacks.kill();
		super.onDestroy();
	}

	/** The running file job: a task or a copy/move/delete worker. */
	Thread fileTask;

	void startFileTask(Thread task) {
		fileTask = task;
		task.start();
	}

	/**
	 * The task's messages go to the callbacks; a new group (203) goes as a map that tells whether
	 * the originals were deleted.
	 */
	Handler taskHandler(final BackgroundTask task) {
		return new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 203) {
					Map map = new HashMap();
					map.put("deldata", task.getDeleteSource());
					relay(msg.what, map);
				} else {
					relay(msg.what, msg.obj);
				}
			}
		};
	}
	/** The MDM push connection, while one was started. */
	PushClientThread pushClient;

	private final ILockAndClientWatch.Stub binder = new ILockAndClientWatch.Stub() {

		public void registerCallback(ILockAndClientWatchCallback cb) {
			if (cb != null) callbacks.register(cb);
		}

		public void unregisterCallback(ILockAndClientWatchCallback cb) {
			if (cb != null) callbacks.unregister(cb);
		}

		public void onLockPasswordSuccess(String packageName, String className) {
			LockAndClientWatchService.this.onLockPasswordSuccess(packageName, className, true);
		}

		public void onLockPasswordFailed(String packageName) {
			clearLockedPackage(packageName);
		}

		public void onLockApplicationChanged() {
			loadLockedPackages();
		}

		public void onResetNowLockPackageInfo() {
			pendingPackageName = null;
			foregroundPackage = null;
		}

		public void onLockForceSuccess(String packageName, String className, boolean finish) {
			letThrough(packageName);
			handler.obtainMessage(301, packageMap(packageName, className)).sendToTarget();
		}

		public void onApplicationServiceEnable(boolean enabled) {
			serviceEnabled = enabled;
			handler.removeCallbacks(watchTask);
			foregroundPackage = null;
			if (enabled) {
				handler.post(watchTask);
			}
		}

		public void onSetReturnAppLockEnable(boolean enabled) {
			returnAppLockEnabled = enabled;
		}

		public void onSetOnceAuthMode(boolean onceMode) {
			onceAuthMode = onceMode;
			onceAuthenticated = false;
		}

		public void onSetNotificationIconEnable(boolean enabled) {
			// The icon is the foreground notification: a start brings it back through onStartCommand.
			if (enabled) {
				startService(new Intent(LockAndClientWatchService.this, LockAndClientWatchService.class));
			} else {
				stopForeground(STOP_FOREGROUND_REMOVE);
			}
		}

		public void onInnerInsert(int mode, List paths, String destination, String albumName, String extra,
				boolean move, String flag, int x, boolean notify) {
			// Encrypts the picked files into the folder destination of the group whose vault is
			// albumName (row mode); move deletes the originals.
			BackgroundTask task = TaskFactory.createTask(3);
			task.configureList(LockAndClientWatchService.this, taskHandler(task), destination, albumName, mode, paths, extra,
					move, flag, x, true);
			startFileTask(task);
		}

		public void onInnerRestore(int mode, List paths, String destination, String albumName, boolean move,
				String flag, int x) {
			// Decrypts the items of the group vault albumName (row mode) into destination; with no
			// destination the items are only deleted.
			BackgroundTask task = TaskFactory.createTask(4);
			task.configureListPlain(LockAndClientWatchService.this, taskHandler(task), destination, albumName, mode, paths,
					destination == null, flag, x);
			startFileTask(task);
		}

		public void onMove(String source, String destination, int mode, int sourceDirType, String albumName, int x) {
			// Unlocks the whole group: the vault destination (row sourceDirType) decrypted into source.
			BackgroundTask task = TaskFactory.createTask(2);
			task.configureDeleteGroup(LockAndClientWatchService.this, taskHandler(task), source, destination, mode,
					sourceDirType, albumName, x);
			startFileTask(task);
		}

		public void onDelete(String target, String config, int mode, int x, String vid, int y) {
			// Deletes the group named target: its row x and its vault config.
			BackgroundTask task = TaskFactory.createTask(1);
			task.configureDeleteFiles(LockAndClientWatchService.this, taskHandler(task), target, config, mode, x, vid, y);
			startFileTask(task);
		}

		public void onGenerate(List paths, String name, String password, boolean deleteSource, String ticker,
				int mode, boolean notify) {
			// Locks the checked items into a new group name; the vault folder ends with password.
			BackgroundTask task = TaskFactory.createTask(0);
			task.configureListKeyed(LockAndClientWatchService.this, taskHandler(task), paths, name, password, deleteSource,
					ticker, mode, true);
			startFileTask(task);
		}

		public void onFileManager(List paths, String directory, boolean copy, boolean move, String newName) {
			startFileTask(new CopyMoveWorker(LockAndClientWatchService.this, handler, paths, copy, move, directory, newName));
		}

		public boolean isFileServiceRunning() {
			return fileTask != null && fileTask.isAlive();
		}

		public void onCancelFileTask(int type) {
			if (fileTask instanceof BackgroundTask) {
				((BackgroundTask) fileTask).setCancelled(true);
			} else if (fileTask instanceof FileWorker) {
				((FileWorker) fileTask).setCancelled(true);
			}
		}

		/** Starts the push connection of a registered device unless one is running. */
		public void onStartMDMClient() {
			if (DeviceIdUtils.getMdmDeviceId(LockAndClientWatchService.this) != null
					&& (pushClient == null || !pushClient.isAlive())) {
				pushClient = new PushClientThread(LockAndClientWatchService.this);
				pushClient.start();
			}
		}

		public boolean isMDMClientConnected() {
			return pushClient != null && pushClient.isConnected();
		}

		public void onMDMDeviceUnRegist() {
			if (pushClient != null) {
				pushClient.close();
				pushClient = null;
			}
		}

		public void reConntedPushServer() {
			onMDMDeviceUnRegist();
			onStartMDMClient();
		}
	};
}
