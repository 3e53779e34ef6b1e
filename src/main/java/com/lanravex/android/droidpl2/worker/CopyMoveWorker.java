package com.lanravex.android.droidpl2.worker;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.lanravex.android.droidpl2.StringResourceIds;
import com.lanravex.android.droidpl2.listitems.FindItem;
import com.lanravex.android.droidpl2.util.AppUtils;
import com.lanravex.android.droidpl2.util.DebugLog;
import com.lanravex.android.droidpl2.util.MediaIndexer;
import com.lanravex.android.droidpl2.util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * CopyMoveWorker
 */
public class CopyMoveWorker extends FileWorker {

    private MediaScannerConnection.MediaScannerConnectionClient mListener = new MediaScanListener(this);

    /**
     * work sets exactly one of copying, moving or deleting before dispatching the job.
     */
    private boolean copying, moving;
    /**
     * A snapshot of the selected paths and all their descendants, taken before copying starts.
     * copyFiles skips anything not in it, such as copies landing inside a selected folder.
     */
    Map keepMap;

    private boolean deleting;

    /**
	 * CopyMoveWorker 
	 * @param _context Context
	 * @param _handler Handler
	 * @param _items List 선택된 아이템
	 * @param _copy 복사/이동 구분자
	 * @param _move 복사/이동 구분자
	 * @param _path 파일커맨드 이동경로.
     * @param _title Notification Title
	 */
    public CopyMoveWorker(Context _context, Handler _handler, List _items, boolean _copy, boolean _move, String _path, String _title) {
		super(_context, _handler, _items, _copy, _move, _path, _title);
	}

    private void clearKeepMap() {
		if(keepMap != null) {
			keepMap.clear();
		}	
	}
	
	/**
	 * 
	 * 선택된 파일전체를 복사하거나 이동한다.
	 * 
	 * @throws InterruptedException 
	 */
	private void copyOrMove() throws InterruptedException {

		keepMap = new HashMap();

		File dest = new File(this.path);
		// The destination is created up front so top-level files have somewhere to land.
		dest.mkdirs();

		///////////////// 선택된 모든 객체 저장 //////////
		this.collectSelected(items, keepMap);
		
		/******************* 소스들 모두 이동 ****************/
		File f = null;
		String destDir = null;

		for (int i = 0; i < items.size(); i++) {
			if (((FindItem) items.get(i)).isChecked()) {
				f = ((FindItem) items.get(i)).getFile();
				// On cancel, sources are not deleted, even for a move.
				if (cancelled) {
					this.clearKeepMap();
					return;
				}
				if (f.isDirectory()) {
					String subDir = f.getName();
					// Directory names are copied unchanged.
					destDir = this.path + File.separator + subDir;
					makeDirectory(new File(destDir));
					// 현재 디렉토리 및 하위 디렉토리를 이동한다.
					copyFiles(f.getPath(), destDir);
				} else {
					// 현재 디렉토리내의 파일을 이동한다.
					if (this.copying) {
						this.copyFile(f, this.path);
					} else {
						this.moveFile(f, this.path);
					}
				}
			}
			// A 10 ms pause between top-level items.
			Thread.sleep(10);
		}

		if (cancelled) {
			this.clearKeepMap();
			return;
		}

		// For a move, sources are deleted only after every item is processed. Files already
		// renamed no longer exist and are skipped.
		if (this.moving) {
			this.deleteSelected();
		}

		this.clearKeepMap();
	}

	/**
	 * Files and subtrees are handled first, then the selected directories, because File.delete
	 * fails on a non-empty directory.
	 */
	private void deleteSelected() {

		// 삭제 진행 알림
		updateNotification(notifyType, 0, 0, context.getString(StringResourceIds.lockgroupg_task_deleting_plz_wait), "");
		File f=null;
		for (int i = 0; i < items.size(); i++) {
			FindItem item = (FindItem) items.get(i);
			if (!item.isChecked()) {
				continue;
			}
			if (item.getFile().isDirectory()) {
				this.deleteTree(item.getFile().getPath());
			} else if (item.getFile().isFile()) {
				f = item.getFile();
				if (!f.exists()) {
					continue;
				}
				// Selected files are deleted only for a delete job. For a move, moveFile has
				// already removed the originals.
				if(this.deleting) {
					// 미디어정보 삭제.
					AppUtils.deleteMediaEntry(context, f);
					// 파일 삭제.
					f.delete();
				}
			}
		}
		
		// 미디어스캔 실행.
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
		
		// 디렉토리 삭제. 
		for (int i = 0; i < items.size(); i++) {
			FindItem item = (FindItem) items.get(i);
			if (!item.isChecked()) {
				continue;
			}
			if (item.getFile().isDirectory()) {
				// This succeeds only if the directory was emptied above.
				item.getFile().delete();
			}
		}

	}


	/**
	 * work
	 */
	@Override
	public void work() {

		// ------------------------------------------------------------------
		// Delete, copy or move the selected files.
		// ------------------------------------------------------------------
		try {
			if (!copy && move) {
				DebugLog.debug(tag, "#Delete");
				deleting = true;
				deleteSelected();
			} else if (copy && !move) {
				DebugLog.debug(tag, "#Copy");
				copying = true;
				copyOrMove();
			} else if (copy && move) {
				DebugLog.debug(tag, "#Move");
				moving = true;
				copyOrMove();
			}
		} catch (Exception e) {
			// Wrapped unchecked; run() logs it and sends the cancellation message.
			throw new RuntimeException(e);
		} finally {
			// Clears the caller's list as well, and a second run would fail on the null list.
			items.clear();
			items = null;
		}

	}

