/*
 * Shows a user profile header above a WebView that loads the progress page. onCreate binds the
 * views and makes the title bar transparent. It then positions the header with getView, which
 * measures child views through getViewWidthAndHeight. setSource fills the name, level and avatar
 * from the intent extras and spo, and setSexIcon picks the sex icon and the level badge. Last,
 * onCreate configures the WebView and loads Connector.PATH_PROGRESS for the stored user id.
 * onActivityResult passes results on to the Umeng SSO handler, so an authorisation started from
 * Share.goShare can complete.
 */
package com.dorrerix.golf.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.socialize.sso.UMSsoHandler;
import com.dorrerix.golf.BaseStatisticsActivity;
import com.dorrerix.golf.MyApplication;
import com.dorrerix.golf.R;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.share.Share;
import com.dorrerix.golf.view.CircleImageView;
import com.dorrerix.golf.view.TouchWebView;

import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.activiy_userinfo)//进度
public class ProgressXActivity extends BaseStatisticsActivity {
	private BitmapUtils bitmapUtils;
	private String username;
	private String levelId;
	private String headPictureUri;
	@ViewInject(R.id.custom_title)
	private LinearLayout custom_title;
	@ViewInject(R.id.coustom_image_right)
	private ImageView coustom_image_right;
	@ViewInject(R.id.custom_title_left)
	private TextView custom_title_left;
	@ViewInject(R.id.coustom_title_centre)
	private TextView coustom_title_centre;
	@ViewInject(R.id.username_groundpic)
	private ImageView username_groundpic;
	@ViewInject(R.id.username_icon)
	private ImageView username_icon;
	@ViewInject(R.id.personlogin_sex)
	private CircleImageView username_sex;
	@ViewInject(R.id.personlogin_level)
	private TextView username_level_id;
	@ViewInject(R.id.webView)
	private TouchWebView touchWebView;

	@SuppressWarnings("deprecation")
	@Override
	@SuppressLint({"NewApi", "SetJavaScriptEnabled"})
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		bitmapUtils = new BitmapUtils(this);
		// Alpha 0 makes the title bar background fully transparent, so the header picture shows
		// through it.
		custom_title.getBackground().setAlpha(0);

