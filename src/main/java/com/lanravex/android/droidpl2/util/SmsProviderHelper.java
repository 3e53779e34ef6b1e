package com.lanravex.android.droidpl2.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.SmsMessage;

/**
 * SMS 수신 공급자 Uri를 찾아 주는 클래스.
 *
 */
public class SmsProviderHelper {

	/**
	 * 유형 코드를 통해 일반적(generalized)인 코드 값을 반환한다.
	 * @param provider Sms 공급자 URI
	 * @param messageType 메시지 유형 코드
	 * @return 반환 메시지 유형 (0: 수신, 1: 발신, 99: 알 수 없음, -1: 공급자 없음)
	 */
	public static int getMessageType(String provider, String messageType) {
		int gttype = -1;
		if (provider != null) {
			if (provider.equals("content://com.btb.sec.mms.provider/message")
					|| provider.equals("content://com.sec.mms.provider/message")) {
				if (messageType.equals("0"))
					gttype = 0;
				else if (messageType.equals("1"))
					gttype = 1;
				else
					gttype = 99;
			} else if (provider.equals("content://sms")) {
				if (messageType.equals("1"))
					gttype = 0;
				else if (messageType.equals("2"))
					gttype = 1;
				else
					gttype = 99;
			}
		}
		return gttype;
	}

	/**
	 * 장치에서 사용 가능한 SMS 공급자의 Cursor를 찾아서 반환한다.
	 * @param context 컨텍스트
	 * @return SMS 공급자 Cursor
	 */
	public static ProviderCursor findSmsProvider(Context context) {
		ProviderCursor providerCursor = null;
		String uri = loadSavedProviderUri(context);
		if (uri == null) {
			providerCursor = openProviderCursor(context, "content://com.btb.sec.mms.provider/message");
			if (providerCursor == null) {
				providerCursor = openProviderCursor(context, "content://com.sec.mms.provider/message");
				if (providerCursor == null) {
					providerCursor = openProviderCursor(context, "content://sms");
				}
			}
		} else {
			// A saved URI is used with no fallback: if its query returns no cursor, the result is
			// null.
			providerCursor = openProviderCursor(context, uri);
		}
		return providerCursor;
	}

	private static void saveProviderUri(Context context, String uri) {
		PreferenceHelper.putAppPreference(context, "shared:pref/smsProviderUriString", uri);
	}

	/**
	 * SMS 수신 후 제공된 Bundle을 받아서 안에 저장되어 있는 SMS메시지를 반환한다.
	 * @param bundle Bundle 객체
	 * @return SMS 메시지 배열
	 */
	public static SmsMessage[] getSmsMessagesFromBundle(Bundle bundle) {
		if (bundle == null)
			return null;
		SmsMessage[] messages;
		// The pdus extra holds one byte array per message part; each part becomes its own
		// SmsMessage.
		Object[] pdus = (Object[]) bundle.get("pdus");
		if (pdus != null) {
			messages = new SmsMessage[pdus.length];
			for (int i = 0; i < messages.length; i++) {
				messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
			}
		} else {
			messages = null;
		}
		return messages;
	}

	private static ProviderCursor openProviderCursor(Context context, String uri) {
		ProviderCursor result = null;
		Cursor cursor = null;
		if (uri.equals("content://com.btb.sec.mms.provider/message")) {
			String projection[] = new String[] { "MDN1st", "Title", "MainType", "RegTime" };
			Uri smsInboxProvider = Uri.parse(uri);
			cursor = context.getContentResolver().query(smsInboxProvider, projection, null, null, null);
			if (cursor != null) {
				final int LIMIT = 1000;
				// move is relative to the starting position before the first row, so this lands on
				// row index 999. The count stored is the number of rows beyond it; for example,
				// 1500 rows give 500.
				cursor.move(LIMIT);
				int tmpOffset = cursor.getCount() - LIMIT;
				result = new ProviderCursor(cursor, tmpOffset, uri);
				saveProviderUri(context, uri);
			}
		} else if (uri.equals("content://com.sec.mms.provider/message")) {
			String projection[] = new String[] { "MDN1st", "Title", "MainType", "RegTime" };
			Uri smsInboxProvider = Uri.parse(uri);
			cursor = context.getContentResolver().query(smsInboxProvider, projection, null, null, null);
			if (cursor != null) {
				final int LIMIT = 1000;
				cursor.move(LIMIT);
				int tmpOffset = cursor.getCount() - LIMIT;
				result = new ProviderCursor(cursor, tmpOffset, uri);
				saveProviderUri(context, uri);
			}
		} else if (uri.equals("content://sms")) {
			String projection[] = new String[] { "address", "body", "protocol", "date" };
			Uri smsInboxProvider = Uri.parse(uri);
			cursor = context.getContentResolver().query(smsInboxProvider, projection, null, null, null);
			if (cursor != null) {
				// The plain SMS provider keeps the cursor at its start and reports its full row
				// count.
				result = new ProviderCursor(cursor, cursor.getCount(), uri);
				saveProviderUri(context, uri);
			}
		}
		return result;
	}

	private static String loadSavedProviderUri(Context context) {
		SharedPreferences prefs = PreferenceHelper.getAppPreferences(context);
		// Null means no provider has been opened and saved yet.
		return prefs.getString("shared:pref/smsProviderUriString", null);
	}
}
