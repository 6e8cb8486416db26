/*
 * Drives the payment, recharge, teaching-card activation and account screens, then checks both the
 * screens and server.state. Helpers create an order by posting the offer or lesson form on the
 * logged-in session. They open PayChoiceActivity with the reply as storePayInfo, tap a payment
 * row, and wait on the dialog tagged "h", a toast or a started intent. The WeChat and Alipay test
 * hooks are set inside a test and reset after each one, so every test starts with both answering
 * unpaid. A paid order moves from status 1 to 4.
 */
package com.dorrerix.golf.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.dorrerix.golf.MainActivity;
import com.dorrerix.golf.R;
import com.dorrerix.golf.activity.AccountBalanceActivity;
import com.dorrerix.golf.activity.AccountDetailsActivity;
import com.dorrerix.golf.activity.AccountGoldActivity;
import com.dorrerix.golf.activity.CardActivateActivity;
import com.dorrerix.golf.activity.PayChoiceActivity;
import com.dorrerix.golf.activity.RechargeActivity;
import com.dorrerix.golf.activity.RechargePayActivity;
import com.dorrerix.golf.connector.Common;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Paying an order, recharging gold, activating a teaching card, the account pages. */
public class MoneyJobsTest extends JobTest {

	/**
	 * Runs after each test. Result -2 makes the WeChat entry screen toast the cancel text, and a
	 * null Alipay status makes Alipay answer cancelled, as the two unpaid-until-paid tests show.
	 * Without this, a test that switched the hooks to 0 or "9000" would leave later tests paying.
	 */
	@After
	public void unpaid() {
		WXAPIFactory.setPayResultForTest(-2);
		PayTask.setResultStatusForTest(null);
	}

	/** The reply to an offer sign-up, which WriteOrderBallActivity hands to the payment screen. */
	private static String offerOrder(String activityId, String phone) {
		// Posts an offer sign-up with payment type 2 on the logged-in session. The reply is a JSON
		// array whose first element carries the orderNumber, which orderNumber() reads and
		// payChoice passes on as storePayInfo.
		return post(Connector.PATH_ACTIVITYORDER, "activity_id", activityId, "payment_type_id", "2", "phone", phone, "people_name", "甲");
	}

	private static String orderNumber(String reply) {
		return JSON.parseArray(reply).getJSONObject(0).getString("orderNumber");
	}

	/** The payment screen as WriteOrderBallActivity (offers) and OrderInfoDetailsTeaching (lessons) open it. */
	private static PayChoiceActivity payChoice(String reply, int orderType, String price) {
		// These tests pass orderType 2 for offers and 1 for lessons. price is a display string,
		// "399" or "1课时", which the screen's text is checked against.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayChoiceActivity.class);
		intent.putExtra("orderType", orderType);
		intent.putExtra("storePayInfo", reply);
		intent.putExtra("price", price);
		return start(PayChoiceActivity.class, intent);
	}

