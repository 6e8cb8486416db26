/*
 * Tests the store's category tabs and product lists, a product's details, and the order form
 * through to payment or a placed order. The private helpers form a chain. openStore taps the home
 * store tile, openProduct opens a tab and taps a row, and openOrder presses the buy button; each
 * starts the activity the previous step fired. page and list reach a category fragment's list
 * inside the store pager. startForResult and returnResult pass results between activities by hand.
 * Product names, prices and ids come from the fake server data.
 */
package com.dorrerix.golf.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorrerix.golf.MainActivity;
import com.dorrerix.golf.R;
import com.dorrerix.golf.activity.EvaluateLvActivity;
import com.dorrerix.golf.activity.NewReceiptAddressActivity;
import com.dorrerix.golf.activity.PagerDetailsActivity;
import com.dorrerix.golf.activity.PayChoiceActivity;
import com.dorrerix.golf.activity.ReceiptAdressActivity;
import com.dorrerix.golf.activity.StoreActivity;
import com.dorrerix.golf.activity.StoreDetailsActivity;
import com.dorrerix.golf.activity.WebviewActivity;
import com.dorrerix.golf.activity.WriteOrderStoreActivity;
import com.dorrerix.golf.city.CitySelectActivity;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.dialogs.HintDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The store, a product's details and buying it. */
public class StoreJobsTest extends JobTest {

	@Test
	public void storeShowsTabsCarouselAndEachCategory() {
		StoreActivity store = openStore();
		LinearLayout tabs = (LinearLayout) store.findViewById(R.id.store_layout);
		// Four tabs in order: the recommended page first, then one per product type. The tests
		// below index them 0 to 3.
		assertEquals("推荐\n会员卡\n球具\n服饰\n", texts(tabs));

		View recommend = page(store, 0);
		// Tab 0 lists four recommended products, and rows 2 and 3 are checked by name.
		waitFor("the recommended products", () -> list(recommend).getCount() == 4);
		assertEquals("年度练习会员卡", name(list(recommend), 2));
		assertEquals("初学者全套球杆", name(list(recommend), 3));
		ViewPager carousel = (ViewPager) recommend.findViewById(R.id.storedragment_pager);
		assertEquals(2, carousel.getAdapter().getCount());
		assertEquals(2, ((LinearLayout) recommend.findViewById(R.id.storedragment_dot)).getChildCount());
		carousel.setCurrentItem(1);
		// The second banner page exists only after the pager moves, so the test waits for both
		// pages before clicking the second.
		waitFor("the second banner", () -> carousel.getChildCount() == 2);
		carousel.getChildAt(1).performClick();
		assertEquals("201", started(StoreDetailsActivity.class).getStringExtra("productId"));

		// Tapping a tab must switch the pager: tab 3 holds two clothing products and tab 2 holds
		// three clubs.
		tabs.getChildAt(3).performClick();
		View clothes = page(store, 3);
		waitFor("the clothes", () -> list(clothes).getCount() == 2);
		assertEquals("速干POLO衫", name(list(clothes), 1));
		tabs.getChildAt(2).performClick();
		View clubs = page(store, 2);
		waitFor("the clubs", () -> list(clubs).getCount() == 3);
		ListView l = list(clubs);
		// Row 2 of the clubs list is product 202. Its price and freight text travel to the details
		// screen as string extras.
		l.performItemClick(l.getChildAt(2), 2, 2);
		Intent details = started(StoreDetailsActivity.class);
		assertEquals("202", details.getStringExtra("productId"));
		assertEquals("99", details.getStringExtra("nowPrice"));
		assertEquals("免运费", details.getStringExtra("freightPrice"));
	}

	@Test
	public void aCategoryKeepsItsProductsWhenThePagerRecreatesItsPage() {
		// Three extra product types make seven tabs, so page 6 is far enough from page 1 for the
		// pager to drop page 1's view. The finally block removes the added types from the shared
		// server data.
		JSONObject types = server.state.data.getJSONObject("productTypes");
		types.put("7", "球包");
		types.put("8", "球鞋");
		types.put("9", "配件");
		try {
			StoreActivity store = openStore();
			LinearLayout tabs = (LinearLayout) store.findViewById(R.id.store_layout);
			tabs.getChildAt(1).performClick();
			waitFor("the cards", () -> list(page(store, 1)).getCount() == 2);
			// The cards fragment is found by its "key" argument "1", so the same instance can be
			// checked after its view is rebuilt.
			Fragment cards = store.getSupportFragmentManager().getFragments().stream()
					.filter(f -> "1".equals(f.getArguments().getString("key"))).findFirst().get();
			ViewPager pager = (ViewPager) store.findViewById(R.id.store_pager);
			pager.setCurrentItem(6, false);
			waitFor("the cards' page dropped", () -> cards.getView() == null);
			pager.setCurrentItem(1, false);
			// The rebuilt view must show the two cards again, not an empty list.
			waitFor("the cards again", () -> cards.getView() != null && list(cards.getView()).getCount() == 2);
		} finally {
			types.remove("7");
			types.remove("8");
			types.remove("9");
		}
	}

