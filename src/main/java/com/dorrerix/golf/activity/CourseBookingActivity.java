/*
 * Runs the course booking screen. onCreate labels the title bar and tabs, puts default search
 * values (全国, tomorrow, 09:00) into static fields, shows them and starts a MapLocation lookup. The
 * four tab fragments are built only when the location callback delivers coordinates. The date
 * dialog, the time dialog and a city result in onActivityResult each write back into the same
 * static fields, and the static getDateTime hands the current values to any CourseBookingCallBack.
 */
package com.dorrerix.golf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrerix.golf.BaseStatisticsFragmentActivity;
import com.dorrerix.golf.R;
import com.dorrerix.golf.adapter.ViewPagerTabAdapter;
import com.dorrerix.golf.city.City;
import com.dorrerix.golf.dialogs.PraOrBallDataDialog;
import com.dorrerix.golf.fragment.coursebooking.CbOtherFragment;
import com.dorrerix.golf.fragment.coursebooking.CbRecommendFragment;
import com.dorrerix.golf.map.MapActivity;
import com.dorrerix.golf.map.MapLocation;
import com.dorrerix.golf.time.DialogChoiceTimeBall;
import com.dorrerix.golf.utils.DateUtil;

import java.util.ArrayList;

@ContentView(R.layout.activity_coursebooking)
public class CourseBookingActivity extends BaseStatisticsFragmentActivity implements  DialogChoiceTimeBall.DialogTimeBallChoiceCallBack ,View.OnClickListener,MapLocation.LocationCallback,PraOrBallDataDialog.PraOrBallDataLvCallback{
	@ViewInject(R.id.custom_title_left)
	private TextView custom_title_left;
	@ViewInject(R.id.coustom_title_centre)
	private TextView coustom_title_centre;
	@ViewInject(R.id.coustom_title_right)
	private TextView coustom_title_right;
	//viewpager
	@ViewInject(R.id.text_guid1)
	private TextView text_guid1;
	@ViewInject(R.id.text_guid2)
	private TextView text_guid2;
	@ViewInject(R.id.text_guid3)
	private TextView text_guid3;
	@ViewInject(R.id.text_guid4)
	private TextView text_guid4;
	
	@ViewInject(R.id.coursebooking_city)
	private TextView coursebooking_city;//城市
	@ViewInject(R.id.coursebooking_day)
	private TextView coursebooking_day;//日期
	@ViewInject(R.id.coursebooking_time)
	private TextView coursebooking_time;//打球时间段
	
	//viewpager	处理
	@ViewInject(R.id.hScrollViewId)//滚动条滚动
	private HorizontalScrollView hScrollViewId;
	@ViewInject(R.id.modelLayoutId)//tab，部分视图
	private LinearLayout modelLayoutId;
	@ViewInject(R.id.coursebooking_viewPager)//fragmnet
	private ViewPager pager;

	@ViewInject(R.id.choice_viewPagerId)
	private LinearLayout viewPagerId;
	private ArrayList<Fragment> fragments;

