// Stand-in for the Umeng social SDK's UMSocialService: share opens nothing; no sign-in service is here, so
// authorisation answers an error and user info a failed status, unless a test set a signed-in user.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.UMImage;

import java.util.Map;

public class UMSocialService {
	private static String testUid;
	private static Map<String, Object> testInfo;

	private final SocializeConfig config = new SocializeConfig();
	private String shareContent;
	private UMImage shareMedia;
	private String shared;

	UMSocialService(String descriptor) {
	}

	/** For tests only: sign-in then answers this uid and user info; null uid restores "no sign-in service". */
	public static void setSignedInUserForTest(String uid, Map<String, Object> info) {
		testUid = uid;
		testInfo = info;
	}

	public SocializeConfig getConfig() {
		return config;
	}

	public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
		listener.onStart(platform);
		if (testUid == null) {
			listener.onError(new SocializeException("no sign-in service for " + platform), platform);
			return;
		}
		Bundle value = new Bundle();
		value.putString("uid", testUid);
		listener.onComplete(value, platform);
	}

	public void getPlatformInfo(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener) {
		listener.onStart();
		if (testUid == null) {
			listener.onComplete(-1, null);
		} else {
			listener.onComplete(200, testInfo);
		}
	}

	public void deleteOauth(Context context, SHARE_MEDIA platform, SocializeListeners.SocializeClientListener listener) {
		listener.onStart();
		listener.onComplete(200, new SocializeEntity());
	}

	public void setShareContent(String content) {
		shareContent = content;
	}

	public void setShareMedia(UMImage media) {
		shareMedia = media;
	}

	public void openShare(Activity activity, boolean forceLogin) {
		shared = activity.getClass().getSimpleName() + ": " + shareContent + " " + shareMedia.url;
	}

	/** For tests only: what the last share panel offered, from which screen, then clears it; null when none opened. */
	public String takeSharedForTest() {
		String s = shared;
		shared = null;
		return s;
	}
}
