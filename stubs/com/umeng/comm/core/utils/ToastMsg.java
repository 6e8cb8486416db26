// Stand-in for the Umeng community SDK's ToastMsg.
package com.umeng.comm.core.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastMsg {
	public static void showShortMsg(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showShortMsgByResName(Context context, String resName) {
		showShortMsg(context, ResFinder.getString(context, resName));
	}
}