	@Test
	public void aCategoryPulledUpWhileTheServerIsDownStopsLoading() {
		StoreActivity store = openStore();
		((LinearLayout) store.findViewById(R.id.store_layout)).getChildAt(2).performClick();
		View clubs = page(store, 2);
		waitFor("the clubs", () -> list(clubs).getCount() == 3);
		PullToRefreshListView pull = (PullToRefreshListView) clubs.findViewById(R.id.storedragment_lv);
		// The store list path is static and shared, so the finally block restores it. Pulling from
		// the end asks the broken path for more rows.
		String path = Connector.PATH_STORELV;
		Connector.PATH_STORELV = path + ".missing";
		try {
			pull.pull(PullToRefreshBase.Mode.PULL_FROM_END);
			waitFor("the failure", () -> "连接服务器失败".equals(ShadowToast.getTextOfLatestToast()));
			// After the failure toast, the list must leave its refreshing state.
			assertFalse(pull.isRefreshing());
		} finally {
			Connector.PATH_STORELV = path;
		}
	}

	@Test
	public void productDetailsShowPhotosScoresAndThePicturePage() {
		// Tab 2, row 1 is the product whose picture page URL carries productId=201.
		StoreDetailsActivity details = openProduct(2, 1);
		TextView intro = (TextView) details.findViewById(R.id.storedetails_intro);
		waitFor("the details", () -> intro.getText().length() > 0);
		String shown = texts(details.getWindow().getDecorView());
		// The texts come in layout order: name, current price, old price, score, freight text and
		// sales label. The message argument prints all shown texts on failure.
		assertTrue(shown, shown.contains("初学者全套球杆\n￥2680\n￥3280\n8.17\n不免运费\n已售"));
		assertTrue(shown, shown.contains("含一号木、铁杆组与推杆，适合新手入门。\n七天无理由退换\n用户须知"));
		// The agreement row is hidden for this product, and the buy button is clickable at once.
		assertEquals(View.GONE, details.findViewById(R.id.store_agreeshow).getVisibility());
		assertTrue(details.findViewById(R.id.storedetails_confirm).isClickable());

		ViewPager photos = (ViewPager) details.findViewById(R.id.storedetails_pager);
		assertEquals(2, photos.getAdapter().getCount());
		waitFor("the photos", () -> photos.getChildCount() > 0);
		// Tapping a photo opens the full-screen pager with type "storedetails".
		photos.getChildAt(0).performClick();
		assertEquals("storedetails", started(PagerDetailsActivity.class).getStringExtra("type"));

		details.findViewById(R.id.storedetails_picdetails).performClick();
		assertTrue(started(WebviewActivity.class).getStringExtra("url").endsWith("mProduct_detail.jsp?productId=201"));

		details.findViewById(R.id.storedetails_evaluateInfo).performClick();
		// The scores screen is started from the intent the details fired. The test then waits
		// until the review count and a review tag from the server show.
		EvaluateLvActivity scores = start(EvaluateLvActivity.class, started(EvaluateLvActivity.class));
		View root = scores.getWindow().getDecorView();
		waitFor("the scores", () -> texts(root).contains("1人评价") && texts(root).contains("性价比高"));
	}

