/*
 * Unit tests for JsonAnalysis. Each feeds a literal server reply, usually a one-element JSON array
 * and sometimes with a trailing CRLF, to one parse method and checks the beans or maps it returns.
 * They pin down conventions the callers rely on. Numbers come back as strings. Nested objects stay
 * as JSON text. Objects keyed by ids become one row per entry, with the id under "key". Empty
 * replies give empty lists or null.
 */
package com.dorrerix.golf.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.dorrerix.golf.bean.balldetails.BallDetails;
import com.dorrerix.golf.bean.userinformation.UserInformation;

public class JsonAnalysisTest {

	@Test
	public void errorBodiesGiveTheCodeAsText() {
		// The numeric code 603 must come back as the string "603".
		assertEquals("603", JsonAnalysis.JSONRegisterLoginError("[{\"error\":603}]\r\n").get(0).getError());
	}

	@Test
	public void loginReplyFillsTheUserBeans() {
		String login = "[{\"token\":\"t1\",\"userInfo\":{\"userId\":7,\"levelDiscount\":1,\"userType\":\"phone\","
				+ "\"shippingAddress\":{},\"userCardInfos\":[{\"cardId\":3,\"remainingTimes\":\"5\",\"paymentTypeId\":7}]}}]";
		// Numeric fields such as userId and paymentTypeId read back as strings, in the user bean
		// and in its nested card list.
		UserInformation user = JsonAnalysis.JSONUserInformation(login).get(0);
		assertEquals("t1", user.getToken());
		assertEquals("7", user.getUserInfo().getUserId());
		assertEquals("1", user.getUserInfo().getLevelDiscount());
		assertEquals("5", user.getUserInfo().getUserCardInfos().get(0).getRemainingTimes());
		assertEquals("7", user.getUserInfo().getUserCardInfos().get(0).getPaymentTypeId());
		// WriteOrderBallActivity reads get(0) of this parse for the login reply too
		assertNull(JsonAnalysis.JSONAcitivityOrderSuccess(login).get(0).getOrderNumber());

		Map<String, Object> detail = JsonAnalysis.JSONUserDetailInfo(
				"[{\"userDetailInfo\":{\"uiGender\":1,\"uiAge\":30,\"uiName\":\"张三\"}}]").get(0);
		assertEquals("1", detail.get("uiGender"));
		assertEquals("30", detail.get("uiAge"));
	}

	@Test
	public void rowScalarsAreTextAndNestedObjectsStayJson() {
		List<Map<String, Object>> orders = JsonAnalysis.JSONTeachingOrder("[{\"orderType\":\"teaching\",\"orderStatus\":1,"
				+ "\"paymentTypeId\":1,\"orderPrice\":12.5,\"teachingContent\":{},\"peopleNames\":[\"A\",\"B\"]}]\r\n");
		Map<String, Object> order = orders.get(0);
		// Scalars in an order row become strings: 1 gives "1" and 12.5 gives "12.5". The empty
		// object teachingContent stays as the text "{}".
		assertTrue("1".equals(order.get("paymentTypeId")));
		assertEquals("12.5", order.get("orderPrice"));
		assertEquals("{}", order.get("teachingContent"));
		// The element at index 1 is the one holding peopleNames, and its array comes back as a
		// list of strings.
		assertEquals(Arrays.asList("A", "B"), JsonAnalysis.JSONPersonName("[{\"orderNumber\":1},{\"peopleNames\":[\"A\",\"B\"]}]", 1));
	}

	@Test
	public void keyedListReplyGivesOneRowPerEntryWithItsKey() {
		List<Map<String, Object>> coaches = JsonAnalysis.JSONCoacher("[{\"2\":{\"name\":\"b\",\"status\":1},\"1\":{\"name\":\"a\",\"status\":0}}]\r\n");
		// Two coach entries give two rows in the object's own key order, "2" before "1", each
		// carrying its key and its fields as strings.
		assertEquals(2, coaches.size());
		assertEquals("2", coaches.get(0).get("key"));
		assertEquals("1", coaches.get(0).get("status"));
		assertEquals("a", coaches.get(1).get("name"));

		// Practice rows also lift the entries of the nested prices object to the top level: 100
		// under "1" and 150 under "7".
		Map<String, Object> range = JsonAnalysis.JsonPractice("[{\"5\":{\"prices\":{\"1\":100,\"7\":150},\"distance\":1200}}]").get(0);
		assertEquals("5", range.get("key"));
		assertEquals("100", range.get("1"));
		assertEquals("150", range.get("7"));
	}

