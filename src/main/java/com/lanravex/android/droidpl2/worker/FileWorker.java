package com.lanravex.android.droidpl2.worker;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.lanravex.android.droidpl2.NotificationMessageActivity;
import com.lanravex.android.droidpl2.StringResourceIds;
import com.lanravex.android.droidpl2.listitems.FindItem;
import com.lanravex.android.droidpl2.util.AppUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * FileWorker 상속위한 추상클래스
 */
abstract public class FileWorker extends Thread {

	/**
	 * Each subclass's log entries carry its own simple class name.
	 */
	protected String tag = this.getClass().getSimpleName();
	protected Context context;
	protected Handler handler;
	protected List items;
	protected String path;
	/**
	 * The flags select the job. copy alone means copy (type 84), both mean move (85), and move
	 * alone means delete (83). With neither set, notifyType stays 0.
	 */
	protected boolean copy, move;
	protected String title;

	// Notification.
	private Notification.Builder notificationBuilder;
	private Notification notification;
	private NotificationManager notificationManager;
	protected boolean cancelled;
	protected int notifyType;
	protected String notifyText;

	private boolean running;
	protected int groupIndex = -1;

	/**
	 * fileCount is the progress total gathered by collectSelected. processedCount is the current
	 * value.
	 */
	protected int fileCount, folderCount;	
	protected int processedCount, dirCount;
	int deleteCount = 0;

	/**
	 * @param _context
	 *            Context
	 * @param _handler
	 *            Handler
	 * @param _items
	 *            List 선택된 아이템
	 * @param _copy
	 *            복사/이동 구분자
	 * @param _move
	 *            복사/이동 구분자
	 * @param _path
	 *            파일커맨드 이동경로.
	 * @param _title
	 *            Notification Title
	 */
	public FileWorker(Context _context, Handler _handler, List _items, boolean _copy, boolean _move, String _path, String _title) {
		// The list is kept by reference. CopyMoveWorker.work clears it when it finishes.
		this.context = _context;
		this.handler = _handler;
		this.items = _items;
		this.path = _path;
		this.copy = _copy;
		this.move = _move;
		this.title = _title;
	}

