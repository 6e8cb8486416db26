/*
 * Exercises the app's driving-range and coach screens under Robolectric against the server state
 * held by JobTest. It checks list orders, paging and filters, the range and coach detail screens,
 * booking a lesson paid by card, and booking records. Each test opens screens from MainActivity or
 * from a hand-built intent, waits for loads with waitFor, and reads what the lists show through
 * the helpers at the bottom: listOf finds the pull-to-refresh list in a view tree, rows reads one
 * key from each adapter item, and page and pageOf find tab fragments by the end of their tag.
 * Screens started for a result are chained by hand: the test starts the child from the recorded
 * intent, then passes the child's result code and intent back with receiveResult. The @Before step
 * sets the shared current city, which one test changes partway through.
 */
package com.dorrerix.golf.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorrerix.golf.MainActivity;
import com.dorrerix.golf.R;
import com.dorrerix.golf.activity.AppointmentRecordActivity;
import com.dorrerix.golf.activity.CoacherDetailsActivity;
import com.dorrerix.golf.activity.CoacherEvaluateActivity;
import com.dorrerix.golf.activity.CoacherToPraActivity;
import com.dorrerix.golf.activity.EvaluateLvActivity;
import com.dorrerix.golf.activity.HistoryRecordActivity;
import com.dorrerix.golf.activity.PraToCoacherActivity;
import com.dorrerix.golf.activity.PracticeCoacherActivity;
import com.dorrerix.golf.activity.PracticeInfomationActivity;
import com.dorrerix.golf.activity.PromissActivity;
import com.dorrerix.golf.activity.ReservationAreaActivity;
import com.dorrerix.golf.activity.WeatherActivity;
import com.dorrerix.golf.activity.WriteOrderBallActivity;
import com.dorrerix.golf.connector.Common;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.dialogs.TelDialog;
import com.dorrerix.golf.fragment.pracoacher.CoacherFragment;
import com.dorrerix.golf.fragment.pracoacher.PracticeFragment;
import com.dorrerix.golf.map.NaviRouteActivity;
import com.dorrerix.golf.time.view.WheelView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Driving ranges, coaches, booking a lesson and booking records. */
public class RangeCoachJobsTest extends JobTest {

	/**
	 * Runs before every test, so each one starts from the same current city in the static Common
	 * field; the no-coach test changes it, and this reset stops that change reaching later tests.
	 */
	@Before
	public void inBeijing() {
		Common.currentCity = "北京市";
	}

	/** The range tabs in their orders, paging and the area search. */
	@Test
	public void rangeListsPagingAndArea() {
		// The location is set before the range screen opens, because the tabs below load while
		// that screen starts.
		placeAt(39.9587, 116.3094, "北京市", "北京市海淀区西三环北路27号");
		PracticeCoacherActivity pc = openRanges();
		// Index 0 is the first tab page inside the PracticeFragment host, and that page's view
		// holds the list.
		PullToRefreshListView recommended = listOf(page(pc, PracticeFragment.class, 0).getView());
		// Lists fill asynchronously, so the test waits for both rows before it reads their order.
		waitFor("recommended ranges", () -> rows(recommended, "name").size() == 2);
		assertEquals("[朝阳国际高尔夫练习场, 海淀星光练习场]", rows(recommended, "name").toString());
		// The wrapped adapter has one header ahead of the items, so position 1 is the first data
		// row, here the first recommended range; that row must carry the badge text.
		assertTrue(texts(recommended.getRefreshableView().getAdapter().getView(1, null, recommended)).contains("推荐"));
		// Each child of this layout is one tab, and clicking child n shows pager page n, which the
		// next line fetches.
		ViewGroup tabs = (ViewGroup) pc.findViewById(R.id.progress_teaching_modelLayoutId);
		tabs.getChildAt(1).performClick();
		PullToRefreshListView nearest = listOf(page(pc, PracticeFragment.class, 1).getView());
		waitFor("nearest ranges", () -> rows(nearest, "name").size() == 2);
		assertEquals("[海淀星光练习场, 朝阳国际高尔夫练习场]", rows(nearest, "name").toString());
		// Position 2 is the second data row of the nearest tab, which is the range that led the
		// recommended tab; on this tab it must not show the badge.
		assertFalse(texts(nearest.getRefreshableView().getAdapter().getView(2, null, nearest)).contains("推荐"));
		tabs.getChildAt(2).performClick();
		PullToRefreshListView most = listOf(page(pc, PracticeFragment.class, 2).getView());
		waitFor("most booked ranges", () -> rows(most, "name").size() == 2);
		// true means descending, so the first row must have at least as many orders as the second.
		assertOrdered(rows(most, "orderCount"), true);
		tabs.getChildAt(3).performClick();
		PullToRefreshListView best = listOf(page(pc, PracticeFragment.class, 3).getView());
		waitFor("best rated ranges", () -> rows(best, "name").size() == 2);
		assertOrdered(rows(best, "evaluationAverageScore"), true);
		// Asks for the next page from the bottom; the row count still being 2 afterwards shows the
		// extra page added nothing.
		assertTrue(best.pull(PullToRefreshBase.Mode.PULL_FROM_END));
		waitFor("the next page", () -> !best.isRefreshing());
		assertEquals(2, rows(best, "name").size());

		// The address bar is held now so it can be checked after the area screen returns its
		// result.
		TextView bar = (TextView) pc.findViewById(R.id.practicecoacher_addrerss);
		pc.findViewById(R.id.practicecoacher_location).performClick();
		// The intent is kept so the same request can be matched when the result is passed back
		// below.
		Intent area = shadowOf(pc).getNextStartedActivityForResult().intent;
		ReservationAreaActivity ra = start(ReservationAreaActivity.class, area);
		EditText edit = (EditText) ra.findViewById(R.id.reservation_edit);
		edit.setText("北京");
		ListView suggestions = (ListView) ra.findViewById(R.id.reservation_lv);
		// Waits for at least three suggestions because the third one, at index 2, is the one
		// clicked.
		waitFor("suggestions", () -> suggestions.getAdapter().getCount() >= 3);
		assertEquals("北京国贸", suggestions.getAdapter().getItem(2));
		// This list has no header, so position 2 is the same item the previous assertion read.
		suggestions.performItemClick(null, 2, 2);
		ra.findViewById(R.id.reservation_confirm).performClick();
		// Confirming finishes the area screen; once it is finishing, its result code and intent
		// are set and can be read.
		waitFor("the chosen area", () -> ra.isFinishing());
		// The two activities were built separately, so the result is passed back by hand with the
		// original request intent.
		shadowOf(pc).receiveResult(area, shadowOf(ra).getResultCode(), shadowOf(ra).getResultIntent());
		assertEquals("北京国贸", bar.getText().toString());
	}

