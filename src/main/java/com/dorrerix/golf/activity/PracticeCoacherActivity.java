/*
 * Hosts two tabs, practice ranges and coaches, as fragments switched by a RadioGroup, with an
 * address bar above them. The "flag" intent extra chooses the opening tab, and flag also decides
 * whether the top-right button opens MapActivity or broadcasts a coach search. Local COACHER_BACK
 * and PRACTICE_BACK broadcasts record which tab to restore; onStart applies that choice once and
 * then clears flagLocate. The address bar shows the location description from LocateService, from
 * a manual relocate through BroadCastLocateService, or from an address picked in
 * ReservationAreaActivity.
 */
package com.dorrerix.golf.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrerix.golf.BaseStatisticsFragmentActivity;
import com.dorrerix.golf.R;
import com.dorrerix.golf.connector.BroadCastTag;
import com.dorrerix.golf.fragment.pracoacher.CoacherFragment;
import com.dorrerix.golf.fragment.pracoacher.PracticeFragment;
import com.dorrerix.golf.map.MapActivity;
import com.dorrerix.golf.service.BroadCastLocateService;
import com.dorrerix.golf.service.LocateService;
import com.dorrerix.golf.utils.L;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名：PracticeCoacherActivity.java<br>
 * 类描述：练习场馆和教练界面<br>
 * 修改描述：获取Locate,得到练习场地和教练<br>
 */
