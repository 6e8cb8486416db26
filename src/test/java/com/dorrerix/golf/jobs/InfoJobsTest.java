/*
 * Robolectric tests that drive the app's info, settings, location, map, community and share
 * screens against the in-JVM server that JobTest starts. Each test builds activities with start or
 * open, clicks views, then calls waitFor, which idles the main looper until replies arrive. The
 * checks then read view texts, started intents, toasts, dialogs and server.state. Several tests
 * edit the server's shared data or the static Common fields. Tests that edit server data put the
 * defaults back in a finally block, because other tests read the same server state.
 */
package com.dorrerix.golf.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.Context;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.dorrerix.golf.activity.PracticeCoacherActivity;
import com.dorrerix.golf.connector.Common;
import com.dorrerix.golf.map.MapActivity;
import com.dorrerix.golf.map.NaviRouteActivity;
import com.dorrerix.golf.service.LocateService;
import com.dorrerix.golf.utils.SpoSaveReadUtils;
import org.robolectric.Robolectric;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorrerix.golf.activity.ActivityDetailsActivity;
import com.dorrerix.golf.activity.GolfKnowledgeActivity;
import com.dorrerix.golf.activity.ProgressXActivity;
import com.dorrerix.golf.activity.StoreDetailsActivity;
import com.dorrerix.golf.community.ManageCommunity;
import com.dorrerix.golf.fragment.mainhome.Knewledge_Fragment;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.login.Loginable;
import com.umeng.comm.core.sdkmanager.LoginSDKManager;
import com.umeng.socialize.controller.UMSocialService;
import com.dorrerix.golf.MainActivity;
import com.dorrerix.golf.MyApplication;
import com.dorrerix.golf.R;
import com.dorrerix.golf.activity.AdavanceActivity;
import com.dorrerix.golf.activity.FeedbackActivity;
import com.dorrerix.golf.activity.LoginActivity;
import com.dorrerix.golf.activity.NewMessageActivity;
import com.dorrerix.golf.activity.PoliceActivity;
import com.dorrerix.golf.activity.RelateDorreRix;
import com.dorrerix.golf.activity.UseHelpActivity;
import com.dorrerix.golf.activity.UseHelpDetailsActivity;
import com.dorrerix.golf.activity.WebviewActivity;
import com.dorrerix.golf.connector.Connector;


import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Messages, info pages, feedback, update check, location, map and route, circle, share (the weather is in CourseOfferJobsTest and RangeCoachJobsTest). */
public class InfoJobsTest extends JobTest {

	/**
	 * Builds the activity from the next started intent of that class, so it gets the extras the
	 * app put on it; intents of other classes before it are consumed and dropped, and an
	 * AssertionError follows if none matches.
	 */
	private static <T extends Activity> T open(Class<T> type) {
		return start(type, started(type));
	}

	/**
	 * The Robolectric application, used here for intents, system services, the cache directory and
	 * shadows of started activities and services.
	 */
	private static android.app.Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Gathers every visible, non-empty text in the activity's window, one per line, in view-tree
	 * order; hidden views and all their children are skipped.
	 */
	private static String shown(Activity a) {
		return texts(a.getWindow().getDecorView());
	}

	/**
	 * Reads the last URL the shadow saw loaded into the WebView with id wv1; it is null when
	 * nothing was loaded, which the no-network check relies on.
	 */
	private static String loaded(Activity a) {
		return shadowOf((WebView) a.findViewById(R.id.wv1)).getLastLoadedUrl();
	}

	/** What LocateService holds: lat, lng, desc. */
	private static String[] located() {
		// The array is returned as soon as getLocate returns, so it holds values only if the
		// callback has run by then; waitFor callers simply call this again on each poll. The
		// fourth callback argument is ignored.
		final String[] got = new String[3];
		LocateService.getLocate((lat, lng, desc, code) -> {
			got[0] = lat;
			got[1] = lng;
			got[2] = desc;
		}, app());
		return got;
	}

	private static PracticeCoacherActivity practiceTab() {
		// Starts the practice screen directly with flag 0 rather than through a click, so no
		// earlier started intent is consumed.
		return start(PracticeCoacherActivity.class, new Intent(app(), PracticeCoacherActivity.class).putExtra("flag", 0));
	}

