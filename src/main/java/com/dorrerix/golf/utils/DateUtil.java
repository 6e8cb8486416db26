/*
 * Formats and parses dates as yyyy-MM-dd text in the default time zone. Also gives weekday names,
 * full years of age and dates offset by whole days.
 */
package com.dorrerix.golf.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Dates as yyyy-MM-dd strings.
 */
public class DateUtil {

	private static final String[] WEEK = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

	private static SimpleDateFormat format() {
		// A new formatter is made on each call, because SimpleDateFormat keeps mutable state
		// between calls.
		return new SimpleDateFormat("yyyy-MM-dd");
	}

	/** 今天 */
	public static String getDateday() {
		return format().format(new Date());
	}

	/** 明天 */
	public static String getTomorrow() {
		return getDateAfter(new Date(), 1);
	}

	/** base之后days天的日期 */
	public static String getDateAfter(Date base, int days) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(base);
		cal.add(Calendar.DATE, days);
		return format().format(cal.getTime());
	}

	/** yyyy-MM-dd → 星期几 */
	public static String getStrDate(String date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(stringToDate(date));
		// DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting one indexes WEEK, which starts
		// at Sunday.
		return WEEK[cal.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/**
	 * Parses "yyyy-MM-dd HH:mm" or "yyyy-MM-dd"; text after the match (e.g. "-13:30") is ignored.
	 */
	public static Date stringToDate(String date) {
		// Parsing with a ParsePosition returns null rather than throwing on a mismatch, which
		// triggers the date-only attempt.
		Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(date, new ParsePosition(0));
		if (d == null) {
			d = format().parse(date, new ParsePosition(0));
		}
		return d;
	}

	/** 由出生日期(yyyy-MM-dd)得到周岁 */
	public static int getCurrentAgeByBirthdate(String birthdate) {
		Calendar birth = Calendar.getInstance();
		birth.setTime(stringToDate(birthdate));
		Calendar now = Calendar.getInstance();
		int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
		int m = now.get(Calendar.MONTH) - birth.get(Calendar.MONTH);
		// Before the birth month, or within it before the birth day, the plain year difference is
		// one too high.
		if (m < 0 || (m == 0 && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
			age--;
		}
		return age;
	}
}
