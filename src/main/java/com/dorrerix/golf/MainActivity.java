/*
 * Hosts the app's five tabs. onCreate starts the location service and builds five fragments in a
 * fixed order. It hands them, the radio group and a start index to RadioButtonTabAdapter, which
 * calls back into OnRgsExtraCheckedChanged. Choosing the third position while the stored token is
 * empty opens the login screen after a short delay. The Back and Home keys raise an exit dialog
 * that stops the service, clears user data and ends the process, and SettingFragment's quit
 * callback checks the fourth button.
 */
package com.dorrerix.golf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dorrerix.golf.activity.LoginActivity;
import com.dorrerix.golf.adapter.RadioButtonTabAdapter;
import com.dorrerix.golf.community.ManageCommunity;
import com.dorrerix.golf.connector.Common;
import com.dorrerix.golf.fragment.mainhome.Knewledge_Fragment;
import com.dorrerix.golf.fragment.mainhome.MainPageHomeFragment;
import com.dorrerix.golf.fragment.mainhome.OrderFragment;
import com.dorrerix.golf.fragment.mainhome.PersonCenterFragment;
import com.dorrerix.golf.fragment.mainhome.SettingFragment;
import com.dorrerix.golf.update.UpdateInspect;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseStatisticsFragmentActivity implements RadioButtonTabAdapter.OnRgsExtraCheckedChangedListener,SettingFragment.OnQuitListener{

	/**
	 * Start index passed to the adapter; it stays 0 unless the intent says the user came from a
	 * successful payment.
	 */
	private int id = 0;

	public RadioButtonTabAdapter adapter;
	private RadioGroup main_rgs;
	private RadioButton main_rbn_one;
	private RadioButton main_rbn_two;
	private RadioButton main_rbn_three;
	private RadioButton main_rbn_four;
	private RadioButton main_rbn_five;

	public MainPageHomeFragment pagehome;
	public OrderFragment order;
	public PersonCenterFragment center;
	public SettingFragment setting;
	/**
	 * Static and rebuilt on every onCreate; positions 0 to 4 hold home, knowledge, order, personal
	 * center and settings.
	 */
	private static List<Fragment> fragments = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		Log.e("进入Activity---》", this.getClass().getSimpleName());
		startService(intentService);//开启定位服务		
		main_rgs = (RadioGroup) findViewById(R.id.main_rgs);
		main_rbn_one = (RadioButton) findViewById(R.id.main_rbn_one);
		main_rbn_two = (RadioButton) findViewById(R.id.main_rbn_two);
		main_rbn_three = (RadioButton) findViewById(R.id.main_rbn_three);
		main_rbn_four = (RadioButton) findViewById(R.id.main_rbn_four);
		main_rbn_five = (RadioButton) findViewById(R.id.main_rbn_five);
		
		pagehome = new MainPageHomeFragment();
		order = new OrderFragment();
		center = new PersonCenterFragment();
		setting = new SettingFragment();
		// fragment数组
		fragments = new ArrayList<Fragment>();
		fragments.add(pagehome);
		Knewledge_Fragment Knewledge_Fragment = new Knewledge_Fragment();
		fragments.add(Knewledge_Fragment);
		fragments.add(order);
		fragments.add(center);
		fragments.add(setting);
	
		// Only a "where" extra equal to "Paysuccess" sets id to 2, the position of the order
		// fragment; any other intent checks the first button.
		if ((getIntent().getStringExtra("where") != null)
				&& ("Paysuccess".equals(getIntent().getStringExtra("where")))) {
			id = 2;
			switch (id) {
			case 0:
				main_rbn_one.setChecked(true);
				break;
			case 1:
				main_rbn_two = (RadioButton) findViewById(R.id.main_rbn_two);
				break;
			case 2:
				main_rbn_three = (RadioButton) findViewById(R.id.main_rbn_three);
				break;
			case 3:
				main_rbn_four = (RadioButton) findViewById(R.id.main_rbn_four);
				break;
			case 4:
				main_rbn_five = (RadioButton) findViewById(R.id.main_rbn_five);
				break;
			default:
				main_rbn_one.setChecked(true);
				break;
			}
		} else {
			main_rbn_one.setChecked(true);
		}
		Log.e("进入Activity---》", "id:" + id);
		// 创建适配器
		adapter = new RadioButtonTabAdapter(this.getSupportFragmentManager(),
				fragments, R.id.main_layout, main_rgs, id);
		adapter.setOnRgsExtraCheckedChangedListener(this);
		
		//检查版本更新
		UpdateInspect.CheckVersionTask(activity, false);

		// Loads the saved city into the static Common.currentCity.
		Common.currentCity = spo.ReadCurrentCity();
	}

	@Override
	public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId,int postion) {
		// Position 2 holds the order fragment; if the saved token is the empty string there, run
		// is posted 100 ms later to open LoginActivity. The token is read fresh from storage
		// rather than taken from the record_token value saved in onCreate.
		switch (postion) {
		case 2:
			if("".equals(spo.ReadToken())){
				new Handler().postDelayed(run, 100);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
	    // The dialog is shown and the event is consumed; other keys still go to the default
	    // key handling.
	    if(keyCode == KeyEvent.KEYCODE_BACK||keyCode == KeyEvent.KEYCODE_HOME) {
	    	showExitGameAlert(MainActivity.this);
	    	return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 返回键退出时的弹窗
	 */
	private static Dialog showExitGameAlert(final Context context) {
		final Dialog dlg = new Dialog(context, R.style.ActionSheet);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_finish, null);
		// The width uses integer math at 7/8 of the screen: 1080 px gives 1080/8 = 135, and 135
		// times 7 = 945 px.
		final int cFullFillWidth = context.getResources().getDisplayMetrics().widthPixels/8*7;
		layout.setMinimumWidth(cFullFillWidth);
		
		TextView mainback_confirm = (TextView) layout.findViewById(R.id.mainback_confirm);
		TextView mainback_cancel = (TextView) layout.findViewById(R.id.mainback_cancel);

		mainback_confirm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Uses the static intent built in the base onCreate, so that must have run first.
				// System.exit(0) comes last, so the dismiss and the analytics kill notice must
				// happen before it.
				context.stopService(intentService);
				//删除数据
				Common.userInfoList = null;
				//退出登录
				if(Common.isMyLogin){
					// The cast holds because MainActivity passes itself as the context.
					ManageCommunity.logoutCommunity((Activity)context);
				}
				dlg.dismiss();
				//友盟退出
				MobclickAgent.onKillProcess(context);
				System.exit(0);
			}
		});
		mainback_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		lp.y = 0;
		lp.gravity = Gravity.CENTER;
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(false);
		dlg.setContentView(layout);
		dlg.show();
		return dlg;
	}
	
	//跳转到登录
	Runnable run = new Runnable() {
		@Override
		public void run() {
			// Tags the login intent with source "MainActivity" and plays the slide_left
			// animations.
			Intent intent = new Intent(MainActivity.this,LoginActivity.class);
			intent.putExtra("source", "MainActivity");
			startActivity(intent);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);	
		}
	};

	@Override
	public void quit() {
		// Called through SettingFragment.OnQuitListener; it only checks the fourth radio button
		// and leaves any tab change to the radio group's listeners.
		main_rbn_four.setChecked(true);		
	}


}
