/*
 * Gathers the detail of one golf course as twelve string fields plus two lists: the course photos
 * as GcPhotos entries and the fairways as GolfCourseFairways entries. An instance is either built
 * empty and filled through setters, or built at once by the fourteen-argument constructor. Nothing
 * here validates, converts or derives a value, so every field is returned exactly as stored. The
 * class is held by BallDetails, so its toString output appears inside that wrapper's text.
 */
package com.dorrerix.golf.bean.balldetails;

import java.util.List;

/**
 * 球场详情
 */
public class GolfCourseDetail {

	/**
	 * Every scalar field, orderCount included, is a String; the class never parses them, so a
	 * malformed value is only detected by whoever converts it.
	 */
	private String gcDateCreate;
	private String gcDesigner;
	private String gcDimension;
	private String gcFacility;
	private String gcFairwayLength;
	private String gcIntro;
	private String gcLat;
	private String gcLng;
	private String gcPhone;
	private String gcPuttingGreenSeed;
	private String gcSeed;
	private String orderCount;
	/**
	 * Both lists default to null, not empty, until set or passed in, so callers iterating them
	 * must check for null first.
	 */
	private List<GcPhotos> gcPhotos;
	private List<GolfCourseFairways> golfCourseFairways;
	
	public GolfCourseDetail() {
		super();
	}

	/**
	 * The two lists are stored as the given references, not copied, so later changes to the
	 * caller's lists show through getGcPhotos and getGolfCourseFairways.
	 */
	public GolfCourseDetail(String gcDateCreate, String gcDesigner,
			String gcDimension, String gcFacility, String gcFairwayLength,
			String gcIntro, String gcLat, String gcLng, String gcPhone,
			String gcPuttingGreenSeed, String gcSeed, String orderCount,
			List<GcPhotos> gcPhotos, List<GolfCourseFairways> golfCourseFairways) {
		super();
		this.gcDateCreate = gcDateCreate;
		this.gcDesigner = gcDesigner;
		this.gcDimension = gcDimension;
		this.gcFacility = gcFacility;
		this.gcFairwayLength = gcFairwayLength;
		this.gcIntro = gcIntro;
		this.gcLat = gcLat;
		this.gcLng = gcLng;
		this.gcPhone = gcPhone;
		this.gcPuttingGreenSeed = gcPuttingGreenSeed;
		this.gcSeed = gcSeed;
		this.orderCount = orderCount;
		this.gcPhotos = gcPhotos;
		this.golfCourseFairways = golfCourseFairways;
	}

	public String getGcDateCreate() {
		return gcDateCreate;
	}

	public void setGcDateCreate(String gcDateCreate) {
		this.gcDateCreate = gcDateCreate;
	}

	public String getGcDesigner() {
		return gcDesigner;
	}

	public void setGcDesigner(String gcDesigner) {
		this.gcDesigner = gcDesigner;
	}

	public String getGcDimension() {
		return gcDimension;
	}

	public void setGcDimension(String gcDimension) {
		this.gcDimension = gcDimension;
	}

	public String getGcFacility() {
		return gcFacility;
	}

	public void setGcFacility(String gcFacility) {
		this.gcFacility = gcFacility;
	}

	public String getGcFairwayLength() {
		return gcFairwayLength;
	}

	public void setGcFairwayLength(String gcFairwayLength) {
		this.gcFairwayLength = gcFairwayLength;
	}

	public String getGcIntro() {
		return gcIntro;
	}

	public void setGcIntro(String gcIntro) {
		this.gcIntro = gcIntro;
	}

	public String getGcLat() {
		return gcLat;
	}

	public void setGcLat(String gcLat) {
		this.gcLat = gcLat;
	}

	public String getGcLng() {
		return gcLng;
	}

	public void setGcLng(String gcLng) {
		this.gcLng = gcLng;
	}

	public String getGcPhone() {
		return gcPhone;
	}

	public void setGcPhone(String gcPhone) {
		this.gcPhone = gcPhone;
	}

	public String getGcPuttingGreenSeed() {
		return gcPuttingGreenSeed;
	}

	public void setGcPuttingGreenSeed(String gcPuttingGreenSeed) {
		this.gcPuttingGreenSeed = gcPuttingGreenSeed;
	}

	public String getGcSeed() {
		return gcSeed;
	}

	public void setGcSeed(String gcSeed) {
		this.gcSeed = gcSeed;
	}

	public String getOrderCount() {
		return orderCount;
	}

	public void setOrderCount(String orderCount) {
		this.orderCount = orderCount;
	}

	/**
	 * Returns the stored list itself, so adding or removing entries through it changes this
	 * object's state.
	 */
	public List<GcPhotos> getGcPhotos() {
		return gcPhotos;
	}

	public void setGcPhotos(List<GcPhotos> gcPhotos) {
		this.gcPhotos = gcPhotos;
	}

	public List<GolfCourseFairways> getGolfCourseFairways() {
		return golfCourseFairways;
	}

	public void setGolfCourseFairways(List<GolfCourseFairways> golfCourseFairways) {
		this.golfCourseFairways = golfCourseFairways;
	}

	@Override
	public String toString() {
		// A standard List prints each entry with its own toString, so GcPhotos and
		// GolfCourseFairways text is nested here, and null fields print as the text null.
		return "GolfCourseDetail [gcDateCreate=" + gcDateCreate
				+ ", gcDesigner=" + gcDesigner + ", gcDimension=" + gcDimension
				+ ", gcFacility=" + gcFacility + ", gcFairwayLength="
				+ gcFairwayLength + ", gcIntro=" + gcIntro + ", gcLat=" + gcLat
				+ ", gcLng=" + gcLng + ", gcPhone=" + gcPhone
				+ ", gcPuttingGreenSeed=" + gcPuttingGreenSeed + ", gcSeed="
				+ gcSeed + ", orderCount=" + orderCount + ", gcPhotos="
				+ gcPhotos + ", golfCourseFairways=" + golfCourseFairways + "]";
	}

}