	/** Taps the payment row named name and confirms. */
	private static void pay(PayChoiceActivity pay, String name) {
		// Matches rows by the start of their whole text. Each matching row is clicked with its
		// position as both position and id, and the loop goes on past a match. Confirm is tapped
		// only after the loop.
		ListView lv = (ListView) pay.findViewById(R.id.paychoice_lv);
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			if (texts(lv.getAdapter().getView(i, null, lv)).startsWith(name)) {
				lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
			}
		}
		tap(pay.findViewById(R.id.paychoice_confirm));
	}

	private static String hint(FragmentActivity a) {
		DialogFragment h = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("h");
		// Returns "" while no fragment is tagged "h" or its dialog is not yet created, so waits
		// built on startsWith keep polling instead of failing on null.
		return h == null || h.getDialog() == null ? "" : texts(h.getDialog().getWindow().getDecorView());
	}

	private static void assertPaidAndHome() {
		// A successful payment must both broadcast the paySuccess action and start MainActivity.
		// Starting that intent must leave the third tab button, the orders tab, checked.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "com.dorrerix.golf.activity.PayChoiceActivity.paySuccess".equals(i.getAction())));
		Intent home = nextStarted();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		MainActivity main = start(MainActivity.class, home);
		assertTrue(((RadioButton) main.findViewById(R.id.main_rbn_three)).isChecked());
	}

	/** Waits for the UnionPay stand-in's "plugin not installed" prompt. */
	private static void unionPayPrompt() {
		// Polls until the newest dialog's text holds the plugin-install prompt. Reaching this
		// prompt means no payment was made, so the order stays at status 1.
		waitFor("the UnionPay plugin prompt", () -> ShadowDialog.getLatestDialog() != null
				&& texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("安装银联支付控件"));
	}

	/**
	 * For example, days 6 gives the date six days from now as yyyy-MM-dd. The tests then append an
	 * hour such as " 18" to form tee_time.
	 */
	private static String day(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, days);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	/** A card of the data kind payingId, with a pass no other test uses. */
	private static String newCard(String pass, String payingId) {
		// Clones the first card of that payment type so the card in server.state stays unchanged,
		// gives the copy the new pass and adds it to the cards list. Returning the pass lets it go
		// straight into a form. Type 7 shows as 初级教学卡 and type 8 as 中级教学卡 here.
		JSONObject card = (JSONObject) server.state.item("cards", "paymentTypeId", payingId).clone();
		card.put("cardPass", pass);
		server.state.list("cards").add(card);
		return pass;
	}

	private static AccountDetailsActivity accounts(String phone, String name) {
		login(phone, name);
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.main_rbn_four).performClick();
		// The gold text becomes all digits only once the user's account has loaded, so the
		// accounts link is tapped after that; the returned screen is started from the link's
		// intent.
		waitFor("the user's gold", () -> ((TextView) main.findViewById(R.id.personlogin_tv_money)).getText().toString().matches("\\d+"));
		main.findViewById(R.id.personlogin_accounts).performClick();
		return start(AccountDetailsActivity.class, nextStarted());
	}

	@Test
	public void goldPaysAnOfferOrderAndLeadsToTheOrders() {
		JSONObject user = login("13576320011", "钱甲");
		String reply = offerOrder("1", "13576320011");
		PayChoiceActivity pay = payChoice(reply, 2, "399");
		assertTrue(texts(pay.getWindow().getDecorView()).contains("￥399"));
		// The screen offers four payment rows for an offer order.
		assertEquals(4, ((ListView) pay.findViewById(R.id.paychoice_lv)).getCount());

		pay(pay, "金币支付");
		waitFor("the payment", () -> hint(pay).startsWith("支付成功"));
		// Status 4 marks a paid order. 399 yuan is paid as 3990 gold, ten per yuan, so a user
		// starting with 5000 keeps 1010.
		assertEquals(4, server.state.order(orderNumber(reply)).getIntValue("orderStatus"));
		assertEquals(5000 - 3990, user.getIntValue("gold"));
		assertPaidAndHome();
	}

	@Test
	public void teachingCardPaysALesson() {
		JSONObject user = login("13576320012", "钱乙");
		// Activates a fresh type-7 card before ordering, so the lesson can be paid with it.
		post(Connector.PATH_TEACHINGCARD, "phone", "13576320012", "cardPass", newCard("MJ0012", "7"));
		String reply = post(Connector.PATH_ORDERTEACHING, "coach_id", "1003", "golfdr_id", "3", "tee_time", day(6) + " 18",
				"payment_type_id", "7", "phone", "13576320012", "people_name", "钱乙");
		PayChoiceActivity pay = payChoice(reply, 1, "1课时");

		pay(pay, "初级教学卡");
		waitFor("the payment", () -> hint(pay).startsWith("支付成功"));
		assertEquals(4, server.state.order(orderNumber(reply)).getIntValue("orderStatus"));
		// The card starts with 10 lessons, as the account page's 10课时 shows, so one paid lesson
		// leaves 9.
		assertEquals(9, user.getJSONArray("cards").getJSONObject(0).getIntValue("remainingTimes"));
		assertPaidAndHome();
	}

	@Test
	public void unionPayAndWechatStayUnpaidUntilPaid() {
		login("13576320013", "钱丙");
		String reply = offerOrder("1", "13576320013");
		PayChoiceActivity pay = payChoice(reply, 2, "399");

		// UnionPay only brings the plugin prompt, so the order stays at status 1.
		pay(pay, "银联支付");
		unionPayPrompt();
		assertEquals(1, server.state.order(orderNumber(reply)).getIntValue("orderStatus"));

		pay(pay, "微信支付");
		// Tapping WeChat starts its entry screen asynchronously, so the test waits for the intent
		// before taking it with nextStarted.
		waitFor("WeChat", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		WXPayEntryActivity wx = start(WXPayEntryActivity.class, nextStarted());
		// With the hook at -2, the entry screen toasts the cancel text and finishes itself.
		assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
		assertTrue(wx.isFinishing());

		// Result 0 makes the next WeChat round report success, which leads to the broadcast and
		// the orders tab.
		WXAPIFactory.setPayResultForTest(0);
		pay(pay, "微信支付");
		waitFor("WeChat", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		wx = start(WXPayEntryActivity.class, nextStarted());
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertPaidAndHome();
	}

	@Test
	public void alipayAnswersCancelledUnlessPaid() {
		login("13576320014", "钱丁");
		PayChoiceActivity pay = payChoice(offerOrder("1", "13576320014"), 2, "399");
		pay(pay, "支付宝");
		waitFor("Alipay", () -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
		// A cancelled Alipay answer starts no screen.
		assertNull(nextStarted());

		// "9000" is the status the Alipay hook answers for a paid order.
		PayTask.setResultStatusForTest("9000");
		pay(pay, "支付宝");
		waitFor("Alipay", () -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
		assertPaidAndHome();
	}

	@Test
	public void tooLittleGoldOrNoCardLeadsToRechargeOrActivation() {
		login("13576320015", "钱戊");
		String reply = offerOrder("3", "13576320015");
		// Offer 3 costs 880, that is 8800 gold, more than a user's 5000, so gold payment is
		// refused.
		PayChoiceActivity pay = payChoice(reply, 2, "880");
		pay(pay, "金币支付");
		waitFor("the refusal", () -> "金币余额不足".equals(ShadowToast.getTextOfLatestToast()));
		// The refusal opens recharge, leaves confirm clickable for another try, and keeps the
		// order at status 1.
		assertEquals(RechargeActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(pay.findViewById(R.id.paychoice_confirm).isClickable());
		assertEquals(1, server.state.order(orderNumber(reply)).getIntValue("orderStatus"));

		String lesson = post(Connector.PATH_ORDERTEACHING, "coach_id", "1003", "golfdr_id", "3", "tee_time", day(6) + " 17",
				"payment_type_id", "7", "phone", "13576320015", "people_name", "钱戊");
		PayChoiceActivity card = payChoice(lesson, 1, "1课时");
		pay(card, "初级教学卡");
		// Without an activated card, the teaching-card row is refused and leads to the activation
		// screen.
		waitFor("the refusal", () -> "用户没有持卡信息".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(CardActivateActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void rechargeGoldThroughUnionPay() {
		AccountDetailsActivity details = accounts("13576320016", "钱己");
		details.findViewById(R.id.accountdetails_buygold).performClick();
		RechargeActivity recharge = start(RechargeActivity.class, nextStarted());
		// Choosing recharge_other with no amount entered is refused with a toast before any order
		// is made.
		recharge.findViewById(R.id.recharge_other).performClick();
		tap(recharge.findViewById(R.id.recharge_next));
		assertEquals("您需输入或选择您需要的充值金额", ShadowToast.getTextOfLatestToast());

		recharge.findViewById(R.id.recharge_two).performClick();
		tap(recharge.findViewById(R.id.recharge_next));
		waitFor("the charge order", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent next = nextStarted();
		String number = next.getStringExtra("orderNumber");
		// recharge_two creates a charge order of 2000, whose number arrives in the next intent's
		// orderNumber extra.
		assertEquals(2000, server.state.order(number).getIntValue("orderPrice"));
		RechargePayActivity pay = start(RechargePayActivity.class, next);
		assertTrue(texts(pay.getWindow().getDecorView()).contains("￥2000"));
		pay.findViewById(R.id.rechargepay_confirm).performClick();
		// Confirm with no method chosen only toasts. WeChat is answered with a not-supported
		// notice in dialog "h", and UnionPay with the plugin prompt.
		assertEquals("请选择付款方式", ShadowToast.getTextOfLatestToast());
		pay.findViewById(R.id.rechargepay_layout_weixin).performClick();
		pay.findViewById(R.id.rechargepay_confirm).performClick();
		waitFor("the notice", () -> hint(pay).startsWith("暂不支持微信支付"));

		pay.findViewById(R.id.rechargepay_layout_yinlian).performClick();
		pay.findViewById(R.id.rechargepay_confirm).performClick();
		unionPayPrompt();
	}

	@Test
	public void activateATeachingCardFromTheAccountPage() {
		AccountDetailsActivity details = accounts("13576320017", "钱庚");
		JSONObject user = server.state.user("phone", "13576320017");
		details.findViewById(R.id.accountdetails_paymoney).performClick();
		CardActivateActivity card = start(CardActivateActivity.class, nextStarted());
		((EditText) card.findViewById(R.id.cardactivate_tel)).setText("1357632001");
		((EditText) card.findViewById(R.id.cardactivate_code)).setText("NOSUCHCARD");
		card.findViewById(R.id.cardactivate_confirm).performClick();
		// A ten-digit number is refused before the repeat field is checked.
		assertEquals("手机号码有误，请检查", ShadowToast.getTextOfLatestToast());
		((EditText) card.findViewById(R.id.cardactivate_tel)).setText("13576320017");
		((EditText) card.findViewById(R.id.cardactivate_repeat_tel)).setText("13576320071");
		card.findViewById(R.id.cardactivate_confirm).performClick();
		assertEquals("两次输入手机号不同，请检查", ShadowToast.getTextOfLatestToast());
		((EditText) card.findViewById(R.id.cardactivate_repeat_tel)).setText("13576320017");
		card.findViewById(R.id.cardactivate_confirm).performClick();
		waitFor("the refusal", () -> "卡不存在".equals(ShadowToast.getTextOfLatestToast()));
		// An unknown card gives both the toast and a failure hint in dialog "h".
		assertTrue(hint(card).startsWith("教学卡激活失败"));

		((EditText) card.findViewById(R.id.cardactivate_code)).setText(newCard("MJ0017", "8"));
		card.findViewById(R.id.cardactivate_confirm).performClick();
		waitFor("the activation", () -> hint(card).startsWith("教学卡激活成功"));
		// After success, the screen stays open until the hint's confirm is tapped.
		assertTrue(!card.isFinishing());
		ShadowDialog.getLatestDialog().findViewById(R.id.hint_confirm).performClick();
		assertTrue(card.isFinishing());
		assertEquals(1, user.getJSONArray("cards").size());
		// The activated card shows both in the server's user record and in Common.userInfoList.
		assertEquals("中级教学卡", Common.userInfoList.get(0).getUserInfo().getUserCardInfos().get(0).getCardName());
	}

	@Test
	public void accountPagesShowGoldHoursAndRecords() {
		// Offer 1 is cancelled and offer 3 stays open. The gold records then list offer 3 at ￥880,
		// and the balance page's in-progress tab lists offer 3 but not offer 1.
		login("13576320018", "钱辛");
		post(Connector.PATH_TEACHINGCARD, "phone", "13576320018", "cardPass", newCard("MJ0018", "7"));
		post(Connector.PATH_ORDER_CANCEL, "order_number", orderNumber(offerOrder("1", "13576320018")));
		offerOrder("3", "13576320018");
		AccountDetailsActivity details = accounts("13576320018", "钱辛");
		String shown = texts(details.getWindow().getDecorView());
		// The page text is the assertion message, so a failure prints what was shown.
		assertTrue(shown, shown.contains("5000") && shown.contains("10课时"));

		details.findViewById(R.id.accountdetails_consumegold).performClick();
		AccountGoldActivity gold = start(AccountGoldActivity.class, nextStarted());
		// Records load asynchronously, so the test waits for offer 1's name before reading the
		// whole page.
		waitFor("the records", () -> texts(gold.getWindow().getDecorView()).contains("周末球场体验日"));
		shown = texts(gold.getWindow().getDecorView());
		assertTrue(shown, shown.contains("5000个") && shown.contains("中秋高尔夫联谊赛\n￥880"));

		details.findViewById(R.id.accountdetails_consumemoney).performClick();
		AccountBalanceActivity balance = start(AccountBalanceActivity.class, nextStarted());
		RadioGroup tabs = (RadioGroup) balance.findViewById(R.id.accountbalance_rgs);
		// Child 1 of the tab group is the in-progress tab.
		tabs.getChildAt(1).performClick();
		waitFor("the records in progress", () -> texts(balance.getWindow().getDecorView()).contains("中秋高尔夫联谊赛"));
		shown = texts(balance.getWindow().getDecorView());
		assertTrue(shown, shown.contains("5000") && !shown.contains("周末球场体验日"));
	}
}
