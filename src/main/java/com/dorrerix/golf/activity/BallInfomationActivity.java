/*
 * Shows the detail page for one golf course: a swiping photo banner with dots, course facts, a
 * weather strip, and shortcuts to call, route to the course, read reviews or open booking records.
 * onCreate posts the course-detail request, and getActivityHttpsString fills the page from the
 * JSON reply. If the reply has an address, it starts a background WeatherRequest, whose reply
 * arrives in getMyString; that method may retry once with a different city string. The map, phone
 * and fairway panels stay unclickable until the detail reply has filled list, gcLat and gcLng,
 * which their handlers read. The banner auto-advances from onResume and stops in onPause.
 */
package com.dorrerix.golf.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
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
import com.dorrerix.golf.BaseStatisticsFragmentActivity;
import com.dorrerix.golf.R;
import com.dorrerix.golf.adapter.ViewPagerAdaper;
import com.dorrerix.golf.bean.JsonAnalysis;
import com.dorrerix.golf.bean.balldetails.BallDetails;
import com.dorrerix.golf.bean.registerloginerror.RegisterLoginError;
import com.dorrerix.golf.bean.weather.Weather;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.dialogs.LoadingDialog;
import com.dorrerix.golf.dialogs.TelDialog;
import com.dorrerix.golf.map.MapLocation;
import com.dorrerix.golf.map.NaviRouteActivity;
import com.dorrerix.golf.net.NetWorkRequest;
import com.dorrerix.golf.utils.AddressUtils;
import com.dorrerix.golf.utils.ErrorUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

