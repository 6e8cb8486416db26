package com.dorrerix.golf.utils;

/**
 * 短信验证码读取
 */
public class SmsContentUtils {

	/** Receives an SMS body and the code found in it. */
	public interface IReceiveSmsListener {
		void onReceiveSmSContent(String smsBody, String captchaStr);
	}
}