		custom_title_left.setText("返回");
		coustom_title_centre.setText("练习场成长");
		coustom_image_right.setImageResource(R.drawable.nav_share);
		// getView runs before setSource, so the level label is measured with its layout text
		// rather than the later "LV" text.
		getView();
		setSource();
		setSexIcon();
		WebSettings webSettings = touchWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		touchWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Each link loads in this same WebView, and returning true marks the URL as
				// handled, so navigation stays inside the view instead of going to another app.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				Log.e(this.getClass().getSimpleName(), "onReceivedSslError");
				// the default handling cancels the load
				super.onReceivedSslError(view, handler, error);
			}

		});
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(true);
		// setDisplayZoomControls exists only from API 11, hence the guard; pinch zoom stays
		// enabled while the on-screen zoom buttons are hidden.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webSettings.setDisplayZoomControls(false);
		}
		webSettings.setSupportZoom(true);

		touchWebView.setHorizontalScrollBarEnabled(false);
		touchWebView.setVerticalScrollBarEnabled(true);

		// A wide viewport combined with overview mode scales the loaded page to fit the screen
		// width.
		webSettings.setUseWideViewPort(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setLoadWithOverviewMode(true);
		// The user id from spo is appended to the query without any encoding.
		touchWebView.loadUrl(Connector.PATH_PROGRESS + "?userId="
				+ spo.ReadId());
	}

	/**
	 * 获取控件的大小并控制他的大小
	 */
	public void getView() {
		// The header picture spans the screen width at one third of that height; for example, 1080
		// px gives 360 px. The avatar's top margin is 360 minus half its width, so a 180 px avatar
		// gets a 270 px margin and straddles the picture's bottom edge.
		DisplayMetrics dispaly = getResources().getDisplayMetrics();
		int width = dispaly.widthPixels;
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) username_groundpic
				.getLayoutParams();
		params.width = width;
		params.height = width / 3;
		username_groundpic.setLayoutParams(params);
		// Each getViewWidthAndHeight call measures the view again, so the width and the height
		// here come from two separate measure passes.
		int picHeadWidth = getViewWidthAndHeight(username_icon).get(
				"WIDTH");
		int picHeadHeight = getViewWidthAndHeight(username_icon).get(
				"HEIGHT");

		FrameLayout.LayoutParams paramPicHeadHeight = (FrameLayout.LayoutParams) username_icon
				.getLayoutParams();
		paramPicHeadHeight.topMargin = params.height - picHeadWidth / 2;
		paramPicHeadHeight.gravity = Gravity.CENTER_HORIZONTAL;
		username_icon.setLayoutParams(paramPicHeadHeight);

		int picSexHeight = getViewWidthAndHeight(username_sex).get(
				"HEIGHT");

		FrameLayout.LayoutParams paramPicSexHeight = (FrameLayout.LayoutParams) username_sex
				.getLayoutParams();
		// For a 180 px avatar and a 40 px sex icon, the top margin is 360 + 45 - 20 = 385 and the
		// left margin is 540 + 45 - 20 = 565 (half of the 1080 px width is 540). This places the
		// icon's centre a quarter of the avatar's size below and to the right of the avatar's
		// centre line.
		paramPicSexHeight.topMargin = params.height + picHeadHeight / 4
				- picSexHeight / 2;
		paramPicSexHeight.leftMargin = width / 2 + picHeadWidth / 4
				- picSexHeight / 2;
		username_sex.setLayoutParams(paramPicSexHeight);
		
		int levelHeight = getViewWidthAndHeight(username_level_id).get(
				"HEIGHT");

		FrameLayout.LayoutParams paramLevelHeight = (FrameLayout.LayoutParams) username_level_id
				.getLayoutParams();
		// With a 30 px label, the top margin is 360 - 90 - 15 = 255. The left margin uses integer
		// division: 180 / 2 / 4 * 3 = 22 * 3 = 66, so the margin is 540 + 66 = 606 rather than
		// 607.5.
		paramLevelHeight.topMargin = params.height - picHeadHeight / 2
				- levelHeight / 2;
		paramLevelHeight.leftMargin = width / 2 + picHeadWidth / 2 / 4 * 3;
		username_level_id.setLayoutParams(paramLevelHeight);
	}

	/**
	 * 获取控件的宽度高度算法
	 * 
	 * @param mView
	 * @return map with "WIDTH" and "HEIGHT"
	 */
	private Map<String, Integer> getViewWidthAndHeight(View mView) {

		int width;
		int height;

		// An UNSPECIFIED spec with size 0 lets the view report the size its content wants, without
		// any parent limit. This allows measuring before layout has happened, but the result
		// ignores match_parent.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		mView.measure(w, h);

		height = mView.getMeasuredHeight();
		width = mView.getMeasuredWidth();
		Map<String, Integer> map = new HashMap<String, Integer>();
		map.put("WIDTH", width);
		map.put("HEIGHT", height);
		return map;
	}

	private void setSource() {
		// The launching intent must carry an extras bundle, because getExtras() returns null when
		// there is none.
		username = getIntent().getExtras().getString("username");
		levelId = getIntent().getExtras().getString("levelId");
		headPictureUri = getIntent().getExtras().getString("headPictureUri");
		// Missing extras become empty strings, so a missing levelId makes the label read just
		// "LV".
		username = (username == null ? "" : username);
		levelId = (levelId == null ? "" : levelId);
		headPictureUri = (headPictureUri == null ? "" : headPictureUri);
		coustom_title_centre.setText(username);
		username_level_id.setText("LV" + levelId);
		// RGB_565 uses half the memory of ARGB_8888 but drops alpha; the same icon serves as both
		// the loading and the failure placeholder.
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.yigaoicon);
		bitmapUtils.configDefaultLoadingImage(R.drawable.yigaoicon);
		// Both branches overwrite the headPictureUri read from the intent. A stored self icon path
		// is joined to PATH_PICTURE first; only when it is empty is the third-party icon used.
		if (!TextUtils.isEmpty(spo.ReadSelfIcon()))
			headPictureUri = Connector.PATH_PICTURE + spo.ReadSelfIcon();
		else
			headPictureUri = spo.ReadThirdIcon();
		bitmapUtils.display(username_icon, headPictureUri);
	}

	@OnClick(R.id.custom_title_left)
	public void onClick(View v) {
		finish();
	}

	@OnClick(R.id.coustom_title_right)
	public void onClickShare(View v) {
		Share.goShare(activity);
	}

	/**
	 * 选择性别图标显示
	 */
	private void setSexIcon() {
		// "1" shows the male icon and "0" the female icon with the female badge. Null, empty or
		// any other value hides the icon and keeps the male badge.
		if (spo.ReadUserSex() == null || "".equals(spo.ReadUserSex())) {
			username_sex.setVisibility(View.GONE);
			username_level_id
					.setBackgroundResource(R.drawable.view_radius_male);
		} else if ("1".equals(spo.ReadUserSex())) {
			username_sex.setVisibility(View.VISIBLE);
			username_sex.setImageResource(R.drawable.icon_sex_male);
			username_level_id
					.setBackgroundResource(R.drawable.view_radius_male);
		} else if ("0".equals(spo.ReadUserSex())) {
			username_sex.setVisibility(View.VISIBLE);
			username_sex.setImageResource(R.drawable.icon_sex_female);
			username_level_id
					.setBackgroundResource(R.drawable.view_radius_female);
		} else {
			username_sex.setVisibility(View.GONE);
			username_level_id
					.setBackgroundResource(R.drawable.view_radius_male);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// getSsoHandler looks up the handler for this request code; a null result means the code
		// does not belong to an Umeng SSO flow, so nothing is passed on.
		UMSsoHandler ssoHandler = MyApplication.getUMSocialServiceShare()
				.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
}
