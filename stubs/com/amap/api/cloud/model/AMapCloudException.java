// Stand-in for the AMap cloud search SDK's AMapCloudException.
package com.amap.api.cloud.model;

public class AMapCloudException extends Exception {
	public AMapCloudException(String message) {
		super(message);
	}
}