	/**
	 * deleteTree 디렉토리 파일까지 삭제한다.
	 * 
	 * @param parent
	 *            원본 디렉토리 경로
	 */
	@Override
	protected void deleteTree(String parent) {
		// Files are removed only for a delete job. For a move, only emptied subdirectories go, and
		// files left in the source stay.
		File[] fileArray = new File(parent).listFiles();
		if (fileArray != null) {
			for (int i = 0; i < fileArray.length; i++) {
				File f = fileArray[i];
				if (f.isDirectory()) {
					this.deleteTree(f.getPath());
					f.delete();
				} else if (f.isFile()&&this.deleting) {
					// 미디어정보 삭제.
					AppUtils.deleteMediaEntry(context, f);
					// 파일 삭제.
					if(f.delete()) {
						deleteCount++;
					}
				}
			}
		}
	}

	
	/**
	 * copyFiles 
	 * 		모든파일 복사
	 * 
	 * @param srcPath
	 * @param destPath
	 */
	public void copyFiles(String srcPath, String destPath) {
		if (this.cancelled) {
			return;
		}
		File f = null;
		File dir  = null;
		// 원본 디렉토리의 파일리스트를 대상디렉토리로 이동시킨다.
		File[] fileArray = new File(srcPath).listFiles();
		if (fileArray != null) {
			for (int i = 0; i < fileArray.length; i++) {
				if (this.cancelled) {
					break;
				}
				f = fileArray[i];
				
				// Only paths recorded in the snapshot are processed.
				if(!this.keepMap.containsKey(f.getPath())) {
					DebugLog.debug(tag, "SKIP : " + f.getPath() + "   [" + destPath + "]");
					continue;
				}
				
				if (f.isDirectory()) {
					dir = new File(destPath + File.separator + f.getName());
					this.makeDirectory(dir);
					// 하위 디렉토리 이동한다.
					copyFiles(f.getPath(), destPath + File.separator + f.getName());
				} else if (f.isFile()) {
					// 현재 디렉토리내의 파일을 이동한다.
					if(this.copying) {
						this.copyFile(f, destPath);
					} else {
						this.moveFile(f, destPath);
					}	
				}
			}
		}
	}

	public boolean copyFile(File srcFile, String destPath) {
		FileInputStream input = null;
		FileOutputStream output = null;
		// Counted before opening, so a failing file still advances the progress.
		processedCount++;
		try {

			input = new FileInputStream(srcFile);
			updateNotification(notifyType, this.fileCount, this.processedCount, StringUtils.replacePlaceholder(notifyText, srcFile.getName()), srcFile.getParent());

			String file = destPath + File.separator + srcFile.getName(); 
			// Copying a file onto itself leaves it untouched.
			if (srcFile.getPath().equals(new File(file).getPath())) {
				return true;
			}
			// FileOutputStream truncates an existing destination file.
			output = new FileOutputStream(file);

			int count =0, read;
			byte[] buffer = new byte[4096];
			while ((read = input.read(buffer)) != -1) {
				// On cancel, the partly written destination file is left in place.
				if (this.cancelled) {
					return false;
				}
				output.write(buffer, 0, read);
				count++;
			}
			output.flush();
			// Media Scanning.
			new MediaIndexer(context, new File(file));

		} catch (Exception e) {
			Log.e(tag, null, e);
			return false;
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					// Ignore
				}
			}
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
					// Ignore
				}
			}
		}

		return true;
	}

	/**
	 * CopyMoveWorker 파일 하나를 이동한다.
	 * 
	 * @param _origin
	 *            원본파일
	 * @param _destDir
	 *            이동될 디렉토리
	 */
	public void moveFile(File _origin, String _destDir) {
		this.processedCount++;
		try {

			// The file keeps its name under the destination directory.
			File f2 = new File(_destDir + File.separator + _origin.getName());
			// Moving a file onto itself is a no-op and does not update the notification.
			if (!_origin.getPath().equals(f2.getPath())) {

				// renameTo can fail, for example across file systems. The fallback copy also
				// increments processedCount, so that file advances progress by two.
				boolean success = _origin.renameTo(f2);

				DebugLog.debug(tag, "!!!!!!!! move f:" + _origin.getPath() + " dest:" + f2.getPath() + " renamed=" + success);

				// 이름 변경에 성공하면 원본 파일을 삭제한다.
				if(success) {
					// 미디어 정보 업데이트 처리
					AppUtils.updateMediaPath(context, _origin, f2);
					// 현재 파일 삭제.
					_origin.delete();
				} else {
					// 이동 실패시 복사
					if(copyFile(_origin, f2.getParent())) {
						// 미디어정보 삭제.
						AppUtils.deleteMediaEntry(context, _origin);

						// 현재 파일 삭제.
						_origin.delete();
					}
				}

				updateNotification(notifyType, this.fileCount, this.processedCount, StringUtils.replacePlaceholder(notifyText, _origin.getName()), _origin.getParent());
			}
		} catch (Exception e) {
			Log.e(tag, null, e);
		}
	}

}
