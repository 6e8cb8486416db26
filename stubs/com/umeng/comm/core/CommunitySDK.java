// Stand-in for the Umeng community SDK's CommunitySDK: keeps the profile in CommConfig and answers at once
// (there is no community server here).
package com.umeng.comm.core;

import android.content.Context;
import android.graphics.Bitmap;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.responses.PortraitUploadResponse;
import com.umeng.comm.core.utils.ResFinder;

public class CommunitySDK {
	public void initSDK(Context context) {
		ResFinder.initContext(context);
	}

	public void updateUserProfile(CommUser user, Listeners.CommListener listener) {
		listener.onStart();
		CommConfig.getConfig().loginedUser = user;
		listener.onComplete(new Response());
	}

	public void updateUserProtrait(Bitmap portrait, Listeners.SimpleFetchListener<PortraitUploadResponse> listener) {
		listener.onComplete(new PortraitUploadResponse());
	}
}
