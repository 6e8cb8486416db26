/*
 * Shows practice results on a circular target view, with a flag marking the latest recorded
 * distance. When the host is ProgressActivity, a header with the user's head picture and level is
 * also shown. onAttach copies user details from the host intent extras, and onCreateView inflates
 * and injects the views, fills name and level and positions the header through getViewSize.
 * Drawing is a round trip with CirclePracticeView: getAddView receives the circle's center and
 * inner radius and draws the flag at the stored point. onclik picks a new point from a distance
 * and calls invalidate so the next draw shows it; the two callbacks share width, height, grades
 * and the circle geometry fields.
 */
package com.dorrerix.golf.fragment.progress;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrerix.golf.R;
import com.dorrerix.golf.dialogs.HintFragmentDialog;
import com.dorrerix.golf.dialogs.RecordGradesDialog;
import com.dorrerix.golf.utils.ScrollLvUtils;
import com.dorrerix.golf.view.CirclePracticeView;

import java.util.HashMap;
import java.util.Map;

/**
 * 练习成绩页面
 */
@ContentView(R.layout.fragment_practice)
public class PgPracticeFragment extends Fragment implements CirclePracticeView.PracticeViewCallback,RecordGradesDialog.RecordListener{
	@ViewInject(R.id.ll_personinfo)
	private LinearLayout ll_personinfo;
	@ViewInject(R.id.practice_newrecord)
	private TextView practice_newrecord;
	@ViewInject(R.id.practice_picbakground)
	private CirclePracticeView addview;// 绘图画布
	@ViewInject(R.id.practice_recordtimes)
	private TextView practice_recordtimes;// 测量次数
	@ViewInject(R.id.practice_averagedistance)
	private TextView practice_averagedistance;// 平均成绩
	@ViewInject(R.id.practice_farthestdistance)
	private TextView practice_farthestdistance;// 最长距离
	@ViewInject(R.id.practice_lv)
	private ListView practice_lv;

// 页面：学习进度顶部信息
	@ViewInject(R.id.practice_name)
	private TextView practice_name;
	@ViewInject(R.id.practice_level)
	private TextView practice_level;
    @ViewInject(R.id.practice_headicon)
    private ImageView practice_headicon;
	private Activity activity;
	/**
	 * Flag position in canvas pixels; it stays -1 until onclik first picks a point, so before that
	 * the flag is drawn at (-1,-1).
	 */
	private double width=-1;//图片横坐标
	private double height=-1;
	private double grades;
	/**
	 * Circle geometry copied on each getAddView call; these stay 0 until the view has drawn once,
	 * and onclik places the flag relative to them.
	 */
	private double centerHorizontal;
	private double centerVertical;
	private double innerCircle ;
	private String myThirdIcon;
	private String username;
	private String levelId;
	private String levelName;
	private String stringInfoBasic;
	String attachActivityClassName;
	/**
	 * Needs the host intent to carry extras, or getExtras() returning null throws
	 * NullPointerException. The first "$1" is stripped from the host class name, so an anonymous
	 * subclass of ProgressActivity passes the check in onCreateView.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.activity = (Activity) context;
		username=activity.getIntent().getExtras().getString("username");
		levelId=activity.getIntent().getExtras().getString("levelId");
		levelName=activity.getIntent().getExtras().getString("levelName");
		stringInfoBasic=activity.getIntent().getExtras().getString("stringInfoBasic");
		levelName=activity.getIntent().getExtras().getString("levelName");
		Log.e("传来的userInfo","username,"+username+";levelId,"+levelId+";levelName,"+levelName+";stringInfoBasic,"+stringInfoBasic);
		myThirdIcon=activity.getIntent().getExtras().getString("myThirdIcon");
		// 所依附Activity的类名
		attachActivityClassName=activity.getClass().getName().replaceFirst("[$][1]", "");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_practice, container,false);
		ViewUtils.inject(this,view);
		ScrollLvUtils.setListViewHeightBasedOnChildren(practice_lv);
		
		// Name and level are set for every host; the level shows as "LV" plus the levelId extra,
		// so a missing extra gives "LVnull".
		practice_name.setText(username);
		practice_level.setText("LV"+levelId);
		
        // The person-info block and head icon are only made visible under ProgressActivity;
        // elsewhere they keep their layout visibility, though getViewSize still positions the icon
        // and loads its image.
        if(attachActivityClassName.equals("com.dorrerix.golf.activity.ProgressActivity")){
        	ll_personinfo.setVisibility(View.VISIBLE);
        	practice_headicon.setVisibility(View.VISIBLE);
        }
        getViewSize();//获取个人信息组件尺寸
		return view;
	};
	/**
	 * 获取部分控件宽度高度
	 */
public void getViewSize(){
	  //获取图像高度
	int picHeadWidth=getViewWidthAndHeight(practice_headicon).get("WIDTH");
	// Each call measures the icon again with UNSPECIFIED specs, giving its natural content size
	// rather than its laid-out size.
	int picHeadHeight=getViewWidthAndHeight(practice_headicon).get("HEIGHT");
	 
	FrameLayout.LayoutParams headLayoutParams = (FrameLayout.LayoutParams) practice_headicon.getLayoutParams();
      final float scale = getActivity().getResources().getDisplayMetrics().density;//像素密度
      // With density 2.0 and an icon 80 px tall, topMargin = (int)(300*2 - 80/2 + 50*2) = 660 px;
      // the half height uses integer division.
      headLayoutParams.topMargin = (int) (300 * scale - picHeadHeight / 2+50*scale);//图标上视图top值
      headLayoutParams.leftMargin = picHeadWidth / 4;//图标左边左视图left值
      practice_headicon.setLayoutParams(headLayoutParams);
		
      LinearLayout.LayoutParams nameLayoutParams = (LinearLayout.LayoutParams) practice_name.getLayoutParams();
      // Uses the icon's LayoutParams width, which is the fixed size from the layout or a negative
      // WRAP_CONTENT/MATCH_PARENT constant, not the measured width.
      nameLayoutParams.leftMargin = headLayoutParams.width + headLayoutParams.leftMargin;//设置名字与图像的位置关系
      // 3.将名字放入布局
     practice_name.setLayoutParams(nameLayoutParams);
   	BitmapUtils bitmapUtils = new BitmapUtils(getActivity());
	// 默认加载失败的图片
	bitmapUtils.configDefaultLoadFailedImage(R.drawable.yigaoicon);
	// 设置位图显示质量
	bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	// The image URI is the myThirdIcon extra; if loading fails, the drawable configured above is
	// shown.
	bitmapUtils.display(practice_headicon, myThirdIcon);
		
}
	
