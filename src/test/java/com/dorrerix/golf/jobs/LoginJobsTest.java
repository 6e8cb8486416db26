/*
 * Robolectric tests of sign-in flows against the JobTest server: phone plus SMS code, login
 * prompts raised by other screens, third-party sign-ins through UMSocialService test hooks,
 * registration, and a two-step password reset. Before each test the stored login is cleared, so
 * every test starts logged out. Each flow is driven by typing into fields and clicking. Local
 * input checks are read from the latest toast at once, and server replies are waited for with
 * waitFor. Results are checked in three places: the SharedPreferences values read through
 * SpoSaveReadUtils, the users in server.state, and the last broadcast sent. Where an activity
 * result is involved, the test hands it back by hand with receiveResult.
 */
package com.dorrerix.golf.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSONObject;
import com.dorrerix.golf.MainActivity;
import com.dorrerix.golf.R;
import com.dorrerix.golf.activity.ForgetPassActivity;
import com.dorrerix.golf.activity.LoginActivity;
import com.dorrerix.golf.activity.PromissActivity;
import com.dorrerix.golf.activity.RegisterActivity;
import com.dorrerix.golf.activity.RelateDorreRix;
import com.dorrerix.golf.connector.Common;
import com.dorrerix.golf.utils.EncryptUtil;
import com.dorrerix.golf.utils.SpoSaveReadUtils;
import com.umeng.socialize.controller.UMSocialService;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Phone login, third-party login, register, reset password. */
public class LoginJobsTest extends JobTest {
	/**
	 * Rebuilt before each test; the tests read the stored token, id, phone and third-party icon
	 * through it.
	 */
	private SpoSaveReadUtils spo;

