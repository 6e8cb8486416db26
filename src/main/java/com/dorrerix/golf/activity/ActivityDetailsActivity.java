/*
 * Shows one event's details. onCreate reads the event id, date, price, payment type and title from
 * the launching Intent, sets up the buttons by type and requests the details by id. getMyString
 * then parses the response, fills the text fields and builds a photo pager with matching dot
 * indicators. The parsed detailsList, productStorage, ballPractice and course coordinates are
 * shared state that the ball-park, address and sign-up handlers check; each shows a wait toast
 * while that state is not loaded. The address row chains a location request into getlocation, then
 * calculateRoute and calculateDriverRoute, and opens NaviRouteActivity once a driving route is
 * accepted.
 */
package com.dorrerix.golf.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.NaviLatLng;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.socialize.sso.UMSsoHandler;
import com.dorrerix.golf.BaseStatisticsActivity;
import com.dorrerix.golf.MyApplication;
import com.dorrerix.golf.R;
import com.dorrerix.golf.adapter.ViewPagerAdaper;
import com.dorrerix.golf.bean.JsonAnalysis;
import com.dorrerix.golf.bean.activitydetails.ActivityDetails;
import com.dorrerix.golf.bean.activitydetails.ActivityPaymentType;
import com.dorrerix.golf.bean.registerloginerror.RegisterLoginError;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.dialogs.LoadingDialog;
import com.dorrerix.golf.dialogs.TelDialog;
import com.dorrerix.golf.map.MapLocation;
import com.dorrerix.golf.map.NaviRouteActivity;
import com.dorrerix.golf.net.NetWorkRequest;
import com.dorrerix.golf.share.Share;
import com.dorrerix.golf.utils.ErrorUtils;
import com.dorrerix.golf.utils.L;
import com.dorrerix.golf.view.LetterSpacingTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 活动详情
@ContentView(R.layout.activity_activitydetails)
@SuppressLint("NewApi")
public class ActivityDetailsActivity extends BaseStatisticsActivity implements
		NetWorkRequest.HttpCallBack, ViewPager.OnPageChangeListener,
		MapLocation.LocationCallback {
	@ViewInject(R.id.acticitydetails_ballpark)
	private TextView acticitydetails_ballpark;// 球场详情，活动球场
	@ViewInject(R.id.acticitydetails_ballparkaddress)
	private TextView acticitydetails_ballparkaddress;// 球场地址
	@ViewInject(R.id.acticitydetails_clubname)
	private TextView acticitydetails_clubname;// 球场名称
	@ViewInject(R.id.acticitydetails_layout_ballpark)
	private LinearLayout acticitydetails_layout_ballpark;// 球场详情
	@ViewInject(R.id.acticitydetails_layout_ballparkaddress)
	private LinearLayout acticitydetails_layout_ballparkaddress;// 球场地址
	@ViewInject(R.id.acticitydetails_others)
	private LetterSpacingTextView acticitydetails_others;// 其他说明：
	@ViewInject(R.id.acticitydetails_priceinclude)
	private LetterSpacingTextView acticitydetails_priceinclude;// 费用包含：
	@ViewInject(R.id.acticitydetails_pricenoinclude)
	private TextView acticitydetails_pricenoinclude;// 费用不包含：
	@ViewInject(R.id.acticitydetails_special)
	private LetterSpacingTextView acticitydetails_special;// 活动特色：
	@ViewInject(R.id.activitydetails_address)
	private TextView activitydetails_address;// 地址
	@ViewInject(R.id.activitydetails_applyonline)
	private Button activitydetails_applyonline;// 在线报名
	@ViewInject(R.id.activitydetails_arrivetime)
	private TextView activitydetails_arrivetime;// 来场时间
	@ViewInject(R.id.activitydetails_back)
	private LinearLayout activitydetails_back;// 背景
	@ViewInject(R.id.activitydetails_dot)
	private LinearLayout activitydetails_dot;// 小点
	@ViewInject(R.id.activitydetails_pager)
	private ViewPager activitydetails_pager;// 图片pager
	@ViewInject(R.id.activitydetails_paymoney)
	private TextView activitydetails_paymoney;// 金额
	@ViewInject(R.id.activitydetails_personless)
	private TextView activitydetails_personless;// 剩余名额
	@ViewInject(R.id.activitydetails_personnum)
	private TextView activitydetails_personnum;// 限报人数
	@ViewInject(R.id.activitydetails_support)
	private TextView activitydetails_support;// 产品介绍
	@ViewInject(R.id.activitydetails_telonline)
	private Button activitydetails_telonline;// 电话预订
	@ViewInject(R.id.activitydetails_time)
	private TextView activitydetails_time;// 时间
	@ViewInject(R.id.activitydetails_title)
	private TextView activitydetails_title;// 标题
	@ViewInject(R.id.coustom_title_right)
	private TextView coustom_title_right;
	@ViewInject(R.id.coustom_title_centre)
	private TextView coustom_title_centre;
	@ViewInject(R.id.custom_title_left)
	private TextView custom_title_left;
	/**
	 * One dot per product photo, rebuilt in getMyString; onPageSelected highlights the entry whose
	 * index equals the current page.
	 */
	private ImageView[] dotViews;// 小点数组
	private String atActivityDate;// 活动日期
	private String id;// 活动id
	private List<Map<String, Object>> list = null;
	/**
	 * Read from the "type" extra: 0 shows only the button matching paymentType, 1 hides the
	 * promise section, and any other value changes neither.
	 */
	private int type;
	private String paymentType;// 支付方式
	/**
	 * Filled from getGcOrGdr of the response; the value "gdr" makes the ball-park row open the
	 * practice screen instead of the course screen.
	 */
	private String ballPractice;
	private String productActualPrice;// 实际费用
	/**
	 * Course coordinates as strings from the response; they stay null until a successful response,
	 * and calculateRoute treats null as not yet loaded.
	 */
	private String courseLat;
	private String courseLng;
	private Intent intent;
	@ViewInject(R.id.llActivityPromiss)
	private LinearLayout llActivityPromiss;// 活动承诺container
	private List<ActivityDetails> detailsList = null;
	/**
	 * -1 means no seat count has been parsed yet; getMyString stores the parsed productStorage,
	 * and onClickOnline treats 0 as full.
	 */
	private int productStorage = -1;
	private String title;
	private MapLocation locate;
	private NaviLatLng mEndPoint;
	private NaviLatLng mStartPoint;
	/**
	 * Navigation start and end lists; getlocation and calculateRoute clear them before adding, so
	 * each holds one point per route request.
	 */
	private List<NaviLatLng> mStartPoints = new ArrayList<NaviLatLng>();
	private List<NaviLatLng> mEndPoints = new ArrayList<NaviLatLng>();
	private AMapNavi mAmapNavi;
	/**
	 * Result codes of calculateDriverRoute; GPSNO is also passed as the request code of the
	 * details request in onCreate.
	 */
	private static final int CALCULATESUCCESS = 2;
	private static final int GPSNO = 0;
	private static final int CALCULATEERROR = 1;

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(activity);
		// The sign-up button ignores taps until getMyString re-enables it after a successful
		// response.
		activitydetails_applyonline.setClickable(false);
		int width = getResources().getDisplayMetrics().widthPixels;

		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) activitydetails_back
				.getLayoutParams();

		linearParams.width = width;
		// The header gets a 16:9 height, with the division done first: a 1080-pixel width gives
		// 1080 / 16 = 67, then 67 * 9 = 603.
		linearParams.height = (width / 16) * 9;
		activitydetails_back.setLayoutParams(linearParams);
		type = getIntent().getIntExtra("type", 0);
		id = getIntent().getStringExtra("activityId");
		atActivityDate = getIntent().getStringExtra("atActivityDate");
		paymentType = getIntent().getStringExtra("paymentType");
		productActualPrice = getIntent().getStringExtra("productActualPrice");
		title = getIntent().getStringExtra("coustom_title_centre");
		custom_title_left.setText("返回");
		coustom_title_centre.setText(title);
		coustom_title_right.setText("分享");
		coustom_title_right.setVisibility(View.GONE);
		detailsList = new ArrayList<ActivityDetails>();
		list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < 3; i++) {
			list.add(new HashMap<String, Object>());
		}
		// The details arrive asynchronously in getMyString, which fills the views styled below.
		NetWorkRequest.getStirngFromNet(activity, this,
				Connector.PATH_SPECIALOFFER_DETAILS + id, GPSNO);
		acticitydetails_special.setLetterSpacing(5);
		acticitydetails_special.setLineSpacing(10, 1);
		acticitydetails_priceinclude.setLetterSpacing(5);
		acticitydetails_priceinclude.setLineSpacing(10, 1);
		acticitydetails_others.setLetterSpacing(5);
		acticitydetails_others.setLineSpacing(10, 1);
		L.e(getClass().getSimpleName() + "--->type：", type + "");
		switch (type) {
		case 0:
			L.e(getClass().getSimpleName() + "--->paymentType", "paymentType:"
					+ paymentType);
			// valueOf needs paymentType to name an ActivityPaymentType constant exactly; a null or
			// unknown string throws. Online payment hides phone booking, and front-desk payment
			// hides online sign-up.
			switch (ActivityPaymentType.valueOf(paymentType)) {
			case online:
				activitydetails_telonline.setVisibility(View.GONE);
				break;
			case frontDesk:
				activitydetails_applyonline.setVisibility(View.GONE);
				break;
			}
			break;
		case 1:
			llActivityPromiss.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	};

	// 球场
	@OnClick(R.id.acticitydetails_layout_ballpark)
	public void onClickBallPark(View v) {
		L.e(getClass().getSimpleName() + "--->ballPractice", "ballPractice:"
				+ ballPractice);
		L.e(getClass().getSimpleName() + "--->detailsList", detailsList
				.toString());
		// detailsList stays empty until a successful response; after that, only its first entry is
		// read.
		if (detailsList != null && detailsList.size() > 0) {
			if ("gdr".equals(ballPractice)) {
				intent = new Intent(ActivityDetailsActivity.this,
						PracticeInfomationActivity.class);
				intent.putExtra("id", detailsList.get(0).getCourseId());
				intent.putExtra("check", 1);
				intent.putExtra("evaluationAverageScore", "0");
				intent.putExtra("name", detailsList.get(0).getCourseName());
				intent.putExtra("type", "activity");
				startActivity(intent);
			} else {
				intent = new Intent(ActivityDetailsActivity.this,
						BallInfomationActivity.class);
				intent.putExtra("id", detailsList.get(0).getCourseId());
				intent.putExtra("check", 1);
				intent.putExtra("evaluationAverageScore", "0");
				intent.putExtra("name", detailsList.get(0).getCourseName());
				intent.putExtra("address", detailsList.get(0).getCourseAddr());
				startActivity(intent);
			}
		} else {
			Toast.makeText(ActivityDetailsActivity.this, "正在加载，请稍后", Toast.LENGTH_SHORT).show();
		}
	}

	// “球场地址”一行中按钮的回调
	@OnClick(R.id.acticitydetails_layout_ballparkaddress)
	public void onClickBallParkAddress(View v) {
		// The loading sheet stays up until calculateRoute finds a route or fails.
		LoadingDialog.ShowSheet(activity);
		// A new MapLocation is created on each tap; it reports the position back through
		// getlocation, which this activity implements.
		locate = new MapLocation();
		locate.startAmap(ActivityDetailsActivity.this,
				ActivityDetailsActivity.this);

	}

	@Override
	public void getlocation(double Latitude, double Longitude, String cityCode,
			String desc) {
		// The device position becomes the single route start point; the end point is added in
		// calculateRoute.
		mAmapNavi = AMapNavi.getInstance(ActivityDetailsActivity.this);
		mStartPoint = new NaviLatLng(Latitude, Longitude);
		mStartPoints.clear();
		mStartPoints.add(mStartPoint);
		calculateRoute();

	}

	/**
	 * Needs courseLat and courseLng from the details response. Without them it closes the loading
	 * sheet and asks the user to wait. With them it builds the single end point, requests a
	 * driving route, and closes the sheet on either error or success.
	 */
	private void calculateRoute() {
		if (courseLat == null || courseLng == null) {
			LoadingDialog.DisminssSheet(activity);
			Toast.makeText(activity, "正在加载，请稍后", Toast.LENGTH_SHORT).show();
			return;
		}
		// The coordinates must be decimal strings such as "31.23"; parseDouble throws on anything
		// else.
		mEndPoint = new NaviLatLng(Double.parseDouble(courseLat),
				Double.parseDouble(courseLng));
		mEndPoints.clear();
		mEndPoints.add(mEndPoint);
		int driverIndex = calculateDriverRoute();
		if (driverIndex == CALCULATEERROR) {
			LoadingDialog.DisminssSheet(activity);
			Toast.makeText(activity, "路线计算失败,检查参数情况", Toast.LENGTH_SHORT).show();
		} else if (driverIndex == GPSNO) {

		} else {
			LoadingDialog.DisminssSheet(activity);
			Intent intent = new Intent(ActivityDetailsActivity.this, NaviRouteActivity.class);
			// REORDER_TO_FRONT brings an already running NaviRouteActivity in this task forward
			// instead of stacking a new one.
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
		}

	}

	/**
	 * Maps the boolean from calculateDriveRoute to CALCULATESUCCESS or CALCULATEERROR, so these
	 * are the only two codes it returns.
	 */
	private int calculateDriverRoute() {
		int code = CALCULATEERROR;
		boolean isRoute = mAmapNavi.calculateDriveRoute(mStartPoints,
				mEndPoints, null, AMapNavi.DrivingDefault);// 第三个参数表示途经点 第四个参数代表驾车模式

		if (isRoute) {
			code = CALCULATESUCCESS;
		}
		return code;
	}

	// 返回
	@OnClick(R.id.custom_title_left)
	public void onClick(View v) {
		finish();
	}

	// 分享
	@OnClick(R.id.coustom_title_right)
	public void onClickShare(View v) {
		L.e("分享", "点击了分享");
		// The share button is set GONE in onCreate, so this handler runs only if that button is
		// shown again.
		Share.goShare(activity);
	}

	// 电话预定
	@OnClick(R.id.activitydetails_telonline)
	public void onClickTel(View v) {
		TelDialog t = new TelDialog();
		Bundle bundle = new Bundle();
		bundle.putString("tel", "");
		t.setArguments(bundle);
		t.show(getSupportFragmentManager(), "t");
	}

	// 在线报名
	@OnClick(R.id.activitydetails_applyonline)
	public void onClickOnline(View v) {
		// -1 means the response has not set a seat count, and 0 means no seats are left; any other
		// value is passed on as the remaining count. For example, a response storage of "3" opens
		// the order form with productStorage 3.
		if (productStorage == -1) {
			Toast.makeText(activity, "请稍后", Toast.LENGTH_SHORT).show();
		} else if (productStorage == 0) {
			Toast.makeText(activity, "报名名额已满", Toast.LENGTH_SHORT).show();
		} else {
			intent = new Intent(ActivityDetailsActivity.this,
					WriteOrderBallActivity.class);
			intent.putExtra("productStorage", productStorage);// 剩余名额
			intent.putExtra("paymentType", paymentType);// 支付方式
			intent.putExtra("date", atActivityDate);// 日期
			// The "name" extra carries the course address, while the course name goes under
			// "courseName".
			intent.putExtra("name", detailsList.get(0).getCourseAddr());// 球场地址
			intent.putExtra("priceinclude", detailsList.get(0)
					.getAtPriceInclude());// 费用包含
			intent.putExtra("price", productActualPrice);// 实际费用
			intent.putExtra("id", id);// 活动ID
			intent.putExtra("courseName", detailsList.get(0).getCourseName());// 球场名字
			intent.putExtra("atCancelPolicy",
					detailsList.get(0).getAtCancelPolicy());// 退订政策
			intent.putExtra("atNotice", detailsList.get(0).getAtNotice());// 注意事项
			// orderType is fixed at 2 for every order started from this screen.
			intent.putExtra("orderType", 2);

			Log.e(this.getClass().getSimpleName() + "-->活动下订单参数",
					intent.getExtras().toString());
			startActivity(intent);
		}
	};

	@Override
	public void getMyErrorString() {

	}

	@Override
	public void getMyString(final String stringRequest, int gpsno) {
		Log.e("活动详情", stringRequest);
		// A null or empty body is ignored, which leaves the screen in its loading state.
		if (stringRequest == null || stringRequest.equals("")) {

		} else {
			// A body containing "error" is parsed as an error list and only its first error is
			// shown; any other body is treated as the details.
			if (!ErrorUtils.containsString(stringRequest, "error")) {
				activitydetails_applyonline.setClickable(true);
				detailsList.clear();
				detailsList.addAll(JsonAnalysis
						.JSONstatusDtails(stringRequest));
				// An empty or missing storage value leaves productStorage at -1, so sign-up keeps
				// asking the user to wait.
				String s = detailsList.get(0).getProductStorage();
				if (s != null && !"".equals(s)) {
					productStorage = Integer.parseInt(s);
				}
				ballPractice = detailsList.get(0).getGcOrGdr();
				activitydetails_paymoney.setText("￥" + productActualPrice);
				activitydetails_support.setText(detailsList.get(0)
						.getProductIntro());
				activitydetails_time.setText(atActivityDate);

				activitydetails_address.setText(detailsList.get(0)
						.getCourseAddr());
				activitydetails_personnum.setText(detailsList.get(0)
						.getAtPeopleNum());
				activitydetails_personless.setText(detailsList.get(0)
						.getProductStorage());
				activitydetails_arrivetime.setText(detailsList.get(0)
						.getAtSignInTime());
				acticitydetails_clubname.setText(detailsList.get(0)
						.getCourseName());
				acticitydetails_ballpark.setText(detailsList.get(0)
						.getCourseName());
				acticitydetails_ballparkaddress.setText(detailsList.get(0)
						.getCourseAddr());
				acticitydetails_special.setText(detailsList.get(0)
						.getAtFeature());
				acticitydetails_priceinclude.setText(detailsList.get(0)
						.getAtPriceInclude());
				acticitydetails_pricenoinclude.setText(detailsList.get(0)
						.getAtPriceNotInclude());
				acticitydetails_others.setText(detailsList.get(0).getAtRemark());
				courseLat = detailsList.get(0).getCourseLat();
				courseLng = detailsList.get(0).getCourseLng();
				List<View> views = new ArrayList<View>();
				BitmapUtils bitmapUtils = new BitmapUtils(activity);
				bitmapUtils.configDefaultLoadingImage(R.drawable.dorrerix);
				bitmapUtils.configDefaultLoadFailedImage(R.drawable.dorrerix);
				// RGB_565 stores 2 bytes per pixel with no alpha, half of ARGB_8888, to keep the
				// photo bitmaps small.
				bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
				// Adds one stretched image page per product photo. Each starts with the launcher
				// icon while BitmapUtils loads PATH_PICTURE plus the photo name, using the
				// dorrerix image while loading or on failure. Tapping any page hands the whole raw
				// response to PagerDetailsActivity.
				for (int i = 0; i < detailsList.get(0).getProductPhotos().size(); i++) {
					ImageView imageView = new ImageView(
							ActivityDetailsActivity.this);
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					imageView.setImageResource(R.drawable.ic_launcher);
					bitmapUtils.display(imageView, Connector.PATH_PICTURE
							+ detailsList.get(0).getProductPhotos().get(i)
									.getPdpPhoto());
					views.add(imageView);
					imageView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							intent = new Intent(ActivityDetailsActivity.this,
									PagerDetailsActivity.class);
							intent.putExtra("type", "activity");
							intent.putExtra("jsonstring", stringRequest);
							startActivity(intent);
						}
					});
				}
				// Old dots are removed so a repeated response does not add a second row. dotViews
				// is sized to the photo count so its indexes match the pager pages. Dot 0 starts
				// highlighted because the pager opens on page 0.
				activitydetails_dot.removeAllViews();
				dotViews = new ImageView[detailsList.get(0).getProductPhotos()
						.size()];
				for (int i = 0; i < detailsList.get(0).getProductPhotos().size(); i++) {
					ImageView iv = new ImageView(activity);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							15, 15);
					params.setMargins(10, 0, 0, 0);
					iv.setLayoutParams(params);
					dotViews[i] = iv;
					if (i == 0) {
						iv.setImageResource(R.drawable.mark_point_hover);
					} else {
						iv.setImageResource(R.drawable.mark_point_nomal);
					}
					activitydetails_dot.addView(dotViews[i]);
				}
				ViewPagerAdaper adapter = new ViewPagerAdaper(views);
				activitydetails_pager.setAdapter(adapter);
				// The page listener is attached only after dotViews is built, so onPageSelected
				// never sees a null array.
				activitydetails_pager.setOnPageChangeListener(this);
			} else {
				List<RegisterLoginError> errors = new ArrayList<RegisterLoginError>();
				errors.addAll(JsonAnalysis
						.JSONRegisterLoginError(stringRequest));
				ErrorUtils.LoginResgisterError(activity, errors.get(0)
						.getError().toString());
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// Lights the dot at the selected index and dims all others; selecting page 2 of 4 lights
		// dot 2 and dims dots 0, 1 and 3.
		for (int i = 0; i < dotViews.length; i++) {
			if (arg0 == i) {
				dotViews[i].setImageResource(R.drawable.mark_point_hover);
			} else {
				dotViews[i].setImageResource(R.drawable.mark_point_nomal);
			}
		}
	}

	/**
	 * 友盟授权回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwards the result to the Umeng SSO handler registered for this request code so a share
		// authorization started here can complete; codes with no handler are ignored.
		super.onActivityResult(requestCode, resultCode, data);
		UMSsoHandler ssoHandler = MyApplication.getUMSocialServiceShare()
				.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
}
