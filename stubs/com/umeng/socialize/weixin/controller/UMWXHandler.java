// Stand-in for the Umeng social SDK's WeChat handler (friends, or moments with setToCircle).
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {
	private boolean toCircle;
	private boolean refreshTokenAvailable = true;

	public UMWXHandler(Context context, String appId, String appSecret) {
	}

	public void setToCircle(boolean toCircle) {
		this.toCircle = toCircle;
	}

	public void setRefreshTokenAvailable(boolean available) {
		refreshTokenAvailable = available;
	}
}
