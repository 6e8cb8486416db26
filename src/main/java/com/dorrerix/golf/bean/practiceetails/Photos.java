/*
 * Holds one photo entry of a record: an id, the image, its thumbnail and a remark, all kept as
 * text without checks. GolfDrivingRangeDetail keeps a list of these.
 */
package com.dorrerix.golf.bean.practiceetails;

public class Photos {

	private String gdrpId;//[ 场地实景图主键
	private String gdrpPhoto;//*:图片
	private String gdrpPhotoThumb;//*:图片缩略图
	private String gdrpRemark;//*:备注
	public Photos() {
	}
	/**
	 * Assigns the four strings by position, so swapping image and thumbnail compiles but mixes
	 * them up.
	 */
	public Photos(String gdrpId, String gdrpPhoto, String gdrpPhotoThumb,
			String gdrpRemark) {
		super();
		this.gdrpId = gdrpId;
		this.gdrpPhoto = gdrpPhoto;
		this.gdrpPhotoThumb = gdrpPhotoThumb;
		this.gdrpRemark = gdrpRemark;
	}
	public String getGdrpId() {
		return gdrpId;
	}
	public void setGdrpId(String gdrpId) {
		this.gdrpId = gdrpId;
	}
	public String getGdrpPhoto() {
		return gdrpPhoto;
	}
	public void setGdrpPhoto(String gdrpPhoto) {
		this.gdrpPhoto = gdrpPhoto;
	}
	public String getGdrpPhotoThumb() {
		return gdrpPhotoThumb;
	}
	public void setGdrpPhotoThumb(String gdrpPhotoThumb) {
		this.gdrpPhotoThumb = gdrpPhotoThumb;
	}
	public String getGdrpRemark() {
		return gdrpRemark;
	}
	public void setGdrpRemark(String gdrpRemark) {
		this.gdrpRemark = gdrpRemark;
	}
	@Override
	public String toString() {
		return "Photos [gdrpId=" + gdrpId + ", gdrpPhoto=" + gdrpPhoto
				+ ", gdrpPhotoThumb=" + gdrpPhotoThumb + ", gdrpRemark="
				+ gdrpRemark + "]";
	}
	
	
}
