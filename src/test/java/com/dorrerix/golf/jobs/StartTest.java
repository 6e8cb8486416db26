/*
 * Covers the splash screen's two ways into the main screen and the exit question the main screen
 * asks on Back. On one path the splash logs in again with a token kept in preferences; on the
 * other it moves on by its own timer. Users and tokens are created on the fake server state before
 * the splash starts.
 */
package com.dorrerix.golf.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONObject;
import com.dorrerix.golf.MainActivity;
import com.dorrerix.golf.R;
import com.dorrerix.golf.activity.StartActivity;
import com.dorrerix.golf.utils.SpoSaveReadUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The splash logs in again with a stored token, or waits its four seconds, and leads to the five tabs. */
public class StartTest extends JobTest {

	@Test
	public void storedTokenLogsInAgainAndTheTabsShow() {
		JSONObject user = server.state.newUser("13900000001", "phone", "老李");
		String token = server.state.newToken(user);
		final SpoSaveReadUtils spo = new SpoSaveReadUtils(RuntimeEnvironment.getApplication());
		// The token for a freshly created server user is stored before the splash starts, so the
		// splash finds it and logs in again.
		spo.SaveAll(token, "", "13900000001", "老李");

		StartActivity start = start(StartActivity.class);
		// Waiting for the stored sex value shows that the server's user details have been saved;
		// the id is checked only after that wait.
		waitFor("the user details", () -> "1".equals(spo.ReadUserSex()));
		assertEquals(user.getString("userId"), spo.ReadId());

		start.findViewById(R.id.start_ball).performClick();
		Intent next = nextStarted();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		MainActivity main = start(MainActivity.class, next);
		RadioGroup tabs = (RadioGroup) main.findViewById(R.id.main_rgs);
		assertEquals(5, tabs.getChildCount());
		assertEquals(R.id.main_rbn_one, tabs.getCheckedRadioButtonId());
		assertNotNull(main.getSupportFragmentManager().findFragmentById(R.id.main_layout));
		ViewPager banner = (ViewPager) main.findViewById(R.id.main_specialoffer);
		waitFor("the banner", () -> banner.getAdapter() != null);
		// Prints the shown texts and how many of the server's adverts became banner pages. It only
		// informs and asserts nothing.
		System.out.println(texts(main.getWindow().getDecorView()) + "banner pages from the server: "
				+ banner.getAdapter().getCount() + " of " + server.state.list("adverts").size());
		assertTrue(texts(main.getWindow().getDecorView()).contains("首页"));
	}

	@Test
	public void withoutATokenTheSplashLeadsOnByItselfAndBackAsksBeforeLeaving() {
		// Clearing the preferences removes any token, so the splash takes the timer path.
		new SpoSaveReadUtils(RuntimeEnvironment.getApplication()).Clear();
		start(StartActivity.class);
		// peek leaves the intent in place for the nextStarted call on the next line.
		waitFor("the splash timer", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		MainActivity main = start(MainActivity.class, nextStarted());
		// Starting the main screen must also start the location service.
		assertEquals("com.dorrerix.golf.service.LocateService",
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());

		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog exit = ShadowDialog.getLatestDialog();
		assertTrue(exit.isShowing());
		exit.findViewById(R.id.mainback_cancel).performClick();
		assertFalse(exit.isShowing());
	}

	@Test
	public void aBackKeyPressLeavesTheTabsOpenUnderTheExitQuestion() {
		MainActivity main = start(MainActivity.class);
		// Both halves of the key press go through dispatchKeyEvent, as a real press would. The
		// dialog must show and the activity must stay open.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(main.isFinishing());
	}
}