	@Test
	public void cardNeedsTheAgreementBeforeBuying() {
		// Tab 1, row 1 is a membership card, whose details show the agreement row.
		StoreDetailsActivity details = openProduct(1, 1);
		TextView intro = (TextView) details.findViewById(R.id.storedetails_intro);
		waitFor("the details", () -> intro.getText().length() > 0);
		assertEquals("一年内全城合作练习场打位八折，赠送教学课程2节", intro.getText().toString());
		assertEquals("备注", ((TextView) details.findViewById(R.id.storedetails_remark)).getText().toString());
		assertEquals(View.VISIBLE, details.findViewById(R.id.store_agreeshow).getVisibility());
		View confirm = details.findViewById(R.id.storedetails_confirm);
		assertTrue(confirm.isClickable());

		// Tapping the agree row makes the buy button unclickable, and tapping the tick makes it
		// clickable again.
		details.findViewById(R.id.LLStore_Agree).performClick();
		assertFalse(confirm.isClickable());
		details.findViewById(R.id.store_agreeshow).performClick();
		assertTrue(confirm.isClickable());
		details.findViewById(R.id.store_deal).performClick();
		assertEquals("用户协议", started(WebviewActivity.class).getStringExtra("title"));
		confirm.performClick();
		// A card order carries orderType 1 and online payment.
		Intent order = started(WriteOrderStoreActivity.class);
		assertEquals(1, order.getIntExtra("orderType", -1));
		assertEquals("online", order.getStringExtra("paymentType"));
	}

	@Test
	public void newUserAddsAnAddressAndPaysOnline() {
		JSONObject user = login("13900002301", "小买");
		WriteOrderStoreActivity order = openOrder(2, 1);
		// A new user has no stored address, so the address block starts hidden.
		assertEquals(View.GONE, order.findViewById(R.id.receipaddress_view).getVisibility());

		order.findViewById(R.id.writeorderstore_address).performClick();
		// Each step of the address flow is started for a result and answered later with
		// returnResult in reverse order: the city picker returns to the form, the form to the
		// address list, and the list to the order.
		ReceiptAdressActivity addresses = startForResult(order, ReceiptAdressActivity.class);
		ListView rows = (ListView) addresses.findViewById(R.id.receiptaddress_lv);
		addresses.findViewById(R.id.receipaddress_newaddress).performClick();
		NewReceiptAddressActivity add = startForResult(addresses, NewReceiptAddressActivity.class);
		((EditText) add.findViewById(R.id.newreceiptaddress_name)).setText("小买");
		((EditText) add.findViewById(R.id.newreceiptaddress_tel)).setText("13900002301");
		add.findViewById(R.id.newreceiptaddress_area).performClick();
		CitySelectActivity city = startForResult(add, CitySelectActivity.class);
		ListView cities = (ListView) city.findViewById(R.id.lv_city);
		// The city picker is tapped on row 0 three times, and the three picks make up the region
		// shown in the final address.
		for (int i = 0; i < 3; i++) {
			cities.performItemClick(null, 0, 0);
		}
		returnResult(city, add);
		((EditText) add.findViewById(R.id.newreceiptaddress_address)).setText("长安街1号");
		add.findViewById(R.id.newreceiptaddress_save).performClick();
		// The form finishes only after the save completes, hence the wait before its result is
		// returned.
		waitFor("the address saved", add::isFinishing);
		returnResult(add, addresses);
		waitFor("the address list", () -> rows.getCount() == 1);
		rows.performItemClick(null, 0, 0);
		returnResult(addresses, order);
		assertTrue(texts(order.findViewById(R.id.receipaddress_view)).contains("小买\n13900002301\n北京市北京市东城区:长安街1号"));

		// The quantity starts at 1. Two adds and one sub leave 2, and 2 × 2680 gives 5360.0.
		order.findViewById(R.id.writeorderstore_add).performClick();
		order.findViewById(R.id.writeorderstore_add).performClick();
		order.findViewById(R.id.writeorderstore_sub).performClick();
		assertEquals("￥5360.0", ((TextView) order.findViewById(R.id.writeorderstore_allprice)).getText().toString());
		order.findViewById(R.id.writeorderstore_online).performClick();
		((EditText) order.findViewById(R.id.writeorderstore_others)).setText("周末送");
		order.findViewById(R.id.writeorderstore_confirm).performClick();
		// waitForStart skips any other activity started before the payment choice.
		Intent pay = waitForStart(PayChoiceActivity.class);
		assertEquals("5360", pay.getStringExtra("price"));
		// The newest server order must carry this user, the product, the quantity and the remark.
		JSONObject placed = server.orders().get(server.orders().size() - 1);
		assertEquals(user.getString("userId"), placed.getString("userId"));
		assertEquals("201", placed.getString("productId"));
		assertEquals(2, placed.getIntValue("orderQuantity"));
		assertEquals("周末送", placed.getString("remark"));
		PayChoiceActivity choice = start(PayChoiceActivity.class, pay);
		assertTrue(texts(choice.getWindow().getDecorView()).contains("￥5360"));
	}

