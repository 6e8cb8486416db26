/*
 * True only for a non-null string of 11 digits that starts with 1 followed by 3 to 9.
 */
package com.dorrerix.golf.utils;

import java.util.regex.Pattern;

/**
 * 判断是否为大陆手机号码（11位，1开头，第二位3-9）
 */
public class JudgeTelUtils {

	private static final Pattern TEL = Pattern.compile("^1[3-9]\\d{9}$");

	public static boolean getJudge(String tel) {
		return tel != null && TEL.matcher(tel).matches();
	}
}
