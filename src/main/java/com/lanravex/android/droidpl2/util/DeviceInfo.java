package com.lanravex.android.droidpl2.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.media.AudioManager;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;

import java.io.File;

/**
 * SD 카드 마운트 상태 및 저장 용량을 구한다.
 *
 */
public class DeviceInfo {

	/**
	 * 벨소리 모드 변경
	 * @param context App Context
	 * @param mode 벨소리 모드
	 */
	public static void setRingerMode(Context context, int mode) {
		AudioManager audioMgr = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		audioMgr.setRingerMode(mode);

	}
	/**
	 * 외부 메모리가 마운트되었는 지의 여부를 반환한다.
	 * @return boolean 외부 메모리 마운트 여부
	 */
	public static boolean isExternalStorageMounted() {
		String status = Environment.getExternalStorageState();
		return status.equals(Environment.MEDIA_MOUNTED) ? true : false;
	}
	/**
	 * 계정 목록을 얻어옴
	 * @param context App Context
	 * @return Account[] 계정 목록 배열
	 */
	public static Account[] getAccounts(Context context) {
		AccountManager accountMgr = AccountManager.get(context);
		return accountMgr.getAccounts();
	}

	/**
	 * 내부 메모리 전체 용량을 반환한다.
	 * @return 내부 메모리 전체 용량(Byte)
	 */
	public static long getInternalStorageTotal() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		return (totalBlocks * blockSize);
	}
	/**
	 * Android ID 반환
	 * @param context App Context
	 * @return String 문자열 형태의 Android ID
	 */
	public static String getAndroidId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * 내부 메모리 가용 용량을 반환한다.
	 * @return 내부 메모리 가용 용량(Byte)
	 */
	public static long getInternalStorageAvailable() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return (availableBlocks * blockSize);
	}

	/**
	 * 외부 메모리 전체 용량을 반환한다.
	 * @return 외부 메모리 전체 용량(Byte)
	 */
	public static long getExternalStorageTotal() {
		long retval;
		if (isExternalStorageMounted() == false) {
			retval = -1;
		} else {
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long totalBlocks = stat.getBlockCount();
			retval = totalBlocks * blockSize;
		}
		return retval;
	}

	/**
	 * 외부 메모리 가용 용량을 반환한다.
	 * @return 외부 메모리 가용 용량(Byte)
	 */
	public static long getExternalStorageAvailable() {
		long retval;
		if (isExternalStorageMounted() == false) {
			retval = -1;
		} else {
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			retval = availableBlocks * blockSize;
		}
		return retval;
	}
}
