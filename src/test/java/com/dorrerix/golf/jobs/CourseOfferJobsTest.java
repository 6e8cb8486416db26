/*
 * Drives course booking and special offers end to end. Screens are started, their fragment lists
 * are polled until the server's rows arrive, and then rows and buttons are tapped, with each
 * started intent checked before its screen is started in turn. The list helpers work on
 * PullToRefreshListView, whose adapter puts a header at position 0, so data row i sits at adapter
 * position i + 1. Orders the screens place are read back from the server's order list, newest
 * last. Some tests hold the server.state lock to add rows or to keep replies back.
 */
package com.dorrerix.golf.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorrerix.golf.MainActivity;
import com.dorrerix.golf.R;
import com.dorrerix.golf.activity.ActivityDetailsActivity;
import com.dorrerix.golf.activity.AppointmentRecordActivity;
import com.dorrerix.golf.activity.BallInfomationActivity;
import com.dorrerix.golf.activity.CourseBookingActivity;
import com.dorrerix.golf.activity.LoginActivity;
import com.dorrerix.golf.activity.PagerDetailsActivity;
import com.dorrerix.golf.activity.PayChoiceActivity;
import com.dorrerix.golf.activity.RegistrationActivity;
import com.dorrerix.golf.activity.SpecialOfferActivity;
import com.dorrerix.golf.activity.SuccessOrderActivity;
import com.dorrerix.golf.activity.WeatherActivity;
import com.dorrerix.golf.activity.WriteOrderBallActivity;
import com.dorrerix.golf.connector.Name;
import com.dorrerix.golf.fragment.activity.SpecialOfferFragment;
import com.dorrerix.golf.fragment.coursebooking.CbOtherFragment;
import com.dorrerix.golf.fragment.coursebooking.CbRecommendFragment;
import com.dorrerix.golf.map.NaviRouteActivity;
import com.dorrerix.golf.time.view.WheelView;
import com.dorrerix.golf.utils.DateUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Course booking, offers and sign-up, offer registrations. */
public class CourseOfferJobsTest extends JobTest {

