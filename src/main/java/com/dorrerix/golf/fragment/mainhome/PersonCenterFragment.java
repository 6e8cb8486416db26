/*
 * Shows the "my" account screen, switching between a logged-out layout and a logged-in layout
 * filled from the server's user-information reply. Whether the user is logged in depends only on
 * whether the token read from SpoSaveReadUtils is empty. getBranch is the single refresh entry
 * point; it is called on view creation, on return from login, on the exit-app local broadcast, on
 * the pay callback and when the fragment is shown again. Its logged-in branch posts the token with
 * request id 1, and getFragmentHttpsString then either clears the token on error 603 or 604 or
 * hands the JSON to getInformation to fill the views. Most remaining methods are click handlers
 * that open other screens and pass the cached user fields as extras.
 */
package com.dorrerix.golf.fragment.mainhome;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrerix.golf.BaseStatisticsFragment;
import com.dorrerix.golf.BroadcastReceiver.BroadcastCallback;
import com.dorrerix.golf.BroadcastReceiver.MyPayBroadcastReceiver;
import com.dorrerix.golf.R;
import com.dorrerix.golf.activity.AccountDetailsActivity;
import com.dorrerix.golf.activity.BallAndPracticeOrderActivity;
import com.dorrerix.golf.activity.CardActivateActivity;
import com.dorrerix.golf.activity.ChangePwdActivity;
import com.dorrerix.golf.activity.EvaluateActivity;
import com.dorrerix.golf.activity.GolfKnowledgeActivity;
import com.dorrerix.golf.activity.LoginActivity;
import com.dorrerix.golf.activity.MemberShipActivity;
import com.dorrerix.golf.activity.NewMessageActivity;
import com.dorrerix.golf.activity.PagerDetailsActivity;
import com.dorrerix.golf.activity.ProgressXActivity;
import com.dorrerix.golf.activity.ReceiptAdressActivity;
import com.dorrerix.golf.activity.RechargeActivity;
import com.dorrerix.golf.activity.ServiceGoodsActivity;
import com.dorrerix.golf.activity.TeachingOrderActivity;
import com.dorrerix.golf.activity.UsernameActivity;
import com.dorrerix.golf.bean.JsonAnalysis;
import com.dorrerix.golf.bean.registerloginerror.RegisterLoginError;
import com.dorrerix.golf.bean.userinformation.UserInformation;
import com.dorrerix.golf.connector.BroadCastTag;
import com.dorrerix.golf.connector.Common;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.connector.Name;
import com.dorrerix.golf.dialogs.TelDialog;
import com.dorrerix.golf.net.NetWorkRequest;
import com.dorrerix.golf.utils.ErrorUtils;
import com.dorrerix.golf.utils.L;
import com.dorrerix.golf.utils.SpoSaveReadUtils;
import com.dorrerix.golf.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

//用户中心页面Fragment
@ContentView(R.layout.activity_personcenter)
public class PersonCenterFragment extends BaseStatisticsFragment implements NetWorkRequest.HttpsFragmentCallBack,BroadcastCallback
{
	
