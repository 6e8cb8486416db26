/*
 * Drives the order screens: the orders tab of MainActivity, order details, the member centre's
 * lesson, product and venue lists, receipt and after-sales, evaluation forms and evaluation lists.
 * Static helpers post order forms on the app's session for five kinds of order. Tests then set
 * orderStatus directly in server.state (4 paid, 2 finished, 0 cancelled, 5 deleted, as the
 * assertions use them) before opening a screen. List helpers find a ViewPager page's fragment,
 * unwrap its PullToRefreshListView, wait for a row count and lay the list out so rows can be
 * searched by text. When a screen is opened for a result, the test hands the child's result back
 * with receiveResult.
 */
package com.dorrerix.golf.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorrerix.golf.MainActivity;
import com.dorrerix.golf.R;
import com.dorrerix.golf.activity.ApplyServiceActivity;
import com.dorrerix.golf.activity.BallAndPracticeOrderActivity;
import com.dorrerix.golf.activity.DeliveryServiceActivity;
import com.dorrerix.golf.activity.EvaluateActivity;
import com.dorrerix.golf.activity.EvaluateBallParkActivity;
import com.dorrerix.golf.activity.EvaluateLvActivity;
import com.dorrerix.golf.activity.EvaluateMembershipActivity;
import com.dorrerix.golf.activity.EvaluateTeachingActivity;
import com.dorrerix.golf.activity.MemberShipActivity;
import com.dorrerix.golf.activity.OrderInfoDetailsProduct;
import com.dorrerix.golf.activity.OrderInfoDetailsTeaching;
import com.dorrerix.golf.activity.PayChoiceActivity;
import com.dorrerix.golf.activity.ServiceGoodsActivity;
import com.dorrerix.golf.activity.TeachingOrderActivity;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.map.NaviRouteActivity;
import com.dorrerix.golf.net.NetWorkRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The orders tab, order details, the member centre's order lists, receipt and after-sales, evaluating
 * orders and reading evaluations. Orders are made through the server's order pages on the app's session and put in
 * a state through server.state.
 */
public class OrderJobsTest extends JobTest {

	/** The first element of the reply to a form posted on the app's session. */
	static JSONObject reply(String path, String... kv) {
		// post returns the reply text, which is a JSON array. Callers need only its first element,
		// such as orderNumber or shippingAdressId.
		return JSON.parseArray(post(path, kv)).getJSONObject(0);
	}

