package com.dorrerix.golf.utils;

import android.util.Log;

/**
 * Log wrapper; a null message is logged as "null" (Log.e throws on null).
 */
public class L {

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
