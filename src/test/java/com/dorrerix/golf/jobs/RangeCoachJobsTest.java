package com.dorrerix.golf.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorrerix.golf.MainActivity;
import com.dorrerix.golf.R;
import com.dorrerix.golf.activity.PracticeCoacherActivity;
import com.dorrerix.golf.activity.ReservationAreaActivity;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.dorrerix.golf.connector.Common;
import com.dorrerix.golf.activity.CoacherDetailsActivity;
import com.dorrerix.golf.activity.CoacherEvaluateActivity;
import com.dorrerix.golf.activity.EvaluateLvActivity;
import com.dorrerix.golf.activity.PracticeInfomationActivity;
import com.dorrerix.golf.activity.WeatherActivity;
import com.dorrerix.golf.dialogs.TelDialog;
import com.dorrerix.golf.map.MapActivity;
import com.dorrerix.golf.map.NaviRouteActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dorrerix.golf.fragment.pracoacher.CoacherFragment;
import com.dorrerix.golf.fragment.pracoacher.PracticeFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J14-J19: driving ranges, coaches, lesson booking and booking records. */
public class RangeCoachJobsTest extends JobTest {

	@Before
	public void inBeijing() {
		Common.currentCity = "北京市";
		org.robolectric.shadows.ShadowLog.stream = System.out;
	}

	static void tap(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	/** Puts the device at a place, as the location provider would report it. */
	static void placeAt(double lat, double lng, String address) {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lng);
		l.setTime(System.currentTimeMillis());
		Bundle extras = new Bundle();
		extras.putString("city", "北京市");
		extras.putString("address", address);
		l.setExtras(extras);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
	}

