package com.dorrerix.golf.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.ListView;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorrerix.golf.MainActivity;
import com.dorrerix.golf.R;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.net.NetWorkRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.Fragment;

import com.dorrerix.golf.activity.EvaluateActivity;
import com.dorrerix.golf.activity.EvaluateBallParkActivity;
import com.dorrerix.golf.activity.EvaluateMembershipActivity;
import com.dorrerix.golf.activity.EvaluateTeachingActivity;
import com.dorrerix.golf.activity.PayChoiceActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J26-J31: order lists, details, receipt, evaluations. */
public class OrderJobsTest extends JobTest {

	/** Posts a form on the app's client (the logged-in session) and returns the reply's first element. */
	static JSONObject post(String path, String... kv) {
		List<BasicNameValuePair> datas = new ArrayList<BasicNameValuePair>();
		for (int i = 0; i < kv.length; i += 2) {
			datas.add(new BasicNameValuePair(kv[i], kv[i + 1]));
		}
		return JSON.parseArray(NetWorkRequest.getHttpsFromNet(datas, path, RuntimeEnvironment.getApplication())).getJSONObject(0);
	}

	static String tomorrow(int hour) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, 1);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()) + " " + hour + ":00";
	}

	static JSONObject teaching(String coach, int hour) {
		return post(Connector.PATH_ORDERTEACHING, "coach_id", coach, "tee_time", tomorrow(hour), "payment_type_id", "7", "phone",
				"13800000000", "remark", "");
	}

	static JSONObject product(String productId, int quantity) {
		String address = post(Connector.PATH_ADDRESSADD, "consignee", "王五", "phone", "13800000000", "address", "北京市朝阳区:一号")
				.getString("shippingAdressId");
		return post(Connector.PATH_COMMODITYORDER, "productId", productId, "quantity", "" + quantity, "shippingAddressId", address,
				"paymentTypeId", "3", "remark", "");
	}

	static JSONObject activity(String id) {
		return post(Connector.PATH_ACTIVITYORDER, "activity_id", id, "payment_type_id", "3", "phone", "13800000000", "remark", "",
				"people_name", "王五");
	}

	/** Lays the list out so its rows exist as child views. */
	static ListView laidOut(ListView lv) {
		lv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
		lv.layout(0, 0, 1080, 8000);
		return lv;
	}

	/** The list of page i of the orders tab. */
	static ListView page(MainActivity main, int i) {
		Fragment f = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.order_viewPager + ":" + i);
		return ((PullToRefreshListView) f.getView().findViewById(R.id.lv)).getRefreshableView();
	}

	static void confirmDialog() {
		waitFor("the dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.mainback_cancel).performClick();
	}

	@Test
	public void ordersTabCancelsDeletesAndPays() {
		login("13911260001", "订单甲");
		JSONObject t = teaching("1001", 10), p = product("202", 2), a = activity("1");
		MainActivity main = start(MainActivity.class);
		((RadioButton) main.findViewById(R.id.main_rbn_three)).setChecked(true);
		waitFor("three orders", () -> page(main, 0).getCount() == 4);
		ListView all = laidOut(page(main, 0));
		assertTrue(texts(all).contains("张伟") && texts(all).contains("羊皮高尔夫手套") && texts(all).contains("周末球场体验日"));

		row(all, "张伟").findViewById(R.id.bt_order_cancelorder).performClick();
		confirmDialog();
		waitFor("the cancel", () -> server.state.order(t.getString("orderNumber")).getIntValue("orderStatus") == 0);
		waitFor("the reload", () -> texts(laidOut(all)).contains("订单取消"));
		row(all, "张伟").findViewById(R.id.bt_order_immediatedel).performClick();
		confirmDialog();
		waitFor("the delete", () -> server.state.order(t.getString("orderNumber")).getIntValue("orderStatus") == 5);
		waitFor("the reload", () -> all.getCount() == 3 && !texts(laidOut(all)).contains("张伟"));

		row(all, "羊皮高尔夫手套").findViewById(R.id.bt_order_immediatepay).performClick();
		Intent pay = nextStarted();
		assertEquals(PayChoiceActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(p.getString("orderNumber"), JSON.parseArray(pay.getStringExtra("storePayInfo"))
				.getJSONObject(pay.getIntExtra("key", -1)).getString("orderNumber"));

		((View) main.findViewById(R.id.progress_text_guid2).getParent()).performClick();
		waitFor("the orders in progress", () -> page(main, 1).getCount() == 3);
		assertTrue(texts(laidOut(page(main, 1))).contains("周末球场体验日"));
	}

	@Test
	public void ordersTabPagesAndEvaluates() {
		login("13911260002", "订单乙");
		List<JSONObject> orders = new ArrayList<JSONObject>();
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
		all.performItemClick(row(all, "速干POLO衫"), 12, 12);
		Intent detail = nextStarted();
		assertEquals(orders.get(0).getString("orderNumber"), JSON.parseArray(detail.getStringExtra("orderInfo")).getJSONObject(0).getString("orderNumber"));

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
		assertEquals(0.8, e.getJSONObject("scores").getDoubleValue("商品"), 0.001);
		waitFor("the list without it", () -> page(main, 2).getCount() == 1);
	}

	static JSONObject range(String id, int hour) {
		return post(Connector.PATH_PRACTICEORDER, "golfdr_id", id, "teetime", tomorrow(hour), "people_number", "2", "payment_type_id",
				"1", "phone", "13800000000", "remark", "", "people_names", "王五,赵六");
	}

	/** Opens a link of the "mine" tab and starts the screen it leads to. */
	static <T extends Activity> T fromMine(Class<T> type, int link) {
		MainActivity main = start(MainActivity.class);
		((RadioButton) main.findViewById(R.id.main_rbn_four)).setChecked(true);
		main.findViewById(link).performClick();
		Intent next = nextStarted();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return start(type, next);
	}

	/** The list of page i of a ViewPager of an activity. */
	static ListView page(FragmentActivity a, int pager, int i, int list) {
		Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager + ":" + i);
		return ((PullToRefreshListView) f.getView().findViewById(list)).getRefreshableView();
	}

	static void finish(String... numbers) {
		for (String n : numbers) {
			server.state.order(n).put("orderStatus", 2);
		}
	}

	@Test
	public void evaluateServiceRatesRangeAndTeachingOrders() {
		login("13911260003", "订单丙");
		JSONObject t = teaching("1002", 11), r = range("2", 15), p = product("202", 1);
		finish(t.getString("orderNumber"), r.getString("orderNumber"), p.getString("orderNumber"));
		EvaluateActivity evaluate = fromMine(EvaluateActivity.class, R.id.personlogin_appraisal);
		ListView not = page(evaluate, R.id.evaluate_viewPager, 0, R.id.coacher_lv);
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
		assertEquals(0.6, e.getJSONObject("scores").getDoubleValue("交通"), 0.001);
		waitFor("the hint", () -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("评价成功"));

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
		assertEquals(3, server.state.evaluations.get(server.state.evaluations.size() - 2).getIntValue("score"));

		ListView done = page(evaluate, R.id.evaluate_viewPager, 1, R.id.coacher_lv);
		((PullToRefreshListView) done.getParent()).pull(PullToRefreshBase.Mode.PULL_FROM_START);
		waitFor("two evaluated orders", () -> done.getCount() == 3);
		assertTrue(texts(laidOut(done)).contains("海淀星光练习场"));
	}

	static View row(ListView lv, String text) {
		for (int i = 0; i < lv.getChildCount(); i++) {
			if (texts(lv.getChildAt(i)).contains(text)) {
				return lv.getChildAt(i);
			}
		}
		throw new AssertionError("no row with " + text);
	}
}
