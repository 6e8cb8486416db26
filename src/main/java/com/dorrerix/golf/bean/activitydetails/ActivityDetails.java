/*
 * Holds the detail data of one product as plain text fields: activity terms, the golf course's
 * name, address and coordinates, the product description, status and stock, plus a list of
 * ProductPhotos. An instance is filled either through the eighteen-argument constructor or through
 * the no-argument constructor followed by setters, and no method checks or converts any value.
 * Every field except the photo list is a String, so numbers such as coordinates, head count and
 * stock must be parsed by whoever reads them. toString renders the whole state, including each
 * photo.
 */
package com.dorrerix.golf.bean.activitydetails;

import java.util.List;

/**
 * 活动详情数据模型
 * 
 *
 */
public class ActivityDetails {
	//如果是活动 从这里拿，表示活动取消政策
	private String atCancelPolicy;
	//活动特色
	private String atFeature;
	//活动注意事项
	private String atNotice;
//	活动人数
	private String atPeopleNum;
//	活动信息-费用包含
	private String atPriceInclude;
//	活动信息-费用不包含
	private String atPriceNotInclude;
//	备注
	private String atRemark;
	/**
	 * Stored as an unparsed String; nothing in this class fixes its format.
	 */
	private String atSignInTime;
//	球场地址  单个产品
	private String courseAddr;
//	球场Id  单个产品
	private String courseId;
//	球场纬度  单个产品
	private String courseLat;
//	球场经度  单个产品
	private String courseLng;
//	球场名称  单个产品
	private String courseName;
	/**
	 * Kept exactly as given; no code in this class reads or interprets its value.
	 */
	private String gcOrGdr;
//	如果是活动商品，从这里拿,表示产品描述  如果是私人教练课程，从这里拿，表示说明
	private String productIntro;
	/*
	 *   产品图片
	 */
	private List<ProductPhotos> productPhotos;
//	产品状态
	private String productStatus;
//	产品库存
	private String productStorage;
	/**
	 * Leaves every field null, so each getter returns null until the matching setter runs.
	 */
	public ActivityDetails() {
		super();
	}
	/**
	 * Arguments are positional and all but one are String, so swapping two of them, for example
	 * courseLat and courseLng, still compiles and silently stores wrong data; check the order
	 * against the field list when calling.
	 */
	public ActivityDetails(String atCancelPolicy, String atFeature, String atNotice, String atPeopleNum,
			String atPriceInclude, String atPriceNotInclude, String atRemark, String atSignInTime, String courseAddr,
			String courseId, String courseLat, String courseLng, String courseName, String gcOrGdr,
			String productIntro, List<ProductPhotos> productPhotos,String productStatus, String productStorage) {
		super();
		//活动取消政策
		this.atCancelPolicy = atCancelPolicy;
		//活动特色
		this.atFeature = atFeature;
		//活动提示
		this.atNotice = atNotice;
		//活动人数
		this.atPeopleNum = atPeopleNum;
		//费用包含
		this.atPriceInclude = atPriceInclude;
		//费用不包含
		this.atPriceNotInclude = atPriceNotInclude;
		//备注
		this.atRemark = atRemark;
		//报名时间
		this.atSignInTime = atSignInTime;
//		球场地址
		this.courseAddr = courseAddr;
//		球场Id
		this.courseId = courseId;
//		球场纬度
		this.courseLat = courseLat;
//		球场经度
		this.courseLng = courseLng;
//		球场名称
		this.courseName = courseName;
		this.gcOrGdr = gcOrGdr;
		//产品描述
		this.productIntro = productIntro;
//		产品图片
		this.productPhotos = productPhotos;
//		产品状态
		this.productStatus = productStatus;
//		产品库存
		this.productStorage = productStorage;
		
	}
	public String getAtCancelPolicy() {
		return atCancelPolicy;
	}
	public void setAtCancelPolicy(String atCancelPolicy) {
		this.atCancelPolicy = atCancelPolicy;
	}
	public String getAtFeature() {
		return atFeature;
	}
	public void setAtFeature(String atFeature) {
		this.atFeature = atFeature;
	}
	public String getAtNotice() {
		return atNotice;
	}
	public void setAtNotice(String atNotice) {
		this.atNotice = atNotice;
	}
	public String getAtPeopleNum() {
		return atPeopleNum;
	}
	public void setAtPeopleNum(String atPeopleNum) {
		this.atPeopleNum = atPeopleNum;
	}
	public String getAtPriceInclude() {
		return atPriceInclude;
	}
	public void setAtPriceInclude(String atPriceInclude) {
		this.atPriceInclude = atPriceInclude;
	}
	public String getAtPriceNotInclude() {
		return atPriceNotInclude;
	}
	public void setAtPriceNotInclude(String atPriceNotInclude) {
		this.atPriceNotInclude = atPriceNotInclude;
	}
	public String getAtRemark() {
		return atRemark;
	}
	public void setAtRemark(String atRemark) {
		this.atRemark = atRemark;
	}
	public String getAtSignInTime() {
		return atSignInTime;
	}
	public void setAtSignInTime(String atSignInTime) {
		this.atSignInTime = atSignInTime;
	}
	public String getCourseAddr() {
		return courseAddr;
	}
	public void setCourseAddr(String courseAddr) {
		this.courseAddr = courseAddr;
	}
	public String getCourseId() {
		return courseId;
	}
	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}
	/**
	 * Latitude comes back as text; parsing it with Double.parseDouble throws NullPointerException
	 * on null and NumberFormatException on empty or non-numeric text.
	 */
	public String getCourseLat() {
		return courseLat;
	}
	public void setCourseLat(String courseLat) {
		this.courseLat = courseLat;
	}
	public String getCourseLng() {
		return courseLng;
	}
	public void setCourseLng(String courseLng) {
		this.courseLng = courseLng;
	}
	public String getCourseName() {
		return courseName;
	}
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	public String getGcOrGdr() {
		return gcOrGdr;
	}
	public void setGcOrGdr(String gcOrGdr) {
		this.gcOrGdr = gcOrGdr;
	}
	public String getProductIntro() {
		return productIntro;
	}
	public void setProductIntro(String productIntro) {
		this.productIntro = productIntro;
	}
	/**
	 * Returns the stored list itself, not a copy, so adding or removing photos through the result
	 * changes this object; returns null if never set.
	 */
	public List<ProductPhotos> getProductPhotos() {
		return productPhotos;
	}
	/**
	 * Keeps a reference to the caller's list, so later changes the caller makes to that list show
	 * through this object.
	 */
	public void setProductPhotos(List<ProductPhotos> productPhotos) {
		this.productPhotos = productPhotos;
	}
	public String getProductStatus() {
		return productStatus;
	}
	public void setProductStatus(String productStatus) {
		this.productStatus = productStatus;
	}
	/**
	 * Stock as text, for example "5"; compare after Integer.parseInt rather than as strings, since
	 * "10" sorts before "9" lexically.
	 */
	public String getProductStorage() {
		return productStorage;
	}
	public void setProductStorage(String productStorage) {
		this.productStorage = productStorage;
	}
	@Override
	public String toString() {
		// Concatenation prints null fields as the word null; the photo list is rendered by
		// List.toString, which calls ProductPhotos.toString on each element, giving for example
		// "productPhotos=[productPhotos [pdpId=1, ...]]".
		return "ActivityDetails [atCancelPolicy=" + atCancelPolicy + ", atFeature=" + atFeature + ", atNotice="
				+ atNotice + ", atPeopleNum=" + atPeopleNum + ", atPriceInclude=" + atPriceInclude
				+ ", atPriceNotInclude=" + atPriceNotInclude + ", atRemark=" + atRemark + ", atSignInTime="
				+ atSignInTime + ", courseAddr=" + courseAddr + ", courseId=" + courseId + ", courseLat=" + courseLat
				+ ", courseLng=" + courseLng + ", courseName=" + courseName + ", gcOrGdr=" + gcOrGdr
				+ ", productIntro=" + productIntro + ", productPhotos=" + productPhotos + ", productStatus="
				+ productStatus + ", productStorage=" + productStorage + "]";
	}

	
}
