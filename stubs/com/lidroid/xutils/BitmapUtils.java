// Stand-in for xUtils 2 (com.lidroid.xutils.BitmapUtils): shows the loading image, loads the bitmap from an http(s)
// URL or a file path on a background thread, then hands it (or the failure image) to the callback on the main thread.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class BitmapUtils {
	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "BitmapUtils");
			t.setDaemon(true);
			return t;
		}
	});
	/** The uri each view was last asked to show (main thread only), so a late load for a reused view is dropped. */
	private static final Map<View, String> CURRENT = new WeakHashMap<View, String>();

	private final Context context;
	private final BitmapDisplayConfig config = new BitmapDisplayConfig();

	public BitmapUtils(Context context) {
		this.context = context;
	}

	public BitmapUtils configDefaultLoadingImage(int resId) {
		config.setLoadingDrawable(context.getResources().getDrawable(resId));
		return this;
	}

	public BitmapUtils configDefaultLoadFailedImage(int resId) {
		config.setLoadFailedDrawable(context.getResources().getDrawable(resId));
		return this;
	}

	public BitmapUtils configDefaultBitmapConfig(Bitmap.Config bitmapConfig) {
		config.setBitmapConfig(bitmapConfig);
		return this;
	}

	public <T extends View> void display(T container, String uri) {
		display(container, uri, new DefaultBitmapLoadCallBack<T>());
	}

	public <T extends View> void display(final T container, final String uri, final DefaultBitmapLoadCallBack<T> callBack) {
		onMain(new Runnable() {
			@Override
			public void run() {
				CURRENT.put(container, uri);
				if (TextUtils.isEmpty(uri)) {
					callBack.onLoadFailed(container, uri, config.getLoadFailedDrawable());
					return;
				}
				callBack.setDrawable(container, config.getLoadingDrawable());
				EXECUTOR.execute(new Runnable() {
					@Override
					public void run() {
						// Every call decodes again from the network or the file, because this stub
						// keeps no memory or disk cache as xUtils does. The bitmap is also decoded
						// at full size rather than scaled down to the view, and onLoading is never
						// called.
						final Bitmap bitmap = load(uri);
						onMain(new Runnable() {
							@Override
							public void run() {
								if (!uri.equals(CURRENT.get(container))) {
									return;
								}
								if (bitmap != null) {
									callBack.onLoadCompleted(container, uri, bitmap, config, BitmapLoadFrom.URI);
								} else {
									callBack.onLoadFailed(container, uri, config.getLoadFailedDrawable());
								}
							}
						});
					}
				});
			}
		});
	}

	private Bitmap load(String uri) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = config.getBitmapConfig();
		try {
			if (uri.startsWith("http://") || uri.startsWith("https://")) {
				InputStream in = new URL(uri).openStream();
				try {
					return BitmapFactory.decodeStream(in, null, options);
				} finally {
					in.close();
				}
			}
			return BitmapFactory.decodeFile(uri, options);
		} catch (Exception e) {
			Log.e("BitmapUtils", uri + ": " + e);
			return null;
		}
	}

	private static void onMain(Runnable r) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			new Handler(Looper.getMainLooper()).post(r);
		}
	}
}