	/** The rows list of the first shown fragment of the type (CbRecommend/CbOther/SpecialOffer pages). */
	private static ListView list(FragmentActivity a, Class<? extends Fragment> type, int nth) {
		// nth counts down only over fragments of the type that have a view, so nth 2 is the third
		// such CbOtherFragment.
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f) && f.getView() != null && nth-- == 0) {
				View lv = f.getView().findViewById(R.id.coursebooking_lv);
				// Course pages hold coursebooking_lv and offer pages storedragment_lv; the first
				// id found is used.
				lv = lv != null ? lv : f.getView().findViewById(R.id.storedragment_lv);
				return ((PullToRefreshListView) lv).getRefreshableView();
			}
		}
		// Returns null when fewer such fragments are shown; rows counts that as zero.
		return null;
	}

	/** Rows under the pull-to-refresh header. */
	private static int rows(ListView lv) {
		// Subtracts the header, so an adapter count of 3 means 2 data rows. A null list counts as
		// 0, so waitFor can poll before the fragment exists.
		return lv == null ? 0 : lv.getAdapter().getCount() - 1;
	}

	private static View row(ListView lv, int i) {
		// Builds a fresh view from the adapter at position i + 1 with no convertView, so its
		// buttons carry whatever listeners getView sets.
		return lv.getAdapter().getView(i + 1, null, lv);
	}

	private static void tapRow(ListView lv, int i) {
		// Clicks at position i + 1, the same header offset row uses, with item id 0.
		lv.performItemClick(row(lv, i), i + 1, 0);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	private static Intent started(String what, Class<?> type) {
		// A one-element array lets the lambda keep the intent it polled for.
		final Intent[] next = new Intent[1];
		// Polls nextStarted until it returns an intent, since some screens start the next one only
		// after a reply.
		waitFor(what, () -> (next[0] = nextStarted()) != null);
		assertEquals(type.getName(), next[0].getComponent().getClassName());
		return next[0];
	}

	private static Dialog dialog() {
		// Runs pending main-looper tasks first, so a dialog posted by the click is shown before
		// the latest one is read.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowDialog.getLatestDialog();
	}

	private static JSONObject lastOrder() {
		// The newest order is the last entry; with no orders this fails with an index error.
		return server.orders().get(server.orders().size() - 1);
	}

	/** Opens the course list and waits for the recommended and the best-rated pages. */
	private static CourseBookingActivity courseList() {
		final CourseBookingActivity cb = start(CourseBookingActivity.class);
		// Both counts are checked in one condition, so the method returns only once both pages
		// show two rows.
		waitFor("the course lists", () -> rows(list(cb, CbRecommendFragment.class, 0)) == 2
				&& rows(list(cb, CbOtherFragment.class, 2)) == 2);
		return cb;
	}

	@Test
	public void courseBookingFromListThroughDetailsToSuccess() {
		login("13900020001", "张球友");
		CourseBookingActivity cb = courseList();
		// The first CbOtherFragment's list is checked for its first course.
		ListView nearest = list(cb, CbOtherFragment.class, 0);
		assertEquals("北京湖畔高尔夫俱乐部", ((TextView) row(nearest, 0).findViewById(R.id.course_item_title)).getText());

		// Picking row 2 of the day dialog sets the day three days ahead, matching
		// getDateAfter(today, 3). The last test shows that row 0 gives one day ahead.
		cb.findViewById(R.id.coursebooking_day).performClick();
		((ListView) dialog().findViewById(R.id.teachingdate_lv)).performItemClick(null, 2, 0);
		String day = DateUtil.getDateAfter(new Date(), 3);
		assertEquals(day, text(cb, R.id.coursebooking_day));
		cb.findViewById(R.id.coursebooking_time).performClick();
		// Setting the first wheel column to item 3 gives the 11:00 checked below.
		Dialog wheel = dialog();
		((WheelView) ((LinearLayout) wheel.findViewById(R.id.choicetime_layout)).getChildAt(0)).setCurrentItem(3);
		wheel.findViewById(R.id.choicetime_confirm).performClick();
		assertEquals("11:00", text(cb, R.id.coursebooking_time));

		ListView recommended = list(cb, CbRecommendFragment.class, 0);
		// Row 1 of the recommended list is the course the order below is placed for, with
		// golfCourseId "2".
		tapRow(recommended, 1);
		final BallInfomationActivity ball = start(BallInfomationActivity.class, started("course details", BallInfomationActivity.class));
		// The weather text filling in shows that both the details and the weather replies have
		// arrived.
		waitFor("the course details and weather", () -> text(ball, R.id.ballinfo_weather_weather).length() > 0);
		String shown = texts(ball.getWindow().getDecorView());
		assertTrue(shown, shown.contains("上海东海岸高尔夫俱乐部") && shown.contains("021-58286666") && shown.contains("杰克·尼克劳斯"));
		ball.findViewById(R.id.information_layout_fairway).performClick();
		Intent fairways = started("the fairways", PagerDetailsActivity.class);
		assertEquals("ballFairWay", fairways.getStringExtra("type"));
		start(PagerDetailsActivity.class, fairways);
		ball.findViewById(R.id.ballinfo_weather_click).performClick();
		String days = texts(start(WeatherActivity.class, started("the weather", WeatherActivity.class)).getWindow().getDecorView());
		// Each day appears as four lines, in order: day label, weather, temperature range and
		// wind.
		assertTrue(days, days.contains(week(0) + "\n阴\n23~17℃\n东南风3级\n" + week(1) + "\n小雨\n21~16℃\n东风3级\n"));
		ball.findViewById(R.id.ballinfo_layout_score).performClick();
		// The course has no ratings, so the toast is read at once.
		assertEquals("暂无评价", ShadowToast.getTextOfLatestToast());
		ball.findViewById(R.id.ballinfo_appointmentrecord).performClick();
		// The records screen receives the course id "2" as its id extra.
		assertEquals("2", started("the records", AppointmentRecordActivity.class).getStringExtra("id"));
		ball.findViewById(R.id.information_layout_map).performClick();
		started("the route", NaviRouteActivity.class);

		// The same row's confirm button opens the order form with the day and time already picked.
		row(recommended, 1).findViewById(R.id.course_item_confirm).performClick();
		Intent order = started("the order form", WriteOrderBallActivity.class);
		// The form's date joins the picked day and time with seconds, e.g. day + " 11:00:00".
		assertEquals(day + " 11:00:00", order.getStringExtra("courseBookingDate"));
		int price = Integer.parseInt(order.getStringExtra("courseBookingPrice"));
		WriteOrderBallActivity write = start(WriteOrderBallActivity.class, order);
		write.findViewById(R.id.writeorder_add).performClick();
		// writeorder_add raises the player count to two, as the success screen's 2人 confirms, so
		// the total doubles: a price of 500 would show ￥1000.
		assertEquals("￥" + 2 * price, text(write, R.id.writeorder_moneyone));
		type(write, R.id.writeorder_personname, "张球友 李球友");
		// A 7-digit phone fails the form's own check, and the toast is read at once.
		type(write, R.id.writeorder_persontel, "1390002");
		write.findViewById(R.id.writeorder_confirm).performClick();
		assertEquals("手机号码有误，请检查", ShadowToast.getTextOfLatestToast());
		type(write, R.id.writeorder_persontel, "13900020001");
		write.findViewById(R.id.writeorder_confirm).performClick();
		SuccessOrderActivity success = start(SuccessOrderActivity.class, started("the success screen", SuccessOrderActivity.class));
		// The order the form placed is the newest on the server, carrying the course, the doubled
		// price and the tee time.
		JSONObject placed = lastOrder();
		assertEquals("2", placed.getString("golfCourseId"));
		assertEquals(2 * price, placed.getIntValue("orderPrice"));
		assertEquals(day + " 11:00:00", placed.getString("teeTime"));
		shown = texts(success.getWindow().getDecorView());
		assertTrue(shown, shown.contains("上海东海岸高尔夫俱乐部") && shown.contains("2人") && shown.contains(day + " 11:00:00"));
		// The title's right button opens a dialog whose text contains Name.TEL.
		success.findViewById(R.id.coustom_title_right).performClick();
		assertTrue(texts(dialog().getWindow().getDecorView()).contains(Name.TEL));
	}

	@Test
	public void bookingACourseNeedsALogin() {
		CourseBookingActivity cb = courseList();
		// Without a login, confirm shows a toast and opens the login screen instead of the order
		// form.
		row(list(cb, CbRecommendFragment.class, 0), 0).findViewById(R.id.course_item_confirm).performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		started("the login screen", LoginActivity.class);
	}

	@Test
	public void offerFromHomeThroughDetailsToPayment() {
		login("13900020002", "王会员");
		MainActivity main = start(MainActivity.class);
		View tile = main.findViewById(R.id.main_activity);
		// The home tile is driven with raw touch events, a down then an up at (1,1) with the same
		// timestamp.
		long t = SystemClock.uptimeMillis();
		tile.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		tile.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
		final SpecialOfferActivity offers = start(SpecialOfferActivity.class, started("the offers", SpecialOfferActivity.class));
		// The first offer page must show two ongoing offers and the second page one past offer.
		waitFor("ongoing and past offers", () -> rows(list(offers, SpecialOfferFragment.class, 0)) == 2
				&& rows(list(offers, SpecialOfferFragment.class, 1)) == 1);
		ListView ongoing = list(offers, SpecialOfferFragment.class, 0);
		assertEquals("周末球场体验日", ((TextView) row(ongoing, 0).findViewById(R.id.specialoffer_travel_title)).getText());
		tapRow(list(offers, SpecialOfferFragment.class, 1), 0);
		// A past offer opens the details with type 1. The default 0 passed here would show that
		// the extra was missing.
		assertEquals(1, started("a past offer", ActivityDetailsActivity.class).getIntExtra("type", 0));

		tapRow(ongoing, 0);
		final ActivityDetailsActivity details = start(ActivityDetailsActivity.class, started("the offer", ActivityDetailsActivity.class));
		// activitydetails_personless filling in shows that the offer details have loaded.
		waitFor("the offer details", () -> text(details, R.id.activitydetails_personless).length() > 0);
		String shown = texts(details.getWindow().getDecorView());
		assertTrue(shown, shown.contains("北京湖畔高尔夫俱乐部") && shown.contains("￥399") && shown.contains("职业教练全程陪同"));
		details.findViewById(R.id.activitydetails_telonline).performClick();
		assertTrue(texts(dialog().getWindow().getDecorView()).contains(Name.TEL));
		details.findViewById(R.id.acticitydetails_layout_ballparkaddress).performClick();
		started("the route", NaviRouteActivity.class);
		details.findViewById(R.id.acticitydetails_layout_ballpark).performClick();
		BallInfomationActivity course = start(BallInfomationActivity.class, started("the course", BallInfomationActivity.class));
		// The course page opened from the offer shows, as its name, the same text as the offer's
		// course field.
		waitFor("the course page", () -> text(course, R.id.information_name).equals(text(details, R.id.acticitydetails_ballparkaddress)));

		details.findViewById(R.id.activitydetails_applyonline).performClick();
		WriteOrderBallActivity write = start(WriteOrderBallActivity.class, started("the sign-up form", WriteOrderBallActivity.class));
		type(write, R.id.writeorder_persontel, "13900020002");
		write.findViewById(R.id.writeorder_confirm).performClick();
		// A missing player name is caught on the form before any order is placed.
		assertEquals("请输入打球人姓名", ShadowToast.getTextOfLatestToast());
		type(write, R.id.writeorder_personname, "王会员");
		write.findViewById(R.id.writeorder_confirm).performClick();
		Intent pay = started("the payment choice", PayChoiceActivity.class);
		JSONObject placed = lastOrder();
		assertEquals("1", placed.getString("activityId"));
		// The payment screen's storePayInfo extra carries the new order's number.
		assertTrue(pay.getStringExtra("storePayInfo").contains(placed.getString("orderNumber")));
		PayChoiceActivity choice = start(PayChoiceActivity.class, pay);
		assertTrue(texts(choice.getWindow().getDecorView()).contains("399"));
	}

	@Test
	public void aFullOfferCannotBeSignedUpFor() {
		login("13900020003", "赵会员");
		// One order with status 1 for offer 2 is added twice under the server lock. After this the
		// details show 0 for activitydetails_personless and refuse the sign-up.
		JSONObject taken = new JSONObject();
		taken.put("activityId", "2");
		taken.put("orderStatus", 1);
		synchronized (server.state) {
			server.orders().add(taken);
			server.orders().add(taken);
		}
		// The finally block removes both entries, so the offer's count is restored even when an
		// assert fails; each remove takes out one entry.
		try {
			Intent i = new Intent(RuntimeEnvironment.getApplication(), ActivityDetailsActivity.class);
			i.putExtra("activityId", "2");
			i.putExtra("paymentType", "online");
			i.putExtra("productActualPrice", "1999");
			final ActivityDetailsActivity details = start(ActivityDetailsActivity.class, i);
			waitFor("the offer details", () -> "0".equals(text(details, R.id.activitydetails_personless)));
			details.findViewById(R.id.activitydetails_applyonline).performClick();
			assertEquals("报名名额已满", ShadowToast.getTextOfLatestToast());
		} finally {
			synchronized (server.state) {
				server.orders().remove(taken);
				server.orders().remove(taken);
			}
		}
	}

	/** An offer paid only at the front desk is signed up for with front desk payment. */
	@Test
	public void aFrontDeskOfferIsSignedUpForPayingAtTheDesk() {
		login("13900020004", "钱会员");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ActivityDetailsActivity.class);
		i.putExtra("activityId", "3");
		// frontDesk as paymentType leads to an order recorded with paymentTypeId "1".
		i.putExtra("paymentType", "frontDesk");
		i.putExtra("productActualPrice", "880");
		final ActivityDetailsActivity details = start(ActivityDetailsActivity.class, i);
		waitFor("the offer details", () -> text(details, R.id.activitydetails_personless).length() > 0);
		details.findViewById(R.id.activitydetails_applyonline).performClick();
		WriteOrderBallActivity write = start(WriteOrderBallActivity.class, started("the sign-up form", WriteOrderBallActivity.class));
		type(write, R.id.writeorder_personname, "钱会员");
		type(write, R.id.writeorder_persontel, "13900020004");
		write.findViewById(R.id.writeorder_confirm).performClick();
		started("the payment choice", PayChoiceActivity.class);
		assertEquals("1", lastOrder().getString("paymentTypeId"));
	}

	@Test
	public void theRouteAskedForBeforeTheOfferDetailsComeWaitsForThem() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ActivityDetailsActivity.class).putExtra("activityId", "1")
				.putExtra("paymentType", "both");
		final ActivityDetailsActivity details;
		// The server.state lock is held while the screen starts, so its details have not arrived
		// when the route is first tapped.
		synchronized (server.state) {
			details = start(ActivityDetailsActivity.class, i);
			details.findViewById(R.id.acticitydetails_layout_ballparkaddress).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// The looper is idled so the loading toast from the early route tap is shown before it
			// is read.
			assertEquals("正在加载，请稍后", ShadowToast.getTextOfLatestToast());
		}
		waitFor("the offer details", () -> text(details, R.id.activitydetails_personless).length() > 0);
		// Once the details are in, the same tap opens the route screen.
		details.findViewById(R.id.acticitydetails_layout_ballparkaddress).performClick();
		started("the route", NaviRouteActivity.class);
	}

	@Test
	public void registrationsListLinksEachRowToOfferDetails() {
		RegistrationActivity reg = start(RegistrationActivity.class);
		ListView lv = (ListView) reg.findViewById(R.id.registration_lv);
		// This list has no pull-to-refresh header: a count of 3 means three rows, and position 1
		// is the second row.
		assertEquals(3, lv.getAdapter().getCount());
		View second = lv.getAdapter().getView(1, null, lv);
		assertEquals("亿天杯15届会员杯北高站", ((TextView) second.findViewById(R.id.registration_title)).getText());
		second.findViewById(R.id.registration_confirm).performClick();
		assertNotNull(started("an offer", ActivityDetailsActivity.class));
	}

	@Test
	public void theDaySheetStillPicksADayAfterTheScreenTurns() {
		// setup takes the activity through create, start and resume before the day sheet is
		// opened.
		ActivityController<CourseBookingActivity> c = Robolectric.buildActivity(CourseBookingActivity.class).setup();
		c.get().findViewById(R.id.coursebooking_day).performClick();
		// Idles the looper so the day dialog is shown before the activity is recreated.
		dialog();
		// recreate rebuilds the activity as a screen turn would. A day picked from the latest
		// dialog must still land in the new instance's field, and row 0 gives tomorrow.
		CourseBookingActivity cb = c.recreate().get();
		((ListView) dialog().findViewById(R.id.teachingdate_lv)).performItemClick(null, 0, 0);
		assertEquals(DateUtil.getDateAfter(new Date(), 1), text(cb, R.id.coursebooking_day));
	}
}