	/**
	 * For example, hour 9 gives tomorrow's date followed by " 9:00"; the hour is not zero-padded.
	 */
	static String tomorrow(int hour) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, 1);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()) + " " + hour + ":00";
	}

	/**
	 * Every order helper uses the same contact phone. Lesson orders use payment type 7, the
	 * teaching card.
	 */
	static JSONObject teaching(String coach, int hour) {
		return reply(Connector.PATH_ORDERTEACHING, "coach_id", coach, "tee_time", tomorrow(hour), "payment_type_id", "7", "phone",
				"13800000000", "remark", "");
	}

	static JSONObject product(String productId, int quantity) {
		// A product order needs a shipping address, so each call first adds a new one. Its id is
		// read from shippingAdressId, spelled as the reply spells it.
		String address = reply(Connector.PATH_ADDRESSADD, "consignee", "王五", "phone", "13800000000", "address", "北京市朝阳区:一号")
				.getString("shippingAdressId");
		return reply(Connector.PATH_COMMODITYORDER, "productId", productId, "quantity", "" + quantity, "shippingAddressId", address,
				"paymentTypeId", "2", "remark", "");
	}

	static JSONObject activity(String id) {
		return reply(Connector.PATH_ACTIVITYORDER, "activity_id", id, "payment_type_id", "2", "phone", "13800000000", "remark", "",
				"people_name", "王五");
	}

	static JSONObject range(String id, int hour) {
		// Range orders are for two named people; course orders give three people but one name.
		return reply(Connector.PATH_PRACTICEORDER, "golfdr_id", id, "teetime", tomorrow(hour), "people_number", "2", "payment_type_id",
				"1", "phone", "13800000000", "remark", "", "people_names", "王五,赵六");
	}

	static JSONObject course(String id, int hour) {
		return reply(Connector.PATH_BALLORDER, "golf_course_id", id, "teetime", tomorrow(hour), "people_number", "3", "payment_type_id",
				"2", "phone", "13800000000", "remark", "", "people_names", "王五");
	}

	/**
	 * Status 2 is the finished state, which puts orders on the finished and to-evaluate pages.
	 */
	static void finish(String... numbers) {
		for (String n : numbers) {
			server.state.order(n).put("orderStatus", 2);
		}
	}

	/** Lays the list out so its rows exist as child views. */
	static ListView laidOut(ListView lv) {
		// A ListView creates row views only during layout, so without this getChildAt and row()
		// would find nothing. The 8000-pixel height lays out as many rows as fit in it.
		lv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
		lv.layout(0, 0, 1080, 8000);
		return lv;
	}

	static View row(ListView lv, String text) {
		// Searches only laid-out children, so callers lay the list out first. Fails the test when
		// no row holds the text.
		for (int i = 0; i < lv.getChildCount(); i++) {
			if (texts(lv.getChildAt(i)).contains(text)) {
				return lv.getChildAt(i);
			}
		}
		throw new AssertionError("no row with " + text);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The list of page i of the orders tab. */
	static ListView page(MainActivity main, int i) {
		// A FragmentPagerAdapter tags its fragments "android:switcher:" + pager id + ":" +
		// position. The refreshable view's count holds one item beyond the orders.
		Fragment f = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.order_viewPager + ":" + i);
		return ((PullToRefreshListView) f.getView().findViewById(R.id.lv)).getRefreshableView();
	}

	/** The list of page i of a ViewPager of an activity. */
	static ListView page(FragmentActivity a, int pager, int i, int list) {
		Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager + ":" + i);
		return ((PullToRefreshListView) f.getView().findViewById(list)).getRefreshableView();
	}

	/** Waits until the list of page i of a ViewPager holds n rows, and lays it out. */
	static ListView rows(FragmentActivity a, int pager, int i, int n) {
		return rows(a, pager, i, R.id.coacher_lv, n);
	}

	static ListView rows(FragmentActivity a, int pager, int i, int list, int n) {
		ListView lv = page(a, pager, i, list);
		// Waits for n + 1 items because of that extra item; for example, 2 orders means count 3.
		waitFor(n + " rows on page " + i, () -> lv.getCount() == n + 1);
		return laidOut(lv);
	}

	static void confirmDialog() {
		waitFor("the dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		// The confirm dialog's cancel or delete is carried out by the button with id
		// mainback_cancel, after which the tests see the change reach the server.
		ShadowDialog.getLatestDialog().findViewById(R.id.mainback_cancel).performClick();
	}

	/** Taps a link of the "mine" tab and returns the intent it starts. */
	static Intent fromMine(int link) {
		// Starts a fresh MainActivity each call and checks the fourth tab before tapping the link,
		// then returns the intent the link started.
		MainActivity main = start(MainActivity.class);
		((RadioButton) main.findViewById(R.id.main_rbn_four)).setChecked(true);
		main.findViewById(link).performClick();
		return nextStarted();
	}

	/** Taps a link of the "mine" tab and starts the screen it leads to. */
	static <T extends Activity> T fromMine(Class<T> type, int link) {
		Intent next = fromMine(link);
		assertEquals(type.getName(), next.getComponent().getClassName());
		return start(type, next);
	}

	static EvaluateLvActivity evaluations(String type, String key, String id) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), EvaluateLvActivity.class);
		// type picks the kind of list, "product" or "course", and key names the extra that holds
		// the id.
		return start(EvaluateLvActivity.class, i.putExtra("type", type).putExtra(key, id).putExtra("name", "评价"));
	}

	@Test
	public void ordersTabCancelsDeletesAndPays() {
		login("13911260001", "订单甲");
		JSONObject t = teaching("1001", 10), p = product("202", 2);
		activity("1");
		MainActivity main = start(MainActivity.class);
		((RadioButton) main.findViewById(R.id.main_rbn_three)).setChecked(true);
		// A lesson, two gloves and offer 1 make three rows, so the count is 4.
		waitFor("three orders", () -> page(main, 0).getCount() == 4);
		ListView all = laidOut(page(main, 0));
		assertTrue(texts(all).contains("张伟") && texts(all).contains("羊皮高尔夫手套") && texts(all).contains("周末球场体验日"));

		row(all, "张伟").findViewById(R.id.bt_order_cancelorder).performClick();
		confirmDialog();
		// Cancel sets status 0 and the list reloads showing the cancelled state. Delete then sets
		// 5 and the row leaves the list, bringing the count to 3.
		waitFor("the cancel", () -> server.state.order(t.getString("orderNumber")).getIntValue("orderStatus") == 0);
		waitFor("the reload", () -> texts(laidOut(all)).contains("订单取消"));
		row(all, "张伟").findViewById(R.id.bt_order_immediatedel).performClick();
		confirmDialog();
		waitFor("the delete", () -> server.state.order(t.getString("orderNumber")).getIntValue("orderStatus") == 5);
		waitFor("the reload", () -> all.getCount() == 3 && !texts(laidOut(all)).contains("张伟"));

		row(all, "羊皮高尔夫手套").findViewById(R.id.bt_order_immediatepay).performClick();
		// The pay button hands PayChoiceActivity the whole list's storePayInfo array and the row's
		// index in the "key" extra.
		Intent pay = nextStarted();
		assertEquals(PayChoiceActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(p.getString("orderNumber"), JSON.parseArray(pay.getStringExtra("storePayInfo"))
				.getJSONObject(pay.getIntExtra("key", -1)).getString("orderNumber"));

		((View) main.findViewById(R.id.progress_text_guid2).getParent()).performClick();
		// Tapping the parent of progress_text_guid2 switches to page 1, where the two remaining
		// orders show.
		waitFor("the orders in progress", () -> page(main, 1).getCount() == 3);
		assertTrue(texts(laidOut(page(main, 1))).contains("周末球场体验日"));
	}

	@Test
	public void ordersTabPagesAndEvaluates() {
		login("13911260002", "订单乙");
		List<JSONObject> orders = new ArrayList<JSONObject>();
		// Twelve product orders, the first a polo (301) and the rest gloves (202). The first page
		// holds 10 (count 11), and pulling from the end loads the other 2 (count 13).
		for (int i = 0; i < 12; i++) {
			orders.add(product(i == 0 ? "301" : "202", 1));
		}
		MainActivity main = start(MainActivity.class);
		((RadioButton) main.findViewById(R.id.main_rbn_three)).setChecked(true);
		waitFor("the first page", () -> page(main, 0).getCount() == 11);
		((PullToRefreshListView) page(main, 0).getParent()).pull(PullToRefreshBase.Mode.PULL_FROM_END);
		waitFor("the second page", () -> page(main, 0).getCount() == 13);
		ListView all = laidOut(page(main, 0));
		row(all, "速干POLO衫").findViewById(R.id.bt_order_immediatepay).performClick();
		Intent pay = nextStarted();
		assertEquals(orders.get(0).getString("orderNumber"), JSON.parseArray(pay.getStringExtra("storePayInfo"))
				.getJSONObject(pay.getIntExtra("key", -1)).getString("orderNumber"));
		// The polo order, made first, sits at position 12, the last row.
		all.performItemClick(row(all, "速干POLO衫"), 12, 12);
		Intent detail = nextStarted();
		assertEquals(orders.get(0).getString("orderNumber"), JSON.parseArray(detail.getStringExtra("orderInfo")).getJSONObject(0).getString("orderNumber"));

		// Finishing one glove order puts it alone on the to-evaluate page (count 2).
		server.state.order(orders.get(1).getString("orderNumber")).put("orderStatus", 2);
		((View) main.findViewById(R.id.progress_text_guid3).getParent()).performClick();
		waitFor("the order to evaluate", () -> page(main, 2).getCount() == 2);
		row(laidOut(page(main, 2)), "羊皮高尔夫手套").findViewById(R.id.bt_order_Evaluate).performClick();
		EvaluateMembershipActivity evaluate = start(EvaluateMembershipActivity.class, nextStarted());
		((RatingBar) evaluate.findViewById(R.id.ratingBar_product)).setRating(4);
		((RatingBar) evaluate.findViewById(R.id.ratingBar_service)).setRating(5);
		((EditText) evaluate.findViewById(R.id.et_comment)).setText("手感不错");
		evaluate.findViewById(R.id.bt_evaluate).performClick();
		waitFor("the evaluation", () -> server.state.order(orders.get(1).getString("orderNumber")).getIntValue("orderIsEvaluated") == 1);
		JSONObject e = server.state.evaluations.get(server.state.evaluations.size() - 1);
		assertEquals("手感不错", e.getString("comment"));
		// A 4-star product rating is stored as 4/5 = 0.8. Once evaluated, the order leaves the
		// page, which returns to count 1.
		assertEquals(0.8, e.getJSONObject("scores").getDoubleValue("商品"), 0.001);
		waitFor("the list without it", () -> page(main, 2).getCount() == 1);
	}

	@Test
	public void ordersTabShowsWhatTheServerRefuses() {
		login("13911260008", "订单辛");
		JSONObject p = product("202", 1);
		String address = reply(Connector.PATH_ADDRESSADD, "consignee", "王五", "phone", "13800000000", "address", "北京市:一号").getString("shippingAdressId");
		// Product 201 is ordered with payment type 1, so its pay button only toasts that cash on
		// delivery was chosen.
		reply(Connector.PATH_COMMODITYORDER, "productId", "201", "quantity", "1", "shippingAddressId", address, "paymentTypeId", "1", "remark", "");
		MainActivity main = start(MainActivity.class);
		((RadioButton) main.findViewById(R.id.main_rbn_three)).setChecked(true);
		waitFor("two orders", () -> page(main, 0).getCount() == 3);
		ListView all = laidOut(page(main, 0));
		row(all, "初学者全套球杆").findViewById(R.id.bt_order_immediatepay).performClick();
		assertEquals("您已选择货到付款", ShadowToast.getTextOfLatestToast());

		// The glove order is cancelled in server.state behind the list's back. The cancel the list
		// then sends is refused with the already-cancelled toast.
		server.state.order(p.getString("orderNumber")).put("orderStatus", 0);
		row(all, "羊皮高尔夫手套").findViewById(R.id.bt_order_cancelorder).performClick();
		confirmDialog();
		waitFor("the refusal", () -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void orderDetailsShowCancelPayAndRoute() {
		login("13911260004", "订单丁");
		JSONObject t = teaching("1001", 14), p = product("202", 3);
		MainActivity main = start(MainActivity.class);
		((RadioButton) main.findViewById(R.id.main_rbn_three)).setChecked(true);
		waitFor("two orders", () -> page(main, 0).getCount() == 3);
		ListView all = laidOut(page(main, 0));

		// The newest order is listed first: the product made second is at position 1 and the
		// lesson at 2.
		all.performItemClick(row(all, "张伟"), 2, 2);
		OrderInfoDetailsTeaching teaching = start(OrderInfoDetailsTeaching.class, nextStarted());
		// Details load asynchronously; the contact phone appearing shows they arrived.
		waitFor("the order's details", () -> "13800000000".equals(text(teaching, R.id.orderdetails_persontel)));
		assertEquals(t.getString("orderNumber"), text(teaching, R.id.orderdetails_ordernum));
		assertEquals("张伟", text(teaching, R.id.orderdetails_coacherView_text));
		assertEquals(t.getString("teeTime"), text(teaching, R.id.orderdetails_playtime));
		assertEquals("未支付", text(teaching, R.id.orderdetails_state));
		assertTrue(text(teaching, R.id.orderdetails_canceltoast).contains("开球前2小时可免费取消"));
		teaching.findViewById(R.id.orderdetails_layout_address).performClick();
		// Each poll takes one started intent, so any intents started before the route screen are
		// passed over.
		waitFor("the route", () -> {
			Intent i = nextStarted();
			return i != null && NaviRouteActivity.class.getName().equals(i.getComponent().getClassName());
		});
		teaching.findViewById(R.id.orderdetails_pay).performClick();
		assertEquals(t.getString("orderNumber"), JSON.parseArray(nextStarted().getStringExtra("storePayInfo")).getJSONObject(0).getString("orderNumber"));
		// Cancelling from details sets status 0 and shows a hint whose confirm finishes the
		// screen. The orders tab list then reloads showing the cancelled state.
		teaching.findViewById(R.id.orderdetails_cancel).performClick();
		waitFor("the cancel", () -> server.state.order(t.getString("orderNumber")).getIntValue("orderStatus") == 0);
		waitFor("the hint", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.hint_confirm).performClick();
		assertTrue(teaching.isFinishing());

		waitFor("the list again", () -> all.getCount() == 3 && texts(laidOut(all)).contains("订单取消"));
		all.performItemClick(row(all, "羊皮高尔夫手套"), 1, 1);
		OrderInfoDetailsProduct product = start(OrderInfoDetailsProduct.class, nextStarted());
		waitFor("the product order's details", () -> text(product, R.id.orderdetails_canceltoast).contains("拆封后不予退换"));
		// Three gloves at 99 each show as ￥297, and the pay intent's price extra is "297".
		assertEquals("￥297", text(product, R.id.orderdetails_storeprice));
		assertEquals("3", text(product, R.id.orderdetails_storenum));
		product.findViewById(R.id.orderdetails_pay).performClick();
		Intent pay = nextStarted();
		assertEquals(p.getString("orderNumber"), JSON.parseArray(pay.getStringExtra("storePayInfo")).getJSONObject(0).getString("orderNumber"));
		assertEquals("297", pay.getStringExtra("price"));
	}

	@Test
	public void memberCentreListsOrdersByState() {
		login("13911260005", "订单戊");
		teaching("1001", 9);
		// Five lessons: 9:00 and 11:00 stay unpaid, 13:00 is paid, 14:00 finished and 15:00
		// cancelled, so the four pages hold 2, 1, 1 and 1.
		JSONObject t3 = teaching("1002", 13), t4 = teaching("1002", 14), t5 = teaching("1003", 15);
		teaching("1001", 11);
		server.state.order(t3.getString("orderNumber")).put("orderStatus", 4);
		finish(t4.getString("orderNumber"));
		server.state.order(t5.getString("orderNumber")).put("orderStatus", 0);
		TeachingOrderActivity teachingOrders = fromMine(TeachingOrderActivity.class, R.id.personlogin_teachorder);
		int pager = R.id.choicecoacher_viewPager;
		assertTrue(texts(rows(teachingOrders, pager, 1, 1)).contains("已付款"));
		assertTrue(texts(rows(teachingOrders, pager, 2, 1)).contains("已完成"));
		assertTrue(texts(rows(teachingOrders, pager, 3, 1)).contains("王强"));
		ListView unpaid = rows(teachingOrders, pager, 0, 2);
		// The 9:00 row opens details for a result. After the cancel and the hint, the result is
		// handed back by hand, which reloads the unpaid page to one row.
		unpaid.performItemClick(row(unpaid, "09:00"), 2, 2);
		ShadowActivity.IntentForResult forResult = shadowOf(teachingOrders).getNextStartedActivityForResult();
		OrderInfoDetailsTeaching detail = start(OrderInfoDetailsTeaching.class, forResult.intent);
		detail.findViewById(R.id.orderdetails_cancel).performClick();
		waitFor("the hint", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.hint_confirm).performClick();
		shadowOf(teachingOrders).receiveResult(forResult.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
		assertFalse(texts(rows(teachingOrders, pager, 0, 1)).contains("09:00"));

		// Products: 202 stays unpaid on page 0, 201 is paid, and 301 with quantity 2 is finished,
		// so its finished row shows a total of 2.
		product("202", 1);
		JSONObject p2 = product("201", 1), p3 = product("301", 2);
		server.state.order(p2.getString("orderNumber")).put("orderStatus", 4);
		finish(p3.getString("orderNumber"));
		MemberShipActivity membership = fromMine(MemberShipActivity.class, R.id.personlogin_membership);
		assertTrue(texts(rows(membership, R.id.membership_viewPager, 0, 1)).contains("羊皮高尔夫手套"));
		((View) membership.findViewById(R.id.progress_text_guid3).getParent()).performClick();
		View done = row(rows(membership, R.id.membership_viewPager, 2, 1), "速干POLO衫");
		assertEquals("2", ((TextView) done.findViewById(R.id.membership_totalnum)).getText().toString());

		// Two range orders fill page 0 of the venue orders, and the course order is on page 1.
		JSONObject r1 = range("1", 10);
		range("2", 12);
		course("1", 8);
		BallAndPracticeOrderActivity venues = fromMine(BallAndPracticeOrderActivity.class, R.id.personlogin_ballorder);
		ListView rangeList = rows(venues, R.id.evaluate_viewPager, 0, R.id.storedragment_lv, 2);
		String ranges = texts(rangeList);
		assertTrue(ranges.contains("朝阳国际高尔夫练习场") && ranges.contains("海淀星光练习场"));
		View r1Row = row(rangeList, "朝阳国际高尔夫练习场");
		// Passes the row's position as getPositionForView reports it, with id 0.
		rangeList.performItemClick(r1Row, rangeList.getPositionForView(r1Row), 0);
		OrderInfoDetailsTeaching rangeDetail = start(OrderInfoDetailsTeaching.class, nextStarted());
		waitFor("the range order's details", () -> "13800000000".equals(text(rangeDetail, R.id.orderdetails_persontel)));
		// Details join the people's names with "、" and show the count 2 and the price from the
		// order reply.
		assertEquals("王五、赵六", text(rangeDetail, R.id.orderdetails_personname));
		assertEquals("2", text(rangeDetail, R.id.orderdetails_personnum));
		assertEquals(r1.getString("orderPrice"), text(rangeDetail, R.id.orderdetails_paymoney));
		assertEquals(r1.getString("orderNumber"), text(rangeDetail, R.id.orderdetails_ordernum));
		assertTrue(texts(rows(venues, R.id.evaluate_viewPager, 1, R.id.storedragment_lv, 1)).contains("北京湖畔高尔夫俱乐部"));
	}

	@Test
	public void memberCentreFinishedOrdersStayAfterPullUpAndTabChange() {
		login("13911260009", "订单壬");
		finish(product("301", 1).getString("orderNumber"));
		MemberShipActivity membership = fromMine(MemberShipActivity.class, R.id.personlogin_membership);
		View finished = (View) membership.findViewById(R.id.progress_text_guid3).getParent();
		finished.performClick();
		PullToRefreshListView done = (PullToRefreshListView) rows(membership, R.id.membership_viewPager, 2, 1).getParent();
		// After a pull from the end finishes, the finished list must stay visible. Switching to
		// page 1 and back must still show the order.
		done.pull(PullToRefreshBase.Mode.PULL_FROM_END);
		waitFor("the pull to end", () -> !done.isRefreshing());
		assertEquals(View.VISIBLE, done.getVisibility());
		((View) membership.findViewById(R.id.progress_text_guid2).getParent()).performClick();
		finished.performClick();
		assertTrue(texts(rows(membership, R.id.membership_viewPager, 2, 1)).contains("速干POLO衫"));
	}

	@Test
	public void confirmReceiptAndAskForAfterSales() {
		login("13911260006", "订单己");
		JSONObject p1 = product("201", 1), p2 = product("202", 2);
		server.state.order(p1.getString("orderNumber")).put("orderStatus", 4);
		server.state.order(p2.getString("orderNumber")).put("orderStatus", 4);
		MemberShipActivity membership = fromMine(MemberShipActivity.class, R.id.personlogin_membership);
		((View) membership.findViewById(R.id.progress_text_guid2).getParent()).performClick();
		// Two paid products; the glove order of 2 opens DeliveryServiceActivity for a result.
		ListView paid = rows(membership, R.id.membership_viewPager, 1, 2);
		assertEquals("2", ((TextView) row(paid, "羊皮高尔夫手套").findViewById(R.id.membership_totalnum)).getText().toString());
		paid.performItemClick(row(paid, "羊皮高尔夫手套"), 1, 1);
		ShadowActivity.IntentForResult forResult = shadowOf(membership).getNextStartedActivityForResult();
		DeliveryServiceActivity delivery = start(DeliveryServiceActivity.class, forResult.intent);
		assertTrue(texts(delivery.getWindow().getDecorView()).contains("羊皮高尔夫手套"));
		assertEquals("2", text(delivery, R.id.delivery_num));
		delivery.findViewById(R.id.delivery_confirm).performClick();
		// Confirming receipt sets status 2 and shows a hint, and the screen stays open until the
		// hint is confirmed. Handing the result back reloads the paid page to the single club
		// order.
		waitFor("the receipt", () -> server.state.order(p2.getString("orderNumber")).getIntValue("orderStatus") == 2);
		waitFor("the hint", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertFalse(delivery.isFinishing());
		ShadowDialog.getLatestDialog().findViewById(R.id.hint_confirm).performClick();
		shadowOf(membership).receiveResult(forResult.intent, shadowOf(delivery).getResultCode(), shadowOf(delivery).getResultIntent());
		assertTrue(texts(rows(membership, R.id.membership_viewPager, 1, 1)).contains("初学者全套球杆"));

		ServiceGoodsActivity service = fromMine(ServiceGoodsActivity.class, R.id.personlogin_aftermarket);
		ListView goods = laidOut((ListView) service.findViewById(R.id.servicegoods_lv));
		goods.getChildAt(0).findViewById(R.id.servicegoods_palyservice).performClick();
		ApplyServiceActivity apply = start(ApplyServiceActivity.class, nextStarted());
		// The first after-sales row opens with quantity 2, the glove order's quantity. Adding past
		// 2 and subtracting below 1 are refused with toasts, leaving 1.
		assertEquals("2", text(apply, R.id.applyservice_num));
		apply.findViewById(R.id.applyservice_add).performClick();
		assertEquals("您最多可提交数量为2个", ShadowToast.getTextOfLatestToast());
		apply.findViewById(R.id.applyservice_sub).performClick();
		apply.findViewById(R.id.applyservice_sub).performClick();
		assertEquals("您的可提交数量最少为1个", ShadowToast.getTextOfLatestToast());
		assertEquals("1", text(apply, R.id.applyservice_num));
	}

	@Test
	public void evaluateServiceRatesRangeAndTeachingOrders() {
		login("13911260003", "订单丙");
		JSONObject t = teaching("1002", 11), r = range("2", 15), p = product("202", 1);
		finish(t.getString("orderNumber"), r.getString("orderNumber"), p.getString("orderNumber"));
		// Built through a controller so the test can pause and resume the screen, which reloads
		// the to-evaluate page.
		ActivityController<EvaluateActivity> controller = Robolectric.buildActivity(EvaluateActivity.class,
				fromMine(R.id.personlogin_appraisal)).setup();
		EvaluateActivity evaluate = controller.get();
		ListView not = page(evaluate, R.id.evaluate_viewPager, 0, R.id.coacher_lv);
		// Three finished orders to evaluate, so the count is 4.
		waitFor("three orders to evaluate", () -> not.getCount() == 4);
		assertTrue(texts(laidOut(not)).contains("海淀星光练习场"));

		row(not, "海淀星光练习场").findViewById(R.id.ballandpracticeorder_paystate).performClick();
		EvaluateBallParkActivity ball = start(EvaluateBallParkActivity.class, nextStarted());
		assertTrue(texts(ball.getWindow().getDecorView()).contains("海淀星光练习场"));
		((RatingBar) ball.findViewById(R.id.evaluateballpark_service)).setRating(3);
		((EditText) ball.findViewById(R.id.evaluateballpark_praticecontent)).setText("打位干净");
		ball.findViewById(R.id.btn_curf_orde).performClick();
		waitFor("the range evaluation", () -> server.state.order(r.getString("orderNumber")).getIntValue("orderIsEvaluated") == 1);
		JSONObject e = server.state.evaluations.get(server.state.evaluations.size() - 1);
		assertEquals("range", e.getString("type"));
		// Scores are stored as fractions of 1, here 0.6 under 交通 after the 3-star rating set
		// above.
		assertEquals(0.6, e.getJSONObject("scores").getDoubleValue("交通"), 0.001);
		waitFor("the hint", () -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("评价成功"));
		// Pausing and resuming reloads the list, which drops the evaluated range order (count 3).
		controller.pause().resume();
		waitFor("the list without it", () -> not.getCount() == 3);

		// The lesson order's row shows this range's name. Its evaluation form refuses to submit
		// with a toast until the four ratings are set.
		row(laidOut(not), "朝阳国际高尔夫练习场").findViewById(R.id.ballandpracticeorder_paystate).performClick();
		EvaluateTeachingActivity teach = start(EvaluateTeachingActivity.class, nextStarted());
		assertTrue(texts(teach.getWindow().getDecorView()).contains("学习标准握杆方法"));
		teach.findViewById(R.id.evluateteaching_rbn_good).performClick();
		teach.findViewById(R.id.evluateteaching_confirm).performClick();
		assertEquals("请对场地设计进行评分", ShadowToast.getTextOfLatestToast());
		for (int id : new int[] { R.id.evluateteaching_one, R.id.evluateteaching_two, R.id.evluateteaching_three, R.id.evluateteaching_four }) {
			((RatingBar) teach.findViewById(id)).setRating(4);
		}
		((EditText) teach.findViewById(R.id.evluateteaching_coacherother)).setText("很耐心");
		teach.findViewById(R.id.evluateteaching_confirm).performClick();
		waitFor("the lesson evaluation", () -> server.state.order(t.getString("orderNumber")).getIntValue("orderIsEvaluated") == 1);
		// The second-newest evaluation record holds a whole score of 3.
		assertEquals(3, server.state.evaluations.get(server.state.evaluations.size() - 2).getIntValue("score"));

		ListView done = page(evaluate, R.id.evaluate_viewPager, 1, R.id.coacher_lv);
		((PullToRefreshListView) done.getParent()).pull(PullToRefreshBase.Mode.PULL_FROM_START);
		waitFor("two evaluated orders", () -> done.getCount() == 3);
		assertTrue(texts(laidOut(done)).contains("海淀星光练习场"));
	}

	@Test
	public void evaluationsShowScoresAndComments() {
		login("13911260007", "订单庚");
		for (String scores : new String[] { "1.0,0.8,0.6,1.0", "0.6,0.6,0.6,0.6" }) {
			// Each score string gives one evaluation of a finished polo order, posted straight to
			// the evaluation path.
			String number = product("301", 1).getString("orderNumber");
			finish(number);
			reply(Connector.PATH_EVALUATE_BALLPRODUCT, "orderNumber", number, "scores", scores, "content", "评价" + scores);
		}
		// The summary is read straight from the server, so n and the sums include any evaluations
		// the data already held.
		JSONArray sums = JSON.parseArray(NetWorkRequest.getHttpsFromNet(new ArrayList<BasicNameValuePair>(Arrays.asList(
				new BasicNameValuePair("productId", "301"))), Connector.PATH_EVALUATESTORESOCRE, RuntimeEnvironment.getApplication()));
		int n = sums.getJSONObject(0).getIntValue("evaluationCount");
		EvaluateLvActivity product = evaluations("product", "productId", "301");
		ListView lv = ((PullToRefreshListView) product.findViewById(R.id.evaluatestorelv_lv)).getRefreshableView();
		waitFor("the comments", () -> lv.getCount() == n + 1);
		assertTrue(texts(laidOut(lv)).contains("评价0.6,0.6,0.6,0.6"));
		assertEquals(n + "人评价", text(product, R.id.evaluatestorelv_num));
		// average is a fraction of 1, so times 5 gives stars. The 商品 entry is a total, so it is
		// divided by n first. The tolerance is half a star.
		assertEquals(sums.getJSONObject(0).getFloatValue("average") * 5, ((RatingBar) product.findViewById(R.id.evaluatestorelv_average)).getRating(), 0.5);
		assertEquals(sums.getJSONObject(0).getFloatValue("商品") / n * 5, ((RatingBar) product.findViewById(R.id.evaluatestorelv_commodity)).getRating(), 0.5);

		EvaluateLvActivity course = evaluations("course", "golf_course_id", "1");
		waitFor("the course's comments", () -> texts(laidOut(((PullToRefreshListView) course.findViewById(R.id.evaluatestorelv_lv)).getRefreshableView())).contains("果岭速度快"));
		// Course 2 has no evaluations, which the list answers with the no-data toast.
		evaluations("course", "golf_course_id", "2");
		waitFor("no comments", () -> "当前无数据".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void unpaidTeachingOrdersPulledUpStayShownOnce() {
		login("13911260009", "订单壬");
		teaching("1001", 9);
		teaching("1002", 10);
		TeachingOrderActivity orders = fromMine(TeachingOrderActivity.class, R.id.personlogin_teachorder);
		ListView unpaid = rows(orders, R.id.choicecoacher_viewPager, 0, 2);
		// pull returns true once the pull from the end has started.
		assertTrue(((PullToRefreshListView) unpaid.getParent()).pull(PullToRefreshBase.Mode.PULL_FROM_END));
		// AsyncTasks run one after another, so this one ends after the page the pull asked for.
		final boolean[] after = { false };
		new android.os.AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... none) {
				return null;
			}

			@Override
			protected void onPostExecute(Void none) {
				after[0] = true;
			}
		}.execute();
		waitFor("the next page", () -> after[0]);
		// Two orders plus the extra item means the pulled page added no duplicate rows, and the
		// list stays visible.
		assertEquals(3, unpaid.getCount());
		assertEquals(View.VISIBLE, ((View) unpaid.getParent()).getVisibility());
	}
}
