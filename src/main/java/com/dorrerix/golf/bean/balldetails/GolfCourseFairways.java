/*
 * Holds one fairway entry of a course detail as four strings (an id, an info text, a photo value
 * and a thumbnail value), set either by the constructor or by the setters.
 */
package com.dorrerix.golf.bean.balldetails;

/**
 * 球道的基本信息
 */
public class GolfCourseFairways {

	private String gcfId;
	private String gcfInfo;
	private String gcfPhoto;
	private String gcfPhotoThumb;

	public GolfCourseFairways() {
		super();
	}

	/**
	 * Stores all four arguments as passed without checks; fields left unset stay null and are
	 * printed as null by toString.
	 */
	public GolfCourseFairways(String gcfId, String gcfInfo, String gcfPhoto,
			String gcfPhotoThumb) {
		super();
		this.gcfId = gcfId;
		this.gcfInfo = gcfInfo;
		this.gcfPhoto = gcfPhoto;
		this.gcfPhotoThumb = gcfPhotoThumb;
	}

	@Override
	public String toString() {
		return "GolfCourseFairways [gcfId=" + gcfId + ", gcfInfo=" + gcfInfo
				+ ", gcfPhoto=" + gcfPhoto + ", gcfPhotoThumb=" + gcfPhotoThumb
				+ "]";
	}

	public String getGcfId() {
		return gcfId;
	}

	public void setGcfId(String gcfId) {
		this.gcfId = gcfId;
	}

	public String getGcfInfo() {
		return gcfInfo;
	}

	public void setGcfInfo(String gcfInfo) {
		this.gcfInfo = gcfInfo;
	}

	public String getGcfPhoto() {
		return gcfPhoto;
	}

	public void setGcfPhoto(String gcfPhoto) {
		this.gcfPhoto = gcfPhoto;
	}

	public String getGcfPhotoThumb() {
		return gcfPhotoThumb;
	}

	public void setGcfPhotoThumb(String gcfPhotoThumb) {
		this.gcfPhotoThumb = gcfPhotoThumb;
	}
}
