/*
 * Encrypts the checked items into an existing lock group's folder at destPath, mirroring folders
 * recursively, then refreshes that group's stored file and folder counts. work runs processFiles,
 * which takes sourcePath and hideNames from the first item and then sends each checked folder to
 * processDirectory and each checked file to processFile. Every file and folder this run creates is
 * appended to created, so a cancel can remove just those through deleteCreated. Sources are
 * deleted only when deleteSource is set and no file failed; a cancelled or completed run ends by
 * sending message 357 to the handler.
 */
package com.lanravex.android.droidpl2.task;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;

import com.lanravex.android.droidpl2.StringResourceIds;
import com.lanravex.android.droidpl2.crypto.AesKeyCrypto;
import com.lanravex.android.droidpl2.listitems.FindItem;
import com.lanravex.android.droidpl2.util.AppUtils;
import com.lanravex.android.droidpl2.util.DebugLog;
import com.lanravex.android.droidpl2.util.FileCount;
import com.lanravex.android.droidpl2.util.FileCounter;
import com.lanravex.android.droidpl2.util.FileCrypto;
import com.lanravex.android.droidpl2.util.StringUtils;

import java.io.File;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class DecryptTask extends BackgroundTask {
	/**
	 * Taken from the first item's isSelected() for the whole run; when true, processFile builds
	 * the target name from AppUtils.resolveLinkFileName instead of the plain file name.
	 */
	boolean hideNames;
	/**
	 * Set by processFile when any file fails; it keeps every source in place, even the files that
	 * did succeed.
	 */
	boolean encryptFailed;
	/** Files and folders this run made in the group, in the order made. */
	private List<File> created = new ArrayList<File>();

	/**
	 * Removes the checked sources after a successful run: folders through deleteRecursive, and
	 * files through their media entry and the file itself, plus the content Uri in getInfo and any
	 * thumbnail row keyed by getCount.
	 */
	private void deleteSources() {
		ContentResolver c = context.getContentResolver();
		updateNotification(this.notificationId, 0, 0, context.getString(StringResourceIds.lockgroupg_task_deleting_plz_wait), "", true);
		for (int i = 0; i < items.size(); i++) {
			FindItem item = (FindItem) items.get(i);
			if (item.isChecked()) {
				if (item.getFile().isDirectory()) {
					deleteRecursive(item.getFile().getPath());
				} else if (item.getFile().isFile()) {
					if (item.getFile().exists()) {
						AppUtils.deleteMediaEntry(context, item.getFile());
						item.getFile().delete();
					}
					if (item.getInfo() != null) {
						try {
							// Each provider delete has its own try, so a failing Uri still lets
							// the thumbnail delete and the remaining items go ahead.
							c.delete(Uri.parse(item.getInfo()), null, null);
						} catch (Exception e) {
							Log.e(tag, null, e);
						}
						try {
							// A count of 0 is skipped, so only nonzero values are used as the
							// thumbnail IMAGE_ID.
							if (item.getCount() != 0) {
								c.delete(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, MediaStore.Images.Thumbnails.IMAGE_ID + " = ?", new String[]{"" + item.getCount()});
							}
						} catch (Exception e) {
							Log.e(tag, null, e);
						}
					}
				}
			}
		}
		// Asks the media scanner to rescan the external storage root once, after all files are
		// gone.
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
		for (int i = 0; i < items.size(); i++) {
			FindItem item = (FindItem) items.get(i);
			// A second pass, after the scan broadcast, calls delete on each checked folder itself.
			if (item.isChecked() && item.getFile().isDirectory()) {
				item.getFile().delete();
			}
		}
	}

	private void processFiles() throws InterruptedException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		File destDir = new File(this.destPath);
		// mkdirs returns true only when it made the folder, so an existing group folder is not
		// recorded and survives a cancel.
		if (destDir.mkdirs()) created.add(destDir);
		countSelected(this.items);

		if (items.size() > 0) {
			FindItem firstItem = (FindItem) items.get(0);
			// Only the first item decides sourcePath: its extra if set, else its parent folder.
			if (firstItem.getExtra() != null) {
				sourcePath = firstItem.getExtra();
			} else {
				sourcePath = firstItem.getFile().getParent();
			}
			this.hideNames = ((FindItem) items.get(0)).isSelected();
		}
		String plainDestPath = null;
		String destFileDir = null;
		for (int i = 0; i < items.size(); i++) {
			// Cancellation is checked between items. What this run wrote is removed and the group
			// counts stay unchanged.
			if (cancelled) {
				deleteCreated();
				return;
			} else {
				FindItem item = (FindItem) items.get(i);
				if (item.isChecked()) {
					File pl = item.getFile();
					if (pl.isDirectory()) {
						// The top folder gets a hex name encrypted with the app's secret key; its
						// contents go under that encrypted path.
						String encodedDirName = AesKeyCrypto.encryptToHex(pl.getName(), AesKeyCrypto.getSecretKey(context));
						plainDestPath = this.destPath + File.separator + encodedDirName;
						createDirectory(new File(plainDestPath));
						processDirectory(pl.getPath(), plainDestPath);
					} else {
						// Loose files are written straight into destPath, not into a subfolder.
						if (destFileDir == null) {
							destFileDir = this.destPath;
						}
						processFile(pl, destFileDir);
					}
				}
				// Pauses 10 ms after each item, checked or not.
				sleep(10);
			}
		}
		// A cancel raised during the last item's tree is only seen here, after the loop ends.
		if (cancelled) {
			deleteCreated();
		} else {
			if (deleteSource && !encryptFailed) {
				deleteSources();
			}
			// Counts are read back from disk rather than added up, so earlier group files are
			// included.
			updateGroupCounts();
		}
	}

	/**
	 * Removes, newest first, only what this run created (the group's earlier files stay), then
	 * sends 357 as a finished run does.
	 */
	private void deleteCreated() {
		for (int i = created.size() - 1; i >= 0; i--) {
			created.get(i).delete();
		}
		handler.obtainMessage(357).sendToTarget();
	}

	@Override
	protected void createDirectory(File dir) {
		// The folder is recorded before super creates it, because afterwards exists() would be
		// true. A folder that already existed is not recorded, so a cancel leaves it in place.
		if (!dir.exists()) created.add(dir);
		super.createDirectory(dir);
	}

	private void updateGroupCounts() {
		// find count and update db count.
		FileCount ret = FileCounter.countFiles(this.groupKey);
		DebugLog.debug(tag, "######### success :" + this.groupKey + " file:" + ret.fileCount + " directory:" + ret.dirCount + " idx:" + this.groupIdx);
		try {
			Object[] args = new Object[]{ret.fileCount, ret.dirCount, this.groupIdx};
			database.execSQL(" update lockgroup set filecount = ?, directorycount = ? where idx = ? ", args);
		} catch (Exception e) {
			Log.e(tag, null, e);
		}

		Message m = handler.obtainMessage(357);
		m.sendToTarget();
	}

	@Override
	public void work() {
		try {
			try {
				processFiles();
			} catch (Exception e) {
				// The checked cause is wrapped and rethrown through throwUnchecked, so work needs
				// no throws clause.
				throwUnchecked(new Exception(e));
			}
		} finally {
			// Runs on success and failure alike, so items is null afterwards and the task cannot
			// be run again with the same list.
			items.clear();
			items = null;
		}
	}

	public void processFile(File f, String destPath) {
		// Counted before encrypting, so failed files are counted too.
		this.fileCount++;
		try {
			String tempPath = null;
			updateNotification(this.notificationId, this.scannedFiles, this.fileCount, StringUtils.replacePlaceholder(context.getString(StringResourceIds.lockgroupg_task_creating), f.getName()),
					f.getParent(), false);
			// The name is chosen in four cases: with encryptNames and hideNames, the hex of
			// resolveLinkFileName(name, false); with encryptNames alone, the hex of the name; with
			// hideNames alone, the hex of resolveLinkFileName(name, true); with neither flag, the
			// plain name.
			if (encryptNames) {
				if (hideNames) {
					String resolvedName = AesKeyCrypto.encryptToHex(AppUtils.resolveLinkFileName(context, f.getName(), false), AesKeyCrypto.getSecretKey(context));
					tempPath = destPath + File.separator + resolvedName;
				} else {
					tempPath = destPath + File.separator + AesKeyCrypto.encryptToHex(f.getName(), AesKeyCrypto.getSecretKey(context));
				}
			} else {
				if (hideNames) {
					String resolvedName = AesKeyCrypto.encryptToHex(AppUtils.resolveLinkFileName(context, f.getName(), true), AesKeyCrypto.getSecretKey(context));
					tempPath = destPath + File.separator + resolvedName;
				} else {
					tempPath = destPath + File.separator + f.getName();
				}
			}
			File destFile = new File(tempPath);
			// Recorded before encryptFile, so output that is left half written is still removed on
			// cancel; a target that already existed is not recorded.
			if (!destFile.exists()) created.add(destFile);
			FileCrypto.encryptFile(context, f, destFile, null);
		} catch (Exception e) {
			// The failure is logged and the run goes on with the next file.
			encryptFailed = true;
			Log.e(tag, null, e);
		}
	}

	public void processDirectory(String fromDir, String toDir) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		if (cancelled) {
			return;
		}
		File dir = new File(fromDir);
		File fileList[] = dir.listFiles();
		File f = null;
		// listFiles gives null when the path cannot be listed; that folder is then skipped
		// quietly.
		if (fileList == null) {
			return;
		}
		String encodedDirName = null;
		// Stops mid-tree on cancel; processFiles then removes what this run created.
		for (int i = 0; i < fileList.length && !cancelled; i++) {
			f = fileList[i];
			// Subfolders get hex-encrypted names and are walked depth-first, so the output tree
			// mirrors the source tree.
			if (f.isDirectory()) {
				encodedDirName = AesKeyCrypto.encryptToHex(f.getName(), AesKeyCrypto.getSecretKey(context));
				createDirectory(new File(toDir + File.separator + encodedDirName));
				processDirectory(f.getPath(), toDir + File.separator + encodedDirName);
			} else if (f.isFile()) {
				processFile(f, toDir);
			}
		}
	}

	// throws a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> void throwUnchecked(Throwable thrown) throws T {
		// The cast to T is erased, so the original throwable is thrown as is.
		throw (T) thrown;
	}
}
