// Stand-in for the Umeng analytics SDK's AnalyticsConfig: accepts the setting.
package com.umeng.analytics;

public class AnalyticsConfig {
	public static void enableEncrypt(boolean encrypt) {
	}
}
