/*
 * Drives the first-run guide, the home tab, the city picker and the hotline dialog through
 * Robolectric. Each test starts an activity with the inherited start helper and follows the
 * intents it fires through nextStarted. Screens that fill in later are awaited with waitFor on a
 * visible condition. Two tests touch static state shared by every test, a connector path and the
 * current city: one restores the path in a finally block, and the other empties the city before
 * starting.
 */
package com.dorrerix.golf.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrerix.golf.MainActivity;
import com.dorrerix.golf.R;
import com.dorrerix.golf.activity.CityChoiceActivity;
import com.dorrerix.golf.activity.LeadActivity;
import com.dorrerix.golf.activity.PracticeCoacherActivity;
import com.dorrerix.golf.activity.PromissActivity;
import com.dorrerix.golf.activity.SpecialOfferActivity;
import com.dorrerix.golf.activity.StoreActivity;
import com.dorrerix.golf.connector.Common;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.utils.SpoSaveReadUtils;

import org.junit.Test;

/** First-run guide and home tab. */
public class StartJobsTest extends JobTest {

	@Test
	public void guideShowsFivePagesWithDotsAndEntersTheApp() {
		// The guide pager has five pages and one dot per page, and the orange dot marks the
		// current page. Moving to index 4, the last page, must turn dot 0 white and dot 4 orange.
		LeadActivity lead = start(LeadActivity.class);
		ViewPager pager = (ViewPager) lead.findViewById(R.id.lead_viewpager);
		LinearLayout dots = (LinearLayout) lead.findViewById(R.id.lead_dot);
		assertEquals(5, pager.getAdapter().getCount());
		assertEquals(5, dots.getChildCount());
		assertEquals(R.drawable.dotorange, dot(dots, 0));
		pager.setCurrentItem(4);
		assertEquals(R.drawable.dotwhite, dot(dots, 0));
		assertEquals(R.drawable.dotorange, dot(dots, 4));
		// The enter button is on the fifth page, which the pager has built because it is now
		// current. Tapping it must start the main screen and finish the guide, so that Back cannot
		// return to it.
		pager.findViewById(R.id.page5_click).performClick();
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(lead.isFinishing());
	}

