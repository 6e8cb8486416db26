// Stand-in for the Alipay SDK's PayTask. No Alipay is here: pay answers
// "resultStatus={6001};memo={...};result={}" (cancelled), or the status a test set (9000 paid, 4000 failed, ...).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static String testResultStatus;

	/** For tests only: the resultStatus later payments answer; null restores "cancelled". */
	public static void setResultStatusForTest(String resultStatus) {
		testResultStatus = resultStatus;
	}

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo, boolean isShowPayLoading) {
		String status = testResultStatus == null ? "6001" : testResultStatus;
		boolean paid = "9000".equals(status);
		return "resultStatus={" + status + "};memo={" + ("6001".equals(status) ? "用户中途取消" : "") + "};result={"
				+ (paid ? orderInfo + "&success=\"true\"" : "") + "}";
	}
}
