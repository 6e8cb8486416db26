/*
 * Drives two ways of signing in: a phone number with an SMS code, and a WeChat, QQ or Weibo
 * authorization. After either one, it caches the returned account data and hands the result back
 * to the caller. Every server call goes through NetWorkRequest and comes back to
 * getActivityHttpsString tagged with a request id: 0 asks for the code, 3 logs in by code, 1 logs
 * in by third-party uid, 2 registers that uid, and 4 fetches user details. Both login paths meet
 * in getGoto, which stores token, id, tel and level and then sends request 4. The reply to request
 * 4 decides where the screen goes, based on the launching intent's "source" extra. The fields
 * datas, registerTel and thirdParties are shared across these steps, so each sender clears and
 * refills datas, and the platform type must be set before authorization starts.
 */
package com.dorrerix.golf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.UMSsoHandler;
import com.dorrerix.golf.BaseStatisticsActivity;
import com.dorrerix.golf.MainActivity;
import com.dorrerix.golf.MyApplication;
import com.dorrerix.golf.R;
import com.dorrerix.golf.bean.JsonAnalysis;
import com.dorrerix.golf.bean.registerloginerror.RegisterLoginError;
import com.dorrerix.golf.bean.userinformation.UserInformation;
import com.dorrerix.golf.community.ManageCommunity;
import com.dorrerix.golf.connector.BroadCastTag;
import com.dorrerix.golf.connector.Common;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.dialogs.HintFragmentDialog;
import com.dorrerix.golf.dialogs.TelDialog;
import com.dorrerix.golf.net.NetWorkRequest;
import com.dorrerix.golf.utils.ErrorUtils;
import com.dorrerix.golf.utils.JudgeTelUtils;
import com.dorrerix.golf.utils.L;
import com.dorrerix.golf.utils.NetworkProberUtils;
import com.dorrerix.golf.utils.SmsContentUtils;
import com.dorrerix.golf.utils.SpoSaveReadUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 登录、注册界面*/
@ContentView(R.layout.activity_registerlogin)
public class LoginActivity extends BaseStatisticsActivity implements View.OnClickListener,NetWorkRequest.HttpsActivityCallBack,SmsContentUtils.IReceiveSmsListener{
    /**顶部提示文字*/
    @ViewInject(R.id.custom_title_left)
	private TextView custom_title_left;
    /**顶部标题文字*/
    @ViewInject(R.id.coustom_title_centre)
    private TextView coustom_title_centre;
    /**顶部箭头图标*/
    @ViewInject(R.id.coustom_title_right)
    private ImageView coustom_title_right;
    /** 手机号 */
    @ViewInject(R.id.register_tel)
    private EditText et_register_tel;
    /** 验证码 */
    @ViewInject(R.id.verifycode)
    private EditText et_verifycode;
    /**认证协议*/
    @ViewInject(R.id.register_deal)
    private TextView register_deal;
    /**登录按钮*/
    @ViewInject(R.id.user_login)
    private TextView user_login;
    /**获取验证码按钮*/
    @ViewInject(R.id.bt_getVerifycode)
    private Button bt_getVerifycode;

    /**微信*/
    @ViewInject(R.id.user_weixin)
    private ImageView user_weixin;
    /**QQ*/
    @ViewInject(R.id.user_QQ)
    private ImageView user_QQ;
    /**微博*/
    @ViewInject(R.id.user_weibo)
    private ImageView user_weibo;

