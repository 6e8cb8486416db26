/*
 * Normalizes a place name by removing 中国 and turning the suffixes 地区, 区, 自治州, 盟 and 州 into 市, with
 * 地区 handled before 区.
 */
package com.dorrerix.golf.utils;

public class AddressUtils {

	public static String AddressReplace(String string) {
		String cString = null;
		String w=string.replace("中国", "");
		String s=w.replace("地区", "市").replace("区", "市");
		String ss=s.replace("自治州", "市");
		String sss=ss.replace("盟", "市");
		String s2=sss.replace("地区", "市");
		String s3=s2.replace("州", "市");
		cString=s3;
		return cString;
	}

}