	/**
	 * FileWorker Notification 핸들러 인텐트생성.
	 * 
	 * @param _title
	 * @param _type
	 */
	private void showNotification(String _title, int _type) {

		// Tapping the notification opens NotificationMessageActivity with the job type.
		// FLAG_UPDATE_CURRENT replaces the extras of an earlier pending intent with request code
		// 0.
		Intent intent = new Intent(this.context, NotificationMessageActivity.class);
		intent.putExtra("notifi:intent:type", notifyType);
		PendingIntent contentIntent = PendingIntent.getActivity(this.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		// The notification is ongoing so it cannot be swiped away. Progress stays indeterminate
		// until the first updateNotification.
		notificationBuilder = new Notification.Builder(context).setPriority(Notification.PRIORITY_HIGH).setSmallIcon(android.R.drawable.stat_sys_download)
				.setTicker(_title).setWhen(System.currentTimeMillis()).setOngoing(true).setContentIntent(contentIntent).setProgress(0, 0, true);
		notification = notificationBuilder.build();
	}

	/**
	 * work 구현하여 각 작업을 수행한다.
	 */
	abstract public void work();

	/**
	 * updateNotification 상태 업데이트
	 * 
	 * @param _id
	 *            int
	 * @param _total
	 *            int
	 * @param _current
	 *            int
	 * @param _text
	 *            String
	 * @param _subtext
	 *            String
	 */
	protected void updateNotification(int _id, int _total, int _current, String _text, String _subtext) {
		// Requires showNotification and notificationManager to be set first, which run() does
		// before work().
		notificationBuilder.setContentTitle(_text).setContentText(_subtext).setProgress(_total, _current, false);
		notificationManager.notify(_id, notificationBuilder.build());
	}

	/**
	 * makeDirectory 디렉토리를 생성한다.
	 */
	protected void makeDirectory(File _dir) {
		// mkdirs returns false for an existing directory, so dirCount counts only newly created
		// ones.
		boolean result = _dir.mkdirs();
		if (result) {
			this.dirCount++;
		}
	}

	/**
	 * deleteTree 디렉토리 파일까지 삭제한다.
	 * 
	 * @param parent
	 *            원본 디렉토리 경로
	 */
	protected void deleteTree(String parent) {
		// Only the contents are removed; the parent directory itself stays. deleteCount rises only
		// on a successful file delete.
		File[] fileArray = new File(parent).listFiles();
		if (fileArray != null) {
			for (int i = 0; i < fileArray.length; i++) {
				File f = fileArray[i];
				if (f.isDirectory()) {
					this.deleteTree(f.getPath());
					// The child directory is deleted after it has been emptied, since File.delete
					// fails on a non-empty directory.
					f.delete();
				} else if (f.isFile()) {
					// 미디어정보 삭제.
					AppUtils.deleteMediaEntry(context, f);
					// 파일 삭제.
					boolean result = f.delete();
					if(result) {
						deleteCount++;
					}
				}
			}
		}
	}

	/**
	 * collectFiles 디렉토리 및 하위디렉토리의 전체파일을 구한다.
	 * 
	 * @param parent
	 *            원본 디렉토리 경로
	 * @param map
	 *            찾은 경로를 담을 Map
	 */
	protected void collectFiles(String parent, Map map) {
		// Only the keys matter; every value is null. Both files and directories are recorded.
		// Nested directories are not added to folderCount.
		File[] fileArray = new File(parent).listFiles();
		if (fileArray != null) {
			for (int i = 0; i < fileArray.length; i++) {
				File f = fileArray[i];
				map.put(f.getPath(), null);
				if (f.isDirectory()) {
					this.collectFiles(f.getPath(), map);
				} else if (f.isFile()) {
					this.fileCount++;
				}
			}
		}
	}

	/**
	 * collectSelected 파일리스트의 전체파일수를 구한다. 디렉토리인경우 하위파일까지 확인한다.
	 * 
	 * @param array
	 *            List
	 */
	protected void collectSelected(List array, Map map) {
		// Unchecked items are ignored. Only top-level directories add to folderCount.
		for (int i = 0; i < array.size(); i++) {
			FindItem fi = (FindItem) array.get(i);
			if (fi.isChecked()) {
				File f = fi.getFile();
				map.put(f.getPath(), null);
				if (f.isDirectory()) {
					this.folderCount++;

					// 하위디렉토리의 전체파일을 구한다.
					this.collectFiles(f.getPath(), map);
				} else {
					this.fileCount++;
				}
			}
		}
	}

	/**
	 * setCancelled 취소여부설정
	 * 
	 * @param _flag
	 *            boolean
	 */
	public void setCancelled(boolean _flag) {
		this.cancelled = _flag;
	}

	/**
	 * run 각 쓰레드별 작업을 수행한다.
	 * 
	 */
	@Override
	public void run() {
		// 타입별 Notification Message, Type 구분.
		if (this.copy && !this.move) {
			// notifyType doubles as the notification id, so the cancel in finally removes the same
			// notification.
			notifyType = 84;
			notifyText = context.getString(StringResourceIds.filemanager_copy_notifi_sj);
		} else if (this.copy && this.move) {
			notifyType = 85;
			notifyText = context.getString(StringResourceIds.filemanager_move_notifi_sj);
		} else if (!this.copy && this.move) {
			// The delete job sets no notifyText.
			notifyType = 83;
		}

		// Notifaction 설정
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		showNotification(this.title, this.notifyType);
		this.updateNotification(this.notifyType, 0, 0, context.getString(StringResourceIds.abstractgmd_task_init), "");

		// Exceptions from work are logged and reported with the cancellation message.
		try {
			this.running = true;
			// 작업을 수행한다.
			this.work();
		} catch (Exception e) {
			Log.e(tag, null, e);
			this.cancelled = true;
		} finally {
			this.running = false;

			notificationManager.cancel(this.notifyType);

			// 작업 종료 메시지 전송.
			if (this.cancelled) {
				// Cancellation takes precedence over the type-specific completion message.
				handler.sendEmptyMessage(218);
			} else {
				switch (notifyType) {
				case 84:
					handler.sendEmptyMessage(221);
					break;
				case 85:
					handler.sendEmptyMessage(222);
					break;
				case 83:
					handler.sendEmptyMessage(223);
					break;
				// With neither flag set, no completion message is sent.
				default:
					break;	
				}
			}
		}
	}

}