@ContentView(R.layout.activity_ballinfomation)
public class BallInfomationActivity extends BaseStatisticsFragmentActivity
		implements NetWorkRequest.HttpsActivityCallBack, View.OnClickListener, ViewPager.OnPageChangeListener,
		NetWorkRequest.HttpCallBack, MapLocation.LocationCallback {
	/**
	 * Shared by every handler that starts another screen; each handler rebuilds it before use, so
	 * no extras carry over between launches.
	 */
	private Intent intent;
	@ViewInject(R.id.information_titlePager)
	private ViewPager titlePager;
	@ViewInject(R.id.information_dot)
	private LinearLayout information_dot;
	@ViewInject(R.id.information_name)
	private TextView information_name;
	@ViewInject(R.id.information_gcSeed)
	private TextView information_gcSeed;
	@ViewInject(R.id.information_model)
	private TextView information_model;
	@ViewInject(R.id.information_gcDimension)
	private TextView information_gcDimension;
	@ViewInject(R.id.information_gcDateCreate)
	private TextView information_gcDateCreate;
	@ViewInject(R.id.information_gcData)
	private TextView information_gcData;
	@ViewInject(R.id.information_gcDesigner)
	private TextView information_gcDesigner;
	@ViewInject(R.id.information_gcFairwayLength)
	private TextView information_gcFairwayLength;
	@ViewInject(R.id.information_gcPuttingGreenSeed)
	private TextView information_gcPuttingGreenSeed;
	@ViewInject(R.id.information_gcPhone)
	private TextView information_gcPhone;
	@ViewInject(R.id.information_gcFacility)
	private TextView information_gcFacility;
	@ViewInject(R.id.information_gcIntro)
	private TextView information_gcIntro;
	@ViewInject(R.id.information_layout_map)
	private LinearLayout information_layout_map;
	@ViewInject(R.id.information_layout_tel)
	private LinearLayout information_layout_tel;

	@ViewInject(R.id.information_layout_fairway)
	private LinearLayout information_layout_fairway;
	@ViewInject(R.id.ballinfo_personnum)
	private TextView ballinfo_personnum;
	@ViewInject(R.id.ballinfo_wellnum)
	private TextView ballinfo_wellnum;
	@ViewInject(R.id.coustom_title_centre)
	private TextView coustom_title_centre;
	@ViewInject(R.id.custom_title_left)
	private TextView custom_title_left;
	@ViewInject(R.id.ballinfo_appointmentrecord)
	private LinearLayout ballinfo_appointmentrecord;

	@ViewInject(R.id.ballinfo_layout_score)
	private LinearLayout ballinfo_layout_score;
	@ViewInject(R.id.coustom_title_right)
	private TextView coustom_title_right;
	@ViewInject(R.id.coustom_image_right)
	private ImageView coustom_image_right;
	@ViewInject(R.id.information_iv_gcpPhoto1)
	private ImageView information_iv_gcpPhoto1;
	@ViewInject(R.id.information_iv_gcpPhoto2)
	private ImageView information_iv_gcpPhoto2;
	@ViewInject(R.id.information_iv_gcpPhoto3)
	private ImageView information_iv_gcpPhoto3;
	@ViewInject(R.id.ballinfo_weather_click)
	private LinearLayout ballinfo_weather_click;
	@ViewInject(R.id.ballinfo_background)
	private LinearLayout ballinfo_background;
	@ViewInject(R.id.ballinfo_weather_date)
	private TextView ballinfo_weather_date;
	@ViewInject(R.id.ballinfo_weather_weather)
	private TextView ballinfo_weather_weather;
	@ViewInject(R.id.ballinfo_weather_pic)
	private ImageView ballinfo_weather_pic;
	/**
	 * Argument bundle for the phone dialog; onClickTel replaces it on every tap.
	 */
	private Bundle bundel;
	/**
	 * Starts empty so the address check in getActivityHttpsString skips the weather lookup when no
	 * address was supplied.
	 */
	private String address = "";
	private List<View> views = null;
	private BitmapUtils bitmapUtils;
	private BitmapUtils bitmapFairway;
	private ViewPagerAdaper adapter;
	private String id;
	/**
	 * Default count shown when the order-info reply has no evaluationAverageScore field.
	 */
	private String orderCount = "0";
	private NetWorkRequest post = null;
	private List<BasicNameValuePair> datas = null;
	private String type;
	private String jsonstring;
	/**
	 * Parsed course details; every reader uses only element 0, which getActivityHttpsString
	 * refills on each successful reply.
	 */
	private List<BallDetails> list = null;
	/**
	 * Kept as the strings from the reply; calculateRoute parses them to doubles only when a route
	 * is requested.
	 */
	private String gcLat;
	private String gcLng;
	private String evaluationAverageScore;
	private String name;
	private String model;
	private String data;
	private MapLocation locate;
	private NaviLatLng mStartPoint;
	private NaviLatLng mEndPoint;
	/**
	 * 存储当前所有起点
	 */
	private List<NaviLatLng> mStartPoints = new ArrayList<NaviLatLng>();
	/**
	 * 存储当前所有终点
	 */
	private List<NaviLatLng> mEndPoints = new ArrayList<NaviLatLng>();
	private AMapNavi mAmapNavi;
	/**
	 * Result codes for calculateDriverRoute, which only ever returns CALCULATEERROR or
	 * CALCULATESUCCESS.
	 */
	private static final int GPSNO = 0;
	private static final int CALCULATEERROR = 1;
	private static final int CALCULATESUCCESS = 2;

	// 轮播是否倒序切换的标志
	boolean cunhuan = false;
	/**
	 * Photo count, used by onPageSelected to detect the last page and reverse the banner.
	 */
	int num;
	private ImageView[] dotViews;
	/**
	 * Static, so every instance of this activity shares one banner position; initView resets it to
	 * 0 after each reply.
	 */
	static int page_id = 0;
	/**
	 * Shows page page_id, then moves page_id one step in the current direction and re-posts itself
	 * every 4000 ms. onPageSelected flips cunhuan at either end, so the banner sweeps forward and
	 * back instead of wrapping.
	 */
	private Runnable switchTask = new Runnable() {
		@Override
		public void run() {
			if (!cunhuan) {
				titlePager.setCurrentItem(page_id);
				page_id++;
			} else if (cunhuan) {
				titlePager.setCurrentItem(page_id);
				page_id--;
			}
			mHandler.postDelayed(switchTask, 4000);
		}
	};

	/**
	 * Created on the main thread, so switchTask runs on the UI thread and can touch titlePager.
	 */
	Handler mHandler = new Handler();
	/**
	 * The address with the literal "中国" removed; addWeather holds the form that AddressUtils
	 * produces for the weather query.
	 */
	private String addressA;
	 private Weather weather;
	 private String addWeather;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any injected view field is used; every view access below depends on it.
		ViewUtils.inject(this);
		list = new ArrayList<BallDetails>();
		datas = new ArrayList<BasicNameValuePair>();
		locate = new MapLocation();
		custom_title_left.setText("返回");
		coustom_title_right.setText("分享");
		coustom_title_right.setVisibility(View.GONE);
		coustom_image_right.setVisibility(View.VISIBLE);
		coustom_image_right.setImageResource(R.drawable.nav_call);
		// Panels whose handlers read reply data start unclickable; the weather strip is enabled in
		// getMyString, and the other three are enabled in getActivityHttpsString.
		ballinfo_weather_click.setClickable(false);
		information_layout_map.setClickable(false);
		information_layout_tel.setClickable(false);
		information_layout_fairway.setClickable(false);
		getView();
		id = getIntent().getStringExtra("id");
		type = getIntent().getStringExtra("type");
		// The "order" entry sends only the id and a request_from tag, using request id 1, whose
		// case in getActivityHttpsString reads name, address, score and counts from the reply.
		// Other entries pass those values as intent extras and use request id 0.
		if ("order".equals(type)) {
			datas.add(new BasicNameValuePair("golf_course_id", id));
			datas.add(new BasicNameValuePair("request_from", "psct_order_course"));
			post = new NetWorkRequest(activity, datas, Connector.PATH_BALLINFOMATION, 1);
			post.PostActivityAsyncTask();
		} else {
			orderCount = getIntent().getStringExtra("orderCount");
			evaluationAverageScore = getIntent().getStringExtra(
					"evaluationAverageScore");
			address = getIntent().getStringExtra("address");
			name = getIntent().getStringExtra("name");
			model = getIntent().getStringExtra("model");
			data = getIntent().getStringExtra("data");
			coustom_title_centre.setText(name);
			datas.add(new BasicNameValuePair("golf_course_id", id));
			post = new NetWorkRequest(activity, datas, Connector.PATH_BALLINFOMATION, 0);
			post.PostActivityAsyncTask();
		}
	}

	/**
	 * Sizes the header to a 16:9 banner the full width of the screen, then positions the
	 * booking-record and score badges inside it using margins based on their natural sizes.
	 */
	private void getView() {
		int width1 = getResources().getDisplayMetrics().widthPixels;
		int height = getResources().getDisplayMetrics().heightPixels;

		// An UNSPECIFIED spec with size 0 lets each badge measure at its wrap-content size,
		// because it has not been laid out yet in onCreate.
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		android.widget.LinearLayout.LayoutParams paramView2 = (android.widget.LinearLayout.LayoutParams) ballinfo_background
				.getLayoutParams();
		paramView2.width = width1;
		// Integer division truncates before the multiply: a 1080 px screen gives 1080 / 16 = 67,
		// then 67 * 9 = 603 px instead of 607.5.
		paramView2.height = width1 / 16 * 9;
		ballinfo_background.setLayoutParams(paramView2);
		ballinfo_appointmentrecord.measure(w, h);
		FrameLayout.LayoutParams paramView3 = (FrameLayout.LayoutParams) ballinfo_appointmentrecord
				.getLayoutParams();
		int width3 = ballinfo_appointmentrecord.getMeasuredWidth();
		int height3 = ballinfo_appointmentrecord.getMeasuredHeight();
		// Left margin sits four badge widths from the right edge, and top sits 12/7 of a badge
		// height above the banner bottom. With a 1080 px screen and a 100×70 badge that is 1080 −
		// 400 = 680 and 603 − 70 * 12 / 7 = 603 − 120 = 483.
		paramView3.setMargins(width1 - width3 * 4, width1 / 16 * 9 - height3
				* 12 / 7, 0, 0);
		ballinfo_appointmentrecord.setLayoutParams(paramView3);

		ballinfo_layout_score.measure(w, h);
		FrameLayout.LayoutParams paramView4 = (FrameLayout.LayoutParams) ballinfo_layout_score
				.getLayoutParams();
		int width4 = ballinfo_layout_score.getMeasuredWidth();
		int height4 = ballinfo_layout_score.getMeasuredHeight();
		// Same placement as the booking badge, but only two badge widths from the right edge.
		paramView4.setMargins(width1 - width4 * 2, width1 / 16 * 9 - height4
				* 12 / 7, 0, 0);
		ballinfo_layout_score.setLayoutParams(paramView4);
	}

	@Override
	public void getMyString(final String stringRequest, int id) {
	    if (id==0) {
	        weather = JsonAnalysis.JSONWeather(stringRequest);
	        ballinfo_weather_date
	                .setText(weather.getDate() + " ");
	        // An error code of 0 means success; a non-numeric code makes parseInt throw.
	        if (Integer.parseInt(weather.getError())==0) {
	            
	        
	        ballinfo_weather_weather.setText(weather
	                .getResults().get(0).getWeather_data().get(0)
	                .getWeather()
	                + " ");
	        String url = weather
	                .getResults().get(0).getWeather_data().get(0)
	                .getDayPictureUrl();
	        // A fresh loader each time, using the placeholder image both while loading and after a
	        // failure, with RGB_565 to halve bitmap memory.
	        bitmapUtils = new BitmapUtils(this);
	        bitmapUtils.configDefaultLoadingImage(R.drawable.dorrerix);
	        bitmapUtils.configDefaultLoadFailedImage(R.drawable.dorrerix);
	        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	        bitmapUtils.display(ballinfo_weather_pic, url);
	        ballinfo_weather_click.setClickable(true);
	        ballinfo_weather_click
	                .setOnClickListener(new View.OnClickListener() {

	                    @Override
	                    public void onClick(View v) {
	                        intent = new Intent(BallInfomationActivity.this,
	                                WeatherActivity.class);
	                        intent.putExtra("stringRequest", stringRequest);
	                        
	                        startActivity(intent);
	                    }
	                });
	        } else {
	            // On the first failure, the weather query is retried once with id 1, whose failure
	            // branch only shows a message, so this cannot loop.
	            StringBuffer ss = new StringBuffer(addWeather);
	            // If "市" is missing or at index 0, the whole addWeather string is sent. Otherwise
	            // up to three characters ending at index i are taken from addWeather. For i = 3 that
	            // is substring(1, 4).
	            int i = ss.indexOf("市");
             String s; 
	            if (i<=0) {
	               s = ss.toString();
	            } else {
	            s = ss.substring(Math.max(0, i - 2), i + 1)
	                    .toString();
	            }
	            // The city string is appended unencoded between the base URL from Connector.server
	            // and the output and key parameters.
	            NetWorkRequest.getStirngFromNet(BallInfomationActivity.this, BallInfomationActivity.this, Connector.server("http://api.map.baidu.com/telematics/v3/weather?location=")
	                    +s
	                    +"&output=json&ak=YOUR_BAIDU_AK"
	                    , 1);
	        }
        } else if (id==1) {
            // Retry reply: the same success handling as id 0, but a failure shows the no-data text
            // instead of asking again.
            weather = JsonAnalysis.JSONWeather(stringRequest);
            ballinfo_weather_date
                    .setText(weather.getDate() + " ");
            if (Integer.parseInt(weather.getError())==0) {
                
            
            ballinfo_weather_weather.setText(weather
                    .getResults().get(0).getWeather_data().get(0)
                    .getWeather()
                    + " ");
            String url = weather
                    .getResults().get(0).getWeather_data().get(0)
                    .getDayPictureUrl();
            bitmapUtils = new BitmapUtils(this);
            bitmapUtils.configDefaultLoadingImage(R.drawable.dorrerix);
            bitmapUtils.configDefaultLoadFailedImage(R.drawable.dorrerix);
            bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
            bitmapUtils.display(ballinfo_weather_pic, url);
            ballinfo_weather_click.setClickable(true);
            ballinfo_weather_click
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            intent = new Intent(BallInfomationActivity.this,
                                    WeatherActivity.class);
                            intent.putExtra("stringRequest", stringRequest);
                            startActivity(intent);
                        }
                    });
            }
            else {
                ballinfo_weather_weather.setText("暂无数据");
            }
	    }
	}
	
	/**
	 * Runs on a plain Thread started from getActivityHttpsString and issues the first weather
	 * query, with id 0.
	 */
	public class WeatherRequest implements Runnable {

        @Override
        public void run() {
            StringBuffer ss = new StringBuffer(addWeather);
            int i = ss.indexOf("市");
             String s; 
             if (i<=0) {
                s = ss.toString();
             } else {
             // Takes the "市" character and the single character before it, for example indexOf 2
             // gives substring(1, 3). If "市" is missing or is the first character, the whole
             // addWeather string is sent.
             s = ss.substring(i - 1, i + 1)
                     .toString();
             }
            NetWorkRequest.getStirngFromNet(BallInfomationActivity.this, BallInfomationActivity.this, Connector.server("http://api.map.baidu.com/telematics/v3/weather?location=")
           +s
            +"&output=json&ak=YOUR_BAIDU_AK"
            , 0);
        }
	    
        
	}

	@Override
	public void getMyErrorString() {

	}

	@Override
	public void getActivityHttpsString(String stringRequest, int id) {

		Log.e("123", stringRequest);
		// A null or empty reply leaves the page in its initial state, with the panels still
		// unclickable.
		if (stringRequest == null || stringRequest.equals("")) {

		} else {
			List<RegisterLoginError> errors = new ArrayList<RegisterLoginError>();
			// Any occurrence of "error" in the text counts as a failure; only the first parsed
			// error is shown.
			if (ErrorUtils.containsString(stringRequest, "error")) {
				errors.clear();
				errors.addAll(JsonAnalysis
						.JSONRegisterLoginError(stringRequest));
				String error = errors.get(0).getError().toString();
				ErrorUtils.LoginResgisterError(activity, error + "");
			} else {
				switch (id) {
				case 1:
					// Only order-entry replies (id 1) carry these fields; the check on
					// evaluationAverageScore guards the listOrder.get(0) lookups.
					if (ErrorUtils.containsString(stringRequest,
							"evaluationAverageScore")) {
						List<Map<String, Object>> listOrder = new ArrayList<Map<String, Object>>();
						listOrder.addAll(JsonAnalysis
								.JSON_OEDERPRACTICERE_INFO(stringRequest));
						evaluationAverageScore = listOrder.get(0)
								.get("evaluationAverageScore").toString();
						orderCount = listOrder.get(0).get("orderCount")
								.toString();
						address = listOrder.get(0).get("address").toString();
						name = listOrder.get(0).get("name").toString();
						coustom_title_centre.setText(name);
						model = listOrder.get(0).get("model").toString();
						data = listOrder.get(0).get("data").toString();
					}
					break;

				default:
					break;
				}
				// Both entry paths reach this with address either from the intent or from the
				// order reply; a null address would throw here.
				if (!"".equals(address)) {
				    addressA = address.replace("中国", "");
				   addWeather = AddressUtils.AddressReplace(address);
                    new Thread(new WeatherRequest()).start();
				}
				
				if (evaluationAverageScore != null
						&& !"".equals(evaluationAverageScore)) {
					// The score is shown scaled by 100 and truncated, for example 0.5 shows as 50.
					double score = Double.parseDouble(evaluationAverageScore);
					ballinfo_wellnum
							.setText((int) (score * 100) + "");
				}
				ballinfo_personnum.setText(orderCount);
				information_model.setText(model);
				jsonstring = stringRequest;
				list.clear();
				// The reply must parse to at least one BallDetails, since every line below reads
				// element 0.
				list.addAll(JsonAnalysis.JSONBallDetails(stringRequest));
				information_gcDateCreate.setText(list.get(0)
						.getGolfCourseDetail().getGcDateCreate());
				information_gcDimension.setText(list.get(0)
						.getGolfCourseDetail().getGcDimension());
				information_gcSeed.setText(list.get(0).getGolfCourseDetail()
						.getGcSeed());
				information_gcData.setText(data);
				information_gcDesigner.setText(list.get(0)
						.getGolfCourseDetail().getGcDesigner());
				information_gcFairwayLength.setText(list.get(0)
						.getGolfCourseDetail().getGcFairwayLength());
				information_gcPuttingGreenSeed.setText(list.get(0)
						.getGolfCourseDetail().getGcPuttingGreenSeed());
				information_name.setText(address);
				information_gcPhone.setText(list.get(0).getGolfCourseDetail()
						.getGcPhone());
				information_gcFacility.setText(list.get(0)
						.getGolfCourseDetail().getGcFacility());
				information_gcIntro.setText(list.get(0).getGolfCourseDetail()
						.getGcIntro());
				// Saved for calculateRoute; the map panel is enabled just below, so a route can
				// only be requested after these are set.
				gcLat = list.get(0).getGolfCourseDetail().getGcLat();
				gcLng = list.get(0).getGolfCourseDetail().getGcLng();
				information_layout_map.setClickable(true);
				information_layout_tel.setClickable(true);
				bitmapUtils = new BitmapUtils(this);
				bitmapUtils.configDefaultLoadingImage(R.drawable.dorrerix);
				bitmapUtils.configDefaultLoadFailedImage(R.drawable.dorrerix);
				bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
				information_layout_fairway.setClickable(true);
				// Up to three fairway thumbnails are shown from the first three fairways; each
				// slot with no fairway is hidden.
				if (list.get(0).getGolfCourseDetail().getGolfCourseFairways()
						.size() > 0) {
					bitmapUtils.display(
							information_iv_gcpPhoto1,
							new StringBuilder(String.valueOf(Connector.PATH_PICTURE))
									.append(list.get(0).getGolfCourseDetail()
											.getGolfCourseFairways().get(0)
											.getGcfPhoto()).toString());
				} else {
					information_iv_gcpPhoto1.setVisibility(View.GONE);
				}

				if (list.get(0).getGolfCourseDetail().getGolfCourseFairways()
						.size() > 1) {
					bitmapUtils.display(
							information_iv_gcpPhoto2,
							new StringBuilder(String.valueOf(Connector.PATH_PICTURE))
									.append(list.get(0).getGolfCourseDetail()
											.getGolfCourseFairways().get(1)
											.getGcfPhoto()).toString());
				} else {
					information_iv_gcpPhoto2.setVisibility(View.GONE);
				}

				if (list.get(0).getGolfCourseDetail().getGolfCourseFairways()
						.size() > 2) {
					bitmapUtils.display(
							information_iv_gcpPhoto3,
							new StringBuilder(String.valueOf(Connector.PATH_PICTURE))
									.append(list.get(0).getGolfCourseDetail()
											.getGolfCourseFairways().get(2)
											.getGcfPhoto()).toString());
				} else {
					information_iv_gcpPhoto3.setVisibility(View.GONE);
				}
				// Runs last, because it reads list, which was refilled above.
				initView();

			}
		}

	}

	@SuppressLint("NewApi")
	private void initView() {

		bitmapFairway = new BitmapUtils(this);
		bitmapFairway.configDefaultLoadingImage(R.drawable.dorrerix);
		bitmapFairway.configDefaultLoadFailedImage(R.drawable.dorrerix);
		bitmapFairway.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		views = new ArrayList<View>();

		// Each photo starts with a local placeholder that the loader replaces; tapping any photo
		// opens PagerDetailsActivity in "ball" mode with the full reply JSON.
		if (list.get(0).getGolfCourseDetail().getGcPhotos().size() > 0) {
			for (int i = 0; i < list.get(0).getGolfCourseDetail().getGcPhotos()
					.size(); i++) {
				ImageView imageView = new ImageView(this);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setImageResource(R.drawable.person);
				bitmapFairway.display(
						imageView,
						new StringBuilder(String.valueOf(Connector.PATH_PICTURE))
								.append(list.get(0).getGolfCourseDetail()
										.getGcPhotos().get(i).getGcpPhoto())
								.toString());
				views.add(imageView);
				imageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						intent = new Intent(BallInfomationActivity.this,
								PagerDetailsActivity.class);
						intent.putExtra("type", "ball");
						intent.putExtra("jsonstring", jsonstring);
						startActivity(intent);

					}
				});
			}
		}
		// Clears dots from a previous reply so repeated replies do not stack dots.
		information_dot.removeAllViews();

		// With no photos, num is 0 and dotViews is empty, so onPageSelected updates no dots.
		num = list.get(0).getGolfCourseDetail().getGcPhotos().size();
		dotViews = new ImageView[num];

		for (int i = 0; i < list.get(0).getGolfCourseDetail().getGcPhotos()
				.size(); i++) {
			ImageView iv = new ImageView(activity);
			LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(
					12, 12);
			dotParams.setMargins(10, 0, 0, 0);
			iv.setLayoutParams(dotParams);
			iv.setLeft(10);
			dotViews[i] = iv;

			if (i == 0) {
				iv.setImageResource(R.drawable.dotorange);
			} else {
				iv.setImageResource(R.drawable.dotwhite);
			}
			information_dot.addView(dotViews[i]);
		}
		adapter = new ViewPagerAdaper(views);
		titlePager.setAdapter(adapter);
		titlePager.setOnPageChangeListener(this);
		page_id = 0;
	}

	@OnClick(R.id.coustom_title_left)
	@Override
	public void onClick(View v) {
		finish();
	}

	@OnClick(R.id.information_layout_tel)
	public void onClickTel(View v) {
		TelDialog t = new TelDialog();
		bundel = new Bundle();
		bundel.putString("tel",
				list.get(0).getGolfCourseDetail().getGcPhone());
		t.show(getSupportFragmentManager(), "t");
		t.setArguments(bundel);
	}

	@OnClick(R.id.information_layout_fairway)
	public void onClickFairWay(View v) {
		if (list.get(0).getGolfCourseDetail().getGolfCourseFairways().size() == 0) {
			Toast.makeText(activity, "暂无球道详情", Toast.LENGTH_SHORT).show();
		} else {
			intent = new Intent(this, PagerDetailsActivity.class);
			intent.putExtra("type", "ballFairWay");
			intent.putExtra("jsonstring", jsonstring);
			startActivity(intent);
		}
	}

	@OnClick(R.id.information_layout_map)
	public void onClickMap(View v) {
		LoadingDialog.ShowSheet(activity);
		locate.startAmap(activity, this);
	}

	@Override
	public void getlocation(double lat, double lng, String cityCode,
			String desc) {
		mAmapNavi = AMapNavi.getInstance(this);
		mStartPoint = new NaviLatLng(lat, lng);
		mStartPoints.clear();
		mStartPoints.add(mStartPoint);
		calculateRoute();
	}

	/**
	 * Builds the single end point from the course coordinates, asks for a driving route, and
	 * either reports failure or opens NaviRouteActivity. Both outcomes dismiss the loading sheet.
	 */
	private void calculateRoute() {
		// gcLat and gcLng must be numeric strings, otherwise parseDouble throws.
		mEndPoint = new NaviLatLng(Double.parseDouble(gcLat),
				Double.parseDouble(gcLng));
		mEndPoints.clear();
		mEndPoints.add(mEndPoint);
		int driverIndex = calculateDriverRoute();
		if (driverIndex == CALCULATEERROR) {
			LoadingDialog.DisminssSheet(activity);
			Toast.makeText(activity, "路线计算失败,检查参数情况", Toast.LENGTH_SHORT)
					.show();
		} else if (driverIndex != 0) {
			LoadingDialog.DisminssSheet(activity);
			Intent intent = new Intent(this, NaviRouteActivity.class);
			// REORDER_TO_FRONT brings back an existing NaviRouteActivity instead of stacking a new
			// one.
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
		}
	}

	/**
	 * Maps the boolean result from AMapNavi.calculateDriveRoute to CALCULATESUCCESS or
	 * CALCULATEERROR, with no waypoints and the default driving strategy.
	 */
	private int calculateDriverRoute() {
		boolean isDriverSuccess;
		isDriverSuccess = mAmapNavi.calculateDriveRoute(mStartPoints,
				mEndPoints, null, AMapNavi.DrivingDefault);
		int calculateDriver;
		if (!isDriverSuccess) {
			calculateDriver = CALCULATEERROR;
		} else {
			calculateDriver = CALCULATESUCCESS;
		}
		return calculateDriver;
	}

	@OnClick(R.id.coustom_title_right)
	public void onClickShare(View v) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < dotViews.length; i++) {
			if (position == i) {
				dotViews[i].setImageResource(R.drawable.dotorange);
			} else {
				dotViews[i].setImageResource(R.drawable.dotwhite);
			}
		}
		titlePager.setCurrentItem(position, true);
		if (position == num - 1) {
			cunhuan = true;
		} else if (position == 0) {
			cunhuan = false;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mHandler.removeCallbacks(switchTask);
		switchTask.run();
	}

	@Override
	protected void onPause() {
		mHandler.removeCallbacks(switchTask);
		super.onPause();
	}

	@OnClick(R.id.ballinfo_layout_score)
	public void onClickScore(View v) {
		if ("0".equals(evaluationAverageScore)) {
			Toast.makeText(activity, "暂无评价", Toast.LENGTH_LONG).show();
		} else {
			intent = new Intent(this, EvaluateLvActivity.class);
			intent.putExtra("golf_course_id", id);
			intent.putExtra("type", "course");
			intent.putExtra("name", name);
			startActivity(intent);
		}
	}

	@OnClick(R.id.ballinfo_appointmentrecord)
	public void onClickAppoint(View v) {
		intent = new Intent(this, AppointmentRecordActivity.class);
		intent.putExtra("name", name);
		intent.putExtra("id", id);
		intent.putExtra("type", "coursebooking");
		startActivity(intent);
	}

	@OnClick(R.id.information_service)
	public void onClickService(View v) {
		TelDialog t = new TelDialog();
		Bundle bundel = new Bundle();
		bundel.putString("tel", "");
		t.show(getSupportFragmentManager(), "t");
		t.setArguments(bundel);

	}

}
