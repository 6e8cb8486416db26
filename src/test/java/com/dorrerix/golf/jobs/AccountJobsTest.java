/*
 * Drives the account screens end to end under Robolectric. Each test logs a user in, opens
 * MainActivity on its "mine" tab and taps through to a screen. It then checks both what is shown
 * and the JSONObject that login returned, which the test reads after saves to see what the server
 * now holds. tapInto is the common step: it clicks a view, takes the next started intent, checks
 * its target and starts that screen with it. photo and pickWithoutPath answer the camera and album
 * intents a screen fired, supplying a file or a content-resolver stream. Screens that load data
 * are polled with waitFor, while toasts and dialogs are read from Robolectric's latest-shown
 * records.
 */
package com.dorrerix.golf.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorrerix.golf.MainActivity;
import com.dorrerix.golf.R;
import com.dorrerix.golf.activity.AccountDetailsActivity;
import com.dorrerix.golf.activity.BallAndPracticeOrderActivity;
import com.dorrerix.golf.activity.CardActivateActivity;
import com.dorrerix.golf.activity.EvaluateActivity;
import com.dorrerix.golf.activity.GolfKnowledgeActivity;
import com.dorrerix.golf.activity.MemberShipActivity;
import com.dorrerix.golf.activity.NewMessageActivity;
import com.dorrerix.golf.activity.ReceiptAdressActivity;
import com.dorrerix.golf.activity.RechargeActivity;
import com.dorrerix.golf.activity.TeachingOrderActivity;
import com.dorrerix.golf.activity.ChangePwdActivity;
import com.dorrerix.golf.activity.PagerDetailsActivity;
import com.dorrerix.golf.activity.ProgressActivity;
import com.dorrerix.golf.activity.ProgressXActivity;
import com.dorrerix.golf.activity.UserDataActivity;
import com.dorrerix.golf.activity.UsernameActivity;
import com.dorrerix.golf.city.CitySelectActivity;
import com.dorrerix.golf.connector.Common;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.utils.EncryptUtil;
import com.dorrerix.golf.utils.SpoSaveReadUtils;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Password, the "mine" tab, profile editing, profile page, learning progress, logout. */
public class AccountJobsTest extends JobTest {

	/**
	 * Runs before every test, so code that reads Environment.getExternalStorageState sees
	 * MEDIA_MOUNTED while taking or saving photos.
	 */
	@Before
	public void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Builds a new SpoSaveReadUtils on the test application each call. Tests use it to read back
	 * what the screens stored (token, phone, icon path, sex) and to preset the icon.
	 */
	private static SpoSaveReadUtils spo() {
		return new SpoSaveReadUtils(RuntimeEnvironment.getApplication());
	}

	/** Taps the view and starts the screen the tap asked for. */
	private static <T extends Activity> T tapInto(Activity from, int id, Class<T> type) {
		// The started intent is read right after the click, so the tap must start its screen at
		// once; a tap that starts nothing fails on the null intent below.
		from.findViewById(id).performClick();
		Intent next = nextStarted();
		// Compares class names, so a tap that opens a different screen fails here rather than
		// later.
		assertEquals(type.getName(), next.getComponent().getClassName());
		// Starts the new screen with the very intent the tap built, so the extras the source
		// screen put in reach it.
		return start(type, next);
	}

	/** MainActivity on the "mine" tab, its login reply shown. */
	private static MainActivity mine(final String phone) {
		final MainActivity main = start(MainActivity.class);
		// main_rbn_four is the radio button that switches MainActivity to the mine tab.
		main.findViewById(R.id.main_rbn_four).performClick();
		// The name field shows the phone only once the login data is on the tab, so links are
		// tapped after the tab has loaded.
		waitFor("the user on the mine tab", () -> texts(main.findViewById(R.id.personlogin_name)).contains(phone));
		return main;
	}