	/** A range's photos, facts, weather, products, scores, default coach at a time, route and phone. */
	@Test
	public void rangeDetails() {
		// Removes every evaluation of range 2 so that range has none; the last check of this test
		// depends on that.
		server.state.evaluations.removeIf(e -> "range".equals(e.getString("type")) && "2".equals(e.getString("id")));
		tap(start(MainActivity.class).findViewById(R.id.main_practice));
		// The controller is kept so the list screen can later be paused, saved, stopped and
		// brought back the way the system would when it is covered.
		ActivityController<PracticeCoacherActivity> list = Robolectric.buildActivity(PracticeCoacherActivity.class, nextStarted()).setup();
		PracticeInfomationActivity info = openRange(list.get(), "朝阳国际高尔夫练习场");
		// Puts the list screen through pause, save-state and stop while the detail screen is in
		// front.
		list.pause().saveInstanceState(new Bundle()).stop();
		TextView weather = (TextView) info.findViewById(R.id.practiceinfo_weather_weather);
		// The weather loads after the screen opens; the wait ends when the day's high and low
		// range appears.
		waitFor("the weather", () -> weather.getText().toString().equals("26~14℃"));
		String shown = texts(info.getWindow().getDecorView());
		// Each fact from the range's record must appear somewhere in the whole window's text; the
		// fact is also the failure message.
		for (String fact : new String[] { "010-65001111", "球具租赁、更衣室、餐厅、停车场", "2008-05-01", "城区内的双层练习场", "羊皮高尔夫手套" }) {
			assertTrue(fact, shown.contains(fact));
		}
		// The photo pager and the product list each hold two entries for this range.
		assertEquals(2, ((ViewPager) info.findViewById(R.id.practiceinfo_titlePager)).getAdapter().getCount());
		assertEquals(2, ((ListView) info.findViewById(R.id.practiceinfo_store_lv)).getAdapter().getCount());

		info.findViewById(R.id.practiceinfo_weather_click).performClick();
		WeatherActivity forecast = start(WeatherActivity.class, nextStarted());
		// The forecast screen lists four days.
		assertEquals(4, ((ListView) forecast.findViewById(R.id.weather_lv)).getAdapter().getCount());
		String days = texts(forecast.getWindow().getDecorView());
		assertTrue(days, days.contains("北京市"));
		// The first two days must appear back to back, each as its day label from week, then sky,
		// temperature range and wind.
		assertTrue(days, days.contains(week(0) + "\n晴\n26~14℃\n北风3-4级\n" + week(1) + "\n多云\n24~13℃\n微风\n"));

		info.findViewById(R.id.practiceinfo_layout_score).performClick();
		EvaluateLvActivity scores = start(EvaluateLvActivity.class, nextStarted());
		PullToRefreshListView comments = listOf(scores.getWindow().getDecorView());
		// The score area opens the evaluation list, which must contain a known comment once it has
		// loaded.
		waitFor("the evaluations", () -> rows(comments, "comment").contains("服务热情"));

		// Opens the time sheet; the next line picks grid position 2 in the newest dialog, after
		// which the range shows the coach free at that time.
		info.findViewById(R.id.practiceinfo_choicetime_ground).performClick();
		((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.prainfotime_time)).performItemClick(null, 2, 2);
		TextView coach = (TextView) info.findViewById(R.id.coacher_name);
		waitFor("the coach free then", () -> "张伟".equals(coach.getText().toString()));

		// The map entry must start the route screen.
		info.findViewById(R.id.information_layout_map).performClick();
		assertEquals(NaviRouteActivity.class.getName(), nextStarted().getComponent().getClassName());
		info.findViewById(R.id.information_layout_tel).performClick();
		// The phone dialog is added under tag "t" and may be committed later, so the test waits
		// until the fragment can be found.
		waitFor("the phone dialog", () -> info.getSupportFragmentManager().findFragmentByTag("t") != null);
		TelDialog call = (TelDialog) info.getSupportFragmentManager().findFragmentByTag("t");
		assertTrue(texts(call.getDialog().getWindow().getDecorView()).contains("010-65001111"));
		// Back finishes the detail screen; idling the main looper then runs whatever that posted
		// before the list is brought back.
		info.findViewById(R.id.activitydetails_back).performClick();
		assertTrue(info.isFinishing());
		shadowOf(Looper.getMainLooper()).idle();
		// Brings the stopped list screen back to the front; the tab that was showing must still be
		// a visible PracticeFragment after the saved state.
		list.restart().start().resume();
		Fragment tab = list.get().getCurrentFragment();
		assertTrue(tab instanceof PracticeFragment && tab.isVisible());
		openRange(list.get(), "海淀星光练习场").findViewById(R.id.practiceinfo_layout_score).performClick();
		// The second range has had its evaluations removed, so tapping its score area gives the
		// no-evaluation toast.
		assertEquals("暂无评价", ShadowToast.getTextOfLatestToast());
	}

