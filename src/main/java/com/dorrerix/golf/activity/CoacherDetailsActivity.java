/*
 * Shows one golf coach's profile, with a photo carousel, a product list and the practice ground
 * picked for a lesson, and runs the booking from it. onCreate takes the booking state either from
 * a running TeachingService through getTeaching or from intent extras, sets choiceFlag, then sends
 * the coach-detail request. Network replies arrive in getActivityHttpsString, keyed by the id
 * given to NetWorkRequest: 0 for details, 3 for course, 4 for the default practice ground and 100
 * for login. Picking a time in PraInfoTimeDialog clears the ground and fetches a default one,
 * which CoacherToPraActivity can replace through onActivityResult. The confirm button either hands
 * the coach back to the caller, or runs login and card checks before getOrder opens
 * WriteOrderBallActivity, while switchTask moves the carousel between onResume and onStop.
 */
package com.dorrerix.golf.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrerix.golf.BaseStatisticsActivity;
import com.dorrerix.golf.R;
import com.dorrerix.golf.adapter.StoreLvAdapter;
import com.dorrerix.golf.adapter.ViewPagerAdaper;
import com.dorrerix.golf.bean.JsonAnalysis;
import com.dorrerix.golf.bean.registerloginerror.RegisterLoginError;
import com.dorrerix.golf.bean.userinformation.UserInformation;
import com.dorrerix.golf.connector.BroadCastTag;
import com.dorrerix.golf.connector.Common;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.dialogs.PraInfoTimeDialog;
import com.dorrerix.golf.dialogs.TelDialog;
import com.dorrerix.golf.net.NetWorkRequest;
import com.dorrerix.golf.service.JudgeServiceRunning;
import com.dorrerix.golf.service.LocateService;
import com.dorrerix.golf.service.TeachingService;
import com.dorrerix.golf.utils.ErrorUtils;
import com.dorrerix.golf.utils.L;
import com.dorrerix.golf.view.CircleImageView;
import com.dorrerix.golf.view.CustomListView;
import com.dorrerix.golf.view.LetterSpacingTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 教练详情的处理，包含练习场的详情
 */
