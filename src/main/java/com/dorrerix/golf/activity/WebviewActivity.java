/*
 * Shows one web page inside a titled screen and swaps in a reusable error view when loading fails.
 * onCreate reads the url, title and optional query values from the launching Intent, configures
 * the WebView through initWebView, picks the address to load and installs a client. The client's
 * callbacks share the mIsErrorPage flag with the retry button. onReceivedError sets it and shows
 * the error view, retry clears it and reloads, and onPageFinished removes the error view only
 * while the flag is clear. onResume and onPause report the page to Umeng analytics under one
 * shared name.
 */
package com.dorrerix.golf.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.dorrerix.golf.R;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.utils.L;
import com.dorrerix.golf.utils.NetworkProberUtils;
import com.dorrerix.golf.view.TouchWebView;

import java.io.File;

@ContentView(R.layout.activity_knewledge)
@SuppressLint("SetJavaScriptEnabled")
public class WebviewActivity extends Activity {
    @ViewInject(R.id.coustom_title_centre)
    private TextView coustom_title_centre;
    @ViewInject(R.id.coustom_title_right)
    private TextView coustom_title_right;
    @ViewInject(R.id.custom_title_left)
    private TextView custom_title_left;
    private TouchWebView mWebView;
    private String url;
    private String title;
    private String itemShow;
    private String advertId;

    private final String APP_CACAHE_DIRNAME = "html";
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Set by a load error and cleared by retry or hideErrorPage; onPageFinished reads it to decide
     * whether the error view stays up.
     */
    private boolean mIsErrorPage = false;
    /**
     * Inflated once by initErrorPage and re-added to the WebView's parent on every later error.
     */
    private View mErrorView;
    private TextView tvDetails, tvRetry;
    private LinearLayout llDetails;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        custom_title_left.setText("返回");
        coustom_title_right.setVisibility(View.GONE);
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        itemShow = getIntent().getStringExtra("itemToShow");
        advertId = getIntent().getStringExtra("advertId");
        // A missing "title" extra leaves the title empty and also appears in the analytics page
        // name as "null".
        coustom_title_centre.setText(title);