    /**
     * Preferences helper, created in instantiation; onCreate's log lines and every handler below
     * depend on it existing.
     */
    private SpoSaveReadUtils spo;
    /**用户输入的注册电话*/
    private String registerTel;
    /**
     * Filled by getEdit from the code box; getJudge accepts it only when it is exactly six
     * characters long.
     */
    private String verifycode;
    private String tel;
    /**
     * The latest request object, replaced on each send; its reply arrives in
     * getActivityHttpsString under the id passed to the constructor.
     */
    private NetWorkRequest post;
    /**
     * One parameter list reused by every request; each sender clears it first so parameters from
     * the previous request do not leak into the next. getUserInfo sends it empty.
     */
    private List<BasicNameValuePair> datas;
    /**
     * Userflag keeps the last getJudge result; Errorflag keeps whether the last reply text
     * contained "error".
     */
    private boolean Userflag = false;
    private boolean Errorflag = false;
    /** 错误信息集合 */
    private List<RegisterLoginError> errorList = null;
    /**
     * Raw successful login reply saved by getGoto, so the request 4 handler can return it to the
     * caller as the stringInfo extra.
     */
    String gotoStringRequest;
    /** 跳转对象 */
    private Intent intent;
    /** 用户信息集合 */
    private List<Map<String, Object>> list = null;
    /**第三方登陆类型 1--微信1，2--QQ，3--微博3*/
    private int thirdParties = 0;
    /**第三方标示*/
    private String thirdParties_userid;
    /**第三方登陆头像*/
    private String thirdIcon;
    /**第三方登陆性别*/
    private String thirdSex;
    /**是否是在进行获取验证码*/
    private boolean isGettingVerifycode=false;
    /**
     * Social service from the application, used for OAuth, for fetching the platform profile and
     * for forwarding SSO results in onActivityResult.
     */
    private UMSocialService mController;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @ViewInject fields and @OnClick methods; it must run before instantiation
        // touches any view.
        ViewUtils.inject(this);
        //获取登录模块封装好的controller对象
        mController = MyApplication.getUMSocialServiceLogin();
        ManageCommunity.addPlatform(mController, this);
		
		// Besides setting up the views, this creates spo, datas and errorList, so it has to run
		// before the log lines below and before any click or reply handler.
		instantiation();

