package com.dorrerix.golf.jobs;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorrerix.golf.BroadcastReceiver.MyLoginOutBroadcastReceiver;
import com.dorrerix.golf.BroadcastReceiver.MyModifyPersonInfoBroadcastReceiver;
import com.dorrerix.golf.BroadcastReceiver.MyOrderBroadcastReceiver;
import com.dorrerix.golf.BroadcastReceiver.MyPayBroadcastReceiver;
import com.dorrerix.golf.bean.JsonAnalysis;
import com.dorrerix.golf.connector.Common;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.net.NetWorkRequest;
import com.dorrerix.golf.utils.SpoSaveReadUtils;

import java.lang.reflect.Field;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/**
 * Base of the job tests: the stand-in server runs in this JVM on the port that the golf.server setting (set by
 * surefire before the app loads) names; replies are waited for while the main looper is idled.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
	protected static StubServer server;

	@Before
	public void startServer() throws Exception {
		if (server == null) {
			server = StubServer.start(URI.create(System.getProperty("golf.server")).getPort());
		}
	}

	/** Screens of earlier tests stay in the receivers' static lists; a new test starts without them. */
	@Before
	public void forgetEarlierScreens() throws Exception {
		for (Class<?> c : new Class<?>[] { MyLoginOutBroadcastReceiver.class, MyModifyPersonInfoBroadcastReceiver.class,
				MyOrderBroadcastReceiver.class, MyPayBroadcastReceiver.class }) {
			Field list = c.getDeclaredField("list");
			list.setAccessible(true);
			((List<?>) list.get(null)).clear();
		}
	}

	/**
	 * Signs a user of the stand-in server in as the app does after a login: the stored token, id and phone, the
	 * server session on the app's shared client, Common's user list and login flag.
	 */
	protected static JSONObject login(String phone, String name) {
		JSONObject user = server.state.user("phone", phone);
		if (user == null) {
			user = server.state.newUser(phone, "phone", name);
		}
		String token = server.state.newToken(user);
		new SpoSaveReadUtils(RuntimeEnvironment.getApplication()).SaveAll(token, user.getString("userId"), phone, name);
		List<BasicNameValuePair> datas = new ArrayList<BasicNameValuePair>();
		datas.add(new BasicNameValuePair("token", token));
		String reply = NetWorkRequest.getHttpsFromNet(datas, Connector.PATH_LOGIN, RuntimeEnvironment.getApplication());
		Common.userInfoList = JsonAnalysis.JSONUserInformation(reply);
		Common.isMyLogin = true;
		return user;
	}

	/** Idles the main looper until the condition holds or ten seconds pass. */
	protected static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(type, intent);
		return c.setup().get();
	}

	protected static <T extends Activity> T start(Class<T> type) {
		return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
	}

	/** The next activity the app started, or null. */
	protected static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The next started activity of that class, skipping others. */
	protected static Intent started(Class<?> type) {
		for (Intent i = nextStarted(); i != null; i = nextStarted()) {
			if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
				return i;
			}
		}
		throw new AssertionError("not started: " + type.getSimpleName());
	}

	/** A finger's tap: down and up on the view, then what it posted runs. */
	protected static void tap(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Posts a form on the app's shared client, in the session of the last login, and returns the reply. */
	protected static String post(String path, String... kv) {
		List<BasicNameValuePair> datas = new ArrayList<BasicNameValuePair>();
		for (int i = 0; i < kv.length; i += 2) {
			datas.add(new BasicNameValuePair(kv[i], kv[i + 1]));
		}
		return NetWorkRequest.getHttpsFromNet(datas, path, RuntimeEnvironment.getApplication());
	}

	/** The weekday name days from today, as the forecast shows it. */
	protected static String week(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, days);
		return new SimpleDateFormat("EEEE", Locale.CHINA).format(c.getTime());
	}

	/** Puts the device at a place: the newest GPS fix, with the city and address its extras name. */
	protected static void placeAt(double lat, double lng, String city, String address) {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lng);
		l.setTime(System.currentTimeMillis());
		Bundle b = new Bundle();
		b.putString("city", city);
		b.putString("address", address);
		l.setExtras(b);
		shadowOf(lm).simulateLocation(l);
	}

	/** Every text shown under the view, one per line. */
	protected static String texts(View v) {
		StringBuilder b = new StringBuilder();
		collect(v, b);
		return b.toString();
	}

	private static void collect(View v, StringBuilder b) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			b.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), b);
			}
		}
	}
}
