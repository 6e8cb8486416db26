// Stand-in for the Umeng community SDK's LoginSDKManager: hands out the registered Loginable.
package com.umeng.comm.core.sdkmanager;

import com.umeng.comm.core.login.Loginable;

public class LoginSDKManager extends SDKManager<Loginable> {
	private static final LoginSDKManager instance = new LoginSDKManager();

	public static LoginSDKManager getInstance() {
		return instance;
	}
}
