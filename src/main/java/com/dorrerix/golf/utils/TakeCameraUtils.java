/*
 * Prepares a file for a camera photo in the public Pictures directory on external storage, named
 * after the current millisecond time with a .jpg suffix. If storage is not mounted, it shows a
 * toast and returns null.
 */
package com.dorrerix.golf.utils;

import android.app.Activity;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;

public class TakeCameraUtils {
	
	public static File takepicture(Activity activity) {
		// Stays null when storage is missing, so callers must check the result before passing it
		// to a camera intent.
		File outFile = null;
		// 判断sd卡是否存在
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// 获取公共图片目录
			File fileDir = Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			// 判断文件夹是否存在，不存在则创建新的文件夹
			if (!fileDir.exists())
				fileDir.mkdir();
			// 创建文件用于存放拍摄的图片
			outFile = new File(fileDir, System.currentTimeMillis()
					+ ".jpg");
		} else {
			Toast.makeText(activity, "请插入SD卡", Toast.LENGTH_SHORT).show();
		}
		return outFile;
	}
}
