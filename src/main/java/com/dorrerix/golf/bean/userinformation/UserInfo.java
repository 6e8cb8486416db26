/*
 * Holds a user's account data: gold balance, membership level with its discount and price, total
 * gold spent, one ShippingAddress, a list of UserCardInfos, and the user id and type. Money and
 * discount values are kept as text, with no parsing or checks. Two constructors differ only in
 * whether they set userType, and setters allow filling the fields one at a time.
 */
package com.dorrerix.golf.bean.userinformation;

import com.dorrerix.golf.bean.activitydetails.ShippingAddress;
import com.dorrerix.golf.bean.activitydetails.UserCardInfos;

import java.util.List;

public class UserInfo {

	private String availablGold;//:可用金币
	/**
	 * The discount is text, so a caller must parse it before applying it to a price.
	 */
	private String levelDiscount;//:会员等级折扣
	private String levelId;//:会员等级主键
	private String levelName;//:会员等级名称
	private String levelPrice;//:等级价格
	private ShippingAddress shippingAddress;
	private String totalGoldComsumption;//:累计金币消费
	private List<UserCardInfos> userCardInfos;
	private String userId;//:用户主键
	/**
	 * Only the ten-argument constructor or setUserType fills this field; the other paths leave it
	 * null.
	 */
	private String userType;
	public UserInfo() {
	}
	/**
	 * Sets every field except userType, which stays null until setUserType is called.
	 */
	public UserInfo(String availablGold, String levelDiscount, String levelId,
			String levelName, String levelPrice,
			ShippingAddress shippingAddress, String totalGoldComsumption,
			List<UserCardInfos> userCardInfos, String userId) {
		super();
		this.availablGold = availablGold;
		this.levelDiscount = levelDiscount;
		this.levelId = levelId;
		this.levelName = levelName;
		this.levelPrice = levelPrice;
		this.shippingAddress = shippingAddress;
		this.totalGoldComsumption = totalGoldComsumption;
		this.userCardInfos = userCardInfos;
		this.userId = userId;
	}
	/**
	 * Same as the nine-argument form, plus userType as the last argument; all arguments are
	 * assigned by position.
	 */
	public UserInfo(String availablGold, String levelDiscount, String levelId,
			String levelName, String levelPrice,
			ShippingAddress shippingAddress, String totalGoldComsumption,
			List<UserCardInfos> userCardInfos, String userId, String userType) {
		super();
		this.availablGold = availablGold;
		this.levelDiscount = levelDiscount;
		this.levelId = levelId;
		this.levelName = levelName;
		this.levelPrice = levelPrice;
		this.shippingAddress = shippingAddress;
		this.totalGoldComsumption = totalGoldComsumption;
		this.userCardInfos = userCardInfos;
		this.userId = userId;
		this.userType = userType;
	}
	public String getAvailablGold() {
		return availablGold;
	}
	public void setAvailablGold(String availablGold) {
		this.availablGold = availablGold;
	}
	public String getLevelDiscount() {
		return levelDiscount;
	}
	public void setLevelDiscount(String levelDiscount) {
		this.levelDiscount = levelDiscount;
	}
	public String getLevelId() {
		return levelId;
	}
	public void setLevelId(String levelId) {
		this.levelId = levelId;
	}
	public String getLevelName() {
		return levelName;
	}
	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}
	public String getLevelPrice() {
		return levelPrice;
	}
	public void setLevelPrice(String levelPrice) {
		this.levelPrice = levelPrice;
	}
	public ShippingAddress getShippingAddress() {
		return shippingAddress;
	}
	public void setShippingAddress(ShippingAddress shippingAddress) {
		this.shippingAddress = shippingAddress;
	}
	public String getTotalGoldComsumption() {
		return totalGoldComsumption;
	}
	public void setTotalGoldComsumption(String totalGoldComsumption) {
		this.totalGoldComsumption = totalGoldComsumption;
	}
	/**
	 * Returns the stored list itself, so the caller's changes affect this object, and null comes
	 * back when it was never set.
	 */
	public List<UserCardInfos> getUserCardInfos() {
		return userCardInfos;
	}
	/**
	 * Keeps the caller's list reference rather than copying it.
	 */
	public void setUserCardInfos(List<UserCardInfos> userCardInfos) {
		this.userCardInfos = userCardInfos;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getUserType() {
		return userType;
	}
	public void setUserType(String userType) {
		this.userType = userType;
	}
	/**
	 * Lists every field, including userType, so output from the nine-argument constructor shows
	 * userType=null; the nested address and the card list print through their own toString.
	 */
	@Override
	public String toString() {
		return "UserInfo [availablGold=" + availablGold + ", levelDiscount="
				+ levelDiscount + ", levelId=" + levelId + ", levelName="
				+ levelName + ", levelPrice=" + levelPrice
				+ ", shippingAddress=" + shippingAddress
				+ ", totalGoldComsumption=" + totalGoldComsumption
				+ ", userCardInfos=" + userCardInfos + ", userId=" + userId
				+ ", userType=" + userType + "]";
	}
	
	
	
}
