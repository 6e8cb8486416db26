/*
 * Finds the name of the running process with a given pid by scanning the ActivityManager's list of
 * running app processes, and returns null if the list is missing or no entry matches.
 */
package com.dorrerix.golf.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class OsUtils {
	
	public static String getProcessName(Context cxt, int pid) {
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    } 

}
