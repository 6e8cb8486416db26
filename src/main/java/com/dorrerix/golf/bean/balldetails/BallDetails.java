/*
 * Wraps a single GolfCourseDetail as the whole course-detail payload; it can be built empty and
 * filled by the setter, and toString nests the detail's own toString, printing null when unset.
 */
package com.dorrerix.golf.bean.balldetails;

/**
 * 球场详情中完整数据
 */
public class BallDetails {

	private GolfCourseDetail golfCourseDetail;
	
	public BallDetails() {
		super();
	}

	public BallDetails(GolfCourseDetail golfCourseDetail) {
		super();
		this.golfCourseDetail = golfCourseDetail;
		
	}

	public GolfCourseDetail getGolfCourseDetail() {
		return golfCourseDetail;
	}

	public void setGolfCourseDetail(GolfCourseDetail golfCourseDetail) {
		this.golfCourseDetail = golfCourseDetail;
	}

	@Override
	public String toString() {
		return "BallDetails [golfCourseDetail=" + golfCourseDetail + "]";
	}
	
	
	
	
}
