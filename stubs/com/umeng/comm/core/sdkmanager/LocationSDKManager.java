// Stand-in for the Umeng community SDK's LocationSDKManager: keeps the registered location implementation.
package com.umeng.comm.core.sdkmanager;

public class LocationSDKManager extends SDKManager<Object> {
	private static final LocationSDKManager instance = new LocationSDKManager();

	public static LocationSDKManager getInstance() {
		return instance;
	}
}
