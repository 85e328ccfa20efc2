/*
 * Converts date and time strings between fixed patterns and shifts a Date by the local zone
 * offset. Parse failures are printed; ChangeFormatInDayDateTime then gives back its input
 * unchanged, and the other converters return "".
 */
package com.jaltalin.android.helper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SimpleDateFormatter {

	public static Date getCurrentTimeGMT(Date dateNow) {
		Calendar c = Calendar.getInstance();
		c.setTime(dateNow);
		// The offset is read for dateNow. In a zone at UTC+2 without DST, 7200000 ms is taken
		// off, so 12:00 becomes 10:00.
		int offset = c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET);
		c.setTimeInMillis(c.getTimeInMillis() - offset);
		return c.getTime();
	}

	public static String ChangeFormatInDayDateTime(String strCurrentDate, String outputFormat) {
		// Feed dates name days and months in English whatever the device's language.
		SimpleDateFormat format = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.US);
		// The offset in the input is applied when parsing, and the output is printed in the
		// device's default zone and locale. For example, 12:00 +0000 with the pattern HH:mm gives
		// 14:00 on a device at UTC+2.
		SimpleDateFormat formatOut = new SimpleDateFormat(outputFormat);

		try {
			strCurrentDate = formatOut.format(format.parse(strCurrentDate));

		} catch (ParseException e) {
			e.printStackTrace();
		}

		return strCurrentDate;
	}

	public static String getDate(String datestring) {
		// Both patterns use the device's default locale, so month and day names follow its
		// language.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat formatOut = new SimpleDateFormat("EEEE, MMMM d yyyy");
		String date = "";

		try {
			date = formatOut.format(format.parse(datestring));

		} catch (ParseException e) {
			e.printStackTrace();
		}

		return date;
	}

	public static String getTime(String timestring) {
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		// Turns 24-hour text into 12-hour text: 14:05 becomes 02:05 PM in an English locale.
		SimpleDateFormat formatOut = new SimpleDateFormat("hh:mm a");
		String time = "";

		try {
			time = formatOut.format(format.parse(timestring));

		} catch (ParseException e) {
			e.printStackTrace();
		}

		return time;
	}

	public static String getpubDate(String dateString) {
		SimpleDateFormat format = new SimpleDateFormat("dd-mm-yyyy");
		SimpleDateFormat formatOut = new SimpleDateFormat("yyyy-mm-dd");
		String date = "";

		try {
			date = formatOut.format(format.parse(dateString));

		} catch (ParseException e) {
			e.printStackTrace();
		}

		return date;
	}

}
