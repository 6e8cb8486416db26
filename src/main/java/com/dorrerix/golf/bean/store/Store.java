/*
 * Pairs one RecommendPhoto with one ProductType as nested fields; both stay null until they are
 * set.
 */
package com.dorrerix.golf.bean.store;

public class Store {

	private RecommendPhoto recommendPhoto;
	private ProductType productType;

	public Store() {
	}

	public Store(RecommendPhoto recommendPhoto, ProductType productType) {
		super();
		this.recommendPhoto = recommendPhoto;
		this.productType = productType;
	}

	public RecommendPhoto getRecommendPhoto() {
		return recommendPhoto;
	}

	public void setRecommendPhoto(RecommendPhoto recommendPhoto) {
		this.recommendPhoto = recommendPhoto;
	}

	public ProductType getProductType() {
		return productType;
	}

	public void setProductType(ProductType productType) {
		this.productType = productType;
	}

	/**
	 * Each part appears through its own toString, and prints as null when unset.
	 */
	@Override
	public String toString() {
		return "Store [recommendPhoto=" + recommendPhoto + ", productType="
				+ productType + "]";
	}

}
