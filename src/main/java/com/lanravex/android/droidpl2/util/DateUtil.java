/*
 * Formats dates as text with SimpleDateFormat. It can format the current time or a given Date with
 * a caller's pattern, or turn a 14-digit timestamp into "yyyy/MM/dd HH:mm" in the device's default
 * time zone.
 */
package com.lanravex.android.droidpl2.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public final class DateUtil {

	public static String formatNow(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date()); 
	}
	
	public static String formatDate(String pattern, Date date) {
		return new SimpleDateFormat(pattern).format(date);
	}
	
    public static String formatTimestamp(String timestamp) {
    	
    	String result = null;
    	
    	// Any length other than 14 returns null. Non-digit characters make parseInt throw
    	// NumberFormatException.
    	if (timestamp.length() != 14) return result;
    	
    	SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    	
        int yearI = Integer.parseInt(timestamp.substring(0, 4));
        int monthI = Integer.parseInt(timestamp.substring(4, 6));
        int dateI = Integer.parseInt(timestamp.substring(6, 8));
        int hourI = Integer.parseInt(timestamp.substring(8, 10));
        int minutesI = Integer.parseInt(timestamp.substring(10, 12));
        int secondsI = Integer.parseInt(timestamp.substring(12, 14));
         
        // Calendar months are 0-based, so a month field of 03 becomes 2. The parsed seconds go
        // into the calendar but are dropped by the output pattern.
        Calendar cal = new GregorianCalendar(yearI, monthI - 1, dateI, hourI, minutesI, secondsI);

        // The calendar is built in the default zone too, so formatting in the same zone gives back
        // the same fields.
        TimeZone tz = TimeZone.getDefault();
        
        DebugLog.debug("", "########## timezone : " + tz);
        
        df.setTimeZone(tz);
        
        result = df.format(cal.getTime());
        
        return result;
    }

}
