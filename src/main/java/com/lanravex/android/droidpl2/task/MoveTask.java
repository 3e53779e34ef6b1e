package com.lanravex.android.droidpl2.task;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.lanravex.android.droidpl2.StringResourceIds;
import com.lanravex.android.droidpl2.crypto.AesKeyCrypto;
import com.lanravex.android.droidpl2.listitems.FindItem;
import com.lanravex.android.droidpl2.util.AppUtils;
import com.lanravex.android.droidpl2.util.DebugLog;
import com.lanravex.android.droidpl2.util.FileCount;
import com.lanravex.android.droidpl2.util.FileCounter;
import com.lanravex.android.droidpl2.util.FileCrypto;
import com.lanravex.android.droidpl2.util.MediaIndexer;
import com.lanravex.android.droidpl2.util.StringUtils;

import java.io.File;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * MoveTask 다른 폴더로 이동한다.
 */
public class MoveTask extends BackgroundTask {

	// Set when a file could not be decrypted to its target, so the sources are kept.
	private boolean moveFailed;

	/**
	 * 선택한 아이템을 이동
	 * 
	 * @throws InvalidKeyException
	 * @throws NoSuchAlgorithmException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws NoSuchPaddingException
	 */
	private void moveSubfolders() throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		// Selected entries have hex-encoded encrypted names. Each directory name is decrypted with
		// the app secret key to get the plain folder to create. Files are decrypted straight into
		// destPath.
		String destPath = this.destPath;
		this.countSelected(items);

		// Every item is processed, not only checked ones, and in list order.
		for (int i = 0; i < items.size(); i++) {
			File f = ((FindItem) items.get(i)).getFile();
			if (f.isDirectory()) {
				// 디렉토리 이름을 복호화, 생성하고 하위파일을 이동한다.
				String key = AesKeyCrypto.fromHex(f.getName(), AesKeyCrypto.getSecretKey(context));
				String destDir = destPath + File.separator + key;
				File dest = new File(destDir);
				this.createDirectory(dest);
				// 하위 디렉토리 이동.
				moveTree(f.getPath(), destDir);
			} else {
				// 현재 디렉토리내의 파일을 이동한다.
				this.moveFile(f, destPath);
			}
		}
	}

	/**
	 * work
	 * 
	 * @throws InvalidKeyException
	 * @throws NoSuchAlgorithmException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws NoSuchPaddingException
	 */
	@Override
	public void work() throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

		// 다른 폴더로 이동
		if (!this.deleteSource) {
			// With deleteSource set, nothing is decrypted and the loop below only removes the
			// sources. Otherwise decryption finishes before any source is deleted.
			this.moveSubfolders();
		}

		/******************* 소스들 모두 삭제 ****************/
		File f = null;
		// Sources are kept when the move was cancelled or any file was not decrypted.
		for (int i = 0; i < items.size() && (this.deleteSource || !(this.cancelled || this.moveFailed)); i++) {
			f = ((FindItem) items.get(i)).getFile();
			// Entries already gone are skipped, so running this after a partial delete is
			// harmless.
			if (!f.exists()) {
				continue;
			}
			// File.delete fails on a non-empty directory, so the contents are removed first.
			if (f.isDirectory()) {
				// 하위 디렉토리 삭제
				deleteRecursive(f.getPath());
				f.delete();
			} else {
				// 미디어정보 삭제.
				AppUtils.deleteMediaEntry(context, f);

				// 파일 삭제.
				f.delete();
			}
		}

		// 3. 잠금그룹의 원본파일수, 디렉토리수를 구한다.
		FileCount fc = FileCounter.countFiles(groupKey);
		// The counts are read from disk after deletion, so the lockgroup row matches what is left
		// in the group.
		DebugLog.debug(tag, "######### success :" + this.destPath + " file:" + fc.fileCount + " directory:" + fc.dirCount + " idx:" + this.groupIdx);
		// 수정한다.
		try {
			// A failed update is only logged. The completion message below is still sent.
			this.database.execSQL(" update lockgroup set filecount = ?, directorycount = ? where idx = ? ", new Object[] { fc.fileCount, fc.dirCount, this.groupIdx });
		} catch (Exception e) {
			Log.e(tag, null, e);
		}
		handler.obtainMessage(358).sendToTarget();

		// 미디어스캔 실행.
		this.context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory())));

	}

	/**
	 * MoveTask 파일 하나를 이동한다.
	 * 
	 * @param f
	 *            원본파일
	 * @param destDir
	 *            이동될 디렉토리
	 */
	public void moveFile(File f, String destDir) {
		fileCount++;
		try {
			// The target name is the decrypted source name. If decryption throws, the file is
			// skipped, logged and recorded as failed, though fileCount has already been incremented.
			File f2 = new File(destDir + File.separator + AesKeyCrypto.fromHex(f.getName(), AesKeyCrypto.getSecretKey(context)));
			// An existing target is never overwritten.
			if (!f2.exists()) {
				updateNotification(notificationId, scannedFiles, fileCount, StringUtils.replacePlaceholder(context.getString(StringResourceIds.lockgroupm_task_moving), f2.getName()),
						f.getParent(), false);
				FileCrypto.decryptFile(context, f, f2, null);
				new MediaIndexer(context, f2);
			} else {
				moveFailed = true;
			}
		} catch (Exception e) {
			Log.e(tag, null, e);
			moveFailed = true;
		}
	}

	/**
	 * MoveTask 하위 디렉토리 파일까지 이동한다.
	 * 
	 * @param parent
	 *            원본 디렉토리 경로
	 * @param destDir
	 *            이동될 부모 디렉토리 경로
	 */
	public void moveTree(String parent, String destDir) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		// Cancellation is checked before listing and between entries. A file already being
		// decrypted still completes.
		if (this.cancelled) {
			return;
		}
		// listFiles returns null for a path that is not a readable directory, so that subtree is
		// skipped.
		File[] fileArray = new File(parent).listFiles();
		if (fileArray != null) {
			for (int i = 0; i < fileArray.length; i++) {
				if (this.cancelled) {
					break;
				}
				File f = fileArray[i];
				if (f.isDirectory()) {
					// Unlike moveFile, a directory name that fails to decrypt throws out of
					// moveTree and ends the whole work.
					String key = AesKeyCrypto.fromHex(f.getName(), AesKeyCrypto.getSecretKey(context));
					File dest = new File(destDir + File.separator + key);
					this.createDirectory(dest);
					this.moveTree(f.getPath(), destDir + File.separator + key);
				} else if (f.isFile()) {
					this.moveFile(f, destDir);
				}
			}
		}
	}

}