	private static void toast(String text) {
		// Polls because the toast can come after a background reply. Only the latest toast is
		// compared, so a matching toast followed by another one does not pass.
		waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Answers the camera intent the screen started with a picture of size bytes. */
	private static void photo(Activity screen, int size, boolean ok) throws IOException {
		// The camera intent must be the latest started one, fired by the tap that came just
		// before.
		Intent camera = nextStarted();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		if (ok) {
			// On success the picture is written to the file the screen named in EXTRA_OUTPUT, as a
			// camera app would. For example, size 5000 gives a 5000-byte file.
			write(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), size);
		}
		// The result data is null in both cases, so the screen has to read the picture from the
		// file it asked for; a cancel writes no file at all.
		shadowOf(screen).receiveResult(camera, ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
	}

	private static byte[] write(File f, int size) throws IOException {
		byte[] bytes = new byte[size];
		// size must be at least 1, because bytes[0] is set. The cancelled photo passes 0 but never
		// reaches this method.
		bytes[0] = (byte) size;
		// Creates missing parent folders, since the EXTRA_OUTPUT path or cache file may point into
		// a folder that does not yet exist.
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(bytes);
		}
		// Returns the written bytes so the album test can serve the same content through the
		// content resolver.
		return bytes;
	}

	private static Dialog dialog() {
		// Returns the most recently shown dialog, so callers must open one first or they get an
		// older one.
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void changePasswordFromTheMineTab() {
		// login returns the server's record of the user. Setting pass here fixes the old password
		// the screen must send, encoded the same way the check below expects.
		JSONObject user = login("13912340008", "阿明");
		user.put("pass", EncryptUtil.encryptBASE64("oldpass1"));
		// Uses the mine tab's own change-password entry; the next test reaches the same screen
		// from the settings tab.
		ChangePwdActivity pwd = tapInto(mine("13912340008"), R.id.personlogin_changgepass, ChangePwdActivity.class);
		((EditText) pwd.findViewById(R.id.changeped_oldpwd)).setText("oldpass1");
		((EditText) pwd.findViewById(R.id.changeped_newpwd)).setText("newpass22");
		pwd.findViewById(R.id.changeped_confirm).performClick();
		toast("修改密码成功");
		assertEquals(EncryptUtil.encryptBASE64("newpass22"), user.getString("pass"));
		// The stored phone and token are unchanged after the change, so the user stays logged in.
		assertEquals("13912340008", spo().ReadTel());
		assertEquals(user.getString("token"), spo().ReadToken());
	}

	@Test
	public void changePasswordRefusesShortAndWrongPasswords() {
		JSONObject user = login("13912340018", "阿强");
		user.put("pass", EncryptUtil.encryptBASE64("oldpass1"));
		MainActivity main = mine("13912340018");
		// main_rbn_five switches to the settings tab, whose change-password row opens the same
		// ChangePwdActivity.
		main.findViewById(R.id.main_rbn_five).performClick();
		ChangePwdActivity pwd = tapInto(main, R.id.setting_layout_changepass, ChangePwdActivity.class);
		((EditText) pwd.findViewById(R.id.changeped_oldpwd)).setText("oldpass1");
		((EditText) pwd.findViewById(R.id.changeped_newpwd)).setText("new");
		// A 3-character new password fails the 6–16 length rule on the screen itself. The toast is
		// therefore already set and is read once without waiting.
		pwd.findViewById(R.id.changeped_confirm).performClick();
		assertEquals("新密码必须在6-16位之间", ShadowToast.getTextOfLatestToast());
		((EditText) pwd.findViewById(R.id.changeped_oldpwd)).setText("wrongpass");
		((EditText) pwd.findViewById(R.id.changeped_newpwd)).setText("newpass22");
		// A wrong old password passes the local checks and is refused by the server, so its toast
		// is awaited.
		pwd.findViewById(R.id.changeped_confirm).performClick();
		toast("非法参数");
		// The refused change leaves the stored password as it was.
		assertEquals(EncryptUtil.encryptBASE64("oldpass1"), user.getString("pass"));
	}

	@Test
	public void mineTabShowsBalanceCardsAndLinks() {
		JSONObject user = login("13912340009", "小明");
		user.put("gold", 1200);
		// Copies two cards from the server's card list into the user's cards, each with
		// remainingTimes equal to its times, so the tab has course counts to show.
		for (String pass : new String[] { "TC100001", "TC200001" }) {
			JSONObject card = (JSONObject) server.state.item("cards", "cardPass", pass).clone();
			card.put("remainingTimes", card.get("times"));
			user.getJSONArray("cards").add(card);
		}
		MainActivity main = mine("13912340009");
		String shown = texts(main.getWindow().getDecorView());
		// The 10 shown is the same value the details screen receives as userCardCourse below.
		assertTrue(shown, shown.contains("1200") && shown.contains("10") && shown.contains("LV1") && shown.contains("无折扣"));
		AccountDetailsActivity details = tapInto(main, R.id.personlogin_accounts, AccountDetailsActivity.class);
		// The balance and course count are passed to the details screen as string extras.
		assertEquals("1200", details.getIntent().getStringExtra("availablGold"));
		assertEquals("10", details.getIntent().getStringExtra("userCardCourse"));
		// Holds pairs of a view id and the activity its tap must start; the loop reads them two at
		// a time, so the pairs must stay in order.
		Object[] links = { R.id.accountdetails_paymoney, CardActivateActivity.class, R.id.accountdetails_buygold,
				RechargeActivity.class, R.id.personlogin_golfknowledge, GolfKnowledgeActivity.class, R.id.personlogin_adress,
				ReceiptAdressActivity.class, R.id.personlogin_information, NewMessageActivity.class, R.id.personlogin_teachorder,
				TeachingOrderActivity.class, R.id.personlogin_ballorder, BallAndPracticeOrderActivity.class,
				R.id.personlogin_membership, MemberShipActivity.class, R.id.personlogin_appraisal, EvaluateActivity.class };
		for (int i = 0; i < links.length; i += 2) {
			// All ids, including the accountdetails_ ones, are looked up and clicked in main, not
			// in the details screen just started.
			main.findViewById((Integer) links[i]).performClick();
			// Each tap is checked only by the intent it starts; the target screens are not opened.
			assertEquals(((Class<?>) links[i + 1]).getName(), nextStarted().getComponent().getClassName());
		}
	}

	@Test
	public void editProfileWithCameraPhotoCityAndBroadcast() throws IOException {
		JSONObject user = login("13912340010", "小红");
		// Gender "0" is shown as 女, which the wait below relies on to know the stored profile has
		// loaded.
		user.put("uiGender", "0");
		UsernameActivity page = tapInto(mine("13912340010"), R.id.personlogin_username, UsernameActivity.class);
		UserDataActivity edit = tapInto(page, R.id.username_settingdate, UserDataActivity.class);
		waitFor("the stored profile", () -> "女".contentEquals(((TextView) edit.findViewById(R.id.userdata_sex)).getText()));
		((EditText) edit.findViewById(R.id.userdata_name)).setText("红红");
		((EditText) edit.findViewById(R.id.userdata_text)).setText("一杆进洞");
		edit.findViewById(R.id.userdata_sex_side).performClick();
		// The sex dialog's first row is picked and confirmed; the asserts at the end expect
		// uiGender "1" afterwards.
		ListView sexes = (ListView) dialog().findViewById(R.id.teachingdate_lv);
		sexes.performItemClick(null, 0, 0);
		dialog().findViewById(R.id.sex_confirm).performClick();
		edit.findViewById(R.id.userdate_age_side).performClick();
		// Confirms the date dialog at its initial date. The age it yields is read back rather than
		// predicted, so the test does not depend on today's date.
		dialog().findViewById(R.id.canlendar_confirm).performClick();
		String age = texts(edit.findViewById(R.id.userdate_age)).trim();
		CitySelectActivity cities = tapInto(edit, R.id.userdata_address_side, CitySelectActivity.class);
		// Three taps on the first row walk down three levels of the city picker, which refills the
		// same list at each level.
		for (int level = 0; level < 3; level++) {
			ListView lv = (ListView) cities.findViewById(R.id.lv_city);
			lv.performItemClick(null, 0, 0);
		}
		// Robolectric does not pass a finished activity's result back, so the picker's result code
		// and intent are delivered to the edit screen by hand.
		shadowOf(edit).receiveResult(cities.getIntent(), shadowOf(cities).getResultCode(),
				shadowOf(cities).getResultIntent());
		String address = texts(edit.findViewById(R.id.userdata_address)).trim();
		assertFalse(address.isEmpty());
		edit.findViewById(R.id.userdata_icon).performClick();
		dialog().findViewById(R.id.photo_Camera).performClick();
		// 5000 bytes is under the size limit, so this photo is uploaded when the profile is
		// confirmed.
		photo(edit, 5000, true);
		edit.findViewById(R.id.userdate_confirm).performClick();
		// The edit screen finishes after the save, and only then are the record fields checked.
		waitFor("the saved profile", () -> edit.isFinishing());
		assertEquals("红红", user.getString("uiName"));
		assertEquals("1", user.getString("uiGender"));
		assertEquals(age, user.getString("uiAge"));
		assertEquals("一杆进洞", user.getString("uiSignature"));
		assertEquals(address, user.getString("uiAddress"));
		assertFalse(user.getString("uiIcon").isEmpty());
		// The uploaded icon path and the new sex "1" are also stored locally.
		assertEquals(user.getString("uiIcon"), spo().ReadSelfIcon());
		assertEquals("1", spo().ReadUserSex());
		// The profile page under the edit screen shows the new signature once it has reloaded.
		waitFor("the profile page reloaded", () -> texts(page.getWindow().getDecorView()).contains("一杆进洞"));
		PagerDetailsActivity head = tapInto(page, R.id.username_icon, PagerDetailsActivity.class);
		// The head viewer gets the full picture URL: Connector.PATH_PICTURE followed by the
		// uploaded icon path.
		assertEquals(Connector.PATH_PICTURE + user.getString("uiIcon"), head.getIntent().getStringExtra("jsonstring"));
	}

	@Test
	public void editProfileAfterTooBigAndCancelledPhotosKeepsSexAndAge() throws IOException {
		JSONObject user = login("13912340011", "小芳");
		user.put("uiGender", "0");
		// A preset age of 25 lets the test check that saving without a new age keeps it.
		user.put("uiAge", "25");
		UserDataActivity edit = tapInto(tapInto(mine("13912340011"), R.id.personlogin_username, UsernameActivity.class),
				R.id.username_settingdate, UserDataActivity.class);
		waitFor("the stored profile", () -> texts(edit.findViewById(R.id.userdate_age)).contains("25"));
		edit.findViewById(R.id.userdata_icon).performClick();
		dialog().findViewById(R.id.photo_Camera).performClick();
		// 3 * 1024 * 1024 = 3145728 bytes, over the 2M limit the toast names, so the confirm is
		// refused and the screen stays open.
		photo(edit, 3 * 1024 * 1024, true);
		edit.findViewById(R.id.userdate_confirm).performClick();
		toast("图片过大，请选择2M以内的图片");
		edit.findViewById(R.id.userdata_icon).performClick();
		dialog().findViewById(R.id.photo_Camera).performClick();
		// A cancelled capture returns RESULT_CANCELED with no file, and the screen toasts at once,
		// so the toast is read without waiting.
		photo(edit, 0, false);
		assertEquals("用户取消了图像捕获", ShadowToast.getTextOfLatestToast());
		((EditText) edit.findViewById(R.id.userdata_name)).setText("芳芳");
		// Saving with no accepted photo keeps the preset gender and age and leaves the icon empty,
		// as the asserts show.
		edit.findViewById(R.id.userdate_confirm).performClick();
		waitFor("the saved profile", () -> edit.isFinishing());
		assertEquals("芳芳", user.getString("uiName"));
		assertEquals("0", user.getString("uiGender"));
		assertEquals("25", user.getString("uiAge"));
		assertEquals("", user.getString("uiIcon"));
	}

	@Test
	public void profilePageUploadsCoverFromAlbumAndShowsThePhoto() throws IOException {
		JSONObject user = login("13912340012", "小刚");
		user.put("uiIcon", "upload/head12.jpg");
		// The icon is set both on the server record and in the local store before the page opens.
		spo().SaveSelfIcon("upload/head12.jpg");
		// personlogin_title_information opens the same UsernameActivity as personlogin_username.
		UsernameActivity page = tapInto(mine("13912340012"), R.id.personlogin_title_information, UsernameActivity.class);
		assertTrue(texts(page.getWindow().getDecorView()).contains("13912340012"));
		page.findViewById(R.id.username_cover).performClick();
		dialog().findViewById(R.id.photo_Allpic).performClick();
		Intent album = nextStarted();
		assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
		// A real file in the cache folder backs the fake gallery row; its path is what the cursor
		// returns.
		final File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.jpg");
		byte[] bytes = write(picked, 4000);
		Uri uri = Uri.parse("content://gallery.example/images/12");
		// The resolver serves the same 4000 bytes for the URI, so the screen gets the same picture
		// whether it reads the stream or the file path.
		shadowOf(page.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(bytes));
		// This cursor says it has a first row, gives index 0 for any column and returns the file's
		// path for it, so the screen finds a file path for the picked image.
		shadowOf(page.getContentResolver()).setCursor(uri, new BaseCursor() {
			@Override
			public int getColumnIndex(String column) {
				return 0;
			}

			@Override
			public boolean moveToFirst() {
				return true;
			}

			@Override
			public String getString(int column) {
				return picked.getPath();
			}
		});
		shadowOf(page).receiveResult(album, Activity.RESULT_OK, new Intent().setData(uri));
		// bkIcon holds the cover path and is filled once the upload has reached the server.
		waitFor("the cover upload", () -> !user.getString("bkIcon").isEmpty());
		PagerDetailsActivity viewer = tapInto(page, R.id.username_icon, PagerDetailsActivity.class);
		// The head viewer still shows the preset icon on a single page, not the new cover.
		assertEquals(Connector.PATH_PICTURE + "upload/head12.jpg", viewer.getIntent().getStringExtra("jsonstring"));
		assertEquals(1, ((ViewPager) viewer.findViewById(R.id.view_pager)).getAdapter().getCount());
	}

	@Test
	public void photosPickedWhereThePickerGivesNoFilePathAreUploaded() {
		JSONObject user = login("13912340031", "小林");
		UsernameActivity page = tapInto(mine("13912340031"), R.id.personlogin_title_information, UsernameActivity.class);
		page.findViewById(R.id.username_cover).performClick();
		dialog().findViewById(R.id.photo_Allpic).performClick();
		// The cover pick goes through a provider that has no file path, so only the stream can
		// supply the picture.
		pickWithoutPath(page);
		waitFor("the cover upload", () -> !user.getString("bkIcon").isEmpty());
		UserDataActivity edit = tapInto(page, R.id.username_settingdate, UserDataActivity.class);
		edit.findViewById(R.id.userdata_icon).performClick();
		dialog().findViewById(R.id.photo_Allpic).performClick();
		// The same path-less pick now supplies the head icon on the edit screen.
		pickWithoutPath(edit);
		((EditText) edit.findViewById(R.id.userdata_name)).setText("小林");
		edit.findViewById(R.id.userdate_confirm).performClick();
		waitFor("the saved profile", () -> edit.isFinishing());
		// A non-empty icon shows that the stream-only picture was uploaded and saved.
		assertFalse(user.getString("uiIcon").isEmpty());
	}

	/** Answers the album intent with a picture whose provider, like a document picker, has no file path column. */
	private static void pickWithoutPath(Activity screen) {
		Intent album = nextStarted();
		assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
		// Ending the URI with the screen's class name gives the two picks in one test different
		// URIs.
		Uri uri = Uri.parse("content://documents.example/image/" + screen.getLocalClassName());
		// 3000 zero bytes are served as the picture's stream.
		shadowOf(screen.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[3000]));
		shadowOf(screen.getContentResolver()).setCursor(uri, new BaseCursor() {
			@Override
			public int getColumnIndex(String column) {
				// -1 here and the throwing getColumnIndexOrThrow below both report the path column
				// as absent.
				return -1;
			}

			@Override
			public int getColumnIndexOrThrow(String column) {
				throw new IllegalArgumentException("column '" + column + "' does not exist");
			}

			@Override
			public boolean moveToFirst() {
				return true;
			}
		});
		shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().setData(uri));
	}

	@Test
	public void learningProgressPageLoadsTheUsersTimetable() {
		JSONObject user = login("13912340013", "小亮");
		ProgressXActivity progress = tapInto(mine("13912340013"), R.id.personlogin_progress, ProgressXActivity.class);
		WebView web = (WebView) progress.findViewById(R.id.webView);
		// The timetable is a web page loaded from Connector.PATH_PROGRESS with the user's id as
		// the userId query parameter.
		assertEquals(Connector.PATH_PROGRESS + "?userId=" + user.getString("userId"), shadowOf(web).getLastLoadedUrl());
		assertTrue(texts(progress.getWindow().getDecorView()).contains("13912340013"));

		// ProgressActivity is started directly with a name, level id "1" (shown as LV1) and an
		// empty head picture URI.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProgressActivity.class);
		intent.putExtra("username", "小亮");
		intent.putExtra("levelId", "1");
		intent.putExtra("headPictureUri", "");
		ProgressActivity learn = start(ProgressActivity.class, intent);
		String shown = texts(learn.getWindow().getDecorView());
		assertTrue(shown, shown.contains("小亮") && shown.contains("LV1"));
		WebView wv = (WebView) learn.findViewById(R.id.wv1);
		// The extras carry no user id, yet the same URL is loaded, so the id comes from the
		// logged-in user.
		assertEquals(Connector.PATH_PROGRESS + "?userId=" + user.getString("userId"), shadowOf(wv).getLastLoadedUrl());
	}

	@Test
	public void logoutClearsTheLoginAndShowsTheMineTabLoggedOut() {
		login("13912340014", "小东");
		// A community user with id c14 is set as logged in so the test can see that logout clears
		// the id.
		CommUser member = new CommUser();
		member.id = "c14";
		CommConfig.getConfig().loginedUser = member;
		MainActivity main = mine("13912340014");
		main.findViewById(R.id.main_rbn_five).performClick();
		// setting_btn_back on the settings tab is the button that logs out.
		main.findViewById(R.id.setting_btn_back).performClick();
		// Logout empties the stored token, clears the login flag and the user info, and nulls the
		// community user's id.
		assertEquals("", spo().ReadToken());
		assertFalse(Common.isMyLogin);
		assertNull(Common.userInfoList);
		assertNull(CommConfig.getConfig().loginedUser.id);
		// The logout toast is the latest one; the deletion toast only has to have been shown at
		// some point.
		assertEquals("已成功退出当前账号", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowToast.showedToast("删除成功."));
		// The first broadcast the application sent must be the logout action.
		assertEquals("com.dorrerix.golf.activity.Loginstatus.loginout",
				shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
		// After logout the mine tab is selected again and, once refreshed, shows its login button.
		assertTrue(((RadioButton) main.findViewById(R.id.main_rbn_four)).isChecked());
		waitFor("the login button", () -> main.findViewById(R.id.personlogin_click).getVisibility() == View.VISIBLE);
	}
}
