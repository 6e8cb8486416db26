package com.dorrerix.golf.bean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.dorrerix.golf.bean.activitydetails.ActivityDetails;
import com.dorrerix.golf.bean.activitystatus.ActivityStatusList;
import com.dorrerix.golf.bean.balldetails.BallDetails;
import com.dorrerix.golf.bean.orderinfo.OrderInfo;
import com.dorrerix.golf.bean.practiceetails.PracticeDetail;
import com.dorrerix.golf.bean.register.Register;
import com.dorrerix.golf.bean.registerloginerror.RegisterLoginError;
import com.dorrerix.golf.bean.userbasic.UserBasic;
import com.dorrerix.golf.bean.userinformation.UserInformation;
import com.dorrerix.golf.bean.weather.GDWeather;
import com.dorrerix.golf.bean.weather.Weather;

/**
 * Parses the replies of the server (and of Baidu). A reply is a top-level array of row objects
 * unless a method says otherwise. In maps, scalars become Strings and nested objects/arrays
 * stay their JSON text. Object order is kept as sent.
 */
public class JsonAnalysis {

	private static JSONArray array(String json) {
		return (JSONArray) JSON.parse(json, Feature.OrderedField);
	}

	private static JSONObject object(String json) {
		return JSON.parseObject(json, Feature.OrderedField);
	}

	private static JSONObject first(String json) {
		return array(json).getJSONObject(0);
	}

	private static Object text(Object value) {
		if (value == null) {
			return null;
		}
		return value instanceof JSON ? ((JSON) value).toJSONString() : value.toString();
	}

