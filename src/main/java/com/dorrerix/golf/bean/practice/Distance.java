/*
 * Carries one listing with its distance value as sixteen fields: fourteen strings plus a list of
 * Coaches and a list of Services. The class holds data only; it computes, sorts and validates
 * nothing, so values such as distance, prices and the score are returned exactly as given. An
 * instance is built empty and filled by setters, or built at once by the sixteen-argument
 * constructor, whose parameter order matches the field order.
 */
package com.dorrerix.golf.bean.practice;

import java.util.List;

/**
 * 带距离的练习场
 */
public class Distance {

	private String address;
	private List<Coaches> coaches;
	/**
	 * distance is a String, so ordering entries by it needs numeric parsing; compared as text,
	 * "10" would sort before "9".
	 */
	private String distance;
	private String evaluationAverageScore;
	private String icon;
	private String id;
	/**
	 * The three is-prefixed flags are Strings rather than booleans, so any test must compare their
	 * text, and an unset flag stays null.
	 */
	private String isRecommend;
	private String isSign;
	private String isUnlimited;
	private String name;
	private String notice;
	private String policy;
	private String prices;
	private List<Services> services;
	private String specialPrice;
	private String timeMap;
	public Distance() {
		super();
	}
	/**
	 * Sixteen positional arguments, fourteen of them String, let swapped arguments compile without
	 * error, so call sites must follow the field order exactly; both lists are kept as the passed
	 * references.
	 */
	public Distance(String address, List<Coaches> coaches, String distance,
			String evaluationAverageScore, String icon, String id,
			String isRecommend, String isSign, String isUnlimited, String name,
			String notice, String policy, String prices,
			List<Services> services, String specialPrice, String timeMap) {
		super();
		this.address = address;
		this.coaches = coaches;
		this.distance = distance;
		this.evaluationAverageScore = evaluationAverageScore;
		this.icon = icon;
		this.id = id;
		this.isRecommend = isRecommend;
		this.isSign = isSign;
		this.isUnlimited = isUnlimited;
		this.name = name;
		this.notice = notice;
		this.policy = policy;
		this.prices = prices;
		this.services = services;
		this.specialPrice = specialPrice;
		this.timeMap = timeMap;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public List<Coaches> getCoaches() {
		return coaches;
	}
	public void setCoaches(List<Coaches> coaches) {
		this.coaches = coaches;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public String getEvaluationAverageScore() {
		return evaluationAverageScore;
	}
	public void setEvaluationAverageScore(String evaluationAverageScore) {
		this.evaluationAverageScore = evaluationAverageScore;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getIsRecommend() {
		return isRecommend;
	}
	public void setIsRecommend(String isRecommend) {
		this.isRecommend = isRecommend;
	}
	public String getIsSign() {
		return isSign;
	}
	public void setIsSign(String isSign) {
		this.isSign = isSign;
	}
	public String getIsUnlimited() {
		return isUnlimited;
	}
	public void setIsUnlimited(String isUnlimited) {
		this.isUnlimited = isUnlimited;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getNotice() {
		return notice;
	}
	public void setNotice(String notice) {
		this.notice = notice;
	}
	public String getPolicy() {
		return policy;
	}
	public void setPolicy(String policy) {
		this.policy = policy;
	}
	public String getPrices() {
		return prices;
	}
	public void setPrices(String prices) {
		this.prices = prices;
	}
	public List<Services> getServices() {
		return services;
	}
	public void setServices(List<Services> services) {
		this.services = services;
	}
	public String getSpecialPrice() {
		return specialPrice;
	}
	public void setSpecialPrice(String specialPrice) {
		this.specialPrice = specialPrice;
	}
	public String getTimeMap() {
		return timeMap;
	}
	public void setTimeMap(String timeMap) {
		this.timeMap = timeMap;
	}
	@Override
	public String toString() {
		// Services defines no toString, so each services entry prints as the default
		// class-name-and-hash text, unlike the other fields.
		return "Distance [address=" + address + ", coaches=" + coaches
				+ ", distance=" + distance + ", evaluationAverageScore="
				+ evaluationAverageScore + ", icon=" + icon + ", id=" + id
				+ ", isRecommend=" + isRecommend + ", isSign=" + isSign
				+ ", isUnlimited=" + isUnlimited + ", name=" + name
				+ ", notice=" + notice + ", policy=" + policy + ", prices="
				+ prices + ", services=" + services + ", specialPrice="
				+ specialPrice + ", timeMap=" + timeMap + "]";
	}
	
	
	
}
