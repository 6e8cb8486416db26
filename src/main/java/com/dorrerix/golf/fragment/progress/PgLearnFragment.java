/*
 * Shows a learning-progress screen. A WebView loads a progress page for the stored user id. When
 * the host is ProgressActivity, a header also shows the user's name, level, head picture and a
 * level badge coloured by sex. onAttach reads the flag argument and the host Activity's intent
 * extras. onCreateView then inflates the layout, injects the annotated views, positions the header
 * through getViewSize and configures the WebView. getViewSize depends on state set earlier in that
 * order: the host class name from onAttach and the SpoSaveReadUtils created in onCreateView.
 */
package com.dorrerix.golf.fragment.progress;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrerix.golf.R;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.utils.NetworkProberUtils;
import com.dorrerix.golf.utils.SpoSaveReadUtils;
import com.dorrerix.golf.view.TouchWebView;

import java.util.HashMap;
import java.util.Map;

/**
 * 学习进度
 */
public class PgLearnFragment extends Fragment{
	// 页面：学习进度顶部信息
    @ViewInject(R.id.practice_headicon)
    private ImageView practice_headicon;
	@ViewInject(R.id.practice_name)
	private TextView practice_name;
	@ViewInject(R.id.practice_level)
	private TextView practice_level;
	@ViewInject(R.id.progress_layout)
	private FrameLayout progress_layout;
	@ViewInject(R.id.gapLineSamll)
	private View gapLineSamll;
	// 定义自定义顶部左上角直接返回标题
	private LinearLayout custom_title;
	int width=0;
	private Activity mActivity;
	private String username;
	private String levelId;
	private String headPictureUri;
	private SpoSaveReadUtils spo;
	private String attachActivityClassName;
	/**
	 * Stores flag both in the field and in the arguments Bundle, so a copy rebuilt through the
	 * no-arg constructor gets the same value back in onAttach.
	 */
	public PgLearnFragment(int flag){
		this.flag=flag;
		Bundle args = new Bundle();
		args.putInt("flag", flag);
		setArguments(args);
	}
	public PgLearnFragment(){
	}
	private int flag;

