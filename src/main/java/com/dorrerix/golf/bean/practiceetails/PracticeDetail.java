/*
 * Wraps one GolfDrivingRangeDetail so that the record can sit as a single nested field.
 */
package com.dorrerix.golf.bean.practiceetails;

public class PracticeDetail {

	private GolfDrivingRangeDetail golfDrivingRangeDetail;//：高尔夫场地实
	public PracticeDetail() {
	}
	public PracticeDetail(GolfDrivingRangeDetail golfDrivingRangeDetail) {
		super();
		this.golfDrivingRangeDetail = golfDrivingRangeDetail;
	}
	public GolfDrivingRangeDetail getGolfDrivingRangeDetail() {
		return golfDrivingRangeDetail;
	}
	public void setGolfDrivingRangeDetail(
			GolfDrivingRangeDetail golfDrivingRangeDetail) {
		this.golfDrivingRangeDetail = golfDrivingRangeDetail;
	}
	/**
	 * Nests the wrapped detail's own toString, or prints null when no detail is set.
	 */
	@Override
	public String toString() {
		return "PricticeDetail [golfDrivingRangeDetail="
				+ golfDrivingRangeDetail + "]";
	}
	
	
}
