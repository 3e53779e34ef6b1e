/*
 * Base worker thread for long file jobs such as writing selected items into a group folder or
 * deleting one. A caller picks one configure method, which sets mode and the fields that job
 * reads, then starts the thread. run opens a writable database, builds an ongoing notification and
 * calls the subclass work, then closes the database and cancels the notification whatever work
 * did. The count helpers fill scannedFiles and scannedDirs, which serve as the progress maximum,
 * and the delete helpers remove trees and tally removed files in deletedCount. deleteDestination
 * reports to the handler with a code picked from notificationId, and cancellation is a flag that
 * subclasses poll.
 */
package com.lanravex.android.droidpl2.task;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lanravex.android.droidpl2.NotificationMessageActivity;
import com.lanravex.android.droidpl2.StringResourceIds;
import com.lanravex.android.droidpl2.database.DatabaseHelper;
import com.lanravex.android.droidpl2.listitems.FindItem;
import com.lanravex.android.droidpl2.util.AppUtils;

import java.io.File;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public abstract class BackgroundTask extends Thread {
	protected String tag = getClass().getSimpleName();
	/**
	 * Set to 0 by configureListKeyed, 1 by configureDeleteFiles, 2 by configureDeleteGroup and 3
	 * by both list variants; -1 means no configure method ran.
	 */
	protected int mode = -1;
	protected Handler handler;
	protected Context context;
	protected SQLiteDatabase database;
	protected boolean encryptNames;
	protected boolean cancelled;
	protected String name;
	protected String title;
	protected String groupKey;
	protected String keySuffix;
	protected String sourcePath;
	protected String destPath;
	protected int notificationId;
	/**
	 * Raw list whose entries the helpers cast to FindItem; countSelected looks only at checked
	 * entries.
	 */
	protected List items;
	/**
	 * Counts only folders that createDirectory actually made, not ones already on disk.
	 */
	protected int dirCount = 0;
	/**
	 * Files handled so far; subclasses raise it once per file and use it as the progress position.
	 */
	protected int fileCount;
	/**
	 * Totals found by the count helpers before processing starts; they set the progress bar
	 * maximum.
	 */
	protected int scannedFiles = 0;
	protected int scannedDirs = 0;
	protected boolean deleteSource;
	/**
	 * Passed back untouched as the third element of the deleteDestination message.
	 */
	protected int extraArg = -1;
	protected int groupIdx = -1;

	private NotificationManager notificationManager;
	private Notification notification;
	private Notification.Builder notificationBuilder;
	private boolean running;
	/**
	 * Files removed by deleteRecursive and deleteDestination; folders are not counted.
	 */
	int deletedCount = 0;

	/**
	 * The destPath argument is stored as keySuffix and key as name, so destPath stays unset here;
	 * EncryptTask.work computes it.
	 */
	public void configureListKeyed(Context context, Handler handler, List items, String key, String destPath, boolean deleteSource, String title, int notificationId, boolean encryptNames) {
		this.mode = 0;
		this.context = context;
		this.handler = handler;
		this.items = items;
		this.name = key;
		this.keySuffix = destPath;
		this.deleteSource = deleteSource;
		this.title = title;
		this.notificationId = notificationId;
		this.encryptNames = encryptNames;
	}

	/**
	 * key lands in name, which deleteDestination sends back, and destPath names the folder it
	 * removes.
	 */
	public void configureDeleteFiles(Context context, Handler handler, String key, String destPath, int extraArg, int groupIdx, String title, int notificationId) {
		this.mode = 1;
		this.context = context;
		this.handler = handler;
		this.name = key;
		this.destPath = destPath;
		this.extraArg = extraArg;
		this.groupIdx = groupIdx;
		this.title = title;
		this.notificationId = notificationId;
	}

	/**
	 * Same mode as configureList, but keySuffix and encryptNames keep their earlier values, which
	 * are null and false on a fresh task.
	 */
	public void configureListPlain(Context context, Handler handler, String destPath, String groupKey, int groupIdx, List items, boolean deleteSource, String title, int notificationId) {
		this.mode = 3;
		this.context = context;
		this.handler = handler;
		this.items = items;
		this.title = title;
		this.notificationId = notificationId;
		this.destPath = destPath;
		this.groupKey = groupKey;
		this.groupIdx = groupIdx;
		this.deleteSource = deleteSource;
	}

	public void configureList(Context context, Handler handler, String destPath, String groupKey, int groupIdx, List items, String keySuffix, boolean deleteSource, String title, int notificationId,
			boolean encryptNames) {
		this.mode = 3;
		this.context = context;
		this.handler = handler;
		this.items = items;
		this.keySuffix = keySuffix;
		this.deleteSource = deleteSource;
		this.title = title;
		this.notificationId = notificationId;
		this.encryptNames = encryptNames;
		this.destPath = destPath;
		this.groupIdx = groupIdx;
		this.groupKey = groupKey;
	}

	/**
	 * The key argument becomes destPath, the folder deleteDestination empties and removes.
	 */
	public void configureDeleteGroup(Context context, Handler handler, String name, String key, int extraArg, int groupIdx, String title, int notificationId) {
		this.mode = 2;
		this.context = context;
		this.handler = handler;
		this.name = name;
		this.destPath = key;
		this.extraArg = extraArg;
		this.groupIdx = groupIdx;
		this.title = title;
		this.notificationId = notificationId;
	}

	public abstract void work() throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

	/**
	 * The notiId argument is unused; the intent extra carries this.notificationId. Request code 0
	 * with FLAG_UPDATE_CURRENT makes every task share one PendingIntent whose extras are replaced
	 * by the latest task's. The notification is built but not posted; the first updateNotification
	 * call posts it.
	 */
	private void createNotification(String message, int notiId) {
		Intent notiIntent = new Intent(context, NotificationMessageActivity.class);
		notiIntent.putExtra("notifi:intent:type", this.notificationId);
		PendingIntent notiContentIntent = PendingIntent.getActivity(this.context, 0, notiIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		notificationBuilder = new Notification.Builder(this.context).setPriority(Notification.PRIORITY_HIGH)
				.setSmallIcon(android.R.drawable.stat_sys_download).setTicker(message).setWhen(System.currentTimeMillis()).setOngoing(true).setContentIntent(notiContentIntent)
				.setProgress(0, 0, true);
		this.notification = notificationBuilder.build();
	}

	/**
	 * Rebuilds from the shared builder and reposts under notiId, so createNotification and the
	 * notificationManager lookup in run must come first. With intermediate true the bar is
	 * indeterminate and max and progress are ignored.
	 */
	protected void updateNotification(int notiId, int max, int progress, String title, String text, boolean intermediate) {
		this.notificationBuilder.setContentTitle(title).setContentText(text).setProgress(max, progress, intermediate);
		this.notificationManager.notify(notiId, this.notificationBuilder.build());
	}

	protected void createDirectory(File dir) {
		// mkdirs returns false when the folder already exists or cannot be made, so neither case
		// is counted; a chain of new parents counts as one.
		if (dir.mkdirs()) {
			dirCount++;
		}
	}

	protected void countFiles(String directoryPath) {
		File dir = new File(directoryPath);
		File fileList[] = dir.listFiles();
		File subFile = null;
		// listFiles gives null for a non-folder or on an I/O error, so such a path adds nothing.
		if (fileList == null) {
			return;
		}
		for (int i = 0; i < fileList.length; i++) {
			subFile = fileList[i];
			// Nested folders are walked but not added to scannedDirs; only top-level selections
			// are.
			if (subFile.isDirectory())
				countFiles(subFile.getPath());
			else if (subFile.isFile()) {
				scannedFiles++;
			}
		}
	}

	/**
	 * Example: a checked folder holding two files and a subfolder with one file, plus one checked
	 * file, gives scannedDirs 1 and scannedFiles 4.
	 */
	protected void countSelected(List list) {
		for (int i = 0; i < list.size(); i++) {
			FindItem item = (FindItem) list.get(i);
			if (item.isChecked()) {
				File f = item.getFile();
				if (f.isDirectory()) {
					scannedDirs++;
					this.countFiles(f.getPath());
				} else {
					scannedFiles++;
				}
			}
		}
	}

	/**
	 * Like countSelected without the checked filter; anything that is not a folder counts as a
	 * file.
	 */
	protected void countFileArray(File list[]) {
		for (int i = 0; i < list.length; i++) {
			File f = list[i];
			if (f.isDirectory()) {
				scannedDirs++;
				this.countFiles(f.getPath());
			} else {
				scannedFiles++;
			}
		}
	}

	/**
	 * Only sets the flag; work loops poll it between entries, so a file already being processed
	 * finishes first.
	 */
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	/**
	 * Depth first: each subfolder is emptied before its delete, because File.delete fails on a
	 * non-empty folder. The folder at directoryPath itself is kept.
	 */
	protected void deleteRecursive(String directoryPath) {
		File dir = new File(directoryPath);
		File fileList[] = dir.listFiles();
		File subFile = null;
		if (fileList == null) {
			return;
		}
		for (int i = 0; i < fileList.length; i++) {
			subFile = fileList[i];
			if (subFile.isDirectory()) {
				deleteRecursive(subFile.getPath());
				subFile.delete();
			} else if (subFile.isFile()) {
				// The media record is removed before the file, whether or not the delete below
				// succeeds.
				AppUtils.deleteMediaEntry(context, subFile);
				if (subFile.delete()) {
					deletedCount++;
				}
			}
		}
	}

	public boolean getDeleteSource() {
		return deleteSource;
	}

	protected void deleteDestination() {
		File dir = new File(destPath);
		if (dir.exists()) {
			File fileList[] = dir.listFiles();
			File subFile = null;
			if (fileList != null) {
				// First pass only counts files, under subfolders and at top level; the delete here
				// succeeds only for subfolders that are already empty.
				for (int i = 0; i < fileList.length; i++) {
					subFile = fileList[i];
					if (subFile.isDirectory()) {
						countFiles(subFile.getPath());
						subFile.delete();
					} else {
						scannedFiles++;
					}
				}
				updateNotification(notificationId, 0, 0, context.getString(StringResourceIds.abstractgmd_task_deleting_plz_wait), "", true);
				// delete directory files
				fileList = dir.listFiles();
				// The folder is listed again because the first pass may have removed empty
				// subfolders; this pass deletes every file, walking into subfolders.
				for (int i = 0; i < fileList.length; i++) {
					subFile = fileList[i];
					if (subFile.isDirectory()) {
						deleteRecursive(subFile.getPath());
					} else {
						AppUtils.deleteMediaEntry(context, subFile);
						if (subFile.delete()) {
							deletedCount++;
						}
					}
				}
				// delete directory
				fileList = dir.listFiles();
				// Third pass removes the folders the second pass left empty, deepest first, before
				// the group folder itself is deleted.
				for (int i = 0; i < fileList.length; i++) {
					subFile = fileList[i];
					if (subFile.isDirectory()) {
						deleteSubdirectories(subFile.getPath());
						subFile.delete();
					}
				}
			}
			dir.delete();
		}
		// message type depends on the notification id of the job
		int taskId = 0;
		// Mapping: 80 to 213, 81 to 211, 82 to 212, 86 to 357, any other id to 0. The message is
		// sent even when destPath did not exist, with deletedCount 0.
		if (this.notificationId == 80) {
			taskId = 213;
		} else if (this.notificationId == 81) {
			taskId = 211;
		} else if (this.notificationId == 82) {
			taskId = 212;
		} else if (this.notificationId == 86) {
			taskId = 357;
		}
		Message msg = handler.obtainMessage(taskId);
		// Receivers get name, the number of files deleted and extraArg, in that order.
		msg.obj = new Object[] { name, deletedCount, this.extraArg };
		msg.sendToTarget();
	}

	/**
	 * Only folder children are removed; files directly under directoryPath stay.
	 */
	protected void deleteSubdirectories(String directoryPath) {
		File dir = new File(directoryPath);
		File fileList[] = dir.listFiles();
		File subFile = null;
		if (fileList == null) {
			return;
		}
		for (int i = 0; i < fileList.length; i++) {
			subFile = fileList[i];
			if (subFile.isDirectory()) {
				deleteRecursive(subFile.getPath());
				subFile.delete();
			}
		}
	}

	/**
	 * The database and notification manager are set before the notification is built and posted,
	 * and both exist before work runs. Exceptions from work are logged, not rethrown, so the
	 * thread ends normally and the finally block still closes the database and clears the
	 * notification.
	 */
	@Override
	public void run() {
		try {
			this.database = new DatabaseHelper(this.context).getWritableDatabase();
			this.notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
			createNotification(this.title, this.notificationId);
			updateNotification(this.notificationId, 0, 0, this.context.getString(StringResourceIds.abstractgmd_task_init), "", true);
			this.running = true;
			this.work();
		} catch (Exception e) {
			Log.e(tag, null, e);
		} finally {
			this.running = false;
			if (this.database != null) {
				this.database.close();
			}
			notificationManager.cancel(this.notificationId);
		}
	}
}