	/**
	 * Every read below needs the host intent to carry extras; if getExtras() returns null this
	 * throws NullPointerException. The first "$1" is removed from the host class name, so an
	 * anonymous subclass named like "...ProgressActivity$1" compares equal to
	 * "...ProgressActivity" in getViewSize.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mActivity = (Activity) context;
		if (getArguments() != null) {
			flag = getArguments().getInt("flag");
		}
		username=mActivity.getIntent().getExtras().getString("username");
		levelId=mActivity.getIntent().getExtras().getString("levelId");
		headPictureUri=mActivity.getIntent().getExtras().getString("headPictureUri");
		// 所依附Activity的类名
		attachActivityClassName=mActivity.getClass().getName().replaceFirst("[$][1]", "");
	}
	private TouchWebView wView;

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_knewledge, container,false);
		ViewUtils.inject(this,view);
		// 初始化自定义顶部控件
		custom_title = (LinearLayout) view.findViewById(R.id.custom_title);
		custom_title.setVisibility(View.GONE);//关闭标题栏
		// Only 0 and 1 are handled; any other flag leaves the gap line with the visibility set in
		// the layout.
		switch (flag) {
		case 0://默认值
			gapLineSamll.setVisibility(View.GONE);
			break;
		case 1:
			gapLineSamll.setVisibility(View.VISIBLE);
			break;
		}
		// spo must exist before getViewSize runs, because that method reads the user's sex from
		// it.
		spo=new SpoSaveReadUtils(getActivity());
		getViewSize();//获取组件尺寸
		wView=(TouchWebView) view.findViewById(R.id.wv1);
		WebSettings webSettings = wView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);//启用缩放控件 
        if(Build.VERSION.SDK_INT>=11){//隐藏屏幕上的缩放按钮
            webSettings.setDisplayZoomControls(false); 
        } 
        webSettings.setSupportZoom(false);//禁止放大缩小 
        wView.setHorizontalScrollBarEnabled(false);//滚动条水平方向不显示 
        wView.setVerticalScrollBarEnabled(true); //滚动条垂直方向显示
        webSettings.setUseWideViewPort(true);//自适应屏幕  
        // Without a network the page is never loaded and no WebViewClient is set; only a short
        // toast appears.
        if(!NetworkProberUtils.isNetworkAvailable(getActivity())){
        	Toast.makeText(getActivity(), "当前无网络连接", Toast.LENGTH_SHORT).show();
        }else{
        	// Any SSL certificate error cancels that load instead of proceeding, so the page is
        	// never shown over a connection whose certificate fails.
        	wView.setWebViewClient(new WebViewClient() {        		
        		  @Override
        		  public void onReceivedSslError(WebView view,SslErrorHandler handler, SslError error) {  
        		    handler.cancel();  //证书校验失败时中止加载
        		  }

        });
    		wView.getSettings().setJavaScriptEnabled(true);
    		wView.getSettings().setDefaultTextEncodingName("gb2312");
            // The user id comes from stored preferences through spo, not from the intent extras
            // read in onAttach; the same URL is logged at error level.
            wView.loadUrl(Connector.PATH_PROGRESS+"?userId="+spo.ReadId());
    		Log.e("学习进度：url",Connector.PATH_PROGRESS+"?userId="+spo.ReadId());
        }
             
		return view;
	}
	

	/**
	 * 获取部分控件宽度高度
	 */
	public void getViewSize(){
		  //获取图像高度
		int picHeadWidth=getViewWidthAndHeight(practice_headicon).get("WIDTH");
		// The icon is measured with UNSPECIFIED specs, so these are its natural content size, not
		// its laid-out size; each get() unboxes from a map filled by a separate measure pass.
		int picHeadHeight=getViewWidthAndHeight(practice_headicon).get("HEIGHT");
		FrameLayout.LayoutParams headLayoutParams = (FrameLayout.LayoutParams) practice_headicon.getLayoutParams();
        final float scale = getActivity().getResources().getDisplayMetrics().density;//像素密度
        // Margins are in pixels: with density 2.0 and an icon 80 px tall, topMargin = (int)(50*2 -
        // 80/4) = 80 and leftMargin = 80/4 = 20, using integer division for the quarters.
        headLayoutParams.topMargin = (int) (50 * scale - picHeadHeight / 4);//图标上视图top值
        headLayoutParams.leftMargin = picHeadWidth / 4;//图标左边左视图left值
        practice_headicon.setLayoutParams(headLayoutParams);
		
        LinearLayout.LayoutParams nameLayoutParams = (LinearLayout.LayoutParams) practice_name.getLayoutParams();
        // This adds the icon's LayoutParams width, which is either the pixel size given in the
        // layout or a negative WRAP_CONTENT/MATCH_PARENT constant, not the measured width; a 60 px
        // icon with leftMargin 20 puts the name 80 px in.
        nameLayoutParams.leftMargin = headLayoutParams.width + headLayoutParams.leftMargin;//设置名字与图像的位置关系
        // 3.将名字放入布局
       practice_name.setLayoutParams(nameLayoutParams);

    // Name, level, picture and badge are only filled in when the host is ProgressActivity; other
    // hosts get only the margin changes above.
    if(attachActivityClassName.equals("com.dorrerix.golf.activity.ProgressActivity")){
       progress_layout.setVisibility(View.VISIBLE);
        // 显示用户名和等级
        practice_name.setText(username);
        practice_level.setText("LV"+levelId);
        // 大头像：Bitmaputils加载头像
      	BitmapUtils bitmapUtils = new BitmapUtils(getActivity());
        // 默认加载失败的图片
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.yigaoicon);
        // 设置位图显示质量
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        // The URI is the headPictureUri extra; if loading fails, the default drawable configured
        // above is shown.
        bitmapUtils.display(practice_headicon, headPictureUri);
        // 根据性别改变背景颜色
if(spo.ReadUserSex()!=null&&!"".equals(spo.ReadUserSex())){
        // "1" picks the male badge, while "0" and any other non-empty value pick the female badge;
        // a null or empty value leaves the layout's background.
        if("1".equals(spo.ReadUserSex())){// 1：男 0：女
        	practice_level.setBackgroundResource(R.drawable.view_radius_male);// 男：蓝色背景
        }else if("0".equals(spo.ReadUserSex())){// 1：男 0：女
        	practice_level.setBackgroundResource(R.drawable.view_radius_female);// 女：红色背景
        }else{
        	practice_level.setBackgroundResource(R.drawable.view_radius_female);// 女：红色背景
        }
}

     }
	}
  
	/**
	 * 返回组件宽高参数Map，键为：WIDTH|HEIGHT
	 * @param mView
	 * @return
	 */
	private Map<String, Integer> getViewWidthAndHeight(View mView){
   	 // A size of 0 with UNSPECIFIED lets the view report the size its content wants, so this works
   	 // before the view has been laid out.
   	 int w = View.MeasureSpec.makeMeasureSpec(0,  // 测量出控件真实宽高传递参数值
	     View.MeasureSpec.UNSPECIFIED);
	 int h = View.MeasureSpec.makeMeasureSpec(0,  // 测量出控件真实宽高传递参数值
	     View.MeasureSpec.UNSPECIFIED);
	 mView.measure(w, h);//测量view真实宽高值
	 int height =mView.getMeasuredHeight();//当前控件的高度
	 int width = mView.getMeasuredWidth();//当前控件的宽度
	 // Results are returned under the keys "WIDTH" and "HEIGHT", and callers unbox them directly.
	 Map<String, Integer> map=new HashMap<String, Integer>();
	map.put("WIDTH", width);
	map.put("HEIGHT", height);
	return map;
   }
    
    
}