@ContentView(R.layout.activity_coacherdetails)
@SuppressLint("NewApi")
public class CoacherDetailsActivity extends BaseStatisticsActivity implements
		AdapterView.OnItemClickListener, NetWorkRequest.HttpsActivityCallBack,
		ViewPager.OnPageChangeListener,
		PraInfoTimeDialog.PraInfoTimeDialogListener,
		TeachingService.TeachingServiceCallBack,
		LocateService.LocateServiceCallBack {
	@ViewInject(R.id.coacherdetails_wellnum)
	private LinearLayout coacherdetails_wellnum;
	@ViewInject(R.id.coacherdetails_ordernum)
	private LinearLayout coacherdetails_ordernum;
	@ViewInject(R.id.coacherdetails_name_view)
	private LinearLayout coacherdetails_name_view;
	@ViewInject(R.id.coacherdetails_pic)
	private CircleImageView coacherdetails_pic;
	@ViewInject(R.id.coacherdetails_country)
	private TextView coacherdetails_country;
	@ViewInject(R.id.coacherdetails_level)
	private TextView coacherdetails_level;
	@ViewInject(R.id.coacherdetails_teachingold)
	private TextView coacherdetails_teachingold;
	@ViewInject(R.id.coacherdetails_bestscore)
	private TextView coacherdetails_bestscore;
	@ViewInject(R.id.coacherdetails_practiceaddress)
	private TextView coacherdetails_practiceaddress;
	@ViewInject(R.id.coacherdetails_text_ordernum)
	private TextView coacherdetails_text_ordernum;
	@ViewInject(R.id.coacherdetails_specialt)
	private LetterSpacingTextView coacherdetails_specialt;
	@ViewInject(R.id.coacherdetails_introduce)
	private LetterSpacingTextView coacherdetails_introduce;
	@ViewInject(R.id.coacherdetails_result)
	private LetterSpacingTextView coacherdetails_result;
	@ViewInject(R.id.coacherdetails_text_wellnum)
	private TextView coacherdetails_text_wellnum;
	@ViewInject(R.id.coacherdetails_choicetime)
	private TextView coacherdetails_choicetime;
	@ViewInject(R.id.coacherdetails_choicetime_ground)
	private LinearLayout coacherdetails_choicetime_ground;
	@ViewInject(R.id.coacherdetails_play_address)
	private TextView coacherdetails_play_address;
	@ViewInject(R.id.coacherdetails_play_address_ground)
	private LinearLayout coacherdetails_play_address_ground;
	@ViewInject(R.id.coacherdetails_choice_well)
	private TextView coacherdetails_choice_well;
	@ViewInject(R.id.coacherdetails_choice_ground)
	private LinearLayout coacherdetails_choice_ground;
	@ViewInject(R.id.coacherdetails_rconfirm)
	public TextView coacherdetails_rconfirm;
	@ViewInject(R.id.coustom_title_centre)
	private TextView coustom_title_centre;
	@ViewInject(R.id.custom_title_left)
	private TextView custom_title_left;
	@ViewInject(R.id.custom_title)
	private LinearLayout custom_title;
	@ViewInject(R.id.coustom_image_right)
	private ImageView coustom_image_right;
	@ViewInject(R.id.coacherdetails_sex)
	private ImageView coacherdetails_sex;
	@ViewInject(R.id.coustom_title_right)
	private TextView coustom_title_right;
	@ViewInject(R.id.coacherdetails_pager)
	private ViewPager coacherdetails_pager;
	@ViewInject(R.id.coacherdetails_background)
	private LinearLayout coacherdetails_background;
	@ViewInject(R.id.coacherdetails_store_info)
	private TextView coacherdetails_store_info;
	@ViewInject(R.id.coacherdetails_dot)
	private LinearLayout coacherdetails_dot;
	@ViewInject(R.id.coacherdetails_store_lv)
	private CustomListView coacherdetails_store_lv;
	private StoreLvAdapter adapterStore;
	/**
	 * Backs the product list; getLoadDataInfo appends parsed products to it and onItemClick reads
	 * the row at the clicked position, so list positions must match this list.
	 */
	private List<Map<String, Object>> listStore;
	private Intent intent;

	private String notice;
	private String cancelPolicy;
	private String couseId;
	private String courseContent;
	private String couseTitle;

	/**
	 * Coach detail rows parsed from the id 0 reply. Only element 0 is read, and rows are appended
	 * rather than replaced, so index 0 always holds the first reply.
	 */
	private List<Map<String, Object>> listDetails = null;
	/**
	 * Practice grounds from the id 4 reply, cleared before each fill; only the first entry is
	 * used, matching the pageSize of 1 in the request.
	 */
	private List<Map<String, Object>> list = null;
	/**
	 * Relative photo paths for the carousel; initView prefixes each with Connector.PATH_PICTURE
	 * and builds one page and one dot per entry.
	 */
	private List<String> listPhoto = null;
	/**
	 * Holds the most recent request only; each request method replaces it.
	 */
	private NetWorkRequest post;
	/**
	 * golfdr_id is the chosen practice ground id. onclickTime resets it to null, and getUserInfo
	 * refuses to book until an id 4 reply or onActivityResult sets it again.
	 */
	private String golfdr_id, finalChoice, coach_id, practiceName, orderCount,
			evaluationAverageScore;
	private String jsonString;
	/**
	 * One parameter buffer shared by every request; each request method clears it before adding
	 * its own pairs, and getInit must create it before any request is built.
	 */
	private List<BasicNameValuePair> datas;

	private String gender;
	private String teeTime;
	private String buyerPraisesCount;
	private String appointedPeopleNumber;
	private String address;
	private String levelName;
	private String name;
	private String age;
	private String icon;
	/**
	 * Coach schedule text from the intent, handed to PraInfoTimeDialog; when it is null or empty
	 * no time can be picked.
	 */
	private String scheduleMap;
	private String teachingAge;
	private String coacher_levelId;
	private String coacher_levelName;
	// 选择的标示：1为最终选择教练，2为确定预约
	private int choiceFlag = 0;
	/**
	 * Set by getLocate and null until that callback arrives; Request sends them through + "",
	 * while getOnePractuceinfo passes them unchanged.
	 */
	private String locationLng;// 定位
	private String locationLat;// 定位
	/** 轮播图设计 */
	private BitmapUtils bitmapPager;
	private String url;
	private List<View> views;
	private ImageView[] dotViews;
	private BitmapUtils bitmapUtils;
	/**
	 * Posted with a delay by getTeaching to fetch the default practice ground for a time restored
	 * from the service.
	 */
	Runnable run = new Runnable() {
		@Override
		public void run() {
			Request();
		}
	};

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must run first, because it fills every @ViewInject field and all later steps
		// dereference those fields.
		ViewUtils.inject(this.activity);
		// 获得当前的定位
		LocateService.getLocate(this, activity);
		// setHeight only sizes views and registers a layout listener, so it needs no data and can
		// run before getInit.
		setHeight();
		// getInit reads the intent extras and creates the lists and the shared datas buffer that
		// getrequest, Request and the reply handler rely on.
		getInit();
		// page_id is static, so it is reset here to start the carousel of each new screen from the
		// first page. When TeachingService is running, its saved time and coach take priority over
		// the intent extras, and getTeaching then decides choiceFlag.
		page_id = 0;

		/** 判断全局服务是否执行 */
		if (JudgeServiceRunning.isServiceWork(this.activity,
				"com.dorrerix.golf.service.TeachingService")) {
			/** 存在全局服务，获得保存的信息（时间和教练） */
			TeachingService.getTeaching(this, this);
			coacherdetails_choicetime.setCompoundDrawables(null, null, null,
					null);
			Log.e(this.getClass().getSimpleName(), "执行了JudgeServiceRunning.isServiceWork-->true");
		} else {
			Log.e(this.getClass().getSimpleName(), "执行了JudgeServiceRunning.isServiceWork-->false");
			/** 不存在服务， */
			teeTime = getIntent().getStringExtra("teetime");
			coach_id = getIntent().getStringExtra("coachId");
			finalChoice = getIntent().getStringExtra("finalChoice");
			/**若是最后的选择*/
			if (finalChoice != null && !"".equals(finalChoice)) {
				coacherdetails_choicetime.setCompoundDrawables(null, null,
						null, null);
				coacherdetails_play_address.setCompoundDrawables(null, null,
						null, null);
				coacherdetails_choicetime_ground.setClickable(false);
				coacherdetails_play_address_ground.setClickable(false);
				coacherdetails_choicetime.setText(teeTime);
				coacherdetails_rconfirm.setText("选中该教练");
				choiceFlag = 1;
			} else {
				coacherdetails_play_address_ground.setClickable(true);
				coacherdetails_rconfirm.setText("确定预约");
				choiceFlag = 2;/*设置请求的码*/
			}
		}
		// The coach-detail request goes out with id 0 in both branches; its reply fills the page
		// in getLoadDataInfo.
		getrequest();
	}

	/**
	 * 从服务中获得保存的信息，finalChoice不为空表明为最终选择
	 */
	@Override
	public void getTeaching(String teeTime, String coach_id,
			String golfdr_id, String finalChoice) {
		// Here any non-null finalChoice, even an empty one, selects pick-only mode; onCreate also
		// requires it to be non-empty.
		if (finalChoice != null) {
			this.teeTime = teeTime;
			this.coach_id = coach_id;
			coacherdetails_choicetime_ground.setClickable(false);
			coacherdetails_play_address_ground.setClickable(false);
			coacherdetails_play_address.setCompoundDrawables(null, null, null,
					null);
			coacherdetails_choicetime.setText(teeTime);
			coacherdetails_rconfirm.setText("选中该教练");
			choiceFlag = 1;
		} else if (teeTime != null && !"".equals(teeTime) && coach_id != null
				&& !"".equals(coach_id)) {
			// This branch needs both teeTime and coach_id to be non-empty. When neither branch
			// applies, nothing is set and choiceFlag stays 0, so confirm only shows a toast.
			this.teeTime = teeTime;
			coacherdetails_choicetime.setText(teeTime);
			coacherdetails_choicetime_ground.setClickable(false);
			coacherdetails_rconfirm.setText("确定预约");
			this.coach_id = coach_id;
			// choiceFlag 2 sends confirm through getUserInfo. The default ground for the restored
			// time is fetched one second later by run, on a Handler bound to the current thread's
			// looper.
			choiceFlag = 2;
			/* 设置请求的码 */
			new Handler().postDelayed(run, 1000);
		}
	}

	/** 请求链 ，获仅仅取的教练的练习场信息 */
	public void Request() {
		// Asks for page 1, one item per page, of the coach's practice grounds for teeTime near the
		// current location. The reply comes back as id 4 and becomes the default ground.
		this.datas.clear();
		this.datas.add(new BasicNameValuePair("pageNo", "1"));
		this.datas.add(new BasicNameValuePair("pageSize", "1"));
		this.datas.add(new BasicNameValuePair("teetime", teeTime));
		this.datas.add(new BasicNameValuePair("coachId", coach_id));
		this.datas.add(new BasicNameValuePair("lng", locationLng + ""));
		// 经纬度 获得
		this.datas.add(new BasicNameValuePair("lat", locationLat + ""));
		this.post = new NetWorkRequest(this.activity, this.datas,
				Connector.PATH_PRACTICELIST, 4);
		this.post.PostActivityAsyncTask();
	}

	/**
	 * 设置屏幕高宽
	 * */
	public void setHeight() {
		DisplayMetrics dm = this.getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) coacherdetails_background
				.getLayoutParams(); // 取控件当前的布局参数
		// Integer division happens first: on a screen 1080 pixels wide, 1080 / 16 = 67, times 9 =
		// 603, so the banner is 603 pixels high, just under the exact 607.5.
		linearParams.height = width / 16 * 9; // 控件的高设为宽度的9/16
		coacherdetails_background.setLayoutParams(linearParams);

		/** 设置教练位置 */
		ViewTreeObserver vto2 = coacherdetails_pic.getViewTreeObserver();
		// The avatar's size is known only after layout, so positioning waits for the first global
		// layout pass and then removes the listener so it runs once.
		vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			// 全局布局监听器
			@Override
			public void onGlobalLayout() {
				coacherdetails_pic.getViewTreeObserver()
						.removeGlobalOnLayoutListener(this);
				L.e("头像信息：", coacherdetails_pic.getHeight() + ","
						+ coacherdetails_pic.getWidth());
				setCoacherPosition(coacherdetails_pic.getWidth(),
						coacherdetails_pic.getHeight());
			}
		});
	}

	/**
	 * 设置教练的头象，教练性别的位置、
	 * 
	 * @param width
	 *            教练图像的宽度
	 * @param height
	 *            教练图像的高度
	 */
	private void setCoacherPosition(int width, int height) {
		/* 教练图像的位置 */
		FrameLayout.LayoutParams linearParams2 = (FrameLayout.LayoutParams) coacherdetails_pic
				.getLayoutParams(); // 取控件当前的布局参数
		DisplayMetrics dm2 = this.getResources().getDisplayMetrics();
		// Uses the same width / 16 * 9 formula as setHeight, so the avatar's centre sits on the
		// banner's bottom edge: a 603 banner and a 200 avatar give a top margin of 503.
		int width2 = dm2.widthPixels / 16 * 9 - height / 2;// 得到上边距离
		linearParams2.setMargins(0, width2, 0, 0);
		coacherdetails_pic.setLayoutParams(linearParams2);

		/* 教练性别的位置 */
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		// The sex icon is measured with UNSPECIFIED specs so its natural size is known before its
		// own layout.
		coacherdetails_sex.measure(w, h);
		FrameLayout.LayoutParams linearParams6 = (FrameLayout.LayoutParams) coacherdetails_sex
				.getLayoutParams(); // 取控件当前的布局参数
		int width6 = coacherdetails_sex.getMeasuredWidth();
		int height6 = coacherdetails_sex.getMeasuredHeight();
		DisplayMetrics dm5 = this.getResources().getDisplayMetrics();
		// Offsets the icon from the screen centre and the banner bottom by a quarter of the avatar
		// height, minus a quarter of the icon size. With width 1080, avatar 200 and icon 40x40,
		// left = 540 + 50 - 10 = 580 and top = 603 + 50 - 10 = 643.
		int width5 = dm5.widthPixels / 2 + height / 4 - width6 / 4;// 得到左边距离
		int height5 = dm5.widthPixels / 16 * 9 + height / 4 - height6 / 4;// 得到上边距离
		linearParams6.setMargins(width5, height5, 0, 0);
		coacherdetails_sex.setLayoutParams(linearParams6);

	}

	/** 获得信息 */
	@SuppressWarnings("unchecked")
	public void getInit() {
		// The title bar shows a phone icon in place of the right-hand text.
		this.custom_title_left.setText("返回");
		this.coustom_title_right.setVisibility(View.GONE);
		this.coustom_image_right.setVisibility(View.VISIBLE);
		this.coustom_image_right.setImageResource(R.drawable.nav_call);
		// All lists and the parameter buffer are created here, before any request or reply can
		// touch them.
		this.listStore = new ArrayList<Map<String, Object>>();
		this.adapterStore = new StoreLvAdapter(listStore, this.activity);
		this.coacherdetails_store_lv.setAdapter(adapterStore);
		this.coacherdetails_store_lv.setOnItemClickListener(this);
		this.listDetails = new ArrayList<Map<String, Object>>();
		this.list = new ArrayList<Map<String, Object>>();
		this.listPhoto = new ArrayList<String>();
		this.datas = new ArrayList<BasicNameValuePair>();
		// 设置图片缓存管理
		this.bitmapUtils = new BitmapUtils(this);
		this.bitmapPager = new BitmapUtils(this);
		// 获得传递过来的教练信息
		this.scheduleMap = this.getIntent().getStringExtra("scheduleMap");
		this.practiceName = this.getIntent().getStringExtra("practiceName");
		this.address = this.getIntent().getStringExtra("address");
		this.age = this.getIntent().getStringExtra("age");
		this.appointedPeopleNumber = this.getIntent().getStringExtra(
				"appointedPeopleNumber");
		this.buyerPraisesCount = this.getIntent().getStringExtra(
				"buyerPraisesCount");
		this.gender = this.getIntent().getStringExtra("gender");
		this.icon = this.getIntent().getStringExtra("icon");
		this.name = this.getIntent().getStringExtra("name");
		this.levelName = this.getIntent().getStringExtra("levelName");
		this.teachingAge = this.getIntent().getStringExtra("teachingAge");
		this.coacher_levelId = this.getIntent()
				.getStringExtra("coacher_levelId");
		this.coacher_levelName = this.getIntent().getStringExtra(
				"coacher_levelName");
		// 初始化头部
		this.coustom_title_centre.setText(this.name);
		this.coacherdetails_play_address.setText(this.practiceName);
		// 设置文字的间距
		this.coacherdetails_introduce.setLetterSpacing(5);
		this.coacherdetails_introduce.setLineSpacing(10, 1);
		this.coacherdetails_specialt.setLetterSpacing(5);
		this.coacherdetails_specialt.setLineSpacing(10, 1);
		this.coacherdetails_result.setLetterSpacing(5);
		this.coacherdetails_result.setLineSpacing(10, 1);
		Log.e("参数：", this.getIntent().getExtras().toString());
	}

	/** 请求教练详情 */
	@SuppressWarnings("unchecked")
	public void getrequest() {
		// The reply arrives with id 0. coach_id must already be set, either from the intent extras
		// or from getTeaching.
		this.datas.clear();
		this.datas.add(new BasicNameValuePair("coachId", coach_id));
		this.post = new NetWorkRequest(this.activity, this.datas,
				Connector.PATH_COACHERINFO, 0);
		Log.e(this.getClass().getSimpleName(), this.datas.toString());
		this.post.PostActivityAsyncTask();
	}

	/** 解析数据 */
	@SuppressWarnings("unchecked")
	@Override
	public void getActivityHttpsString(String stringRequest, int id) {
		// Null or empty replies are ignored. Any reply containing the text error is treated as a
		// failure: the first parsed error code goes through Integer.parseInt to ErrorUtils, and no
		// id-specific handling runs.
		if (!TextUtils.isEmpty(stringRequest)) {
			// 登录返回的数据带有token，不写入日志
			L.e("教练详情", "stringRequest:" + (id == 100 ? "***" : stringRequest) + ",id:" + id);
			if (ErrorUtils.containsString(stringRequest, "error")) {
				List<RegisterLoginError> errors = new ArrayList<RegisterLoginError>();
				errors.clear();
				errors.addAll(JsonAnalysis.JSONRegisterLoginError(stringRequest));
				int error = Integer.parseInt(errors.get(0).getError()
						.toString());
				ErrorUtils.LoginResgisterError(this.activity, error + "");
			} else {
				switch (id) {
				case 0:
					getLoadDataInfo(stringRequest);
					break;
				// Takes the first course row's fields for the order screen; only a non-empty
				// couseId goes on to getOrder.
				case 3:// 查询课程
					List<Map<String, Object>> listTee = new ArrayList<Map<String, Object>>();
					listTee.addAll(JsonAnalysis.JSONOrderTee(stringRequest));
					this.couseId = listTee.get(0).get("couseId").toString();
					this.courseContent = listTee.get(0).get("courseContent")
							.toString();
					this.couseTitle = listTee.get(0).get("couseTitle")
							.toString();
					this.cancelPolicy = listTee.get(0).get("cancelPolicy")
							.toString();
					this.notice = listTee.get(0).get("notice").toString();
					if (!"".equals(couseId)) {
						getOrder();
					}
					break;
				// Only the first ground counts. An empty list leaves golfdr_id as it was, which
				// after a new time pick is null, so booking stays blocked.
				case 4:// 获得默认的练习场
					this.list.clear();
					this.list.addAll(JsonAnalysis.JsonPractice(stringRequest));
					if (this.list.isEmpty()) {
						break;
					}
					// 练习场的id
					golfdr_id = list.get(0).get("id").toString();
					// 练习场的名字
					practiceName = list.get(0).get("name").toString();
					// 练习场的订单的数
					orderCount = list.get(0).get("orderCount").toString();
					// 学员评价分数
					evaluationAverageScore = list.get(0)
							.get("evaluationAverageScore").toString();
					// The score is shown times 100 and truncated to an int: 0.75 shows as
					// 学员评价(75). A non-numeric value throws NumberFormatException.
					double score = Double.parseDouble(evaluationAverageScore);
					// 设置练习场
					coacherdetails_play_address.setText(practiceName);
					// 设置学员评价
					coacherdetails_choice_well
							.setText("学员评价(" + (int) (score * 100) + ")");

					Log.e("获得默认选择的练习场", list.toString());
					break;
				// The token is saved when the reply contains one. If the reply mentions
				// paymentTypeId the order screen opens, otherwise card activation does, and the
				// parsed user list is cached in Common.userInfoList for getUserInfo's next check.
				case 100:// 登录
					List<UserInformation> infoList = new ArrayList<UserInformation>();
					infoList.clear();
					infoList.addAll(JsonAnalysis
							.JSONUserInformation(stringRequest));
					if (ErrorUtils.containsString(stringRequest, "token")) {
						spo.SaveToken(infoList.get(0).getToken().toString());
					}
					if (ErrorUtils.containsString(stringRequest,
							"paymentTypeId")) {
						getOrder();
					} else {
						this.intent = new Intent(this,
								CardActivateActivity.class);
						this.startActivity(intent);
					}
					Common.userInfoList = infoList;
					break;
				default:
					break;
				}

			}
		}
	}

	/** 获得订单数据 */
	public void getOrder() {
		// Forwards the booking to WriteOrderBallActivity and splits teeTime by position. If
		// teeTime holds a ten-character date, two spaces and 9:00:00, substring(0, 10) gives the
		// date and substring(10).trim() gives 9:00:00. A teeTime shorter than ten characters
		// throws StringIndexOutOfBoundsException.
		intent = null;
		intent = new Intent(CoacherDetailsActivity.this,
				WriteOrderBallActivity.class);
		intent.putExtra("teachingCancelPolicy", this.cancelPolicy);
		intent.putExtra("teachingNotice", this.notice);
		intent.putExtra("teachingCoacherName", this.name);
		intent.putExtra("teachingCoacherId", this.coach_id);
		intent.putExtra("teachingdateKey", this.teeTime);
		intent.putExtra("teachingdate", this.teeTime.substring(0, 10));
		intent.putExtra("teachingtime", this.teeTime.substring(10).trim());
		intent.putExtra("teachingPracticeName", this.practiceName);
		intent.putExtra("teachingPracticeId", this.golfdr_id);
		intent.putExtra("choiceType", "teaching");
		intent.putExtra("teachingCouseId", this.couseId);
		intent.putExtra("teachingCourseContent", this.courseContent);
		intent.putExtra("teachingCouseTitle", this.couseTitle);
		CoacherDetailsActivity.this.startActivity(intent);
	}

	/**
	 * 获得首次要加载的数据
	 * */
	@SuppressWarnings("unchecked")
	private void getLoadDataInfo(String stringRequest) {
		// The raw reply is kept so carousel taps can pass the whole JSON to PagerDetailsActivity.
		this.jsonString = stringRequest;
		// The product section stays hidden unless the reply contains productInfo.
		if (ErrorUtils.containsString(stringRequest, "productInfo")) {
			this.coacherdetails_store_info.setVisibility(View.VISIBLE);
			this.coacherdetails_store_lv.setVisibility(View.VISIBLE);
			this.listStore
					.addAll(JsonAnalysis.JSONDrivingDetailStore(stringRequest));
			this.adapterStore.notifyDataSetChanged();
		}
		listDetails.addAll(JsonAnalysis.JSONCoacherDetails(stringRequest));
		listPhoto.addAll(JsonAnalysis.JSONCoacherDetailsPhoto(stringRequest));
		// Gender "1" shows the male icon; any other value, including null, shows the female icon.
		if ("1".equals(gender)) {
			coacherdetails_sex.setImageResource(R.drawable.icon_sex_male);
		} else {
			coacherdetails_sex.setImageResource(R.drawable.icon_sex_female);
		}
		// Reads row 0 of the detail list, so an empty parse result throws
		// IndexOutOfBoundsException here.
		coacherdetails_country.setText(listDetails.get(0).get("nationality")
				.toString());
		// 等级
		coacherdetails_level.setText(levelName);
		// 教龄
		coacherdetails_teachingold.setText(teachingAge + "年");
		// 成绩
		coacherdetails_bestscore.setText(listDetails.get(0).get("performance")
				+ "杆");
		// 地址
		coacherdetails_practiceaddress.setText(address);
		// 特长
		coacherdetails_specialt.setText(listDetails.get(0).get("talent") + "");
		// 比赛成绩
		coacherdetails_result.setText(listDetails.get(0).get("result") + "");
		// 教学宣言
		coacherdetails_introduce.setText(listDetails.get(0).get("intro") + "");
		coacherdetails_text_ordernum.setText(appointedPeopleNumber);
		coacherdetails_text_wellnum.setText(buyerPraisesCount);
		// RGB_565 stores two bytes per pixel instead of four and drops alpha.
		bitmapUtils.configDefaultLoadingImage(R.drawable.yigaoicon);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.yigaoicon);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		bitmapUtils.display(coacherdetails_pic, icon);
		// Tapping the avatar opens it full screen; only the icon URL is passed.
		coacherdetails_pic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				intent = new Intent(CoacherDetailsActivity.this,
						PagerDetailsActivity.class);
				intent.putExtra("jsonstring", icon);
				intent.putExtra("type", "coachericon");
				CoacherDetailsActivity.this.startActivity(intent);
			}
		});
		// The carousel is built last, once listPhoto has been filled.
		initView();

	}

	/** 处理商品列表点击事件，进入商品详情 */
	@Override
	public void onItemClick(AdapterView<?> parent, View views, int position,
			long id) {
		// Copies the clicked product row into extras for StoreDetailsActivity; position indexes
		// listStore directly.
		this.intent = new Intent(CoacherDetailsActivity.this,
				StoreDetailsActivity.class);
		this.intent.putExtra("isFreeShipping",
				listStore.get(position).get("isFreeShipping").toString()
						+ "");
		this.intent.putExtra("productId", listStore.get(position)
				.get("productId").toString()
				+ "");
		this.intent.putExtra("picPath", Connector.PATH_PICTURE
				+ listStore.get(position).get("photo"));
		this.intent.putExtra("name", listStore.get(position).get("productName")
				.toString() + "");
		this.intent.putExtra("nowPrice", listStore.get(position)
				.get("actualPrice").toString()
				+ "");
		float original = (float) Double.parseDouble(listStore.get(position)
				.get("originalPrice").toString());
		float actual = (float) Double.parseDouble(listStore.get(position)
				.get("actualPrice").toString());
		// Discount in tenths, shown with 折. Original 200 and actual 150 give 7.5, shown as 7.5折.
		// Original 300 and actual 200 give about 6.667, cut to the four characters 6.66. Equal
		// prices give 10.0, which becomes 无折扣.
		String discount = (actual / original * 10) + "";
		if (discount.length() > 4) {
			discount = discount.substring(0, 4);
		}
		// 设置折扣
		if ("10.0".equals(discount)) {
			discount = "无折扣";
			intent.putExtra("discount", discount);
		} else {
			this.intent.putExtra("discount", discount + "折");
		}
		// Only the exact text false counts as not free shipping.
		if (listStore.get(position).get("isFreeShipping").toString()
				.equals("false")) {
			this.intent.putExtra("freightPrice", "不免运费");
		} else {
			this.intent.putExtra("freightPrice", "免运费");
		}
		this.intent.putExtra("originalPrice",
				listStore.get(position).get("originalPrice").toString());
		this.intent.putExtra("sales", listStore.get(position).get("sales")
				.toString());
		this.intent.putExtra("paymentType",
				listStore.get(position).get("paymentType").toString());
		this.startActivity(intent);
	}

	/**
	 * 进入时间设置获得时间
	 * **/
	@OnClick(R.id.coacherdetails_choicetime_ground)
	public void onClickTime(View arg0) {
		// Without schedule text there is no bookable time, so the dialog is not shown.
		if (scheduleMap != null && !"".equals(scheduleMap)) {
			PraInfoTimeDialog.ShowSheet(activity, scheduleMap, this, teeTime);
		} else {
			Toast.makeText(activity, "教练繁忙，没有可预约时间", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 返回
	 * */
	@OnClick(R.id.custom_title_left)
	public void onClick(View arg0) {
		// Sends a local COACHER_BACK broadcast, with the action string repeated as the extra's
		// value, before closing.
		Intent data = new Intent(BroadCastTag.COACHER_BACK);
		data.putExtra(BroadCastTag.COACHER_BACK, BroadCastTag.COACHER_BACK);
		LocalBroadcastManager.getInstance(this).sendBroadcast(data);
		this.finish();
	}

	/**
	 * 分享
	 * */
	@OnClick(R.id.coustom_image_right)
	public void onClickShare(View arg0) {
	}

	/**
	 * 预约详情
	 * */
	@OnClick(R.id.coacherdetails_ordernum)
	public void onClickOrdernum(View arg0) {
		this.intent = new Intent(CoacherDetailsActivity.this,
				AppointmentRecordActivity.class);
		this.intent.putExtra("type", "coacher");
		this.intent.putExtra("id", coach_id);
		this.intent.putExtra("name", name);
		this.startActivity(this.intent);
	}

	/**
	 * 查看教练评价
	 * */
	@OnClick(R.id.coacherdetails_wellnum)
	public void onClickWellnum(View v) {
		// Only the exact string "0" counts as no reviews; any other value, including null, opens
		// the review list.
		if ("0".equals(buyerPraisesCount)) {
			Toast.makeText(activity, "暂无评价", Toast.LENGTH_SHORT).show();
		} else {
			intent = new Intent(CoacherDetailsActivity.this,
					CoacherEvaluateActivity.class);
			intent.putExtra("coachId", coach_id);
			startActivity(intent);
		}
	}

	/**
	 * 打开更多练习场
	 * */
	@OnClick(R.id.coacherdetails_play_address_ground)
	public void onClickPractice(View arg0) {
		// The ground list depends on the chosen time, so it stays blocked until teeTime is set.
		// The chosen ground comes back through onActivityResult with REQUESTCODE.
		if (teeTime != null && !"".equals(teeTime)) {
			this.intent = null;
			this.intent = new Intent(CoacherDetailsActivity.this,
					CoacherToPraActivity.class);
			this.intent.putExtra("coacher_name", name);
			this.intent.putExtra("coacher_sex", gender);
			this.intent.putExtra("coacher_teachage", teachingAge);
			this.intent.putExtra("coacher_levelId", coacher_levelId);
			this.intent.putExtra("coacher_levelName", coacher_levelName);
			this.intent.putExtra("coacher_appoint", appointedPeopleNumber);
			this.intent.putExtra("coacher_well", buyerPraisesCount);
			this.intent.putExtra("coacher_pic", icon);
			this.intent.putExtra("teetime", teeTime);
			this.intent.putExtra("coachId", coach_id);
			this.intent.putExtra("practiceName", practiceName);
			startActivityForResult(intent, BroadCastTag.REQUESTCODE);
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
		} else {
			Toast.makeText(activity, "请先选择教学打球时间", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 查看练习场评价
	 * */
	@OnClick(R.id.coacherdetails_choice_ground)
	public void onClickChoiceWell(View arg0) {
		// orderCount belongs to the current ground; null or "0" means there are no reviews to
		// show.
		if (orderCount != null && !"0".equals(orderCount)) {
			intent = new Intent(this, EvaluateLvActivity.class);
			intent.putExtra("golf_driving_range_id", golfdr_id);
			intent.putExtra("type", "practice");
			startActivity(intent);
		} else {
			Toast.makeText(activity, "暂无评价", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 确定教学，进入确定订单界面
	 * */
	@OnClick(R.id.coacherdetails_choice_coacher)
	public void onClickChoiceCoacher(View arg0) {
		// choiceFlag 0 means neither onCreate nor getTeaching chose a mode.
		switch (choiceFlag) {
		case 0:
			Toast.makeText(activity, "未知错误", Toast.LENGTH_SHORT).show();
			break;
		case 1:
			// Returns the caller's own intent with coachId added, so the caller gets its extras
			// back plus the picked coach.
			Intent intent = getIntent();
			intent.putExtra("coachId", coach_id);
			this.setResult(BroadCastTag.RESULTCODE, intent);
			this.finish();
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_right_out);
			break;
		case 2:
			getUserInfo();
			break;
		default:
			break;
		}
	}

	/** 获得登录信息，写订单 */
	public void getUserInfo() {
		// Checks run in order: a time, then a ground, then a stored token, then cached card data.
		// An empty token sends the user to login.
		if (teeTime != null && !"".equals(teeTime)) {
			if (golfdr_id != null && !"".equals(golfdr_id)) {
				if ("".equals(this.spo.ReadToken())) {
					// 跳转到登录界面
					intent = new Intent(CoacherDetailsActivity.this,
							LoginActivity.class);
					this.startActivity(intent);
				} else {
					// A cached user whose first entry has a non-empty card list can order at once.
					if (Common.userInfoList != null
							&& Common.userInfoList.get(0).getUserInfo()
									.getUserCardInfos() != null
							&& !"[]".equals(Common.userInfoList.get(0)
									.getUserInfo().getUserCardInfos().toString())) {
						getOrder();
					} else if (Common.userInfoList != null
							&& !"[]".equals(Common.userInfoList.toString())
							|| "".equals(this.spo.ReadToken())) {
						// Reached when the cached user list exists and is not "[]" but showed no
						// cards; the && binds before the ||.
						intent = new Intent(CoacherDetailsActivity.this,
								CardActivateActivity.class);
						this.startActivity(intent);
					} else {
						// With no cached user, logs in again with the stored token. The reply
						// arrives with id 100 and continues the flow there.
						this.datas.clear();
						this.datas.add(new BasicNameValuePair("token",
								spo.ReadToken()));
						this.post = new NetWorkRequest(this.activity,
								this.datas, Connector.PATH_LOGIN, 100);
						this.post.PostActivityAsyncTask();
					}

				}
			} else {
				Toast.makeText(activity, "请选择教学教练", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(activity, "请选择教学打球时间", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 获得时间
	 */
	@Override
	public void onclickTime(String date, String time) {
		// A null or empty date is ignored. Otherwise the old ground is cleared, because it
		// belonged to the previous time, and teeTime becomes date, two spaces, time and :00:00, so
		// time 9 ends in "  9:00:00".
		if (date != null && !"".equals(date)) {
			golfdr_id = null;
			coacherdetails_play_address.setText("");
			// 设置开始时间
			teeTime = date + "  " + time + ":00:00";
			coacherdetails_choicetime.setText(teeTime);
			if(teeTime!=null&&!"".equals(teeTime)){
				/**获得默认的练习场*/
				getOnePractuceinfo();
			}
		}
	}

	/** 获得默认的练习场 */
	public void getOnePractuceinfo() {
		// The same query as Request, with reply id 4, but null coordinates are passed unchanged
		// here.
		this.datas.clear();
		this.datas.add(new BasicNameValuePair("pageNo", "1"));
		this.datas.add(new BasicNameValuePair("teetime", teeTime));
		this.datas.add(new BasicNameValuePair("lng", locationLng));
		this.datas.add(new BasicNameValuePair("lat", locationLat));
		this.datas.add(new BasicNameValuePair("pageSize", "1"));
		this.datas.add(new BasicNameValuePair("coachId", coach_id));
		Log.e("获得默认的练习场-->请求参数", this.datas.toString());
		this.post = new NetWorkRequest(this.activity, this.datas,
				Connector.PATH_PRACTICELIST, 4);
		this.post.PostActivityAsyncTask();
	}

	/** 处理 -获得选择的培训场信息 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handles only the ground picker's result; the chosen ground replaces golfdr_id, the name,
		// the order count and the score, just as an id 4 reply does.
		if (requestCode == BroadCastTag.REQUESTCODE
				&& resultCode == BroadCastTag.RESULTCODE) {
			Log.e("onActivityResult", "onActivityResult is done!");
			// 存储默认的练习场 ID
			golfdr_id = data.getStringExtra("PracticeId");
			// 存储默认的练习场
			practiceName = data.getStringExtra("practiceName");
			orderCount = data.getStringExtra("orderCount");
			// 学员评价分数
			evaluationAverageScore = data
					.getStringExtra("evaluationAverageScore");
			// Uses the same score display as the id 4 reply; a missing score extra makes
			// parseDouble throw.
			double score = Double.parseDouble(evaluationAverageScore);
			// 设置练习场
			coacherdetails_play_address.setText(practiceName);
			// 设置学员评价
			coacherdetails_choice_well
					.setText("学员评价(" + (int) (score * 100) + ")");
		}
	}

	/** 轮播图的设置 */
	@SuppressLint("NewApi")
	private void initView() {
		// Builds one page per photo and one 18x18 dot per photo, with the first dot highlighted.
		// Tapping any page opens PagerDetailsActivity with the whole detail JSON.
		this.views = new ArrayList<View>();
		bitmapPager.configDefaultLoadingImage(R.drawable.dorrerix);
		bitmapPager.configDefaultLoadFailedImage(R.drawable.dorrerix);
		bitmapPager.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		for (int i = 0; i < listPhoto.size(); i++) {
			ImageView imageView = new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setImageResource(R.drawable.dorrerix);
			url = Connector.PATH_PICTURE + listPhoto.get(i);
			bitmapPager.display(imageView, url);
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					intent = new Intent(CoacherDetailsActivity.this,
							PagerDetailsActivity.class);
					intent.putExtra("jsonstring", jsonString);
					intent.putExtra("type", "coacherground");
					CoacherDetailsActivity.this.startActivity(intent);
				}
			});
			views.add(imageView);
		}
		// Old dots are removed so that a rebuild does not stack them.
		coacherdetails_dot.removeAllViews();
		// onPageSelected reads num to detect the last page.
		num = listPhoto.size();
		dotViews = new ImageView[num];
		for (int i = 0; i < listPhoto.size(); i++) {
			ImageView iv = new ImageView(activity);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					18, 18);
			params.setMargins(10, 0, 0, 0);
			iv.setLayoutParams(params);
			iv.setLeft(10);
			dotViews[i] = iv;
			if (i == 0) {
				iv.setImageResource(R.drawable.mark_point_hover);
			} else {
				iv.setImageResource(R.drawable.mark_point_nomal);
			}
			coacherdetails_dot.addView(dotViews[i]);
		}
		ViewPagerAdaper adapter = new ViewPagerAdaper(views);
		coacherdetails_pager.setAdapter(adapter);
		coacherdetails_pager.setOnPageChangeListener(this);
		coacherdetails_pager.setCurrentItem(0);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// Highlights only the dot at position. Reaching the last page turns switchTask backward
		// and reaching the first turns it forward, so the carousel bounces instead of wrapping.
		for (int i = 0; i < dotViews.length; i++) {
			if (position == i) {
				dotViews[i].setImageResource(R.drawable.mark_point_hover);
			} else {
				dotViews[i].setImageResource(R.drawable.mark_point_nomal);
			}
		}
		if (position == num - 1) {
			cunhuan = true;
		} else if (position == 0) {
			cunhuan = false;
		}
	}

	/**
	 * Static, so it is shared by every instance of this screen; switchTask uses it as the next
	 * page to show.
	 */
	static int page_id = 0;
	/**
	 * Direction flag for switchTask: false moves forward, true moves backward.
	 */
	boolean cunhuan = false;
	int num;

	@Override
	protected void onResume() {
		super.onResume();
		// Removing first keeps a single switchTask chain across repeated onResume calls; run()
		// shows a page at once and then reschedules itself.
		mHandler.removeCallbacks(switchTask);
		this.switchTask.run();
	}

	/**
	 * With three photos and page_id 0 it shows 0, 1, 2. Selecting 2 sets cunhuan with page_id at
	 * 3, so it shows 3 - 2 = 1, then 0, where cunhuan clears, then 1 and 2 again. Each run
	 * re-posts itself after 4000 ms.
	 */
	private Runnable switchTask = new Runnable() {

		@Override
		public void run() {
			if (cunhuan == false) {
				coacherdetails_pager.setCurrentItem(page_id);
				page_id++;
			} else if (cunhuan == true) {
				coacherdetails_pager.setCurrentItem(page_id - 2);
				page_id--;
			}
			mHandler.postDelayed(switchTask, 4000);
		}
	};
	Handler mHandler = new Handler();

	@Override
	protected void onStop() {
		super.onStop();
		// Stops the automatic paging while the screen is not visible; onResume starts it again.
		mHandler.removeCallbacks(switchTask);
	}

	/**
	 * 获得 定位
	 */
	@Override
	public void getLocate(String locationlat, String locationlng,
			String desc, String cityCode) {
		// Stores the coordinates for the next ground request; requests already sent are not sent
		// again.
		this.locationLng = locationlng;
		this.locationLat = locationlat;
		Log.e("定位，经纬度", "locationLng:" + locationLng + ",locationlat:"
				+ locationlat);
	}

	/**
	 * 电话咨询
	 * */
	@OnClick(R.id.custom_image_right)
	public void onClickService(View arg0) {
		// Opens TelDialog through the support fragment manager under tag t, with tel set to an
		// empty string.
		TelDialog t = new TelDialog();
		Bundle bundel = new Bundle();
		bundel.putString("tel", "");
		t.show(getSupportFragmentManager(), "t");
		t.setArguments(bundel);
	}
}
