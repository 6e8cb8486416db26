/*
 * Pairs the login token with a UserInfo object. Both stay null until set, and nothing here checks
 * either.
 */
package com.dorrerix.golf.bean.userinformation;

/**
 * 登录返回的用户信息: token and the account state.
 */
public class UserInformation {

	private String token;
	private UserInfo userInfo;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}
}
