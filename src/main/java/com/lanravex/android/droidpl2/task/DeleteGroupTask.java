package com.lanravex.android.droidpl2.task;

import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.lanravex.android.droidpl2.StringResourceIds;
import com.lanravex.android.droidpl2.crypto.AesKeyCrypto;
import com.lanravex.android.droidpl2.util.AppUtils;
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
 * DeleteGroupTask
 */
public class DeleteGroupTask extends BackgroundTask {

	// Set when any entry was not decrypted, so the group and its encrypted folder are kept.
	private boolean incomplete;

	/**
	 * 
	 * @throws InvalidKeyException
	 * @throws NoSuchAlgorithmException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws NoSuchPaddingException
	 */
	private void copyTree() throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

		// 대상 디렉토리 생성.
		String srcPath = this.destPath;
		// Here destPath is the encrypted folder being read and name is the plain folder being
		// written.
		String destPath = this.name;

		File dest = new File(destPath);
		dest.mkdirs();

		File[] fileArray = new File(srcPath).listFiles();
		if (fileArray == null) {
			this.incomplete = true;
			return;
		}
		// The entries are counted before the loop so the progress total is known.
		this.countFileArray(fileArray);

		// 디렉토리 복호화
		File f = null;
		for (int i = 0; i < fileArray.length; i++) {
			f = fileArray[i];
			if (f.isDirectory()) {
				String key = AesKeyCrypto.fromHex(f.getName(), AesKeyCrypto.getSecretKey(context));
				String subDir = destPath + File.separator + key;
				this.createDirectory(new File(subDir)); // 디렉토리 생성.
				// 하위 디렉토리를 복사한다.
				moveTree(f.getPath(), subDir);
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
		// ------------------------------------------------------------------
		// Remove the lock group and decrypt the files.
		// ------------------------------------------------------------------
		String key = null;
		// The key is read before the row is deleted. The row and the encrypted folder are removed
		// only after every entry has been decrypted.
		Cursor cursor = null;
		String sql = "select key from lockgroup where idx = " + this.groupIdx;
		try {
			cursor = this.database.rawQuery(sql, null);
			// Only the first row is used. key stays null if there is no row or the query fails,
			// and then deleteNameTemp is skipped.
			if (cursor.moveToNext()) {
				key = cursor.getString(0);
			}
		} catch (Exception e) {
			Log.e(tag, null, e);
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (SQLException ignore) {
				}
			}
		}

		// 복호화.
		this.copyTree();
		if (!this.incomplete && !this.cancelled) {
			// 그룹을 삭제한다.
			this.database.execSQL("delete from lockgroup where idx = ?", new Object[] { this.groupIdx });
			// tempName 지운다.
			if (key != null)
				AppUtils.deleteNameTemp(key);
			// 타겟 디렉토리를 지운다. 
			this.deleteDestination();
		}

		// 미디어스캔 실행.
		this.context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
	}

	/**
	 * DeleteGroupTask 파일 하나를 이동한다.
	 * 
	 * @param f
	 *            원본파일
	 * @param destDir
	 *            이동될 디렉토리
	 */
	public void moveFile(File f, String destDir) {
		fileCount++;
		try {
			// The target name is decrypted from the hex file name. On failure the file is skipped,
			// logged and marks the run incomplete, but it has already been counted.
			File f2 = new File(destDir + File.separator + AesKeyCrypto.fromHex(f.getName(), AesKeyCrypto.getSecretKey(context)));

			// An existing plain file is never overwritten.
			if (!f2.exists()) {
				updateNotification(notificationId, scannedFiles, fileCount, StringUtils.replacePlaceholder(context.getString(StringResourceIds.lockgroupm_task_moving), f2.getName()),
						f.getParent(), false);
				FileCrypto.decryptFile(context, f, f2, null);
				new MediaIndexer(context, f2);
			} else {
				this.incomplete = true;
			}
		} catch (Exception e) {
			this.incomplete = true;
			Log.e(tag, null, e);
		}
	}

	/**
	 * DeleteGroupTask 하위 디렉토리 파일까지 이동한다.
	 * 
	 * @param parent
	 *            원본 디렉토리 경로
	 * @param destDir
	 *            이동될 부모 디렉토리 경로
	 */
	public void moveTree(String parent, String destDir) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		// Cancellation is checked before listing and between entries. Entries not yet reached stay
		// encrypted.
		if (this.cancelled) {
			return;
		}
		// A null listing means the path is unreadable or not a directory, so the subtree is
		// skipped.
		File[] fileArray = new File(parent).listFiles();
		if (fileArray != null) {
			for (int i = 0; i < fileArray.length; i++) {
				if (this.cancelled) {
					break;
				}
				File f = fileArray[i];
				if (f.isDirectory()) {
					// A directory name that fails to decrypt throws out of the whole copy, unlike
					// moveFile, which catches per file.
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
