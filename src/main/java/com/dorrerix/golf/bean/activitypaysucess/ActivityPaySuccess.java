/*
 * Holds the user's gold figures after an activity payment: total gold spent, gold still available,
 * user id and level, all kept as Strings with no checks. The field comments give sample values as
 * plain integer text, such as 3600 available gold, but nothing here enforces that.
 */
package com.dorrerix.golf.bean.activitypaysucess;

/**
 * 活动付款成功
 * 
 *
 */
public class ActivityPaySuccess {
	/**
	 * userTotalGoldComsumption : 100000
	 * userId : 9
	 * userLevel : 4
	 * userAvailablGold : 3600
	 */
	private String userTotalGoldComsumption;
//	userId : 9
	private String userId;
//	userLevel : 4
	private String userLevel;
//	userAvailablGold : 3600
	private String userAvailablGold;
	public ActivityPaySuccess() {
		super();
	}
	/**
	 * Parameter order is total consumption, user id, level, available gold, which differs from the
	 * getter order below; all are Strings, so a mix-up compiles.
	 */
	public ActivityPaySuccess(String userTotalGoldComsumption, String userId, String userLevel,
			String userAvailablGold) {
		super();
		this.userTotalGoldComsumption = userTotalGoldComsumption;
		this.userId = userId;
		this.userLevel = userLevel;
		this.userAvailablGold = userAvailablGold;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getUserLevel() {
		return userLevel;
	}
	public void setUserLevel(String userLevel) {
		this.userLevel = userLevel;
	}
	public String getUserAvailablGold() {
		return userAvailablGold;
	}
	public void setUserAvailablGold(String userAvailablGold) {
		this.userAvailablGold = userAvailablGold;
	}
	/**
	 * Returns the text as stored; to compare it with the available gold, parse both first, since
	 * as strings "100000" sorts before "3600".
	 */
	public String getUserTotalGoldComsumption() {
		return userTotalGoldComsumption;
	}
	public void setUserTotalGoldComsumption(String userTotalGoldComsumption) {
		this.userTotalGoldComsumption = userTotalGoldComsumption;
	}
	@Override
	public String toString() {
		return "ActivityPaySuccess [userTotalGoldComsumption=" + userTotalGoldComsumption + ", userId=" + userId
				+ ", userLevel=" + userLevel + ", userAvailablGold=" + userAvailablGold + "]";
	}
	
}
