// Stand-in for the Umeng social SDK's UMSsoHandler: a platform handler; there is no platform client to hand results to.
package com.umeng.socialize.sso;

import android.content.Intent;

public class UMSsoHandler {
	public void addToSocialSDK() {
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
