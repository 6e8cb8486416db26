/*
 * Shows the app's bundled user agreement, policy.htm from the assets, in a WebView under the title
 * "用户协议", with a back button that closes the screen. onCreate injects the title views, hides the
 * right title, sets zoom, scroll bars and single-column layout, then loads the page.
 */
package com.dorrerix.golf.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrerix.golf.BaseStatisticsFragmentActivity;
import com.dorrerix.golf.R;

@ContentView(R.layout.user_agreement)
public class PoliceActivity extends BaseStatisticsFragmentActivity{
	@ViewInject(R.id.custom_title_left)
	private TextView custom_title_left;
	@ViewInject(R.id.coustom_title_centre)
	private TextView coustom_title_centre;
	@ViewInject(R.id.coustom_title_right)
	private TextView coustom_title_right;
	private WebView wView;

	@JavascriptInterface
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injects through the activity field inherited from the base class; the title views are
		// null until this runs.
		ViewUtils.inject(activity);
		custom_title_left.setText("返回");
		coustom_title_centre.setText("用户协议");
		coustom_title_right.setVisibility(View.GONE);
		
		wView=(WebView) findViewById(R.id.wv1);
		WebSettings webSettings = wView.getSettings();
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(true);
		// setDisplayZoomControls exists only from API level 11, so older devices keep the default;
		// from there on, pinch zoom works without the on-screen zoom buttons.
		if(Build.VERSION.SDK_INT>=11){
			webSettings.setDisplayZoomControls(false);
		}
		webSettings.setSupportZoom(true);
		wView.setHorizontalScrollBarEnabled(false);// 水平不显示滚动条
		wView.setVerticalScrollBarEnabled(true); // 垂直显示滚动条
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);		
		webSettings.setLoadWithOverviewMode(true);	
		// The page is read from the APK's assets folder, which setAllowFileAccess above lets the
		// WebView open.
		wView.loadUrl("file:///android_asset/" + "policy.htm");	
	}
	
	
	@OnClick(  R.id.custom_title_left)
	public void onClick(View v) {
		finish();
	}	
	
}
