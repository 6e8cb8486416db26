/*
 * Gives its subclasses the same startup as the other statistics base: crash handler, portrait
 * lock, BitmapUtils, LoadingDialog, the stored token, id and phone, and a shared LocateService
 * intent. It differs only in lifecycle reporting: onResume and onPause send session events to
 * Umeng but report no page start or end.
 */
package com.dorrerix.golf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.lidroid.xutils.BitmapUtils;
import com.umeng.analytics.MobclickAgent;
import com.dorrerix.golf.dialogs.LoadingDialog;
import com.dorrerix.golf.service.LocateService;
import com.dorrerix.golf.utils.SpoSaveReadUtils;

public class BaseStatisticsFragmentActivity extends FragmentActivity {
	public FragmentActivity activity;
	/**
	 * Static and reassigned in every onCreate; MainActivity's exit dialog is a static method, and
	 * it reads this field to stop the service.
	 */
	protected static Intent intentService;
	public BitmapUtils bu;
	public LoadingDialog dialogLoading;
	public SpoSaveReadUtils spo;
	public String record_token;
	public String record_id;
	public String record_tel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;	
		intentService = new Intent(this, LocateService.class);	
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(activity);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖向显示
		bu = new BitmapUtils(activity);
		dialogLoading = new LoadingDialog();
		spo = new SpoSaveReadUtils(activity);
		record_token = spo.ReadToken();
		record_id = spo.ReadId();
		record_tel = spo.ReadTel();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		//umeng
	    MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		//umeng
	    MobclickAgent.onPause(this);
	}
}
