// Stand-in for the Umeng social SDK's SocializeConfig: accepts the share settings (share opens nothing here);
// no sign-in screen is ever started, so no activity result belongs to an SSO handler.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {
	public void setSsoHandler(UMSsoHandler handler) {
	}

	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}

	public void setSinaCallbackUrl(String url) {
	}

	public void removePlatform(SHARE_MEDIA... platforms) {
	}

	public void setShareMail(boolean mail) {
	}

	public void setPlatformOrder(SHARE_MEDIA... platforms) {
	}
}
