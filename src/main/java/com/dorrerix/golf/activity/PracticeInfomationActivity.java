/*
 * Shows one golf driving range's details and lets the user pick a lesson time and a coach, then
 * book, confirm an earlier choice, or get driving directions. onCreate takes the range id and tee
 * time either from intent extras or, when TeachingService is running, from its getTeaching
 * callback, and then getRequest posts the detail request. getActivityHttpsString routes each reply
 * by its request id, and getDataView fills the page, builds the photo carousel and starts the
 * weather fetch that getMyString handles. choiceFlag, set during startup, decides what the bottom
 * button does: it either returns the launching intent as a result (1) or runs the login, card and
 * order checks in getUserInfo (2). Coach data comes from the default-coach request (id 4), from
 * intent extras, or from PraToCoacherActivity through onActivityResult, and all of it feeds the
 * extras that getOrder passes to WriteOrderBallActivity.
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
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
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
import com.dorrerix.golf.BaseStatisticsActivity;
import com.dorrerix.golf.R;
import com.dorrerix.golf.adapter.StoreLvAdapter;
import com.dorrerix.golf.adapter.ViewPagerAdaper;
import com.dorrerix.golf.bean.JsonAnalysis;
import com.dorrerix.golf.bean.practiceetails.PracticeDetail;
import com.dorrerix.golf.bean.registerloginerror.RegisterLoginError;
import com.dorrerix.golf.bean.userinformation.UserInformation;
import com.dorrerix.golf.bean.weather.GDWeather;
import com.dorrerix.golf.bean.weather.Weather;
import com.dorrerix.golf.connector.BroadCastTag;
import com.dorrerix.golf.connector.Common;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.dialogs.LoadingDialog;
import com.dorrerix.golf.dialogs.PraInfoTimeDialog;
import com.dorrerix.golf.dialogs.TelDialog;
import com.dorrerix.golf.map.NaviRouteActivity;
import com.dorrerix.golf.net.NetWorkRequest;
import com.dorrerix.golf.service.JudgeServiceRunning;
import com.dorrerix.golf.service.LocateService;
import com.dorrerix.golf.service.TeachingService;
import com.dorrerix.golf.utils.ErrorUtils;
import com.dorrerix.golf.utils.L;
import com.dorrerix.golf.view.CustomListView;
import com.dorrerix.golf.view.LetterSpacingTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/*
 * @Description:练习场信息界面
 */
