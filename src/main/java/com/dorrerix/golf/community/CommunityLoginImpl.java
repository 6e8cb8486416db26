/*
 * Plugs the app's own login into the community SDK's login hooks. login and isLogined reload the
 * isLogin flag from Common.isMyLogin on each call, so the app-wide flag always wins over an
 * earlier result. login installs a wrapper listener in LoginActivity.sLoginListener that records
 * status 200 as logged in and forwards every result to the SDK's listener. It then either opens
 * LoginActivity or, when already logged in, fires that wrapper at once with MyApplication's
 * community user. logout only clears the flag and reports 200 with a null user.
 */
package com.dorrerix.golf.community;

import android.content.Context;
import android.content.Intent;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.login.Loginable;
import com.dorrerix.golf.MyApplication;
import com.dorrerix.golf.activity.LoginActivity;
import com.dorrerix.golf.connector.Common;
import com.dorrerix.golf.utils.L;

/**
 * 实现 Loginable接口接入自定义登录授权
 */
public class CommunityLoginImpl implements Loginable {
	private boolean isLogin = false;

	@Override
	public void login(Context context, final LoginListener listener) {
		if(CommConfig.getConfig().loginedUser!=null){
			L.e("微社区个人数据", "id:"+CommConfig.getConfig().loginedUser.id+","+CommConfig.getConfig().loginedUser.toString());
		}
		isLogin = Common.isMyLogin;
		L.e("社区自定义登录", "login--->login:"+isLogin);
		// Assigned before the branch below because both paths finish through it: the login screen
		// reports back through this field, and the logged-in path calls it directly.
		LoginActivity.sLoginListener = new LoginListener() {
			
			@Override
			public void onStart() {
				L.e("sLoginListener", "onStart");
				listener.onStart();
			}
			
			@Override
			public void onComplete(int stCode, CommUser userInfo) {
				L.e("sLoginListener", "onComplete");
				// Any status other than 200, including failures reported by the login screen,
				// marks the user as not logged in.
				if(stCode==200){
					isLogin = true;
				}else{
					isLogin = false;
				}
				L.e("stCode", "stCode:"+String.valueOf(stCode));
				L.e("社区自定义登录参数", "id:"+userInfo.id+","+userInfo.toString());
				listener.onComplete(stCode, userInfo);
			}
		};
		// 主动弹出登陆组件----->登陆结果通过LoginActivity.sLoginListener接口回调
		if(!isLogin){
			Intent intent = new Intent(context,LoginActivity.class);
			intent.putExtra("source", "community");
			context.startActivity(intent);
		}else{
			LoginActivity.sLoginListener.onComplete(200, MyApplication.getCommUser());
		}
	}

	@Override
	public void logout(Context mContext, LoginListener listener){
		isLogin = false;
		L.e("社区自定义登录", "logout--->logout:"+isLogin);
		listener.onComplete(200, null);
	}

	@Override
	public boolean isLogined(Context context) {
		if(CommConfig.getConfig().loginedUser!=null){
			L.e("微社区个人数据", "id:"+CommConfig.getConfig().loginedUser.id+","+CommConfig.getConfig().loginedUser.toString());
		}
		isLogin = Common.isMyLogin;
		L.e("社区自定义登录", "isLogined--->isLogin:"+isLogin);
		return isLogin;
	}
}
