/*
 * Shows an update dialog. On Download, it fetches the apk on a new thread into the cache directory
 * and starts the package installer on it through a FileProvider URI. A force of 1 removes the
 * Later button and makes the dialog non-cancelable; any other value allows both. Download or
 * install failures are logged and shown as a toast on the UI thread.
 */
package com.dorrerix.golf.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.dorrerix.golf.utils.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新提示; force 1 is a forced update, which offers no "later".
 * The apk is downloaded in the background into the cache dir and handed to the system installer.
 */
public class UpdateManager {

	private Activity context;
	private String apkUrl;
	private int force;

	public UpdateManager(Activity context, String apkUrl, int force) {
		this.context = context;
		this.apkUrl = apkUrl;
		this.force = force;
	}

	public void checkUpdateInfo() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("软件版本更新");
		builder.setMessage("有最新的软件包，赶快下载吧~");
		builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				downloadApk();
			}
		});
		if (force != 1) {
			builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
		}
		// With force 1 the dialog can only be closed through Download.
		builder.setCancelable(force != 1);
		builder.create().show();
	}

	private void downloadApk() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The file name is fixed, so each download overwrites the previous apk.
				File apk = new File(context.getCacheDir(), "golf.apk");
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(apkUrl).openConnection();
					conn.setConnectTimeout(5000);
					// Try-with-resources closes both streams before the finally block disconnects.
					try (InputStream is = conn.getInputStream(); OutputStream os = new FileOutputStream(apk)) {
						byte[] buf = new byte[8192];
						int n;
						while ((n = is.read(buf)) != -1) {
							os.write(buf, 0, n);
						}
					} finally {
						conn.disconnect();
					}
					L.e("UpdateManager", "apk下载完成:" + apk.getPath());
					Intent intent = new Intent(Intent.ACTION_VIEW);
					// The authority has to match a FileProvider declared for the app, and the read
					// grant lets the installer open the content URI.
					intent.setDataAndType(FileProvider.getUriForFile(context, "com.dorrerix.golf.fileprovider", apk),
							"application/vnd.android.package-archive");
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					context.startActivity(intent);
				} catch (Exception e) {
					L.e("UpdateManager", "apk下载失败:" + e);
					// A toast must be shown on the main thread, and this code runs on the download
					// thread.
					context.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}).start();
	}
}
