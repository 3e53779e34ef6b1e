package com.lanravex.android.droidpl2.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.Log;

import com.lanravex.android.droidpl2.StringResourceIds;
import com.lanravex.android.droidpl2.mdm.client.PushClientThread;
import com.lanravex.android.droidpl2.util.DeviceIdUtils;

import com.lanravex.android.droidpl2.task.BackgroundTask;
import com.lanravex.android.droidpl2.task.TaskFactory;
import com.lanravex.android.droidpl2.worker.CopyMoveWorker;
import com.lanravex.android.droidpl2.worker.FileWorker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The watch service: runs in the foreground, watches the app in front for locked packages,
 * runs the file tasks, and relays their message codes to every registered callback.
 */
public class LockAndClientWatchService extends Service {

	private static final String TAG = LockAndClientWatchService.class.getSimpleName();

	static final int NOTIFICATION_ID = 1;
	static final String CHANNEL_ID = "watch";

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

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
				getString(StringResourceIds.app_name), NotificationManager.IMPORTANCE_LOW));
		Notification notification = new Notification.Builder(this, CHANNEL_ID)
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

	private final ILockAndClientWatch.Stub binder = new LockAndClientWatchStub() {

		public void registerCallback(ILockAndClientWatchCallback cb) {
			if (cb != null) callbacks.register(cb);
		}

		public void unregisterCallback(ILockAndClientWatchCallback cb) {
			if (cb != null) callbacks.unregister(cb);
		}

		public void onLockPasswordSuccess(String packageName, String className) {
		}

		public void onLockPasswordFailed(String packageName) {
		}

		public void onLockApplicationChanged() {
		}

		public void onResetNowLockPackageInfo() {
		}

		public void onLockForceSuccess(String packageName, String className, boolean finish) {
		}

		public void onApplicationServiceEnable(boolean enabled) {
		}

		public void onSetReturnAppLockEnable(boolean enabled) {
		}

		public void onSetOnceAuthMode(boolean onceMode) {
		}

		public void onSetNotificationIconEnable(boolean enabled) {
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