	@Before
	public void loggedOut() {
		spo = new SpoSaveReadUtils(RuntimeEnvironment.getApplication());
		spo.Clear();
		Common.userInfoList = null;
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Text of the latest toast, or null if none has been shown.
	 */
	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void phoneAndSmsCodeLogInFromTheMineTabAndReturnThere() {
		MainActivity main = start(MainActivity.class);
		((RadioButton) main.findViewById(R.id.main_rbn_five)).setChecked(true);
		// Logged out, the back button on the settings tab is disabled, and the mine tab shows the
		// login entry and a placeholder balance.
		assertFalse(main.findViewById(R.id.setting_btn_back).isEnabled());
		((RadioButton) main.findViewById(R.id.main_rbn_four)).setChecked(true);
		View mine = main.center.getView();
		assertEquals(View.VISIBLE, mine.findViewById(R.id.personlogin_click).getVisibility());
		assertTrue(texts(mine.findViewById(R.id.personlogin_tv_money)).contains("- -"));
		mine.findViewById(R.id.personlogin_click).performClick();
		// The login entry's click is the first started intent here; ask is kept for handing the
		// result back to main later.
		Intent ask = nextStarted();
		LoginActivity login = start(LoginActivity.class, ask);

		login.findViewById(R.id.register_deal).performClick();
		Intent deal = nextStarted();
		assertEquals(4, deal.getIntExtra("type", -1));
		String s = texts(start(RelateDorreRix.class, deal).getWindow().getDecorView());
		assertTrue(s.contains("免责说明"));
		// The agreement text must keep its numbering order: item 2.1 between headings 2 and 3, and
		// item 3.1 between headings 3 and 4.
		int t2 = s.indexOf("2.  亿高高尔夫收集信息的使用"), t3 = s.indexOf("3.  您完全理解");
		assertTrue(s.indexOf("2.1  ") > t2 && s.indexOf("2.1  ") < t3);
		assertTrue(s.indexOf("3.1  ") > t3 && s.indexOf("3.1  ") < s.indexOf("4.  信息存储和交换"));

		// A seven-digit number is refused locally, so the toast is there without waiting.
		type(login, R.id.register_tel, "1390000");
		login.findViewById(R.id.bt_getVerifycode).performClick();
		assertEquals("您输入手机号码有误，请检查", toast());
		String code = smsCode(login, "13900000201");
		// Dropping the first digit gives a code of the wrong length, which is refused locally with
		// a toast before any request.
		type(login, R.id.verifycode, code.substring(1));
		login.findViewById(R.id.user_login).performClick();
		assertEquals("验证码有误，请检查", toast());
		type(login, R.id.verifycode, code);
		login.findViewById(R.id.user_login).performClick();
		waitFor("the login", login::isFinishing);

		JSONObject user = server.state.user("phone", "13900000201");
		// After the login the stored token, id and phone must match the server's user, and
		// Common.userInfoList must hold that user.
		assertEquals(user.getString("token"), spo.ReadToken());
		assertEquals(user.getString("userId"), spo.ReadId());
		assertEquals("13900000201", spo.ReadTel());
		assertEquals(user.getString("userId"), Common.userInfoList.get(0).getUserInfo().getUserId());
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertEquals("com.dorrerix.golf.activity.OrderInfoDetails.submitOrder", sent.get(sent.size() - 1).getAction());

		// Robolectric does not pass the login screen's result back by itself, so it is handed to
		// main; the login entry then hides and the phone appears.
		shadowOf(main).receiveResult(ask, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		assertEquals(View.GONE, mine.findViewById(R.id.personlogin_click).getVisibility());
		waitFor("the user's name", () -> texts(mine).contains("13900000201"));
	}

	/**
	 * Types the phone, asks for a code, waits until the server has recorded one for that phone and
	 * returns it.
	 */
	private static String smsCode(LoginActivity login, String phone) {
		type(login, R.id.register_tel, phone);
		login.findViewById(R.id.bt_getVerifycode).performClick();
		waitFor("the code", () -> server.state.smsCodes.containsKey(phone));
		return server.state.smsCodes.get(phone);
	}

	@Test
	public void theOrdersTabAndTheBookingScreenAskForALoginAndGetItBack() {
		MainActivity main = start(MainActivity.class);
		((RadioButton) main.findViewById(R.id.main_rbn_three)).setChecked(true);
		// Advances the main looper 100 ms so work posted with a delay when the orders tab is
		// checked runs before the started intent is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Intent ask = nextStarted();
		assertEquals("MainActivity", ask.getStringExtra("source"));
		LoginActivity login = start(LoginActivity.class, ask);
		String code = smsCode(login, "13900000202");
		// Picks a six-digit code that surely differs from the real one, since the two choices
		// differ from each other.
		type(login, R.id.verifycode, code.equals("123456") ? "654321" : "123456");
		login.findViewById(R.id.user_login).performClick();
		// A refused code shows a fragment tagged h and stores no token.
		waitFor("the refusal", () -> login.getSupportFragmentManager().findFragmentByTag("h") != null);
		assertEquals("", spo.ReadToken());
		type(login, R.id.verifycode, code);
		login.findViewById(R.id.user_login).performClick();
		waitFor("the login", login::isFinishing);
		// After this login the app starts MainActivity with where set to Paysuccess.
		Intent back = nextStarted();
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("Paysuccess", back.getStringExtra("where"));
		assertFalse(spo.ReadToken().isEmpty());

		// Clearing the store logs the user out again for the booking-screen half of the test.
		spo.Clear();
		PromissActivity promiss = start(PromissActivity.class);
		promiss.findViewById(R.id.promiss_person).performClick();
		ask = nextStarted();
		LoginActivity again = start(LoginActivity.class, ask);
		type(again, R.id.verifycode, smsCode(again, "13900000203"));
		again.findViewById(R.id.user_login).performClick();
		waitFor("the login", again::isFinishing);
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertEquals("com.dorrerix.golf.activity.Loginstatus.loginin", sent.get(sent.size() - 1).getAction());
		// Once the result is handed back, the booking screen's person field shows the new user's
		// phone.
		shadowOf(promiss).receiveResult(ask, shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
		assertEquals("13900000203", ((TextView) promiss.findViewById(R.id.promiss_person)).getText().toString());
	}

	@Test
	public void weixinQqAndWeiboSignInsRegisterOnceAndLogIn() {
		LoginActivity login = start(LoginActivity.class);
		login.findViewById(R.id.user_weixin).performClick();
		// With no signed-in third-party user set, the button ends in the authorization error
		// toast.
		assertEquals("授权错误", toast());

		Map<String, Object> info = new HashMap<String, Object>();
		info.put("nickname", "微信老王");
		info.put("headimgurl", "http://wx.example/head.png");
		info.put("sex", "1");
		// The test hook supplies the third-party id and profile map; the finally block resets it
		// to null so other tests see no signed-in user.
		UMSocialService.setSignedInUserForTest("wx-0001", info);
		try {
			login.findViewById(R.id.user_weixin).performClick();
			waitFor("the login", login::isFinishing);
			JSONObject user = server.state.user("thirdId", "weixin:wx-0001");
			assertEquals("微信老王", user.getString("uiName"));
			assertEquals(user.getString("token"), spo.ReadToken());
			assertEquals("http://wx.example/head.png", spo.ReadThirdIcon());

			info = new HashMap<String, Object>();
			info.put("screen_name", "QQ小李");
			// The icon URL holds a space, and the stored icon is expected without it.
			info.put("profile_image_url", "http://qq.example/ head.png");
			info.put("gender", "女");
			UMSocialService.setSignedInUserForTest("qq-0002", info);
			// Signs in twice with the same id, clearing the store each time; both runs must
			// finish, and the gender text must reach the sex extra as 0.
			for (int i = 0; i < 2; i++) {
				spo.Clear();
				LoginActivity qq = start(LoginActivity.class);
				qq.findViewById(R.id.user_QQ).performClick();
				waitFor("the login", qq::isFinishing);
				assertEquals("0", qq.getIntent().getStringExtra("thirdSex"));
			}
			user = server.state.user("thirdId", "QQ:qq-0002");
			assertEquals(user.getString("token"), spo.ReadToken());
			assertEquals("http://qq.example/head.png", spo.ReadThirdIcon());

			// The same profile map is used for a different id on the third button, so its display
			// name comes from screen_name.
			UMSocialService.setSignedInUserForTest("wb-0003", info);
			LoginActivity weibo = start(LoginActivity.class);
			weibo.findViewById(R.id.user_weibo).performClick();
			waitFor("the login", weibo::isFinishing);
			assertEquals("QQ小李", server.state.user("thirdId", "weibo:wb-0003").getString("uiName"));
		} finally {
			UMSocialService.setSignedInUserForTest(null, null);
		}
	}

	@Test
	public void registerWithPhoneCodeAndPassword() {
		RegisterActivity reg = start(RegisterActivity.class);
		View go = reg.findViewById(R.id.register_registerbtn);
		// The register button stays unclickable until the agreement toggle is checked.
		assertFalse(go.isClickable());
		((ToggleButton) reg.findViewById(R.id.register_agree)).setChecked(true);
		assertTrue(go.isClickable());

		// A number starting with 2 is refused locally before any code is requested.
		type(reg, R.id.register_tel, "23900000204");
		reg.findViewById(R.id.register_acquiretesting).performClick();
		assertEquals("您输入手机号码有误，请检查", toast());
		type(reg, R.id.register_tel, "13900000204");
		reg.findViewById(R.id.register_acquiretesting).performClick();
		waitFor("the code", () -> server.state.smsCodes.containsKey("13900000204"));
		String code = server.state.smsCodes.get("13900000204");
		type(reg, R.id.register_testing, code);
		// Five characters are refused locally; six is the minimum length.
		type(reg, R.id.register_password, "12345");
		go.performClick();
		assertEquals("您输入的密码不能低于6位", toast());
		type(reg, R.id.register_password, "golf2015");
		// A wrong code passes the local checks but is refused by the server.
		type(reg, R.id.register_testing, code.equals("123456") ? "654321" : "123456");
		go.performClick();
		waitFor("the refusal", () -> "无效验证码".equals(toast()));
		type(reg, R.id.register_testing, code);
		go.performClick();
		waitFor("the account", reg::isFinishing);

		JSONObject user = server.state.user("phone", "13900000204");
		// The server stores the password as its Base64 form from EncryptUtil, and after
		// registering the app starts MainActivity.
		assertEquals(EncryptUtil.encryptBASE64("golf2015"), user.getString("pass"));
		assertEquals(user.getString("token"), spo.ReadToken());
		assertEquals(user.getString("userId"), spo.ReadId());
		assertEquals("13900000204", spo.ReadTel());
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void forgottenPasswordIsResetInTwoSteps() {
		// The user is created directly on the server, so the reset has an existing phone to work
		// on.
		JSONObject user = server.state.newUser("13900000205", "phone", "老赵");
		ForgetPassActivity forget = start(ForgetPassActivity.class);
		View ask = forget.findViewById(R.id.forget_confirm);
		// An empty phone is refused locally; an unknown phone is refused by the server, after
		// which the button is clickable again.
		type(forget, R.id.forget_tel, "");
		ask.performClick();
		assertEquals("您输入手机号码有误，请检查", toast());
		type(forget, R.id.forget_tel, "13900000299");
		ask.performClick();
		waitFor("the refusal", () -> "用户没有找到".equals(toast()));
		assertTrue(ask.isClickable());

		type(forget, R.id.forget_tel, "13900000205");
		ask.performClick();
		// The second step is a dialog that appears once the server has sent a code for the phone.
		waitFor("the second step", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog step2 = ShadowDialog.getLatestDialog();
		TextView done = (TextView) step2.findViewById(R.id.forget_confirmmodification);
		((TextView) step2.findViewById(R.id.forget_verification)).setText(server.state.smsCodes.get("13900000205"));
		((TextView) step2.findViewById(R.id.forget_newpass)).setText("newpass88");
		done.performClick();
		// Success shows as the confirm view's own text changing, and the server then holds the new
		// password in Base64 form.
		waitFor("the reset", () -> "修改成功".equals(done.getText().toString()));
		assertEquals(EncryptUtil.encryptBASE64("newpass88"), user.getString("pass"));
	}
}