        mWebView = (TouchWebView) findViewById(R.id.wv1);
        initWebView(mWebView);
        // itemToShow wins over advertId, and the plain url is used only when both are empty; for
        // example, url "a" with itemToShow "3" loads "a?itemToShow=3" and ignores advertId.
        if (!TextUtils.isEmpty(itemShow)) {
            mWebView.loadUrl(url + "?itemToShow=" + itemShow);
        } else if (!TextUtils.isEmpty(advertId)) {// 特殊url 广告使用
            mWebView.loadUrl(Connector.PATH_ADVERT + "?advertId=" + advertId);
            L.e("广告url", Connector.PATH_ADVERT + "?advertId=" + advertId);
        } else {
            mWebView.loadUrl(url);
        }

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                L.e(TAG, "onPageFinished--->" + mIsErrorPage);
                // After an error this callback still fires, so the flag keeps the error view on
                // screen instead of removing it straight away.
                if (!mIsErrorPage) {
                    hideErrorPage();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                mIsErrorPage = true;
                showErrorPage();
                L.e("webview", "onReceivedError");
            }
        });
    }

    private void initWebView(WebView mWebView) {
        getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        // Both storage paths are built by hand from the package name, so they point inside the
        // app's private data directory.
        String databasePath = "/data/data/" + mWebView.getContext().getPackageName() + "/databases/";
        getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        String cacheDirPath = "/data/data/" + mWebView.getContext().getPackageName() + "/cache/";
        WebSettings settings = mWebView.getSettings();
        //设置此属性，可任意比例缩放  
        settings.setSupportZoom(true);
        settings.setJavaScriptEnabled(true); //启用js
        settings.setAllowFileAccess(true);
        // api11及以上WebView支持显示/隐藏内置的缩放控件
        if (Build.VERSION.SDK_INT >= 11)
            settings.setDisplayZoomControls(false);

        settings.setBuiltInZoomControls(false); //设置是否支持缩放
        settings.setDefaultTextEncodingName("gbk"); //设置编码格式
        mWebView.setHorizontalScrollBarEnabled(false); //不显示水平滚动条
        mWebView.setVerticalScrollBarEnabled(true); //显示竖直滚动条 
        settings.setUseWideViewPort(true); //使用宽视口，支持 viewport meta 标签
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH); //设置渲染优先级  

        // The network check runs only once here, so the cache mode chosen when the screen opens
        // stays in force for the whole visit; offline, cached copies are served even when stale.
        if (NetworkProberUtils.isNetworkAvailable(this)) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT); // 设置 缓存模式   
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 设置 缓存模式
        }

        settings.setDomStorageEnabled(true); // 开启 DOM storage API 功能   
        settings.setDatabaseEnabled(true);   //开启 database storage API 功能   
        settings.setAppCachePath(cacheDirPath); //设置  Application Caches 缓存目录   
        settings.setAppCacheEnabled(true); //开启 Application Caches 功能   
        settings.setDatabasePath(databasePath);
        // 10 * 1024 * 1024 = 10485760 bytes.
        settings.setAppCacheMaxSize(10 * 1024 * 1024);//设置缓存大小 10M
        L.e(getClass().getSimpleName(), "cacheDirPath=" + cacheDirPath);
    }

    /**
     * 清除 WebView 缓存数据库
     **/
    public void clearWebViewCache() {
        try {
            //清除webview cache
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The files path is joined to "html" without a separator, so the directory built is the
        // files path with "html" appended directly.
        File appCacheDir = new File(getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME);
        L.e(TAG, "appCacheDir path=" + appCacheDir.getAbsolutePath());
        File webviewCacheDir = new File(getCacheDir().getAbsolutePath() + "/webviewCache");
        L.e(TAG, "webviewCacheDir path=" + webviewCacheDir.getAbsolutePath());
    }

    /**
     * 显示错误页面
     */
    protected void showErrorPage() {
        // The cast requires the WebView's parent to be a LinearLayout.
        LinearLayout webParentView = (LinearLayout) mWebView.getParent();

        initErrorPage(); //初始化页面
        // Removes leading children until exactly one remains, so repeated errors never stack
        // several error views; the error view then goes in at index 0, in front of the one that is
        // left.
        while (webParentView.getChildCount() > 1) {
            webParentView.removeViewAt(0);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        webParentView.addView(mErrorView, 0, layoutParams);
    }

    protected void hideErrorPage() {
        LinearLayout webParentView = (LinearLayout) mWebView.getParent();
        // Clearing the flag here lets the next onPageFinished hide the view again without a retry.
        mIsErrorPage = false;
        while (webParentView.getChildCount() > 1) {
            webParentView.removeViewAt(0);
        }
    }

    /**
     * 初始化打不开网页时显示的错误页面
     */
    protected void initErrorPage() {
        if (mErrorView == null) {
            // Only the first inflation sets the flag here; later calls reuse the view and rely on
            // onReceivedError having already set it.
            mIsErrorPage = true;
            mErrorView = View.inflate(this, R.layout.error, null);
            tvDetails = (TextView) mErrorView.findViewById(R.id.tvDetails);
            tvRetry = (TextView) mErrorView.findViewById(R.id.retry);
            llDetails = (LinearLayout) mErrorView.findViewById(R.id.llDetails);
            // Tapping the details text hides it and reveals the details block, and the block stays
            // open until a new view is inflated.
            tvDetails.setClickable(true);
            tvDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvDetails.setVisibility(View.GONE);
                    llDetails.setVisibility(View.VISIBLE);
                }
            });
            tvRetry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag must be cleared before reload so that a successful reload's
                    // onPageFinished removes the error view.
                    mIsErrorPage = false;
                    mWebView.reload();
                }
            });
        }
    }

    @OnClick(R.id.custom_title_left)
    public void onLeftClick(View view) {
        this.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The start and end calls build the same name from the class name and title, so Umeng can
        // pair them.
        MobclickAgent.onPageStart(this.getClass().getSimpleName() + "||" + title);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName() + "||" + title);
        MobclickAgent.onPause(this);
    }

}
