/*
 * Collects the app's server endpoint URLs as static strings, each built by appending a page path
 * to one of four base prefixes. Those bases pass through server(), which can redirect them to
 * another scheme, host and port via the golf.server system property. Every endpoint built from a
 * base inherits that redirect, while the WeChat Pay URL is a plain literal that bypasses server()
 * and is never rewritten. Java initializes static fields in declaration order when the class is
 * first used, so the bases must stay above the fields that concatenate them. Some endpoints end
 * with an open query parameter such as activity_id= or productId=, whose value is not part of the
 * string.
 */
package com.dorrerix.golf.connector;

/**
 * Holds only static state, and every field is computed once at class initialization, so
 * golf.server must already be set before any field of this class is first read.
 */
public class Connector {
	 private static String PATH_IP_HTTP = server("http://www.teeline.example/android/");
	 private static String PATH_IP_HTTPS=server("https://www.teeline.example:8443/android/");
	 /**
	  * Site root used by the picture, mobilepage and admin page fields. Unlike the two bases above
	  * it has no /android/ segment, so its users append the whole path.
	  */
	 public static String PATH_PICTURE=server("http://www.teeline.example/");
	 public static String HTTPS_URL=server("https://www.teeline.example:8443/golfteaching");

	// 广告
	public static String PATH_ADPIC = PATH_IP_HTTPS + "viewItemsShowInIndex.jsp";
	// 找回密码
	public static String PATH_FINDPASS = PATH_IP_HTTPS + "findPass.jsp";
	// 注册获取验证码
	public static String PATH_REGISTER_APPLY =  PATH_IP_HTTPS + "personal/getCaptchaByMobile.jsp";
	// 注册
	public static String PATH_REGISTER =  HTTPS_URL+"/android/personal/register.jsp";
	// 登录
	public static String PATH_LOGIN = PATH_IP_HTTPS + "personal/login.jsp";
	// 登录验证码
	public static String PATH_LOGIN_CAPTCHA = HTTPS_URL+"/android/personal/login.jsp";
	// 修改密码
	public static String PATH_AMENDMSD = PATH_IP_HTTPS
			+ "personal/modifyPass.jsp";
	// 找回密码
	public static String PATH_FINDMSD = PATH_IP_HTTPS + "personal/findPass.jsp";

	// 获取用户基本信息
	public static String PATH_USERINFOBASIC = PATH_IP_HTTPS
			+ "personal/viewUserBasicInfo.jsp";
	// 获取用户详细信息
	public static String PATH_USERINFODETAIL = PATH_IP_HTTPS
			+ "personal/viewUserDetailInfo.jsp";
	// 修改用户详细信息
	public static String PATH_LOADUSERINFO = PATH_IP_HTTPS
			+ "personal/ModifyUserDetailInfo.jsp";
	// 修改用户背景图
	public static String PATH_LOADUSEBACKGROUND = PATH_IP_HTTPS
			+ "personal/ModifyUserBkIcon.jsp";

