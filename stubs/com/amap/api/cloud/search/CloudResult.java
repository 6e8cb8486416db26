// Stand-in for the AMap cloud search SDK's CloudResult: the venues answering one query.
package com.amap.api.cloud.search;

import com.amap.api.cloud.model.CloudItem;

import java.util.ArrayList;

public class CloudResult {
	private final CloudSearch.Query query;
	private final ArrayList<CloudItem> clouds;

	CloudResult(CloudSearch.Query query, ArrayList<CloudItem> clouds) {
		this.query = query;
		this.clouds = clouds;
	}

	public CloudSearch.Query getQuery() {
		return query;
	}

	public ArrayList<CloudItem> getClouds() {
		return clouds;
	}
}
