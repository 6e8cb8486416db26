package com.dorrerix.golf.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpoSaveReadUtilsTest {

	@Test
	public void loginDataSurvivesANewInstanceAndClearForgetsIt() {
		SpoSaveReadUtils spo = new SpoSaveReadUtils(RuntimeEnvironment.getApplication());
		assertEquals("北京市", spo.ReadCurrentCity());
		spo.SaveAll("tok", "7", "13800138000", "Li");
		spo.SaveCurrentCity("上海市");
		SpoSaveReadUtils again = new SpoSaveReadUtils(RuntimeEnvironment.getApplication());
		assertEquals("tok", again.ReadToken());
		assertEquals("7", again.ReadId());
		assertEquals("13800138000", again.ReadTel());
		assertEquals("上海市", again.ReadCurrentCity());
		again.Clear();
		assertEquals("", spo.ReadToken());
		assertEquals("北京市", spo.ReadCurrentCity());
	}
}
