// Stand-in for the Umeng community SDK's PushSDKManager: by default a push implementation that is always off.
package com.umeng.comm.core.sdkmanager;

import com.umeng.comm.core.push.Pushable;

public class PushSDKManager extends SDKManager<Pushable> {
	private static final PushSDKManager instance = new PushSDKManager();

	private PushSDKManager() {
		addAndUse(new Pushable() {
			@Override
			public void disable() {
			}
		});
	}

	public static PushSDKManager getInstance() {
		return instance;
	}
}