	/**
	 * Clicks the tab and then idles the main looper so the fragment switch and posted work finish
	 * before callers look up views inside the tab.
	 */
	private static MainActivity mainTab(int tab) {
		MainActivity main = start(MainActivity.class);
		main.findViewById(tab).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return main;
	}

	@Test
	public void messagesListTheNoticesAndOpenTheNoticePage() throws Exception {
		login("13900003601", "小周");
		// A login is needed first; clicking the info entry on the mine tab queues a
		// NewMessageActivity intent, which open takes next.
		mainTab(R.id.main_rbn_four).findViewById(R.id.personlogin_information).performClick();
		NewMessageActivity news = open(NewMessageActivity.class);
		final ListView lv = (ListView) news.findViewById(R.id.newmessage_lv);
		// The notices load asynchronously; three rows is the size of the server's default notices
		// list, and 113's empty hint must not show.
		waitFor("the notices", () -> lv.getAdapter().getCount() == 3);
		assertFalse(shown(news).contains("暂无消息"));
		// Passing a null convertView makes the adapter inflate a fresh row, so its texts can be
		// read without the list being laid out.
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("春季练习场优惠开启", ((TextView) row.findViewById(R.id.newmessage_title)).getText().toString());
		assertEquals("120人浏览", ((TextView) row.findViewById(R.id.newmessage_person)).getText().toString());

		// Clicking row 2 (position and id both 2) must start a WebviewActivity whose URL is the
		// detail path with 2 appended.
		lv.performItemClick(lv.getAdapter().getView(2, null, lv), 2, 2);
		Intent detail = started(WebviewActivity.class);
		assertEquals("最新消息", detail.getStringExtra("title"));
		WebviewActivity web = start(WebviewActivity.class, detail);
		assertEquals(Connector.PATH_NEWMESSAGEDETAIL + "2", loaded(web));
	}

	@Test
	public void noNoticesShowTheEmptyHint() {
		// The server's notices array is kept and swapped for an empty one; the finally block puts
		// it back so later tests still see three notices.
		JSONArray notices = server.state.data.getJSONArray("notices");
		server.state.data.put("notices", new JSONArray());
		try {
			final NewMessageActivity news = start(NewMessageActivity.class);
			// The adapter ends up empty and the list stays blank, so the wait is on the hint view
			// turning visible.
			waitFor("the empty hint", () -> news.findViewById(R.id.newmessage_tv).getVisibility() == View.VISIBLE);
			assertEquals(0, ((ListView) news.findViewById(R.id.newmessage_lv)).getAdapter().getCount());
		} finally {
			server.state.data.put("notices", notices);
		}
	}

	@Test
	public void moreTabOpensThePagesHelpAndCustomerPhone() throws Exception {
		MainActivity main = mainTab(R.id.main_rbn_five);
		// ids and urls are parallel arrays: clicking ids[i] on the more tab must load urls[i].
		int[] ids = { R.id.setting_layout_golf, R.id.setting_layout_operate, R.id.setting_layout_team, R.id.setting_layout_accord,
				R.id.setting_layout_disclaimer };
		String[] urls = { Connector.PATH_ABOUT + "?itemToShow=aboutDorreRix", Connector.PATH_ABOUT + "?itemToShow=knowDorreRix",
				Connector.PATH_ABOUT + "?itemToShow=cooperation", Connector.PATH_USERDEAL, Connector.PATH_EXPLAIN };
		for (int i = 0; i < ids.length; i++) {
			main.findViewById(ids[i]).performClick();
			// Each click queues one WebviewActivity intent; open consumes it, so the next pass
			// finds the intent of the next click.
			WebviewActivity web = open(WebviewActivity.class);
			assertEquals(urls[i], loaded(web));
		}

		main.findViewById(R.id.setting_layout_usehelp).performClick();
		UseHelpActivity help = open(UseHelpActivity.class);
		// The third help entry leads to a web page whose title text and help URL are both checked.
		help.findViewById(R.id.myteaching_choicecoacher3).performClick();
		WebviewActivity web = open(WebviewActivity.class);
		assertTrue(shown(web).contains("如何在线报名主题活动"));
		assertEquals(Connector.PATH_HELP + "?itemToShow=howToApplyActive", loaded(web));

		main.findViewById(R.id.setting_layout_tel).performClick();
		// The phone entry shows its dialog through posted work, hence the idle before reading the
		// latest dialog.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Dialog tel = ShadowDialog.getLatestDialog();
		assertTrue(texts(tel.getWindow().getDecorView()).contains("400-000-0000"));
		// In this dialog the view with id mainback_cancel is the one whose click starts the
		// ACTION_CALL intent with the tel: number.
		tel.findViewById(R.id.mainback_cancel).performClick();
		Intent call = nextStarted();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:400-000-0000", call.getDataString());
	}