@ContentView(R.layout.activity_praticeinfomation)
@SuppressLint("NewApi")
public class PracticeInfomationActivity extends BaseStatisticsActivity
		implements AdapterView.OnItemClickListener, NetWorkRequest.HttpsActivityCallBack, View.OnClickListener, ViewPager.OnPageChangeListener,LocateService.LocateServiceCallBack
		,NetWorkRequest.HttpCallBack,PraInfoTimeDialog.PraInfoTimeDialogListener ,TeachingService.TeachingServiceCallBack{

	/**
	 * getDataView reassigns this before initView loads the carousel photos through it, and
	 * getMyString reassigns it again for the weather icon.
	 */
	private BitmapUtils bitmapUtils;// 位图图片工具包

	/**
	 * getRequest sets this back to null right after posting on the order, activity and advert
	 * paths; every other path keeps the last request object here.
	 */
	private NetWorkRequest post = null;// 网络传输post

	/**
	 * One parameter list is reused by every request built here, and each request method clears it
	 * first, so building a request discards the previous parameters.
	 */
	private List<BasicNameValuePair> datas = null;// 网络传输数据集合

	/**
	 * Raw text from the timeMap extra, passed unchanged to PraInfoTimeDialog; when it is empty,
	 * tapping the time field opens nothing.
	 */
	private String timeMap;//日期集合

	private Bundle bundel;// bundel传递工具

	/**
	 * Parsed detail records; every reader uses only element 0, and onClickTel returns early while
	 * the list is still empty.
	 */
	private List<PracticeDetail> list = null;// 练习场详情集合

	private String url;// url图片地址

	/**
	 * Range id sent as golfDRId with every detail and coach request; it comes from the id extra or
	 * from getTeaching.
	 */
	private String golfdr_id;

	/**
	 * The whole detail reply is kept so that a tapped carousel photo can hand it to
	 * PagerDetailsActivity.
	 */
	private String jsonBall;// 返回的练习场详情JSON

	private StoreLvAdapter adapterStore;// 商品适配器

	/**
	 * Product rows from the detail reply; getDataView appends to this list and onItemClick reads
	 * it by position.
	 */
	private List<Map<String, Object>> listStore;// 商品集合

	/**
	 * calculateRoute compares these codes with the result of calculateDriverRoute, which returns
	 * only CALCULATEERROR or CALCULATESUCCESS.
	 */
	private static final int GPSNO = 0;//GPS关闭

	private static final int CALCULATEERROR = 1;// 计算线路错误标志值

	private static final int CALCULATESUCCESS = 2;// 计算线路成功标志值

	@ViewInject(R.id.practiceinfo_address_ground)
	private LinearLayout practiceinfo_address_ground;

	@ViewInject(R.id.practiceinfo_choice_ground)
	private LinearLayout practiceinfo_choice_ground;

	@ViewInject(R.id.practiceinfo_choicetime_ground)
	private LinearLayout practiceinfo_choicetime_ground;

	@ViewInject(R.id.custom_title)
	private LinearLayout custom_title;

	@ViewInject(R.id.practiceinfo_ground)
	private LinearLayout practiceinfo_ground;// 头部图片布局

	@ViewInject(R.id.coustom_title_centre)
	private TextView coustom_title_centre;// 标题

	@ViewInject(R.id.practiceinfo_address)
	private TextView practiceinfo_address;// 教练所在练习场

	@ViewInject(R.id.coustom_image_right)
	private ImageView coustom_image_right;

	@ViewInject(R.id.custom_title_left)
	private TextView custom_title_left;// 返回标签

	@ViewInject(R.id.coustom_title_right)
	private TextView coustom_title_right;// 分享标签

	@ViewInject(R.id.activitydetails_back)
	private LinearLayout activitydetails_back;// 返回按钮

	@ViewInject(R.id.practiceinfo_score)
	private TextView practiceinfo_score;// 评分

	@ViewInject(R.id.practiceinfo_ordercount)
	private TextView practiceinfo_ordercount;// 预约数

	@ViewInject(R.id.information_layout_tel)
	private LinearLayout information_layout_tel;// 练习场电话打电话布局

	@ViewInject(R.id.information_gcPhone)
	private TextView information_gcPhone;

	@ViewInject(R.id.practiceinfo_viproom)
	private TextView practiceinfo_viproom;

	@ViewInject(R.id.practiceinfo_playballnum)
	private TextView practiceinfo_playballnum;

	@ViewInject(R.id.practiceinfo_playballplies)
	private TextView practiceinfo_playballplies;

	@ViewInject(R.id.practiceinfo_bunkersbays)
	private TextView practiceinfo_bunkersbays;

	@ViewInject(R.id.practiceinfo_greenturf)
	private TextView practiceinfo_greenturf;

	@ViewInject(R.id.practiceinfo_builddate)
	private TextView practiceinfo_builddate;

	@ViewInject(R.id.information_name)
	private TextView information_name;// 练习场地址



	@ViewInject(R.id.practiceinfo_facility)
	private TextView practiceinfo_facility;// 练习场设施

	@ViewInject(R.id.practiceinfo_intro)
	private LetterSpacingTextView practiceinfo_intro;// 练习场简介

	@ViewInject(R.id.practiceinfo_store_lv)
	private CustomListView practiceinfo_store_lv;

	@ViewInject(R.id.practiceinfo_store_info)
	private TextView practiceinfo_store_info;

	@ViewInject(R.id.information_layout_map)
	private LinearLayout information_layout_map;//地图练习场布局

	@ViewInject(R.id.practiceinfo_layout_appoint)
	private LinearLayout practiceinfo_layout_appoint;//预约布局

	@ViewInject(R.id.practiceinfo_layout_score)
	private LinearLayout practiceinfo_layout_score;//点击评价按钮

	@ViewInject(R.id.practiceinfo_locate)
	private LinearLayout practiceinfo_locate;

	@ViewInject(R.id.practiceinfo_choicetime)
	private TextView practiceinfo_choicetime;//选择练习场时间

	@ViewInject(R.id.practiceinfo_dot)
	private LinearLayout information_dot;


	@ViewInject(R.id.practiceinfo_choice)
	private TextView practiceinfo_choice;//确定预约,查看练习场

	@ViewInject(R.id.coacher_layout_item)
	private LinearLayout coacher_layout_item;//教练模块

	@ViewInject(R.id.coacher_city)
	private TextView coacher_city;

	@ViewInject(R.id.coacher_confirm)
	private TextView coacher_confirm;

	@ViewInject(R.id.coacher_icon)
	private ImageView coacher_icon;

	@ViewInject(R.id.coacher_name)
	private TextView coacher_name;

	@ViewInject(R.id.coacher_old)
	private TextView coacher_old;

	@ViewInject(R.id.coacher_order)
	private TextView coacher_order;

	@ViewInject(R.id.coacher_sex)
	private ImageView coacher_sex;

	@ViewInject(R.id.coacher_star)
	private TextView coacher_star;

	@ViewInject(R.id.coacher_teachingage)
	private TextView coacher_teachingage;

	@ViewInject(R.id.coacher_well)
	private TextView coacher_well;

	@ViewInject(R.id.practiceinfo_coacher_view)
	private LinearLayout practiceinfo_coacher_view;//教练选择界面

	@ViewInject(R.id.practiceinfo_coacher_choiceview)
	private TextView practiceinfo_coacher_choiceview;//点击选择教练

	@ViewInject(R.id.practiceinfo_choicetime_view)
	private LinearLayout practiceinfo_choicetime_view;//时间选择界面

	@ViewInject(R.id.practiceinfo_choice_well)
	private TextView practiceinfo_choice_well;//确定预约按钮上的好评

	@ViewInject(R.id.practiceinfo_weather_pic)
	private ImageView practiceinfo_weather_pic;

	@ViewInject(R.id.practiceinfo_weather_date)
	private TextView practiceinfo_weather_date;

	@ViewInject(R.id.practiceinfo_weather_weather)
	private TextView practiceinfo_weather_weather;

	@ViewInject(R.id.practiceinfo_weather_click)
	private LinearLayout practiceinfo_weather_click;

	/**
	 * Reused for most outgoing navigations; each handler overwrites it before starting the next
	 * screen.
	 */
	private Intent intent;// Intent传递工具

	/**
	 * Course fields, filled only by a reply to request id 3.
	 */
	private String couseId;// 课程ID

	private String courseContent;// 课程内容

	private String couseTitle;// 课程标题

	private String cancelPolicy;

	private String notice;

	/**
	 * name, orderCount, address and evaluationAverageScore come from intent extras on the direct
	 * path, or from the reply itself for request id 1; getDataView displays them.
	 */
	private String name;// 名字

	private String orderCount;// 预约次数

	private String address;// 练习场地址

	/**
	 * Starts empty, which getDataView treats as no score to show; onClickEvaluate treats the exact
	 * text 0 as no reviews.
	 */
	private String evaluationAverageScore = "";// 评论分数

	/**
	 * When TeachingService is not running, any non-empty finalChoice extra puts onCreate into
	 * confirm mode (choiceFlag 1).
	 */
	private String finalChoice;//确定预约标志

	/**
	 * Device position from LocateService.getLocate. It stays 0.0 until a fix arrives, and Request
	 * and the route start point use whatever value it holds at the time.
	 */
	private double lng;// 经度

	private double lat;// 纬度

	/**
	 * Range coordinates as text from the detail reply; both must be non-empty before weather is
	 * fetched or a route is calculated.
	 */
	private String gdrLng;// 练习场经度

	private String gdrLat;// 练习场纬度

	/**
	 * Full tee time, with date and time joined by a space; tee_Date and tee_Time hold its two
	 * halves for getOrder.
	 */
	private String teeTime;// 练习时间

	/**
	 * Photo count, set in initView; onPageSelected treats num-1 as the last page, where the
	 * carousel turns backward.
	 */
	int num;// 练习场图片数量标签

	private String tee_Date;//练习时间日期

	private String tee_Time;//练习时间时间段

	/**
	 * One ImageView per range photo, in photo order, handed to the pager adapter.
	 */
	private List<View> views = null;

	private Weather weather;//天气

	/**
	 * The last weather reply that parsed, passed whole to WeatherActivity when the weather area is
	 * tapped.
	 */
	private String stringRequest;

	/**
	 * Static, so the carousel position is shared by every instance of this screen. It is reset to 0
	 * whenever the header photos are loaded.
	 */
	static int page_id = 0;

	/**
	 * One indicator dot per photo; onPageSelected highlights the dot whose index matches the
	 * selected page.
	 */
	private ImageView[] dotViews;

	@ViewInject(R.id.practiceinfo_titlePager)
	private ViewPager titlePager;// 布局头部滚动ViewPager

	private ViewPagerAdaper adapter;

	@ViewInject(R.id.ll_confirm)
	private LinearLayout ll_confirm;

	/**
	 * Fetched with AMapNavi.getInstance on every map or locate tap.
	 */
	private AMapNavi mAmapNavi;// 高德地图连接导航

	private NaviLatLng mStartPoint;// 导航开始的经纬度起始点

	private NaviLatLng mEndPoint;// 导航结束的经纬度点

	/**
	 * Single-point start and end lists, cleared and refilled on every route request.
	 */
	private List<NaviLatLng> mStartPoints = new ArrayList<NaviLatLng>();// 导航开始的经纬度起始点

	private List<NaviLatLng> mEndPoints = new ArrayList<NaviLatLng>();// 导航结束的经纬度点

	/**
	 * Both start empty, and getUserInfo refuses to book while coachId is empty. The coach reply
	 * and onActivityResult set both values, while getCoacherInfo sets only the name.
	 */
	private String coachId="";

	private String coacherName="";

	private String type;//从哪个模块进入练习场详情

	/**
	 * Stays 0 unless a startup branch sets it; in that case the bottom button only shows an error
	 * toast.
	 */
	private int choiceFlag=0;//确定预约标志位,

	/**
	 * Praise count as text; the exact text 0 makes onClickCoacherWell show a no-reviews toast
	 * instead of opening the review list.
	 */
	private String buyerPraisesCount;

	/**
	 * getTeaching posts this with a one second delay to load the default coach once a tee time and
	 * a range are known.
	 */
	Runnable run=new Runnable() {

		@Override
		public void run() {
			Request();
		}

	};
	/**
	 * Startup order matters. getInit must run first because it reads finalChoice, timeMap and
	 * type, which the branch below and getRequest depend on, and getView sizes the header before
	 * any data arrives.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		Log.e(getClass().getSimpleName(),
				getClass().getSimpleName() + " is coming!");
		// Registers for the device location; getLocate later fills lat and lng.
		LocateService.getLocate(this, this);
		getInit();
		getView();
		// When TeachingService is running, the range id and tee time come from its getTeaching
		// callback instead of the intent, and the time field loses its compound drawables.
		if (JudgeServiceRunning.isServiceWork(activity, "com.dorrerix.golf.service.TeachingService")) {
			L.e(getClass().getSimpleName(),"TS is running");
			TeachingService.getTeaching(this, this);
			practiceinfo_choicetime.setCompoundDrawables(null, null, null, null);
		}else{
			L.e(getClass().getSimpleName(),"TS is not running");
			golfdr_id=getIntent().getStringExtra("id");
			teeTime=getIntent().getStringExtra("teetime");
			// A finalChoice extra means the screen was opened to confirm a slot that is already
			// chosen. Time and coach become read-only, the button text changes, and the coach card
			// is filled from extras.
			if(!TextUtils.isEmpty(finalChoice)){
				practiceinfo_choicetime.setCompoundDrawables(null, null, null, null);
				practiceinfo_choicetime.setText(teeTime);
				practiceinfo_choicetime_ground.setClickable(false);
				coacher_layout_item.setClickable(false);
				practiceinfo_choice.setText("选中该练习场");
				choiceFlag=1;
				getCoacherInfo();
			}else{
				coacher_layout_item.setClickable(true);
				practiceinfo_choice.setText("确定预约");
				practiceinfo_choicetime_ground.setClickable(true);
				coacher_layout_item.setClickable(true);
				choiceFlag=2;
			}
		}
		// Runs on both branches and uses whatever golfdr_id has been set by this point.
		getRequest();
	}

	/**
	 * A non-empty teetime must contain a space, because element 1 of the split is read as the time
	 * and element 0 as the date.
	 */
	@Override
	public void getTeaching(String teetime, String coachid, String golfdrid,String isChoice) {
		teeTime=teetime;
		if(!TextUtils.isEmpty(teetime)){
			L.e("teeTime", teetime);
			tee_Date=teetime.split(" ")[0];
			tee_Time=teetime.split(" ")[1];
		}else{
			// A null or empty teetime leaves these fixed strings in tee_Date and tee_Time.
			tee_Date="2000-01-01";
			tee_Time="00:00:00";
		}
		golfdr_id=golfdrid;
		practiceinfo_choicetime.setText(teetime);
		// Any non-null isChoice, even an empty one, selects confirm mode; onCreate, by contrast,
		// needs a non-empty finalChoice.
		if(isChoice!=null){
			practiceinfo_choicetime_ground.setClickable(false);
			coacher_layout_item.setClickable(false);
			practiceinfo_choice.setText("选中该练习场");
			choiceFlag=1;
			getCoacherInfo();
		}else if(teetime!=null&&!"".equals(teetime)&&golfdrid!=null&&!"".equals(golfdrid)){
			practiceinfo_coacher_choiceview.setVisibility(View.GONE);
			coacher_layout_item.setVisibility(View.VISIBLE);
			practiceinfo_choicetime_ground.setClickable(false);
			coacher_layout_item.setClickable(true);
			practiceinfo_choice.setText("确定预约");
			choiceFlag=2;
			new Handler().postDelayed(run, 1000);
		}
	}

	/**
	 * Fills the coach card only from coacher_* intent extras, without a network call. coacher_sex
	 * must parse as an integer: 1 shows the male icon and any other number shows the female one.
	 */
	private void getCoacherInfo(){
		practiceinfo_coacher_choiceview.setVisibility(View.GONE);
		coacher_layout_item.setVisibility(View.VISIBLE);
		practiceinfo_address.setText(getIntent().getStringExtra("coacher_practice_name"));
		coacherName=getIntent().getStringExtra("coacher_name");
		coacher_name.setText(coacherName);
		coacher_teachingage.setText("教龄" + getIntent().getStringExtra("coacher_teachage")+ "年");
		coacher_order.setText(getIntent().getStringExtra("coacher_appoint")+ "人预约");
		coacher_well.setText(getIntent().getStringExtra("coacher_well")+ "人好评");
		coacher_city.setVisibility(View.GONE);
		buyerPraisesCount=getIntent().getStringExtra("coacher_well");
		practiceinfo_choice_well.setText(buyerPraisesCount+"人评价");
		if (Integer.parseInt(getIntent().getStringExtra("coacher_sex")) == 1) {
			coacher_sex.setImageResource(R.drawable.icon_sex_male);
		} else {
			coacher_sex.setImageResource(R.drawable.icon_sex_female);
		}
		coacher_star.setText(" "+ getIntent().getStringExtra("coacher_levelName") + " ");
		// A separate BitmapUtils for the coach photo, with its own placeholder image and RGB_565
		// decoding.
		BitmapUtils bitmap = new BitmapUtils(activity);
		bitmap.configDefaultLoadingImage(R.drawable.yigaoicon);
		bitmap.configDefaultLoadFailedImage(R.drawable.yigaoicon);
		bitmap.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		L.e(getClass().getSimpleName(), getIntent().getStringExtra("coacher_pic"));
		bitmap.display(coacher_icon, getIntent().getStringExtra("coacher_pic"));
	}

	/**
	 * Both strings must be numeric, since Double.parseDouble throws on anything else.
	 */
	@Override
	public void getLocate(String lat, String lng, String desc, String cityCode) {
		this.lat=Double.parseDouble(lat);
		this.lng=Double.parseDouble(lng);
	}

	/*
	 * 获取对应界面的值
	 */
	public void getInit() {
		// Hides the coach confirm mark and the store section until data shows them. Map, locate
		// and weather taps stay disabled until getDataView has coordinates or getMyString has an
		// icon.
		coacher_confirm.setVisibility(View.GONE);
		practiceinfo_store_info.setVisibility(View.GONE);
		practiceinfo_store_lv.setVisibility(View.GONE);
		// listStore is the list handed to the adapter; getDataView appends to this same list and
		// then notifies the adapter.
		listStore = new ArrayList<Map<String, Object>>();
		adapterStore = new StoreLvAdapter(listStore, activity);
		practiceinfo_store_lv.setAdapter(adapterStore);
		practiceinfo_store_lv.setOnItemClickListener(this);
		list = new ArrayList<PracticeDetail>();
		datas = new ArrayList<BasicNameValuePair>();
		custom_title_left.setText("返回");
		coustom_title_right.setText("分享");
		coustom_title_right.setVisibility(View.GONE);
		coustom_image_right.setVisibility(View.VISIBLE);
		coustom_image_right.setImageResource(R.drawable.nav_call);
		information_layout_map.setClickable(false);
		practiceinfo_locate.setClickable(false);
		practiceinfo_weather_click.setClickable(false);
		// These three extras steer later steps: finalChoice sets the startup mode, timeMap feeds
		// the time picker, and type chooses which request getRequest sends.
		finalChoice = getIntent().getStringExtra("finalChoice");
		timeMap=getIntent().getStringExtra("timeMap");
		type=getIntent().getStringExtra("type");
	}

	/**
	 * Sizes the header to full screen width at 16:9, then measures the locate and weather overlays
	 * without constraints so they can be pinned near the bottom-left and bottom-right corners.
	 */
	private void getView(){
		practiceinfo_coacher_choiceview.setVisibility(View.VISIBLE);
		coacher_layout_item.setVisibility(View.GONE);
		int width = this.getResources().getDisplayMetrics().widthPixels;
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

		LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) practiceinfo_ground.getLayoutParams();
		linearParams.width =width;
		// Division runs before multiplication: a width of 1080 gives 1080/16 = 67, times 9 = 603,
		// rather than 607.5.
		linearParams.height=width/16*9;
		practiceinfo_ground.setLayoutParams(linearParams);

		practiceinfo_locate.measure(w, h);
		FrameLayout.LayoutParams linearParams2 =(FrameLayout.LayoutParams) practiceinfo_locate.getLayoutParams();
		int width2 = practiceinfo_locate.getMeasuredWidth();
		int height2=practiceinfo_locate.getMeasuredHeight();
		// Puts the locate overlay 30 px from the left, with its top at header height minus its own
		// height minus 39; for a 60 px view that is 603 - 60 - 39 = 504.
		linearParams2.setMargins(30,linearParams.height-height2-30-9, 0, 30);
		practiceinfo_locate.setLayoutParams(linearParams2);

		practiceinfo_weather_click.measure(w, h);
		int width3 = practiceinfo_weather_click.getMeasuredWidth();
		int height3=practiceinfo_weather_click.getMeasuredHeight();
		FrameLayout.LayoutParams linearParams5 =(FrameLayout.LayoutParams) practiceinfo_weather_click.getLayoutParams();
		// The left margin keeps the weather overlay 10 px in from the right edge, and the top
		// margin places its bottom 8 px below the header bottom.
		linearParams5.setMargins(linearParams.width-width3-10,linearParams.height-height3+8,0,0);
		practiceinfo_weather_click.setLayoutParams(linearParams5);

		L.e("边距",(width-width2*8/2)+"|"+(width/16*9-height2*2));
		L.e("边距",linearParams.height+"|"+linearParams5.height);

	}

	/*
	 * 获取数据
	 */
	public void getRequest() {
		// Order and activity entries send requestFrom and use request id 1, so the reply also
		// supplies name, address, score and order count. They also hide the time, coach and
		// confirm sections, since booking is not offered from there.
		if ("order".equals(type) || "activity".equals(type) ) {//从订单或者活动过来
			datas.clear();
			datas.add(new BasicNameValuePair("golfDRId", golfdr_id));
			datas.add(new BasicNameValuePair("requestFrom", "psct_order_course"));
			post = new NetWorkRequest(activity, datas,
					Connector.PATH_PRACTICEINFORMATION, 1);
			Log.e("从订单或者活动查看球场详情", datas.toString());
			post.PostActivityAsyncTask();
			post = null;
			//隐藏从订单申请过来不需要显示的控件
			practiceinfo_choicetime_view.setVisibility(View.GONE);
			practiceinfo_coacher_view.setVisibility(View.GONE);
			ll_confirm.setVisibility(View.GONE);
		} else if ("advert".equals(type)) {
			datas.clear();
			datas.add(new BasicNameValuePair("golfDRId", golfdr_id));
			datas.add(new BasicNameValuePair("requestFrom", "psct_order_course"));
			post = new NetWorkRequest(activity, datas,
					Connector.PATH_PRACTICEINFORMATION, 1);
			Log.e("从广告查看球场详情", datas.toString());
			post.PostActivityAsyncTask();
			post = null;
		} else {
			// 获得intent传递参数进行实例化
			 address = getIntent().getStringExtra("address");
			 // Direct entry takes the header fields from the launching intent and uses request id
			 // 0, so the reply is shown without parsing those fields from it.
			 name = getIntent().getStringExtra("name");
			 evaluationAverageScore = getIntent().getStringExtra("evaluationAverageScore");
			 orderCount = getIntent().getStringExtra("orderCount");
			datas.clear();
			datas.add(new BasicNameValuePair("golfDRId", golfdr_id));
			Log.e("直接查看球场详情", datas.toString());
			post = new NetWorkRequest(activity, datas,
					Connector.PATH_PRACTICEINFORMATION, 0);
			post.PostActivityAsyncTask();
		}
	}

	/**
	 * Asks the coach endpoint for a single coach (page 1, size 1) at the chosen tee time and
	 * range, near the device position; the reply arrives as request id 4.
	 */
	public void Request() {
		datas.clear();
		datas.add(new BasicNameValuePair("pageNo", "1"));
		datas.add(new BasicNameValuePair("pageSize", "1"));
		datas.add(new BasicNameValuePair("teetime", teeTime));
		datas.add(new BasicNameValuePair("golfDRId", golfdr_id));
		datas.add(new BasicNameValuePair("lng", lng+""));
		datas.add(new BasicNameValuePair("lat", lat+""));
		post = new NetWorkRequest(activity, datas, Connector.PATH_COACHER, 4);
		Log.e("请求默认教练：", datas.toString());
		post.PostActivityAsyncTask();
	}

	@Override
	public void getMyErrorString() {

	}

	/**
	 * Handles the weather reply started from getDataView. An error reply is wrapped in brackets so
	 * it parses as a one-element array, then shown through ErrorUtils with the icon hidden.
	 * Otherwise the temperature replaces the date text and the icon loads from PATH_PICTURE.
	 */
	@Override
	public void getMyString(String stringRequest, int id) {
		L.e("天气状况：",stringRequest);
		if (ErrorUtils.containsString(stringRequest, "error")) {
			String s = "["+ stringRequest + "]";
			List<RegisterLoginError> errors = new ArrayList<RegisterLoginError>();
			errors.clear();
			errors.addAll(JsonAnalysis.JSONRegisterLoginError(s));
			int error = Integer.parseInt(errors.get(0).getError().toString());
			ErrorUtils.LoginResgisterError(activity, error + "");
			practiceinfo_weather_pic.setVisibility(View.GONE);
		} else {
			practiceinfo_weather_pic.setVisibility(View.VISIBLE);
			GDWeather mGdWeather = JsonAnalysis.JSONGDWeather(stringRequest);
			if(mGdWeather!=null){
				L.e("天气解析", mGdWeather.toString());
				//天气对象赋值
				this.stringRequest=stringRequest;
				if (mGdWeather.getToday()!= null&&!TextUtils.isEmpty(mGdWeather.getToday().getTemperature())){
					practiceinfo_weather_date.setVisibility(View.GONE);
					practiceinfo_weather_weather.setText(mGdWeather.getToday().getTemperature());
				}
				if (mGdWeather.getToday()!= null&&!TextUtils.isEmpty(mGdWeather.getToday().getIcon())){
					bitmapUtils = new BitmapUtils(this);
					bitmapUtils.configDefaultLoadingImage(R.drawable.dorrerix);
					bitmapUtils.configDefaultLoadFailedImage(R.drawable.dorrerix);
					bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
					String weatherIcon=Connector.PATH_PICTURE+mGdWeather.getToday().getIcon();
					bitmapUtils.display(practiceinfo_weather_pic,weatherIcon);
					// The weather tap becomes active only once an icon exists; getInit starts it
					// disabled.
					practiceinfo_weather_click.setClickable(true);
					L.e("天气图标", weatherIcon);
				}
			}else {
				Toast.makeText(this, "获取天气失败", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/*
	 * 对JSON数据进行解析
	 */
	@Override
	public void getActivityHttpsString(String stringRequest, int id) {
		// Routes each reply by the id given to NetWorkRequest: 0 and 1 are range detail, 3 is
		// course data, 4 is the default coach, 100 is user info after login. Null or empty replies
		// are dropped, and any reply containing the text error goes to ErrorUtils instead.
		Log.e("stringRequest", "stringRequest:" + stringRequest);
		if (stringRequest == null || "".equals(stringRequest)) {
			return;
		} else {
			// 如果服务器出现错误
			if (ErrorUtils.containsString(stringRequest,"error")) {
				List<RegisterLoginError> errors = new ArrayList<RegisterLoginError>();
				errors.clear();
				errors.addAll(JsonAnalysis.JSONRegisterLoginError(stringRequest));
				// The first parsed error code must be numeric; ErrorUtils receives it back as a
				// string.
				int error = Integer.parseInt(errors.get(0).getError().toString());
				ErrorUtils.LoginResgisterError(activity, error + "");
			} else {
				switch (id) {
				// 默认参数请求
				case 0:
					getDataView(stringRequest);
					break;
				case 1:
					// Only a reply that carries evaluationAverageScore refreshes the header
					// fields, and they are parsed before getDataView displays them.
					if (ErrorUtils.containsString(stringRequest,"evaluationAverageScore")) {
						List<Map<String, Object>> listOrder = new ArrayList<Map<String, Object>>();
						listOrder.addAll(JsonAnalysis.JSON_OEDERPRACTICERE_INFO(stringRequest));
						evaluationAverageScore = listOrder.get(0).get("evaluationAverageScore").toString();
						orderCount = listOrder.get(0).get("orderCount").toString();
						address = listOrder.get(0).get("address").toString();
						name = listOrder.get(0).get("name").toString();
						getDataView(stringRequest);
					}
					break;
				// Course fields are read from the first parsed row, and only a non-empty couseId
				// continues to getOrder.
				case 3:
					List<Map<String, Object>> listTee = new ArrayList<Map<String, Object>>();
					listTee.addAll(JsonAnalysis.JSONOrderTee(stringRequest));
					couseId = listTee.get(0).get("couseId").toString();
					courseContent = listTee.get(0).get("courseContent").toString();
					couseTitle = listTee.get(0).get("couseTitle").toString();
					cancelPolicy = listTee.get(0).get("cancelPolicy")
							.toString();
					notice = listTee.get(0).get("notice").toString();
					if (!couseId.equals("")) {
						getOrder();
					}
					break;
				// Coach reply: the card is shown even when no coach comes back, and the exact text
				// [{}] followed by CRLF is treated as no coach found.
				case 4:
					practiceinfo_coacher_choiceview.setVisibility(View.GONE);
					coacher_layout_item.setVisibility(View.VISIBLE);
					if("[{}]\r\n".equals(stringRequest)){
						Toast.makeText(activity, "已无更多数据", Toast.LENGTH_SHORT).show();
					}else{
						List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
						list.addAll(JsonAnalysis.JSONCoacher(stringRequest));
						// Only the first coach is used, which matches the pageSize of 1 sent by
						// Request; a gender of 1 picks the male icon.
						if (list.size() > 0) {
							coachId = list.get(0).get("coachId").toString();
							coacherName = list.get(0).get("name").toString();
							coacher_name.setText(coacherName);
							coacher_star.setText(" "+ list.get(0).get("levelName").toString()+ " ");
							coacher_teachingage.setText("教龄"+ list.get(0).get("teachingAge").toString() + "年");
							coacher_old.setText(list.get(0).get("age").toString());
							coacher_order.setText(list.get(0).get("appointedPeopleNumber").toString()+ "人预约");
							coacher_well.setText(list.get(0).get("buyerPraisesCount").toString()+ "人好评");
							coacher_city.setVisibility(View.GONE);
							buyerPraisesCount=list.get(0).get("buyerPraisesCount").toString();
							practiceinfo_choice_well.setText(buyerPraisesCount+"人评价");
							practiceinfo_address.setText(list.get(0).get("address").toString());
							if (Integer.parseInt(list.get(0).get("gender").toString()) == 1) {
								coacher_sex.setImageResource(R.drawable.icon_sex_male);
							} else {
								coacher_sex.setImageResource(R.drawable.icon_sex_female);
							}
							BitmapUtils bitmap = new BitmapUtils(activity);
							bitmap.configDefaultLoadingImage(R.drawable.yigaoicon);
							bitmap.configDefaultLoadFailedImage(R.drawable.yigaoicon);
							bitmap.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
							bitmap.display(coacher_icon,
									Connector.PATH_PICTURE+ list.get(0).get("icon").toString());
						}
					}
					break;
				// Login reply: stores any returned token, then books directly if the user data
				// mentions paymentTypeId, otherwise sends the user to card activation. The parsed
				// list is cached in Common.userInfoList for later getUserInfo checks.
				case 100:
					List<UserInformation> infoList = new ArrayList<UserInformation>();
					infoList.clear();
					infoList.addAll(JsonAnalysis.JSONUserInformation(stringRequest));
					if (infoList.get(0).getToken() != null) {
						spo.SaveToken(infoList.get(0).getToken().toString());
					}
					if (ErrorUtils.containsString(stringRequest,"paymentTypeId")) {
						getOrder();
					}else{
						intent = new Intent(this, CardActivateActivity.class);
						startActivity(intent);
					}
					Common.userInfoList = infoList;
					break;
				}
			}
		}
	}

	/**
	 * Collects coach, tee time and its halves, and range name and id into extras for
	 * WriteOrderBallActivity. Values are passed as they stand; getUserInfo is where empty values
	 * are checked.
	 */
	public void getOrder(){
		intent=null;
		intent = new Intent(this, WriteOrderBallActivity.class);
		intent.putExtra("teachingCoacherName",coacherName);
		intent.putExtra("teachingCoacherId", coachId);
		intent.putExtra("teachingdateKey", teeTime);
		intent.putExtra("teachingdate",tee_Date);
		intent.putExtra("teachingtime",tee_Time);
		intent.putExtra("teachingPracticeName", name);
		intent.putExtra("teachingPracticeId", golfdr_id);
		intent.putExtra("choiceType", "teaching");
		Log.e(getClass().getSimpleName(),"预约传递的数据："+intent.getExtras().toString());
		startActivity(intent);
	}

	/*
	 * 填充数据
	 */
	public void getDataView(String stringRequest) {
		// Fills the page from a detail reply. The title uses name, set earlier from the intent or
		// from request-id 1 parsing, and only element 0 of the parsed list is read, so the reply
		// must yield at least one record.
		coustom_title_centre.setText(name);
		jsonBall = stringRequest;
		list.clear();
		list.addAll(JsonAnalysis.JSONDrivingDetail(stringRequest));
		// Store rows are appended without clearing, so they accumulate if this runs more than
		// once.
		if (ErrorUtils.containsString(stringRequest,"productInfo")) {
			practiceinfo_store_info.setVisibility(View.VISIBLE);
			practiceinfo_store_lv.setVisibility(View.VISIBLE);
			 listStore.addAll(JsonAnalysis.JSONDrivingDetailStore(stringRequest));
			 adapterStore.notifyDataSetChanged();
		}
		// The average score is shown multiplied by 100 and truncated, so 0.5 shows as 50.
		if (!"".equals(evaluationAverageScore)) {
			double score=Double.parseDouble(evaluationAverageScore);
			practiceinfo_score.setText(((int)(score*100))+"");
		}
		practiceinfo_ordercount.setText(orderCount);
		information_name.setText(address);
		information_gcPhone.setText(list.get(0).getGolfDrivingRangeDetail().getPhone());
		practiceinfo_facility.setText(list.get(0).getGolfDrivingRangeDetail().getSupport());
		practiceinfo_intro.setLetterSpacing(5);
		practiceinfo_intro.setLineSpacing(10, 1);
		practiceinfo_intro.setText(list.get(0).getGolfDrivingRangeDetail().getIntro());
		L.e("球场介绍",list.get(0).getGolfDrivingRangeDetail().getIntro());
		practiceinfo_builddate.setText(list.get(0).getGolfDrivingRangeDetail().getCreateDate());
		practiceinfo_playballnum.setText(list.get(0).getGolfDrivingRangeDetail().getHittingNumber());
		practiceinfo_playballplies.setText(list.get(0).getGolfDrivingRangeDetail().getHittingLayer());
		practiceinfo_viproom.setText(list.get(0).getGolfDrivingRangeDetail().getVipRoom());
		practiceinfo_bunkersbays.setText(list.get(0).getGolfDrivingRangeDetail().getPuttingGreen());
		practiceinfo_greenturf.setText(list.get(0).getGolfDrivingRangeDetail().getType());
		gdrLng=list.get(0).getGolfDrivingRangeDetail().getGdrLng();
		gdrLat=list.get(0).getGolfDrivingRangeDetail().getGdrLat();
		// Map and locate taps become active here; calculateRoute still checks that both
		// coordinates are non-empty.
		information_layout_map.setClickable(true);
		practiceinfo_locate.setClickable(true);
		// bitmapUtils must exist before initView runs, because initView loads every carousel photo
		// through it.
		bitmapUtils = new BitmapUtils(this);
		bitmapUtils.configDefaultLoadingImage(R.drawable.dorrerix);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.dorrerix);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		initView();
		// The weather query sends longitude first, then latitude, as the location parameter; the
		// reply comes back through getMyString.
		if(!TextUtils.isEmpty(gdrLng)&&!TextUtils.isEmpty(gdrLat)){
			NetWorkRequest.getStirngFromNet(activity, this, Connector.PATH_WEATHER+"?location="+gdrLng+","+gdrLat, 0);
		}
	}

	/**
	 * Opens product details for the tapped row. The discount is actual divided by original times
	 * 10, cut to four characters: 80 of 100 gives 8.0, shown with 折; 66 of 99 gives 6.666667, cut
	 * to 6.66; equal prices give 10.0, shown as no discount.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		intent = new Intent(this, StoreDetailsActivity.class);
		intent.putExtra("isFreeShipping", listStore.get(position).get("isFreeShipping").toString());
		intent.putExtra("productId", listStore.get(position).get("productId").toString());
		intent.putExtra("picPath", Connector.PATH_PICTURE+ listStore.get(position).get("photo"));
		intent.putExtra("name", listStore.get(position).get("productName")
				.toString());
		intent.putExtra("nowPrice", listStore.get(position).get("actualPrice")
				.toString());
		float original = (float) Double.parseDouble(listStore.get(position)
				.get("originalPrice").toString());
		float actual = (float) Double.parseDouble(listStore.get(position)
				.get("actualPrice").toString());
		String discount = (actual / original * 10) + "";
		if (discount.length() > 4) {
			discount = discount.substring(0, 4);
		}
		if ("10.0".equals(discount)) {
			discount = "无折扣";
			intent.putExtra("discount", discount);
		} else {
			intent.putExtra("discount", discount + "折");
		}
		// Only the exact text false counts as not free shipping; any other value is shown as free
		// shipping.
		if (listStore.get(position).get("isFreeShipping").toString()
				.equals("false")) {
			intent.putExtra("freightPrice", "不免运费");
		} else {
			intent.putExtra("freightPrice", "免运费");
		}
		intent.putExtra("originalPrice", listStore.get(position)
				.get("originalPrice").toString());
		intent.putExtra("sales", listStore.get(position).get("sales")
				.toString());
		intent.putExtra("paymentType", listStore.get(position).get("paymentType").toString());
		startActivity(intent);
	}

	/**
	 * Opens the coach list for the chosen tee time and range, and the pick comes back through
	 * onActivityResult. Without a tee time, a toast asks the user to choose a date first.
	 */
	@OnClick(R.id.practiceinfo_coacher_view)
	public void onClickCoacherChoice(View v){
		if(teeTime!=null&&!"".equals(teeTime)){
			intent=new Intent(activity, PraToCoacherActivity.class);
			intent.putExtra("dateKey", teeTime);
			intent.putExtra("golfDRId", golfdr_id);
			intent.putExtra("practiceName", name);
			startActivityForResult(intent, BroadCastTag.REQUESTCODE);
		}else{
			Toast.makeText(activity, "请选择日期", Toast.LENGTH_SHORT).show();
		}
	}

	/*
	 * 点击更多教练
	 */
	@OnClick(R.id.practiceinfo_coacher_choiceview)
	public void onClickCoacherlist(View v){
		// Same flow as onClickCoacherChoice, bound to the link shown before any coach card
		// appears.
		if(teeTime!=null&&!"".equals(teeTime)){
			intent=new Intent(activity, PraToCoacherActivity.class);
			intent.putExtra("dateKey", teeTime);
			intent.putExtra("golfDRId", golfdr_id);
			intent.putExtra("practiceName", name);
			startActivityForResult(intent, BroadCastTag.REQUESTCODE);
		}else{
			Toast.makeText(activity, "请选择日期", Toast.LENGTH_SHORT).show();
		}
	}

	@OnClick(R.id.practiceinfo_weather_click)
	public void onClickWeather(View v){
		// Passes the saved weather reply; this view becomes clickable only after getMyString has
		// loaded an icon.
		intent = new Intent(this, WeatherActivity.class);
		intent.putExtra("stringRequest",stringRequest);
		startActivity(intent);
	}

	/*
	 * 返回
	 */
	@Override
	@OnClick(R.id.activitydetails_back)
	public void onClick(View v) {
		// Announces the exit with a local broadcast whose action and extra are both PRACTICE_BACK,
		// then closes.
		Intent mIntent = new Intent(BroadCastTag.PRACTICE_BACK);
		mIntent.putExtra(BroadCastTag.PRACTICE_BACK, BroadCastTag.PRACTICE_BACK);
		LocalBroadcastManager.getInstance(this).sendBroadcast(mIntent);
		finish();
	}

	/*
	 * 打开电话对话框
	 */
	@OnClick(R.id.information_layout_tel)
	public void onClickTel(View v) {
		// The phone number comes from the parsed detail, so the dialog is skipped until a detail
		// reply has arrived.
		if (list.isEmpty()) {
			return;
		}
		TelDialog t = new TelDialog();
		bundel = new Bundle();
		bundel.putString("tel", list.get(0).getGolfDrivingRangeDetail().getPhone());
		t.show(getSupportFragmentManager(), "t");
		t.setArguments(bundel);
	}

	// 查看预约记录
	@OnClick(R.id.practiceinfo_layout_appoint)
	public void onClickAppoint(View v) {
		// The exact text 0 means no bookings; any other value, including null before data loads,
		// opens the record list.
		if("0".equals(orderCount)){
			Toast.makeText(activity, "暂无预约记录", Toast.LENGTH_SHORT).show();
		}else{
			intent = new Intent(this, AppointmentRecordActivity.class);
			intent.putExtra("name", name);
			intent.putExtra("id", golfdr_id);
			intent.putExtra("type", "practice");
			startActivity(intent);
		}
	}

	// 查看评价
	@OnClick(R.id.practiceinfo_layout_score)
	public void onClickEvaluate(View v) {
		// The exact text 0 means no reviews; an empty or null score still opens the review list.
		if("0".equals(evaluationAverageScore)){
			Toast.makeText(activity, "暂无评价", Toast.LENGTH_LONG).show();
		}else{
			intent = new Intent(this, EvaluateLvActivity.class);
			intent.putExtra("golf_driving_range_id", golfdr_id);
			intent.putExtra("name", name);
			intent.putExtra("type","practice");
			Log.e("评价传参","评价传参："+intent.getExtras().toString());
			startActivity(intent);
		}
	}

	// 选择时间
	@OnClick(R.id.practiceinfo_choicetime_ground)
	public void onClickChoiceTime(View v) {
		L.e("", "点击了选择时间");
		// Without a time list from the intent, no picker opens; the dialog reports the choice back
		// through onclickTime.
		if(!TextUtils.isEmpty(timeMap)){
			PraInfoTimeDialog.ShowSheet(activity, timeMap, this,teeTime);
		}
	}

	// 导航至练习场
	@OnClick(R.id.information_layout_map)
	public void onClickMap(View v) {
		// Starts the route from the device position and hands off to calculateRoute, which
		// dismisses the loading sheet on every outcome it handles.
		LoadingDialog.ShowSheet(activity);
		mAmapNavi = AMapNavi.getInstance(this);
		mStartPoint=new NaviLatLng(lat,lng);
		mStartPoints.clear();
		mStartPoints.add(mStartPoint);
		calculateRoute();
	}

	/*
	 * 定位至练习场
	 */
	@OnClick(R.id.practiceinfo_locate)
	public void onClickLocate(View v) {
		// Same route flow as onClickMap, started from the locate overlay on the header.
		LoadingDialog.ShowSheet(activity);
		mAmapNavi = AMapNavi.getInstance(this);
		mStartPoint=new NaviLatLng(lat,lng);
		mStartPoints.clear();
		mStartPoints.add(mStartPoint);
		calculateRoute();
	}

	/*
	 * 分享
	 */
	@OnClick(R.id.activitydetails_share)
	public void onClickShare(View v) {
	}

	@OnClick(R.id.coacher_well)
	public void onClickCoacherWell(View v){
		// A praise count of 0 shows a no-reviews toast; otherwise reviews open only once a coach
		// id is known.
		if("0".equals(buyerPraisesCount)){
			Toast.makeText(activity, "暂无评价", Toast.LENGTH_SHORT).show();
		}else if(coachId!=null&&!"".equals(coachId)){
			intent=new Intent(this,CoacherEvaluateActivity.class);
			intent.putExtra("coachId", coachId);
			startActivity(intent);
		}else{
			Toast.makeText(activity, "请先选择教练", Toast.LENGTH_SHORT).show();
		}
	}

	/*
	 * 确定预约
	 */
	@OnClick(R.id.practiceinfo_choice_ground)
	public void onClickChoice(View v) {
		// Mode 1 returns the original launching intent with RESULTCODE and closes with a slide
		// animation; mode 2 starts the booking checks.
		switch (choiceFlag) {
		case 0:
			Toast.makeText(activity, "未知错误", Toast.LENGTH_SHORT).show();
			break;
		case 1:
			Intent intents=getIntent();
			setResult(BroadCastTag.RESULTCODE, intents);
			finish();
			overridePendingTransition(R.anim.slide_right_in,R.anim.slide_right_out);
			break;
		case 2:
			getUserInfo();
			break;
		}
	}

	/**
	 * Checks range, time, coach and login token in that order and stops at the first empty one.
	 * With no cached user info or no card info, the user goes to card activation when a cached
	 * list exists; otherwise user info is fetched again with the token (request id 100). A user
	 * with cards goes straight to getOrder.
	 */
	public void getUserInfo(){
		if("".equals(golfdr_id)){
			Toast.makeText(activity, "请选择练习场", Toast.LENGTH_SHORT).show();
		}else if("".equals(teeTime)){
			Toast.makeText(activity, "请选择日期时间", Toast.LENGTH_SHORT).show();
		}else if("".equals(coachId)){
			Toast.makeText(activity, "请选择教练", Toast.LENGTH_SHORT).show();
		}else if("".equals(spo.ReadToken())){
			intent=new Intent(this,LoginActivity.class);
			startActivity(intent);	
		}else if(Common.userInfoList==null||Common.userInfoList.get(0).getUserInfo().getUserCardInfos()==null||"[]".equals(Common.userInfoList.get(0).getUserInfo().getUserCardInfos().toString())){
			if((Common.userInfoList!=null&&!"[]".equals(Common.userInfoList.toString()))||"".equals(spo.ReadToken())){
				intent = new Intent(this,CardActivateActivity.class);
				startActivity(intent);
			}else{
				datas.clear();
				datas.add(new BasicNameValuePair("token", spo.ReadToken()));
				post = new NetWorkRequest(activity, datas, Connector.PATH_LOGIN,100);
				post.PostActivityAsyncTask();
			}
		}else{
			getOrder();
		}
	}
	

	/**
	 * @Description: 时间选择
	 */
	@Override
	public void onclickTime(String date, String time) {
		// Builds the tee time from the picked date and hour: hour 14 gives date plus 14:00:00 in
		// teeTime and 14:00 in tee_Time. It then requests the default coach for that slot.
		teeTime=date+" "+time+":00:00";
		practiceinfo_choicetime.setText(teeTime);
		tee_Date=date;
		tee_Time=time+":00";
		Request();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Applies only a successful return from the coach list; the card is filled from the
		// returned extras, and coacher_sex must be numeric.
		if(BroadCastTag.REQUESTCODE==requestCode&&BroadCastTag.RESULTCODE==resultCode){
			practiceinfo_coacher_choiceview.setVisibility(View.GONE);
			coacher_layout_item.setVisibility(View.VISIBLE);
			coachId = data.getStringExtra("coachId");
			coacherName=data.getStringExtra("coacher_name");
			coacher_name.setText(coacherName);
			coacher_star.setText(data.getStringExtra("coacher_star"));
			coacher_teachingage.setText(data.getStringExtra("coacher_teachingage"));
			coacher_old.setText(data.getStringExtra("coacher_old"));
			coacher_order.setText(data.getStringExtra("coacher_order"));
			coacher_well.setText(data.getStringExtra("coacher_well"));
			coacher_city.setVisibility(View.GONE);
			buyerPraisesCount=data.getStringExtra("coacher_well");
			practiceinfo_choice_well.setText(buyerPraisesCount);
			practiceinfo_address.setText(data.getStringExtra("coacher_city"));
			if (Integer.parseInt(data.getStringExtra("coacher_sex")) == 1) {
				coacher_sex.setImageResource(R.drawable.icon_sex_male);
			} else {
				coacher_sex.setImageResource(R.drawable.icon_sex_female);
			}
			BitmapUtils bitmap = new BitmapUtils(activity);
			bitmap.configDefaultLoadingImage(R.drawable.yigaoicon);
			bitmap.configDefaultLoadFailedImage(R.drawable.yigaoicon);
			bitmap.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
			bitmap.display(coacher_icon,data.getStringExtra("coacher_icon"));
		}
	}

	/**
	 * Needs both range coordinates and builds the end point as latitude, then longitude. It asks
	 * AMapNavi for a driving route and opens NaviRouteActivity only on success, reordering an
	 * existing instance to the front.
	 */
	private void calculateRoute() {
		if (TextUtils.isEmpty(gdrLat) || TextUtils.isEmpty(gdrLng)) {
			LoadingDialog.DisminssSheet(activity);
			Toast.makeText(activity, "路线计算失败,检查参数情况", Toast.LENGTH_SHORT).show();
			return;
		}
		mEndPoint = new NaviLatLng(Double.parseDouble(gdrLat),Double.parseDouble(gdrLng));
		mEndPoints.clear();
		mEndPoints.add(mEndPoint);
		int driverIndex = calculateDriverRoute();
		if (driverIndex == CALCULATEERROR) {
			LoadingDialog.DisminssSheet(activity);
			Toast.makeText(activity, "路线计算失败,检查参数情况", Toast.LENGTH_SHORT).show();
		} else if (driverIndex != GPSNO) {
			LoadingDialog.DisminssSheet(activity);
			Intent intent = new Intent(this, NaviRouteActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
		}
	}

	/*
	 * 计算驾车路线
	 */
	private int calculateDriverRoute() {
		// Uses the default driving strategy with no waypoints and maps the boolean from
		// calculateDriveRoute to the success or error code.
		boolean isSuccess = mAmapNavi.calculateDriveRoute(mStartPoints,
				mEndPoints, null, AMapNavi.DrivingDefault);
		if (isSuccess) {
			return CALCULATESUCCESS;
		} else {
			return CALCULATEERROR;
		}
	}

	/*
	 * 添加图片到练习场页面头部的方法
	 */
	@SuppressLint("NewApi")
	private void initView() {
		// Builds one stretched ImageView per photo, each showing a placeholder first and opening
		// PagerDetailsActivity with the whole detail JSON when tapped. It then adds a matching row
		// of 18 px dots with the first one highlighted and restarts the carousel at page 0.
		views = new ArrayList<View>();
		for (int i = 0; i < list.get(0).getGolfDrivingRangeDetail().getPhotos().size(); i++) {
			ImageView imageView = new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setImageResource(R.drawable.dorrerix);
			url = Connector.PATH_PICTURE+ list.get(0).getGolfDrivingRangeDetail().getPhotos().get(i).getGdrpPhoto();
			bitmapUtils.display(imageView, url);
			views.add(imageView);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					intent = new Intent(PracticeInfomationActivity.this,
							PagerDetailsActivity.class);
					intent.putExtra("type", "practice");
					intent.putExtra("jsonstring", jsonBall);
					startActivity(intent);
				}
			});
		}
		// 广告图像底部原点循环，利用数组模拟
		information_dot.removeAllViews();
		// num must equal the number of views, since onPageSelected and switchTask both rely on it.
		num = list.get(0).getGolfDrivingRangeDetail().getPhotos().size();
		dotViews = new ImageView[num];
		for (int i = 0; i < num; i++) {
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
			information_dot.addView(dotViews[i]);
		}
		adapter = new ViewPagerAdaper(views);
		titlePager.setAdapter(adapter);
		titlePager.setOnPageChangeListener(this);
		titlePager.setCurrentItem(0);
		// Resetting page_id makes the next switchTask tick show page 0 again.
		page_id = 0;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	// 当滑动时，修改小圆点的背景图片，到首尾页时切换自动轮播方向
	@Override
	public void onPageSelected(int position) {
		// Highlights only the dot at the selected position. Reaching the last page makes
		// switchTask step backward, and reaching page 0 makes it step forward again.
		for (int i = 0; i < dotViews.length; i++) {
			if (position == i) {
				dotViews[i].setImageResource(R.drawable.mark_point_hover);
			} else {
				dotViews[i].setImageResource(R.drawable.mark_point_nomal);
			}
		}
		if(position==num-1){
			cunhuan=true;
		}else if(position==0){
			cunhuan=false;
		}
	}

	boolean cunhuan = false;// 轮播方向，true为向前翻页

	@Override
	protected void onResume() {
		super.onResume();
		// Removes any pending tick before running one immediately, so only one timer chain
		// advances the carousel; onStop removes it so the carousel pauses while the screen is
		// hidden.
		mHandler.removeCallbacks(switchTask);
		switchTask.run();
	}

	@Override
	protected void onStop() {
		super.onStop();
		mHandler.removeCallbacks(switchTask);
	}

	/**
	 * page_id always points one past the page just shown. With 3 photos, forward shows 0, 1, 2
	 * (page_id 1, 2, 3); selecting page 2 flips the direction, so page_id - 2 shows 1, then 0
	 * (page_id 2, 1); at page 0 it flips back and shows page 1. Each run reposts itself after 4
	 * seconds.
	 */
	private Runnable switchTask = new Runnable() {
		@Override
		public void run() {
			if (!cunhuan) {
				titlePager.setCurrentItem(page_id);
				page_id++;
			} else if (cunhuan) {
				titlePager.setCurrentItem(page_id - 2);
				page_id--;
			}
			mHandler.postDelayed(switchTask, 4 * 1000);
		}
	};
	/**
	 * Created while the activity is being constructed, so switchTask runs on the main thread.
	 */
	Handler mHandler = new Handler();

	@OnClick(2131428256)
	public void onClickService(View v){
		// Opens the phone dialog with its tel argument left blank instead of taking the number
		// from the range detail.
		TelDialog t = new TelDialog();
		Bundle bundel = new Bundle();
		bundel.putString("tel","");
		t.show(getSupportFragmentManager(), "t");
		t.setArguments(bundel);
	}
}