	// 进行中的优惠活动列表
	public static String PATH_SPECIALOFFER_ING = PATH_IP_HTTPS
			+ "viewActivityList.jsp?activity_status=1";
	// 往期优惠活动
	public static String PATH_SPECIALOFFER_OLD = PATH_IP_HTTP
			+ "viewActivityList.jsp?activity_status=0";
	// 优惠活动详情
	public static String PATH_SPECIALOFFER_DETAILS = PATH_IP_HTTPS
			+ "viewActivityDetail.jsp?activity_id=";
	// 活动预购
	public static String PATH_ACTIVITYORDER = PATH_IP_HTTPS
			+ "personal/orderActivity.jsp";
	// 活动支付
	public static String PATH_ACTIVITYPAY = PATH_IP_HTTPS
			+ "personal/payActivity.jsp";
	// 黄金币支付
	public static String PATH_GOLDPAY = PATH_IP_HTTPS
			+ "personal/payOrder.jsp";
	// 银联支付
	public static String PATH_PAY_ORDER_BY_UNION = PATH_IP_HTTPS
			+ "personal/payOrderByUnion.jsp";
	// 教育包推荐
	public static String PATH_TEACHINGRECOMMEND = PATH_IP_HTTPS
			+ "viewGolfTeaching.jsp";
	// 教育包选择
	public static String PATH_TEACHINGCHOICE = PATH_IP_HTTPS
			+ "viewGolfTeaching.jsp";
	// 教育包预约时段查看
	public static String PATH_TEACHINGDATE = PATH_IP_HTTPS
			+ "personal/confirmTeachingOrder.jsp";
	// 教练推荐列表
	public static String PATH_COACHER = PATH_IP_HTTPS
			+ "viewCoachList.jsp";
	// 教练预约获取时间
	public static String PATH_ORDERAPPOINTMENT = PATH_IP_HTTPS
			+ "personal/confirmTeachingOrder.jsp";
	// 教练预约
	public static String PATH_ORDERTEACHING = PATH_IP_HTTPS
			+ "personal/orderTeaching.jsp";
	// 预约信息
	public static String PATH_ORDEREQUIRE = PATH_IP_HTTPS
			+ "personal/viewOrder.jsp";
	// 教育包支付
	public static String PATH_PAYORDERTEACHING = PATH_IP_HTTPS
			+ "personal/payTeachingOrder.jsp";
	// 待评价列表
	public static String PATH_EVALUATEORDER = PATH_IP_HTTPS
			+ "personal/viewOrderEvaluationList.jsp";
	// 个人预约查询
	public static String PATH_PERSONALORDER = PATH_IP_HTTPS
			+ "personal/viewOrder.jsp";
	// 球场列表
	public static String PATH_BALL = PATH_IP_HTTPS + "viewGolfCourse.jsp";
	// 球场信息
	public static String PATH_BALLINFOMATION = PATH_IP_HTTP
			+ "viewGolfCourseDetail.jsp";
	// 球场预购
	public static String PATH_BALLORDER = PATH_IP_HTTPS + "personal/orderGolfCourse.jsp";
	// 练习场列表
	public static String PATH_PRACTICELIST = PATH_IP_HTTPS + "viewGolfDRList.jsp";
	// 练习场详情
	public static String PATH_PRACTICEINFORMATION = PATH_IP_HTTPS + "viewGolfDRDetail.jsp";
	// 练习场预购
	public static String PATH_PRACTICEORDER = PATH_IP_HTTPS + "personal/orderGolfDR.jsp";
	// 商店一级列表
	public static String PATH_STORE = PATH_IP_HTTPS+"viewProductTypeList.jsp";
	// 商店二级列表
	public static String PATH_STORELV = PATH_IP_HTTPS+"viewProductList.jsp";
	// 商品详情
	public static String PATH_STOREDETAILS = PATH_IP_HTTPS+"viewProductDetail.jsp";
	// 商品购买
	public static String PATH_COMMODITYORDER = PATH_IP_HTTPS + "personal/orderProduct.jsp";
	// 商品详情图片
	public static String PATH_STOREDETAILSPIC = PATH_PICTURE+"/mobilepage/jsp/mProduct_detail.jsp?productId=";
	// 商品收货地址
	public static String PATH_ADDRESSLIST = PATH_IP_HTTPS + "personal/viewShippingAddressList.jsp";
	// 商品添加收货地址
	public static String PATH_ADDRESSADD = PATH_IP_HTTPS + "personal/addShippingAddress.jsp";
	// 球馆评价
	public static String PATH_EVALUATE_BALLPRACTICE = PATH_IP_HTTPS + "personal/evaluateGolfFieldOrder.jsp";
	// 商品评价
	public static String PATH_EVALUATE_BALLPRODUCT = PATH_IP_HTTPS + "personal/evaluateProductOrder.jsp";
	// 确认收货
	public static String PATH_GOODSRECIVE = PATH_IP_HTTPS + "personal/confirmReceipt.jsp?";
	// 取消订单
	public static String PATH_ORDER_CANCEL = PATH_IP_HTTPS + "personal/cancelOrder.jsp";
	// 删除订单
	public static String PATH_ORDER_DEL = PATH_IP_HTTPS + "personal/deleteOrder.jsp";
	// 球馆球场查询
	public static String PATH_ORDER_BALLPRA = PATH_IP_HTTPS + "personal/viewOrder.jsp";
	//教练信息
	public static String PATH_COACHERINFO = PATH_IP_HTTPS +"viewCoachDetail.jsp";
	//教练评分
	public static String PATH_COACHERSCORE = PATH_IP_HTTPS +"viewCoachEvalAggregateScore.jsp";
	//激活教育包
	public static String PATH_TEACHINGCARD = PATH_IP_HTTPS +"personal/activateTeachingCard.jsp";
	// 新消息
	public static String PATH_NEWMESSAGE=PATH_IP_HTTPS + "viewNoticeList.jsp";
	//新消息详情
	public static String PATH_NEWMESSAGEDETAIL=PATH_PICTURE+"/mobilepage/jsp/mNews_notice_detail.jsp?ntId=";
	// 技巧发布
	public static String PATH_COMMON = PATH_PICTURE + "/mobilepage/jsp/mKnowledgeAdvance.jsp";
	// 订单详情
	public static String PATH_OEDERINFO = PATH_IP_HTTPS + "personal/viewOrderDetail.jsp";
	// 订单进度
	public static String PATH_PROGRESS = PATH_PICTURE+"/admin/user/initCourseTimetableForMbPage.action";
    // 用户协议
	public static String PATH_USERDEAL= PATH_PICTURE+"/mobilepage/jsp/mProtocol.jsp";
	// 免责说明
	public static String PATH_EXPLAIN=PATH_PICTURE+"/mobilepage/jsp/mDisclaimer.jsp";
	// 关于我们
	public static String PATH_ABOUT=PATH_PICTURE+"/mobilepage/jsp/mAboutTeeline.jsp";
	// 使用帮助
	public static String PATH_HELP=PATH_PICTURE+"/mobilepage/jsp/mUsinghelp.jsp";
	// 教育包评价教练一级列表
	public static String PATH_EVALUATE_TEACHING_COACHER = PATH_IP_HTTPS + "personal/evaluateTeachingOrder.jsp"; 
	// 用户评价教练一级列表头部
	public static String PATH_EVALUATE_COACHER_PERSON = PATH_IP_HTTPS + "viewCoachEvaluationList.jsp";
	// 练习场详情页评价总分
	public static String PATH_EVALUATE_PRACTICE_SCORE = PATH_IP_HTTPS + "viewGolfDREvalAggregateScore.jsp";
	// 练习场详情页评价列表
	public static String PATH_EVALUATE_PRACTICE_LV = PATH_IP_HTTPS + "viewGolfDREvaluationList.jsp";
	// 球场详情页评价总分
	public static String PATH_EVALUATE_BALLPARK_SCORE = PATH_IP_HTTPS + "viewGolfCourseEvalAggregateScore.jsp";
	// 球场详情页评价列表
	public static String PATH_EVALUATE_BALLPARK_LV = PATH_IP_HTTPS + "viewGolfCourseEvaluationList.jsp";
	// 优惠详情页评价总分
	public static String PATH_EVALUATE_ACTIVITY_SCORE = PATH_IP_HTTPS + "viewActivityEvalAggregateScore.jsp";
	// 优惠详情页评价列表
	public static String PATH_EVALUATEACTIVITY = PATH_IP_HTTPS + "viewActivityEvaluationList.jsp";
	// 商品详情评价总分
	public static String PATH_EVALUATESTORESOCRE = PATH_IP_HTTPS + "viewProductEvalAggregateScore.jsp";
	// 商品详情评价列表
	public static String PATH_EVALUATESTORELV = PATH_IP_HTTPS + "viewProductEvaluationList.jsp";
	//黄金币充值
	public static String PATH_GOLDCHARGE = PATH_IP_HTTPS
			+ "personal/orderGoldDeposits.jsp";
	//练习场预约记录
	public static String PATH_PRACTICE_RECORD =  PATH_IP_HTTPS
			+ "viewGolfDROrderList.jsp";
	//球场预约记录
	public static String PATH_COURSEBOOKING_RECORD =  PATH_IP_HTTPS
			+ "viewGolfCourseOrderList.jsp";
	//教育包预约记录
	public static String PATH_COACHER_RECORD =  PATH_IP_HTTPS
			+ "viewCoachOrderList.jsp";
	//教育包时间数
	public static String PATH_TEACHING_TIME =  PATH_IP_HTTPS
			+ "viewValidTeetime.jsp";
	// 查看教练星级分布
	public static String PATH_COACHER_MORE_LEVEL = PATH_IP_HTTPS + "viewCoachLevel.jsp";
	// 查看教练列表
	public static String PATH_COACHER_MORE_LIST = PATH_IP_HTTPS + "viewCoachList.jsp";
	// 意见反馈
	public static String PATH_FEEDBACK = PATH_IP_HTTPS + "feedBack.jsp";
	//支持城市列表
	public static String PATH_SUPPORTEDCITYLIST =HTTPS_URL +"/android/viewCityList.jsp";
	//微信支付
	public static String PATH_WEIXINPAY = "https://api.mch.weixin.qq.com/pay/unifiedorder";
	//天气
	public static String PATH_WEATHER = PATH_IP_HTTPS + "weatherReport.jsp";
	//广告连接
	public static String PATH_ADVERT = PATH_PICTURE + "/mobilepage/jsp/mAdvert_html.jsp";

	// 系统属性 golf.server（如 http://127.0.0.1:18080）设置时，替换 url 的协议、主机和端口
	public static String server(String url) {
		// The field initializers call this once each during class initialization, so setting the
		// property afterwards does not change the fields. When the property is unset the result is
		// null and the URL is returned untouched.
		String server = System.getProperty("golf.server");
		return server == null ? url : url.replaceFirst("^[a-zA-Z]+://[^/]+", server);
	}
}