	@Test
	public void feedbackIsSentWithAValidPhone() {
		mainTab(R.id.main_rbn_five).findViewById(R.id.setting_layout_feedback).performClick();
		final FeedbackActivity fb = open(FeedbackActivity.class);
		View confirm = fb.findViewById(R.id.feedback_confirm);
		// The send button is not clickable until the opinion field has text.
		assertFalse(confirm.isClickable());
		((EditText) fb.findViewById(R.id.feedback_opinion)).setText("希望增加夜场练习时段");
		assertTrue(confirm.isClickable());
		((EditText) fb.findViewById(R.id.feedback_tel)).setText("1390000");
		int before = server.state.feedback.size();
		confirm.performClick();
		assertEquals("请检查手机号码是否正确", ShadowToast.getTextOfLatestToast());
		assertEquals(before, server.state.feedback.size());

		((EditText) fb.findViewById(R.id.feedback_tel)).setText("13900003801");
		confirm.performClick();
		// The activity finishes once the server has accepted the feedback; the last entry in
		// server.state.feedback holds the phone and content sent.
		waitFor("the feedback", fb::isFinishing);
		assertEquals("谢谢你的反馈，祝您生活愉快", ShadowToast.getTextOfLatestToast());
		JSONObject sent = server.state.feedback.get(server.state.feedback.size() - 1);
		assertEquals("13900003801", sent.getString("phone"));
		assertEquals("希望增加夜场练习时段", sent.getString("content"));
	}

	@Test
	public void infoScreensOpenedByIntentShowTheirTexts() {
		// titles and texts are indexed by type minus one for types 1 to 3 of RelateDorreRix.
		String[] titles = { "亿高高尔夫", "了解亿高", "商务合作" };
		String[] texts = { "Copyright © 携高信息", "亿高责任", "大客户定制" };
		for (int type = 1; type <= 3; type++) {
			RelateDorreRix relate = start(RelateDorreRix.class, new Intent(app(), RelateDorreRix.class).putExtra("type", type));
			// The text walk meets the back label first and the screen title right after it, so the
			// page must begin with that pair.
			assertTrue(shown(relate).startsWith("返回\n" + titles[type - 1]));
			assertTrue(shown(relate).contains(texts[type - 1]));
		}
		PoliceActivity police = start(PoliceActivity.class);
		// The policy screen loads a bundled asset page, not a server URL.
		assertEquals("file:///android_asset/policy.htm", loaded(police));
		assertTrue(shown(police).contains("用户协议"));
		UseHelpDetailsActivity details = start(UseHelpDetailsActivity.class,
				new Intent(app(), UseHelpDetailsActivity.class).putExtra("chooseType", 7));
		assertTrue(shown(details).contains("18洞球场打球注意事项"));
		assertTrue(shown(details).contains("20.  您可以一边打球"));
		AdavanceActivity advance = start(AdavanceActivity.class);
		assertTrue(shown(advance).contains("常识·进阶"));
	}