	private City city;
	/**
	 * These search values are static, so every instance of this activity shares them and they
	 * outlive it; getDateTime reads them without an instance.
	 */
	public static String cityName;//选择城市名称
	public static String playDate;//时间
	public static String timeChoice;//时间段
	/**
	 * Coordinates are stored as strings by concatenating the double, e.g. 31.23 becomes "31.23";
	 * both stay null until getlocation has run.
	 */
	public static String locationlat;//纬度
	public static String locationlng;//经度
	public static String date;//当前时间
	
	
	private Intent intent;
	private MapLocation location;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(CourseBookingActivity.this);
		custom_title_left.setText("返回");
		coustom_title_centre.setText("球场");
		coustom_title_right.setVisibility(View.GONE);
		text_guid1.setText("推荐场地");
		text_guid2.setText("距离最近");
		text_guid3.setText("预约最多");
		text_guid4.setText("评分最高");
		// The defaults go into the static fields before the labels, so getDateTime returns what
		// the screen shows even before the user picks anything.
		cityName="全国";
		playDate= DateUtil.getTomorrow();
		timeChoice="09:00";//上午9点
		//设置界面信息
		coursebooking_city.setText(cityName);
		coursebooking_day.setText(playDate);
		coursebooking_time.setText(timeChoice);
		date = DateUtil.getDateday();
		location=new MapLocation();
		// Fragment creation waits for getlocation, so the pager stays empty until a location
		// arrives.
		location.startAmap(this, CourseBookingActivity.this);//开始定位
	}
	/**获取定位信息*/
	@Override
	public void getlocation(double lat, double lng, String citycode, String address) {
		// The coordinates are stored before the fragments are built, so any getDateTime call made
		// after this sees them set; each call rebuilds the fragment list and the adapter.
		locationlat=lat+"";
		locationlng=lng+"";
		viewpagerFragments();
	}
	//viewpagerFragments
	private void viewpagerFragments() {
		// Page 0 is a CbRecommendFragment; pages 1 to 3 are CbOtherFragment instances whose "key"
		// argument equals their index, so the 距离最近, 预约最多 and 评分最高 tabs get keys 1, 2 and 3. The
		// adapter is not kept in a field, and an offscreen limit of 4 covers all four pages, so
		// none are torn down while swiping.
		fragments=new ArrayList<Fragment>();
		for (int i = 0; i < 4; i++) {
			if(i==0){//第一个是推荐场地
				CbRecommendFragment recommed=new CbRecommendFragment();//推荐场地
				fragments.add(recommed);
			}else{
				CbOtherFragment other=new CbOtherFragment();
				fragments.add(other);
				Bundle bundle=new Bundle();
				bundle.putInt("key", i);
				other.setArguments(bundle);
			}
		}
		// 初始化viewpager
		new ViewPagerTabAdapter(activity, getSupportFragmentManager(), fragments, viewPagerId, modelLayoutId, hScrollViewId, pager, 0);
		// 要预加载的视图个数.
		pager.setOffscreenPageLimit(4);
	}
	@OnClick(R.id.coursebooking_city)
	public void onclickCity(View v){//选择城市
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 with result code 8 carries a City; its name is province, city and
		// district joined with no separator.
		if (resultCode == 8 &&requestCode==1) {
			city= data.getParcelableExtra("city");
			cityName=city.getProvince()+city.getCity()+city.getDistrict();//获取城市名称
			coursebooking_city.setText(cityName);
		}
	}
	
	@OnClick(R.id.coursebooking_day)
	public void onclickDay(View v) {
		// The selected date is handled in onClikPraOrBallData, the PraOrBallDataDialog callback
		// this class implements.
		PraOrBallDataDialog dialog = new PraOrBallDataDialog(activity);
		Bundle  bundle = new Bundle();
	    dialog.show(getSupportFragmentManager(), "");
	    dialog.setArguments(bundle);
		
	}
	@Override
	public void onClikPraOrBallData(String date) {
		playDate=date;
		coursebooking_day.setText(playDate);
	}
	@OnClick(R.id.coursebooking_time)
	public void onclickTime(View v) {
		// 选择时间
		 DialogChoiceTimeBall.showSelectDialog(activity, CourseBookingActivity.this);
	}
	
	@Override
	public void getBallTimeChoice(String choice) {
		// The placeholder "时间" means no real time was chosen, so it falls back to the 09:00
		// default from onCreate.
		if("时间".equals(choice)){
			timeChoice="09:00";
			coursebooking_time.setText(timeChoice);//直接默认是上午9点
		}else{
			timeChoice=choice;
			coursebooking_time.setText(timeChoice);
		}
	}
	@Override
	@OnClick(R.id.custom_title_left)
	public void onClick(View v) {
		finish();
	}
	@OnClick(R.id.custom_title_right)
	public void onClickMap(View v) {
		intent=new Intent(CourseBookingActivity.this,MapActivity.class);
		this.startActivity(intent);
	}
	
	  public interface CourseBookingCallBack{
			  public void getDateTime (String cityName ,String playDate,String timeChoice,String lat,String lng,String date );
		  }
	/**
	 * Pushes the current static values to the callback synchronously; ctx is unused.
	 */
	public static void getDateTime(CourseBookingCallBack startWorker , Context ctx){
		
		startWorker.getDateTime(cityName, playDate, timeChoice, locationlat, locationlng, date);
	}
	
}