	/**
	 * Bound through the annotation by ViewUtils.inject; it only shows a hint dialog, tagged "h",
	 * saying the feature is not supported yet.
	 */
	@OnClick(R.id.practice_newrecord)
	public void onClickNewRecord(View v) {
	    HintFragmentDialog h=HintFragmentDialog.newInstance("message","暂不支持此功能");
	    h.show(getFragmentManager(),"h");
	}

	// CircleView自定义画布画点的回调，保存圆心与内圈半径，并在当前坐标处绘制旗标与成绩
	@Override
	public void getAddView(Canvas canvas, Paint paint,double centerHorizontal, double centerVertical, double innerCircle,
			double h1,double h2,double w1,double w2) {
		// Stored on every draw so onclik can place the next point relative to the current circle;
		// h1, h2, w1 and w2 are not used here.
		this.centerHorizontal=centerHorizontal;
		this.centerVertical=centerVertical;
		this.innerCircle=innerCircle;
         
		// The bitmap is decoded from resources on each draw and its top-left corner sits at the
		// stored point; the distance label goes 10 px right and 20 px down from that point, with
		// the unit 码 (yards).
		canvas.drawBitmap(
				BitmapFactory.decodeResource(getResources(),
						R.drawable.flag), (int)width, (int) height,paint);
		canvas.drawText(grades + "码", (float) width + 10,
				(float) height + 20, paint);

	}

	@Override
	public void onclik(double grades) {
		this.grades=grades;
		// Only distances in (0, 50] move the flag. With center (200,300), radius 100 and random
		// values 0.25 and 0.5, x = 200-100+50 = 150 and y = 300-50 = 250, a point in the top half
		// of the square around the inner circle.
		if (grades > 0&&grades<50) {
			// 在内圈范围内随机取点
			width=centerHorizontal-innerCircle+Math.random()*(innerCircle*2);
			height=centerVertical-Math.random()*innerCircle;
		}else if (grades==50) {
			width=centerHorizontal-innerCircle+Math.random()*(innerCircle*2);
			// Exactly 50 puts the flag on the inner circle's upper edge: with the same circle and
			// x = 150, y = 300 - sqrt(10000 - 2500) ≈ 213.4.
			height=centerVertical-Math.sqrt(innerCircle*innerCircle-(width-centerHorizontal)*(width-centerHorizontal));
			
		}else if (grades>50&&grades<100||grades==100||
				grades>100&&grades<150||grades==150||
				grades>150&&grades<200||grades==200||
				grades>200&&grades<250||grades==250||
				grades>250&&grades<300||grades==300
				) {
			// 这些成绩不改变坐标
		
		}else {
			//不考虑成绩在大圆外部
			Toast.makeText(getActivity(), "成绩无法记录", Toast.LENGTH_SHORT).show();
		}
		// Values above 50 up to 300 keep the previous flag point but still update grades, while
		// zero, negatives, values above 300 and NaN only show the toast. The redraw runs in every
		// case, so the label shows the new number even when the point did not move.
		addview.invalidate();

		
	}
	/**
	 * 返回组件宽高参数Map，键为：WIDTH|HEIGHT
	 * @param mView
	 * @return
	 */
	private Map<String, Integer> getViewWidthAndHeight(View mView){
 	 // A size of 0 with UNSPECIFIED lets the view report its preferred size; the result map uses
 	 // the keys "WIDTH" and "HEIGHT".
 	 int w = View.MeasureSpec.makeMeasureSpec(0,  // 测量出控件真实宽高传递参数值
	     View.MeasureSpec.UNSPECIFIED);
	 int h = View.MeasureSpec.makeMeasureSpec(0,  // 测量出控件真实宽高传递参数值
	     View.MeasureSpec.UNSPECIFIED);
	 mView.measure(w, h);//测量view真实宽高值
	 int height =mView.getMeasuredHeight();//当前控件的高度
	 int width = mView.getMeasuredWidth();//当前控件的宽度
	 Map<String, Integer> map=new HashMap<String, Integer>();
	map.put("WIDTH", width);
	map.put("HEIGHT", height);
	return map;
 }
   
}
