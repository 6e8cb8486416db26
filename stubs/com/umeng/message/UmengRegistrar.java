// Stand-in for the Umeng push SDK's UmengRegistrar: no push registration here, so the device token is empty.
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {
	public static String getRegistrationId(Context context) {
		return "";
	}
}