	/**
	 * Reads the resource id that a dot's drawable was loaded from, which tells which dot image it
	 * shows without comparing bitmaps.
	 */
	private static int dot(LinearLayout dots, int i) {
		return shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void homeShowsTheBannerPagesAndItsTilesOpenTheirScreens() {
		MainActivity main = start(MainActivity.class);
		View home = main.pagehome.getView();
		ViewPager banner = (ViewPager) home.findViewById(R.id.main_specialoffer);
		LinearLayout dots = (LinearLayout) home.findViewById(R.id.main_dot);
		// The banner adapter appears only once the adverts have loaded, so the count check waits
		// for it; there must be one dot per banner page.
		waitFor("the banner", () -> banner.getAdapter() != null);
		assertEquals(banner.getAdapter().getCount(), dots.getChildCount());
		banner.setCurrentItem(1);
		assertEquals(R.drawable.mark_point_hover, dot(dots, 1));
		assertEquals(R.drawable.mark_point_nomal, dot(dots, 0));

		// Each row holds a tile's view id, the activity its tap must start, and the expected int
		// "flag" extra, or null when the extra is not checked. The practice and coach tiles open
		// the same activity and differ only by flag 0 or 1.
		Object[][] tiles = { { R.id.main_layout_promiss, PromissActivity.class, null },
				{ R.id.main_practice, PracticeCoacherActivity.class, 0 }, { R.id.main_cocher, PracticeCoacherActivity.class, 1 },
				{ R.id.main_activity, SpecialOfferActivity.class, null }, { R.id.main_store, StoreActivity.class, null },
				{ R.id.main_specialoffer, SpecialOfferActivity.class, null } };
		for (Object[] t : tiles) {
			tap(home.findViewById((Integer) t[0]));
			Intent next = nextStarted();
			assertEquals(((Class<?>) t[1]).getName(), next.getComponent().getClassName());
			// getIntExtra falls back to -1, so a missing flag fails the comparison instead of
			// passing as zero.
			if (t[2] != null) {
				assertEquals(t[2], next.getIntExtra("flag", -1));
			}
		}
	}

	@Test
	public void aCityListThatFailsToLoadSaysSo() {
		// The path is a static field shared with every other test, so the finally block restores
		// it even when the wait times out. The ".missing" suffix makes the request fail.
		String path = Connector.PATH_SUPPORTEDCITYLIST;
		Connector.PATH_SUPPORTEDCITYLIST = path + ".missing";
		try {
			CityChoiceActivity pick = start(CityChoiceActivity.class, new Intent().putExtra("cityName", "北京市"));
			TextView tip = (TextView) pick.findViewById(R.id.tv_tip);
			waitFor("the failure notice", () -> "城市列表加载失败".equals(tip.getText().toString()));
		} finally {
			Connector.PATH_SUPPORTEDCITYLIST = path;
		}
	}

	@Test
	public void cityPickerSetsTheChosenAndTheLocatedCity() {
		// The current city is static and may still hold a city chosen in another test. Emptying it
		// makes the home label fall back to the default city checked below.
		Common.currentCity = "";
		MainActivity main = start(MainActivity.class);
		Fragment home = main.pagehome;
		TextView label = (TextView) home.getView().findViewById(R.id.main_iv_newMessage);
		assertEquals("北京市", label.getText().toString());

		home.getView().findViewById(R.id.main_newMessage_side).performClick();
		// The home tab passes its current city to the picker in the "cityName" extra.
		Intent ask = nextStarted();
		assertEquals("北京市", ask.getStringExtra("cityName"));
		CityChoiceActivity pick = start(CityChoiceActivity.class, ask);
		ListView list = (ListView) pick.findViewById(R.id.citychoice_lv);
		waitFor("the cities", () -> list.getAdapter() != null);
		assertEquals(server.state.list("cities").size(), list.getAdapter().getCount());
		// Row 1 of the server's city list is the city expected after confirming. Confirming
		// finishes the picker, and its result is handed to the main screen by hand; the main
		// screen must then update the label and store the city in preferences.
		list.performItemClick(list.getChildAt(1), 1, 1);
		pick.findViewById(R.id.bt_city_confirm).performClick();
		assertTrue(pick.isFinishing());
		shadowOf(main).receiveResult(ask, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
		assertEquals("上海市", label.getText().toString());
		assertEquals("上海市", new SpoSaveReadUtils(main).ReadCurrentCity());

		// again: the current city is preselected, so confirming keeps it
		home.getView().findViewById(R.id.main_newMessage_side).performClick();
		ask = nextStarted();
		pick = start(CityChoiceActivity.class, ask);
		ListView again = (ListView) pick.findViewById(R.id.citychoice_lv);
		waitFor("the cities", () -> again.getAdapter() != null);
		pick.findViewById(R.id.bt_city_confirm).performClick();
		shadowOf(main).receiveResult(ask, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
		assertEquals("上海市", label.getText().toString());

		// the located city
		Location here = new Location(LocationManager.GPS_PROVIDER);
		// A GPS fix whose extras carry a city and an address is installed as the last known
		// location. The picker's locate action then finds it without a real provider.
		here.setLatitude(23.13);
		here.setLongitude(113.26);
		here.setTime(System.currentTimeMillis());
		Bundle at = new Bundle();
		at.putString("city", "广州市");
		at.putString("address", "天河路1号");
		here.setExtras(at);
		LocationManager lm = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		home.getView().findViewById(R.id.main_newMessage_side).performClick();
		ask = nextStarted();
		pick = start(CityChoiceActivity.class, ask);
		TextView located = (TextView) pick.findViewById(R.id.citychoice_locate);
		// The first tap on the locate row starts locating, and the label shows the found city once
		// it arrives. The second tap picks that city and finishes the picker.
		pick.findViewById(R.id.citychoice_locate_side).performClick();
		waitFor("a fix", () -> located.getText().toString().startsWith("广州市"));
		pick.findViewById(R.id.citychoice_locate_side).performClick();
		assertTrue(pick.isFinishing());
		shadowOf(main).receiveResult(ask, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
		assertEquals("广州市", label.getText().toString());
	}

	@Test
	public void phoneDialogShowsTheHotlineAndCalls() {
		MainActivity main = start(MainActivity.class);
		main.pagehome.getView().findViewById(R.id.main_iv_service).performClick();
		// The dialog is shown through the home fragment's child fragment manager under the tag
		// "t", and this can happen after the click returns, hence the wait.
		waitFor("the dialog", () -> main.pagehome.getChildFragmentManager().findFragmentByTag("t") != null);
		Dialog d = ((DialogFragment) main.pagehome.getChildFragmentManager().findFragmentByTag("t")).getDialog();
		assertTrue(texts(d.getWindow().getDecorView()).contains("400-000-0000"));
		// This button places the call: it must start ACTION_CALL with a tel: URI built from the
		// hotline number shown in the dialog.
		d.findViewById(R.id.mainback_cancel).performClick();
		Intent call = nextStarted();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:400-000-0000", call.getDataString());
	}
}
