/*
 * Lets the user pick a city. onCreate starts locating through LocateService and requests the
 * supported city list; getMyString shows the list with CityChoiceHotAdapter and preselects the
 * city passed in as "cityName". Tapping a row updates choice. Confirm stores choice in
 * Common.currentCity and spo, while back returns choice as an extra without saving it. The locate
 * row reuses an address already found, taking the text before its first space as the city; with no
 * address it asks BroadCastLocateService to locate again, and that reply is also broadcast locally
 * under BroadCastTag.LOCATE_SERVICE.
 */
package com.dorrerix.golf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrerix.golf.BaseStatisticsFragmentActivity;
import com.dorrerix.golf.R;
import com.dorrerix.golf.adapter.CityChoiceHotAdapter;
import com.dorrerix.golf.bean.JsonAnalysis;
import com.dorrerix.golf.connector.BroadCastTag;
import com.dorrerix.golf.connector.Common;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.net.NetWorkRequest;
import com.dorrerix.golf.service.BroadCastLocateService;
import com.dorrerix.golf.service.LocateService;
import com.dorrerix.golf.utils.L;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能 : 城市选择页面
 */
@ContentView(R.layout.activity_citychoice)
public class CityChoiceActivity extends BaseStatisticsFragmentActivity implements AdapterView.OnItemClickListener ,LocateService.LocateServiceCallBack,BroadCastLocateService.BroadCastLocateServiceCallBack,NetWorkRequest.HttpCallBack{
	//顶部样式
	@ViewInject(R.id.custom_title_left)
	private TextView custom_title_left;
	@ViewInject(R.id.coustom_title_centre)
	private TextView coustom_title_centre;
	@ViewInject(R.id.coustom_title_right)
	private TextView coustom_title_right;
	//定位展示
	@ViewInject(R.id.citychoice_locate_side)
	private LinearLayout citychoice_locate_side;
	@ViewInject(R.id.citychoice_locate)
	private TextView citychoice_locate;
	//listview
	@ViewInject(R.id.citychoice_lv)
	private ListView citychoice_lv;
	/**
	 * Reassigned in onItemClick from the tapped list view, so it always refers to the adapter that
	 * is on screen.
	 */
	private CityChoiceHotAdapter adapter;
	//当前选择
	private String choice = "北京市";

	@ViewInject(R.id.ll_btok)
	private LinearLayout ll_btok;
	@ViewInject(R.id.ll_citylist)
	private LinearLayout ll_citylist;
	@ViewInject(R.id.bt_city_confirm)
	private Button bt_city_confrim;
	@ViewInject(R.id.tv_tip)
	private TextView tv_tip;

	/**
	 * Taken from the launching intent and compared with each city in getMyString via
	 * cityName.equals, so it must be non-null whenever the city list is non-empty.
	 */
	private String cityName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(activity);

		//初始化定位服务
		LocateService.getLocate(this, activity);
		
		custom_title_left.setText("返回");
		coustom_title_centre.setText("选择城市");
		coustom_title_right.setVisibility(View.GONE);

		cityName = getIntent().getStringExtra("cityName");

		// Starts empty and is replaced by the parsed list once the city request answers.
		list = new ArrayList<String>();

