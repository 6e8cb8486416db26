/*
 * Builds the practice-range statistics screen with a user header. onAttach reads the username,
 * level id and icon URL from the host activity's intent extras, and records the host's class name.
 * onCreateView injects the views, fills in the name and level, and shows the header only when the
 * host is ProgressActivity. getViewSize then places the avatar and name and loads the avatar
 * image. The share button only shows a hint dialog.
 */
package com.dorrerix.golf.fragment.progress;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrerix.golf.R;
import com.dorrerix.golf.dialogs.HintFragmentDialog;
import com.dorrerix.golf.utils.ScrollLvUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 练习场统计
 * 
 * 
 */
@ContentView(R.layout.fragment_court)
public class PgCourtFragment extends Fragment
{
	
	/**
	 * Fields marked ViewInject are filled by ViewUtils.inject in onCreateView.
	 */
	@ViewInject(R.id.court_lv)
	private ListView court_lv; // 练习场成绩列表

	@ViewInject(R.id.court_newrecord)
	private TextView court_newrecord; // 开通时时间

	@ViewInject(R.id.court_palylevel)
	private TextView court_palylevel; // 当前等级

	@ViewInject(R.id.court_recordtimes)
	private TextView court_recordtimes; // 打的总杆数

	@ViewInject(R.id.court_averagedistance)
	private TextView court_averagedistance; // 平均距离

	@ViewInject(R.id.court_farthestdistance)
	private TextView court_farthestdistance; // 最远记录

	@ViewInject(R.id.ll_personinfo)
	private LinearLayout ll_personinfo;
	
	@ViewInject(R.id.practice_headicon)
	private ImageView practice_headicon;
	
	@ViewInject(R.id.practice_name)
	private TextView practice_name;
	
	@ViewInject(R.id.practice_level)
	private TextView practice_level;

	private Activity mActivity;
	
	/**
	 * Read from the host activity's intent extras in onAttach; getExtras returns null when the
	 * intent has none.
	 */
	private String username,levelId,myThirdIcon;
	
	/**
	 * Compared in onCreateView to decide whether the header is shown.
	 */
	private String attachActivityClassName;
	
	@Override
	public void onAttach(Context mContext)
	{
		super.onAttach(mContext);
		mActivity = (Activity) mContext;
		username = mActivity.getIntent().getExtras().getString("username");
		levelId = mActivity.getIntent().getExtras().getString("levelId");
		myThirdIcon = mActivity.getIntent().getExtras().getString("myThirdIcon");
		// Removes the first "$1" from the context's class name, so an anonymous subclass matches
		// its outer class. For example, "com.dorrerix.golf.activity.ProgressActivity$1" becomes
		// "com.dorrerix.golf.activity.ProgressActivity".
		attachActivityClassName = (new Object() {public String getClassName() {String clazzName = mContext.getClass().getName();return clazzName.replaceFirst("[$][1]", "");}}).getClassName();
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{	
		View view = inflater.inflate(R.layout.fragment_court, container, false);
		ViewUtils.inject(this, view);
		ScrollLvUtils.setListViewHeightBasedOnChildren(court_lv);
		practice_name.setText(username);
		// The level id is shown with an "LV" prefix; for example, levelId "3" displays as "LV3".
		practice_level.setText("LV"+levelId);
		// The match is an exact class name; for any other host the header keeps its visibility
		// from the layout.
		if(attachActivityClassName.equals("com.dorrerix.golf.activity.ProgressActivity"))
		{
			ll_personinfo.setVisibility(View.VISIBLE);
			practice_headicon.setVisibility(View.VISIBLE);
		}
		// Runs after injection because it reads and changes the injected views' layout params.
		getViewSize();
		
		return view;
	}
	
	public void getViewSize()
	{
		
		// The icon is measured with UNSPECIFIED specs to get its natural size before layout has
		// run.
		int picHeadWidth = getViewWidthAndHeight(practice_headicon).get("WIDTH");
		int picHeadHeight = getViewWidthAndHeight(practice_headicon).get("HEIGHT");
		
		// The cast requires the icon's parent to be a FrameLayout.
		FrameLayout.LayoutParams linearParams2 = (FrameLayout.LayoutParams)practice_headicon.getLayoutParams();
		
		
		float scale = mActivity.getResources().getDisplayMetrics().density;
		// The dp offsets are converted with the screen density. With density 2.0 and icon height
		// 100 px, topMargin = 600 - 50 + 100 = 650 px, so the icon's centre sits 350 dp down. The
		// left margin is a quarter of the width, e.g. 25 px for a 100 px icon.
		linearParams2.topMargin = (int) (300 * scale  - picHeadHeight/2 + 50 * scale);
		linearParams2.leftMargin = picHeadWidth/4;
		practice_headicon.setLayoutParams(linearParams2);
		
		LinearLayout.LayoutParams linearParams3 = (LinearLayout.LayoutParams)practice_name.getLayoutParams();
		// Shifts the name right past the icon; for example, width 120 and left margin 25 give a
		// 145 px margin.
		linearParams3.leftMargin = linearParams2.width+ linearParams2.leftMargin;
		practice_name.setLayoutParams(linearParams3);
		
		
		BitmapUtils bitmapUtils = new BitmapUtils(mActivity);
		// If the icon URL fails to load, the default drawable is shown.
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.yigaoicon);
		// RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, with no alpha channel.
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		bitmapUtils.display(practice_headicon, myThirdIcon);
		
	}
	@OnClick(R.id.practice_share)
	public void onClick(View v)
	{
		// Sharing is not implemented; the button only shows a "not supported yet" hint.
		HintFragmentDialog h = HintFragmentDialog.newInstance("message", "暂不支持此功能");
		h.show(getFragmentManager(), "h");
	}
	
	/**
	 * Returns the view's measured size under the keys WIDTH and HEIGHT, in pixels.
	 */
	private Map<String,Integer> getViewWidthAndHeight(View mView)
	{
		 
		 int w = View.MeasureSpec.makeMeasureSpec(0,
	                View.MeasureSpec.UNSPECIFIED);
	     int h = View.MeasureSpec.makeMeasureSpec(0,
	                View.MeasureSpec.UNSPECIFIED);
	     mView.measure(w, h);
	     int height = mView.getMeasuredHeight();
	     int width = mView.getMeasuredWidth();
	     
	     Map<String,Integer> map = new HashMap<String,Integer>();
	     
	     map.put("WIDTH", width);
	     map.put("HEIGHT", height);
	     
	     return map;
	}

}
