/*
 * Holds one photo entry of a product: its id, image URL text and remark, set through the
 * three-argument constructor or the setters with no checks. ActivityDetails keeps a list of these,
 * and its toString prints each one through this class's toString.
 */
package com.dorrerix.golf.bean.activitydetails;

/**
 * 产品图片
 * 
 *
 */
public class ProductPhotos {
//	图片Id
	private String pdpId;
//	图片url
	private String pdpPhoto;
//	图片描述
	private String pdpRemark;
	public ProductPhotos() {
		super();
	}
	public ProductPhotos(String pdpId, String pdpPhoto, String pdpRemark) {
		super();
		this.pdpId = pdpId;
		this.pdpPhoto = pdpPhoto;
		this.pdpRemark = pdpRemark;
	}
	public String getPdpId() {
		return pdpId;
	}
	public void setPdpId(String pdpId) {
		this.pdpId = pdpId;
	}
	public String getPdpPhoto() {
		return pdpPhoto;
	}
	public void setPdpPhoto(String pdpPhoto) {
		this.pdpPhoto = pdpPhoto;
	}
	public String getPdpRemark() {
		return pdpRemark;
	}
	public void setPdpRemark(String pdpRemark) {
		this.pdpRemark = pdpRemark;
	}
	@Override
	public String toString() {
		// The label reads productPhotos with a lowercase p, so the printed text shows that word
		// rather than the class name.
		return "productPhotos [pdpId=" + pdpId + ", pdpPhoto=" + pdpPhoto + ", pdpRemark=" + pdpRemark + "]";
	}

	
}