	/** A price with a fraction: the total for three shows without stray digits. */
	@Test
	public void aFractionalPriceTotalsExactly() {
		login("13900002303", "小数");
		// The form is started directly with a price and payment type, skipping the store. Two adds
		// give three units, and 3 × 19.9 must show as 59.7 without floating-point stray digits.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), WriteOrderStoreActivity.class);
		i.putExtra("nowPrice", "19.9");
		i.putExtra("paymentType", "both");
		WriteOrderStoreActivity order = start(WriteOrderStoreActivity.class, i);
		order.findViewById(R.id.writeorderstore_add).performClick();
		order.findViewById(R.id.writeorderstore_add).performClick();
		assertEquals("￥59.7", ((TextView) order.findViewById(R.id.writeorderstore_allprice)).getText().toString());
	}

	@Test
	public void storedAddressIsShownAndCashOnDeliveryEndsOnTheOrders() {
		JSONObject user = login("13900002302", "老买");
		// The address is added straight to the user's server record, so the order form loads it as
		// the stored address.
		user.getJSONArray("addresses").add(JSONObject.parseObject(
				"{\"shippingAdressId\":\"A9\",\"consignee\":\"老买\",\"phone\":\"13900002302\",\"shippingAdress\":\"上海市:淮海路2号\"}"));
		// Tab 2, row 2 is product 202 from the clubs list.
		WriteOrderStoreActivity order = openOrder(2, 2);
		waitFor("the stored address", () -> order.findViewById(R.id.receipaddress_view).getVisibility() == View.VISIBLE);
		assertTrue(texts(order.findViewById(R.id.receipaddress_view)).contains("上海市:淮海路2号"));
		// With no online choice made, confirming places the order with payment type "1" and shows
		// the success hint under the tag "h".
		order.findViewById(R.id.writeorderstore_confirm).performClick();
		waitFor("the order", () -> order.getSupportFragmentManager().findFragmentByTag("h") != null);
		HintDialog hint = (HintDialog) order.getSupportFragmentManager().findFragmentByTag("h");
		assertTrue(texts(hint.getDialog().getWindow().getDecorView()).contains("订单提交成功"));
		JSONObject placed = server.orders().get(server.orders().size() - 1);
		assertEquals("202", placed.getString("productId"));
		assertEquals("1", placed.getString("paymentTypeId"));
		hint.getDialog().findViewById(R.id.hint_confirm).performClick();
		// Confirming the hint returns to the main screen with where=Paysuccess.
		assertEquals("Paysuccess", started(MainActivity.class).getStringExtra("where"));
	}

	@Test
	public void orderMistakesAreCaught() {
		JSONObject user = login("13900002303", "多买");
		// With no address, confirming is refused with a toast.
		WriteOrderStoreActivity first = openOrder(3, 1);
		first.findViewById(R.id.writeorderstore_confirm).performClick();
		assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());

