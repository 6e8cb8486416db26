/*
 * Checks DateUtil's day arithmetic, weekday names and ages, and JudgeTelUtils' mobile-number test;
 * the age case builds its birthdates from today, so it holds on any run day.
 */
package com.dorrerix.golf.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

/** The date and phone rules that booking, login and the profile rest on. */
public class RulesTest {

	@Test
	public void bookingDatesCrossMonthsAndYearsAndNameTheirWeekday() {
		// 30 December plus 3 days crosses into 2027; 2026 has no 29 February, so 28 February plus
		// 1 day is 1 March.
		assertEquals("2027-01-02", DateUtil.getDateAfter(DateUtil.stringToDate("2026-12-30"), 3));
		assertEquals("2026-03-01", DateUtil.getDateAfter(DateUtil.stringToDate("2026-02-28"), 1));
		assertEquals("星期三", DateUtil.getStrDate("2026-12-16"));
		assertEquals("星期日", DateUtil.getStrDate("2026-12-20 13:30"));
	}

	@Test
	public void ageCountsOnlyBirthdaysAlreadyPassed() {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.YEAR, -30);
		c.add(Calendar.DATE, 1);
		String tomorrowThirtyYearsAgo = DateUtil.getDateAfter(c.getTime(), 0);
		// Thirty years back from tomorrow, the birthday has not come yet, giving 29; two days
		// earlier, thirty years back from yesterday, it has passed, giving 30.
		c.add(Calendar.DATE, -2);
		assertEquals(29, DateUtil.getCurrentAgeByBirthdate(tomorrowThirtyYearsAgo));
		assertEquals(30, DateUtil.getCurrentAgeByBirthdate(DateUtil.getDateAfter(c.getTime(), 0)));
	}

	@Test
	public void onlyMainlandMobileNumbersPass() {
		assertTrue(JudgeTelUtils.getJudge("13800138000"));
		assertFalse(JudgeTelUtils.getJudge("12800138000"));
		assertFalse(JudgeTelUtils.getJudge("1380013800"));
		assertFalse(JudgeTelUtils.getJudge("138001380001"));
		assertFalse(JudgeTelUtils.getJudge(""));
		assertFalse(JudgeTelUtils.getJudge(null));
	}
}
