/*
 * Checks a server for a newer app version on a background thread and, when one exists, starts the
 * update flow on the UI thread. CheckVersionTask reads the server's XML reply through
 * getUpdataInfo, then compares its version with the installed one from getVersionName using
 * compareVersion. The two static fields are written on the worker thread and then read or set
 * inside runnables posted to the activity's UI thread. Any failure along the way is only printed,
 * so the user sees nothing unless flag asks for the "already latest" toast.
 */
package com.dorrerix.golf.update;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.Xml;
import android.widget.Toast;

import com.dorrerix.golf.R;
import com.dorrerix.golf.bean.UpdataInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

//app内部更新检查
public class UpdateInspect {
	/**
	 * Shared between the worker thread and the posted UI runnable; each call to CheckVersionTask
	 * overwrites it.
	 */
	static UpdataInfo info;// 用来存储升级信息的实体类
	static UpdateManager update; // 这里是UpdateManager用来做自动更新
	/**
	 * flag only decides whether an equal version shows a toast; a newer server version starts the
	 * update whatever flag is.
	 */
	public static void CheckVersionTask(final Activity context,
			final boolean flag) {
		// The network read runs on its own thread because CheckVersionTask is called with an
		// Activity and must not block its UI thread.
		new Thread(new Runnable() {
			public void run() {
				HttpURLConnection conn = null;
				InputStream is = null;
				try {
					// 从资源文件获取服务器 地址
					String path = com.dorrerix.golf.connector.Connector.server(context.getResources().getString(
							R.string.serverurl));
					// 包装成url的对象
					URL url = new URL(path);
					conn = (HttpURLConnection) url
							.openConnection();
					// Only the connect phase is limited to 5000 ms; no read timeout is set here,
					// so a stalled reply can keep this thread waiting.
					conn.setConnectTimeout(5000);
					is = conn.getInputStream();
					info = UpdateInspect.getUpdataInfo(is);
					// If getVersionName returns null, b.split throws a NullPointerException that
					// the catch below swallows, so no dialog appears.
					if (compareVersion(info.getVersion(), getVersionName(context)) >= 0) {
						if (compareVersion(info.getVersion(), getVersionName(context)) == 0) {
							if (flag == true) {
								context.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										Toast.makeText(context, "已是最新版本", Toast.LENGTH_SHORT).show();
									}
								});
							}
						} else {
							// A missing or non-numeric force value throws NumberFormatException
							// before any UI work is posted, which skips the update entirely.
							final int force = Integer.parseInt(info.getForce());
							context.runOnUiThread( new Runnable() {
										@Override
										public void run() {
									// UpdateManager is built inside the UI runnable because it
									// receives the Activity and checkUpdateInfo is run on the UI
									// thread.
									update = new UpdateManager(context, info
											.getUrl(), force);
									update.checkUpdateInfo();
									
										}
									});
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// The stream is closed before the connection is disconnected, and each is
					// guarded for null since either may fail to open.
					if (is != null) {
						try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}).start();
	}

	/**
	 * Compares dotted versions number by number, padding the shorter one with zeros: "1.2" vs
	 * "1.10" gives 2 < 10, so -1; "1.0" vs "1" gives 0.
	 */
	private static int compareVersion(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			// A segment that is not a plain integer, such as "2b", throws NumberFormatException up
			// to the caller's catch.
			int p = i < x.length ? Integer.parseInt(x[i]) : 0;
			int q = i < y.length ? Integer.parseInt(y[i]) : 0;
			if (p != q)
				return p < q ? -1 : 1;
		}
		return 0;
	}

	// 获取当前程序的版本号
	static String getVersionName(Activity context) {
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packInfo = null;
		try {
			packInfo = packageManager.getPackageInfo(context.getPackageName(),
					0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Returns null when the package lookup failed, which compareVersion cannot handle.
		if (packInfo == null)
			return null;
		return packInfo.versionName;
	}

	/**
	 * 用pull解析器解析服务器返回的xml文件 (xml封装了版本号)
	 */
	public static UpdataInfo getUpdataInfo(InputStream is) {

		XmlPullParser parser = Xml.newPullParser();
		UpdataInfo info = null;// 实体
		try {
			parser.setInput(is, "utf-8");// 设置解析的数据源
			int type = parser.getEventType();
			// info is created only after setInput succeeds, so a failure there returns null, while
			// a failure mid-document returns the fields read so far.
			info = new UpdataInfo();
			while (type != XmlPullParser.END_DOCUMENT) {
				switch (type) {
				case XmlPullParser.START_TAG:
					// nextText consumes the element's text and end tag, so only the matching start
					// tags fill fields and every other tag is skipped.
					if ("version".equals(parser.getName())) {
						info.setVersion(parser.nextText()); // 获取版本号
					} else if ("url".equals(parser.getName())) {
						info.setUrl(parser.nextText());// 获取要升级的APK文件地址
					} else if ("description".equals(parser.getName())) {
						info.setDescription(parser.nextText());// 获取该文件的信息
					} else if ("force".equals(parser.getName())) {
						info.setForce(parser.nextText());
					}
					break;
				}
				type = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return info;
	}
}
