// Stand-in for the AMap cloud search SDK's CloudItem: one venue of the cloud table.
package com.amap.api.cloud.model;

import com.amap.api.services.core.LatLonPoint;

public class CloudItem {
	private final String title;
	private final String snippet;
	private final LatLonPoint point;

	public CloudItem(String title, String snippet, LatLonPoint point) {
		this.title = title;
		this.snippet = snippet;
		this.point = point;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	public LatLonPoint getLatLonPoint() {
		return point;
	}

	@Override
	public String toString() {
		return title;
	}
}