		user.getJSONArray("addresses").add(JSONObject.parseObject(
				"{\"shippingAdressId\":\"A8\",\"consignee\":\"多买\",\"phone\":\"13900002303\",\"shippingAdress\":\"广州市:天河路3号\"}"));
		WriteOrderStoreActivity order = openOrder(2, 1);
		waitFor("the stored address", () -> order.findViewById(R.id.receipaddress_view).getVisibility() == View.VISIBLE);
		// Sub at quantity 1 stays at 1, the lowest quantity.
		order.findViewById(R.id.writeorderstore_sub).performClick();
		assertEquals("1", ((TextView) order.findViewById(R.id.writeorderstore_num)).getText().toString());
		// Ten adds give eleven units, which the server refuses for stock, so the order count must
		// not change.
		for (int i = 0; i < 10; i++) {
			order.findViewById(R.id.writeorderstore_add).performClick();
		}
		int orders = server.orders().size();
		order.findViewById(R.id.writeorderstore_confirm).performClick();
		waitFor("the refusal", () -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(orders, server.orders().size());

		order.findViewById(R.id.writeorderstore_address).performClick();
		ReceiptAdressActivity addresses = startForResult(order, ReceiptAdressActivity.class);
		addresses.findViewById(R.id.receipaddress_newaddress).performClick();
		NewReceiptAddressActivity add = startForResult(addresses, NewReceiptAddressActivity.class);
		// The empty form is refused first for the contact, then, with contact and phone filled,
		// for the area. Nothing is saved, so the user keeps only the one stored address.
		add.findViewById(R.id.newreceiptaddress_save).performClick();
		assertEquals("联系人不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.newreceiptaddress_name)).setText("多买");
		((EditText) add.findViewById(R.id.newreceiptaddress_tel)).setText("13900002303");
		add.findViewById(R.id.newreceiptaddress_save).performClick();
		assertEquals("区域不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(1, user.getJSONArray("addresses").size());
	}

	/**
	 * Opens the store from the home tile and waits for its tabs to be built.
	 */
	private static StoreActivity openStore() {
		MainActivity main = start(MainActivity.class);
		tap(main.findViewById(R.id.main_store));
		StoreActivity store = start(StoreActivity.class, started(StoreActivity.class));
		LinearLayout tabs = (LinearLayout) store.findViewById(R.id.store_layout);
		waitFor("the store tabs", () -> tabs.getChildCount() > 0);
		return store;
	}

	/** The product in row `row` of store tab `tab`, opened by a tap. */
	private static StoreDetailsActivity openProduct(int tab, int row) {
		StoreActivity store = openStore();
		((LinearLayout) store.findViewById(R.id.store_layout)).getChildAt(tab).performClick();
		View p = page(store, tab);
		// getCount() > row makes sure the row exists before the tap. The click passes no view,
		// only the position and the id.
		waitFor("the products", () -> list(p).getCount() > row);
		list(p).performItemClick(null, row, row);
		return start(StoreDetailsActivity.class, started(StoreDetailsActivity.class));
	}

	private static WriteOrderStoreActivity openOrder(int tab, int row) {
		StoreDetailsActivity details = openProduct(tab, row);
		View confirm = details.findViewById(R.id.storedetails_confirm);
		// The buy button's clickable state is the sign used here that the details have loaded.
		waitFor("the details", confirm::isClickable);
		confirm.performClick();
		return start(WriteOrderStoreActivity.class, started(WriteOrderStoreActivity.class));
	}

	private static View page(StoreActivity store, int i) {
		ViewPager pager = (ViewPager) store.findViewById(R.id.store_pager);
		// instantiateItem returns the fragment the adapter holds for position i, or builds one.
		// Its view appears only once the fragment is attached, hence the wait.
		Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, i);
		waitFor("page " + i, () -> f.getView() != null);
		return f.getView();
	}

	private static ListView list(View page) {
		// The pull-to-refresh widget wraps a ListView, and the rows are read from that inner list.
		return ((PullToRefreshListView) page.findViewById(R.id.storedragment_lv)).getRefreshableView();
	}

	@SuppressWarnings("unchecked")
	private static String name(ListView l, int position) {
		// Each row is a map of product fields, read by its "productName" key.
		return ((Map<String, Object>) l.getItemAtPosition(position)).get("productName").toString();
	}

	static Intent waitForStart(Class<? extends Activity> type) {
		// A one-element array lets the lambda keep the match across polls. Each poll consumes one
		// started intent, and the ternary keeps the first match once one is found.
		Intent[] found = new Intent[1];
		waitFor(type.getSimpleName(), () -> {
			Intent i = nextStarted();
			found[0] = i != null && i.getComponent().getClassName().equals(type.getName()) ? i : found[0];
			return found[0] != null;
		});
		return found[0];
	}

	/** The activity `from` started for a result, started here. */
	static <T extends Activity> T startForResult(Activity from, Class<T> type) {
		// Takes the next start-for-result recorded on the shadow, so it must follow the click that
		// caused it. The class check catches an unexpected screen.
		ShadowActivity.IntentForResult i = shadowOf(from).getNextStartedActivityForResult();
		assertEquals(type.getName(), i.intent.getComponent().getClassName());
		return start(type, i.intent);
	}

	/** Hands the finished activity's result back to the one that started it. */
	static void returnResult(Activity finished, Activity to) {
		// The finished activity's own intent is the one it was started with, which Robolectric
		// uses to find the request code that receiveResult delivers.
		assertTrue(finished.isFinishing());
		ShadowActivity s = shadowOf(finished);
		shadowOf(to).receiveResult(finished.getIntent(), s.getResultCode(), s.getResultIntent());
	}
}