	/** Coaches nearest, most booked and best rated, and the search with its filters. */
	@Test
	public void coachListsAndFilters() {
		PracticeCoacherActivity pc = openCoaches();
		PullToRefreshListView nearest = listOf(page(pc, CoacherFragment.class, 0).getView());
		waitFor("nearest coaches", () -> rows(nearest, "name").size() == 3);
		// The status of each coach in nearest order: the first two share one value and the third
		// differs.
		assertEquals("[1, 1, 4]", rows(nearest, "status").toString());
		// false means ascending; only the first two rows, the ones sharing a status, are checked
		// for rising distance.
		assertOrdered(rows(nearest, "distance").subList(0, 2), false);
		ViewGroup tabs = (ViewGroup) pc.findViewById(R.id.modelLayoutId);
		tabs.getChildAt(1).performClick();
		PullToRefreshListView most = listOf(page(pc, CoacherFragment.class, 1).getView());
		waitFor("most booked coaches", () -> rows(most, "name").size() == 3);
		assertOrdered(rows(most, "appointedPeopleNumber").subList(0, 2), true);
		tabs.getChildAt(2).performClick();
		PullToRefreshListView best = listOf(page(pc, CoacherFragment.class, 2).getView());
		waitFor("best rated coaches", () -> rows(best, "name").size() == 3);
		assertOrdered(rows(best, "buyerPraisesCount").subList(0, 2), true);

		// The right-hand button opens tab page 3, the search page with its filter block.
		pc.findViewById(R.id.pricaticecoacher_right).performClick();
		View more = page(pc, CoacherFragment.class, 3).getView();
		View filters = more.findViewById(R.id.coachermore_choice);
		RadioGroup levels = (RadioGroup) more.findViewById(R.id.coachermore_level2);
		// The level buttons are added after a load; the test waits for all five before confirming.
		waitFor("the levels", () -> levels.getChildCount() == 5);
		((RadioButton) more.findViewById(R.id.coachermore_woman)).setChecked(true);
		// Confirm searches with only the woman button checked, shows the matches in the same
		// page's list and hides the filter block.
		more.findViewById(R.id.coachermore_confirm).performClick();
		PullToRefreshListView found = listOf(more);
		waitFor("the women coaches", () -> rows(found, "name").size() > 0);
		assertEquals("[李娜, 陈静]", rows(found, "name").toString());
		assertEquals(View.GONE, filters.getVisibility());
		// Tapping the right-hand button again brings the filter block back without leaving the
		// page.
		pc.findViewById(R.id.pricaticecoacher_right).performClick();
		waitFor("the filters again", () -> filters.getVisibility() == View.VISIBLE);
		((RadioButton) more.findViewById(R.id.coachermore_sexall)).setChecked(true);
		((RadioButton) more.findViewById(R.id.coachermore_threestar)).setChecked(true);
		// With sex set back to all and the three-star level checked, only one coach matches.
		more.findViewById(R.id.coachermore_confirm).performClick();
		waitFor("the three-star coaches", () -> rows(found, "name").size() > 0);
		assertEquals("[张伟]", rows(found, "name").toString());
	}