	@Test
	public void detailReplyKeepsSchedulesForTheTimePickers() {
		String coach = "[{\"1\":{\"coachId\":9,\"scheduleMap\":{\"2030-01-02\":{\"9\":2,\"10\":0}}}}]";
		// The scheduleMap value comes back as JSON text, which the date, hour and tee helpers then
		// parse again.
		String schedule = JsonAnalysis.JSONCoacher(coach).get(0).get("scheduleMap").toString();
		assertEquals(Arrays.asList("2030-01-02"), JsonAnalysis.JSONCoacherTeachingDate(schedule));
		assertEquals(Arrays.asList("9", "10"), JsonAnalysis.JSONCoacherTeachingTime(schedule, "2030-01-02"));
		assertEquals("0", JsonAnalysis.JSONCoacehrtTeachingTee(schedule, "2030-01-02", "10"));

		String times = "[{\"2030-01-02\":[\"09:00\",\"10:00不可预约\"]}]";
		assertEquals(Arrays.asList("2030-01-02"), JsonAnalysis.JSONTimeTeachingdate(times));
		// Time strings pass through unchanged, including text that follows the time.
		assertEquals("10:00不可预约", JsonAnalysis.JSONTimeTeachingTime(times, "2030-01-02").get(1));

		BallDetails ball = JsonAnalysis.JSONBallDetails("[{\"golfCourseDetail\":{\"gcLat\":39.9,"
				+ "\"gcPhotos\":[{\"gcpPhoto\":\"p.jpg\"}],\"golfCourseFairways\":[]}}]").get(0);
		assertEquals("39.9", ball.getGolfCourseDetail().getGcLat());
		assertEquals("p.jpg", ball.getGolfCourseDetail().getGcPhotos().get(0).getGcpPhoto());
	}

	@Test
	public void idToLabelObjectsGiveTheLabelUnderTheKeyItself() {
		Map<String, Object> level = JsonAnalysis.JSONCoacherLevel("[{\"3\":\"高级\",\"1\":\"初级\"}]\r\n").get(0);
		// "key" holds the first id and the label sits under that id, so looking up the key's value
		// gives 高级 for id 3.
		assertEquals("高级", level.get(level.get("key")));
		List<Map<String, Object>> pay = JsonAnalysis.JSONStoreOrderPay(
				"[{\"orderNumber\":\"A1\",\"paymentTypeMap\":{\"3\":\"金币\",\"6\":\"微信\"}}]", 0);
		// Each payment type becomes its own row: row 0 has key "3", and row 1 holds 微信 under "6".
		assertEquals("3", pay.get(0).get("key"));
		assertEquals("微信", pay.get(1).get("6"));
		Map<String, Object> tab = JsonAnalysis.JSONStoreTab("[{\"productType\":{\"4\":\"球具\"},\"recommendPhoto\":{\"8\":\"r.jpg\"}}]").get(0);
		assertEquals("球具", tab.get("name"));
	}

	@Test
	public void emptyRepliesParseToNothing() {
		// An empty object and an empty array both give empty lists; JSONPayByUnion gives null for
		// an empty array.
		assertTrue(JsonAnalysis.JSONNewMessage("[{}]\r\n").isEmpty());
		assertTrue(JsonAnalysis.JSONStoreProduct("[]\r\n").isEmpty());
		assertNull(JsonAnalysis.JSONPayByUnion("[]"));
		// WeatherActivity also hands the Baidu body to JSONGDWeather: no "today", no GDWeather
		String baidu = "{\"error\":0,\"date\":\"2030-01-02\",\"results\":[{\"weather_data\":[{\"weather\":\"晴\",\"dayPictureUrl\":\"u\"}]}]}";
		assertNull(JsonAnalysis.JSONGDWeather(baidu));
		assertEquals("0", JsonAnalysis.JSONWeather(baidu).getError());
		assertEquals("晴", JsonAnalysis.JSONWeather(baidu).getResults().get(0).getWeather_data().get(0).getWeather());
		// The second weather format needs a "today" object; its temperature 1 reads back as "1".
		assertEquals("1", JsonAnalysis.JSONGDWeather("{\"today\":{\"temperature\":1},\"future\":[]}").getToday().getTemperature());
	}
}