	private static Map<String, Object> flat(JSONObject obj) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, Object> e : obj.entrySet()) {
			map.put(e.getKey(), text(e.getValue()));
		}
		return map;
	}

	/** [{row},{row},...] → one map per row. */
	private static List<Map<String, Object>> rows(String json) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Object o : array(json)) {
			list.add(flat((JSONObject) o));
		}
		return list;
	}

	/** {"<key>":{row},...} → one map per row, the entry name under "key". */
	private static List<Map<String, Object>> keyed(JSONObject obj) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map.Entry<String, Object> e : obj.entrySet()) {
			Map<String, Object> row = flat((JSONObject) e.getValue());
			row.put("key", e.getKey());
			list.add(row);
		}
		return list;
	}

	/** [{"<key>":{row},...}] (no rows: [{}]) → the keyed rows of every element. */
	private static List<Map<String, Object>> keyedRows(String json) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Object o : array(json)) {
			list.addAll(keyed((JSONObject) o));
		}
		return list;
	}

	/** {"<key>":"<value>",...} → {"key":key, name:value} per entry; a null name stores the value under the key itself. */
	private static List<Map<String, Object>> entries(JSONObject obj, String name) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map.Entry<String, Object> e : obj.entrySet()) {
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			map.put("key", e.getKey());
			map.put(name == null ? e.getKey() : name, text(e.getValue()));
			list.add(map);
		}
		return list;
	}

	private static List<String> strings(JSONArray array) {
		List<String> list = new ArrayList<String>();
		for (Object o : array) {
			list.add((String) text(o));
		}
		return list;
	}

	// ---- errors, login, user

	/** [{"error":<code>}] (PATH_WEATHER errors come wrapped by the caller); the code as a String. */
	public static List<RegisterLoginError> JSONRegisterLoginError(String json) {
		return JSON.parseArray(json, RegisterLoginError.class);
	}

	/** PATH_LOGIN / PATH_AMENDMSD: [{"token","userInfo":{"availablGold","levelDiscount","levelId","levelName","levelPrice",
	 * "shippingAddress":{},"totalGoldComsumption","userId","userType","userCardInfos":[{"cardBenefit","cardId","cardName",
	 * "cardWorthGold","remainingTimes","userBuyCardTime","paymentTypeId","paymentTypeName"}]}}] */
	public static List<UserInformation> JSONUserInformation(String json) {
		return JSON.parseArray(json, UserInformation.class);
	}

	/** PATH_REGISTER: [{"token","userId"}] */
	public static List<Register> JSONRegister(String json) {
		return JSON.parseArray(json, Register.class);
	}

	/** PATH_USERINFOBASIC: [{"userBasicInfo":{"availablGold","bkIcon","headIcon","remainingTimes","userLevel","userName"}}] */
	public static List<UserBasic> JSONUserBasic(String json) {
		return JSON.parseArray(json, UserBasic.class);
	}

	/** PATH_USERINFODETAIL: [{"userDetailInfo":{"uiAddress","uiAge","uiGender","uiIcon","uiName","uiSignature"}}],
	 * one flat map per element made of the inner object. */
	public static List<Map<String, Object>> JSONUserDetailInfo(String json) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Object o : array(json)) {
			list.add(flat(((JSONObject) o).getJSONObject("userDetailInfo")));
		}
		return list;
	}

	/** PATH_TEACHINGCARD: [{"cardBenefit","cardId","cardName","userTotalGoldComsumption","ucRemainingTimes","paymentTypeId","paymentTypeName"}] */
	public static List<Map<String, Object>> JSONCard(String json) {
		return rows(json);
	}

	// ---- home, messages, cities

	/** PATH_ADPIC: [{"advertType","advertId","itemId","advertUrl"}] */
	public static List<Map<String, Object>> JSONHomePic(String json) {
		return rows(json);
	}

	/** Advert product: [{"isFreeShipping","productId","photo","productName","actualPrice","originalPrice","sales","paymentType"}] */
	public static List<Map<String, Object>> JSONcommodityFromAdvert(String json) {
		return rows(json);
	}

	/** Advert activity: [{"productName","id","productActualPrice","atActivityDate","paymentType"}], the first row. */
	public static Map<String, Object> JSONstatusDtailsFromAdvert(String json) {
		return rows(json).get(0);
	}

	/** PATH_NEWMESSAGE: [{"<key>":{"id","title","pageViews","pubDate","titleIcon"},...}], no messages: [{}] */
	public static List<Map<String, Object>> JSONNewMessage(String json) {
		return keyedRows(json);
	}

	/** PATH_SUPPORTEDCITYLIST: ["北京市","上海市",...] */
	public static List<String> JSONSupportedCityList(String json) {
		return strings(array(json));
	}

	// ---- activities (special offers)

	/** PATH_SPECIALOFFER_ING/_OLD: [{"atActivityDate","atSubTitle","id","productActualPrice","productIcon","productName",
	 * "productOriginalPrice","paymentType"}], no more: [null] */
	public static List<ActivityStatusList> JSONstatus(String json) {
		return JSON.parseArray(json, ActivityStatusList.class);
	}

	/** PATH_SPECIALOFFER_DETAILS: [{ActivityDetails fields,"productPhotos":[{"pdpId","pdpPhoto","pdpRemark"}]}] */
	public static List<ActivityDetails> JSONstatusDtails(String json) {
		return JSON.parseArray(json, ActivityDetails.class);
	}

	// ---- store

	/** PATH_STORE: [{"productType":{"<typeId>":"<name>",...},"recommendPhoto":{"<productKey>":"<pic>",...}}] → {"key","name"} per type. */
	public static List<Map<String, Object>> JSONStoreTab(String json) {
		return entries(first(json).getJSONObject("productType"), "name");
	}

	/** PATH_STORE (as JSONStoreTab) → {"key","pic"} per recommendPhoto entry. */
	public static List<Map<String, Object>> JSONStoreTitlePic(String json) {
		return entries(first(json).getJSONObject("recommendPhoto"), "pic");
	}

	/** PATH_STORELV: [{"<productKey>":{"productId","productName","photo","actualPrice","originalPrice","isFreeShipping",
	 * "sales","paymentType"},...}], no more: [{}] */
	public static List<Map<String, Object>> JsonStoreLv(String json) {
		return keyedRows(json);
	}

	/** PATH_STOREDETAILS: [{"intro","notice","photos":{..}}] (product) or [{"benefit","remark","cardNeedERPA","photos":{..}}] (card) */
	public static List<Map<String, Object>> JSONcommodity(String json) {
		return rows(json);
	}

	/** PATH_STOREDETAILS: [{..."photos":{"<n>":"<pic>",...}}] → {"key","pic"} per photo. */
	public static List<Map<String, Object>> JSONcommodityPic(String json) {
		return entries(first(json).getJSONObject("photos"), "pic");
	}

	/** PATH_PRACTICEINFORMATION / PATH_COACHERINFO: [{..."productInfo":{"<productKey>":{JsonStoreLv product},...}}] */
	public static List<Map<String, Object>> JSONDrivingDetailStore(String json) {
		return keyed(first(json).getJSONObject("productInfo"));
	}

	// ---- practice ranges, courses, coaches

	/** PATH_PRACTICELIST / PATH_BALL: [{"<key>":{"id","name","address","distance","icon","golfDrStaus","isRecommend","isUnlimited",
	 * "evaluationAverageScore","orderCount","specialPrice","timeMap":{..},"prices":{"1".."7":price},...},...}], none: [{}];
	 * the "1".."7" prices are also copied into the row. */
	public static List<Map<String, Object>> JsonPractice(String json) {
		List<Map<String, Object>> list = keyedRows(json);
		for (Map<String, Object> row : list) {
			Object prices = row.get("prices");
			if (prices != null) {
				row.putAll(flat(object(prices.toString())));
			}
		}
		return list;
	}

	/** PATH_COACHER / PATH_COACHER_MORE_LIST: [{"<key>":{"coachId","name","gender","age","icon","address","distance","status",
	 * "levelId","levelName","teachingAge","appointedPeopleNumber","buyerPraisesCount","scheduleMap":{..}},...}], none: [{}] */
	public static List<Map<String, Object>> JSONCoacher(String json) {
		return keyedRows(json);
	}

	/** PATH_COACHER_MORE_LEVEL: [{"<levelId>":"<label>",...}] → {"key":levelId, levelId:label} per level. */
	public static List<Map<String, Object>> JSONCoacherLevel(String json) {
		return entries(first(json), null);
	}

	/** PATH_COACHERINFO: [{"nationality","performance","talent","result","intro","photos":["<pic>",...],"productInfo":{..}}] */
	public static List<Map<String, Object>> JSONCoacherDetails(String json) {
		return rows(json);
	}

	/** PATH_COACHERINFO (as JSONCoacherDetails) → the "photos" paths of the first element. */
	public static List<String> JSONCoacherDetailsPhoto(String json) {
		return strings(first(json).getJSONArray("photos"));
	}

	/** PATH_PRACTICEINFORMATION: [{"golfDrivingRangeDetail":{GolfDrivingRangeDetail fields,"photos":[{"gdrpId","gdrpPhoto",
	 * "gdrpPhotoThumb","gdrpRemark"}]},"productInfo":{..}}] */
	public static List<PracticeDetail> JSONDrivingDetail(String json) {
		return JSON.parseArray(json, PracticeDetail.class);
	}

	/** PATH_BALLINFOMATION: [{"golfCourseDetail":{GolfCourseDetail fields,"gcPhotos":[{"gcpId","gcpPhoto","gcpPhotoThumb","gcpRemark"}],
	 * "golfCourseFairways":[{"gcfId","gcfInfo","gcfPhoto","gcfPhotoThumb"}]}}] */
	public static List<BallDetails> JSONBallDetails(String json) {
		return JSON.parseArray(json, BallDetails.class);
	}

	/** PATH_BALLINFOMATION / PATH_PRACTICEINFORMATION with requestFrom: [{"evaluationAverageScore","orderCount","address","name",("model","data"),...}] */
	public static List<Map<String, Object>> JSON_OEDERPRACTICERE_INFO(String json) {
		return rows(json);
	}

	/** Teaching course rows: [{"couseId","couseTitle","courseContent","cancelPolicy","notice"}] */
	public static List<Map<String, Object>> JSONOrderTee(String json) {
		return rows(json);
	}

	// ---- booking times. scheduleMap / timeMap text: {"yyyy-MM-dd":{"<hour>":"<free count>",...},...}

	/** Schedule text → its dates. */
	public static List<String> JSONCoacherTeachingDate(String json) {
		return new ArrayList<String>(object(json).keySet());
	}

	/** Schedule text → the hours of one date. */
	public static List<String> JSONCoacherTeachingTime(String json, String date) {
		return new ArrayList<String>(object(json).getJSONObject(date).keySet());
	}

	/** Schedule text → the free count at one date and hour ("0" = not bookable). */
	public static String JSONCoacehrtTeachingTee(String json, String date, String hour) {
		return object(json).getJSONObject(date).getString(hour);
	}

	/** Schedule text, as JSONCoacherTeachingTime. */
	public static List<String> JSONTeachingTime(String json, String dateKey) {
		return JSONCoacherTeachingTime(json, dateKey);
	}

	/** Schedule text, as JSONCoacehrtTeachingTee. */
	public static String JSONTeachingTee(String json, String dateKey, String hour) {
		return JSONCoacehrtTeachingTee(json, dateKey, hour);
	}

	/** PATH_TEACHING_TIME: [{"yyyy-MM-dd":["09:00-10:00","10:00-11:00不可预约",...],...}] → the dates. */
	public static List<String> JSONTimeTeachingdate(String json) {
		return new ArrayList<String>(first(json).keySet());
	}

	/** PATH_TEACHING_TIME (as JSONTimeTeachingdate) → the slot labels of one date (first two chars the hour, "不" = full). */
	public static List<String> JSONTimeTeachingTime(String json, String date) {
		return strings(first(json).getJSONArray(date));
	}

	// ---- orders. Every order row also carries "paymentTypeMap":{"<paymentTypeId>":"<name>",...} (see JSONStoreOrderPay).

	/** PATH_ORDEREQUIRE / PATH_EVALUATEORDER: [{"orderType","orderStatus","orderNumber","orderTime","teeTime","coachName",
	 * "golfDrivingRangeName","paymentTypeId","paymentTypeName","orderPrice","productName","productIcon","orderQuantity","subTitle",
	 * "orderIsEvaluated","orderIsConfirm","orderIsPayment","orderIsPresent","teachingContent":{..},"teachingCourseMap":{..}},...], none: [];
	 * PATH_EVALUATEORDER rows also carry "name","price","num","fieldName","fieldId","peopleNumer","delay","couseId","couseTitle",
	 * "courseContent" */
	public static List<Map<String, Object>> JSONTeachingOrder(String json) {
		return rows(json);
	}

	/** PATH_PERSONALORDER (product): [{"orderStatus","orderNumber","productName","productIcon","orderTime","paymentTypeId",
	 * "paymentTypeName","orderPrice","peopleNumber"},...], none: [] */
	public static List<Map<String, Object>> JSONStoreProduct(String json) {
		return rows(json);
	}

	/** PATH_ORDER_BALLPRA (golfcourse): [{"orderStatus","orderNumber","golfCourseName","orderTime","teeTime","paymentTypeId",
	 * "paymentTypeName","orderPrice","peopleNumber","peopleNames":[..],"orderIsConfirm","orderIsPayment","orderIsPresent"},...], none: [] */
	public static List<Map<String, Object>> JSONBallOrderLv(String json) {
		return rows(json);
	}

	/** PATH_ORDER_BALLPRA (golfdrivingrange): as JSONBallOrderLv with "golfDrivingRangeName". */
	public static List<Map<String, Object>> JSONPracticeOrderLv(String json) {
		return rows(json);
	}

	/** PATH_ORDER_BALLPRA: the "peopleNames":["<name>",...] of order number index. */
	public static List<String> JSONPersonName(String json, int index) {
		return strings(array(json).getJSONObject(index).getJSONArray("peopleNames"));
	}

	/** PATH_OEDERINFO: [{"contactsPhone","remark","cancelPolicy","notice","courseId","courseLat","courseLng"}] */
	public static List<Map<String, Object>> JSONTeachingOrderInfo(String json) {
		return rows(json);
	}

	/** An order reply or page: [{"orderNumber","orderTime","paymentTypeMap":{..},...},...] */
	public static List<Map<String, Object>> JSONStoreOrder(String json) {
		return rows(json);
	}

	/** An order reply or page: the "paymentTypeMap":{"<paymentTypeId>":"<name>",...} of order number key
	 * → {"key":id, id:name} per payment type. */
	public static List<Map<String, Object>> JSONStoreOrderPay(String json, int key) {
		return entries(array(json).getJSONObject(key).getJSONObject("paymentTypeMap"), null);
	}

	/** PATH_COMMODITYORDER / PATH_ACTIVITYORDER / PATH_PRACTICEORDER / PATH_BALLORDER / PATH_ORDERTEACHING / PATH_PAYORDERTEACHING:
	 * [{"orderNumber","orderTime","totalPrice",...}] */
	public static List<OrderInfo> JSONAcitivityOrderSuccess(String json) {
		return JSON.parseArray(json, OrderInfo.class);
	}

	/** PATH_GOLDCHARGE: [{"orderNumber","orderTime",...}] */
	public static List<Map<String, Object>> JSONRECHARGEPAY(String json) {
		return rows(json);
	}

	/** PATH_PAY_ORDER_BY_UNION: [{"tn":"<UnionPay serial>"}] → the first row, null when there is none. */
	public static Map<String, Object> JSONPayByUnion(String json) {
		List<Map<String, Object>> list = rows(json);
		return list.isEmpty() ? null : list.get(0);
	}

	/** WeChat appWxPay.action: [{"partnerId","prepayId","package","nonceStr","timeStamp","sign"}] */
	public static List<Map<String, Object>> JSONWEIXINOrder(String json) {
		return rows(json);
	}

	/** PATH_ADDRESSLIST: [{"shippingAdressId","consignee","phone","shippingAdress"},...] */
	public static List<Map<String, Object>> JSONAddressLv(String json) {
		return rows(json);
	}

	// ---- evaluations, records

	/** PATH_EVALUATESTORESOCRE / _PRACTICE_SCORE / _BALLPARK_SCORE: [{"evaluationCount","average",
	 * "商品","商城","快递","服务" (product) or "设施","设计","交通","服务"}], none: [{}] */
	public static List<Map<String, Object>> JSONEvaluateStoreScore(String json) {
		return rows(json);
	}

	/** PATH_EVALUATESTORELV / _PRACTICE_LV / _BALLPARK_LV: [{"user_name","user_icon","time","comment","item_sum_score",
	 * + the category keys of JSONEvaluateStoreScore},...], none: [{}] */
	public static List<Map<String, Object>> JSONEvaluateStoreLv(String json) {
		return rows(json);
	}

	/** PATH_COACHERSCORE: [{"good_rate","middle_rate","bad_rate"}] (fractions 0..1), none: [{}] */
	public static List<Map<String, Object>> JSONCOACHEREVALUATE(String json) {
		return rows(json);
	}

	/** PATH_EVALUATE_COACHER_PERSON: [{"score":"3"|"2"|"1","user_name","user_icon","time","comment"},...], none: [{}] */
	public static List<Map<String, Object>> JSONCOACHEREVALUATEPERSON(String json) {
		return rows(json);
	}

	/** PATH_PRACTICE_RECORD / PATH_COURSEBOOKING_RECORD / PATH_COACHER_RECORD: [{"userName","orderTime"},...] */
	public static List<Map<String, Object>> JSONPRACTICERECORD(String json) {
		return rows(json);
	}

	/** Teaching records: [{"golfDrivingRangeName","teeTime","coachName","address"},...] */
	public static List<Map<String, Object>> JSONTeachingRecord(String json) {
		return rows(json);
	}

	// ---- weather, Baidu place

	/** Baidu weather, a bare object: {"error":0,"status","date","results":[{"currentCity","weather_data":[{"date","dayPictureUrl",
	 * "nightPictureUrl","weather","wind","temperature"}]}]} */
	public static Weather JSONWeather(String json) {
		return JSON.parseObject(json, Weather.class);
	}

	/** PATH_WEATHER, a bare object: {"today":{"week","weather","temperature","wind","icon"},"future":[{same},...]};
	 * null when there is no "today" (a Baidu body). */
	public static GDWeather JSONGDWeather(String json) {
		GDWeather weather = JSON.parseObject(json, GDWeather.class);
		return weather == null || weather.getToday() == null ? null : weather;
	}

	/** Baidu place suggestion, a bare object: {"status":0,"result":[{"name","location":{"lat","lng"},...}]} → [lat, lng]
	 * of the first result with a location, empty when none has. */
	public static List<String> JSONAdressLocate(String json) {
		List<String> list = new ArrayList<String>();
		for (Object o : object(json).getJSONArray("result")) {
			JSONObject location = ((JSONObject) o).getJSONObject("location");
			if (location != null) {
				list.add(location.getString("lat"));
				list.add(location.getString("lng"));
				break;
			}
		}
		return list;
	}

	/** Baidu place suggestion (as JSONAdressLocate) → the result names. */
	public static List<String> JSONAdressList(String json) {
		List<String> list = new ArrayList<String>();
		for (Object o : object(json).getJSONArray("result")) {
			list.add(((JSONObject) o).getString("name"));
		}
		return list;
	}
}
