/*
 * Acts as a launch screen that, when a token is stored, restores the saved user into the shared
 * community user and logs in again with two chained requests. onCreate posts the stored token with
 * request id 0. That reply saves the token, id and card flag and posts the user-detail request
 * with id 1. Its reply saves gender and icon, reports the user to LoginActivity.sLoginListener and
 * logs in through the current login SDK. Separately, a background thread waits four seconds and
 * then opens MainActivity unless the screen is finishing; tapping the start view does the same at
 * once.
 */
package com.dorrerix.golf.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Source;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.sdkmanager.LoginSDKManager;
import com.dorrerix.golf.BaseStatisticsActivity;
import com.dorrerix.golf.MainActivity;
import com.dorrerix.golf.MyApplication;
import com.dorrerix.golf.R;
import com.dorrerix.golf.bean.JsonAnalysis;
import com.dorrerix.golf.bean.community.SourceType;
import com.dorrerix.golf.bean.userinformation.UserInformation;
import com.dorrerix.golf.connector.Common;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.net.NetWorkRequest;
import com.dorrerix.golf.utils.ErrorUtils;
import com.dorrerix.golf.utils.L;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

@ContentView(R.layout.activity_start)
public class StartActivity extends BaseStatisticsActivity implements NetWorkRequest.HttpsActivityCallBack{
	@ViewInject(R.id.start_in)
	private LinearLayout start_in;
	/**
	 * Map rows from the user-detail reply. It is created when the login reply arrives, before the
	 * detail request is sent.
	 */
	private List<Map<String, Object>> list=null;
	/**
	 * Form fields for the next post, reused and cleared between the login and detail requests.
	 */
	private List<BasicNameValuePair> datas;
	private NetWorkRequest post;
	/**
	 * Shared community user from MyApplication, filled in place from stored values and from the
	 * login reply.
	 */
	private CommUser mCommUser;
	private SendMessageThread thread;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		mCommUser = MyApplication.getCommUser();
        Log.e("用户信息", spo.toString());
        // With no stored token, no request is sent and only the timer below runs.
        if (!TextUtils.isEmpty(spo.ReadToken())) {
			datas=new ArrayList<BasicNameValuePair>();
			datas.add(new BasicNameValuePair("token", spo.ReadToken()));
			// Id 0 routes the reply to the login branch of getActivityHttpsString.
			post=new NetWorkRequest(this, datas, Connector.PATH_LOGIN, 0);
			post.PostActivityAsyncTask();

            if (!TextUtils.isEmpty(spo.ReadId())) {
                mCommUser.id = spo.ReadId();
            }

            if (!TextUtils.isEmpty(spo.ReadUserSex())) {
                // A stored "0" maps to FEMALE and "1" to MALE; any other number leaves gender
                // unchanged.
                switch (Integer.parseInt(spo.ReadUserSex())) {
                    case 0:
                        mCommUser.gender = CommUser.Gender.FEMALE;
                        break;
                    case 1:
                        mCommUser.gender = CommUser.Gender.MALE;
                        break;

                    default:
                        break;
                }
            }
            if (!TextUtils.isEmpty(spo.ReadTel())) {
                mCommUser.name = spo.ReadTel();
            }
            if (!TextUtils.isEmpty(spo.ReadSelfIcon())) {
                mCommUser.iconUrl= new StringBuilder(String.valueOf(Connector.PATH_PICTURE)).append(spo.ReadSelfIcon()).toString();
            }

            // Checked after the self icon, so a stored third-party icon URL wins over the self
            // icon path joined onto Connector.PATH_PICTURE.
            if (!TextUtils.isEmpty(spo.ReadThirdIcon())) {
                mCommUser.iconUrl=spo.ReadThirdIcon();
            }
            Common.isMyLogin = true;
		}else{
			L.e("引导界面--》打印社区用户信息","id:"+mCommUser.id+","+mCommUser.toString());
		}
        // Started in both branches, so the screen moves on after the wait unless finishing,
        // whether or not the login replies have arrived.
        thread=new SendMessageThread();
        thread.start();
	}
	public static String getAppMetaData(Context ctx, String key) {
		// A null context or empty key returns null. Otherwise the result is "" unless the manifest
		// meta-data holds a non-empty string under key; Bundle.getString gives null for a
		// non-string value, so such entries also give "".
		if (ctx == null || TextUtils.isEmpty(key)) {
			return null;
		}
		String resultData = "";
		try {
			PackageManager packageManager = ctx.getPackageManager();
			if (packageManager != null) {
				ApplicationInfo applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
				if (applicationInfo != null) {
					if (applicationInfo.metaData != null) {
						if (!TextUtils.isEmpty(applicationInfo.metaData.getString(key))){
							resultData = applicationInfo.metaData.getString(key);
						} else {
							resultData = "";
						}
					}
				}

			}
		} catch (PackageManager.NameNotFoundException e) {
			// An unknown package name also leaves the result as "".
			e.printStackTrace();
		}

		return resultData;
	}
	public static boolean hasAnyMarketInstalled(Context context){
		Intent intent=new Intent();
		// Any app that resolves a market details URI counts; the package id in it only completes
		// the URI.
		intent.setData(Uri.parse("market://details?id=android.browser"));
		List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		// True when at least one activity matches with MATCH_DEFAULT_ONLY.
		return list.size()==0?false:true;
	}
	@Override
	public void getActivityHttpsString(String stringRequest, int id) {
		Log.e("开始界面", "id:"+id);
		// Checked before the id, so an error in either reply wipes the stored preferences and
		// clears the login flag.
		if (ErrorUtils.containsString(stringRequest, "error")) {
			spo.Clear();
			Common.isMyLogin = false;
		} else {
			switch (id) {
			case 0:
				list = new ArrayList<Map<String, Object>>();
				// The detail request is sent with the emptied field list.
				datas.clear();
				post = new NetWorkRequest(this, datas,
						Connector.PATH_USERINFODETAIL, 1);
				post.PostActivityAsyncTask();
				if (ErrorUtils.containsString(stringRequest,
						"token")) {
					// This local list shadows the field; the field was assigned above for the id 1
					// reply.
					List<UserInformation> list = new ArrayList<UserInformation>();
					list.addAll(JsonAnalysis.JSONUserInformation(stringRequest));
					if (list.get(0).getUserInfo()!=null && !TextUtils.isEmpty(list.get(0).getUserInfo().getUserType()))
                    {
						// The user type string must equal a SourceType constant name. Phone maps
						// to the app's own account source, the others to the matching social
						// source.
						switch (SourceType.valueOf(list.get(0).getUserInfo().getUserType())) {
							case phone:
								mCommUser.source = Source.SELF_ACCOUNT;
								break;
							case weixin:
								mCommUser.source = Source.WEIXIN;
								break;
							case QQ:
								mCommUser.source = Source.QQ;
								break;
							case weibo:
								mCommUser.source = Source.SINA;
								break;

							default:
								break;
						}
                    }
					spo.SaveToken(list.get(0).getToken());
					// The reply's user id is saved only when no id is stored yet, so an existing
					// stored id is kept.
					if(list.get(0).getUserInfo()!=null && (spo.ReadId()==null || "".equals(spo.ReadId()))){
                        spo.SaveID(list.get(0).getUserInfo().getUserId());
					}
					//判断是否有会员卡
					if (ErrorUtils.containsString(stringRequest,
							"cardId")) {
						spo.SaveCardHave("yes");
					}
					// 判断服务器返回token是否已经不存在
					if (list.get(0).getToken() != null
							&& "".equals(list.get(0).getToken().toString())) {
						// token失效
						spo.SaveToken(list.get(0).getToken().toString());
						L.e("登录状态", "登录session保持");
					}
				}
				break;
			case 1:
				if (ErrorUtils.containsString(stringRequest,
						"uiAge")) {
					// Relies on list having been created in the id 0 branch, the only place in
					// this class that issues the id 1 request.
					list.clear();
					list.addAll(JsonAnalysis
							.JSONUserDetailInfo(stringRequest));
					if (list != null) {
						// Gender and icon are saved only when present and non-empty, so a blank
						// value keeps the stored one for onCreate to read on the next launch.
						if (list.get(0).get("uiGender") != null
								&& !"".equals(list.get(0)
										.get("uiGender")
										.toString())) {
							spo.SaveUserSex(list.get(0)
									.get("uiGender")
									.toString());
						}
						if (list.get(0).get("uiIcon") != null
								&& !"".equals(list.get(0)
										.get("uiIcon")
										.toString())) {
							spo.SaveSelfIcon(list.get(0)
									.get("uiIcon")
									.toString());
						}
					}
				}
				// Reports code 200 and the filled mCommUser to the listener held by LoginActivity,
				// when one is set.
				if (LoginActivity.sLoginListener != null) {
					LoginActivity.sLoginListener.onComplete(200, mCommUser);
					L.e(getClass().getSimpleName()+".sLoginListener","is not null!");
				}
				else{
					L.e(getClass().getSimpleName()+".sLoginListener","is null!");
				};
				//打印SDK用户信息
				L.e("引导界面--》打印社区用户信息","id:"+mCommUser.id+","+mCommUser.toString());
				// The listener here only logs the result.
				LoginSDKManager.getInstance().getCurrentSDK().login(this, new LoginListener() {
					@Override
					public void onStart() {

					}

					@Override
					public void onComplete(int code, CommUser user) {
						L.e("默认社区登录","code:"+code+",id:"+user.id+","+user.toString());
					}
				});
				break;

			default:
				break;
			}
		}
	}
	
    @OnClick(R.id.start_ball)
    public void onclick(View v){
    	getGoto();
    }
    /**
     * Called both from the click and from the timer thread; finish removes this screen so back
     * does not return to it.
     */
    public void getGoto(){
		startActivity(new Intent(this,MainActivity.class));
		finish();
    }
	/**
	 * Runs the four-second wait off the UI thread.
	 */
	class SendMessageThread extends Thread {

		@Override
		public void run() {
			super.run();
			try {
				// Interrupted by onStop. The exception is caught, so the wait ends early and the
				// check below still runs.
				sleep(4000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Skips navigation once the activity is finishing, for example after a click has
			// already called getGoto.
			if (!StartActivity.this.isFinishing()) {
				StartActivity.this.getGoto();
			}
		}
	}
    @Override
    protected void onStop() {
    	super.onStop();
    	// Interrupting only cuts the sleep short; run then opens MainActivity unless isFinishing
    	// is true.
    	thread.interrupt();
    }
}
