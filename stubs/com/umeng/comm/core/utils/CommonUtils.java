// Stand-in for the Umeng community SDK's CommonUtils.
package com.umeng.comm.core.utils;

import android.app.Activity;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;

public class CommonUtils {
	public static boolean isActivityAlive(Activity activity) {
		return activity != null && !activity.isFinishing();
	}

	public static void logout() {
		CommConfig.getConfig().loginedUser = new CommUser();
	}
}