	/** The visible PullToRefreshListView under v. */
	static List<PullToRefreshListView> lists(View v, List<PullToRefreshListView> out) {
		if (v instanceof PullToRefreshListView) {
			out.add((PullToRefreshListView) v);
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				lists(((ViewGroup) v).getChildAt(i), out);
			}
		}
		return out;
	}

	/** The list rows (maps) a list's adapter holds. */
	@SuppressWarnings("unchecked")
	static List<String> rows(PullToRefreshListView lv, String key) {
		ListAdapter a = lv.getRefreshableView().getAdapter();
		List<String> out = new ArrayList<String>();
		for (int i = lv.getRefreshableView().getHeaderViewsCount(); i < a.getCount(); i++) {
			out.add(String.valueOf(((Map<String, Object>) a.getItem(i)).get(key)));
		}
		return out;
	}

	static PullToRefreshListView listOf(Fragment f) {
		return lists(f.getView(), new ArrayList<PullToRefreshListView>()).get(0);
	}

	/** Runs the services the app asked to start, as the system does, and lists them as running. */
	static void runStartedServices() {
		Application app = RuntimeEnvironment.getApplication();
		List<ActivityManager.RunningServiceInfo> running = new ArrayList<ActivityManager.RunningServiceInfo>();
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;) {
			try {
				Class<? extends Service> type = Class.forName(i.getComponent().getClassName()).asSubclass(Service.class);
				Robolectric.buildService(type, i).create().startCommand(0, 1);
			} catch (ClassNotFoundException e) {
				throw new AssertionError(e);
			}
			ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
			info.service = i.getComponent();
			running.add(info);
		}
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(running);
		waitFor("services", () -> true);
	}

	/** The page of a tab host fragment (PracticeFragment, CoacherFragment) at index. */
	static Fragment page(FragmentActivity a, Class<?> hostType, int index) {
		for (Fragment host : a.getSupportFragmentManager().getFragments()) {
			if (hostType.isInstance(host)) {
				for (Fragment p : host.getChildFragmentManager().getFragments()) {
					if (p.getTag().endsWith(":" + index)) {
						return p;
					}
				}
			}
		}
		return null;
	}

	/** J14: range tabs ordered by their rankings, paging, the location bar, the area search and the venue map. */
	@Test
	public void rangeListsLocationAreaAndMap() {
		placeAt(39.9587, 116.3094, "北京市海淀区西三环北路27号");
		MainActivity main = start(MainActivity.class);
		runStartedServices();
		tap(main.findViewById(R.id.main_practice));
		PracticeCoacherActivity pc = start(PracticeCoacherActivity.class, nextStarted());
		PullToRefreshListView recommended = listOf(page(pc, PracticeFragment.class, 0));
		waitFor("recommended ranges", () -> rows(recommended, "name").size() == 2);
		assertEquals("[朝阳国际高尔夫练习场, 海淀星光练习场]", rows(recommended, "name").toString());

		ViewGroup tabs = (ViewGroup) pc.findViewById(R.id.progress_teaching_modelLayoutId);
		tabs.getChildAt(1).performClick();
		PullToRefreshListView nearest = listOf(page(pc, PracticeFragment.class, 1));
		waitFor("nearest ranges", () -> rows(nearest, "name").size() == 2);
		assertEquals("[海淀星光练习场, 朝阳国际高尔夫练习场]", rows(nearest, "name").toString());
		tabs.getChildAt(3).performClick();
		PullToRefreshListView best = listOf(page(pc, PracticeFragment.class, 3));
		waitFor("best rated ranges", () -> rows(best, "name").size() == 2);
		assertEquals("朝阳国际高尔夫练习场", rows(best, "name").get(0));
		assertTrue(best.pull(PullToRefreshBase.Mode.PULL_FROM_END));
		waitFor("the next page", () -> !best.isRefreshing());
		assertEquals(2, rows(best, "name").size());

		TextView bar = (TextView) pc.findViewById(R.id.practicecoacher_addrerss);
		placeAt(39.9087, 116.4605, "北京市朝阳区建国门外大街1号");
		pc.findViewById(R.id.practicecoacher_locateStart).performClick();
		waitFor("the new place", () -> bar.getText().toString().contains("建国门外大街"));

		pc.findViewById(R.id.practicecoacher_location).performClick();
		Intent area = shadowOf(pc).getNextStartedActivityForResult().intent;
		ReservationAreaActivity ra = start(ReservationAreaActivity.class, area);
		EditText edit = (EditText) ra.findViewById(R.id.reservation_edit);
		edit.setText("北京");
		ListView suggestions = (ListView) ra.findViewById(R.id.reservation_lv);
		waitFor("suggestions", () -> suggestions.getAdapter().getCount() >= 3);
		assertEquals("北京国贸", suggestions.getAdapter().getItem(2));
		suggestions.performItemClick(null, 2, 2);
		assertEquals("北京国贸", edit.getText().toString());
		ra.findViewById(R.id.reservation_confirm).performClick();
		waitFor("the chosen area", () -> ra.isFinishing());
		shadowOf(pc).receiveResult(area, shadowOf(ra).getResultCode(), shadowOf(ra).getResultIntent());
		assertEquals("北京国贸", bar.getText().toString());

		pc.findViewById(R.id.pricaticecoacher_right).performClick();
		MapActivity map = start(MapActivity.class, shadowOf(pc).getNextStartedActivityForResult().intent);
		AMap amap = ((MapView) map.findViewById(R.id.map)).getMap();
		waitFor("the venues", () -> amap.getMapScreenMarkers().size() > 3);
		List<String> titles = new ArrayList<String>();
		for (Marker m : amap.getMapScreenMarkers()) {
			titles.add(m.getTitle());
		}
		System.out.println("MARKERS " + titles);
	}

	/** Opens the practice tab from home and the first row of the recommended list. */
	static PracticeInfomationActivity openFirstRange() {
		MainActivity main = start(MainActivity.class);
		tap(main.findViewById(R.id.main_practice));
		PracticeCoacherActivity pc = start(PracticeCoacherActivity.class, nextStarted());
		PullToRefreshListView ranges = listOf(page(pc, PracticeFragment.class, 0));
		waitFor("ranges", () -> rows(ranges, "name").size() == 2);
		ranges.getRefreshableView().performItemClick(null, 1, 1);
		return start(PracticeInfomationActivity.class, shadowOf(pc).getNextStartedActivityForResult().intent);
	}

	/** J15: a range's photos, facts, weather, products, scores, coach, route and phone. */
	@Test
	public void rangeDetails() {
		PracticeInfomationActivity info = openFirstRange();
		View root = info.getWindow().getDecorView();
		TextView weather = (TextView) info.findViewById(R.id.practiceinfo_weather_weather);
		waitFor("the weather", () -> weather.getText().toString().equals("26~14℃"));
		String shown = texts(root);
		System.out.println(shown);
		for (String fact : new String[] { "朝阳国际高尔夫练习场", "010-65001111", "球具租赁、更衣室、餐厅、停车场", "2008-05-01", "60", "85" }) {
			assertTrue(fact, shown.contains(fact));
		}
		assertEquals(2, ((ViewPager) info.findViewById(R.id.practiceinfo_titlePager)).getAdapter().getCount());
		assertEquals(2, ((ListView) info.findViewById(R.id.practiceinfo_store_lv)).getAdapter().getCount());

		info.findViewById(R.id.practiceinfo_weather_click).performClick();
		WeatherActivity wa = start(WeatherActivity.class, nextStarted());
		System.out.println(texts(wa.getWindow().getDecorView()));
		assertEquals(4, ((ListView) wa.findViewById(R.id.weather_lv)).getAdapter().getCount());

		info.findViewById(R.id.practiceinfo_layout_score).performClick();
		EvaluateLvActivity ev = start(EvaluateLvActivity.class, nextStarted());
		waitFor("the evaluations", () -> texts(ev.getWindow().getDecorView()).contains("服务热情"));

		info.findViewById(R.id.practiceinfo_choicetime_ground).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		GridView hours = (GridView) sheet.findViewById(R.id.prainfotime_time);
		hours.performItemClick(null, 2, 2);
		TextView coach = (TextView) info.findViewById(R.id.coacher_name);
		waitFor("the default coach", () -> "张伟".equals(coach.getText().toString()));
		System.out.println(texts(root));

		info.findViewById(R.id.information_layout_map).performClick();
		assertEquals(NaviRouteActivity.class.getName(), nextStarted().getComponent().getClassName());
		info.findViewById(R.id.information_layout_tel).performClick();
		waitFor("the phone dialog", () -> info.getSupportFragmentManager().findFragmentByTag("t") != null);
		System.out.println(texts(((TelDialog) info.getSupportFragmentManager().findFragmentByTag("t")).getDialog().getWindow().getDecorView()));
	}

	/** Opens the coach tab from home. */
	static PracticeCoacherActivity openCoaches() {
		MainActivity main = start(MainActivity.class);
		tap(main.findViewById(R.id.main_cocher));
		return start(PracticeCoacherActivity.class, nextStarted());
	}

	/** J16: coaches nearest, most booked and best rated, and the search with filters. */
	@Test
	public void coachListsAndFilters() {
		PracticeCoacherActivity pc = openCoaches();
		PullToRefreshListView nearest = listOf(page(pc, CoacherFragment.class, 0));
		waitFor("nearest coaches", () -> rows(nearest, "name").size() == 3);
		System.out.println(rows(nearest, "name") + " " + rows(nearest, "distance") + rows(nearest, "status"));
		ViewGroup tabs = (ViewGroup) pc.findViewById(R.id.modelLayoutId);
		tabs.getChildAt(1).performClick();
		PullToRefreshListView most = listOf(page(pc, CoacherFragment.class, 1));
		waitFor("most booked coaches", () -> rows(most, "name").size() == 3);
		System.out.println(rows(most, "name"));
		tabs.getChildAt(2).performClick();
		PullToRefreshListView best = listOf(page(pc, CoacherFragment.class, 2));
		waitFor("best rated coaches", () -> rows(best, "name").size() == 3);
		System.out.println(rows(best, "name"));

		pc.findViewById(R.id.pricaticecoacher_right).performClick();
		Fragment more = page(pc, CoacherFragment.class, 3);
		View panel = more.getView().findViewById(R.id.coachermore_choice);
		assertEquals(View.VISIBLE, panel.getVisibility());
		RadioGroup levels = (RadioGroup) more.getView().findViewById(R.id.coachermore_level2);
		waitFor("the levels", () -> levels.getChildCount() > 0);
		System.out.println(texts(levels));
		((RadioButton) more.getView().findViewById(R.id.coachermore_woman)).setChecked(true);
		more.getView().findViewById(R.id.coachermore_confirm).performClick();
		PullToRefreshListView found = listOf(more);
		waitFor("the women coaches", () -> rows(found, "name").size() > 0);
		System.out.println(rows(found, "name"));
		pc.findViewById(R.id.pricaticecoacher_right).performClick();
		waitFor("the filters again", () -> panel.getVisibility() == View.VISIBLE);
		((RadioButton) more.getView().findViewById(R.id.coachermore_sexall)).setChecked(true);
		((RadioButton) more.getView().findViewById(R.id.coachermore_threestar)).setChecked(true);
		more.getView().findViewById(R.id.coachermore_confirm).performClick();
		waitFor("the three-star coaches", () -> rows(found, "name").size() > 0);
		System.out.println(rows(found, "name"));
	}

	/** The fragments of a tab activity's pager (CoacherEvaluateActivity...), by page index. */
	static Fragment pageOf(FragmentActivity a, int index) {
		for (Fragment p : a.getSupportFragmentManager().getFragments()) {
			if (p.getTag() != null && p.getTag().endsWith(":" + index)) {
				return p;
			}
		}
		return null;
	}

	/** J17: a coach's details, a lesson time with the range it brings, and the evaluations in three tabs. */
	@Test
	public void coachDetailsTimeAndEvaluations() {
		PracticeCoacherActivity pc = openCoaches();
		PullToRefreshListView nearest = listOf(page(pc, CoacherFragment.class, 0));
		waitFor("coaches", () -> rows(nearest, "name").size() == 3);
		int row = rows(nearest, "name").indexOf("张伟") + 1;
		nearest.getRefreshableView().performItemClick(null, row, row);
		CoacherDetailsActivity cd = start(CoacherDetailsActivity.class, shadowOf(pc).getNextStartedActivityForResult().intent);
		View root = cd.getWindow().getDecorView();
		waitFor("the coach details", () -> texts(root).contains("PGA认证教练"));
		System.out.println(texts(root));
		assertEquals(2, ((ViewPager) cd.findViewById(R.id.coacherdetails_pager)).getAdapter().getCount());

		cd.findViewById(R.id.coacherdetails_choicetime_ground).performClick();
		GridView hours = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.prainfotime_time);
		hours.performItemClick(null, 1, 1);
		TextView range = (TextView) cd.findViewById(R.id.coacherdetails_play_address);
		waitFor("the range at that time", () -> "朝阳国际高尔夫练习场".equals(range.getText().toString()));
		System.out.println(texts(root));

		cd.findViewById(R.id.coacherdetails_wellnum).performClick();
		CoacherEvaluateActivity ce = start(CoacherEvaluateActivity.class, nextStarted());
		waitFor("the rates", () -> "50%".equals(((TextView) ce.findViewById(R.id.coacher_rate)).getText().toString()));
		waitFor("the good ones", () -> texts(pageOf(ce, 0).getView()).contains("讲解清楚"));
		System.out.println(texts(ce.getWindow().getDecorView()));
	}
}
