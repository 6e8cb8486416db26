/*
 * Shows a fixed web page under a title bar. After xUtils injects the annotated views, onCreate
 * labels the title bar and turns on JavaScript and the wide viewport for the TouchWebView. It
 * loads Connector.PATH_COMMON only when a network is available; otherwise it shows a toast and
 * leaves the view blank. The left title button closes the activity.
 */
package com.dorrerix.golf.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrerix.golf.BaseStatisticsActivity;
import com.dorrerix.golf.R;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.utils.NetworkProberUtils;
import com.dorrerix.golf.view.TouchWebView;

/**
 * 高尔夫知识: the knowledge page (Connector.PATH_COMMON) in a web view, opened from the "mine" tab.
 */
@ContentView(R.layout.activity_knewledge)
public class GolfKnowledgeActivity extends BaseStatisticsActivity {
	@ViewInject(R.id.custom_title_left)
	private TextView custom_title_left;
	@ViewInject(R.id.coustom_title_centre)
	private TextView coustom_title_centre;
	@ViewInject(R.id.coustom_title_right)
	private TextView coustom_title_right;
	@ViewInject(R.id.wv1)
	private TouchWebView wv1;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before any field is used: the @ViewInject fields stay null until inject
		// fills them from the layout named by @ContentView.
		ViewUtils.inject(this);
		custom_title_left.setText("返回");
		coustom_title_centre.setText("高尔夫知识");
		coustom_title_right.setVisibility(View.GONE);
		WebSettings settings = wv1.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setUseWideViewPort(true);
		// Links open inside this view, not in a browser.
		wv1.setWebViewClient(new WebViewClient());
		// Nothing loads the page again later, so if the device is offline here the page stays
		// empty until the activity is opened again.
		if (NetworkProberUtils.isNetworkAvailable(this)) {
			wv1.loadUrl(Connector.PATH_COMMON);
		} else {
			Toast.makeText(this, "当前无网络连接", Toast.LENGTH_SHORT).show();
		}
	}

	@OnClick(R.id.custom_title_left)
	public void onClickBack(View v) {
		finish();
	}
}
