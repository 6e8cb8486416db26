/*
 * Holds a user's summary fields (gold, images, remaining count, level and name) as plain text. It
 * is built either empty and filled through setters, or in one step by the constructor. Values are
 * stored as given, with no parsing or checks.
 */
package com.dorrerix.golf.bean.userbasic;

public class UserBasicInfo {

	/**
	 * Kept as a String, so gold arithmetic needs a parse first, and null or non-numeric text must
	 * be handled by the caller.
	 */
	private String availablGold;//:可用金币
	private String bkIcon;//:用户背景图
	private String headIcon;//:用户头像
	/**
	 * Text rather than a number, so the caller must parse it before testing it against zero.
	 */
	private String remainingTimes;//:次数（可用免费预约次数）
	private String userLevel;//:会员等级
	private String userName;//:用户名
	public UserBasicInfo() {
	}
	/**
	 * Assigns all six strings by position in declaration order; any swap compiles unnoticed.
	 */
	public UserBasicInfo(String availablGold, String bkIcon, String headIcon,
			String remainingTimes, String userLevel, String userName) {
		super();
		this.availablGold = availablGold;
		this.bkIcon = bkIcon;
		this.headIcon = headIcon;
		this.remainingTimes = remainingTimes;
		this.userLevel = userLevel;
		this.userName = userName;
	}
	public String getAvailablGold() {
		return availablGold;
	}
	public void setAvailablGold(String availablGold) {
		this.availablGold = availablGold;
	}
	public String getBkIcon() {
		return bkIcon;
	}
	public void setBkIcon(String bkIcon) {
		this.bkIcon = bkIcon;
	}
	public String getHeadIcon() {
		return headIcon;
	}
	public void setHeadIcon(String headIcon) {
		this.headIcon = headIcon;
	}
	public String getRemainingTimes() {
		return remainingTimes;
	}
	public void setRemainingTimes(String remainingTimes) {
		this.remainingTimes = remainingTimes;
	}
	public String getUserLevel() {
		return userLevel;
	}
	public void setUserLevel(String userLevel) {
		this.userLevel = userLevel;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	@Override
	public String toString() {
		return "UserBasicInfo [availablGold=" + availablGold + ", bkIcon="
				+ bkIcon + ", headIcon=" + headIcon + ", remainingTimes="
				+ remainingTimes + ", userLevel=" + userLevel + ", userName="
				+ userName + "]";
	}
	
	
}