		// Request id 0; success arrives in getMyString and failure in getMyErrorString.
		NetWorkRequest.getStirngFromNet(this, this, Connector.PATH_SUPPORTEDCITYLIST, 0);//获取支持的城市列表
	}
	//地址
	private String desc;
	@Override
	public void getLocate(String locationlat, String locationlng, String desc, String cityCode) {
		//得到详细地址
		this.desc = desc;
		// Both locate callbacks store desc, and onClickLocate later reads it to decide between
		// reusing the address and locating again.
		if(desc==null||"".equals(desc)){
			citychoice_locate.setText("定位失败");
		}else{
			citychoice_locate.setText(desc);
		}
	}
	
	private List<String> list;
	
	@OnClick(R.id.custom_title_left)
	public void onClickback(View v){
		//返回按钮的传递数据
		Intent in = getIntent();
		// Back returns the current choice as an extra but leaves Common.currentCity and spo
		// untouched.
		in.putExtra("choice", choice);
		setResult(BroadCastTag.RESULTCODE, in);
		finish();
	}
	
	//重新定位
	@OnClick(R.id.citychoice_locate_side)
	public void onClickLocate(View v){//重新定位按钮点击事件处理
		//确定之前有没有定位
		if(desc!=null&&!"".equals(desc)){
			//如果有，传值并结束该页面
			Intent in = getIntent();
			// The text before the first space becomes the city, so "Beijing Chaoyang" yields
			// "Beijing". If desc has no space, nothing is saved and the page stays open.
			int z = desc.indexOf(" ");
			if(z!=-1){
				in.putExtra("choice", desc.substring(0,z));
				Common.currentCity = desc.substring(0,z);
				spo.SaveCurrentCity(Common.currentCity);
				setResult(BroadCastTag.RESULTCODE, in);
				finish();
			}
		}else{
			//如果没有定位，再次启动服务重新定位处理
			citychoice_locate.setText("正在定位...");
			// This runs only when no address is known yet; the answer arrives in LocateInfo.
			BroadCastLocateService.broadLocateService(activity, this);
		}
	}

	@Override
	public void LocateInfo(String lat, String lng, String cityCode, String desc) {
		//得到详细地址
		this.desc = desc;
		if(desc==null||"".equals(desc)){
			citychoice_locate.setText("定位失败");
		}else{
			citychoice_locate.setText(desc);
			//传递定位信息给其他相关需要使用经纬度的页面
			Intent intent = new Intent(BroadCastTag.LOCATE_SERVICE);
			intent.putExtra("lat", lat+"");
			intent.putExtra("lng", lng+"");
			intent.putExtra("cityCode", cityCode);
			intent.putExtra("desc", desc);
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The tapped row is marked as selected and the list redrawn, and choice is taken from the
		// same position in list.
		adapter = (CityChoiceHotAdapter)parent.getAdapter();
		adapter.setSelectedPosition(position);
		adapter.notifyDataSetChanged();
		choice = list.get(position);
		L.e("当前所选城市", choice);
	}

	@OnClick(R.id.bt_city_confirm)
	public void onClickConfirm(View v){
		//----保存当前城市
		Common.currentCity = choice;

		// The city is saved to preferences, but the result intent carries no "choice" extra,
		// unlike the back and locate paths.
		spo.SaveCurrentCity(Common.currentCity);
		//返回到主页面
		Intent intent = new Intent();
		setResult(BroadCastTag.RESULTCODE,intent);
		finish();
	}


	@Override
	public void getMyString(String stringRequest, int id) {
		//后台接受的城市数据判断+数据显示
		list = JsonAnalysis.JSONSupportedCityList(stringRequest);

		L.e("支持城市列表解析", list.toString());
		L.e("支持城市列表",list.size()+"个");

		// When the list is empty, no visibility changes and no adapter is set.
		if(list.size()>0) {
			ll_citylist.setVisibility(View.VISIBLE);
			ll_btok.setVisibility(View.VISIBLE);
			tv_tip.setVisibility(View.GONE);
			adapter = new CityChoiceHotAdapter(list, activity);
			// The first entry equal to cityName is preselected and becomes choice. If none
			// matches, choice keeps its earlier value ("北京市" unless a row was tapped).
			for (int i = 0; i < list.size(); i++) {
				if(cityName.equals(list.get(i))){
					adapter.setSelectedPosition(i);
					choice = cityName;
					break;
				}
			}
			citychoice_lv.setAdapter(adapter);
			citychoice_lv.setOnItemClickListener(this);
		}
	}

	@Override
	public void getMyErrorString() {
		L.e("支持城市列表:", "error");
		// Only the tip text changes; the visibility of the list and the confirm button is left as
		// it was.
		tv_tip.setText("城市列表加载失败");
	}
}
