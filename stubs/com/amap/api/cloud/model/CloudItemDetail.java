// Stand-in for the AMap cloud search SDK's CloudItemDetail: one venue looked up by id (the app never asks).
package com.amap.api.cloud.model;

import com.amap.api.services.core.LatLonPoint;

public class CloudItemDetail extends CloudItem {
	public CloudItemDetail(String title, String snippet, LatLonPoint point) {
		super(title, snippet, point);
	}
}