        Log.e("测试Token是否保存成功","Token:"+!TextUtils.isEmpty(spo.ReadToken()));
        Log.e("测试Sex是否存在", "Sex:"+spo.ReadUserSex());
    }
	/** 友盟授权回调 */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // SSO authorization returns through onActivityResult; the handler matched to the request
        // code passes the result on so the listener given in login can be called back.
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
	/** 初始化*/
    private void instantiation() {
    	custom_title_left.setText("返回");
        coustom_title_centre.setText("快捷登录");
        // Both buttons start disabled and grey; the two text watchers below switch them as the
        // fields fill.
        bt_getVerifycode.setEnabled(false);
        user_login.setEnabled(false);
        user_login.setBackgroundResource(R.drawable.bg_grey_radius);
        //电话号码输入框的监听，用来监听获取验证码按钮的背景切换以及点击事件
        et_register_tel.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			    //判断是否在获取验证码中
			    if (!isGettingVerifycode) {
                    if(s.length() == 0){
                        bt_getVerifycode.setBackgroundResource(R.drawable.bg_grey_radius);
                        bt_getVerifycode.setEnabled(false);
                    }else{
                        bt_getVerifycode.setBackgroundResource(R.drawable.bg_green_radius);
                        bt_getVerifycode.setEnabled(true);
                    }
				}
			}
		});
        //验证码输入框的监听，用来监听登陆按钮的背景切换以及点击事件
        et_verifycode.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
                // Any non-empty code enables login; the six-character rule is only checked on
                // click, in getJudge.
                if(s.length() > 0){
                    user_login.setEnabled(true);
                    user_login.setClickable(true);
                    user_login.setBackgroundResource(R.drawable.bg_green_radius);
                }else{
                    user_login.setEnabled(false);
                    user_login.setClickable(false);
                    user_login.setBackgroundResource(R.drawable.bg_grey_radius);
                }
            }
        });
        datas = new ArrayList<BasicNameValuePair>();
        spo = new SpoSaveReadUtils(activity);
        errorList = new ArrayList<RegisterLoginError>();
    }

    /** 登陆按钮事件*/
    @OnClick(R.id.user_login)
    public void onClickLogin(View v){
        // The network is checked here and again inside getJudge; both checks must pass before
        // request 3 is sent.
        if (!NetworkProberUtils.isNetworkAvailable(activity)) {
            Toast.makeText(activity, "网络不可用", Toast.LENGTH_SHORT).show();
        }else{
			/*获取用户输入*/
			getEdit();
			/**判断规则*/
			Userflag =getJudge();
			if (Userflag == true) {
				// Request 3 logs in with the typed phone and SMS code; its reply is handled in
				// case 3.
				datas.clear();
	        	datas.add(new BasicNameValuePair("verificationCode", verifycode));
	            datas.add(new BasicNameValuePair("user", registerTel));
	            post = new NetWorkRequest(LoginActivity.this, datas, Connector.PATH_LOGIN, 3);
	            post.PostActivityAsyncTask();
			}
        }
    }

    /** 获取验证码按钮事件*/
    @OnClick(R.id.bt_getVerifycode)
    public void onClickGetVerifyCode(View v){
        // Reads the field directly instead of calling getEdit, so asking for a code leaves
        // registerTel unchanged.
        tel = et_register_tel.getText().toString();
        if (!JudgeTelUtils.getJudge(tel)) {
            Toast.makeText(activity, "您输入手机号码有误，请检查", Toast.LENGTH_SHORT).show();
        }else{
            if (NetworkProberUtils.isNetworkAvailable(activity)) {
                datas.clear();
                datas.add(new BasicNameValuePair("mobile", tel));
                // Request 0 asks the server to send the SMS code to this number; its reply is
                // handled in case 0.
                post = new NetWorkRequest(activity, datas,
                        Connector.PATH_REGISTER_APPLY, 0);
                post.PostActivityAsyncTask();
                // The button becomes unclickable and shows the seconds left; isGettingVerifycode
                // then stops the phone watcher from turning it green again.
                bt_getVerifycode.setBackgroundResource(R.drawable.bg_grey_radius);
                bt_getVerifycode.setClickable(false);
                bt_getVerifycode.setText("(" + totalTime + ")重新获取");
                // Each tick runs on the Timer's own thread, so it only posts message 1 and leaves
                // the button update to the main-thread handler.
                task = new TimerTask() {

                    @Override
                    public void run() {
                        Message message = Message.obtain();
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                };
                // The first tick comes after one second, then one every second. Trace: the label
                // shows (60), ticks take it down through (59) to (0), and the tick after that
                // resets it, about 61 seconds in total.
                timer.schedule(task, 1000, 1000);
                isGettingVerifycode = true;
            } else {
                Toast.makeText(activity, "请检查网络", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** 特约认证按钮事件*/
    @OnClick(R.id.register_deal)
    public void onClickRegisterDeal(View v){
        intent = new Intent(LoginActivity.this, RelateDorreRix.class);
        // Passes type 4 as an extra to RelateDorreRix.
        intent.putExtra("type", 4);
        startActivity(intent);
    }

	/** 超时计时 */
	private int totalTime = 60;
	//倒计时相关
	private TimerTask task;
	/**
	 * One Timer serves every countdown: each code request schedules a new TimerTask on it, and the
	 * handler cancels that task when the count reaches zero. onDestroy cancels the Timer itself.
	 */
	private final Timer timer = new Timer();
	/**
	 * Bound to the main thread so it may change the button; message 1 is the only one it acts on.
	 */
	Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 1:
                // Counts down by one per tick. At zero it stops the task, restores the label,
                // resets the count to 60 for the next request and hands control of the button back
                // to the phone watcher.
                if (totalTime > 0) {
                    totalTime--;
                    bt_getVerifycode.setText("(" + totalTime + ")重新获取");
                } else {
                    task.cancel();
                    bt_getVerifycode.setText("获取验证码");
                    totalTime = 60;

                    bt_getVerifycode.setClickable(true);
                    bt_getVerifycode.setBackgroundResource(R.drawable.bg_green_radius);
                    isGettingVerifycode = false;
                }
                break;
            default:
                break;
            }
        }
    };

    /** 网络访问回调 */
	@Override
	public void getActivityHttpsString(String stringRequest, int id) {
		// The id says which request answered: 0 code, 1 third-party login, 2 third-party register,
		// 3 code login, 4 user details.
		Log.e(getClass().getSimpleName(), "反馈信息--->stringRequest:" + stringRequest + ",id:" + id);
		switch (id) {
        /** 获取验证码 */
        case 0:
            //添加注册错误提示
            if (id == 0) {
                //{}接口返回的
                if ("[{}]\r\n".equals(stringRequest)) {
                    Toast.makeText(activity, "获取数据失败", Toast.LENGTH_SHORT).show();
                } else if (ErrorUtils.containsString(stringRequest, "error")) {
                    List<RegisterLoginError> list = new ArrayList<RegisterLoginError>();
                    list.clear();
                    list.addAll(JsonAnalysis.JSONRegisterLoginError(stringRequest));
                    // The first error's text is turned into a numeric code by LoginResgisterError;
                    // 603 and 604 add a notice that the token changed on another phone.
                    int error = ErrorUtils.LoginResgisterError(activity, (list.get(0).getError()).toString());
                    if (error == 603 || error == 604) {
                        Toast.makeText(activity, "用户在其他手机登陆过token值改变", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            // This second check runs for every id 0 reply, including the ones already handled
            // above. For the [{}] reply no "error" is found, so the array is parsed, and getString
            // on the missing code key throws a JSONException that is caught and only printed.
            if (stringRequest != null) {
                if (!stringRequest.equals("")) {
                    Errorflag = ErrorUtils.containsString(stringRequest, "error");
                    if (Errorflag) {
                        errorList.clear();
                        errorList.addAll(JsonAnalysis.JSONRegisterLoginError(stringRequest));
                        String error = errorList.get(0).getError().toString();
                    } else {
                        // A successful code request records the phone-card method and stores the
                        // mobile number that the server echoes back.
                        spo.SaveCardMethod("telcard");
                        try {
                            JSONArray array = new JSONArray(stringRequest);
                            JSONObject object = (JSONObject) array.opt(0);
                            if (object.getString("code") != null) {
                                spo.SaveOrderUserTel(object.getString("mobile"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Toast.makeText(activity, "获取数据失败", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity, "获取数据失败", Toast.LENGTH_SHORT).show();
            }
            break;
        /**第三方登录 注册*/
        case 1:
                Log.e(getClass().getSimpleName(), "第三方登录返回信息：" + "stringRequest，" + stringRequest + "，id," + id);
	            if (stringRequest != null && !stringRequest.equals("")) {
	                Errorflag = ErrorUtils.containsString(stringRequest, "error");
	                // Error 603 or 604 from a third-party login is taken to mean the uid has no
	                // account yet, so request 2 registers it; any other code shows a failure
	                // dialog. parseInt needs the error text to be numeric.
	                if (Errorflag) {
	                	errorList.clear();
	                	errorList.addAll(JsonAnalysis.JSONRegisterLoginError(stringRequest));
                        String  error = errorList.get(0).getError().toString();
                        int  e = Integer.parseInt(error);
                        if (e == 603 || e == 604) {
                            getThirdRegister();
                        }else{
                            HintFragmentDialog h = HintFragmentDialog.newInstance("message", "登陆失败");
                            h.show(getSupportFragmentManager(), "h");
                        }
	                }else{
                        /**第三方登录获取用户信息*/
                        Common.userInfoList = JsonAnalysis.JSONUserInformation(stringRequest);
                        getGoto(stringRequest);
	                }
	            } else {
	                Toast.makeText(activity, "未能获取数据", Toast.LENGTH_SHORT).show();
	            }
        	break;
        /**第三方注册*/
		case 2:
				if (stringRequest != null && !stringRequest.equals("")) {
	                Errorflag = ErrorUtils.containsString(stringRequest, "error");
	                if (Errorflag) {
                        HintFragmentDialog h = HintFragmentDialog.newInstance("message", "注册失败");
                        h.show(getSupportFragmentManager(), "h");
	                } else {
	                	// Registration succeeded, so the same uid is sent again as a request 1
	                	// login, whose success reply then reaches getGoto.
	                	getSelectType();
	                }
	            } else {
	                Toast.makeText(activity, "未能获取数据", Toast.LENGTH_SHORT).show();
	            }
			break;
        /**验证码登录*/
		case 3:
            Log.e("验证码登录返回信息：", stringRequest);
            Log.e("验证码登录返回信息：", id+"");
			if (stringRequest != null && !stringRequest.equals("")) {
	            Errorflag = ErrorUtils.containsString(stringRequest, "error");
	            if (Errorflag) {
	                HintFragmentDialog h = HintFragmentDialog.newInstance("message", "登陆失败");
	                h.show(getSupportFragmentManager(), "h");
	            }else{
                    // Same success path as the third-party login: keep the parsed info globally,
                    // then store it and fetch details in getGoto.
                    Common.userInfoList = JsonAnalysis.JSONUserInformation(stringRequest);
	            	getGoto(stringRequest);
	            }
	        } else {
	            Toast.makeText(activity, "未能获取数据", Toast.LENGTH_SHORT).show();
	        }
			break;
        /**用户信息*/
		case 4:
			/** 得到服务器返回数据循环用户信息 */
            list = new ArrayList<Map<String, Object>>();
            if (ErrorUtils.containsString(stringRequest, "userDetailInfo")) {
                list.addAll(JsonAnalysis.JSONUserDetailInfo(stringRequest));
                if (list != null && list.size() > 0) {
                    L.e("用户信息：", list.toString());
                    /**记录用户性别*/
                    if (list.get(0).get("uiGender") != null
                            && !"".equals(list.get(0).get("uiGender").toString())) {
                        spo.SaveUserSex(list.get(0).get("uiGender").toString());
                        
                        if (!TextUtils.isEmpty(spo.ReadUserSex())) {
                            // The stored gender must be numeric text for parseInt; the codes are 0
                            // female, 1 male and 2 unknown, matching what the third-party profile
                            // mapping writes.
                            switch (Integer.parseInt(spo.ReadUserSex())) {
                            /**女*/
                            case 0:
                                break;
                            /**男*/
                            case 1:
                                break;
                            /**未知*/
                            case 2:
                                break;
                            default:
                                break;
                            }
                        }
                    }
                    /**记录头像*/
                    if (list.get(0).get("uiIcon") != null
                            && !"".equals(list.get(0).get("uiIcon").toString())) {
                        spo.SaveSelfIcon(list.get(0).get("uiIcon").toString());
                    }
                    if (list.get(0).get("uiName") != null
                            && !"".equals(list.get(0).get("uiName").toString())) {
                    }
                }
            }
            
            // The submitOrder action is broadcast after every details reply, whatever the source.
            sendBroadcast(new Intent("com.dorrerix.golf.activity.OrderInfoDetails.submitOrder"));

            // getIntent returns the intent that launched this screen. Its source extra picks one
            // of four exits, and in the two result exits that same intent is filled with extras
            // and returned.
            Intent intent = getIntent();
            if (!TextUtils.isEmpty(intent.getStringExtra("source"))) {
                L.e("登录来源source", intent.getStringExtra("source"));
            }else{
                L.e("登录来源source", "source is null!");
            }
            
            /**社区登录*/
            if (!TextUtils.isEmpty(intent.getStringExtra("source")) 
                    && "community".equals(intent.getStringExtra("source"))) {
                L.e("社区登录", "由社区跳转来的登录");
                // Community source: the community user gets the stored id, and success (200) is
                // reported through the static sLoginListener, which must be non-null at this
                // point.
                MyApplication.getCommUser().id = spo.ReadId();
                sLoginListener.onComplete(200, MyApplication.getCommUser());
                finish();
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
            }else if (intent.getStringExtra("source") != null && "MainActivity".equals(intent.getStringExtra("source"))) {
                // MainActivity source: starts MainActivity with where=Paysuccess instead of
                // returning a result.
                Intent intentTemp = new Intent(this,MainActivity.class);
                intentTemp.putExtra("where", "Paysuccess");
                startActivity(intentTemp);
                finish();
            }
            /**隐私协议*/
            else if(intent.getStringExtra("source") != null && "PromissActivity".equals(intent.getStringExtra("source"))){
                // 发送广播
                sendBroadcast(new Intent("com.dorrerix.golf.activity.Loginstatus.loginin"));
                /**将请求成功的反馈回传*/
                intent.putExtra("stringInfo", gotoStringRequest);
                // userName was set in getGoto, falling back to the stored tel when empty.
                intent.putExtra("user", userName);
                intent.putExtra("thirdIcon", thirdIcon);
                intent.putExtra("thirdSex", thirdSex);
                Log.e(getClass().getSimpleName() + "--->PromissActivity", intent.getExtras().toString());
                // A caller that used startActivityForResult receives RESULTCODE with stringInfo,
                // user, thirdIcon and thirdSex.
                setResult(BroadCastTag.RESULTCODE, intent);
                finish();
            }else{
                /**将请求成功的反馈回传*/
                intent.putExtra("stringInfo", gotoStringRequest);
                // Any other source returns the same extras as the PromissActivity branch, without
                // the loginin broadcast but with the slide animation.
                intent.putExtra("user", userName);
                intent.putExtra("thirdIcon", thirdIcon);
                intent.putExtra("thirdSex", thirdSex);
                Log.e(getClass().getSimpleName(), intent.getExtras().toString());
                setResult(BroadCastTag.RESULTCODE, intent);
                finish();
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
            }
			break;
		}
	}
	/**注册类型*/
	public void getThirdRegister() {
		// Builds request 2 from the uid, the provider name for the chosen platform and registerTel
		// (the platform nickname on this path) as remark. Type 0 means no platform button was
		// pressed, so nothing is sent.
		switch (thirdParties) {
		case 0:
			Toast.makeText(this, "第三方注册错误", Toast.LENGTH_SHORT).show();
			break;
		case 1:
			datas.clear();
			datas.add(new BasicNameValuePair("user", thirdParties_userid));
			datas.add(new BasicNameValuePair("provider", "weixin"));
			datas.add(new BasicNameValuePair("remark", registerTel));
			post = new NetWorkRequest(LoginActivity.this, datas,
					Connector.PATH_REGISTER, 2);
			post.PostActivityAsyncTask();
			break;
		case 2:
			datas.clear();
			datas.add(new BasicNameValuePair("user", thirdParties_userid));
			datas.add(new BasicNameValuePair("provider", "QQ"));
			datas.add(new BasicNameValuePair("remark", registerTel));
			post = new NetWorkRequest(LoginActivity.this, datas,
					Connector.PATH_REGISTER, 2);
			post.PostActivityAsyncTask();
			break;
		case 3:
			datas.clear();
			datas.add(new BasicNameValuePair("user", thirdParties_userid));
			datas.add(new BasicNameValuePair("provider", "weibo"));
			datas.add(new BasicNameValuePair("remark", registerTel));
			post = new NetWorkRequest(LoginActivity.this, datas,
					Connector.PATH_REGISTER, 2);
			post.PostActivityAsyncTask();
			break;
		}
	}

	/**登录类型*/
	public void getSelectType() {
		// Builds request 1, a third-party login, with the same parameters as registration. It is
		// called after the profile fetch and again after a successful registration.
		switch (thirdParties) {
		case 0:
			Toast.makeText(this, "第三方登陆错误", Toast.LENGTH_SHORT).show();
			break;
		case 1:
			datas.clear();
			datas.add(new BasicNameValuePair("user", thirdParties_userid));
			datas.add(new BasicNameValuePair("provider", "weixin"));
			datas.add(new BasicNameValuePair("remark", registerTel));
			post = new NetWorkRequest(LoginActivity.this, datas,
					Connector.PATH_LOGIN, 1);
			post.PostActivityAsyncTask();
			break;
		case 2:
			datas.clear();
			datas.add(new BasicNameValuePair("user", thirdParties_userid));
			datas.add(new BasicNameValuePair("provider", "QQ"));
			datas.add(new BasicNameValuePair("remark", registerTel));
			post = new NetWorkRequest(LoginActivity.this, datas,
					Connector.PATH_LOGIN, 1);
			post.PostActivityAsyncTask();
            Toast.makeText(this, "执行了qq第三方登录", Toast.LENGTH_SHORT).show();
			break;
		case 3:
			datas.clear();
			datas.add(new BasicNameValuePair("user", thirdParties_userid));
			datas.add(new BasicNameValuePair("provider", "weibo"));
			datas.add(new BasicNameValuePair("remark", registerTel));
			post = new NetWorkRequest(LoginActivity.this, datas,
					Connector.PATH_LOGIN, 1);
			post.PostActivityAsyncTask();
			break;
		}
		// Logs the parameters; for type 0 this prints whatever datas still holds from the previous
		// request.
		L.e("第三方登录请求参数----》"+thirdParties, datas.toString());
	}
	/** 用户名 */
	String userName;
	/** 登录、注册成功跳转 */
	private void getGoto(String stringRequest) {
        // Saved so the request 4 handler can return the raw reply to the caller.
        gotoStringRequest = stringRequest;
        Log.e(getClass().getSimpleName(), "数据解析" + stringRequest);
        Toast.makeText(activity, "登陆成功", Toast.LENGTH_SHORT).show();
        List<UserInformation> infoList = new ArrayList<UserInformation>();
        infoList.clear();
        infoList.addAll(JsonAnalysis.JSONUserInformation(stringRequest));
        // Only a non-empty token replaces the stored one; the reply is expected to parse into at
        // least one UserInformation.
        if (infoList.get(0).getToken() != null && !"".equals(infoList.get(0).getToken().toString())) {
            spo.SaveToken(infoList.get(0).getToken().toString());
        }
        Log.e("LoginActivity测试Token是否保存成功","Token:"+!TextUtils.isEmpty(spo.ReadToken()));
        Common.isMyLogin = true;
        // Tel, id and third-party icon are written only if nothing is stored yet, so an earlier
        // value wins. On the third-party path registerTel holds the nickname, so the nickname is
        // stored as tel when none exists.
        if (spo.ReadTel() == null || "".equals(spo.ReadTel())) {
            spo.SaveTel(registerTel);
        }
        if (infoList.get(0).getUserInfo() != null) {
            if (spo.ReadId() == null || "".equals(spo.ReadId())) {
                spo.SaveID(infoList.get(0).getUserInfo().getUserId());
            }
        }
        if (spo.ReadThirdIcon() == null || "".equals(spo.ReadThirdIcon())) {
            spo.SaveThirdIcon(thirdIcon);
        }
        // Falls back to the stored tel so the returned user extra is not empty once a tel has been
        // saved.
        if (userName == null || userName.equals("")) {
            userName = spo.ReadTel();
        }
        // Any occurrence of the text cardId anywhere in the reply marks the user as holding a
        // card.
        if (ErrorUtils.containsString(stringRequest, "cardId")) {
            spo.SaveCardHave("yes");
        }
        if (infoList.get(0).getUserInfo() != null) {
            if (infoList.get(0).getUserInfo().getLevelId() != null) {
                spo.SaveLevelId(infoList.get(0).getUserInfo().getLevelId());
            }
            if (infoList.get(0).getUserInfo().getLevelName() != null) {
                spo.SaveLevelName(infoList.get(0).getUserInfo().getLevelName());
            }
        }
        /**查询用户信息*/
        getUserInfo();
	}
	
	/** 获取用户详细信息 */
	private void getUserInfo(){
		// Request 4 goes out with an empty parameter list; its reply runs the detail caching and
		// the final navigation in case 4.
		datas.clear();
		post = new NetWorkRequest(LoginActivity.this, datas,
				Connector.PATH_USERINFODETAIL, 4);
		post.PostActivityAsyncTask();
	}
	
	/**用户输入规则*/
	private boolean getJudge() {
		// The checks run in order and stop at the first failure, each with its own toast. Example:
		// a valid phone with code 12345 fails on length 5, so only the code toast shows and false
		// is returned.
		boolean f = false;
		// Rereads both fields, so the values checked are the ones on screen at the moment of the
		// click.
		getEdit();
		if (!JudgeTelUtils.getJudge(registerTel)) {
			Toast.makeText(activity, "您输入手机号码有误，请检查", Toast.LENGTH_SHORT).show();
		} else if (verifycode.length() != 6) {
			Toast.makeText(activity, "验证码有误，请检查", Toast.LENGTH_SHORT).show();
		} else if (!NetworkProberUtils.isNetworkAvailable(activity)) {
			Toast.makeText(activity, "当前网络不可用,请检查当前网络", Toast.LENGTH_SHORT).show();
		} else {
			f = true;
		}
		return f;
	}
	/** 顶部返回 */
	@OnClick(R.id.coustom_title_left)
	@Override
	public void onClick(View v) {
		// Closes the screen without setting a result.
		finish();
	}
	/** 隐私协议跳转 */
	@OnClick(R.id.privacy_negotiation)
	public void onClickPass(View v) {
		// Shows TelDialog with a fading transition and an empty tel argument.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		TelDialog t = new TelDialog();
		Bundle bundel = new Bundle();
		bundel.putString("tel", "");
		t.show(ft, "t");
		t.setArguments(bundel);
	}
	/**第三方登陆事件*/
	@OnClick(R.id.user_weixin)
	public void onClickWeixin(View v){
		// thirdParties is set before authorization because getUserInfo and the request builders
		// choose fields and provider from it.
		thirdParties = 1;
		//启动微信授权
		login(SHARE_MEDIA.WEIXIN, LoginActivity.this);
	}

	@OnClick(R.id.user_QQ)
	public void onClickQQ(View v){
		// QQ is type 2; the profile mapping and the provider name QQ both follow from this value.
		thirdParties = 2;
		//启动QQ授权
		login(SHARE_MEDIA.QQ, LoginActivity.this);
	}

	@OnClick(R.id.user_weibo)
	public void onClickWeiBo(View v){
		// Weibo is type 3 and shares the QQ profile mapping, with provider weibo.
		thirdParties = 3;
		//启动微博授权
		login(SHARE_MEDIA.SINA, LoginActivity.this);
	}
	
	/**获取输入值*/
	private void getEdit() {
		// Copies both fields into registerTel and verifycode for getJudge and request 3.
		registerTel = et_register_tel.getText().toString();
		verifycode = et_verifycode.getText().toString();
	}

	@Override
	public void onReceiveSmSContent(String smsBody, String captchaStr) {
		// Setting the code text fires its watcher, which enables the login button; the user still
		// has to tap it.
		et_verifycode.setText(captchaStr);
	}

    @Override
    protected void onDestroy() {
        // Stops the countdown thread and drops queued ticks, so the handler does not touch views
        // after the screen is gone.
        timer.cancel();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    
    /**
     * Static listener used only in the community exit of case 4.
     */
    public static LoginListener sLoginListener;
    /** 友盟授权 */
    private void login(SHARE_MEDIA platform, final Context mContext) {
        // Runs OAuth for the platform. A non-empty uid is stored and leads to the profile fetch;
        // an empty uid, an error or a cancel only shows a toast.
        mController.doOauthVerify(this, platform, new SocializeListeners.UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA platform) {
                Toast.makeText(mContext , "授权开始", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SocializeException e, SHARE_MEDIA platform) {
                Toast.makeText(mContext , "授权错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete(Bundle value, SHARE_MEDIA platform) {
                // 获取uid
                String uid = value.getString("uid");
                if (!TextUtils.isEmpty(uid)) {
                    Toast.makeText(mContext , "授权成功", Toast.LENGTH_SHORT).show();
                    L.e("第三方登录UID获取", "uid:"+uid);
                    L.e("第三方登录数据获取", "Bundle:"+value.toString());
                    /**记录第三方授权标识*/
                    thirdParties_userid = uid;
                    /**获取用户信息*/
                    getUserInfo(platform, mContext, thirdParties);
                } else {
                    Toast.makeText(mContext , "授权失败...", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Toast.makeText(mContext , "授权取消", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches the platform profile and maps it into registerTel, thirdIcon and thirdSex before
     * calling getSelectType; nothing happens unless status is 200 and info is non-null.
     */
    private void getUserInfo(final SHARE_MEDIA platform, final Context mContext, final int type){
        mController.getPlatformInfo(mContext, platform, new SocializeListeners.UMDataListener() {

            @Override
            public void onStart() { }

            @Override
            public void onComplete(int status, Map<String, Object> info) {
                if (status == 200 && info != null) {
                    L.e("登录成功，获取用户信息", info.toString());
                    switch (type) {
                        /**微信*/
                        case 1:
                            // On this path registerTel holds the nickname, which is sent as
                            // remark. toString needs each key to be present in info, or it throws.
                            registerTel = info.get("nickname").toString();
                            thirdIcon = info.get("headimgurl").toString();
                            thirdSex = info.get("sex").toString();
                            // A WeChat sex value of 2 is blanked; 1 and any other value are kept
                            // as given.
                            if ("2".equals(thirdSex)) {
                                thirdSex = "";
                            }
                            spo.SaveThirdIcon(thirdIcon);
                            L.e("第三方图片", "微信："+spo.ReadThirdIcon());
                            break;
                        /**qq & 微博*/
                        case 2:
                        case 3:
                            registerTel = info.get("screen_name").toString();
                            thirdIcon = info.get("profile_image_url").toString();
                            // Spaces are removed from the avatar address before it is stored and
                            // returned.
                            thirdIcon = thirdIcon.replace(" ", "");
                            L.e("登录反馈头像处理",thirdIcon);
                            thirdSex = info.get("gender").toString();
                            // Gender text becomes the numeric codes used in case 4: male 1, female
                            // 0; any other text is kept as it is.
                            if ("男".equals(thirdSex)) {
                                thirdSex = "1";
                            }else if("女".equals(thirdSex)){
                                thirdSex = "0";
                            }
                            spo.SaveThirdIcon(thirdIcon);
                            L.e("第三方图片", spo.ReadThirdIcon());
                            break;
                        default:
                            break;
                    }
                    /**选择登录还是注册规则*/
                    getSelectType();
                }
            }
        });
    }
}
