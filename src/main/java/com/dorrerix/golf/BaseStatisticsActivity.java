/*
 * Base for portrait-only screens: onCreate installs the crash handler, creates image loading, a
 * loading dialog and storage access, reads the stored login values, and builds the LocateService
 * intent that subclasses start and stop. onResume and onPause report the session to Umeng
 * analytics, plus a page named by the subclass's simple class name, so subclasses must call
 * through to super.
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

public class BaseStatisticsActivity extends FragmentActivity {
	public Activity activity;
	/**
	 * Static, so every instance shares one intent, and each onCreate replaces it with an equal
	 * one.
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
		// Token, id and phone are read only once, here; later changes in storage are not seen
		// until the activity is created again.
		record_token = spo.ReadToken();
		record_id = spo.ReadId();
		record_tel = spo.ReadTel();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	   //umeng
		MobclickAgent.onPageStart(getClass().getSimpleName());
	    MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		//umeng
		MobclickAgent.onPageEnd(getClass().getSimpleName());
	    MobclickAgent.onPause(this);
	}
}
