/*
 * Opens the social share panel with fixed text and an image, using one share service held
 * statically from the application; ManageCommunity adds the platforms before the panel opens.
 */
package com.dorrerix.golf.share;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.dorrerix.golf.MyApplication;
import com.dorrerix.golf.community.ManageCommunity;

public class Share {
	private static UMSocialService mController = MyApplication.getUMSocialServiceShare();

	public static void goShare(final Context mContext) {
		// 设置分享内容
		mController.setShareContent("示例俱乐部");
		// 配置需要分享的相关平台
		ManageCommunity.addPlatform(mController, mContext);
		// 设置分享图片, 参数2为图片的url地址
		mController.setShareMedia(new UMImage(mContext, "http://share.example/"));

		// 是否只有已登录用户才能打开分享选择页
		mController.openShare((Activity) mContext, false);
	}
}
