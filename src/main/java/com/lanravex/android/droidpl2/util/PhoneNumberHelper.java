package com.lanravex.android.droidpl2.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.lanravex.android.droidpl2.database.DatabaseHelper;

/**
 * The device's own phone number and the country calling codes of the country table.
 */
public class PhoneNumberHelper {

	static final String TAG = PhoneNumberHelper.class.getSimpleName();

	static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/** The line 1 number, or null when there is none or it may not be read. */
	public static String getPhoneNumber(Context context) {
		try {
			String number = telephony(context).getLine1Number();
			return number == null || number.length() == 0 ? null : number;
		} catch (SecurityException e) {
			Log.e(TAG, null, e);
			return null;
		}
	}

	public static String getSimCountryCode(Context context) {
		String iso = telephony(context).getSimCountryIso();
		return iso == null || iso.length() == 0 ? null : iso;
	}

	/** Digits (and '+') only, e.g. "010-1234 5678" gives "01012345678". */
	public static String normalizeNumber(Context context, String number) {
		return PhoneNumberUtils.normalizeNumber(number);
	}

	/** E.164 for the SIM country, or the number as given when it cannot be formatted. */
	public static String formatInternational(Context context, String number) {
		String iso = getSimCountryCode(context);
		String e164 = iso == null ? null : PhoneNumberUtils.formatNumberToE164(number, iso.toUpperCase());
		return e164 == null ? number : e164;
	}

	/** Drops a leading "+" and the SIM country's calling code, e.g. "+8210..." gives "010...". */
	public static String stripCountryCode(Context context, String number) {
		String iso = getSimCountryCode(context);
		if (iso == null || !number.startsWith("+")) {
			return number;
		}
		SQLiteDatabase db = new DatabaseHelper(context).getReadableDatabase();
		Cursor cursor = db.rawQuery("select countryPhone from country where countryCode = ?", new String[] { iso.toUpperCase() });
		try {
			if (cursor.moveToNext() && number.startsWith("+" + cursor.getString(0))) {
				return "0" + number.substring(cursor.getString(0).length() + 1);
			}
			return number;
		} finally {
			cursor.close();
			db.close();
		}
	}
}