	/** A new search after the last page was reached asks for the first page again. */
	@Test
	public void aNewCoachSearchStartsAtTheFirstPage() {
		PracticeCoacherActivity pc = openCoaches();
		pc.findViewById(R.id.pricaticecoacher_right).performClick();
		View more = page(pc, CoacherFragment.class, 3).getView();
		waitFor("the levels", () -> ((RadioGroup) more.findViewById(R.id.coachermore_level2)).getChildCount() == 5);
		more.findViewById(R.id.coachermore_confirm).performClick();
		PullToRefreshListView found = listOf(more);
		waitFor("the coaches", () -> rows(found, "name").size() > 0);
		// Pulling from the bottom after the only page gives the end-of-data toast, so the search's
		// page counter has gone past the last page.
		found.pull(PullToRefreshBase.Mode.PULL_FROM_END);
		waitFor("the end of the list", () -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
		pc.findViewById(R.id.pricaticecoacher_right).performClick();
		// Filters reappear on the next tap of the right-hand button; the new search must start
		// from the first page again.
		waitFor("the filters again", () -> more.findViewById(R.id.coachermore_choice).getVisibility() == View.VISIBLE);
		((RadioButton) more.findViewById(R.id.coachermore_woman)).setChecked(true);
		more.findViewById(R.id.coachermore_confirm).performClick();
		waitFor("the women coaches", () -> rows(found, "name").size() > 0);
		// Seeing both women coaches proves the new search asked for page one and not the page
		// after the end.
		assertEquals("[李娜, 陈静]", rows(found, "name").toString());
	}

	/** After paging to the end, a pull-down that finds no coach shows the notice. */
	@Test
	public void coachListShowsTheNoCoachNoticeAfterPagingToTheEnd() {
		PracticeCoacherActivity pc = openCoaches();
		((ViewGroup) pc.findViewById(R.id.modelLayoutId)).getChildAt(1).performClick();
		PullToRefreshListView most = listOf(page(pc, CoacherFragment.class, 1).getView());
		waitFor("most booked coaches", () -> rows(most, "name").size() == 3);
		// Loads past the last page of the most-booked tab.
		assertTrue(most.pull(PullToRefreshBase.Mode.PULL_FROM_END));
		waitFor("the end of the list", () -> !most.isRefreshing());
		// Switching the city makes the next first-page request find no coach.
		Common.currentCity = "广州市";
		// Pulling from the top asks for the first page again, now in the city with no coaches.
		assertTrue(most.pull(PullToRefreshBase.Mode.PULL_FROM_START));
		waitFor("the empty first page", () -> !most.isRefreshing());
		// The empty result must show the no-coach notice on that tab.
		assertTrue(texts(page(pc, CoacherFragment.class, 1).getView()).contains("当前时间无教练"));
	}

	/** A coach's details, a lesson time with the range it brings, another range, evaluations in three tabs. */
	@Test
	public void coachDetailsTimeAndEvaluations() {
		// Signs in a user holding a lesson card, so the coach screens act for a signed-in card
		// holder.
		cardHolder("13911170001", "范十七");
		PracticeCoacherActivity pc = openCoaches();
		PullToRefreshListView nearest = listOf(page(pc, CoacherFragment.class, 0).getView());
		waitFor("coaches", () -> rows(nearest, "name").size() == 3);
		// Adds one to the item index because the list's header takes position 0.
		int row = rows(nearest, "name").indexOf("张伟") + 1;
		nearest.getRefreshableView().performItemClick(null, row, row);
		CoacherDetailsActivity cd = start(CoacherDetailsActivity.class, shadowOf(pc).getNextStartedActivityForResult().intent);
		waitFor("the coach details", () -> texts(cd.getWindow().getDecorView()).contains("PGA认证教练"));
		assertTrue(texts(cd.getWindow().getDecorView()).contains("68杆"));
		assertEquals(2, ((ViewPager) cd.findViewById(R.id.coacherdetails_pager)).getAdapter().getCount());

		cd.findViewById(R.id.coacherdetails_choicetime_ground).performClick();
		((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.prainfotime_time)).performItemClick(null, 1, 1);
		TextView range = (TextView) cd.findViewById(R.id.coacherdetails_play_address);
		waitFor("the range at that time", () -> "朝阳国际高尔夫练习场".equals(range.getText().toString()));

		// Opens the list of ranges this coach serves, started for a result so the choice can come
		// back.
		cd.findViewById(R.id.coacherdetails_play_address_ground).performClick();
		Intent pick = shadowOf(cd).getNextStartedActivityForResult().intent;
		CoacherToPraActivity places = start(CoacherToPraActivity.class, pick);
		PullToRefreshListView served = listOf(places.getWindow().getDecorView());
		waitFor("the ranges the coach serves", () -> rows(served, "name").size() == 1);
		// Position 1 is the only data row, after the header.
		served.getRefreshableView().performItemClick(null, 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		Intent look = shadowOf(places).getNextStartedActivityForResult().intent;
		PracticeInfomationActivity place = start(PracticeInfomationActivity.class, look);
		// Opened from the picker, the range screen shows the choose-this-range label instead of
		// its usual one.
		assertEquals("选中该练习场", ((TextView) place.findViewById(R.id.practiceinfo_choice)).getText().toString());
		place.findViewById(R.id.practiceinfo_choice_ground).performClick();
		// Passes the range screen's result back to the picker, which then sets its own result for
		// the coach screen.
		shadowOf(places).receiveResult(look, shadowOf(place).getResultCode(), shadowOf(place).getResultIntent());
		// The range text is cleared first, so the next assertion proves the returned result wrote
		// it again.
		range.setText("");
		shadowOf(cd).receiveResult(pick, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
		assertEquals("朝阳国际高尔夫练习场", range.getText().toString());

		cd.findViewById(R.id.coacherdetails_wellnum).performClick();
		CoacherEvaluateActivity ce = start(CoacherEvaluateActivity.class, nextStarted());
		// Counts this coach's evaluations in the server state and treats a score of 3 as good, the
		// same split the rate on screen must show.
		int good = 0, all = 0;
		for (JSONObject e : server.state.evaluations) {
			if ("coach".equals(e.getString("type")) && "1001".equals(e.getString("id"))) {
				all++;
				good += e.getIntValue("score") == 3 ? 1 : 0;
			}
		}
		// The rate is the good share rounded to a whole percent, e.g. 2 good of 3 gives 66.67,
		// shown as 67%; with no evaluations, 0/0 is NaN, which Math.round turns into 0, giving 0%.
		String rate = Math.round(good * 100.0 / all) + "%";
		waitFor("the rates", () -> rate.equals(((TextView) ce.findViewById(R.id.coacher_rate)).getText().toString()));
		// Page 0 holds the good evaluations and page 1 the middle ones; the check after this one
		// makes sure a good comment does not appear on the middle page.
		waitFor("the good ones", () -> texts(pageOf(ce, 0).getView()).contains("讲解清楚"));
		waitFor("the middle ones", () -> texts(pageOf(ce, 1).getView()).contains("还不错"));
		assertTrue(!texts(pageOf(ce, 1).getView()).contains("讲解清楚"));

		// Choosing the coach opens the order form filled with the chosen time, range and coach.
		cd.findViewById(R.id.coacherdetails_choice_coacher).performClick();
		WriteOrderBallActivity order = start(WriteOrderBallActivity.class, nextStarted());
		assertTrue(texts(order.getWindow().getDecorView()).contains("10:00:00\n朝阳国际高尔夫练习场\n张伟"));
	}

	/** "我要约课" with a time and the located area, then a range, another coach, the order and the card payment. */
	@Test
	public void bookLessonByRangeThenCoach() {
		// The card starts with 10 lessons, so one paid lesson must leave 9.
		JSONObject card = cardHolder("13911180001", "范十八");
		placeAt(39.9087, 116.4605, "北京市", "北京市朝阳区建国门外大街1号");
		MainActivity main = start(MainActivity.class);
		// Runs the services the main screen started, so their work is done before the booking
		// screen reads the located address.
		runStartedServices();
		tap(main.findViewById(R.id.main_layout_promiss));
		PromissActivity promiss = start(PromissActivity.class, nextStarted());
		runStartedServices();
		assertTrue(((TextView) promiss.findViewById(R.id.promiss_locate)).getText().toString().endsWith("建国门外大街1号"));
		// The times load asynchronously, so each check taps the time field again until a dialog
		// exists.
		waitFor("the lesson times", () -> {
			promiss.findViewById(R.id.promiss_time).performClick();
			return ShadowDialog.getLatestDialog() != null;
		});
		// Confirming before a time is picked must give the pick-a-time toast.
		promiss.findViewById(R.id.promiss_confirm).performClick();
		assertEquals("请选择预约教学时间", ShadowToast.getTextOfLatestToast());
		Dialog sheet = ShadowDialog.getLatestDialog();
		// The sheet's default time cannot be booked, and confirming it gives that toast.
		sheet.findViewById(R.id.choicetime_confirm).performClick();
		assertEquals("当前时间不可预约", ShadowToast.getTextOfLatestToast());
		// Setting the last two wheels to items 5 and 2 must give the date six days ahead at
		// 10:00:00, as the assertion below pins.
		ViewGroup wheels = (ViewGroup) sheet.findViewById(R.id.choicetime_layout);
		((WheelView) wheels.getChildAt(wheels.getChildCount() - 2)).setCurrentItem(5);
		((WheelView) wheels.getChildAt(wheels.getChildCount() - 1)).setCurrentItem(2);
		sheet.findViewById(R.id.choicetime_confirm).performClick();
		String teeTime = ((TextView) promiss.findViewById(R.id.promiss_time)).getText().toString();
		assertEquals(LocalDate.now().plusDays(6) + " 10:00:00", teeTime);
		// With a time set, confirming moves on to the range list; idling runs the posted start.
		promiss.findViewById(R.id.promiss_confirm).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		PracticeCoacherActivity pc = start(PracticeCoacherActivity.class, nextStarted());
		PracticeInfomationActivity info = openRange(pc, "朝阳国际高尔夫练习场");
		// The chosen time carries over into the range screen.
		assertEquals(teeTime, ((TextView) info.findViewById(R.id.practiceinfo_choicetime)).getText().toString());
		TextView coach = (TextView) info.findViewById(R.id.coacher_name);
		// Lets delayed main-looper work due within a second run before the free coach is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		waitFor("the coach free then", () -> "张伟".equals(coach.getText().toString()));

		info.findViewById(R.id.practiceinfo_coacher_view).performClick();
		Intent choose = shadowOf(info).getNextStartedActivityForResult().intent;
		PraToCoacherActivity coaches = start(PraToCoacherActivity.class, choose);
		PullToRefreshListView free = listOf(coaches.getWindow().getDecorView());
		// Exactly two coaches are free at the chosen time.
		waitFor("the coaches free then", () -> rows(free, "name").size() == 2);
		int li = rows(free, "name").indexOf("李娜") + 1;
		ListAdapter adapter = free.getRefreshableView().getAdapter();
		// Gets a view for that row from the adapter and clicks the row's own confirm button, which
		// sets the picker's result.
		adapter.getView(li, null, free.getRefreshableView()).findViewById(R.id.coacher_confirm).performClick();
		// Passes the picked coach back, replacing the default one shown on the range screen.
		shadowOf(info).receiveResult(choose, shadowOf(coaches).getResultCode(), shadowOf(coaches).getResultIntent());
		assertEquals("李娜", coach.getText().toString());

		// Choosing the range opens the order form with time, range and coach.
		info.findViewById(R.id.practiceinfo_choice_ground).performClick();
		WriteOrderBallActivity order = start(WriteOrderBallActivity.class, nextStarted());
		((EditText) order.findViewById(R.id.writeorder_personname)).setText("范十八");
		((EditText) order.findViewById(R.id.writeorder_persontel)).setText("1391118000");
		// A ten-digit phone number is rejected with a toast and no order is sent.
		order.findViewById(R.id.writeorder_confirm).performClick();
		assertEquals("手机号码有误，请检查", ShadowToast.getTextOfLatestToast());
		((EditText) order.findViewById(R.id.writeorder_persontel)).setText("13911180001");
		order.findViewById(R.id.writeorder_confirm).performClick();
		// After payment the success dialog is added under tag "h"; the test waits for it.
		waitFor("the paid lesson", () -> order.getSupportFragmentManager().findFragmentByTag("h") != null);
		// Keeps the last order whose contact phone matches, so the newest such order is checked.
		JSONObject lesson = null;
		for (JSONObject o : server.state.orders) {
			lesson = "13911180001".equals(o.getString("contactsPhone")) ? o : lesson;
		}
		assertEquals("李娜", lesson.getString("coachName"));
		assertEquals("朝阳国际高尔夫练习场", lesson.getString("golfDrivingRangeName"));
		assertEquals(teeTime, lesson.getString("teeTime"));
		// The paid order has status 4, and the card returned by cardHolder, being the same object
		// stored on the user, now shows one lesson used.
		assertEquals(4, lesson.getIntValue("orderStatus"));
		assertEquals(9, card.getIntValue("remainingTimes"));
		DialogFragment paid = (DialogFragment) order.getSupportFragmentManager().findFragmentByTag("h");
		assertTrue(texts(paid.getDialog().getWindow().getDecorView()).contains("支付成功"));
		// Confirming the success dialog must stop the teaching service and return to the main
		// screen with the payment-success extra.
		paid.getDialog().findViewById(R.id.hint_confirm).performClick();
		assertEquals("com.dorrerix.golf.service.TeachingService", shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
		Intent home = nextStarted();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		assertEquals("Paysuccess", home.getStringExtra("where"));
	}

	/** Booking records of a range, a coach and a course; the teaching history screen. */
	@Test
	public void bookingRecords() {
		// One booking time two days ahead at 11:00 is shared by every order posted below.
		String tee = LocalDate.now().plusDays(2) + " 11:00:00";
		// Each user signs in and books range 2 directly through the server path, so the records
		// screens have known rows.
		for (String[] u : new String[][] { { "13911190001", "范十九甲" }, { "13911190002", "范十九乙" } }) {
			login(u[0], u[1]);
			post(Connector.PATH_PRACTICEORDER, "golfdr_id", "2", "teetime", tee, "people_number", "1", "payment_type_id", "1", "phone", u[0]);
		}
		// The second user also books course 1 and a lesson with coach 1001 at range 1, feeding the
		// coach and course records checked later.
		post(Connector.PATH_BALLORDER, "golf_course_id", "1", "teetime", tee, "people_number", "1", "payment_type_id", "1", "phone", "13911190002");
		post(Connector.PATH_ORDERTEACHING, "coach_id", "1001", "golfdr_id", "1", "tee_time", tee, "payment_type_id", "7", "phone", "13911190002");

		PracticeInfomationActivity info = openRange(openRanges(), "海淀星光练习场");
		info.findViewById(R.id.practiceinfo_layout_appoint).performClick();
		AppointmentRecordActivity records = start(AppointmentRecordActivity.class, nextStarted());
		PullToRefreshListView bookings = listOf(records.getWindow().getDecorView());
		waitFor("the range bookings", () -> rows(bookings, "userName").containsAll(Arrays.asList("范十九甲", "范十九乙")));
		// The count before paging is kept; pulling from the bottom must add no rows, since every
		// booking fits on the first page.
		int booked = rows(bookings, "userName").size();
		assertTrue(bookings.pull(PullToRefreshBase.Mode.PULL_FROM_END));
		waitFor("no more bookings", () -> !bookings.isRefreshing());
		assertEquals(booked, rows(bookings, "userName").size());

		PracticeCoacherActivity coaches = openCoaches();
		PullToRefreshListView nearest = listOf(page(coaches, CoacherFragment.class, 0).getView());
		waitFor("coaches", () -> rows(nearest, "name").size() == 3);
		int row = rows(nearest, "name").indexOf("张伟") + 1;
		nearest.getRefreshableView().performItemClick(null, row, row);
		CoacherDetailsActivity cd = start(CoacherDetailsActivity.class, shadowOf(coaches).getNextStartedActivityForResult().intent);
		cd.findViewById(R.id.coacherdetails_ordernum).performClick();
		AppointmentRecordActivity lessons = start(AppointmentRecordActivity.class, nextStarted());
		// listOf runs on each check because the list is only found once the records screen has
		// built it.
		waitFor("the coach's lessons", () -> rows(listOf(lessons.getWindow().getDecorView()), "userName").contains("范十九乙"));
		assertTrue(texts(lessons.getWindow().getDecorView()).contains("教练：张伟"));

		// Course records are opened with a hand-built intent whose type, id and name extras choose
		// what the screen loads.
		Intent course = new Intent(RuntimeEnvironment.getApplication(), AppointmentRecordActivity.class);
		course.putExtra("type", "coursebooking");
		course.putExtra("id", "1");
		course.putExtra("name", "北京湖畔高尔夫俱乐部");
		AppointmentRecordActivity rounds = start(AppointmentRecordActivity.class, course);
		waitFor("the course bookings", () -> rows(listOf(rounds.getWindow().getDecorView()), "userName").contains("范十九乙"));

		Intent history = new Intent(RuntimeEnvironment.getApplication(), HistoryRecordActivity.class);
		// The history screen takes its records as a JSON array string in the "string" extra and
		// shows range, time and coach for each one.
		history.putExtra("string", "[{\"golfDrivingRangeName\":\"海淀星光练习场\",\"teeTime\":\"" + tee
				+ "\",\"coachName\":\"李娜\",\"address\":\"北京市海淀区西三环北路27号\"}]");
		HistoryRecordActivity past = start(HistoryRecordActivity.class, history);
		assertTrue(texts(past.getWindow().getDecorView()).contains("海淀星光练习场\n" + tee + "\n李娜"));
	}

	/** Booking mistakes: no lesson time picked, a coach search that finds nobody, booking logged out. */
	@Test
	public void bookingMistakesAreCaught() {
		PracticeInfomationActivity info = openRange(openRanges(), "海淀星光练习场");
		// Asking for coaches before a time is picked must give the pick-a-date toast.
		info.findViewById(R.id.practiceinfo_coacher_view).performClick();
		assertEquals("请选择日期", ShadowToast.getTextOfLatestToast());

		PracticeCoacherActivity pc = openCoaches();
		PullToRefreshListView nearest = listOf(page(pc, CoacherFragment.class, 0).getView());
		waitFor("coaches", () -> rows(nearest, "name").size() == 3);
		// Position 1 is the first coach; with no time picked, choosing the coach must be refused.
		nearest.getRefreshableView().performItemClick(null, 1, 1);
		CoacherDetailsActivity cd = start(CoacherDetailsActivity.class, shadowOf(pc).getNextStartedActivityForResult().intent);
		cd.findViewById(R.id.coacherdetails_choice_coacher).performClick();
		assertEquals("请选择教学打球时间", ShadowToast.getTextOfLatestToast());

		pc.findViewById(R.id.pricaticecoacher_right).performClick();
		View more = page(pc, CoacherFragment.class, 3).getView();
		((EditText) more.findViewById(R.id.coachermore_search)).setText("王五");
		more.findViewById(R.id.coachermore_confirm).performClick();
		waitFor("the answer", () -> "无符合条件教练".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, more.findViewById(R.id.coachermore_choice).getVisibility());

		// Opened while signed out, the booking screen shows the sign-in prompt in the person
		// field, and confirming repeats it as a toast.
		PromissActivity promiss = start(PromissActivity.class);
		assertEquals("请登录", ((TextView) promiss.findViewById(R.id.promiss_person)).getText().toString());
		promiss.findViewById(R.id.promiss_confirm).performClick();
		assertEquals("请登录", ShadowToast.getTextOfLatestToast());
	}

	// ---- helpers

	/** Runs the services the app asked to start, as the system does, and lists them as running. */
	static void runStartedServices() {
		// Takes every start request the app has queued, builds each service by class name, runs
		// onCreate and then onStartCommand with flags 0 and start id 1, and records it as running.
		// A class that cannot be loaded fails the test. The running list is then set on the
		// ActivityManager shadow, so app code that asks which services run sees these ones, and
		// the main looper is idled for work they posted.
		Application app = RuntimeEnvironment.getApplication();
		List<ActivityManager.RunningServiceInfo> running = new ArrayList<ActivityManager.RunningServiceInfo>();
		// Assigning in the condition takes each queued intent once and stops when the queue
		// returns null.
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;) {
			try {
				Robolectric.buildService(Class.forName(i.getComponent().getClassName()).asSubclass(Service.class), i).create().startCommand(0, 1);
			} catch (ClassNotFoundException e) {
				throw new AssertionError(e);
			}
			ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
			info.service = i.getComponent();
			running.add(info);
		}
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(running);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The first pull-to-refresh list under v. */
	static PullToRefreshListView listOf(View v) {
		// Searches depth first in child order and returns the first match, or null when the tree
		// has none.
		if (v instanceof PullToRefreshListView) {
			return (PullToRefreshListView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			PullToRefreshListView found = listOf(((ViewGroup) v).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The values under key of the rows a list shows. */
	@SuppressWarnings("unchecked")
	static List<String> rows(PullToRefreshListView lv, String key) {
		// Starts at the header count so header rows are skipped. Every remaining item must be a
		// Map, and a missing key is listed as the text "null".
		ListAdapter a = lv.getRefreshableView().getAdapter();
		List<String> out = new ArrayList<String>();
		for (int i = lv.getRefreshableView().getHeaderViewsCount(); i < a.getCount(); i++) {
			out.add(String.valueOf(((Map<String, Object>) a.getItem(i)).get(key)));
		}
		return out;
	}

	/**
	 * Each value is parsed as a double, so a "null" or other non-number fails with a
	 * NumberFormatException. Equal neighbours pass either way: [3, 3, 1] passes as descending.
	 */
	static void assertOrdered(List<String> values, boolean descending) {
		for (int i = 1; i < values.size(); i++) {
			double a = Double.parseDouble(values.get(i - 1)), b = Double.parseDouble(values.get(i));
			assertTrue(values.toString(), descending ? a >= b : a <= b);
		}
	}

	/** Page index of the tab pager inside the host fragment of hostType (PracticeFragment, CoacherFragment). */
	static Fragment page(FragmentActivity a, Class<?> hostType, int index) {
		// Takes the first host fragment of the given type and searches its child fragments; the
		// result is null when no such host is attached or no page carries that index.
		for (Fragment host : a.getSupportFragmentManager().getFragments()) {
			if (hostType.isInstance(host)) {
				return pageOf(host.getChildFragmentManager().getFragments(), index);
			}
		}
		return null;
	}

	/** Page index of an activity's own tab pager. */
	static Fragment pageOf(FragmentActivity a, int index) {
		return pageOf(a.getSupportFragmentManager().getFragments(), index);
	}

	private static Fragment pageOf(List<Fragment> fragments, int index) {
		for (Fragment p : fragments) {
			// Pager fragments are tagged with a name ending in ":" and their position, so the
			// colon keeps ":11" from matching index 1.
			if (p.getTag() != null && p.getTag().endsWith(":" + index)) {
				return p;
			}
		}
		return null;
	}

	static PracticeCoacherActivity openRanges() {
		// Unlike openCoaches, this also runs the started services before the range list opens.
		MainActivity main = start(MainActivity.class);
		runStartedServices();
		tap(main.findViewById(R.id.main_practice));
		return start(PracticeCoacherActivity.class, nextStarted());
	}

	static PracticeCoacherActivity openCoaches() {
		MainActivity main = start(MainActivity.class);
		tap(main.findViewById(R.id.main_cocher));
		return start(PracticeCoacherActivity.class, nextStarted());
	}

	/** Taps the named range on the first tab of the range lists. */
	static PracticeInfomationActivity openRange(PracticeCoacherActivity pc, String name) {
		// Expects exactly two ranges on the first tab and waits for them. The item index plus one
		// skips the header; a name not in the list gives row 0, the header.
		PullToRefreshListView ranges = listOf(page(pc, PracticeFragment.class, 0).getView());
		waitFor("ranges", () -> rows(ranges, "name").size() == 2);
		int row = rows(ranges, "name").indexOf(name) + 1;
		ranges.getRefreshableView().performItemClick(null, row, row);
		// Idles so the click's posted work, including the start of the detail screen, has run
		// before its intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		return start(PracticeInfomationActivity.class, shadowOf((Activity) pc).getNextStartedActivityForResult().intent);
	}

	/** A user holding a teaching card of 10 lessons, signed in. */
	static JSONObject cardHolder(String phone, String name) {
		// Adds a user to the server state, puts one card with 10 remaining lessons and payment
		// type 7 into that user's card array and signs the user in. The card object itself is
		// returned, so later server changes to it can be read from the test.
		JSONObject user = server.state.newUser(phone, "phone", name);
		JSONObject card = new JSONObject();
		card.put("cardPass", "T" + phone);
		card.put("cardId", "1");
		card.put("cardName", "初级教学卡");
		card.put("cardBenefit", "10节初级课程");
		card.put("cardWorthGold", 3000);
		card.put("remainingTimes", 10);
		card.put("userBuyCardTime", "2015-10-01 10:00:00");
		card.put("paymentTypeId", "7");
		user.getJSONArray("cards").add(card);
		login(phone, name);
		return card;
	}
}