@ContentView(R.layout.activity_practicecoacher)
public class PracticeCoacherActivity extends BaseStatisticsFragmentActivity
		implements RadioGroup.OnCheckedChangeListener, LocateService.LocateServiceCallBack,
		BroadCastLocateService.BroadCastLocateServiceCallBack {
	/**
	 * Fragment的列表，用于事务
	 */
	private static List<Fragment> fragments = null;
	/**
	 * PracticeFragment对象
	 */
	PracticeFragment practice;
	/**
	 * CoacherFragment对象
	 */
	CoacherFragment coacher;
	/**
	 * FragmentTransaction对象
	 */
	private FragmentTransaction ft;
	/**
	 * 标识符
	 */
	private int flag;
	/**
	 * RadioGroup对象
	 */
	@ViewInject(R.id.pricaticecoacher_rgs)
	private RadioGroup pricaticecoacher_rgs;
	/**
	 * RadioButton对象
	 */
	@ViewInject(R.id.pricaticecoacher_practice)
	private RadioButton pricaticecoacher_practice;
	/**
	 * RadioButton对象
	 */
	@ViewInject(R.id.pricaticecoacher_coacher)
	private RadioButton pricaticecoacher_coacher;
	/**
	 * ImageView对象
	 */
	@ViewInject(R.id.pricaticecoacher_right)
	private ImageView pricaticecoacher_right;
	/**
	 * TextView对象
	 */
	@ViewInject(R.id.pricaticecoacher_left)
	private TextView pricaticecoacher_left;
	/**
	 * 获取收获地址对象
	 */
	@ViewInject(R.id.practicecoacher_addrerss)
	private TextView practicecoacher_addrerss;
	/**
	 * 收获地址
	 */
	private String shippingAdress;
	/** 
	 * 描述
	 */
	private String desc;
	/**
	 * 整数当前Tab
	 */
	private int currentTab;
	/**
	 * 地址选择控件所在的布局
	 */
	@ViewInject(R.id.practicecoacher_location)
	private LinearLayout  practicecoacher_location;
	
	/**
	 * fragment所在的布局
	 */
	@ViewInject(R.id.practicecoacher_layout)
	private LinearLayout practicecoacher_layout;
	/**
	 * 判断切换界面是否记录
	 */
	private int flagState = 0;
	/**
	 * Set by the back broadcasts and consumed once in onStart, after the fragment state is no longer saved.
	 */
	private boolean flagLocate = false;
	/**
	 * 返回界面状态的广播接收者
	 */
	private BroadcastReceiver mItemViewListClickReceiver;

	
	/**
	 * 重写父类onCreate方法<br>
	 * 功能简述:视图注入，数据初始化,注册回调方法<br>
	 * 
	 * @param savedInstanceState
	 *            Bundle 要求参数：Bundle savedInstanceState：来获取之前界面所带过来的值
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(activity);
		// Registered before any fragment is added, and unregistered in onDestroy.
		getReciveBroad();
		LocateService.getLocate(this, this);
		fragments = new ArrayList<Fragment>();
		practice = new PracticeFragment();
		coacher = new CoacherFragment();
		fragments.add(practice);
		fragments.add(coacher);
		flag = getIntent().getIntExtra("flag", 0);
		ft = getSupportFragmentManager().beginTransaction();
		// After a recreate, the system restores the old fragments under tags "0" and "1"; they are
		// removed so the new instances do not stack on top of them.
		if (savedInstanceState != null) {
			for (int i = 0; i < fragments.size(); i++) {
				Fragment old = getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
				if (old != null) {
					ft.remove(old);
				}
			}
		}
		// Any flag other than 0 or 1 adds no fragment and checks no button.
		if (flag == 0) {
			ft.add(R.id.practicecoacher_layout, fragments.get(0), String.valueOf(0));
			pricaticecoacher_practice.setChecked(true);
			pricaticecoacher_right.setImageResource(R.drawable.nav_pointer);
		} else if(flag == 1)
		  {
			ft.add(R.id.practicecoacher_layout, fragments.get(1), String.valueOf(1));
			currentTab = 1;
			pricaticecoacher_coacher.setChecked(true);
			pricaticecoacher_right.setImageResource(R.drawable.nav_search);
		}
		ft.commit();
		// The listener is set after the initial setChecked calls, so the opening selection does
		// not run onCheckedChanged.
		pricaticecoacher_rgs.setOnCheckedChangeListener(this);
	}
	
	/**
	* @Description: 获得描述，若为空，则定位失败
	* @param @param locationlat
	* @param @param locationlng
	* @param @param desc
	* @param @param cityCode
	* @return void
	*/
	@Override
	public void getLocate(String locationlat, String locationlng, String desc,
			String cityCode) {
		this.desc = desc;
		// Null and empty descriptions both count as a failed location and show the manual-setting
		// hint.
		if(desc!=null && !"".equals(desc))
		  {
			this.practicecoacher_addrerss.setText(desc);
			L.e("desc", desc);
		  }else{
			this.practicecoacher_addrerss.setText("定位失败,请手动设置");
		    }
	}
	
	/**
	* @Description: 通过广播获得返回界面的状态
	* @return void
	*/
	private void getReciveBroad() {
		LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);  
		IntentFilter intentFilter = new IntentFilter();  
        intentFilter.addAction(BroadCastTag.COACHER_BACK);  
        intentFilter.addAction(BroadCastTag.PRACTICE_BACK); 
        mItemViewListClickReceiver = new BroadcastReceiver() {  
            @Override  
            public void onReceive(Context context, Intent intent) {  
                 // Both back actions set flagLocate, so onStart switches tabs on the next start,
                 // not inside the receiver.
                 if(intent.getAction().equals(BroadCastTag.COACHER_BACK)){  
                	 flagState =1 ; 
                	 flagLocate = true;
                 }else if(intent.getAction().equals(BroadCastTag.PRACTICE_BACK))
                   {
                	 flagState =0;
                	 flagLocate = true;
                    }
            }  
        };  
	    broadcastManager.registerReceiver(mItemViewListClickReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mItemViewListClickReceiver);
		super.onDestroy();
	}

	
	/**
	* @Description: 切换界面，加载状态
	* @return void
	*/
	@Override
	protected void onStart() {
		super.onStart();
		if(flagLocate){
			switch (flagState) {
			case 0:showTab(0);
			        pricaticecoacher_practice.setChecked(true);
					pricaticecoacher_right.setImageResource(R.drawable.nav_pointer);
				break;
			case 1:showTab(1);
			        pricaticecoacher_coacher.setChecked(true);
					pricaticecoacher_right.setImageResource(R.drawable.nav_search);
				break;
			default:
				break;
			}
			// Cleared so that later starts without a new broadcast keep the current tab.
			flagLocate = false;
		}
		
	}
	
	/**
	 * 单选按钮组各个单选按钮的选中事件<br>
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		for (int i = 0; i < pricaticecoacher_rgs.getChildCount(); i++) {
			// 遍历，确定一个Activity只显示一个布局
			if (pricaticecoacher_rgs.getChildAt(i).getId() == checkedId) {
				Fragment fragment = fragments.get(i);
				FragmentTransaction ft = obtainFragmentTransaction(i);
				// The lifecycle callbacks are called directly on the fragments to mark which one
				// is hidden and which one is shown.
				getCurrentFragment().onStop(); // 停掉当前fragment
				if (fragment.isAdded()) {
					fragment.onStart(); // 启动
				} else {
					ft.add(R.id.practicecoacher_layout, fragment, String.valueOf(i));
				}
				// showTab commits its own transactions, separate from ft, which is committed after
				// it.
				showTab(i);
				ft.commit();
				switch (checkedId) {
				case R.id.pricaticecoacher_practice:
					flag = 0;
					pricaticecoacher_right.setImageResource(R.drawable.nav_pointer);
					break;
				case R.id.pricaticecoacher_coacher:
					flag = 1;
					pricaticecoacher_right.setImageResource(R.drawable.nav_search);
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * 显示指定位置的fragment，隐藏其余的<br>
	 */
	private void showTab(int idx) {
		// Each fragment gets its own transaction; for example, showTab(1) hides index 0 and shows
		// index 1, then sets currentTab to 1.
		for (int i = 0; i < fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			FragmentTransaction ft = obtainFragmentTransaction(idx);
			if (idx == i) {
				ft.show(fragment);
			} else {
				ft.hide(fragment);
			}
			ft.commit();
		}
		currentTab = idx; // 更新目标tab为当前tab
	}

	/**
	 * 加入动画效果<br>
	 */
	private FragmentTransaction obtainFragmentTransaction(int index) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// 设置切换动画
		if (index > currentTab) {
			ft.setCustomAnimations(R.anim.alphain, R.anim.alphaout);
		} else {
			ft.setCustomAnimations(R.anim.alphain, R.anim.alphaout);
		}
		return ft;
	}

	// 获取当前tab的位置
	public int getCurrentTab() {
		return currentTab;
	}

	// 获取当前的fragment
	public Fragment getCurrentFragment() {
		// Relies on currentTab being a valid index; onCreate sets it to 1 only for flag 1 and
		// otherwise leaves it at 0.
		return fragments.get(currentTab);
	}

	/**
	 * 点击按钮响应
	 * 
	 * @param v
	 */
	@OnClick(R.id.pricaticecoacher_right)
	public void onClickMap(View v) {
		switch (flag) {
		case 0:
			// On the practice tab the button opens the map; a confirming result from it closes
			// this screen in onActivityResult.
			startActivityForResult(new Intent(this,
					MapActivity.class),
					BroadCastTag.REQUESTCODE);
					overridePendingTransition(R.anim.alphain,
					R.anim.alphaout);
			break;

		case 1:
			// On the coach tab the button sends a local COACHER_SEARCH broadcast instead of
			// starting an activity.
			Intent intent = new Intent(
	                 BroadCastTag.COACHER_SEARCH);  
			intent.putExtra(BroadCastTag.COACHER_SEARCH, BroadCastTag.COACHER_SEARCH);  
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
			break;
		}
		
	}
	
	/**
	* @Description: Map界面选择后关闭本界面，或获得地址选择界面返回的地址
	* @return void
	*/
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// REQUESTCODE with RESULTCODE comes from MapActivity and closes this screen; request 10
		// comes from onClickLocation.
		if (BroadCastTag.REQUESTCODE == requestCode
				&& BroadCastTag.RESULTCODE == resultCode) {
			finish();
		} else if (10 == requestCode
				&& BroadCastTag.RESULTCODE == resultCode) {
			shippingAdress = data.getStringExtra("shippingAdress");
			this.practicecoacher_addrerss.setText(shippingAdress);
		}
	}

	
	/**
	* @Description: 点击得到位置
	* @param @param v
	* @return void
	*/
	@OnClick(R.id.practicecoacher_location)
	public void onClickLocation(View v) {
		Intent in = new Intent(this,ReservationAreaActivity.class);
		// Passes the last located description, which may be null if no location has arrived yet.
		in.putExtra("address",desc);
		startActivityForResult(in,10);
		overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
	}
	
	/**
	* @Description: 使用intent服务启动
	* @param @param v
	* @return void
	*/
	@OnClick(R.id.practicecoacher_locateStart)
	public void onClickStartLocate(View v) {
		// The result arrives through LocateInfo, which replaces this placeholder text.
		BroadCastLocateService.broadLocateService(activity, this);
		practicecoacher_addrerss.setText("定位中...");
	}
	/**
	* @Description: intent服务获取地址
	* @param @param lat
	* @param @param lng
	* @param @param cityCode
	* @param @param desc
	* @return void
	*/
	@Override
	public void LocateInfo(String lat, String lng, String cityCode, String desc) {
		this.desc = desc;
		// As in getLocate, an empty result shows the failure text.
		if(desc!=null && !"".equals(desc))
		  {
			this.practicecoacher_addrerss.setText(desc);
		  }else{
			this.practicecoacher_addrerss.setText("定位失败,请手动设置");
		    }
	}
	
	/**
	* @Description: 返回上一级界面
	* @param @param v
	* @return void
	*/
	@OnClick(R.id.pricaticecoacher_left)
	public void onClickBack(View v) {
		finish();
	}
}
