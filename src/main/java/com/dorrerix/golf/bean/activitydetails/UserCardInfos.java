/*
 * Carries one membership card a user holds: its name, benefits, face value in gold, remaining
 * uses, purchase time and payment type id and name, all as Strings. It is a passive holder filled
 * by the eight-argument constructor or by setters, and nothing here validates, converts or relates
 * the values. It defines no toString, so printing an instance shows only Object's class name and
 * hash code.
 */
package com.dorrerix.golf.bean.activitydetails;

/**
 * 用户会员卡详情列表 如果是会员卡
 * 
 *
 */
public class UserCardInfos {
//	会员卡权益
	private String cardBenefit;
//	会员卡id
	private String cardId;
//	会员卡名称
	private String cardName;
//	会员卡面值(金币)
	private String cardWorthGold;
//	会员卡剩余次数
	private String remainingTimes;
//	会员卡购买时间
	private String userBuyCardTime;
//	会员卡有效期支付类型id
	private String paymentTypeId;
//	会员卡有效期支付类型名称
	private String paymentTypeName;
	public UserCardInfos() {
		super();
	}
	/**
	 * Eight String parameters in field order; because they are positional and all the same type, a
	 * swapped pair such as paymentTypeId and paymentTypeName compiles without warning.
	 */
	public UserCardInfos(String cardBenefit, String cardId, String cardName, String cardWorthGold,
			String remainingTimes, String userBuyCardTime, String paymentTypeId, String paymentTypeName) {
		super();
		this.cardBenefit = cardBenefit;
		this.cardId = cardId;
		this.cardName = cardName;
		this.cardWorthGold = cardWorthGold;
		this.remainingTimes = remainingTimes;
		this.userBuyCardTime = userBuyCardTime;
		this.paymentTypeId = paymentTypeId;
		this.paymentTypeName = paymentTypeName;
	}
	public String getCardBenefit() {
		return cardBenefit;
	}
	public void setCardBenefit(String cardBenefit) {
		this.cardBenefit = cardBenefit;
	}
	public String getCardId() {
		return cardId;
	}
	public void setCardId(String cardId) {
		this.cardId = cardId;
	}
	public String getCardName() {
		return cardName;
	}
	public void setCardName(String cardName) {
		this.cardName = cardName;
	}
	public String getCardWorthGold() {
		return cardWorthGold;
	}
	public void setCardWorthGold(String cardWorthGold) {
		this.cardWorthGold = cardWorthGold;
	}
	/**
	 * Count as text, for example "3"; parse it with Integer.parseInt before doing arithmetic,
	 * which throws NumberFormatException for null, empty or non-numeric text.
	 */
	public String getRemainingTimes() {
		return remainingTimes;
	}
	public void setRemainingTimes(String remainingTimes) {
		this.remainingTimes = remainingTimes;
	}
	public String getUserBuyCardTime() {
		return userBuyCardTime;
	}
	public void setUserBuyCardTime(String userBuyCardTime) {
		this.userBuyCardTime = userBuyCardTime;
	}
	public String getPaymentTypeId() {
		return paymentTypeId;
	}
	public void setPaymentTypeId(String paymentTypeId) {
		this.paymentTypeId = paymentTypeId;
	}
	public String getPaymentTypeName() {
		return paymentTypeName;
	}
	public void setPaymentTypeName(String paymentTypeName) {
		this.paymentTypeName = paymentTypeName;
	}

	
}