	@ViewInject(R.id.coustom_title_centre) private TextView coustom_title_centre;
	@ViewInject(R.id.custom_title_left) private TextView custom_title_left;
	@ViewInject(R.id.coustom_title_right) private TextView coustom_title_right;
	@ViewInject(R.id.personlogin_tv_tel) private TextView personlogin_tv_tel;
	@ViewInject(R.id.personlogin_stars) private ImageView personlogin_stars;
	@ViewInject(R.id.personlogin_click) private TextView personlogin_click;
	@ViewInject(R.id.personlogin_name) private TextView personlogin_name;
	@ViewInject(R.id.personlogin_level) private TextView personlogin_level;
	@ViewInject(R.id.personlogin_head) private CircleImageView personlogin_head;
	@ViewInject(R.id.personlogin_sex) private CircleImageView personlogin_sex;
	@ViewInject(R.id.personlogin_view_click) private LinearLayout personlogin_view_click;
	@ViewInject(R.id.personlogin_view_show) private LinearLayout personlogin_view_show;
	@ViewInject(R.id.personlogin_yes) private LinearLayout personlogin_yes;
	@ViewInject(R.id.personlogin_no) private LinearLayout personlogin_no;
	@ViewInject(R.id.personlogin_title_information) private LinearLayout personlogin_title_information;
	@ViewInject(R.id.personlogin_discount) private LinearLayout personlogin_discount;
	@ViewInject(R.id.personlogin_money) private LinearLayout personlogin_money;
	@ViewInject(R.id.personlogin_course) private LinearLayout personlogin_course;
	@ViewInject(R.id.personlogin_username) private TextView personlogin_username;
	@ViewInject(R.id.personlogin_tel) private LinearLayout personlogin_tel;
	@ViewInject(R.id.personlogin_information) private LinearLayout personlogin_information;
	@ViewInject(R.id.personlogin_teachorder) private LinearLayout personlogin_teachorder;
	@ViewInject(R.id.personlogin_ballorder) private LinearLayout personlogin_ballorder;
	@ViewInject(R.id.personlogin_membership) private LinearLayout personlogin_membership;
	@ViewInject(R.id.personlogin_appraisal) private LinearLayout personlogin_appraisal;
	@ViewInject(R.id.personlogin_aftermarket) private LinearLayout personlogin_aftermarket;
	@ViewInject(R.id.personlogin_accounts) private LinearLayout personlogin_accounts;
	@ViewInject(R.id.personlogin_changgepass) private LinearLayout personlogin_changgepass;
	@ViewInject(R.id.personlogin_tv_discount) private TextView personlogin_tv_discount;
	@ViewInject(R.id.personlogin_tv_money) private TextView personlogin_tv_money;
	@ViewInject(R.id.personlogin_tv_course) private TextView personlogin_tv_course;
	@ViewInject(R.id.personlogin_adress) private TextView personlogin_adress;
	@ViewInject(R.id.accountdetails_paymoney) private LinearLayout accountdetails_paymoney;
	@ViewInject(R.id.accountdetails_buygold) private LinearLayout accountdetails_buygold;
	@ViewInject(R.id.personlogin_golfknowledge) private LinearLayout personlogin_golfknowledge;
	@ViewInject(R.id.personlogin_progress) private LinearLayout personlogin_progress;
	@ViewInject(R.id.iv_perlsonInfo) private ImageView iv_perlsonInfo;

	/**
	 * Intent field that each click handler reassigns right before it starts an activity, so it
	 * only ever holds the most recent navigation.
	 */
	private Intent intent;
	/**
	 * Created in getViewSize and read by getBranch, getInformation, setSexIcon and onResume, so
	 * getViewSize has to run before any of those.
	 */
	private SpoSaveReadUtils spo;
	/**
	 * Cleared and refilled on every successful user-information reply; only element 0 is ever
	 * read.
	 */
	private List<UserInformation> infoList;
	private String levelName,userId,username,levelId,token,levelDiscount,availablGold,userCardInfo,headPictureUri;
	/**
	 * Starts as "" and is only overwritten when the reply has a non-empty card list, so an earlier
	 * value survives a later reply without cards.
	 */
	private String userCardCourse = "";
	/**
	 * The request parameter list is reused: getRequestLogin clears it and adds only the token
	 * before each post.
	 */
	NetWorkRequest post = null;
	List<BasicNameValuePair> datas = null;
	/**
	 * Neither is assigned in this class, so both go out as "" in the extras of onClickProgress and
	 * the two user-information handlers.
	 */
	private String myThirdIcon = "";
	private String stringInfoBasic = "";
	/**
	 * Rebuilt on each getInformation call; onResume uses its own local BitmapUtils.
	 */
	private BitmapUtils bitmapUtils;
	/**
	 * Set to true the first time onHiddenChanged reports the fragment visible; after that
	 * onCreateView leaves the refresh to onHiddenChanged.
	 */
	boolean isStatusChanged = false;
	/**
	 * Registered per created view in getReciveBroad and released in onDestroyView, so each view
	 * has at most one live receiver.
	 */
	private BroadcastReceiver mItemViewListClickReceiver;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		// 初始化界面UI、数据等～～～
		L.e("PersonCenterFragment", "onCreateView");
		// The layout is inflated here rather than through @ContentView, and inject then binds both
		// the @ViewInject fields and the @OnClick methods to this view.
		View v = inflater.inflate(R.layout.activity_personcenter, container,false);
		ViewUtils.inject(PersonCenterFragment.this, v);
	
