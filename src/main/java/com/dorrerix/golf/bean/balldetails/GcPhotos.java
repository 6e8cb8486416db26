/*
 * Holds the strings of one course photo entry (an id, a photo value, a thumbnail value and a
 * remark), each read and written through plain getters and setters.
 */
package com.dorrerix.golf.bean.balldetails;

/**
 * 球场图片的基本
 */
public class GcPhotos {
	
	private String gcpId;
	private String gcpPhoto;
	private String gcpPhotoThumb;
	private String gcpRemark;
	
	public GcPhotos() {
		super();
	}

	/**
	 * Assigns all four strings as passed with no checks, so null or empty values are kept and
	 * later returned unchanged by the getters.
	 */
	public GcPhotos(String gcpId, String gcpPhoto, String gcpPhotoThumb,
			String gcpRemark) {
		super();
		this.gcpId = gcpId;
		this.gcpPhoto = gcpPhoto;
		this.gcpPhotoThumb = gcpPhotoThumb;
		this.gcpRemark = gcpRemark;
		
	}

	public String getGcpId() {
		return gcpId;
	}

	public void setGcpId(String gcpId) {
		this.gcpId = gcpId;
	}

	public String getGcpPhoto() {
		return gcpPhoto;
	}

	public void setGcpPhoto(String gcpPhoto) {
		this.gcpPhoto = gcpPhoto;
	}

	public String getGcpPhotoThumb() {
		return gcpPhotoThumb;
	}

	public void setGcpPhotoThumb(String gcpPhotoThumb) {
		this.gcpPhotoThumb = gcpPhotoThumb;
	}

	public String getGcpRemark() {
		return gcpRemark;
	}

	public void setGcpRemark(String gcpRemark) {
		this.gcpRemark = gcpRemark;
	}

	@Override
	public String toString() {
		return "GcPhotos [gcpId=" + gcpId + ", gcpPhoto=" + gcpPhoto
				+ ", gcpPhotoThumb=" + gcpPhotoThumb + ", gcpRemark="
				+ gcpRemark + "]";
	}
	
	
	
	
}
