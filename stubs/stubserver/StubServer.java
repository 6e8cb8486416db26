// Stand-in for the app's backend server and the outside HTTP services the app calls (Baidu weather and place
// suggestion, the WeChat prepay page, the update XML): one HttpServer on 127.0.0.1 that answers every path the app
// calls from the data and in-memory state of StubState.
package stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import static stubserver.StubState.obj;

public class StubServer implements HttpHandler {

	public final StubState state;
	private final HttpServer server;

	private StubServer(int port) throws IOException {
		state = new StubState();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		server.start();
	}

	public static StubServer start(int port) throws IOException {
		return new StubServer(port);
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public static void main(String[] args) throws IOException {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
		System.out.println("stub server on http://127.0.0.1:" + s.port());
	}

	public List<JSONObject> orders() {
		return state.orders;
	}

	// ---- HTTP

	/** An error the app handles: [{"error":code}]. */
	static class Fail extends RuntimeException {
		final int code;

		Fail(int code) {
			super(null, null, false, false);
			this.code = code;
		}
	}

	/** A reply that is not JSON. */
	static class Out {
		final int code;
		final String type;
		final byte[] body;

		Out(int code, String type, byte[] body) {
			this.code = code;
			this.type = type;
			this.body = body;
		}
	}

	static class Req {
		HttpExchange ex;
		boolean post;
		String path, name, sid;
		final Map<String, String> p = new HashMap<String, String>();
		final Map<String, byte[]> files = new HashMap<String, byte[]>();

		String get(String key) {
			String v = p.get(key);
			return v == null ? "" : v;
		}
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		Req q = new Req();
		Object out;
		synchronized (state) {
			try {
				read(q, ex);
				out = route(q);
			} catch (Fail f) {
				out = "weatherReport.jsp".equals(q.name) ? obj("error", f.code) : arr(obj("error", f.code));
			} catch (Exception e) {
				e.printStackTrace();
				out = new Out(500, null, new byte[0]);
			}
		}
		if (out instanceof Out) {
			Out o = (Out) out;
			send(ex, o.code, o.type, o.body);
		} else {
			String s = out instanceof String ? (String) out : JSON.toJSONString(out, SerializerFeature.DisableCircularReferenceDetect);
			// The app's POST callers compare empty bodies with the text a JSP writes: "[]\r\n", "[{}]\r\n".
			send(ex, 200, "text/html;charset=UTF-8", (q.post ? s + "\r\n" : s).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		if (type != null) {
			ex.getResponseHeaders().set("Content-Type", type);
		}
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}

	private static void read(Req q, HttpExchange ex) throws IOException {
		q.ex = ex;
		q.post = "POST".equals(ex.getRequestMethod());
		q.path = ex.getRequestURI().getRawPath().replaceAll("/+", "/");
		q.name = q.path.substring(q.path.lastIndexOf('/') + 1);
		form(q.p, ex.getRequestURI().getRawQuery());
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			bytes.write(buf, 0, n);
		}
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/")) {
			multipart(q, bytes.toByteArray(), type);
		} else {
			form(q.p, new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1));
		}
		Matcher m = Pattern.compile("JSESSIONID=(\\w+)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Cookie")));
		q.sid = m.find() ? m.group(1) : null;
	}

	/** a=b&c=d, percent-encoded UTF-8 (raw UTF-8 in a query string also works). */
	private static void form(Map<String, String> p, String s) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String kv : new String(s.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8).split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) {
				p.put(decode(kv.substring(0, i)), decode(kv.substring(i + 1)));
			}
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	/** multipart/form-data: text parts into the parameters, file parts into files. */
	private static void multipart(Req q, byte[] body, String type) {
		String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
		for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
			int h = part.indexOf("\r\n\r\n");
			Matcher name = Pattern.compile(";\\s*name=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
			if (!name.find()) {
				continue;
			}
			String head = part.substring(0, h);
			byte[] content = part.substring(h + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0)).getBytes(StandardCharsets.ISO_8859_1);
			Matcher charset = Pattern.compile("charset=([\\w-]+)").matcher(head);
			if (head.contains("filename=")) {
				q.files.put(name.group(1), content);
			} else {
				q.p.put(name.group(1), new String(content, charset.find() ? Charset.forName(charset.group(1)) : StandardCharsets.UTF_8));
			}
		}
	}

	// ---- helpers

	static JSONArray arr(Object... items) {
		return new JSONArray(new ArrayList<Object>(Arrays.asList(items)));
	}

	static double num(String s, double def) {
		try {
			return Double.parseDouble(s);
		} catch (RuntimeException e) {
			return def;
		}
	}

	private static String first(Req q, String a, String b) {
		return q.p.containsKey(a) ? q.get(a) : q.get(b);
	}

	/** [from, to) of the page asked for with pageNo/page_no and pageSize/page_size. */
	private static int[] bounds(Req q, int n) {
		int no = (int) num(first(q, "pageNo", "page_no"), 1), size = (int) num(first(q, "pageSize", "page_size"), 10);
		int from = Math.min(Math.max(no - 1, 0) * size, n);
		return new int[] { from, Math.min(from + size, n) };
	}

	private static <T> List<T> page(Req q, List<T> list) {
		int[] b = bounds(q, list.size());
		return list.subList(b[0], b[1]);
	}

	/** One page as [{"<key>":{row},...}] ([{}] when empty); the key is keyField's value or the row's position. */
	private static JSONArray keyed(Req q, List<JSONObject> rows, String keyField) {
		JSONObject o = new JSONObject(true);
		int[] b = bounds(q, rows.size());
		for (int i = b[0]; i < b[1]; i++) {
			o.put(keyField == null ? String.valueOf(i + 1) : rows.get(i).getString(keyField), rows.get(i));
		}
		return arr(o);
	}

	private static String absolute(Req q, String path) {
		return "http://" + q.ex.getRequestHeaders().getFirst("Host") + "/" + path;
	}

	private static Fail fail(int code) {
		return new Fail(code);
	}

	private static <T> T found(T item, int code) {
		if (item == null) {
			throw fail(code);
		}
		return item;
	}

	private static Out html(String title, String body) {
		return new Out(200, "text/html;charset=UTF-8", ("<html><head><meta charset=\"utf-8\"><title>" + title
				+ "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
	}

	private JSONObject me(Req q) {
		return found(q.sid == null ? null : state.user("userId", state.sessions.get(q.sid)), 604);
	}

	/** The caller's session, made when it has none (JSESSIONID cookie), bound to user when given. */
	private void session(Req q, JSONObject user) {
		if (q.sid == null || !state.sessions.containsKey(q.sid)) {
			q.sid = state.digits(24);
			q.ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + q.sid + "; Path=/");
			state.sessions.put(q.sid, null);
		}
		if (user != null) {
			state.sessions.put(q.sid, user.getString("userId"));
		}
	}

	private void checkCode(String phone, String code) {
		if (code.isEmpty() || !code.equals(state.smsCodes.get(phone))) {
			throw fail(607);
		}
		state.smsCodes.remove(phone);
	}

	private String upload(Req q, JSONObject u, String field) {
		String path = "upload/" + u.getString("userId") + "/" + state.next(field) + ".jpg";
		state.files.put("/" + path, found(q.files.get(field), 311));
		return path;
	}

	private double distance(Req q, JSONObject place) {
		double lat = num(q.get("lat"), Double.NaN), lng = num(q.get("lng"), Double.NaN);
		return Double.isNaN(lat) || Double.isNaN(lng) ? 0
				: StubState.distance(lat, lng, place.getDoubleValue("lat"), place.getDoubleValue("lng"));
	}

	/** The city filter: only a city the data knows filters. */
	private boolean inCity(Req q, JSONObject place) {
		return state.city(q.get("city")) == null || q.get("city").equals(place.getString("city"));
	}

	private static String priceKey(String date) {
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
		} catch (Exception e) {
			throw fail(307);
		}
		return String.valueOf((c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1);
	}

	private static String week(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, days);
		return new SimpleDateFormat("EEEE", Locale.CHINA).format(c.getTime());
	}

	private JSONObject orderOf(JSONObject u, String number) {
		JSONObject o = state.order(number);
		if (o == null || o.getIntValue("orderStatus") == 5 || !o.getString("userId").equals(u.getString("userId"))) {
			throw fail(305);
		}
		return state.row(o);
	}

	/** Fails unless the order can still be paid. */
	private static JSONObject payable(JSONObject o) {
		switch (o.getIntValue("orderStatus")) {
		case 0:
			throw fail(300);
		case 2:
			throw fail(302);
		case 4:
			throw fail(304);
		default:
			return o;
		}
	}

	private static void venue(JSONObject o, String type, JSONObject place) {
		o.put("venueType", type);
		o.put("venueId", place.getString("id"));
		o.put("cancelPolicy", place.getString(place.containsKey("policy") ? "policy" : "atCancelPolicy"));
		o.put("notice", place.getString(place.containsKey("notice") ? "notice" : "atNotice"));
	}

	private static JSONArray names(String s) {
		JSONArray a = new JSONArray();
		for (String n : s.split("[,，、\\s]+")) {
			if (!n.isEmpty()) {
				a.add(n);
			}
		}
		return a;
	}

	// ---- rows

	private int sold(JSONObject p) {
		int sold = 0;
		for (JSONObject o : state.live("productId", p.getString("productId"))) {
			sold += o.getIntValue("orderQuantity");
		}
		return sold;
	}

	private JSONObject productRow(JSONObject p) {
		return obj("productId", p.get("productId"), "productName", p.get("productName"), "photo", p.get("photo"), "actualPrice",
				p.get("actualPrice"), "originalPrice", p.get("originalPrice"), "isFreeShipping", p.get("isFreeShipping"), "sales",
				p.getIntValue("sales") + sold(p), "paymentType", p.get("paymentType"));
	}

	private JSONObject productInfo(JSONArray ids) {
		JSONObject o = new JSONObject(true);
		for (Object id : ids) {
			o.put((String) id, productRow(state.item("products", "productId", (String) id)));
		}
		return o;
	}

	private JSONObject rangeRow(Req q, JSONObject r) {
		String tee = StubState.teeTime(q.get("teetime"));
		boolean free = tee == null || state.freeBays(r, tee.substring(0, 10), Integer.parseInt(tee.substring(11, 13))) > 0;
		return obj("id", r.get("id"), "name", r.get("name"), "address", r.get("address"), "distance", distance(q, r),
				"icon", r.get("icon"), "golfDrStaus", free ? "1" : "0", "isRecommend", r.get("isRecommend"), "isUnlimited",
				r.get("isUnlimited"), "evaluationAverageScore", state.average("range", r.getString("id")), "orderCount",
				state.live("rangeId", r.getString("id")).size(), "specialPrice", r.get("specialPrice"), "timeMap", state.timeMap(r),
				"prices", r.get("prices"), "services", r.get("services"), "notice", r.get("notice"), "policy", r.get("policy"));
	}

	private JSONObject courseRow(Req q, JSONObject c) {
		return obj("id", c.get("id"), "name", c.get("name"), "model", c.get("model"), "data", c.get("data"), "address",
				c.get("address"), "distance", distance(q, c), "icon", c.get("icon"), "evaluationAverageScore",
				state.average("course", c.getString("id")), "orderCount", state.live("golfCourseId", c.getString("id")).size(),
				"prices", c.get("prices"), "services", c.get("services"), "notice", c.get("notice"), "policy", c.get("policy"));
	}

	private JSONObject coachRow(Req q, JSONObject c) {
		JSONObject range = state.item("ranges", "id", q.p.containsKey("golfDRId") ? q.get("golfDRId") : c.getJSONArray("ranges").getString(0));
		String tee = StubState.teeTime(q.get("teetime"));
		String status = c.getIntValue("status") == 4 ? "4"
				: tee == null || state.coachFree(c, tee.substring(0, 10), Integer.parseInt(tee.substring(11, 13))) ? "1" : "0";
		int praises = 0;
		for (JSONObject e : state.evaluations("coach", c.getString("coachId"))) {
			praises += e.getIntValue("score") == 3 ? 1 : 0;
		}
		return obj("coachId", c.get("coachId"), "name", c.get("name"), "gender", c.get("gender"), "age", c.get("age"), "icon",
				c.get("icon"), "address", range.get("address"), "distance", distance(q, range), "status", status, "levelId",
				c.get("levelId"), "levelName", state.data.getJSONObject("coachLevels").get(c.getString("levelId")), "teachingAge",
				c.get("teachingAge"), "appointedPeopleNumber", state.live("coachId", c.getString("coachId")).size(),
				"buyerPraisesCount", praises, "scheduleMap", state.scheduleMap(c));
	}

	private static void sort(List<JSONObject> rows, String rankType, String... keys) {
		int k = (int) num(rankType, 0);
		if (k > 0 && k <= keys.length) {
			final String key = keys[k - 1];
			rows.sort(Comparator.comparingDouble(r -> "distance".equals(key) ? r.getDoubleValue(key) : -r.getDoubleValue(key)));
		}
	}

	/** One page of evaluations, newest first ([{}] when none); score, when given, keeps the coach evaluations of that score. */
	private JSONArray evaluationRows(Req q, String type, String id, String score) {
		List<JSONObject> list = state.evaluations(type, id);
		list.removeIf(e -> score != null && !score.equals(e.getString("score")));
		list.sort(Comparator.comparing((JSONObject e) -> e.getString("time")).reversed());
		JSONArray rows = new JSONArray();
		for (JSONObject e : page(q, list)) {
			JSONObject row = obj("user_name", e.get("user_name"), "user_icon", e.get("user_icon"), "time", e.get("time"), "comment",
					e.get("comment"));
			if (e.containsKey("scores")) {
				row.put("item_sum_score", StubState.sum(e));
				row.putAll(e.getJSONObject("scores"));
			} else {
				row.put("score", e.get("score"));
			}
			rows.add(row);
		}
		return rows.isEmpty() ? arr(new JSONObject()) : rows;
	}

	/** Orders of a venue or coach: [{"userName","orderTime"},...], newest first. */
	private JSONArray records(Req q, String key, String id) {
		List<JSONObject> list = state.live(key, id);
		list.sort(Comparator.comparing((JSONObject o) -> o.getString("orderTime")).reversed());
		JSONArray rows = new JSONArray();
		for (JSONObject o : page(q, list)) {
			String name = state.user("userId", o.getString("userId")).getString("uiName");
			rows.add(obj("userName", name.matches("1\\d{10}") ? name.substring(0, 3) + "****" + name.substring(7) : name, "orderTime",
					o.get("orderTime")));
		}
		return rows;
	}

	/** The user's orders of the given types, newest first, filtered by filter (status code, "a" or "p"). */
	private List<JSONObject> ordersOf(JSONObject u, List<String> types, String status) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = state.orders.size() - 1; i >= 0; i--) {
			JSONObject o = state.row(state.orders.get(i));
			int s = o.getIntValue("orderStatus");
			if (o.getString("userId").equals(u.getString("userId")) && types.contains(o.getString("orderType")) && s != 5
					&& ("a".equals(status) || "p".equals(status) && (s == 1 || s == 3 || s == 4) || String.valueOf(s).equals(status))) {
				list.add(o);
			}
		}
		return list;
	}

	private static final List<String> ORDER_TAB = Arrays.asList("teaching", "product", "activity");

	// ---- routes

	private Object route(Req q) throws IOException {
		JSONObject d = state.data, u;
		switch (q.name) {
		// account
		case "getCaptchaByMobile.jsp": {
			String mobile = q.get("mobile");
			if (!mobile.matches("1\\d{10}")) {
				throw fail(605);
			}
			String code = state.digits(6);
			state.smsCodes.put(mobile, code);
			return arr(obj("code", code, "mobile", mobile));
		}
		case "login.jsp":
			if (!q.get("token").isEmpty()) {
				u = found(state.user("token", q.get("token")), 604);
			} else if (!q.get("provider").isEmpty()) {
				u = found(state.user("thirdId", q.get("provider") + ":" + q.get("user")), 603);
				state.newToken(u);
			} else {
				checkCode(q.get("user"), q.get("verificationCode"));
				u = state.user("phone", q.get("user"));
				u = u != null ? u : state.newUser(q.get("user"), "phone", q.get("user"));
				state.newToken(u);
			}
			session(q, u);
			return arr(state.userInformation(u));
		case "register.jsp":
			if (!q.get("provider").isEmpty()) {
				String id = q.get("provider") + ":" + found(q.p.get("user"), 606);
				if (state.user("thirdId", id) != null) {
					throw fail(602);
				}
				u = state.newUser(null, q.get("provider"), q.get("remark").isEmpty() ? q.get("provider") : q.get("remark"));
				u.put("thirdId", id);
			} else {
				if (state.user("phone", q.get("user")) != null) {
					throw fail(602);
				}
				checkCode(q.get("user"), q.get("verification_code"));
				u = state.newUser(q.get("user"), "phone", q.get("user"));
				u.put("pass", q.get("pass"));
			}
			state.newToken(u);
			session(q, u);
			return arr(obj("token", u.get("token"), "userId", u.get("userId")));
		case "modifyPass.jsp":
			u = found(state.user("phone", q.get("user")), 603);
			if (u.getString("pass") != null && !u.getString("pass").equals(q.get("old_pass"))) {
				throw fail(101);
			}
			u.put("pass", found(q.p.get("new_pass"), 601));
			session(q, u);
			return arr(state.userInformation(u));
		case "findPass.jsp":
			if (q.p.containsKey("user")) {
				u = found(state.user("phone", q.get("user")), 603);
				String code = state.digits(6);
				state.smsCodes.put(q.get("user"), code);
				return arr(obj("userId", u.get("userId"), "code", code));
			}
			for (Map.Entry<String, String> e : state.smsCodes.entrySet()) {
				if (e.getValue().equals(q.get("identifying_code")) && state.user("phone", e.getKey()) != null) {
					u = state.user("phone", e.getKey());
					u.put("pass", q.get("new_pass"));
					state.smsCodes.remove(e.getKey());
					return arr(obj("userId", u.get("userId")));
				}
			}
			throw fail(607);
		case "viewUserBasicInfo.jsp":
			return arr(state.userBasic(me(q)));
		case "viewUserDetailInfo.jsp":
			return arr(state.userDetail(me(q)));
		case "ModifyUserDetailInfo.jsp": {
			u = me(q);
			if (q.files.containsKey("user_icon")) {
				u.put("uiIcon", upload(q, u, "user_icon"));
			}
			String[] fields = { "user_name", "uiName", "user_gender", "uiGender", "user_age", "uiAge", "user_signature", "uiSignature",
					"user_address", "uiAddress" };
			for (int i = 0; i < fields.length; i += 2) {
				if (q.p.containsKey(fields[i])) {
					u.put(fields[i + 1], q.p.get(fields[i]));
				}
			}
			return arr(state.userDetail(u));
		}
		case "ModifyUserBkIcon.jsp":
			u = me(q);
			u.put("bkIcon", upload(q, u, "backgroud_icon"));
			return arr(state.userBasic(u));
		case "feedBack.jsp":
			if (q.get("content").isEmpty()) {
				throw fail(311);
			}
			state.feedback.add(obj("feedbackId", state.next("F"), "phone", q.get("phone"), "content", q.get("content"), "time",
					StubState.now("yyyy-MM-dd HH:mm:ss")));
			return arr(state.feedback.get(state.feedback.size() - 1));

		// home, notices, cities, weather
		case "viewItemsShowInIndex.jsp": {
			JSONArray rows = new JSONArray();
			for (Object o : d.getJSONArray("adverts")) {
				JSONObject a = (JSONObject) o;
				rows.add(obj("advertType", a.get("advertType"), "advertId", a.get("advertId"), "itemId", a.get("itemId"), "advertUrl",
						a.get("advertUrl")));
			}
			return rows;
		}
		case "viewNoticeList.jsp": {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (Object o : d.getJSONArray("notices")) {
				JSONObject n = (JSONObject) o;
				rows.add(obj("id", n.get("id"), "title", n.get("title"), "pageViews", n.get("pageViews"), "pubDate", n.get("pubDate"),
						"titleIcon", n.get("titleIcon")));
			}
			rows.sort(Comparator.comparing((JSONObject n) -> n.getString("pubDate")).reversed());
			return keyed(q, rows, null);
		}
		case "viewCityList.jsp": {
			JSONArray names = new JSONArray();
			for (Object c : d.getJSONArray("cities")) {
				names.add(((JSONObject) c).get("name"));
			}
			return names;
		}
		case "weatherReport.jsp": {
			String[] at = (q.get("location") + ",").split(",", -1);
			double lng = num(at[0], Double.NaN), lat = num(at[1], Double.NaN), best = Double.MAX_VALUE;
			JSONObject city = null;
			for (Object o : d.getJSONArray("cities")) {
				JSONObject c = (JSONObject) o;
				double dist = StubState.distance(lat, lng, c.getDoubleValue("lat"), c.getDoubleValue("lng"));
				if (!Double.isNaN(lat + lng) && dist < best) {
					best = dist;
					city = c;
				}
			}
			JSONArray days = d.getJSONObject("weather").getJSONArray(found(city, 803).getString("name"));
			JSONArray future = new JSONArray();
			for (int i = 0; i < days.size(); i++) {
				JSONObject w = days.getJSONObject(i).clone();
				w.put("week", week(i));
				future.add(w);
			}
			return obj("today", future.get(0), "future", future);
		}

		// special offers
		case "viewActivityList.jsp": {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (Object o : d.getJSONArray("activities")) {
				JSONObject a = (JSONObject) o;
				if (a.getString("status").equals(q.get("activity_status"))) {
					rows.add(obj("atActivityDate", a.get("atActivityDate"), "atSubTitle", a.get("atSubTitle"), "id", a.get("id"),
							"productActualPrice", a.get("productActualPrice"), "productIcon", a.get("productIcon"), "productName",
							a.get("productName"), "productOriginalPrice", a.get("productOriginalPrice"), "paymentType", a.get("paymentType")));
				}
			}
			List<JSONObject> pg = page(q, rows);
			return pg.isEmpty() ? "[null]" : new JSONArray(new ArrayList<Object>(pg));
		}
		case "viewActivityDetail.jsp": {
			JSONObject a = found(state.item("activities", "id", q.get("activity_id")), 316), place = state.venue(a);
			JSONArray photos = new JSONArray();
			for (Object p : a.getJSONArray("photos")) {
				photos.add(obj("pdpId", String.valueOf(photos.size() + 1), "pdpPhoto", p, "pdpRemark", ""));
			}
			JSONObject o = obj("courseId", place.get("id"), "courseName", place.get("name"), "courseAddr", place.get("address"), "courseLat",
					place.get("lat"), "courseLng", place.get("lng"), "productStatus", a.get("status"), "productStorage",
					a.getIntValue("storage") - state.live("activityId", a.getString("id")).size(), "productPhotos", photos);
			for (String k : new String[] { "gcOrGdr", "atPeopleNum", "atSignInTime", "atFeature", "atPriceInclude", "atPriceNotInclude",
					"atRemark", "atCancelPolicy", "atNotice", "productIntro" }) {
				o.put(k, a.get(k));
			}
			return arr(o);
		}
		case "orderActivity.jsp": {
			u = me(q);
			JSONObject a = found(state.item("activities", "id", q.get("activity_id")), 316);
			if (a.getIntValue("storage") - state.live("activityId", a.getString("id")).size() <= 0) {
				throw fail(317);
			}
			JSONObject o = state.newOrder(u, "activity", q.get("payment_type_id"), a.get("productActualPrice"), q.get("phone"), q.get("remark"));
			o.put("activityId", a.get("id"));
			o.put("productName", a.get("productName"));
			o.put("subTitle", a.get("productName"));
			o.put("productIcon", a.get("productIcon"));
			o.put("teeTime", a.get("atActivityDate"));
			o.put("peopleNames", names(q.get("people_name")));
			venue(o, "gdr".equals(a.getString("gcOrGdr")) ? "range" : "course", state.venue(a));
			o.put("cancelPolicy", a.get("atCancelPolicy"));
			o.put("notice", a.get("atNotice"));
			return arr(o);
		}

		// driving ranges and golf courses
		case "viewGolfDRList.jsp": {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			JSONObject coach = state.item("coaches", "coachId", q.get("coachId"));
			for (Object o : d.getJSONArray("ranges")) {
				JSONObject r = (JSONObject) o;
				if (inCity(q, r) && (coach == null || coach.getJSONArray("ranges").contains(r.getString("id")))) {
					rows.add(rangeRow(q, r));
				}
			}
			if ("0".equals(q.get("rankType"))) {
				rows.sort(Comparator.comparingInt((JSONObject r) -> -r.getIntValue("isRecommend")));
			}
			sort(rows, q.get("rankType"), "distance", "orderCount", "evaluationAverageScore");
			return keyed(q, rows, null);
		}
		case "viewGolfDRDetail.jsp": {
			JSONObject r = found(state.item("ranges", "id", q.get("golfDRId")), 324);
			JSONArray photos = new JSONArray();
			for (Object p : r.getJSONArray("photos")) {
				photos.add(obj("gdrpId", String.valueOf(photos.size() + 1), "gdrpPhoto", p, "gdrpPhotoThumb", p, "gdrpRemark", ""));
			}
			JSONObject detail = obj("gdrLat", r.get("lat"), "gdrLng", r.get("lng"), "orderCount", state.live("rangeId", r.getString("id")).size(),
					"photos", photos);
			for (String k : new String[] { "createDate", "grass", "hittingLayer", "hittingNumber", "intro", "phone", "puttingGreen",
					"sandBunker", "support", "type", "vipRoom" }) {
				detail.put(k, r.get(k));
			}
			return arr(obj("golfDrivingRangeDetail", detail, "productInfo", productInfo(r.getJSONArray("products")),
					"evaluationAverageScore", state.average("range", r.getString("id")), "orderCount", detail.get("orderCount"), "address",
					r.get("address"), "name", r.get("name")));
		}
		case "viewGolfCourse.jsp": {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (Object o : d.getJSONArray("courses")) {
				rows.add(courseRow(q, (JSONObject) o));
			}
			rows.sort(Comparator.comparingDouble((JSONObject r) -> r.getDoubleValue("distance")));
			return keyed(q, rows, null);
		}
		case "viewGolfCourseDetail.jsp": {
			JSONObject c = found(state.item("courses", "id", q.get("golf_course_id")), 324);
			JSONArray photos = new JSONArray(), fairways = new JSONArray();
			for (Object p : c.getJSONArray("photos")) {
				photos.add(obj("gcpId", String.valueOf(photos.size() + 1), "gcpPhoto", p, "gcpPhotoThumb", p, "gcpRemark", ""));
			}
			for (Object o : c.getJSONArray("fairways")) {
				JSONObject f = (JSONObject) o;
				fairways.add(obj("gcfId", String.valueOf(fairways.size() + 1), "gcfInfo", f.get("gcfInfo"), "gcfPhoto", f.get("gcfPhoto"),
						"gcfPhotoThumb", f.get("gcfPhoto")));
			}
			JSONObject detail = obj("gcLat", c.get("lat"), "gcLng", c.get("lng"), "orderCount",
					state.live("golfCourseId", c.getString("id")).size(), "gcPhotos", photos, "golfCourseFairways", fairways);
			for (String k : new String[] { "gcDateCreate", "gcDesigner", "gcDimension", "gcFacility", "gcFairwayLength", "gcIntro",
					"gcPhone", "gcPuttingGreenSeed", "gcSeed" }) {
				detail.put(k, c.get(k));
			}
			return arr(obj("golfCourseDetail", detail, "evaluationAverageScore", state.average("course", c.getString("id")), "orderCount",
					detail.get("orderCount"), "address", c.get("address"), "name", c.get("name"), "model", c.get("model"), "data",
					c.get("data")));
		}
		case "orderGolfDR.jsp":
		case "orderGolfCourse.jsp": {
			u = me(q);
			boolean range = "orderGolfDR.jsp".equals(q.name);
			JSONObject place = found(range ? state.item("ranges", "id", q.get("golfdr_id"))
					: state.item("courses", "id", q.get("golf_course_id")), 324);
			String tee = found(StubState.teeTime(q.get("teetime")), 307);
			int people = (int) num(q.get("people_number"), 0);
			if (people < 1) {
				throw fail(314);
			}
			if (range && state.freeBays(place, tee.substring(0, 10), Integer.parseInt(tee.substring(11, 13))) < people) {
				throw fail(215);
			}
			JSONObject o = state.newOrder(u, range ? "golfdrivingrange" : "golfcourse", q.get("payment_type_id"),
					place.getJSONObject("prices").getIntValue(priceKey(tee)) * people, q.get("phone"), q.get("remark"));
			o.put(range ? "rangeId" : "golfCourseId", place.get("id"));
			o.put(range ? "golfDrivingRangeName" : "golfCourseName", place.get("name"));
			o.put("teeTime", tee);
			o.put("peopleNumber", people);
			o.put("peopleNames", names(q.get("people_names")));
			venue(o, range ? "range" : "course", place);
			return arr(o);
		}

		// coaches and lessons
		case "viewCoachList.jsp": {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			int minAge = new int[] { 0, 1, 3, 5, 10 }[Math.min((int) num(q.get("teachingAge"), 0), 4)];
			for (Object o : d.getJSONArray("coaches")) {
				JSONObject c = (JSONObject) o;
				boolean city = false;
				for (Object r : c.getJSONArray("ranges")) {
					city |= inCity(q, state.item("ranges", "id", (String) r));
				}
				if (city && (!q.p.containsKey("golfDRId") || c.getJSONArray("ranges").contains(q.get("golfDRId")))
						&& (!q.p.containsKey("gender") || c.getString("gender").equals(q.get("gender")))
						&& c.getString("name").contains(q.get("name")) && c.getIntValue("teachingAge") >= minAge
						&& (!q.p.containsKey("levelId") || c.getString("levelId").equals(q.get("levelId")))) {
					rows.add(coachRow(q, c));
				}
			}
			sort(rows, q.get("rankType"), "distance", "appointedPeopleNumber", "buyerPraisesCount");
			return keyed(q, rows, null);
		}
		case "viewCoachDetail.jsp": {
			JSONObject c = found(state.item("coaches", "coachId", q.get("coachId")), 319);
			return arr(obj("nationality", c.get("nationality"), "performance", c.get("performance"), "talent", c.get("talent"), "result",
					c.get("result"), "intro", c.get("intro"), "photos", c.get("photos"), "productInfo", productInfo(c.getJSONArray("products"))));
		}
		case "viewCoachLevel.jsp":
			return arr(d.get("coachLevels"));
		case "viewValidTeetime.jsp": {
			JSONObject map = new JSONObject(true);
			for (String day : StubState.days(1, 7)) {
				JSONArray slots = new JSONArray();
				for (int h = 8; h < 22; h++) {
					boolean free = false;
					for (Object o : d.getJSONArray("coaches")) {
						JSONObject c = (JSONObject) o;
						boolean city = false;
						for (Object r : c.getJSONArray("ranges")) {
							city |= inCity(q, state.item("ranges", "id", (String) r));
						}
						free |= city && c.getIntValue("status") != 4 && state.coachFree(c, day, h);
					}
					slots.add(String.format("%02d:00-%02d:00", h, h + 1) + (free ? "" : "不可预约"));
				}
				map.put(day, slots);
			}
			return arr(map);
		}
		case "orderTeaching.jsp": {
			u = me(q);
			JSONObject c = found(state.item("coaches", "coachId", q.get("coach_id")), 319);
			String rangeId = q.get("golfdr_id").isEmpty() || "null".equals(q.get("golfdr_id")) ? c.getJSONArray("ranges").getString(0)
					: q.get("golfdr_id");
			JSONObject r = found(state.item("ranges", "id", rangeId), 324);
			String tee = found(StubState.teeTime(q.get("tee_time")), 307);
			if (c.getIntValue("status") == 4) {
				throw fail(319);
			}
			if (!state.coachFree(c, tee.substring(0, 10), Integer.parseInt(tee.substring(11, 13)))) {
				throw fail(320);
			}
			JSONArray lessons = d.getJSONArray("lessons");
			int n = 0;
			for (JSONObject o : state.orders) {
				n += "teaching".equals(o.getString("orderType")) && o.getString("userId").equals(u.getString("userId")) ? 1 : 0;
			}
			String pay = q.get("payment_type_id").isEmpty() || "null".equals(q.get("payment_type_id")) ? "7" : q.get("payment_type_id");
			JSONObject o = state.newOrder(u, "teaching", pay, 1, q.get("phone"), q.get("remark"));
			o.put("coachId", c.get("coachId"));
			o.put("coachName", c.get("name"));
			o.put("rangeId", r.get("id"));
			o.put("golfDrivingRangeName", r.get("name"));
			o.put("teeTime", tee);
			o.put("peopleNames", names(q.get("people_name")));
			o.put("teachingCourseMap", lessons.get(n % lessons.size()));
			o.put("teachingContent", obj("couse1", lessons.get(n % lessons.size()), "couse2", lessons.get((n + 1) % lessons.size())));
			venue(o, "range", r);
			return arr(o);
		}
		case "payTeachingOrder.jsp": {
			u = me(q);
			JSONObject o = payable(orderOf(u, q.get("order_number")));
			JSONObject card = found(state.card(u, q.get("payment_type_id")), 416);
			if (card.getIntValue("remainingTimes") <= 0) {
				throw fail(413);
			}
			card.put("remainingTimes", card.getIntValue("remainingTimes") - 1);
			state.markPaid(o, q.get("payment_type_id"));
			return arr(o);
		}
		case "activateTeachingCard.jsp": {
			u = found(state.user("phone", q.get("phone")), 603);
			JSONObject card = found(state.item("cards", "cardPass", q.get("cardPass")), 315);
			for (JSONObject other : state.users) {
				for (Object c : other.getJSONArray("cards")) {
					if (((JSONObject) c).getString("cardPass").equals(q.get("cardPass"))) {
						throw fail(315);
					}
				}
			}
			if (state.card(u, card.getString("paymentTypeId")) != null) {
				throw fail(610);
			}
			u.getJSONArray("cards").add(obj("cardPass", card.get("cardPass"), "cardId", card.get("cardId"), "cardName", card.get("cardName"),
					"cardBenefit", card.get("cardBenefit"), "cardWorthGold", card.get("cardWorthGold"), "remainingTimes", card.get("times"),
					"userBuyCardTime", StubState.now("yyyy-MM-dd HH:mm:ss"), "paymentTypeId", card.get("paymentTypeId")));
			return arr(obj("cardBenefit", card.get("cardBenefit"), "cardId", card.get("cardId"), "cardName", card.get("cardName"),
					"userTotalGoldComsumption", u.get("totalGold"), "ucRemainingTimes", card.get("times"), "paymentTypeId",
					card.get("paymentTypeId"), "paymentTypeName", card.get("cardName")));
		}

		// store
		case "viewProductTypeList.jsp": {
			JSONObject pics = new JSONObject(true);
			for (Object o : d.getJSONArray("products")) {
				JSONObject p = (JSONObject) o;
				if (p.containsKey("recommendPic")) {
					pics.put(p.getString("productId"), p.get("recommendPic"));
				}
			}
			return arr(obj("productType", d.get("productTypes"), "recommendPhoto", pics));
		}
		case "viewProductList.jsp": {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (Object o : d.getJSONArray("products")) {
				JSONObject p = (JSONObject) o;
				if ("0".equals(q.get("type_id")) ? p.containsKey("recommendPic") : p.getString("typeId").equals(q.get("type_id"))) {
					rows.add(productRow(p));
				}
			}
			return keyed(q, rows, "productId");
		}
		case "viewProductDetail.jsp": {
			JSONObject p = found(state.item("products", "productId", q.get("productId")), 512);
			session(q, null);
			state.viewedProduct.put(q.sid, p.getString("productId"));
			JSONObject o = new JSONObject(true);
			for (String k : new String[] { "intro", "notice", "benefit", "remark", "cardNeedERPA" }) {
				if (p.containsKey(k)) {
					o.put(k, p.get(k));
				}
			}
			JSONObject photos = new JSONObject(true);
			for (Object pic : p.getJSONArray("photos")) {
				photos.put(String.valueOf(photos.size() + 1), pic);
			}
			o.put("photos", photos);
			return arr(o);
		}
		case "orderProduct.jsp": {
			u = me(q);
			JSONObject p = found(state.item("products", "productId",
					q.p.containsKey("productId") ? q.get("productId") : String.valueOf(state.viewedProduct.get(q.sid))), 512);
			int quantity = (int) num(q.get("quantity"), 0);
			if (quantity < 1) {
				throw fail(309);
			}
			if (p.getIntValue("storage") - sold(p) < quantity) {
				throw fail(317);
			}
			JSONObject address = null;
			for (Object a : u.getJSONArray("addresses")) {
				address = ((JSONObject) a).getString("shippingAdressId").equals(q.get("shippingAddressId")) ? (JSONObject) a : address;
			}
			found(address, 609);
			JSONObject o = state.newOrder(u, "product", q.get("paymentTypeId"), p.getIntValue("actualPrice") * quantity,
					address.getString("phone"), q.get("remark"));
			o.put("productId", p.get("productId"));
			o.put("productName", p.get("productName"));
			o.put("subTitle", p.get("productName"));
			o.put("productIcon", p.get("photo"));
			o.put("orderQuantity", quantity);
			o.put("peopleNumber", quantity);
			o.put("shippingAdress", address.get("shippingAdress"));
			o.put("notice", p.containsKey("notice") ? p.get("notice") : "");
			o.put("cancelPolicy", "");
			return arr(o);
		}
		case "viewShippingAddressList.jsp":
			return me(q).getJSONArray("addresses");
		case "addShippingAddress.jsp": {
			u = me(q);
			if (q.get("consignee").isEmpty() || q.get("address").isEmpty()) {
				throw fail(608);
			}
			JSONObject a = obj("shippingAdressId", state.next("A"), "consignee", q.get("consignee"), "phone", q.get("phone"),
					"shippingAdress", q.get("address"));
			u.getJSONArray("addresses").add(0, a);
			return arr(a);
		}

		// orders
		case "viewOrder.jsp": {
			String type = q.get("order_type");
			return new JSONArray(new ArrayList<Object>(page(q, ordersOf(me(q), "all".equals(type) ? ORDER_TAB : Arrays.asList(type),
					q.get("order_status")))));
		}
		case "viewOrderEvaluationList.jsp": {
			List<JSONObject> list = ordersOf(me(q), Arrays.asList("teaching", "product", "activity", "golfdrivingrange"), "2");
			list.removeIf(o -> !o.getString("orderIsEvaluated").equals(q.get("is_evaluated")));
			JSONArray rows = new JSONArray();
			for (JSONObject o : page(q, list)) {
				// The evaluation lists' own names for the order fields, next to the order list's.
				JSONObject r = o.clone(), c = o.getJSONObject("teachingCourseMap");
				r.putAll(obj("name", o.get("productName"), "price", "teaching".equals(o.getString("orderType")) ? 0 : o.get("orderPrice"),
						"num", o.get("orderQuantity"), "fieldName", o.get("golfDrivingRangeName"), "fieldId", o.get("rangeId"), "peopleNumer",
						o.get("peopleNumber"), "delay", 0, "couseId", c.get("couseId"), "couseTitle", c.get("couseTitle"), "courseContent",
						c.get("courseContent")));
				rows.add(r);
			}
			return rows;
		}
		case "viewOrderDetail.jsp": {
			JSONObject o = orderOf(me(q), q.get("order_number"));
			JSONObject info = obj("contactsPhone", o.get("contactsPhone"), "remark", o.get("remark"), "cancelPolicy",
					o.containsKey("cancelPolicy") ? o.get("cancelPolicy") : "", "notice", o.containsKey("notice") ? o.get("notice") : "");
			// The details screen opens its place as a range, so only a range's id and position are given.
			if (o.containsKey("venueId") && "range".equals(o.getString("venueType"))) {
				JSONObject place = state.item("ranges", "id", o.getString("venueId"));
				info.put("courseId", place.get("id"));
				info.put("courseLat", place.get("lat"));
				info.put("courseLng", place.get("lng"));
			}
			return arr(info);
		}
		case "cancelOrder.jsp": {
			u = me(q);
			JSONObject o = orderOf(u, q.get("order_number"));
			int s = o.getIntValue("orderStatus");
			if (s == 0 || s == 2) {
				throw fail(s == 0 ? 300 : 302);
			}
			if (s == 4 && "3".equals(o.getString("paymentTypeId"))) {
				int gold = o.getIntValue("orderPrice") * d.getIntValue("goldPerYuan");
				u.put("gold", u.getIntValue("gold") + gold);
				u.put("totalGold", u.getIntValue("totalGold") - gold);
			} else if (s == 4 && state.card(u, o.getString("paymentTypeId")) != null) {
				JSONObject card = state.card(u, o.getString("paymentTypeId"));
				card.put("remainingTimes", card.getIntValue("remainingTimes") + 1);
			}
			o.put("orderStatus", 0);
			return arr(o);
		}
		case "deleteOrder.jsp": {
			JSONObject o = orderOf(me(q), q.get("order_number"));
			if (o.getIntValue("orderStatus") != 0 && o.getIntValue("orderStatus") != 2) {
				throw fail(331);
			}
			o.put("orderStatus", 5);
			return arr(o);
		}
		case "confirmReceipt.jsp": {
			JSONObject o = orderOf(me(q), q.get("order_number"));
			int s = o.getIntValue("orderStatus");
			if (s == 0 || s == 2) {
				throw fail(s == 0 ? 300 : 302);
			}
			if (s != 4 && !(s == 1 && "1".equals(o.getString("paymentTypeId")))) {
				throw fail(306);
			}
			o.put("orderStatus", 2);
			o.put("orderIsPresent", 1);
			return arr(o);
		}

		// money
		case "payOrder.jsp": {
			u = me(q);
			JSONObject o = payable(orderOf(u, q.get("order_number")));
			int gold = o.getIntValue("orderPrice") * d.getIntValue("goldPerYuan");
			if (u.getIntValue("gold") < gold) {
				throw fail(414);
			}
			u.put("gold", u.getIntValue("gold") - gold);
			u.put("totalGold", u.getIntValue("totalGold") + gold);
			state.markPaid(o, "3");
			return arr(o);
		}
		case "orderGoldDeposits.jsp": {
			u = me(q);
			if (num(q.get("goldCount"), 0) < 1 || num(q.get("price"), 0) <= 0) {
				throw fail(310);
			}
			JSONObject o = state.newOrder(u, "gold", q.get("paymentTypeId"), (int) num(q.get("price"), 0), "", "");
			o.put("goldCount", (int) num(q.get("goldCount"), 0));
			o.put("productName", "金币充值");
			return arr(o);
		}
		case "payOrderByUnion.jsp": {
			payable(found(state.order(q.get("orderNumber")), 305));
			// The transaction number here is 21 random digits made on the spot, and nothing is
			// registered with UnionPay. With UnionPay's own service, the tn comes from UnionPay
			// for a real order.
			return arr(obj("tn", state.digits(21)));
		}
		case "appWxPay.action": {
			JSONObject o = found(state.order(q.get("order_number")), 305);
			if (o.getIntValue("orderStatus") == 4 || o.getIntValue("orderStatus") == 2) {
				throw fail(318);
			}
			// The prepay id here is "wx" plus 28 random digits, whereas WeChat Pay issues the
			// prepay id from its own order service. The sign below is the uppercase MD5 of this
			// object's JSON text followed by the key. WeChat Pay instead signs the key=value pairs
			// sorted by name, joined with &, with "&key=" and the key appended.
			String prepayId = "wx" + state.digits(28), nonce = state.digits(16), time = String.valueOf(System.currentTimeMillis() / 1000);
			JSONObject r = obj("partnerId", d.get("wechatPartnerId"), "prepayId", prepayId, "package", "Sign=WXPay", "nonceStr", nonce,
					"timeStamp", time);
			StringBuilder sign = new StringBuilder();
			try {
				for (byte b : MessageDigest.getInstance("MD5").digest((r.toJSONString() + d.get("wechatKey")).getBytes(StandardCharsets.UTF_8))) {
					sign.append(String.format("%02X", b));
				}
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			r.put("sign", sign.toString());
			return arr(r);
		}

		// evaluations and records
		case "evaluateTeachingOrder.jsp":
		case "evaluateGolfFieldOrder.jsp":
		case "evaluateProductOrder.jsp": {
			u = me(q);
			JSONObject o = orderOf(u, q.get("orderNumber"));
			if (o.getIntValue("orderStatus") != 2) {
				throw fail(331);
			}
			if (o.getIntValue("orderIsEvaluated") == 1) {
				throw fail(101);
			}
			String type = o.getString("orderType");
			JSONObject e;
			if ("teaching".equals(type)) {
				e = state.evaluate(u, "coach", o.getString("coachId"), q.get("coach_content"), new String[0], null);
				e.remove("scores");
				e.put("score", (int) num(q.get("score"), 2));
				state.evaluate(u, "range", o.getString("rangeId"), q.get("field_content"), StubState.FIELD_CATS, q.get("field_scores"));
			} else if ("product".equals(type)) {
				e = state.evaluate(u, "product", o.getString("productId"), q.get("content"), StubState.PRODUCT_CATS, q.get("scores"));
			} else if ("activity".equals(type)) {
				e = state.evaluate(u, "activity", o.getString("activityId"), q.get("content"), StubState.ACTIVITY_CATS, q.get("scores"));
			} else {
				e = state.evaluate(u, o.getString("venueType"), o.getString("venueId"), q.get("content"), StubState.FIELD_CATS, q.get("scores"));
			}
			o.put("orderIsEvaluated", 1);
			return arr(obj("evaluationId", e.get("evaluationId")));
		}
		case "viewProductEvalAggregateScore.jsp":
			return state.scores("product", q.get("productId"), StubState.PRODUCT_CATS);
		case "viewGolfDREvalAggregateScore.jsp":
			return state.scores("range", q.get("golfDRId"), StubState.FIELD_CATS);
		case "viewGolfCourseEvalAggregateScore.jsp":
			return state.scores("course", q.get("golf_course_id"), StubState.FIELD_CATS);
		case "viewProductEvaluationList.jsp":
			return evaluationRows(q, "product", q.get("productId"), null);
		case "viewGolfDREvaluationList.jsp":
			return evaluationRows(q, "range", q.get("golf_driving_range_id"), null);
		case "viewGolfCourseEvaluationList.jsp":
			return evaluationRows(q, "course", q.get("golf_course_id"), null);
		case "viewCoachEvalAggregateScore.jsp": {
			List<JSONObject> list = state.evaluations("coach", q.get("coach_id"));
			int[] n = new int[4];
			for (JSONObject e : list) {
				n[e.getIntValue("score")]++;
			}
			return list.isEmpty() ? arr(new JSONObject()) : arr(obj("good_rate", n[3] / (double) list.size(), "middle_rate",
					n[2] / (double) list.size(), "bad_rate", n[1] / (double) list.size()));
		}
		case "viewCoachEvaluationList.jsp":
			return evaluationRows(q, "coach", q.get("coach_id"), q.get("score"));
		case "viewGolfDROrderList.jsp":
			return records(q, "rangeId", q.get("gdr_id"));
		case "viewGolfCourseOrderList.jsp":
			return records(q, "golfCourseId", q.get("gc_id"));
		case "viewCoachOrderList.jsp":
			return records(q, "coachId", q.get("coach_id"));

		// web pages
		case "mProtocol.jsp":
		case "mDisclaimer.jsp":
		case "mAboutTeeline.jsp":
		case "mUsinghelp.jsp":
		case "mKnowledgeAdvance.jsp": {
			JSONObject p = d.getJSONObject("pages").getJSONObject(q.name);
			return html(p.getString("title"), "<p>" + p.getString("body") + "</p>");
		}
		case "mProduct_detail.jsp": {
			JSONObject p = found(state.item("products", "productId", q.get("productId")), 512);
			StringBuilder sb = new StringBuilder("<p>" + p.getString(p.containsKey("intro") ? "intro" : "benefit") + "</p>");
			for (Object pic : p.getJSONArray("photos")) {
				sb.append("<img src=\"/").append(pic).append("\"/>");
			}
			return html(p.getString("productName"), sb.toString());
		}
		case "mNews_notice_detail.jsp": {
			JSONObject n = found(state.item("notices", "id", q.get("ntId")), 326);
			n.put("pageViews", n.getIntValue("pageViews") + 1);
			return html(n.getString("title"), "<p>" + n.getString("pubDate") + "</p><p>" + n.getString("content") + "</p>");
		}
		case "mAdvert_html.jsp": {
			JSONObject a = found(state.item("adverts", "advertId", q.get("advertId")), 101);
			return html(a.getString("title"), "<img src=\"/" + a.getString("advertUrl") + "\"/><p>" + a.getString("content") + "</p>");
		}
		case "initCourseTimetableForMbPage.action": {
			u = found(state.user("userId", q.get("userId")), 603);
			StringBuilder sb = new StringBuilder("<table><tr><th>时间</th><th>教练</th><th>练习场</th><th>课程</th><th>状态</th></tr>");
			String[] status = { "已取消", "待支付", "已完成", "待确认", "已支付" };
			for (JSONObject o : ordersOf(u, Arrays.asList("teaching"), "a")) {
				sb.append("<tr><td>").append(o.get("teeTime")).append("</td><td>").append(o.get("coachName")).append("</td><td>")
						.append(o.get("golfDrivingRangeName")).append("</td><td>").append(o.getJSONObject("teachingCourseMap").get("couseTitle"))
						.append("</td><td>").append(status[o.getIntValue("orderStatus")]).append("</td></tr>");
			}
			return html("学习进度", sb.append("</table>").toString());
		}

		// outside services
		case "weather": {
			JSONObject city = null;
			for (Object o : d.getJSONArray("cities")) {
				String name = ((JSONObject) o).getString("name"), loc = q.get("location");
				city = !loc.isEmpty() && (name.contains(loc) || loc.contains(name)) ? (JSONObject) o : city;
			}
			JSONObject r = obj("error", city == null ? -3 : 0, "status", city == null ? "No result available" : "success", "date",
					StubState.now("yyyy-MM-dd"));
			if (city != null) {
				JSONArray days = new JSONArray();
				JSONArray w = d.getJSONObject("weather").getJSONArray(city.getString("name"));
				for (int i = 0; i < w.size(); i++) {
					JSONObject day = w.getJSONObject(i);
					// Both the day and the night picture point at the same icon on this server.
					// Baidu's weather reply links separate day and night pictures on its own
					// servers.
					days.add(obj("date", week(i), "dayPictureUrl", absolute(q, day.getString("icon")), "nightPictureUrl",
							absolute(q, day.getString("icon")), "weather", day.get("weather"), "wind", day.get("wind"), "temperature",
							day.get("temperature")));
				}
				r.put("results", arr(obj("currentCity", city.get("name"), "weather_data", days)));
			}
			return r;
		}
		case "suggestion": {
			JSONArray result = new JSONArray();
			List<Object> places = new ArrayList<Object>(d.getJSONArray("places"));
			places.addAll(d.getJSONArray("ranges"));
			places.addAll(d.getJSONArray("courses"));
			for (Object o : places) {
				JSONObject p = (JSONObject) o;
				if (!q.get("query").isEmpty() && p.getString("name").contains(q.get("query"))
						&& (state.city(q.get("region")) == null || q.get("region").equals(p.getString("city")))) {
					// The uid is the hex form of the name's hash code, so two places with the same
					// name get the same uid. Baidu's suggestion service answers its own place uid
					// instead.
					result.add(obj("name", p.get("name"), "location", obj("lat", p.get("lat"), "lng", p.get("lng")), "uid",
							Integer.toHexString(p.getString("name").hashCode()), "city", p.get("city"), "district",
							p.containsKey("district") ? p.get("district") : ""));
				}
			}
			return obj("status", 0, "message", "ok", "result", result);
		}
		case "version.xml": {
			JSONObject v = d.getJSONObject("version");
			return new Out(200, "text/xml;charset=UTF-8", ("<?xml version=\"1.0\" encoding=\"utf-8\"?><info><version>" + v.get("version")
					+ "</version><url>" + absolute(q, v.getString("url")) + "</url><description>" + v.get("description")
					+ "</description><force>" + v.get("force") + "</force></info>").getBytes(StandardCharsets.UTF_8));
		}
		case "golf.apk":
			// The body is only the text "golf" and the version number, though it is sent with the
			// Android package type. A real Android package is a zip archive and could not be
			// installed from this reply.
			return new Out(200, "application/vnd.android.package-archive", ("golf " + d.getJSONObject("version").get("version")).getBytes(StandardCharsets.UTF_8));
		case "":
			return html("圈子", "<p>球友动态与话题</p>");
		default:
			return file(q.path);
		}
	}

	/** An uploaded file, or a small picture made for a data picture path; nothing for other paths (404). */
	private Out file(String path) throws IOException {
		if (state.files.containsKey(path)) {
			return new Out(200, "image/jpeg", state.files.get(path));
		}
		if (!path.matches(".*\\.(png|jpg|jpeg)")) {
			return new Out(404, null, new byte[0]);
		}
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(path.hashCode() & 0xffffff));
		g.fillRect(0, 0, 64, 64);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return new Out(200, "image/png", out.toByteArray());
	}
}
