// Stand-in for the app's backend and the outside services it calls: the data file (data.json) and the in-memory
// state behind StubServer (users, sessions, SMS codes, orders, evaluations, uploads).
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

public class StubState {

	public static final String[] FIELD_CATS = { "设计", "设施", "服务", "交通" };
	public static final String[] PRODUCT_CATS = { "商品", "快递", "商城", "服务" };
	public static final String[] ACTIVITY_CATS = { "氛围", "设施", "服务", "交通" };

	public final JSONObject data;
	public final List<JSONObject> users = new ArrayList<JSONObject>();
	public final List<JSONObject> orders = new ArrayList<JSONObject>();
	public final List<JSONObject> evaluations = new ArrayList<JSONObject>();
	public final List<JSONObject> feedback = new ArrayList<JSONObject>();
	/** Phone → SMS code sent and not used yet. */
	public final Map<String, String> smsCodes = new HashMap<String, String>();
	final Map<String, String> sessions = new HashMap<String, String>();
	final Map<String, String> viewedProduct = new HashMap<String, String>();
	final Map<String, byte[]> files = new HashMap<String, byte[]>();
	final Random random = new Random();
	private int seq;

	StubState() throws IOException {
		InputStream in = StubState.class.getResourceAsStream("data.json");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			bytes.write(buf, 0, n);
		}
		in.close();
		data = JSON.parseObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8), Feature.OrderedField);
		for (Object e : data.getJSONArray("evaluations")) {
			evaluations.add((JSONObject) e);
		}
	}

	static JSONObject obj(Object... kv) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i < kv.length; i += 2) {
			o.put((String) kv[i], kv[i + 1]);
		}
		return o;
	}

	static String now(String format) {
		return new SimpleDateFormat(format).format(new Date());
	}

	/** n dates (yyyy-MM-dd) from today + first. */
	static List<String> days(int first, int n) {
		List<String> list = new ArrayList<String>();
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, first);
		for (int i = 0; i < n; i++, c.add(Calendar.DATE, 1)) {
			list.add(new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()));
		}
		return list;
	}

	/** "yyyy-MM-dd  H[:mm[:ss]]" in any spacing → "yyyy-MM-dd HH:mm:00"; null when it does not parse. */
	static String teeTime(String s) {
		try {
			String[] t = (s.substring(10).trim() + ":0").split(":");
			return String.format("%s %02d:%02d:00", s.substring(0, 10), Integer.parseInt(t[0]), Integer.parseInt(t[1]));
		} catch (RuntimeException e) {
			return null;
		}
	}

	String next(String prefix) {
		return prefix + now("yyyyMMddHHmmss") + String.format("%04d", ++seq);
	}

	String digits(int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append(random.nextInt(10));
		}
		return sb.toString();
	}

	// ---- data

	public JSONArray list(String name) {
		return data.getJSONArray(name);
	}

	public JSONObject item(String list, String key, String value) {
		for (Object o : list(list)) {
			if (((JSONObject) o).getString(key).equals(value)) {
				return (JSONObject) o;
			}
		}
		return null;
	}

	JSONObject city(String name) {
		return name == null ? null : item("cities", "name", name);
	}

	/** The range or course ("gdr"/"gc") an offer takes place at. */
	JSONObject venue(JSONObject activity) {
		return "gdr".equals(activity.getString("gcOrGdr")) ? item("ranges", "id", activity.getString("courseId"))
				: item("courses", "id", activity.getString("courseId"));
	}

	static double distance(double lat1, double lng1, double lat2, double lng2) {
		double r = Math.PI / 180, a = Math.sin((lat2 - lat1) * r / 2), b = Math.sin((lng2 - lng1) * r / 2);
		return Math.round(12742000 * Math.asin(Math.sqrt(a * a + Math.cos(lat1 * r) * Math.cos(lat2 * r) * b * b)));
	}

	// ---- users

	public JSONObject user(String key, String value) {
		for (JSONObject u : users) {
			if (value != null && value.equals(u.getString(key))) {
				return u;
			}
		}
		return null;
	}

	public JSONObject newUser(String phone, String type, String name) {
		JSONObject level = data.getJSONObject("level");
		JSONObject u = obj("userId", String.valueOf(10000 + users.size() + 1), "phone", phone, "userType", type, "token", "",
				"pass", null, "thirdId", null, "uiName", name, "uiGender", "1", "uiAge", "0", "uiSignature", "", "uiAddress", "",
				"uiIcon", "", "bkIcon", "", "gold", data.getIntValue("newUserGold"), "totalGold", 0, "levelId",
				level.getString("levelId"), "cards", new JSONArray(), "addresses", new JSONArray());
		users.add(u);
		return u;
	}

	public String newToken(JSONObject u) {
		u.put("token", Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong()));
		return u.getString("token");
	}

	/** The login reply element: {"token","userInfo":{...}}. */
	JSONObject userInformation(JSONObject u) {
		JSONObject level = data.getJSONObject("level");
		JSONArray cards = new JSONArray();
		for (Object o : u.getJSONArray("cards")) {
			JSONObject c = (JSONObject) o;
			cards.add(obj("cardBenefit", c.get("cardBenefit"), "cardId", c.get("cardId"), "cardName", c.get("cardName"),
					"cardWorthGold", c.get("cardWorthGold"), "remainingTimes", c.get("remainingTimes"), "userBuyCardTime",
					c.get("userBuyCardTime"), "paymentTypeId", c.get("paymentTypeId"), "paymentTypeName", c.get("cardName")));
		}
		return obj("token", u.get("token"), "userInfo", obj("availablGold", u.get("gold"), "levelDiscount",
				level.get("levelDiscount"), "levelId", level.get("levelId"), "levelName", level.get("levelName"), "levelPrice",
				level.get("levelPrice"), "shippingAddress", new JSONObject(), "totalGoldComsumption", u.get("totalGold"),
				"userCardInfos", cards, "userId", u.get("userId"), "userType", u.get("userType")));
	}

	JSONObject userDetail(JSONObject u) {
		return obj("userDetailInfo", obj("uiAddress", u.get("uiAddress"), "uiAge", u.get("uiAge"), "uiGender", u.get("uiGender"),
				"uiIcon", u.get("uiIcon"), "uiName", u.get("uiName"), "uiSignature", u.get("uiSignature")));
	}

	JSONObject userBasic(JSONObject u) {
		int times = 0;
		for (Object c : u.getJSONArray("cards")) {
			times += ((JSONObject) c).getIntValue("remainingTimes");
		}
		return obj("userBasicInfo", obj("availablGold", u.get("gold"), "bkIcon", u.get("bkIcon"), "headIcon", u.get("uiIcon"),
				"remainingTimes", times, "userLevel", data.getJSONObject("level").get("levelName"), "userName", u.get("uiName")));
	}

	/** The user's card paid with paymentTypeId, or null. */
	JSONObject card(JSONObject u, String paymentTypeId) {
		for (Object c : u.getJSONArray("cards")) {
			if (((JSONObject) c).getString("paymentTypeId").equals(paymentTypeId)) {
				return (JSONObject) c;
			}
		}
		return null;
	}

	// ---- schedules

	/** Orders that hold a slot or a stock item: not cancelled (0) nor deleted (5). */
	List<JSONObject> live(String key, String value) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject o : orders) {
			int s = o.getIntValue("orderStatus");
			if (s != 0 && s != 5 && value.equals(o.getString(key))) {
				list.add(o);
			}
		}
		return list;
	}

	/** Free hitting bays of a range at date and hour (0 when closed). */
	int freeBays(JSONObject range, String date, int hour) {
		if (hour < range.getIntValue("open") || hour >= range.getIntValue("close")) {
			return 0;
		}
		int free = range.getIntValue("hittingNumber");
		for (JSONObject o : live("rangeId", range.getString("id"))) {
			if (o.getString("teeTime").equals(teeTime(date + " " + hour))) {
				free -= o.getIntValue("peopleNumber");
			}
		}
		return Math.max(free, 0);
	}

	boolean coachFree(JSONObject coach, String date, int hour) {
		if (!coach.getJSONArray("hours").contains(hour)) {
			return false;
		}
		for (JSONObject o : live("coachId", coach.getString("coachId"))) {
			if (o.getString("teeTime").equals(teeTime(date + " " + hour))) {
				return false;
			}
		}
		return true;
	}

	/** {"yyyy-MM-dd":{"<hour>":"<free bays>"}} for the next 7 days. */
	JSONObject timeMap(JSONObject range) {
		JSONObject map = new JSONObject(true);
		for (String d : days(0, 7)) {
			JSONObject hours = new JSONObject(true);
			for (int h = range.getIntValue("open"); h < range.getIntValue("close"); h++) {
				hours.put(String.valueOf(h), String.valueOf(freeBays(range, d, h)));
			}
			map.put(d, hours);
		}
		return map;
	}

	/** {"yyyy-MM-dd":{"<hour>":"1" free or "0" booked}} for the next 7 days. */
	JSONObject scheduleMap(JSONObject coach) {
		JSONObject map = new JSONObject(true);
		for (String d : days(0, 7)) {
			JSONObject hours = new JSONObject(true);
			for (Object h : coach.getJSONArray("hours")) {
				hours.put(h.toString(), coachFree(coach, d, (Integer) h) ? "1" : "0");
			}
			map.put(d, hours);
		}
		return map;
	}

	// ---- orders

	public JSONObject order(String number) {
		for (JSONObject o : orders) {
			if (o.getString("orderNumber").equals(number)) {
				return o;
			}
		}
		return null;
	}

	/** A new unpaid order with every field the order lists read. */
	JSONObject newOrder(JSONObject u, String type, String paymentTypeId, Object price, String phone, String remark) {
		JSONObject names = data.getJSONObject("paymentTypes");
		JSONObject payMap = new JSONObject(true);
		if ("teaching".equals(type)) {
			for (Object c : list("cards")) {
				payMap.put(((JSONObject) c).getString("paymentTypeId"), names.get(((JSONObject) c).getString("paymentTypeId")));
			}
		} else if ("1".equals(paymentTypeId)) {
			payMap.put("1", names.get("1"));
		} else {
			for (Object id : data.getJSONArray("onlinePayments")) {
				payMap.put((String) id, names.get(id));
			}
		}
		JSONObject o = obj("orderNumber", next(""), "orderType", type, "orderStatus", 1, "orderTime", now("yyyy-MM-dd HH:mm:ss"),
				"teeTime", "", "paymentTypeId", paymentTypeId, "paymentTypeName", names.getString(paymentTypeId) == null ? ""
						: names.getString(paymentTypeId), "paymentTypeMap", payMap, "orderPrice", price, "totalPrice", price,
				"orderQuantity", 1, "peopleNumber", 1, "peopleNames", new JSONArray(), "productName", "", "productIcon", "",
				"subTitle", "", "coachName", "", "golfDrivingRangeName", "", "golfCourseName", "", "orderIsEvaluated", 0,
				"orderIsConfirm", 1, "orderIsPayment", 0, "orderIsPresent", 0, "teachingContent", new JSONObject(),
				"teachingCourseMap", new JSONObject(), "contactsPhone", phone, "remark", remark, "userId", u.get("userId"));
		orders.add(o);
		return o;
	}

	/** The order as listed: a paid booking whose day is over is finished. */
	JSONObject row(JSONObject o) {
		String tee = o.getString("teeTime");
		if (o.getIntValue("orderStatus") == 4 && tee.length() >= 10 && tee.substring(0, 10).compareTo(now("yyyy-MM-dd")) < 0) {
			o.put("orderStatus", 2);
			o.put("orderIsPresent", 1);
		}
		return o;
	}

	void markPaid(JSONObject o, String paymentTypeId) {
		o.put("orderStatus", 4);
		o.put("orderIsPayment", 1);
		o.put("paymentTypeId", paymentTypeId);
		o.put("paymentTypeName", data.getJSONObject("paymentTypes").getString(paymentTypeId));
		if ("gold".equals(o.getString("orderType"))) {
			JSONObject u = user("userId", o.getString("userId"));
			u.put("gold", u.getIntValue("gold") + o.getIntValue("goldCount"));
		}
	}

	// ---- evaluations

	List<JSONObject> evaluations(String type, String id) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject e : evaluations) {
			if (e.getString("type").equals(type) && e.getString("id").equals(id)) {
				list.add(e);
			}
		}
		return list;
	}

	/** Mean of an evaluation's 0..1 scores. */
	static double sum(JSONObject e) {
		double s = 0;
		for (Object v : e.getJSONObject("scores").values()) {
			s += ((Number) v).doubleValue();
		}
		return Math.round(s / e.getJSONObject("scores").size() * 100) / 100.0;
	}

	/** The mean of a place's evaluations, "0" (as the app compares it) when there is none. */
	Object average(String type, String id) {
		List<JSONObject> list = evaluations(type, id);
		double s = 0;
		for (JSONObject e : list) {
			s += sum(e);
		}
		return list.isEmpty() ? "0" : (Object) (Math.round(s / list.size() * 100) / 100.0);
	}

	/** [{"evaluationCount","average",<category>:sum,...}], [{}] when there is none. */
	JSONArray scores(String type, String id, String[] cats) {
		List<JSONObject> list = evaluations(type, id);
		JSONObject o = new JSONObject(true);
		if (!list.isEmpty()) {
			o.put("evaluationCount", list.size());
			o.put("average", average(type, id));
			for (String c : cats) {
				double s = 0;
				for (JSONObject e : list) {
					s += e.getJSONObject("scores").getDoubleValue(c);
				}
				o.put(c, Math.round(s * 100) / 100.0);
			}
		}
		JSONArray a = new JSONArray();
		a.add(o);
		return a;
	}

	JSONObject evaluate(JSONObject u, String type, String id, String comment, String[] cats, String scores) {
		JSONObject s = new JSONObject(true);
		String[] v = scores == null ? new String[0] : scores.split(",");
		for (int i = 0; i < cats.length; i++) {
			s.put(cats[i], i < v.length ? Double.parseDouble(v[i]) : 0);
		}
		JSONObject e = obj("evaluationId", next("E"), "type", type, "id", id, "user_name", u.get("uiName"), "user_icon",
				u.get("uiIcon"), "time", now("yyyy-MM-dd HH:mm:ss"), "comment", comment, "scores", s);
		evaluations.add(e);
		return e;
	}
}
