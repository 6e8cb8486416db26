/*
 * Sets up the Umeng community, analytics and push SDKs once per app start, in the main process
 * only. It also keeps static handles, filled lazily, to the login and share social services and to
 * the logged-in community user. The static getters are synchronized, so concurrent callers cannot
 * create two instances of the same handle.
 */
package com.dorrerix.golf;

import android.app.Application;
import android.text.TextUtils;

import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.sdkmanager.LocationSDKManager;
import com.umeng.comm.core.sdkmanager.LoginSDKManager;
import com.umeng.comm.ui.location.DefaultLocationImpl;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.dorrerix.golf.community.CommunityLoginImpl;
import com.dorrerix.golf.utils.L;
import com.dorrerix.golf.utils.OsUtils;

public class MyApplication extends Application{
	/**
	 * Both services are created when the class loads, under separate keys; the getters create one
	 * again with the same key only when it is null.
	 */
	private static UMSocialService mControllerLogin = UMServiceFactory.getUMSocialService("com.umeng.login");
	private static UMSocialService mControllerShare = UMServiceFactory.getUMSocialService("com.umeng.share");
	/**
	 * Cache for getCommUser, replaced from the community config whenever it is null or has an
	 * empty id.
	 */
	private static CommUser mCommUser;
	@Override
	public void onCreate() {
		super.onCreate();
		//获取当前进程名
		String processName = OsUtils.getProcessName(this, android.os.Process.myPid());
		// onCreate runs once in every process of the app, so only the process named
		// "com.dorrerix.golf" does SDK setup; a null process name skips it all.
		if(null != processName){
			boolean defaultProcess = processName.equals("com.dorrerix.golf");
			if(defaultProcess){
				//初始化友盟组件，如果在其他进程中不需要调用此方法
				L.e(this.getClass().getSimpleName(), "this is myApplication!");
				// The community SDK is initialized before the location and login implementations
				// are registered with their managers.
				CommunitySDK mCommSDK = CommunityFactory.getCommSDK(this);
				mCommSDK.initSDK(this);
				/*
				 * 添加定位功能的实现类，SDK内部定位时调用
				 */
				LocationSDKManager.getInstance().addAndUse(new DefaultLocationImpl());
				/*
				 * 添加登录功能的实现类，SDK内部登录时调用,用户使用友盟帐号系统
				 * 如果使用自有帐号系统需要用户自己实现登录SDK，并通知SDK登录结果
				 */
				LoginSDKManager.getInstance().addAndUse(new CommunityLoginImpl());
				// Turns off analytics debug output, fetches online parameters and switches on
				// encrypted reporting.
				MobclickAgent.setDebugMode(false);
	            MobclickAgent.updateOnlineConfig(this);
	            //可选：设置加密,默认关闭加密
	            AnalyticsConfig.enableEncrypt(true);
	            //默认开启页面统计，传入false,关闭页面统计（调用了MobclickAgent.onResume(this)和MobclickAgent.onPause(this)的方法和fragment才生效；每个fragment都需要调用MobclickAgent.onPageStart(fragment的命名)和MobclickAgent.onPauseStart(fragment的命名)才统计）
	            MobclickAgent.openActivityDurationTrack(false);
	            
	            // 使用isEnabled()检测通知是否可用
	            PushAgent mPushAgent = PushAgent.getInstance(this);
	            PushAgent.getInstance(this).onAppStart();
	            // The push registration id is read only to log it, along with whether push is
	            // enabled; nothing here changes the push setting.
	            String device_token = UmengRegistrar.getRegistrationId(this);
	            L.e("device_token", "device_token:"+device_token);
	            if (mPushAgent.isEnabled()) {
	                L.e("启用/关闭推送功能","启用");
	            } else {
	                L.e("启用/关闭推送功能","关闭");
	            }
			}
		}
	}
	
	public static synchronized UMSocialService getUMSocialServiceLogin(){
		if(null == mControllerLogin){
			mControllerLogin = UMServiceFactory
					.getUMSocialService("com.umeng.login");
		}
		return mControllerLogin;
	}
	
	public static synchronized UMSocialService getUMSocialServiceShare(){
		if(null == mControllerShare){
			mControllerShare = UMServiceFactory
					.getUMSocialService("com.umeng.share");
		}
		return mControllerShare;
	}
	
	/**
	 * umeng社区等新增，钩取登录用户的信息
	 * @return
	 */
	public synchronized static CommUser getCommUser(){
		// A cached user whose id is empty counts as no user and is replaced too; the method
		// returns whatever loginedUser the config holds.
		if(null == mCommUser || TextUtils.isEmpty(mCommUser.id)){
			mCommUser = CommConfig.getConfig().loginedUser;
		}
		return mCommUser;
	}
}
