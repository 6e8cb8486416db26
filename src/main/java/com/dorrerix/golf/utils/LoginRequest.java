/*
 * Sends a login request with the stored token as soon as it is constructed, and handles the reply
 * in the getString callback. An error reply stores its code in error, and 603 or 604 also opens
 * LoginActivity and clears saved data. A normal reply replaces Common.userInfoList and saves any
 * new token. ErrorUtils reads the stored code through errorNum.
 */
package com.dorrerix.golf.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dorrerix.golf.activity.LoginActivity;
import com.dorrerix.golf.bean.JsonAnalysis;
import com.dorrerix.golf.bean.registerloginerror.RegisterLoginError;
import com.dorrerix.golf.bean.userinformation.UserInformation;
import com.dorrerix.golf.connector.Common;
import com.dorrerix.golf.connector.Connector;
import com.dorrerix.golf.net.NetWorkRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 单独的一个登录请求功能类
 */

@SuppressWarnings("deprecation")
class LoginRequest implements NetWorkRequest.HttpsCallBack {

	private SpoSaveReadUtils spo;
	private Context context;
	/**
	 * Stays 0 until an error reply reaches getString.
	 */
	int error;

	public LoginRequest(Context context) {
		this.context = context;
		spo = new SpoSaveReadUtils(context);
		List<BasicNameValuePair> datas = new ArrayList<BasicNameValuePair>();
		datas.add(new BasicNameValuePair("token", spo.ReadToken()));
		// Request id 0 is passed back to getString, which ignores it.
		new NetWorkRequest(context, this, datas,
				Connector.PATH_LOGIN, 0);
	}

	@Override
	public void getString(String stringRequest, int id) {
		// The reply counts as an error whenever its text contains "error" anywhere.
		if (ErrorUtils.containsString(stringRequest, "error")) {
			List<RegisterLoginError> list = new ArrayList<RegisterLoginError>();
			list.clear();
			list.addAll(JsonAnalysis.JSONRegisterLoginError(stringRequest));
			// Only the first parsed error entry is used; an empty list throws
			// IndexOutOfBoundsException.
			error = Integer.parseInt(list.get(0).getError().toString());
			// For 603 or 604, the login screen is opened with the extra "use" set to "true", the
			// saved preferences are cleared and the shared logged-in flag is reset.
			if (error == 603 || error == 604){
				Intent intent = new Intent(context, LoginActivity.class);
				intent.putExtra("use", "true");
				context.startActivity(intent);
				spo.Clear();
				Common.isMyLogin = false;
			}
		} else {
			List<UserInformation> infoList = new ArrayList<UserInformation>();
			infoList.clear();
			infoList.addAll(JsonAnalysis.JSONUserInformation(stringRequest));
			// The shared user list is replaced by this reply's list, not merged with it.
			Common.userInfoList = infoList;
			// The saved token is only replaced when the reply carries a non-empty one.
			if (!TextUtils.isEmpty(infoList.get(0).getToken())) {
				spo.SaveToken(infoList.get(0).getToken().toString());
			}
		}
	}

	public int errorNum(){
		return error;
	}
}