		// Must come before getBranch because it creates spo, infoList and datas, and getBranch
		// reads spo and leads to datas.clear().
		getViewSize();
		getReciveBroad();
		// Once onHiddenChanged has run, it schedules getBranch itself, so calling it here as well
		// would send the login request twice.
		if (!isStatusChanged) {
			getBranch();
		} 
		// Registers this fragment for MyPayBroadcastReceiver's callback, which leads to
		// onBroadcastCallback and another getBranch.
		MyPayBroadcastReceiver.setBroadcastCallbackListener(this);
		return v;
	}
	//广播接受使用
	public void getReciveBroad()
	{
		// A LocalBroadcastManager receiver only sees broadcasts sent inside this app process.
		LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(mActivity);
		IntentFilter intentFilter=new IntentFilter();
		//添加退出的广播
		intentFilter.addAction(BroadCastTag.EXIT_APP);
		mItemViewListClickReceiver = new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context context, Intent intent)
			{
				//如果有退出登录成功的广播提示,更新用户信息
				String actionName=intent.getAction();
				// The filter only holds EXIT_APP, so the check is a guard; after logout the token
				// is empty and getBranch shows the logged-out layout.
				if(actionName.equals(BroadCastTag.EXIT_APP))
				{
					getBranch();
				}
				
			}
		};
		broadcastManager.registerReceiver(mItemViewListClickReceiver, intentFilter);
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// The null check plus the reset to null keeps a second onDestroyView from unregistering
		// the same receiver twice.
		if(mItemViewListClickReceiver != null)
		{
			LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(mItemViewListClickReceiver);
			mItemViewListClickReceiver = null;
		}
	}
	
	//判断用户是否登录，如发现token为""则该用户状态为未登陆，如果token为非""则用户状态为登陆成功
	private void getBranch()
	{
		// An empty token means logged out: the login button is shown, the profile views are hidden
		// and the course and gold counters show dashes. Any other token shows the profile views
		// and asks the server for the user's data.
		if("".equals(spo.ReadToken()))
		{
			personlogin_click.setVisibility(View.VISIBLE);
			personlogin_name.setVisibility(View.GONE);
			personlogin_head.setVisibility(View.GONE);
			personlogin_sex.setVisibility(View.GONE);
			personlogin_level.setVisibility(View.GONE);
			personlogin_yes.setVisibility(View.GONE);
			personlogin_no.setVisibility(View.VISIBLE);
			personlogin_tv_course.setText("- -");
			personlogin_tv_money.setText("- -");
			personlogin_view_click.setGravity(Gravity.CENTER);
		}
		else
		{
			personlogin_click.setVisibility(View.GONE);
			personlogin_name.setVisibility(View.VISIBLE);
			personlogin_head.setVisibility(View.VISIBLE);
			personlogin_sex.setVisibility(View.VISIBLE);
			personlogin_level.setVisibility(View.VISIBLE);
			personlogin_view_click.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
			personlogin_yes.setVisibility(View.VISIBLE);
			personlogin_no.setVisibility(View.GONE);
			// The visibility switch happens before the reply arrives, so the profile views briefly
			// show stale or empty text until getInformation fills them.
			getRequestLogin();
		}
	}
	
	/**
	 * Builds the shared helpers and title bar, then lays out the header from the screen width: the
	 * header is a square strip one third of the width tall, and the avatar, sex badge and level
	 * label get margins so they overlap its bottom edge.
	 */
	public void getViewSize()
	{
		spo = new SpoSaveReadUtils(mActivity);
		infoList = new ArrayList<UserInformation>();
		datas = new ArrayList<BasicNameValuePair>();
		custom_title_left.setVisibility(View.INVISIBLE);
		coustom_title_centre.setText("我的");
		coustom_title_right.setVisibility(View.INVISIBLE);
		
		personlogin_tv_tel.setText("客服电话："+Name.TEL);
		personlogin_aftermarket.setVisibility(View.GONE);
		
		LinearLayout.LayoutParams linearParams1;
		LinearLayout.LayoutParams linearParams2;
		FrameLayout.LayoutParams linearParams3;
		FrameLayout.LayoutParams linearParams4;
		FrameLayout.LayoutParams linearParams5;

		// Real pixels, not dp, so every margin below scales with the device width.
		int width=getResources().getDisplayMetrics().widthPixels;

		/**设置登录按钮*/
		linearParams1 = (LinearLayout.LayoutParams) personlogin_click.getLayoutParams();
		linearParams1.width = width/3;
		personlogin_click.setLayoutParams(linearParams1);

		/**设置整体间隔*/
		linearParams2 = (LinearLayout.LayoutParams) personlogin_view_click.getLayoutParams();
		linearParams2.height = width/3;
		personlogin_view_click.setLayoutParams(linearParams2);
		
		// getViewWidthAndHeight measures the view again on each call, so the avatar is measured
		// twice here with the same result.
		int picHeadWidth=getViewWidthAndHeight(personlogin_head).get("WIDTH");
		int picHeadHeight=getViewWidthAndHeight(personlogin_head).get("HEIGHT");
		L.e("头像大小","picHeadWidth:"+picHeadWidth+",picHeadHeight:"+picHeadHeight);
		
		linearParams3 = (FrameLayout.LayoutParams) personlogin_head.getLayoutParams();
		// Centers the avatar vertically on the header's bottom edge; for a width of 1080 the
		// header is 360 tall, so a 200 px avatar gets a top margin of 360 - 100 = 260.
		linearParams3.topMargin=linearParams2.height - picHeadHeight /2;
		personlogin_head.setLayoutParams(linearParams3);
		
		int picSexHeight=getViewWidthAndHeight(personlogin_sex).get("HEIGHT");
		linearParams4 = (FrameLayout.LayoutParams) personlogin_sex.getLayoutParams();
		// Places the sex badge around the avatar's lower right; with header 360, avatar 200x200
		// and badge 40, top = 360 + 50 - 20 = 390 and left = 540 + 50 - 20 = 570.
		linearParams4.topMargin=linearParams2.height + picHeadHeight /4 - picSexHeight /2;
		linearParams4.leftMargin = width / 2 + picHeadWidth / 4 - picSexHeight/2;;
		personlogin_sex.setLayoutParams(linearParams4);
		
		int picLevelHeight=getViewWidthAndHeight(personlogin_level).get("HEIGHT");
		linearParams5 = (FrameLayout.LayoutParams) personlogin_level.getLayoutParams();
		linearParams5.topMargin=linearParams2.height -picHeadHeight /2 - picLevelHeight /2;
		// Integer division is applied left to right: a 200 px avatar gives 200/2 = 100, 100/4 = 25
		// and 25*3 = 75, so for width 1080 the level label's left margin is 540 + 75 = 615.
		linearParams5.leftMargin = width/2+picHeadWidth/2/4*3;
		personlogin_level.setLayoutParams(linearParams5);	
	}

	//跳转登录页面
	@OnClick(R.id.personlogin_click)
	public void onClick(View v)
	{
		intent = new Intent(mActivity,LoginActivity.class);
		// Whatever the login screen returns, onActivityResult refreshes through getBranch.
		startActivityForResult(intent, BroadCastTag.REQUESTCODE);
	}
	
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)//回调
    {
    	// requestCode, resultCode and data are ignored, so any returning activity triggers a
    	// refresh, and a canceled login simply shows the logged-out state again.
    	getBranch();
    }
	
	/**************************************请求登录用户信息***********************************************/
	public void getRequestLogin()
	{
		// Request id 1 is the only id that getFragmentHttpsString dispatches, and its reply goes
		// to getInformation.
		datas.clear();
		datas.add(new BasicNameValuePair("token", spo.ReadToken()));
		post = new NetWorkRequest(PersonCenterFragment.this,datas, Connector.PATH_LOGIN,1);
		post.PostFragmentAsyncTask();
	}
	@Override
	public void getFragmentHttpsString(String stringRequest,int id)
	{
		Log.e(getClass().getSimpleName()+"|网络请求结果：", stringRequest+id);
		// A null or empty reply is ignored and the views keep their current state.
		if(stringRequest!=null&&"".equals(stringRequest)==false)
		{
			if(ErrorUtils.containsString(stringRequest,"error"))
			{
				List<RegisterLoginError> list = new ArrayList<RegisterLoginError>();
				list.clear();
				// Any reply that contains the text "error" is treated as an error reply, and only
				// the first parsed error is used; an empty parsed list would make get(0) throw.
				list.addAll(JsonAnalysis.JSONRegisterLoginError(stringRequest));
				// The ErrorUtils call maps the error text to a numeric code; only 603 and 604
				// change anything on this screen.
				int error = ErrorUtils.LoginResgisterError(mActivity,list.get(0).getError().toString());

				// This path clears the stored token and shows the logged-out layout.
				if(error==603 || error ==604)
				{
					//如果token不是登录用户的,清空数据
					spo.SaveToken("");
					personlogin_click.setVisibility(View.VISIBLE);
					personlogin_name.setVisibility(View.GONE);
					personlogin_head.setVisibility(View.GONE);
					personlogin_sex.setVisibility(View.GONE);
					personlogin_level.setVisibility(View.GONE);
					personlogin_yes.setVisibility(View.GONE);
					personlogin_no.setVisibility(View.VISIBLE);
					personlogin_tv_course.setText("--");
					personlogin_tv_money.setText("--");
					personlogin_view_click.setGravity(Gravity.CENTER);
				}
			}
			else
			{
				// Ids other than 1 are ignored because this fragment posts no other request.
				switch(id)
				{
					//已登录页面
					case 1:
						getInformation(stringRequest);
						break;
				}

			}
		}
	}
	/**
	 *
	 * 请求登录用户信息
	 */
	private void getInformation(String stringInfo)
	{
		//持卡信息
		Common.userInfoList=JsonAnalysis.JSONUserInformation(stringInfo);
		// Common.userInfoList is a shared static list, so other screens see this reply too; the
		// card list is only logged when present.
		if(Common.userInfoList.get(0).getUserInfo().getUserCardInfos()!=null)
		{
			L.e(getClass().getSimpleName()+"--->持卡信息","持卡信息:"+Common.userInfoList.get(0).getUserInfo().getUserCardInfos().toString() );
		}
		// The same JSON is parsed a second time into this fragment's own list, so clearing
		// infoList does not affect Common.userInfoList.
		infoList.clear();
    	infoList.addAll(JsonAnalysis.JSONUserInformation(stringInfo));
    	//没有折扣显示：无折扣
    	if(Double.valueOf(infoList.get(0).getUserInfo().getLevelDiscount())==1)
    	{
    		// A discount that parses to exactly 1 means no discount and shows the no-discount
    		// text; any other value such as "0.85" is shown as given, and a non-numeric value
    		// makes Double.valueOf throw.
    		levelDiscount="无折扣";
    	}
    	else
    	{
    		levelDiscount = infoList.get(0).getUserInfo().getLevelDiscount().toString();
    	}
    	//token获取后保存使用
    	if(infoList.get(0).getToken()!=null&&"".equals(infoList.get(0).getToken())==false)
    	{
    		// A non-empty token in the reply replaces the stored one, so later requests use the
    		// newest token.
    		token=infoList.get(0).getToken().toString();
    		spo.SaveToken(token);
    	}
    	//获取用户名、等级、昵称、余额，现金，金卡使用次数等数据
    	userId=infoList.get(0).getUserInfo().getUserId();
    	levelName=infoList.get(0).getUserInfo().getLevelName();
    	levelId = infoList.get(0).getUserInfo().getLevelId();
    	availablGold = infoList.get(0).getUserInfo().getAvailablGold();
    	// A missing card list is turned into "[]", so the card branch below only runs when the
    	// server returns at least one entry.
    	userCardInfo = infoList.get(0).getUserInfo().getUserCardInfos()==null ? "[]" : infoList.get(0).getUserInfo().getUserCardInfos().toString();

    	if("[]".equals(userCardInfo)==false)
    	{
    		//增加判断，是否有卡
    		if(ErrorUtils.containsString(userCardInfo,"cardId")) {
    			// The "yes" flag is only ever set here, never cleared, so it stays once a card has
    			// been seen.
    			spo.SaveCardHave("yes");
    		}
        	// Only the first card's remaining count is shown; for a reply whose first card has
        	// remaining times "5", the course counter shows 5.
        	userCardCourse = infoList.get(0).getUserInfo().getUserCardInfos().get(0).getRemainingTimes();
    	}
    	//将获取的用户名当作缓存手机号码使用
    	if(TextUtils.isEmpty(spo.ReadTel())==true)
    	{
    		spo.SaveTel(username);
    	}
    	//保存用户ID
    	if(spo.ReadId()==null||"".equals(spo.ReadId()))
    	{
    		// The user id is stored only once; a stored non-empty id is never replaced by a later
    		// reply.
    		spo.SaveID(userId);
    	}
    	// The name shown is the cached phone number from storage, not a field of the reply.
    	username = spo.ReadTel();
    	// An empty course count is shown as "0" rather than left blank.
    	if("".equals(userCardCourse)==true)
    	{
    		personlogin_tv_course.setText("0");
    	}
    	else
    	{
    		personlogin_tv_course.setText(userCardCourse);
    	}
    	
    	personlogin_name.setText(username);
		personlogin_tv_discount.setText(levelDiscount);
		// availablGold has to be a plain integer string: "120" shows as 120, while "12.5" or null
		// makes parseInt throw.
		personlogin_tv_money.setText(Integer.parseInt(availablGold)+"");
		personlogin_level.setText("LV"+levelId);

		// Same image setup as onResume: the app icon is shown while loading and on failure, and
		// RGB_565 uses less memory than ARGB_8888.
		bitmapUtils = new BitmapUtils(mActivity);
		//配置默认加载中显示的图片。
		bitmapUtils.configDefaultLoadingImage(R.drawable.yigaoicon);
		//可以在加载图片失败的时候 显示设置的指定图片。
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.yigaoicon);
		//设置图片的编码类型。
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);

		// A stored self-uploaded icon is a relative path joined to PATH_PICTURE; otherwise the
		// third-party icon value is used as the full address.
		if(!TextUtils.isEmpty(spo.ReadSelfIcon()))
		{
			headPictureUri = Connector.PATH_PICTURE+spo.ReadSelfIcon();
			//display("在imageview显示图片","需要显示的图片的地址")，这是把图片显示为缺省大小，加载中和加载失败时的图片是在config中配置好的。
			bitmapUtils.display(personlogin_head,headPictureUri);
		}
    	else {
			headPictureUri = spo.ReadThirdIcon();
			bitmapUtils.display(personlogin_head,headPictureUri);
		}
		L.e("headPictureUri",String.valueOf(headPictureUri));
		// Tapping the avatar opens the picture viewer with the address chosen above.
		personlogin_head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent = new Intent(mActivity, PagerDetailsActivity.class);
				intent.putExtra("jsonstring",headPictureUri);
				intent.putExtra("type","coachericon");
				startActivity(intent);
			}
		});
	}
	
	
	   /**个人信息*/
		@OnClick(R.id.personlogin_username)
		public void onClickUsername(View v)
		{
			// Passes the values cached by the last getInformation; before any reply they are null.
			intent = new Intent(mActivity,UsernameActivity.class);
			intent.putExtra("username", username);
			intent.putExtra("levelId", levelId);
			intent.putExtra("levelName", levelName);
			intent.putExtra("stringInfoBasic", stringInfoBasic);
			startActivity(intent);
		}
		/**选择个人信息*/
		@OnClick(R.id.personlogin_title_information)
		public void onClickTitleInfo(View v)
		{
			// Same as onClickUsername, but also passes the avatar address.
			intent = new Intent(mActivity,UsernameActivity.class);
			intent.putExtra("username", username);
			intent.putExtra("levelId", levelId);
			intent.putExtra("levelName", levelName);
			intent.putExtra("stringInfoBasic", stringInfoBasic);
			intent.putExtra("headPictureUri", headPictureUri);
			L.e("向个人信息传值",intent.getExtras().toString());
			startActivity(intent);
		}
		//跳转卡激活页面
		@OnClick(R.id.accountdetails_paymoney)
		public void onClickPayMoney(View v)
		{
			// Opens the card activation screen.
			startActivity(new Intent(mActivity, CardActivateActivity.class));
		}
		//跳转买金页面
		@OnClick(R.id.accountdetails_buygold)
		public void onCLickBuyGOld(View v){
			startActivity(new Intent(mActivity, RechargeActivity.class));
		}
		
		/**
		 * 高尔夫知识
		 * @param v
		 */		
		@OnClick(R.id.personlogin_golfknowledge)
		public void onClickGolfKnowledge(View v)
		{
			intent = new Intent(mActivity,GolfKnowledgeActivity.class);
			startActivity(intent);
		}
		/**
		 * 学习进度
		 * @param v
		 */
		@OnClick(R.id.personlogin_progress)
		public void onClickProgress(View v)
		{
			intent = new Intent(mActivity,ProgressXActivity.class);
			// Passes the cached name, level and avatar address to the progress screen.
			intent.putExtra("username", username);
			intent.putExtra("levelId", levelId);
			intent.putExtra("headPictureUri", headPictureUri);
			intent.putExtra("myThirdIcon", myThirdIcon);
			L.e("学习进度参数",intent.getExtras().toString());
			startActivity(intent);
		}

		/**
		 * The level, money, course and discount areas have empty click handlers, so tapping them
		 * does nothing.
		 */
		@OnClick(R.id.personlogin_level)
		public void onClickLevel(View v)
		{
		}
		//地址信息
		@OnClick(R.id.personlogin_adress)
		public void onClickAdress(View v)
		{
			// The "person" extra marks that the address screen was opened from the profile page.
			intent = new Intent(mActivity,ReceiptAdressActivity.class);
			intent.putExtra("person", "person");
			startActivity(intent);
		}
		@OnClick(R.id.personlogin_money)
		public void onClickMoney(View v)
		{

		}
		@OnClick(R.id.personlogin_course)
		public void onClickGold(View v)
		{
		}
		@OnClick(R.id.personlogin_discount)
		public void onClickCourse(View v)
		{
		}
		@OnClick(R.id.personlogin_information)
		public void onClickInformation(View v)
		{
			intent = new Intent(mActivity,NewMessageActivity.class);
			startActivity(intent);
		}
		@OnClick(R.id.personlogin_teachorder)
		public void onClickTeach(View v)
		{
			intent = new Intent(mActivity,TeachingOrderActivity.class);
			startActivity(intent);
		}
		@OnClick(R.id.personlogin_ballorder)
		public void onClickBall(View v)
		{
			intent = new Intent(mActivity,BallAndPracticeOrderActivity.class);
			startActivity(intent);
		}
		@OnClick(R.id.personlogin_membership)
		public void onClickMember(View v)
		{
			intent = new Intent(mActivity,MemberShipActivity.class);
			startActivity(intent);
		}
		@OnClick(R.id.personlogin_appraisal)
		public void onClickApprasial(View v)
		{
			intent = new Intent(mActivity,EvaluateActivity.class);
			startActivity(intent);
		}
		@OnClick(R.id.personlogin_aftermarket)
		public void onClickAftermarket(View v)
		{
			intent = new Intent(mActivity,ServiceGoodsActivity.class);
			startActivity(intent);
		}
		@OnClick(R.id.personlogin_accounts)
		public void onClickAccounts(View v)
		{
			intent = new Intent(mActivity,AccountDetailsActivity.class);
			// Passes the gold and remaining card count strings as they were last received.
			intent.putExtra("availablGold", availablGold);
			intent.putExtra("userCardCourse", userCardCourse);
			startActivity(intent);
		}
		@OnClick(R.id.personlogin_changgepass)
		public void onClickChangepass(View v)
		{
			intent = new Intent(mActivity,ChangePwdActivity.class);
			startActivity(intent);
		}
		@OnClick(R.id.personlogin_tel)
		public void onClickTel(View v)
		{
			// The dialog receives an empty "tel" argument.
			TelDialog t = new TelDialog();
	        Bundle bundle = new Bundle();
	        bundle.putString("tel","");
	        t.setArguments(bundle);
	        t.show(getChildFragmentManager(), "t");
		}
		//返回
		@OnClick(R.id.custom_title_left)
		public void onClickLeft(View v)
		{
			// The left title button is hidden in getViewSize, so this handler only runs if that
			// view is made visible again.
			mActivity.finish();
		}
		@OnClick(R.id.coustom_title_right)
		public void onClickRight(View v)
		{
		}
		/**
		 * 获取控件宽和高
		 *
		 * @param mView
		 * @return
		 */
		private Map<String, Integer> getViewWidthAndHeight(View mView)
		{
			// Measuring with UNSPECIFIED gives each view's wanted size before layout, which is why
			// getViewSize can use sizes inside onCreateView where getWidth would still return 0.
			int w = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
			int h = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
			mView.measure(w, h);
			int height = mView.getMeasuredHeight();
			int width = mView.getMeasuredWidth();

			Map<String, Integer> map = new HashMap<String, Integer>();
			map.put("WIDTH", width);
			map.put("HEIGHT", height);
			return map;
		}
	@Override
	public void onBroadcastCallback()
	{
		Log.e("PersonCenterFragment--->","onBroadcastCallback");
		// The pay callback reloads the screen through the same path as login and logout.
		getBranch();
	}
	private void setSexIcon(){
		// An empty stored sex hides the badge and uses the blue styling. "1" gives male and blue,
		// "0" gives female and pink, and any other non-empty value leaves the current icons
		// unchanged.
		if(!TextUtils.isEmpty(spo.ReadUserSex()))
		{
			L.e("PersonCenterFragment--->sex", spo.ReadUserSex());
			if("1".equals(spo.ReadUserSex()))
			{
				L.e("PersonCenterFragment--->sex", "设置性别为男");
				personlogin_sex.setVisibility(View.VISIBLE);
				personlogin_sex.setImageResource(R.drawable.icon_sex_male);
				personlogin_level.setBackgroundResource(R.drawable.view_radius_male);
				iv_perlsonInfo.setImageResource(R.drawable.icon_human_blue);
			}
			else if("0".equals(spo.ReadUserSex())||"".equals(spo.ReadUserSex()))
			{
				personlogin_sex.setVisibility(View.VISIBLE);
				personlogin_sex.setImageResource(R.drawable.icon_sex_female);
				personlogin_level.setBackgroundResource(R.drawable.view_radius_female);
				iv_perlsonInfo.setImageResource(R.drawable.icon_human_pink);
			}
		}
		else
		{
			//默认积分贴士显示为蓝色
			personlogin_sex.setVisibility(View.GONE);
			personlogin_level.setBackgroundResource(R.drawable.view_radius_male);
			iv_perlsonInfo.setImageResource(R.drawable.icon_human_blue);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.e("PersonCenterFragment--->LifeCircle", "onResume");
		// On each resume the avatar is reloaded from storage, so an icon changed on another screen
		// appears without waiting for the server reply.
		BitmapUtils bitmapUtils = new BitmapUtils(mActivity);
		//配置默认加载中显示的图片。
		bitmapUtils.configDefaultLoadingImage(R.drawable.yigaoicon);
		//可以在加载图片失败的时候 显示设置的指定图片。
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.yigaoicon);
		//设置图片的编码类型。
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);

		if(!TextUtils.isEmpty(spo.ReadSelfIcon()))
		{
			headPictureUri = Connector.PATH_PICTURE+spo.ReadSelfIcon();
			//display("在imageview显示图片","需要显示的图片的地址")，这是把图片显示为缺省大小，加载中和加载失败时的图片是在config中配置好的。
			bitmapUtils.display(personlogin_head,headPictureUri);
			personlogin_head.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					intent = new Intent(mActivity, PagerDetailsActivity.class);
					intent.putExtra("jsonstring",headPictureUri);
					intent.putExtra("type","coachericon");
					startActivity(intent);
				}
			});
		}
		else {
			headPictureUri = spo.ReadThirdIcon();
			bitmapUtils.display(personlogin_head,headPictureUri);
			personlogin_head.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					intent = new Intent(mActivity, PagerDetailsActivity.class);
					intent.putExtra("jsonstring",headPictureUri);
					intent.putExtra("type","coachericon");
					startActivity(intent);
				}
			});
		}
		// The sex styling is applied only here, so it changes after a resume and not after
		// getBranch.
		setSexIcon();
	}

	/**
	 * 这个方法控制切换fragment
	 * @param hidden
     */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Only the change to visible triggers a refresh; hiding the fragment does nothing beyond
		// the superclass call.
		if (hidden == false) {

			// From now on onCreateView skips its own getBranch call.
			isStatusChanged = true;

			Log.e("PersonCenterFragment--->LifeCircle", "onHiddenChanged");

			// postAtTime counts in uptime milliseconds, so the Runnable is queued on this thread's
			// looper to run at uptime 100 ms and calls getBranch after the current message.
			new Handler().postAtTime(new Runnable() {
				@Override
				public void run() {
					getBranch();
				}
			}, 100);
		}
	}
}
