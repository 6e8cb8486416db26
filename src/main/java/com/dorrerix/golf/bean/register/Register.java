/*
 * Holds the token and user id returned on registration, both as unchecked text.
 */
package com.dorrerix.golf.bean.register;

/**
 * 注册返回.
 */
public class Register {

	private String token;
	private String userId;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
