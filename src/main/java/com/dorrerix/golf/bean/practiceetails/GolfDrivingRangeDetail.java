/*
 * Holds one driving-range record as plain fields: location, facility counts, contact text and a
 * list of Photos entries. Callers either build it in one step with the all-fields constructor, or
 * create it empty and fill it through the setters, which store each value exactly as given. No
 * value is parsed or checked, so numbers and coordinates stay text and null is kept as null.
 * PracticeDetail wraps one instance of this class.
 */
package com.dorrerix.golf.bean.practiceetails;

import java.util.List;

public class GolfDrivingRangeDetail {

	private String createDate;//创建时间
	/**
	 * The coordinate is kept as a String, so callers must parse it before any distance or map
	 * math; an unparsable value passes through unnoticed.
	 */
	private String gdrLat;//:坐标
	private String gdrLng;//:坐标
	private String grass;//:草皮
	private String hittingLayer;//:击球层
	private String hittingNumber;//:击球位
	private String intro;//:球场介绍
	/**
	 * Kept as text like the other counts here, so arithmetic on it needs a parse first, and an
	 * empty or null value must be handled by the caller.
	 */
	private String orderCount;//:预约次数
	private String phone;//:联系电话
	private String puttingGreen;//:果岭
	private String sandBunker;//:沙坑
	private String support;//:球童支持
	private String type;//:场地类型
	private String vipRoom;//:VIP包厢数
	/**
	 * Stays null until it is set, so code that iterates it must check for null first.
	 */
	private List<Photos> photos;//[ 场地实景图
	/**
	 * Leaves every field null, for field-by-field filling through the setters.
	 */
	public GolfDrivingRangeDetail() {
	}
	/**
	 * Arguments are assigned by position, in the order the fields are declared. Fourteen of them
	 * are String, so two swapped values still compile; callers must keep that order.
	 */
	public GolfDrivingRangeDetail(String createDate, String gdrLat,
			String gdrLng, String grass, String hittingLayer,
			String hittingNumber, String intro, String orderCount,
			String phone, String puttingGreen, String sandBunker,
			String support, String type, String vipRoom, List<Photos> photos) {
		super();
		this.createDate = createDate;
		this.gdrLat = gdrLat;
		this.gdrLng = gdrLng;
		this.grass = grass;
		this.hittingLayer = hittingLayer;
		this.hittingNumber = hittingNumber;
		this.intro = intro;
		this.orderCount = orderCount;
		this.phone = phone;
		this.puttingGreen = puttingGreen;
		this.sandBunker = sandBunker;
		this.support = support;
		this.type = type;
		this.vipRoom = vipRoom;
		this.photos = photos;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public String getGdrLat() {
		return gdrLat;
	}
	public void setGdrLat(String gdrLat) {
		this.gdrLat = gdrLat;
	}
	public String getGdrLng() {
		return gdrLng;
	}
	public void setGdrLng(String gdrLng) {
		this.gdrLng = gdrLng;
	}
	public String getGrass() {
		return grass;
	}
	public void setGrass(String grass) {
		this.grass = grass;
	}
	public String getHittingLayer() {
		return hittingLayer;
	}
	public void setHittingLayer(String hittingLayer) {
		this.hittingLayer = hittingLayer;
	}
	public String getHittingNumber() {
		return hittingNumber;
	}
	public void setHittingNumber(String hittingNumber) {
		this.hittingNumber = hittingNumber;
	}
	public String getIntro() {
		return intro;
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}
	public String getOrderCount() {
		return orderCount;
	}
	public void setOrderCount(String orderCount) {
		this.orderCount = orderCount;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getPuttingGreen() {
		return puttingGreen;
	}
	public void setPuttingGreen(String puttingGreen) {
		this.puttingGreen = puttingGreen;
	}
	public String getSandBunker() {
		return sandBunker;
	}
	public void setSandBunker(String sandBunker) {
		this.sandBunker = sandBunker;
	}
	public String getSupport() {
		return support;
	}
	public void setSupport(String support) {
		this.support = support;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getVipRoom() {
		return vipRoom;
	}
	public void setVipRoom(String vipRoom) {
		this.vipRoom = vipRoom;
	}
	/**
	 * Returns the stored list itself, not a copy, so changes made by the caller are seen in this
	 * object.
	 */
	public List<Photos> getPhotos() {
		return photos;
	}
	/**
	 * Stores the caller's list reference, so later changes to that list show up here.
	 */
	public void setPhotos(List<Photos> photos) {
		this.photos = photos;
	}
	/**
	 * Joins every field into one line for logging; null fields print as null, and the photos list
	 * prints through its own toString.
	 */
	@Override
	public String toString() {
		return "GolfDrivingRangeDetail [createDate=" + createDate + ", gdrLat="
				+ gdrLat + ", gdrLng=" + gdrLng + ", grass=" + grass
				+ ", hittingLayer=" + hittingLayer + ", hittingNumber="
				+ hittingNumber + ", intro=" + intro + ", orderCount="
				+ orderCount + ", phone=" + phone + ", puttingGreen="
				+ puttingGreen + ", sandBunker=" + sandBunker + ", support="
				+ support + ", type=" + type + ", vipRoom=" + vipRoom
				+ ", photos=" + photos + "]";
	}
	
	
}
