/*
 * Gathers static glue between the app and the community and social sharing SDKs: registering share
 * platforms, logging out of the community with local cleanup, sending profile and portrait edits,
 * and passing an app-side user to a login listener as a successful login. The methods keep no
 * state of their own and do not depend on each other. Results arrive only through SDK callbacks,
 * which decide the toasts, the logout cleanup and, for the portrait, whether the calling screen
 * closes.
 */
package com.dorrerix.golf.community;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.MessageCount;
import com.umeng.comm.core.constants.ErrorCode;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.responses.PortraitUploadResponse;
import com.umeng.comm.core.push.Pushable;
import com.umeng.comm.core.sdkmanager.LoginSDKManager;
import com.umeng.comm.core.sdkmanager.PushSDKManager;
import com.umeng.comm.core.strategy.logout.InnerLogoutStrategy;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.DeviceUtils;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.core.utils.ToastMsg;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.dorrerix.golf.R;
import com.dorrerix.golf.utils.L;

public class ManageCommunity {

	/**
	 * 添加第三方平台的SDK
	 * @param mController
	 * @param mContext
	 */
	public static void addPlatform(UMSocialService mController,Context mContext){
		// Sina uses single sign-on, with the fixed OAuth callback page set on the next line.
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
        mController.getConfig().setSinaCallbackUrl("https://api.weibo.com/oauth2/default.html");
        // 移除腾讯platform，使其不能用于分享
        mController.getConfig().removePlatform(SHARE_MEDIA.TENCENT);
       // 是否开启邮件分享
        mController.getConfig().setShareMail(true);
        // 添加微信支持
        UMWXHandler wxHandler = new UMWXHandler(mContext, "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        wxHandler.addToSocialSDK();
        // 禁用刷新Token功能
        wxHandler.setRefreshTokenAvailable(false);
        
        // 支持微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(mContext, "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        // A second handler with the same credentials is flagged for Moments, so chat and Moments
        // show up as separate share targets.
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
        
        // The QQ and QZone handlers below share this id and key, and their constructors cast
        // mContext to Activity, so this method needs an Activity context or it throws
        // ClassCastException.
        String appId = "YOUR_QQ_APP_ID";
        String appKey = "YOUR_QQ_APP_KEY";
        // 添加QQ支持
        UMQQSsoHandler qqSso = new UMQQSsoHandler((Activity) mContext, appId, appKey);
        qqSso.setTargetUrl("http://www.umeng.com");
        qqSso.addToSocialSDK();

        
        // 添加QQ空间支持
        QZoneSsoHandler qzoneSso = new QZoneSsoHandler((Activity) mContext, appId, appKey);
        qzoneSso.addToSocialSDK();
        
        // 设置对话框上分享平台顺序
        mController.getConfig().setPlatformOrder(SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE,SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.SINA);
	}
	
	/**
     * 退出社区登录
	 * @param cls 当前Activity
     */
    public static void logoutCommunity(final Activity cls) {
        // The network check runs only for a live activity; a finished activity skips the check and
        // the logout request is still sent.
        if (CommonUtils.isActivityAlive(cls)) {
            // 检查是否有网络连接，如果没有，直接返回
        	boolean mHasConnected = DeviceUtils.isNetworkAvailable(cls);
        	if(!mHasConnected){
        		// When offline, a short message is shown and logout is never requested, so local
        		// state stays as it was.
        		ToastMsg.showShortMsg(cls, ResFinder.getString("umeng_comm_not_network"));
        		return;
        	}
        }
        // The simple class name is captured once and used as the log tag inside the asynchronous
        // callback.
        final String className = cls.getClass().getSimpleName();
        // Delegates to whichever login SDK is current; if that is CommunityLoginImpl, its logout
        // clears its flag and calls back at once with 200 and a null user.
        LoginSDKManager.getInstance().getCurrentSDK().logout(cls, new LoginListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(int stCode, CommUser userInfo) {
                L.e(className, "### 社区登出 , stCode = " + stCode);
                // 登出后的操作
                if (cls == null) {
                    L.e(className, " container class is null...");
                }else {
        			// 登出成功
        			if (stCode == 200) {
        				// 清除历史数据
                        String uid = CommConfig.getConfig().loginedUser.id;
                        L.e(className, "### uid = "+uid);
                        // Cleanup runs in this order: stop push, clear unread message counts, run
                        // the SDK logout, then install an empty CommUser so later reads of
                        // loginedUser find no id.
                        Pushable pushable = PushSDKManager.getInstance().getCurrentSDK();
                        pushable.disable();
                        
                        MessageCount.obtainSingleInstance().clear();
                        CommonUtils.logout();
                        CommConfig.getConfig().loginedUser = new CommUser();
                        try {
                            Class<?> clz = null;
                            // If this class cannot be loaded, the exception is printed and the
                            // logout strategy is skipped, but the cleanup above has already
                            // happened.
                            clz = Class.forName("type_class");
                            InnerLogoutStrategy strategy = CommConfig.getConfig().getInnerLogoutStrategy();
                            // The logout strategy is optional; with none configured, nothing more
                            // happens after cleanup.
                            if (strategy != null) {
                                strategy.afterLogout(cls, clz);
                            }
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
        				
        			} else {
        				// Any status other than 200 leaves the local session untouched and only
        				// shows the failure message.
        				ToastMsg.showShortMsgByResName(cls, "umeng_comm_logout_failed");
        			}

                }
            }
        });
    }
    
    /**
     * 更新微社区个人资料
     * @param mContext
     */
    public static void updateUserProfile(final Context mContext,final CommUser mCommUser){
    	// The outcome reaches the user only as a toast; callers get no return value or callback.
    	CommunitySDK mCommSDK = CommunityFactory.getCommSDK(mContext);
		mCommSDK.updateUserProfile(mCommUser, new Listeners.CommListener() {

			@Override
			public void onStart() {

			}

			@Override
			public void onComplete(Response req) {
				// The success toast shows only when the response reports no error; the response is
				// logged when non-null.
				if (req != null && req.errCode == ErrorCode.NO_ERROR) {
					Toast.makeText(mContext, "个人信息修改成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(mContext, "个人信息修改失败", Toast.LENGTH_SHORT).show();
				}
				if(req!=null){
					L.e("更改个人信息回调", req.toString());
				}
			}
		});
    }
    
    /**
     * 更新微社区头像信息
     * @param mContext
     */
    public static void updateUserPortrait(final Context mContext,final Bitmap bmp){
    	 CommunitySDK mCommSDK = CommunityFactory.getCommSDK(mContext);
		 mCommSDK.updateUserProtrait(bmp , new Listeners.SimpleFetchListener<PortraitUploadResponse>() {
		  @Override
		  public void onComplete(PortraitUploadResponse mPortraitUploadResponse) {
			  // Success needs both a response and errCode equal to NO_ERROR; a null response shows
			  // the failure toast.
			  if (mPortraitUploadResponse != null && mPortraitUploadResponse.errCode == ErrorCode.NO_ERROR) {
				  Toast.makeText(mContext, "头像信息修改成功", Toast.LENGTH_SHORT).show();
			  } else {
				  Toast.makeText(mContext, "头像信息修改失败", Toast.LENGTH_SHORT).show();
			  }
			  // Any non-null response, success or failure, closes the calling screen with a slide
			  // transition by casting mContext to Activity; a null response leaves it open.
			  if(mPortraitUploadResponse!=null){
				  L.e("更改用户头像回调", mPortraitUploadResponse.toString());
				  ((Activity)mContext).finish();
				  ((Activity)mContext).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			  }
		  }
		 });
    }
    
    
    
    /**
     * 模拟自己账户登录,将loginedUser通过回调传递给微社区
     */
    public static void mockLoginData(final LoginListener mLoginListener,final CommUser loginedUser) {
        Log.d("", "### 使用自己的账户系统登录,然后将标识用户唯一性的id和source传递给社区SDK ");
        // Status 200 makes the listener treat loginedUser as logged in; a null listener is only
        // logged, and no login happens.
        if (mLoginListener != null) {
        	mLoginListener.onComplete(200, loginedUser);
        	L.e("ManageCommunity--->sLoginListener", "is not null!");
        }else{
        	L.e("ManageCommunity--->sLoginListener", "is null!");
        }
    }

}
