/*
 * Shows the circle page. It inflates its layout, injects the header views, turns the header into a
 * centered title with a share button, and loads a remote page into an in-app web view. The web
 * view is created in onCreateView, and the back handler depends on that because it reads the web
 * view's history. Results from share sign-in screens arrive in onActivityResult and are passed to
 * the matching sign-in handler.
 */
package com.dorrerix.golf.fragment.mainhome;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.socialize.sso.UMSsoHandler;
import com.dorrerix.golf.BaseStatisticsFragment;
import com.dorrerix.golf.MyApplication;
import com.dorrerix.golf.R;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.share.Share;
import com.dorrerix.golf.utils.L;
import com.dorrerix.golf.utils.NetworkProberUtils;
import com.dorrerix.golf.view.TouchWebView;

/**
 * 圈子页
 */
@ContentView(R.layout.activity_knewledge)
public class Knewledge_Fragment extends BaseStatisticsFragment {

	@ViewInject(R.id.ll_introduce)
	private LinearLayout ll_introduce;
	@ViewInject(R.id.ll_center)
	private LinearLayout ll_center;
	@ViewInject(R.id.tv_center)
	private TextView tv_center;
	@ViewInject(R.id.iv_right)
	private ImageButton iv_right;

    private String url = Connector.server("http://www。circle.example/");
	private TouchWebView wView;

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        L.e("Knewledge_Fragment", "onCreateView");
		View v = inflater.inflate(R.layout.activity_knewledge, container, false);
		// Injection must run on the inflated view before the fields below are used, or they are
		// still null.
		ViewUtils.inject(this, v);
		ll_introduce.setVisibility(View.GONE);
		ll_center.setVisibility(View.VISIBLE);
		tv_center.setText("圈子");
		iv_right.setVisibility(View.VISIBLE);
		iv_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// 分享
				Share.goShare(mActivity);
			}
		});
		wView=(TouchWebView) v.findViewById(R.id.wv1);
		//设置webView属性
		WebSettings webSettings=wView.getSettings();
		//设置支持js脚本
		webSettings.setJavaScriptEnabled(true);
		//webview 允许浏览file://文件  
		webSettings.setAllowFileAccess(true);
		//webview 不显示缩放控件  
		webSettings.setDisplayZoomControls(false);
		//webview 启用设置支持缩放手势  
		webSettings.setSupportZoom(true);
		//webview 不启用内置缩放控件  
		webSettings.setBuiltInZoomControls(false);
		//设置横向滚动条不可见
		wView.setHorizontalScrollBarEnabled(false);
		//竖向滚动条可见
		wView.setVerticalScrollBarEnabled(true);
		//使用宽视口
		webSettings.setUseWideViewPort(true);
		// Installing a client keeps link clicks inside this web view. The override defers to the
		// default, so the web view loads each link itself instead of handing it to an outside
		// browser.
		wView.setWebViewClient(new WebViewClient()
		{
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				return super.shouldOverrideUrlLoading(view, url);
			}
		});
		// With no connection nothing is loaded and only a short message shows. Nothing here
		// retries the load later.
		if (NetworkProberUtils.isNetworkAvailable(mActivity)) {
			wView.loadUrl(url);
		}else {
			Toast.makeText(mActivity, "当前无网络连接", Toast.LENGTH_SHORT).show();
		}
		return v;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The config returns the SSO handler registered for this request code, or null when the
		// result belongs to some other screen.
		UMSsoHandler ssoHandler = MyApplication.getUMSocialServiceShare().getConfig().getSsoHandler(requestCode) ;
		if(ssoHandler != null){
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	
	/**
	 * 点击了返回按钮
	 * @param v
	 */
	@OnClick(R.id.iv_back)
	public void onClickBack(View v) {
		WebBackForwardList webBackForwardList = wView.copyBackForwardList();
		// Jumping by minus the current index returns to the first history entry in one step. At
		// index 3 it calls goBackOrForward(-3) and lands on entry 0. At index 0 the circle home
		// page is already showing, so only a notice appears.
		if (webBackForwardList.getCurrentIndex() != 0 && wView.canGoBackOrForward(webBackForwardList.getCurrentIndex() * (-1))) {
			Log.e("webview", "webview can GoBackOrForward");
			wView.goBackOrForward(webBackForwardList.getCurrentIndex() * (-1));
		}else {
			Log.e("webview", "webview can not GoBackOrForward");
			Toast.makeText(mActivity, "已经跳回圈子首页", Toast.LENGTH_SHORT).show();
		}
	}
}
