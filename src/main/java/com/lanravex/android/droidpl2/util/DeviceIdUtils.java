package com.lanravex.android.droidpl2.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;

import java.util.UUID;

/**
 * 안드로이드 장치의 유일한 식별자를 가져오는 유틸리티 클래스.
 *
 */
public class DeviceIdUtils {
	static final String TAG = DeviceIdUtils.class.getSimpleName();

	public static String getAndroidIdSettingKey() {
		return "android_id";
	}
	/**
	 * 문자열 형태의 ID값을 가진 경우 문자열에 따른 UUID 문자열을 만들어 반환한다. null 파라미터에 대해서는 null을
	 * 반환한다.
	 * 
	 * @param stringId
	 *          문자열로 이루어진 ID값.
	 */
	public static String uuidFromString(String stringId) {
		if (stringId == null)
			return null;
		// Both halves come from the same hashCode, so equal strings always give equal UUIDs and
		// strings with the same hashCode collide. For example, "a" (hash 97) gives
		// 00000000-0000-0061-0000-000000000061.
		return new UUID(stringId.hashCode(), stringId.hashCode()).toString();

	}

	/**
	 * MDM 관련 사용자 ID 및 장치 ID를 초기화한다.
	 */
	public static void clearMdmIds(Context context) {
		SharedPreferences.Editor editor = PreferenceHelper.getAppPreferences(context).edit();
		editor.remove("shared:pref/mdmUserId");
		editor.remove("shared:pref/mdmDeviceId");
		// commit writes synchronously, so both IDs are gone when this returns.
		editor.commit();
	}

	/**
	 * 와이파이(WiFi) 네트워크 MAC 어드레스를 구해 온다. 이 작업은 비동기적으로 수행되며 이에 따라 핸들러를 통해
	 * 결과가 전달된다.
	 * 
	 * @param context
	 *          App Context
	 * @param handler
	 *          처리 핸들러
	 */
	public static void requestWifiMacAddress(final Context context, final Handler handler, final int timeout) {
		WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
		String macAddressString = wifiInfo.getMacAddress();
		if (macAddressString == null) {
			wifiMgr.setWifiEnabled(true);
			Thread uiWorkerThread = new WifiMacPoller(wifiMgr, handler);
			uiWorkerThread.start();
		} else {
			// 4545: MAC 주소 결과 메시지
			Message msg = handler.obtainMessage(4545);
			ConnectionIdentifier identifier = new ConnectionIdentifier("type:/wifi", macAddressString);
			msg.obj = identifier;
			handler.sendMessage(msg);
		}
	}

	/**
	 * MDM 관련 사용자 ID 및 장치 ID를 저장한다.
	 * 
	 * @param context
	 *          App Context
	 * @param userId
	 *          MDM 관련 사용자 ID
	 * @param deviceId
	 *          MDM 관련 장치 ID
	 */
	public static void saveMdmIds(Context context, String userId, String deviceId) {
		PreferenceHelper.putAppPreference(context, "shared:pref/mdmUserId", userId);
		PreferenceHelper.putAppPreference(context, "shared:pref/mdmDeviceId", deviceId);
	}

	/**
	 * MDM 관련 사용자 ID를 반환한다
	 * 
	 * @param context
	 *          App Context
	 * @return String 문자열로 된 MDM 사용자 ID
	 */
	public static String getMdmUserId(Context context) {
		String retVal = null;
		SharedPreferences prefs = PreferenceHelper.getAppPreferences(context);
		retVal = prefs.getString("shared:pref/mdmUserId", null);
		return retVal;
	}

	/**
	 * MDM 관련 장치 ID를 반환한다
	 * 
	 * @param context
	 *          App Context
	 * @return String 문자열로 된 MDM 장치 ID
	 */
	public static String getMdmDeviceId(Context context) {
		String retVal = null;
		SharedPreferences prefs = PreferenceHelper.getAppPreferences(context);
		retVal = prefs.getString("shared:pref/mdmDeviceId", null);
		return retVal;
	}

}
