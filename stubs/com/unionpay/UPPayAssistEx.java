// Stand-in for the UnionPay SDK's UPPayAssistEx. No UnionPay payment plugin is here: startPay answers -1
// (plugin not installed), and there is nothing to install.
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {
	public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
		return -1;
	}

	public static boolean installUPPayPlugin(Context context) {
		return false;
	}
}