	@Test
	public void updateCheckSaysUpToDateOrOffersTheNewVersion() throws Exception {
		// With the server's version at its default of 1.0, the check ends in the up-to-date toast
		// and no dialog.
		mainTab(R.id.main_rbn_five).findViewById(R.id.setting_layout_upgrade).performClick();
		waitFor("the up-to-date toast", () -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

		// The server's version object is changed in place; the finally block restores version 1.0,
		// force 0 and the default URL for other tests.
		JSONObject version = server.state.data.getJSONObject("version");
		version.put("version", "1.1");
		try {
			// A fresh MainActivity runs the check on start, so the update dialog appears without
			// any click.
			start(MainActivity.class);
			waitFor("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("软件版本更新", shadowOf(dialog).getTitle().toString());
			assertTrue(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility() == View.VISIBLE);
			// Deleting any old cached APK first means a non-empty file afterwards can only come
			// from this download.
			final java.io.File apk = new java.io.File(app().getCacheDir(), "golf.apk");
			apk.delete();
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			Intent[] install = new Intent[1];
			// Each poll consumes one started intent into install[0], so intents that are not
			// ACTION_VIEW are passed over until the installer intent shows up.
			waitFor("the installer", () -> (install[0] = nextStarted()) != null && Intent.ACTION_VIEW.equals(install[0].getAction()));
			assertTrue(apk.length() > 0);
			assertEquals("application/vnd.android.package-archive", install[0].getType());
			// The installer receives the APK through a content URI, with the package-archive MIME
			// type.
			assertEquals("content", install[0].getData().getScheme());

			// With force 1 the dialog has no visible negative button and cannot be cancelled; the
			// changed URL makes the download end in the failure toast.
			version.put("force", "1");
			version.put("url", "update/missing.apk");
			start(MainActivity.class);
			// The wait is for a new dialog instance, since the first one is still the latest until
			// the new check answers.
			waitFor("the forced update", () -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
			AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
			assertFalse(forced.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility() == View.VISIBLE);
			assertFalse(shadowOf(forced).isCancelable());
			forced.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			waitFor("the failed download", () -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			version.put("version", "1.0");
			version.put("force", "0");
			version.put("url", "update/golf.apk");
		}
	}

	@Test
	public void locationServiceKeepsTheFixAndRelocatingUpdatesIt() {
		// placeAt grants location permissions and posts a GPS location whose extras carry the city
		// and the address.
		placeAt(31.2304, 121.4737, "上海市", "黄浦区人民大道200号");
		new SpoSaveReadUtils(app()).SaveCurrentCity("上海市");
		MainActivity main = start(MainActivity.class);
		assertEquals("上海市", Common.currentCity);
		assertTrue(shown(main).contains("上海市"));
		// MainActivity asks for LocateService, but Robolectric only records the request, so the
		// test creates the service and runs startCommand itself.
		Intent service = shadowOf(app()).getNextStartedService();
		assertEquals(LocateService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(LocateService.class, service).create().startCommand(0, 1);
		// The service stores the description as city and address joined by a space, for example
		// "上海市" plus "黄浦区人民大道200号".
		waitFor("the fix", () -> "上海市 黄浦区人民大道200号".equals(located()[2]));
		assertEquals("31.2304", located()[0]);

		PracticeCoacherActivity pc = practiceTab();
		final TextView bar = (TextView) pc.findViewById(R.id.practicecoacher_addrerss);
		assertEquals("上海市 黄浦区人民大道200号", bar.getText().toString());
		// After moving the location, clicking the locate button must update both the address bar
		// and the values LocateService returns.
		placeAt(23.1291, 113.2644, "广州市", "天河区体育西路1号");
		pc.findViewById(R.id.practicecoacher_locateStart).performClick();
		waitFor("the new place", () -> "广州市 天河区体育西路1号".equals(bar.getText().toString()));
		waitFor("the service", () -> "23.1291".equals(located()[0]));
		assertEquals("广州市 天河区体育西路1号", located()[2]);
	}

	@Test
	public void venueMapShowsTheCityVenuesAndRoutesToOne() {
		// Common.currentCity is static, so setting it before opening the map picks the city whose
		// venues are asked for.
		Common.currentCity = "北京市";
		placeAt(39.9042, 116.4074, "北京市", "东城区正义路2号");
		PracticeCoacherActivity pc = practiceTab();
		pc.findViewById(R.id.pricaticecoacher_right).performClick();
		MapActivity map = open(MapActivity.class);
		MapView mapView = (MapView) map.findViewById(R.id.map);
		final AMap aMap = mapView.getMap();
		// Four markers are expected: the location marker, titled with a prefix and the address,
		// and three venues; one other named place must not appear.
		waitFor("the markers", () -> aMap.getMapScreenMarkers().size() == 4);
		Marker venue = null;
		StringBuilder titles = new StringBuilder();
		for (Marker m : aMap.getMapScreenMarkers()) {
			titles.append(m.getTitle()).append('\n');
			// Keeps the marker titled with the wanted club, the last match winning; it stays null
			// if none matches.
			venue = "西山高尔夫俱乐部".equals(m.getTitle()) ? m : venue;
		}
		assertTrue(titles.toString(), titles.toString().contains("所在位置:北京市 东城区正义路2号\n"));
		assertTrue(titles.toString().contains("东郊高尔夫练习场") && titles.toString().contains("南苑高尔夫练习中心"));
		assertFalse(titles.toString().contains("东郊网球中心"));

		// With the club's info window shown, a click on the map view opens a dialog titled with
		// the club, and item 0 starts the route screen.
		venue.showInfoWindow();
		mapView.performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		AlertDialog go = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("西山高尔夫俱乐部", shadowOf(go).getTitle().toString());
		shadowOf(go).clickOnItem(0);
		NaviRouteActivity route = open(NaviRouteActivity.class);
		String info = ((TextView) route.findViewById(R.id.naviroute_info)).getText().toString();
		// The route summary must give a distance starting with 2 followed by the kilometre and
		// driving-time wording.
		assertTrue(info, info.startsWith("全程约2") && info.contains("公里，驾车约"));
	}

	@Test
	public void withoutAFixOrVenuesTheMapAndLocationSaySo() {
		// A city the server has no venues for, with no location placed, so the map shows only the
		// location marker.
		Common.currentCity = "杭州市";
		MapActivity map = start(MapActivity.class);
		final AMap aMap = ((MapView) map.findViewById(R.id.map)).getMap();
		waitFor("the location marker", () -> aMap.getMapScreenMarkers().size() == 1);
		assertEquals("对不起，没有搜索到相关数据！", ShadowToast.getTextOfLatestToast());
		Marker me = aMap.getMapScreenMarkers().get(0);
		assertEquals("所在位置:定位失败", me.getTitle());
		// Without a location reading the location marker is titled as failed and sits at this
		// fixed latitude, checked to six decimals.
		assertEquals(39.913272, me.getPosition().latitude, 1e-6);

		PracticeCoacherActivity pc = practiceTab();
		final TextView bar = (TextView) pc.findViewById(R.id.practicecoacher_addrerss);
		pc.findViewById(R.id.practicecoacher_locateStart).performClick();
		// Relocating with no location available writes the failure text into the address bar.
		waitFor("the failed fix", () -> "定位失败".equals(bar.getText().toString()));
	}

	@Test
	public void circleTabShowsTheCirclePageAndGolfKnowledgeItsPage() throws Exception {
		MainActivity main = mainTab(R.id.main_rbn_two);
		View circle = null;
		// Picks the view of the Knewledge_Fragment among the tab's fragments, the last match
		// winning; circle stays null if none is found.
		for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
			circle = f instanceof Knewledge_Fragment ? f.getView() : circle;
		}
		assertTrue(texts(circle).contains("圈子"));
		String url = shadowOf((WebView) circle.findViewById(R.id.wv1)).getLastLoadedUrl();
		// The circle page loads the root of the server named by the golf.server system property,
		// with a trailing slash.
		assertEquals(System.getProperty("golf.server") + "/", url);
		circle.findViewById(R.id.iv_back).performClick();
		assertEquals("已经跳回圈子首页", ShadowToast.getTextOfLatestToast());

		login("13900004301", "老马");
		mainTab(R.id.main_rbn_four).findViewById(R.id.personlogin_golfknowledge).performClick();
		GolfKnowledgeActivity knowledge = open(GolfKnowledgeActivity.class);
		assertTrue(shown(knowledge).contains("高尔夫知识"));
		assertEquals(Connector.PATH_COMMON, loaded(knowledge));

		// Clearing the active network makes the next knowledge screen skip loading, so loaded()
		// gives null and a no-connection toast is shown.
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		knowledge.findViewById(R.id.custom_title_left).performClick();
		mainTab(R.id.main_rbn_four).findViewById(R.id.personlogin_golfknowledge).performClick();
		assertNull(loaded(open(GolfKnowledgeActivity.class)));
		assertEquals("当前无网络连接", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void communitySignInGoesThroughTheAppLogin() {
		// Common.isMyLogin is static; clearing it makes the community SDK report a logged-out user
		// at the start.
		Common.isMyLogin = false;
		MainActivity main = start(MainActivity.class);
		Loginable community = LoginSDKManager.getInstance().getCurrentSDK();
		assertFalse(community.isLogined(main));
		final int[] answered = { 0 };
		final CommUser[] who = { null };
		// The listener copies the result code and user into arrays so the test can read them after
		// the login screen finishes.
		community.login(main, new LoginListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(int code, CommUser user) {
				answered[0] = code;
				who[0] = user;
			}
		});
		// The SDK's login must open LoginActivity with source set to community; the app's SMS
		// login then completes the SDK's request.
		Intent asked = started(LoginActivity.class);
		assertEquals("community", asked.getStringExtra("source"));
		final LoginActivity login = start(LoginActivity.class, asked);
		((EditText) login.findViewById(R.id.register_tel)).setText("13900004302");
		login.findViewById(R.id.bt_getVerifycode).performClick();
		waitFor("the code", () -> server.state.smsCodes.containsKey("13900004302"));
		((EditText) login.findViewById(R.id.verifycode)).setText(server.state.smsCodes.get("13900004302"));
		login.findViewById(R.id.user_login).performClick();
		waitFor("the login", login::isFinishing);
		assertEquals(200, answered[0]);
		// The community user's id must equal the userId the server stored for that phone.
		assertEquals(server.state.user("phone", "13900004302").getString("userId"), who[0].id);
		assertTrue(community.isLogined(main));

		answered[0] = 0;
		// Already logged in, a second login must answer 200 before returning and start no
		// activity, so the array is read right away.
		community.login(main, new LoginListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(int code, CommUser user) {
				answered[0] = code;
			}
		});
		assertEquals(200, answered[0]);
		assertNull(nextStarted());

		// Logging out of the community clears the id of the configured logged-in user.
		ManageCommunity.logoutCommunity(main);
		assertNull(CommConfig.getConfig().loginedUser.id);
	}

	@Test
	public void shareFromProductOfferProgressCircleAndMessages() {
		// Each share is expected as the sharing activity's simple name followed by this suffix,
		// and takeSharedForTest returns that text.
		String shared = ": 示例俱乐部 http://share.example/";
		UMSocialService share = MyApplication.getUMSocialServiceShare();
		login("13900004401", "小钱");
		StoreDetailsActivity product = start(StoreDetailsActivity.class,
				new Intent(app(), StoreDetailsActivity.class).putExtra("productId", "201").putExtra("name", "初学者全套球杆"));
		// On these screens the custom title's right-hand view is the share button.
		product.findViewById(R.id.coustom_title_right).performClick();
		assertEquals("StoreDetailsActivity" + shared, share.takeSharedForTest());
		ActivityDetailsActivity offer = start(ActivityDetailsActivity.class,
				new Intent(app(), ActivityDetailsActivity.class).putExtra("activityId", "1").putExtra("paymentType", "both"));
		offer.findViewById(R.id.coustom_title_right).performClick();
		assertEquals("ActivityDetailsActivity" + shared, share.takeSharedForTest());

		MainActivity main = mainTab(R.id.main_rbn_four);
		main.findViewById(R.id.personlogin_progress).performClick();
		open(ProgressXActivity.class).findViewById(R.id.coustom_title_right).performClick();
		assertEquals("ProgressXActivity" + shared, share.takeSharedForTest());
		main.findViewById(R.id.personlogin_information).performClick();
		NewMessageActivity news = open(NewMessageActivity.class);
		final ListView lv = (ListView) news.findViewById(R.id.newmessage_lv);
		waitFor("the notices", () -> lv.getAdapter().getCount() == 3);
		// Row 1's share area must show only its label, and clicking it shares with
		// NewMessageActivity as the source.
		View shareArea = lv.getAdapter().getView(1, null, lv).findViewById(R.id.newmessage_share);
		assertEquals("分享\n", texts(shareArea));
		shareArea.performClick();
		assertEquals("NewMessageActivity" + shared, share.takeSharedForTest());

		// The circle tab's right-hand icon shares with MainActivity as the source, after idling so
		// the tab's views exist.
		main.findViewById(R.id.main_rbn_two).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		main.findViewById(R.id.iv_right).performClick();
		assertEquals("MainActivity" + shared, share.takeSharedForTest());
	}

	@Test
	public void updateCheckOffersAWholeNumberVersion() {
		JSONObject version = server.state.data.getJSONObject("version");
		// A version with no decimal point must still be seen as newer than 1.0; the finally block
		// restores 1.0.
		version.put("version", "2");
		try {
			start(MainActivity.class);
			waitFor("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
			assertEquals("软件版本更新", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		} finally {
			version.put("version", "1.0");
		}
	}
}
