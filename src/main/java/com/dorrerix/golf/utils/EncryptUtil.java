package com.dorrerix.golf.utils;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Passwords are sent as Base64 of their UTF-8 bytes, on one line.
 */
public class EncryptUtil {

	public static String encryptBASE64(String str) {
		return Base64.encodeToString(str.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
	}
}
