/*
 * Wraps a single UserBasicInfo; the getter returns null until the setter has run.
 */
package com.dorrerix.golf.bean.userbasic;

/**
 * 用户基本信息返回.
 */
public class UserBasic {

	private UserBasicInfo userBasicInfo;

	public UserBasicInfo getUserBasicInfo() {
		return userBasicInfo;
	}

	public void setUserBasicInfo(UserBasicInfo userBasicInfo) {
		this.userBasicInfo = userBasicInfo;
	}
}
